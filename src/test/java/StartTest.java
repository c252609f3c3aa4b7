/*
 * Walks the main menu's help, settings and about screens with device keys, checking the game state
 * after each press, and reads an animation int from a stream that hands over one byte per read.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoTitleMainMenuAndItsEntries() throws Exception {
        Play.toMainMenu();
        Play.key(Canvas.RIGHT);
        Play.key(Canvas.RIGHT);
        Play.key(Canvas.FIRE);
        assertEquals("help", 6, Play.state());
        Play.key(Canvas.FIRE);
        assertEquals("help text", 8, Play.state());
        Play.key(Main.KEY_SOFT2);
        Play.key(Main.KEY_SOFT2);
        assertEquals(1, Play.state());
        Play.key(Canvas.RIGHT);
        // KEY_NUM5 is 53, above Play.key's game-action range, so it is sent as a raw key code
        // rather than mapped.
        Play.key(Canvas.KEY_NUM5);
        assertEquals("settings", 5, Play.state());
        Play.key(Canvas.DOWN);
        assertEquals("sound off", 1, Main.nSound);
        Play.key(Canvas.UP);
        assertEquals("sound on", 0, Main.nSound);
        Play.key(Main.KEY_SOFT2);
        Play.key(Canvas.RIGHT);
        Play.key(Canvas.FIRE);
        assertEquals("about", 7, Play.state());
        Play.key(Main.KEY_SOFT2);
        assertEquals(1, Play.state());
    }

    @Test
    public void anAnimationFieldHandedOverInPiecesReadsWhole() throws Exception {
        // The bytes combine big-endian: 1 * 256 + 44 = 300, so all four single-byte reads must be
        // joined.
        assertEquals(300, Play.call(new AnimationLoader(), "loadInt", Play.inPieces(0, 0, 1, 44)));
    }
}
