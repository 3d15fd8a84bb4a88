/*
 * Walks the EnterWord screen: a word picked from the list shows its numbered Malayalam meanings
 * and fills the field, while after Clear and a new prefix, a word fired from the field shows the
 * trial text.
 */
package com.soldedor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EntryTest {
    @Test
    public void aWordShowsItsMeaningsAndOthersTheTrialTextUntilActivated() throws Exception {
        EnterWordScreen s = EnterWord.open();
        Emulator.type("ap");
        EnterWord.words(s, 4);
        Emulator.press(-2); // into the list, on its second word
        assertEquals(s.resultList, EnterWord.center(s));
        Emulator.press(-5);
        // Meanings are numbered from 1 and separated by newlines.
        assertEquals("1. ക്ഷമാപണം\n2. മാപ്പ്", EnterWord.center(s));
        assertEquals("apology", s.searchField.getText());

        Emulator.press(-6); // Clear
        // Seven deletes empty the field, which holds "apology".
        for (int i = 0; i < 7; i++) {
            Emulator.press(-8);
        }
        Emulator.type("bo");
        assertEquals("boat book boy", EnterWord.words(s, 3));
        Emulator.press(-5); // fire from the field: the first word
        String trial = new TextResources().readTrial();
        assertTrue(trial.indexOf("activate") > 0);
        assertEquals(trial, EnterWord.center(s));
    }
}
