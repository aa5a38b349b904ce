/*
 * Launches the MIDlet in MicroEmulator's headless runtime and feeds it raw key and command events,
 * as a phone would, then checks which screen is current and what state its fields hold. Each test
 * starts from the splash, reached through start(). Every step goes through press() or
 * commandAction() followed by settle(), so assertions run only after the event thread has finished
 * the work those events caused. Tests that end the MIDlet poll with assertEnded() instead, since
 * nothing more will be queued on its display.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the real DriverMidlet in MicroEmulator's headless mode and drives it through the keys, as
 * a phone would.
 */
public class AppTest {

    /**
     * Raw key codes for the soft keys; unlike arrows and FIRE they are not looked up through
     * getKeyCode. On a page, SOFT_RIGHT moves forward and SOFT_LEFT moves back.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    DriverMidlet midlet;
    DisplayAccess display;

    /**
     * Collects errors thrown on any thread, not only this one; the splash test expects it to stay
     * empty.
     */
    final Vector uncaught = new Vector();

    @Before
    public void start() throws Exception {
        // The default handler is process-wide, so each start() replaces the one installed by the
        // previous start.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable error) {
                uncaught.addElement(error);
            }
        });
        Headless.main(new String[] {"--usesystemclassloader", "DriverMidlet"});
        midlet = (DriverMidlet) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // The first screen is set by the event thread, so the splash check must wait for it.
        settle();
        assertTrue(display.getCurrent() instanceof SplashScreen);
    }

    /** Waits until the runtime has handled the events queued so far and those they queue. */
    void settle() throws InterruptedException {
        for (int pass = 0; pass < 2; pass++) {
            final Object done = new Object();
            // The lock is taken before queuing, so the runnable cannot notify until wait() has
            // released the lock; without it, a quick notify would be lost and the wait would run
            // out its five seconds.
            synchronized (done) {
                display.getDisplay().callSerially(new Runnable() {
                    public void run() {
                        synchronized (done) { done.notify(); }
                    }
                });
                // The timeout keeps a stalled runtime from hanging the test; it returns silently
                // after five seconds.
                done.wait(5000);
            }
        }
    }

    /** Waits until the runtime has moved past the ended MIDlet. */
    void assertEnded() throws InterruptedException {
        // Polls at most 100 times 50 ms, that is five seconds, before the final assertion decides.
        for (int wait = 0; wait < 100 && MIDletBridge.getCurrentMIDlet() == midlet; wait++) {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    /**
     * Sends the release as well, then settles so the caller sees the screen that results.
     */
    void press(int keyCode) throws InterruptedException {
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        settle();
    }

    /**
     * Asks the current screen for its device key code, so the current displayable must be a Canvas
     * or the cast throws.
     */
    int key(int gameAction) {
        return ((Canvas) display.getCurrent()).getKeyCode(gameAction);
    }

    Menu toMenu() throws InterruptedException {
        press(Canvas.KEY_NUM1);
        return (Menu) display.getCurrent();
    }

    /**
     * Counts DOWN presses from the row the menu has selected, then FIRE opens that row.
     */
    Displayable open(int row) throws InterruptedException {
        toMenu();
        for (int i = 0; i < row; i++) press(key(Canvas.DOWN));
        press(key(Canvas.FIRE));
        return display.getCurrent();
    }

    @Test
    public void splashSkipsOnKeyOrGoesToMenuByItself() throws Exception {
        assertTrue(toMenu() instanceof Menu);
        // A second start, left alone, rises past the time the skipped splash would have ended: a
        // skipped splash whose loop went on would throw by then. Painting it directly lets a
        // line it cannot draw fail the test.
        start();
        SplashScreen splash = (SplashScreen) display.getCurrent();
        Image image = Image.createImage(176, 220);
        // Waits up to 1000 times 20 ms, that is 20 seconds, for the splash to leave by itself.
        for (int wait = 0; wait < 1000 && display.getCurrent() == splash; wait++) {
            splash.paint(image.getGraphics());
            Thread.sleep(20);
        }
        settle();
        assertTrue(display.getCurrent() instanceof Menu);
        assertEquals(0, uncaught.size());
    }

    @Test
    public void menuStopsAtTopAndWrapsFromExitToIntro() throws Exception {
        Menu menu = toMenu();
        // UP on the top row keeps the selection at 0 instead of wrapping.
        press(key(Canvas.UP));
        assertEquals(0, menu.selected);
        press(key(Canvas.DOWN));
        press(key(Canvas.RIGHT));
        assertEquals(2, menu.selected);
        press(key(Canvas.LEFT));
        assertEquals(1, menu.selected);
        // Five more DOWN presses take the selection from 1 to 6, the Exit row.
        for (int i = 1; i < 6; i++) press(key(Canvas.DOWN));
        assertEquals("Exit", menu.menuItems[menu.selected][0]);
        press(key(Canvas.DOWN));
        assertEquals(0, menu.selected);
        // Wrapping also puts the cursor back at its starting height.
        assertEquals(menu.initY, menu.cursorY);
    }

    @Test
    public void rowOpensItsStartPage() throws Exception {
        Page page = (Page) open(2);
        assertEquals(12, page.numPage);
        // Lines come from splitting at "\n", so each keeps its trailing "\r".
        assertEquals("Hadits 11\r", page.content[0]);
        press(Canvas.KEY_NUM0);
        press(Canvas.KEY_NUM5);
        // After 0 returns to the menu, 5 brings back the same Page instance rather than a new one.
        assertSame(page, display.getCurrent());
    }

    @Test
    public void arrowsAndSoftKeysTurnPagesAndStopAtLastSection() throws Exception {
        Page page = (Page) open(5);
        assertEquals("About\r", page.content[0]);
        press(key(Canvas.LEFT));
        assertEquals("Hadits 42\r", page.content[0]);
        press(SOFT_RIGHT);
        assertEquals(44, page.numPage);
        press(SOFT_RIGHT);
        assertEquals(44, page.numPage);
        assertEquals("About\r", page.content[0]);
        press(SOFT_LEFT);
        press(key(Canvas.RIGHT));
        assertEquals(44, page.numPage);
    }

    @Test
    public void firstPageStaysFirst() throws Exception {
        Page page = (Page) open(0);
        assertEquals("Intro\r", page.content[0]);
        press(SOFT_LEFT);
        press(key(Canvas.LEFT));
        assertEquals(1, page.numPage);
    }

    @Test
    public void upAndDownScrollNeverAboveTop() throws Exception {
        Page page = (Page) open(0);
        press(key(Canvas.DOWN));
        // One DOWN scrolls by half the page height plus 10; two UPs then stop at 0.
        assertEquals(-(page.h / 2 + 10), page.startY);
        press(key(Canvas.UP));
        press(key(Canvas.UP));
        assertEquals(0, page.startY);
    }

    @Test
    public void keyZeroOnPageReturnsToMenu() throws Exception {
        open(1);
        press(Canvas.KEY_NUM0);
        assertTrue(display.getCurrent() instanceof Menu);
    }

    @Test
    public void exitRowEndsMidlet() throws Exception {
        toMenu();
        for (int i = 0; i < 6; i++) press(key(Canvas.DOWN));
        // Only the press is sent, and assertEnded polls instead of settle waiting on the queue of
        // a MIDlet that is ending.
        display.keyPressed(key(Canvas.FIRE));
        assertEnded();
    }

    @Test
    public void keyZeroOnMenuEndsMidlet() throws Exception {
        toMenu();
        display.keyPressed(Canvas.KEY_NUM0);
        assertEnded();
    }

    @Test
    public void nextCommandShowsPageAndBuildsFreshOneEverySeventeenth() throws Exception {
        Menu menu = toMenu();
        Vector commands = display.getCurrentUI().getCommandsUI();
        assertEquals(2, commands.size());
        assertSame(midlet.next, ((CommandUI) commands.elementAt(1)).getCommand());
        display.commandAction(midlet.next, menu);
        settle();
        Page fresh = (Page) display.getCurrent();
        press(Canvas.KEY_NUM0);
        // Opening a menu row builds a new Page instead of reusing the one the command showed.
        assertNotSame(fresh, open(0));
        press(Canvas.KEY_NUM0);
        // Calls 2 through 17 reuse the page built by call 1; call 18 builds another.
        for (int i = 1; i < 17; i++) {
            display.commandAction(midlet.next, menu);
            settle();
            assertSame(fresh, display.getCurrent());
        }
        display.commandAction(midlet.next, menu);
        settle();
        assertNotSame(fresh, display.getCurrent());
    }

    @Test
    public void exitCommandEndsMidlet() throws Exception {
        display.commandAction(midlet.exit, toMenu());
        assertEnded();
    }

    @Test
    public void menuAndPagePaintOffscreen() throws Exception {
        Menu menu = toMenu();
        Image image = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(image.getGraphics());
        // After each page, 0 returns to the menu, which keeps its selection, so DOWN moves FIRE to
        // the next row.
        for (int row = 0; row < 6; row++) {
            press(key(Canvas.FIRE));
            assertTrue(display.getCurrent() instanceof Page);
            ((Page) display.getCurrent()).paint(image.getGraphics());
            press(Canvas.KEY_NUM0);
            press(key(Canvas.DOWN));
        }
        assertSame(menu, display.getCurrent());
    }
}
