import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TownTest {
    @Test
    public void newGameLoadsTheTownWithThePlayerAndItsNpcs() throws Exception {
        ActorPlayer player = Play.newGame();
        Map map = (Map) Play.get(Play.main, "map");
        assertEquals("0_1.m", map.getMapName());
        assertTrue(map.getTopLayerObjects().contains(player));
        assertEquals(player, map.getControlledObject());
        Vector npcs = map.getObjectsByCategory(17);
        assertTrue("NPCs in the town", npcs.size() >= 2);
        int x = player.getX();
        Play.main.keyPressed(Play.main.getKeyCode(Canvas.RIGHT));
        Thread.sleep(600);
        Play.main.keyReleased(Play.main.getKeyCode(Canvas.RIGHT));
        assertTrue("walks right", player.getX() > x || map.getMapX() != 0);
    }
}
