/*
 * Runs the game through Play in three JUnit tests: a new game in town 0_1.m with its player and
 * NPCs plus a walk to the right, an object list whose record holds mission number 3, and a map
 * field read from bytes handed over in pieces.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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
        // Category 17 is the one WorldRes.town gives the NPC templates, and 0_1 places three of
        // them.
        Vector npcs = map.getObjectsByCategory(17);
        assertTrue("NPCs in the town", npcs.size() >= 2);
        int x = player.getX();
        // Holds RIGHT for about 600 ms; a step may scroll the map instead of moving the player, so
        // either outcome passes.
        Play.main.keyPressed(Play.main.getKeyCode(Canvas.RIGHT));
        Thread.sleep(600);
        Play.main.keyReleased(Play.main.getKeyCode(Canvas.RIGHT));
        assertTrue("walks right", player.getX() > x || map.getMapX() != 0);
    }

    @Test
    public void anObjectListOpensTheMissionFileOfTheNumberItHolds() throws Exception {
        Play.start();
        // where getResourceAsStream finds it: one object with mis number 3, as the blacksmith's in 0_1.m
        File f = new File(new File(TownTest.class.getResource("/TownTest.class").toURI()).getParentFile(), "mis3.it");
        DataOutputStream o = new DataOutputStream(new FileOutputStream(f));
        o.writeInt(1);
        o.writeInt(502);
        o.writeUTF("drop_mission.png");
        // Type 0, category 17, no properties, no rect and one mission number, 3, in WorldRes.rec's
        // order, with no drop fields after it.
        for (int v : new int[] { 0, 17, 0, 0, 1, 3 }) o.writeInt(v);
        o.close();
        GameObject npc = (GameObject) new Map("0_1.m").load_Object("mis3.it").elementAt(0);
        assertEquals("收集耳朵", ((Vector) npc.getMission().elementAt(0)).elementAt(0));
    }

    @Test
    public void aMapFieldHandedOverInPiecesReadsWhole() throws Exception {
        Play.start();
        // 300 is the map height that every WorldRes.M.write stores.
        assertEquals(300, Play.call(new Map("0_1.m"), "loadBytes", Play.inPieces(0, 0, 1, 44)));
    }
}
