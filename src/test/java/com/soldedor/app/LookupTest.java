/*
 * The result list follows the field: two letters list four words, one delete widens the list to
 * five, and an empty field lists none while the list stays in Center.
 */
package com.soldedor.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LookupTest {
    @Test
    public void typingListsTheWordsOfThePrefixAndAnEmptyFieldNone() throws Exception {
        EnterWordScreen s = EnterWord.open();
        Emulator.type("ap");
        assertEquals("ape apology apple april", EnterWord.words(s, 4));
        Emulator.press(-8);
        // one letter: the "a", "a." and "aa" files
        assertEquals("a a-bomb a.d. a.m. aardvark", EnterWord.words(s, 5));
        Emulator.press(-8);
        assertEquals("", EnterWord.words(s, 0));
        assertEquals(s.resultList, EnterWord.center(s));
    }
}
