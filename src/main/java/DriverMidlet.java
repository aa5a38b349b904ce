/*
 * Runs the application by switching one shared Display between screens. The constructor builds a
 * Menu with Exit and Next commands and a Page. startApp shows a SplashScreen that later hands over
 * to that menu. The menu and the page call back into viewPage, viewMenu and destroyApp to change
 * screens or end.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DriverMidlet extends MIDlet implements CommandListener  {
    Page surah;
    private static Displayable dsurah;
    private static Displayable menu;
    static Display display;

    private static int index = -1;
    Command exit = new Command("Exit", Command.EXIT, 1);
    Command next = new Command("Next", Command.OK, 1);

    public DriverMidlet() {
        display = Display.getDisplay(this);
        menu = new Menu(this);
        menu.addCommand(exit);
        menu.addCommand(next);
        menu.setCommandListener(this);
        surah = new Page(this);
        dsurah = surah;
    }

    public void commandAction(Command comm, Displayable disp) {
        if (comm == exit) {
            exit();
        } else if (comm == next) {
            next();
        }
    }

    protected void startApp() {
      new SplashScreen(display, menu);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    /**
     * Cycles index through 0 to 16, with the first call moving it from -1 to 0. Only at 0 is surah
     * replaced with a fresh Page, and then it is shown.
     */
    public void next() {
        index++;
        if (index > 16) index = 0;
        switch (index) {
            case 0:
                surah = new Page(this);
                break;
        }
        display.setCurrent(surah);
    }

    public void viewMenu() { 
        display.setCurrent(menu);
    }

    public void viewPage(int mod, int page) {
        surah.setModule(mod);
        surah.setPage(page);
        display.setCurrent(dsurah);
    }

    public void exit() {
        destroyApp(true);
    }
}
