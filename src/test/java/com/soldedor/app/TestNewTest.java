/*
 * Runs the TestNew MIDlet with System.out captured, then checks in order the prefix-to-file lines
 * it prints. Waiting stops once a "w -> " line appears, the last one expected. Only lines holding
 * " -> " are kept, trimmed and joined with '|'.
 */
package com.soldedor.app;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestNewTest {
    @Test
    public void printsTheFileOfEachPrefix() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuffer lines = new StringBuffer();
        System.setOut(new PrintStream(bytes, true));
        try {
            Emulator.start("com.soldedor.app.TestNew", new String[0]);
            // Up to 100 waits of 50 ms for the last line.
            for (int i = 0; i < 100 && bytes.toString().indexOf("w -> ") < 0; i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setOut(out);
        }
        String[] all = bytes.toString().split("\n");
        for (int i = 0; i < all.length; i++) {
            if (all[i].indexOf(" -> ") > 0) {
                lines.append(all[i].trim()).append('|');
            }
        }
        assertEquals("1. ab -> /dict/ab.txt|1. b -> /dict/b.txt|1. c -> /dict/c.txt|1. c -> /dict/c.txt|"
            + "1. z -> /dict/z.txt|1. y -> /dict/y.txt|1. x -> /dict/x.txt|1. w -> /dict/w.txt|", lines.toString());
    }
}
