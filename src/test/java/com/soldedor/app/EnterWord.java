package com.soldedor.app;

import unnamed.Container;
import unnamed.LookupEntry;

/** Starts App, goes to the EnterWord screen as a user would and reads what that screen shows. */
final class EnterWord {
    private EnterWord() {
    }

    /** "start" on GUI 1, then "ENGLISH TO MALAYALAM" on Start (each the first button there). */
    static EnterWordScreen open() throws Exception {
        // -5 fires the focused button; GUI 1 and Start each open focused on the wanted one, so no
        // moves come first.
        Emulator.startApp(new String[0]);
        Emulator.press(-5);
        Emulator.shown("Start");
        Emulator.press(-5);
        // The screen's content is its first component; the owner of that component's first child
        // is the EnterWordScreen.
        Container content = (Container) Emulator.shown("EnterWord").getComponent(0);
        return (EnterWordScreen) Emulator.field(content.getComponent(0), "owner");
    }

    /** The listed words, once the list has settled at n of them (the lookup runs on its own thread). */
    static String words(EnterWordScreen s, int n) throws Exception {
        // Waits at most 100 x 50 ms, 5 s; if n is never reached, what is listed then is returned
        // and the caller's assert fails on it.
        for (int i = 0; i < 100 && EnterWordScreen.results(s).getCount() != n; i++) {
            Thread.sleep(50);
        }
        // The count can match before the lookup is done, so there is one more wait and a settle.
        Thread.sleep(100);
        Emulator.settle();
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < EnterWordScreen.results(s).getCount(); i++) {
            b.append(i > 0 ? " " : "").append(((LookupEntry) EnterWordScreen.results(s).getItem(i)).getKey());
        }
        return b.toString();
    }

    /** What the container's Center shows: the result list, or the text of the entry panel. */
    static Object center(EnterWordScreen s) throws Exception {
        Object c = s.container.getComponent(1);
        // Anything other than the result list is read as the entry panel, by its text.
        return c == s.resultList ? c : Emulator.field(c, "text");
    }
}
