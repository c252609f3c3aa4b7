import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once per test run on MicroEmulator's headless device, as a phone starts the
 * MIDlet, and drives it with the keys a player presses.
 */
class Play {
    /**
     * Set once the emulator runs the MIDlet. Later tests reuse the same game, so each test starts
     * from wherever the last one left it.
     */
    static Midlet midlet;
    static Main main;

    /**
     * Synchronized so that tests calling at the same time boot the emulator only once. After the
     * first boot it returns the same Main.
     */
    static synchronized Main start() throws Exception {
        if (main == null) {
            // The system class loader puts the MIDlet's classes in the test's own loader. With
            // another loader, the casts to Midlet and Main would fail.
            Headless.main(new String[] { "--usesystemclassloader", "Midlet" });
            long end = System.currentTimeMillis() + 20000;
            // The MIDlet exists before its main is set, so both are polled. The 20 second limit
            // turns a failed boot into an assertion instead of a hang.
            while ((midlet = (Midlet) MIDletBridge.getCurrentMIDlet()) == null || midlet.main == null) {
                if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet did not start");
                Thread.sleep(50);
            }
            main = midlet.main;
        }
        return main;
    }

    /** A key as the device sends it: a game action (Canvas.FIRE, LEFT ...) or a key code. */
    static void key(int key) throws Exception {
        // Values 1 to 19 are taken as game actions and mapped to this device's key code. Anything
        // else is sent as it stands, for example Canvas.KEY_NUM5 (53).
        int code = key > 0 && key < 20 ? main.getKeyCode(key) : key;
        main.keyPressed(code);
        // The pauses let the game see the key down before it sees it up, and let a frame pass
        // before the next key.
        Thread.sleep(150);
        main.keyReleased(code);
        Thread.sleep(150);
    }

    static Object get(Object o, String name) throws Exception {
        // Walks up to Object, so fields declared in a superclass are found too. The exception from
        // the last class tried is thrown when no class declares the name.
        Class c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    static int state() throws Exception {
        return ((Integer) get(main, "STATE")).intValue();
    }

    static Object call(Object o, String name, Object... args) throws Exception {
        // Only the object's own class is searched, not its superclasses. The first method with
        // that name and parameter count is used, so overloads of the same arity cannot be told
        // apart. Integer arguments are unboxed for int parameters.
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition c) throws Exception {
        // 30 seconds, longer than the boot limit, since walking and menus take several frames. The
        // message carries state and substate to show where the game stopped.
        long end = System.currentTimeMillis() + 30000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + " in state " + state() + "." + main.GAME_SUBSTATE);
            Thread.sleep(50);
        }
    }

    /** From wherever the game is, back to the main menu with its menu entries ready. */
    static void toMainMenu() throws Exception {
        start();
        waitFor("the title, the main menu or the game", new Condition() {
            public boolean holds() throws Exception {
                // Any other state is waited out, so a test left in a submenu must return to one of
                // these within the limit.
                return state() == 1 || state() == 2 || state() == 4;
            }
        });
        if (state() == 2) {
            // as the system menu's last entry does
            call(main, "setCurrentState", Integer.valueOf(1));
            ((AnimationLoader) get(main, "gameUiTitle")).setAction(2);
        }
        waitFor("the title", new Condition() {
            public boolean holds() throws Exception {
                return state() == 1 || state() == 4 && ((AnimationLoader) get(main, "gameUiTitle")).getActionIndex() == 1;
            }
        });
        // In state 4, FIRE moves on only once the action index is 1, which the wait above ensures.
        if (state() == 4) key(Canvas.FIRE);
        waitFor("the main menu", new Condition() {
            public boolean holds() throws Exception {
                return state() == 1 && ((AnimationLoader) get(main, "gameUiTitle")).getActionIndex() == 3;
            }
        });
    }

    /** Chooses main menu entry index (0 new game, 1 continue, 2 help, 3 settings, 4 about, 5 exit). */
    static void menu(int index) throws Exception {
        // Index must be a reachable entry. LEFT is pressed with no limit, so an index that never
        // comes up hangs the test.
        toMainMenu();
        while (((Integer) get(main, "mainMenuIndex")).intValue() != index) key(Canvas.LEFT);
        key(Canvas.FIRE);
    }

    /** A new game from the main menu, up to the player standing in the town. */
    static ActorPlayer newGame() throws Exception {
        menu(0);
        key(Main.KEY_SOFT1);
        waitFor("the town", new Condition() {
            public boolean holds() throws Exception {
                // Substate 0 in state 2 is where later walking and talking start.
                return state() == 2 && main.GAME_SUBSTATE == 0;
            }
        });
        return (ActorPlayer) get(main, "actorCharactor");
    }

    /** The bytes as a stream that hands over one byte a read, as InputStream.read may. */
    static DataInputStream inPieces(int... bytes) {
        byte[] b = new byte[bytes.length];
        // The cast keeps the low 8 bits, so 0 to 255 can be given as they read unsigned.
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        return new DataInputStream(new ByteArrayInputStream(b) {
            public synchronized int read(byte[] buf, int off, int len) {
                return super.read(buf, off, Math.min(len, 1));
            }
        });
    }
}
