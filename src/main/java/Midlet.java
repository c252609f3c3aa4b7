/*
 * MIDlet entry point: each start or resume runs appStart, which builds the Main screen only on the
 * first call and then makes it the current display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Midlet entry class.
 */
public class Midlet extends MIDlet {

    Main main = null;

   protected void startApp() {
        appStart();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional)
        throws MIDletStateChangeException {
    }

    public void appStart() {
        if (main == null)
    main = new Main(this, 0);
        Display.getDisplay(this).setCurrent(main);
    }
}
