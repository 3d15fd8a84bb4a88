/*
 * Tests the toolkit's widgets on a host started by Host, a bare MIDlet that only starts the
 * Platform. Each test builds its components, then adds and focuses them on the host's event thread
 * through onHost, presses keys through Emulator and checks what the widgets did. Listeners write
 * into log, which count reads. The Platform and display are shared by all the tests, while JUnit
 * makes a new instance, and so a new log, for each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.soldedor.app.Emulator;

/**
 * The toolkit's rules through the real classes on the host, keys pressed as a user would.
 */
public class ToolkitTest {
    /** A MIDlet that only starts the Platform. */
    public static class Host extends MIDlet {
        protected void startApp() {
            // startApp can run again after a pause, so the Platform is only initialized when none
            // exists yet.
            if (Platform.getInstance() == null) {
                Platform.init(this);
            }
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

    /**
     * Filled by the listeners during a test and read by the assertions and by count.
     */
    private final StringBuffer log = new StringBuffer();

    @BeforeClass
    public static void startHost() throws Exception {
        Emulator.start(Host.class.getName(), new String[0]);
        Emulator.waitForDisplay();
    }

    /** Runs r on the host's event thread and waits for it. */
    private static void onHost(Runnable r) throws Exception {
        // start runs r on the host's thread, and settle waits until that queued work has run, so
        // the caller sees its effects.
        Platform.getInstance().start(r);
        Emulator.settle();
    }

    /** Shows a screen holding cs and focuses focus. */
    private static Handler show(final GameScreen focus, final GameScreen[] cs) throws Exception {
        final Handler h = new Handler("test");
        onHost(new Runnable() {
            public void run() {
                for (int i = 0; i < cs.length; i++) {
                    h.add(cs[i]);
                }
                h.initialize();
                h.setFocus(focus);
            }
        });
        return h;
    }

    @Test
    public void textFieldAppendsDeletesAndTellsListeners() throws Exception {
        final Screen field = new Screen();
        field.addDataListener(new DataListener() {
            public void fireDataChanged(int type, int index) {
                // Each entry is the change type, the index, then the text after the change: typing
                // a gives 10a (type 1 at index 0), and deleting b gives 21a (type 2 at index 1).
                log.append(type).append(index).append(field.getText()).append(' ');
            }
        });
        show(field, new GameScreen[] {field});
        Emulator.type("ab");
        Emulator.press(-8);
        assertEquals("a", field.getText());
        assertEquals("10a 11ab 21a ", log.toString());
        Emulator.press(-8);
        Emulator.press(-8);
        assertEquals("", field.getText());
        // The two deletes add one entry, not two, because the second finds nothing to delete.
        assertEquals("one change per key; nothing to delete fires nothing", 4, count(' '));
    }

    @Test
    public void listSelectionStaysWithinItemsAndFireGivesSelected() throws Exception {
        final Screen above = new Screen();
        final ListView list = new ListView(new ListModel(new Object[] {"able", "about", "above"})) {
            // Overridden only to record whether the fire key's release reaches the list after the
            // action has moved the focus away.
            public void keyReleased(int keyCode) {
                log.append(keyCode == -5 ? " released" : "");
            }
        };
        final Button below = new Button("ok");
        final Handler h = new Handler("list");
        list.setActionHandler(new ActionHandler() {
            public void actionPerformed(Context c) {
                assertSame(list, c.getSource());
                log.append(c.getLabel());
                // Moving the focus during the press lets the test see where the following release
                // goes.
                h.setFocus(above);
            }
        });
        onHost(new Runnable() {
            public void run() {
                h.add(above);
                h.add(list);
                h.add(below);
                h.initialize();
                h.setFocus(list);
            }
        });
        // UP on row 0 keeps the selection and passes the focus to the field above.
        Emulator.press(-1);
        assertEquals("UP at the top keeps the selection", 0, list.getSelectedIndex());
        assertSame("and moves the focus up", above, h.focus);
        focus(h, list);
        // From row 0, two DOWNs reach row 2, and the third moves the focus to the button.
        for (int i = 0; i < 3; i++) {
            Emulator.press(-2);
        }
        assertEquals("DOWN at the bottom keeps the selection", 2, list.getSelectedIndex());
        assertSame("and moves the focus down", below, h.focus);
        focus(h, list);
        // From row 2, UP selects "about"; fire reports it, and the release still goes to the list.
        Emulator.press(-1);
        Emulator.press(-5);
        assertEquals("the release goes where the press went", "about released", log.toString());
    }

    @Test
    public void northOnTopCenterUnderItAndReplaced() throws Exception {
        final Container c = new Container(new ItemList());
        final Label first = new Label("first");
        final Screen north = new Screen();
        final ListView second = new ListView(new ListModel(new Object[] {"x"}));
        // A preferred height of 100, which North and Center share, as the height checks below
        // show.
        c.setPreferredSize(new Selection(10, 100));
        c.add("Center", first);
        c.add("North", north);
        final Handler h = new Handler("layout");
        onHost(new Runnable() {
            public void run() {
                h.setContent(c);
                h.initialize();
                // The first add replaces first in Center; the second re-adds second to the place
                // it already holds, which must leave it shown.
                c.add((Object) "Center", second);
                c.add("Center", second);
                h.setFocus(second);
                // Rendering into a 100x100 image lays the components out, so their y and h can be
                // checked.
                h.render(new Graphics(Image.createImage(100, 100).getGraphics()));
            }
        });
        assertEquals(2, c.getComponentCount());
        assertSame(north, c.getComponent(0));
        assertSame("a taken place is replaced", second, c.getComponent(1));
        assertNull(first.getView());
        assertSame("re-adding to its own place keeps it shown", h, second.getView());
        assertEquals(0, north.y);
        assertEquals("Center starts under North", north.h, second.y);
        assertEquals("and takes the height North leaves", 100 - north.h, second.h);
        onHost(new Runnable() {
            public void run() {
                // The removal runs on the host thread because it moves the focus.
                c.remove(second);
            }
        });
        assertSame("removing the focused one focuses the first focusable", north, h.focus);
        assertEquals(1, c.getComponentCount());
    }

    @Test
    public void softKeysReachListenerThenCommandAndCloseDialog() throws Exception {
        final Command back = new Command("Back", 1) {
            public void execute(Context c) {
                log.append("execute:").append(((Command) c.getLabel()).getLabel()).append(' ');
            }
        };
        final Command clear = new Command("Clear") {
            public void execute(Context c) {
                log.append("execute:").append(((Command) c.getLabel()).getLabel()).append(' ');
            }
        };
        // A screen holding just a Label and nothing focused, so the soft keys go to the commands.
        final Handler h = show(null, new GameScreen[] {new Label("x")});
        h.addCommand(back);
        h.addCommand(clear);
        h.setCommandListener(new ActionListener() {
            public void onAction(Context c) {
                assertSame(h, c.getSource());
                log.append("heard:").append(((Command) c.getLabel()).getLabel()).append(' ');
            }
        });
        // The right soft key gives Back and the left gives Clear; each reaches the listener before
        // the command's execute.
        Emulator.press(-7);
        Emulator.press(-6);
        assertEquals("heard:Back execute:Back heard:Clear execute:Clear ", log.toString());
        onHost(new Runnable() {
            public void run() {
                // The dialog is shown on the host thread, and the test checks Platform.dialog only
                // after settle.
                Dialog.show("Error", "failed", "Ok", "Cancel");
            }
        });
        assertNotNull(Platform.getInstance().dialog);
        Emulator.press(-6);
        assertNull("a soft key closes the dialog", Platform.getInstance().dialog);
        // Still four entries: the key closed the dialog and logged nothing.
        assertEquals("and reaches no command", 4, count(' '));
    }

    @Test
    public void fontsMeasureAndDrawTheSpanAskedAndStyleShows() throws Exception {
        FontHandle host = FontHandle.getDefault();
        assertTrue(host.textWidth("WW") != host.textWidth("ii"));
        // substringWidth measures only the span at offset 2 of length 2, the "WW".
        assertEquals(host.textWidth("WW"), host.substringWidth("iiWW", 2, 2));
        // glyph strip: "a" in columns 0-1 at alpha 0x40, "b" in columns 2-3 opaque
        int[] strip = {0xFF400000, 0xFF400000, 0xFFFF0000, 0xFFFF0000};
        // The second array is each glyph's advance, which substringWidth adds up, so "b" alone
        // measures 3.
        ColoredFont font = new ColoredFont(Tileset.fromPixels(strip, 4, 1), new int[] {0, 2}, new int[] {2, 3}, "ab");
        assertEquals(3, font.substringWidth("ab", 1, 1));
        assertEquals("b drawn, not a", 0xFF000000, drawn(font, 1));
        int light = drawn(font, 0);
        font.setStyle((byte) 1);
        // The low byte is blue: drawing black on white, a thicker glyph covers more of the pixel
        // and lowers it.
        assertTrue("the style thickens the glyph", (drawn(font, 0) & 0xFF) < (light & 0xFF));
    }

    /** The top-left pixel after font draws chars[offset] of "ab" in black on white. */
    private static int drawn(ColoredFont font, int offset) {
        Image image = Image.createImage(4, 1);
        // A new mutable image starts white; offset picks which char of "ab" is drawn at 0,0, so
        // the top-left pixel shows that glyph's first column.
        font.drawChars(new Graphics(image.getGraphics()), new char[] {'a', 'b'}, offset, 1, 0, 0);
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        return pixel[0];
    }

    @Test
    public void fileStoreKeepsAttributesAndNeedsASlash() throws Exception {
        SmartFileStore store = new SmartFileStore();
        // Written with attribute 0x10; the next write, with 0, must fail and leave "one" in place.
        assertTrue(store.writeFile("/ro/file", "one".getBytes(), 0x10));
        assertFalse("a read-only file is not replaced", store.writeFile("/ro/file", "two".getBytes(), 0));
        assertEquals("one", new String(store.readFile("/ro/file")));
        assertFalse("a path with no slash names no file", store.writeFile("file", "x".getBytes(), 0));
    }

    @Test
    public void layoutAdapterPutsItsBoxAtPaddingPlusScroll() {
        LayoutAdapter adapter = new LayoutAdapter();
        adapter.setBounds(0, 0, 30, 40);
        // With null the box lands at x = PAD and keeps the adapter's full height of 40.
        adapter.updateBounds(null);
        assertEquals(GameScreen.PAD, adapter.box.getX());
        assertEquals(40, adapter.box.getBounds().getHeight());
    }

    /**
     * Refocuses on the host thread between the steps of a test.
     */
    private static void focus(final Handler h, final GameScreen c) throws Exception {
        onHost(new Runnable() {
            public void run() {
                h.setFocus(c);
            }
        });
    }

    /**
     * Counts c in log; every listener entry ends in a space, so count(' ') gives the number of
     * entries.
     */
    private int count(char c) {
        int n = 0;
        for (int i = 0; i < log.length(); i++) {
            n += log.charAt(i) == c ? 1 : 0;
        }
        return n;
    }
}
