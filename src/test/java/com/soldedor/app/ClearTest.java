/*
 * Types "ba" and fires from the field, which opens the first word's panel showing the trial text;
 * the left soft key (Clear) must then put the result list back with its three words.
 */
package com.soldedor.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClearTest {
    @Test
    public void clearTakesThePanelAwayAndBringsTheListBack() throws Exception {
        EnterWordScreen s = EnterWord.open();
        Emulator.type("ba");
        EnterWord.words(s, 3);
        Emulator.press(-5);
        assertEquals(new TextResources().readTrial(), EnterWord.center(s));
        Emulator.press(-6);
        assertEquals(s.resultList, EnterWord.center(s));
        assertEquals("baby ball bank", EnterWord.words(s, 3));
    }
}
