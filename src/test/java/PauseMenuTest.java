/*
 * Walks Main's pause menu and the screens it opens by key presses alone. After each step the test
 * reads GAME_SUBSTATE and private fields of Main through Play.get, and it paints each screen once
 * through draw, so a screen that throws while drawing fails. pause opens the menu and picks an
 * entry by pressing DOWN until pauseMenuIndex matches; system, openSlot and chooseFromDropMenu
 * step deeper the same way through keyUntil. The player is set up directly on ActorPlayer before
 * the menus act on it. snapshot turns what a save keeps into one string, so a reload is compared
 * with a single assertEquals, and the cheat test swaps the emulator's application properties
 * reflectively and puts them back in finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

/**
 * The pause menu (left soft key in play) and what it opens: skills, player info, bag, missions
 * and the system menu; save and continue through the record store, the pause on hideNotify, and
 * the cheat that the app property cheat=true turns on.
 */
public class PauseMenuTest {
    /**
     * Positions of the pause menu entries, matched against pauseMenuIndex in pause().
     */
    static final int SKILLS = 0, INFO = 1, BAG = 2, MISSIONS = 3, SYSTEM = 4;

    /**
     * The skills screen (10) lists active skills on tab 0 and passive skills on tab 1. FIRE opens
     * a skill's detail (11), and the right soft key backs out step by step to the pause menu (18).
     */
    @Test
    public void skillsListAndDetail() throws Exception {
        ActorPlayer p = Play.newGame();
        pause(SKILLS);
        assertEquals(10, sub());
        // RIGHT turns the tabs until title_index is 0; keyUntil presses nothing when it already is
        // 0.
        keyUntil(Canvas.RIGHT, () -> intField("title_index") == 0);
        assertEquals("four active skills in the list", 4, p.getSkillInitiative().size());
        draw();
        Play.key(Canvas.DOWN);
        Play.key(Canvas.FIRE);
        assertEquals("detail", 11, sub());
        Skill skill = (Skill) p.getSkillInitiative().elementAt(1);
        // The detail text is column 2 of skillInitiative's row for the skill's category.
        assertEquals(SkillManager.skillInitiative[skill.getCategory()][2], infoText());
        assertEquals("level shown", 1, skill.getLevelShow());
        draw();
        Play.key(Main.KEY_SOFT2);
        Play.key(Canvas.RIGHT);
        assertEquals("passive tab", 1, intField("title_index"));
        draw();
        Play.key(Main.KEY_SOFT2);
        assertEquals(18, sub());
    }

    /**
     * A level 1 piece of catalogue entry 1 is worn in slot 1 before the info screen (1) opens.
     * Taking it off must lower strength by 5, both in the stats and on the screen.
     */
    @Test
    public void playerInfoShowsStatsAndTakesOffAWornPiece() throws Exception {
        ActorPlayer p = Play.newGame();
        p.equipUseVector.setElementAt(piece(1, 1), 1);
        // calFinalProperty recomputes the stats from the worn pieces, so the strength read next
        // already includes the new one.
        p.calFinalProperty();
        int strength = p.getProperty(3);
        pause(INFO);
        assertEquals(1, sub());
        // The info text carries the strength label, then the value, then a | separator.
        assertTrue(infoText().indexOf("力量：" + strength + "|") >= 0);
        draw();
        // equipPointerX 1 selects worn slot 1. The left soft key opens that piece's detail (24),
        // and FIRE takes it off.
        keyUntil(Canvas.RIGHT, () -> intField("equipPointerX") == 1);
        Play.key(Main.KEY_SOFT1);
        assertEquals("worn piece detail", 24, sub());
        draw();
        Play.key(Canvas.FIRE);
        assertEquals(1, sub());
        // The worn slot keeps an Equipment with count 0 rather than null; snapshot skips such
        // slots by the same rule.
        assertEquals("taken off", 0, ((Equipment) p.equipUseVector.elementAt(1)).getCount());
        assertEquals("into the bag", 1, p.equipGet(0).getEquipmentCategory());
        assertEquals(strength - 5, p.getProperty(3));
        assertTrue("the screen shows the stats without it",
                infoText().indexOf("力量：" + (strength - 5) + "|") >= 0);
    }

    /**
     * A piece, an HP potion and a mission item go into the bag. The first slot of each tab is then
     * used through its detail screen: 22 for equipment, 21 for items, 23 for mission items.
     */
    @Test
    public void bagEquipsBindsAQuickKeyAndDrops() throws Exception {
        ActorPlayer p = Play.newGame();
        p.bagAdd(piece(1, 1), false);
        p.bagAdd((Item) Main.itemAllVector.elementAt(2), false);
        p.bagAdd((MissionItem) Main.missionAllVector.elementAt(0), false);
        int strength = p.getProperty(3);
        pause(BAG);
        assertEquals(19, sub());

        openSlot(0, 22);
        draw();
        chooseFromDropMenu(0);
        // A piece of category 1 goes to worn slot 1, the slot that matches its category.
        assertEquals("worn", 1, ((Equipment) p.equipUseVector.elementAt(1)).getCount());
        assertNull("left the bag", p.equipGet(0));
        assertEquals("stats change", strength + 5, p.getProperty(3));
        assertEquals(19, sub());

        openSlot(1, 21);
        draw();
        // On the item detail, the quick key choice moves left from * and wraps round to #.
        Play.key(Canvas.LEFT); // from * to #
        chooseFromDropMenu(0);
        // itemAppend[2] now holds bag slot 0, the potion, for #.
        assertEquals("bound to #", 0, p.itemAppend[2]);
        assertEquals(21, sub());
        chooseFromDropMenu(1);
        assertNull("dropped", p.itemGet(0));
        // Dropping the item sets the key's binding back to -1, the value of an unbound key.
        assertEquals("the binding goes with it", -1, p.itemAppend[2]);
        assertEquals(19, sub());

        openSlot(2, 23);
        draw();
        // On a mission item's detail, the left soft key drops it without a drop menu.
        Play.key(Main.KEY_SOFT1);
        assertNull("mission item dropped", p.missionGet(0));
        assertEquals(19, sub());
    }

    /** Substate 32: replacing a worn piece must leave the stats of the new one. */
    @Test
    public void replacingAWornPieceChangesTheStats() throws Exception {
        ActorPlayer p = Play.newGame();
        p.upgrade();
        Equipment worn = (Equipment) p.equipUseVector.elementAt(0);
        Equipment better = piece(0, 2);
        p.bagAdd(better, false);
        int strength = p.getProperty(3);
        pause(BAG);
        openSlot(0, 22);
        chooseFromDropMenu(0);
        // Slot 0 already holds a piece, so equipping asks for confirmation (32) instead of going
        // straight back to the bag (19).
        assertEquals("confirm the replacement", 32, sub());
        draw();
        Play.key(Main.KEY_SOFT1);
        assertEquals(19, sub());
        assertEquals(2, ((Equipment) p.equipUseVector.elementAt(0)).getLevel());
        // The old piece goes to bag slot 0, which the new piece has left empty.
        assertEquals("the old piece in its bag slot", worn.getLevel(), p.equipGet(0).getLevel());
        // Property 7 of a piece is what it adds to strength. A zero gain would let the check pass
        // with unchanged stats, so that case is ruled out first.
        int gain = better.getIntProperty(7) - worn.getIntProperty(7);
        assertTrue(gain != 0);
        assertEquals(strength + gain, p.getProperty(3));
    }

    /**
     * Two missions are taken from NPC 503. The first shows on the main tab and the second on the
     * side tab, where it is opened (15) and dropped through the confirm screen (17).
     */
    @Test
    public void missionsListDetailAndDrop() throws Exception {
        ActorPlayer p = Play.newGame();
        takeMissions(503, 2);
        assertEquals(2, p.getMission().size());
        pause(MISSIONS);
        assertEquals(13, sub());
        assertEquals("main tab", 0, intField("title_index"));
        // currentPlayerMissionIDVector lists the missions of the tab shown: one on the main tab
        // here, and none on the side tab after the drop.
        assertEquals(1, ((Vector) Play.get(Play.main, "currentPlayerMissionIDVector")).size());
        draw();
        Play.key(Canvas.RIGHT);
        Play.key(Canvas.FIRE);
        assertEquals("side mission detail", 15, sub());
        assertEquals(2, p.getMissionID(intField("missionIndex")));
        assertEquals("drop offered", 4, intField("g_commandLeft"));
        draw();
        Play.key(Canvas.FIRE);
        assertEquals(17, sub());
        draw();
        Play.key(Canvas.FIRE);
        assertEquals(13, sub());
        assertEquals(1, p.getMission().size());
        // Mission 1 moves to index 0 once mission 2 is gone.
        assertEquals(1, p.getMissionID(0));
        assertEquals(0, ((Vector) Play.get(Play.main, "currentPlayerMissionIDVector")).size());
    }

    /**
     * The system menu (33) is walked entry by entry from the first dungeon room: help, settings
     * with the sound switch, back to town, save, then the main menu.
     */
    @Test
    public void systemMenuInADungeon() throws Exception {
        Play.newGame();
        toDungeon();
        pause(SYSTEM);
        assertEquals(33, sub());
        draw();
        system(1);
        assertEquals("help", 38, sub());
        // FIRE on help opens the control text (40), and two right soft key presses lead back to
        // the system menu.
        Play.key(Canvas.FIRE);
        assertEquals(40, sub());
        assertEquals(Play.get(Play.main, "str_help_Control"), infoText());
        draw();
        Play.key(Main.KEY_SOFT2);
        Play.key(Main.KEY_SOFT2);
        assertEquals(33, sub());

        system(2);
        assertEquals("settings", 39, sub());
        draw();
        // In settings, DOWN sets nSound to 1 (sound off) and UP sets it back to 0.
        Play.key(Canvas.DOWN);
        assertEquals("sound off", 1, Main.nSound);
        Play.key(Main.KEY_SOFT2);
        system(0);
        assertEquals("continue", 0, sub());
        // Continuing with the sound off builds no music player; with the sound on again, one is
        // built.
        assertNull("no music with the sound off", Play.main.g_soundPlayer);
        pause(SYSTEM);
        system(2);
        Play.key(Canvas.UP);
        assertEquals("sound on", 0, Main.nSound);
        Play.key(Main.KEY_SOFT2);
        system(0);
        assertEquals(0, sub());
        assertNotNull("music again", Play.main.g_soundPlayer);

        pause(SYSTEM);
        // Entry 3 leaves the dungeon for the town map 0_1.
        system(3);
        Play.waitFor("the town", () -> Play.state() == 2 && sub() == 0 && mapName().equals("0_1.m"));

        pause(SYSTEM);
        system(4);
        assertEquals("saved", 42, sub());
        // The save writes record store dnfplayerItem, among others.
        assertNotNull(Utility.loadFromPersistentStore("dnfplayerItem"));
        draw();
        Play.key(Canvas.FIRE);
        assertEquals(33, sub());

        // Entry 5 drops the player and returns Main to state 1, the main menu.
        system(5);
        assertEquals("main menu", 1, Play.state());
        assertNull(Play.get(Play.main, "actorCharactor"));
    }

    /**
     * A varied player is built, saved from the system menu, dropped by the main menu and then
     * continued; the snapshots before and after must match.
     */
    @Test
    public void saveAndContinueBringBackThePlayer() throws Exception {
        ActorPlayer p = Play.newGame();
        takeMissions(503, 2);
        p.setIntMissionDetailByTitle(0, 9, 3); // two of five goblins killed, as checkKillMonsterMission counts
        p.setMissionComplete(1); // handed in, as the NPC conversation does
        p.setMissionFinish(1, new Vector());
        p.upgrade();
        p.addMoney(-123);
        p.bagAdd((Item) Main.itemAllVector.elementAt(2), false);
        p.bagAdd((Item) Main.itemAllVector.elementAt(2), false);
        p.bagAdd(piece(2, 2), false);
        p.bagAdd((MissionItem) Main.missionAllVector.elementAt(0), false);
        p.equipUseVector.setElementAt(piece(0, 2), 0);
        p.equipUseVector.setElementAt(piece(1, 1), 1);
        p.calFinalProperty();
        p.itemAppend[0] = 0;
        // saveRms followed by loadRms round-trips the skill tables, so the before snapshot holds
        // the skills as the store gives them back.
        p.skillManager.skillStudyInitiative[1][1] = 2; // as the skill tutor's learn screen does
        p.skillManager.saveRms();
        p.skillManager.loadRms();
        String before = snapshot(p);

        pause(SYSTEM);
        system(4);
        assertEquals(42, sub());
        // The six record stores a save writes, each checked as present and not empty.
        for (String rms : new String[] { "dnfcmis", "dnfplayerItem", "dnfpmis", "dnfpsmis", "dnfkillmonster",
                "dnfplayerSkill" }) {
            byte[] data = Utility.loadFromPersistentStore(rms);
            assertTrue(rms, data != null && data.length > 0);
        }
        Play.key(Canvas.FIRE);
        system(5);
        assertNull("the main menu drops the player", Play.get(Play.main, "actorCharactor"));

        // Main menu entry 1 continues from the store into the town.
        Play.menu(1);
        Play.waitFor("the town", () -> Play.state() == 2 && sub() == 0);
        ActorPlayer q = (ActorPlayer) Play.get(Play.main, "actorCharactor");
        // A new player object is built, so matching snapshots come from the records and not from
        // p.
        assertNotSame(p, q);
        assertEquals(before, snapshot(q));
    }

    /**
     * Showing another Displayable hides the canvas, which pauses the game, stops the music and
     * opens the system menu. Only FIRE ends that pause, and choosing continue then starts the
     * music again.
     */
    @Test
    public void hideNotifyPausesUntilFireThenTheSystemMenuGoesOn() throws Exception {
        // Sound on, so there is music to stop.
        Main.nSound = 0;
        Play.newGame();
        Play.waitFor("the music", () -> Play.main.g_soundPlayer != null);
        Display display = Display.getDisplay(Play.midlet);
        display.setCurrent(new Form("call"));
        try {
            Play.waitFor("the pause", () -> Play.main.showPause);
            assertEquals(33, sub());
            assertNull("sound stopped", Play.main.g_soundPlayer);
            display.setCurrent(Play.main);
            Play.waitFor("the game on screen again", () -> Play.main.isShown());
            draw();
            Play.key(Main.KEY_SOFT2);
            assertTrue("only FIRE leaves the pause", Play.main.showPause);
            Play.key(Canvas.FIRE);
            assertFalse(Play.main.showPause);
        } finally {
            if (display.getCurrent() != Play.main) display.setCurrent(Play.main);
            if (Play.main.showPause) Play.key(Canvas.FIRE);
        }
        assertEquals(33, sub());
        system(0);
        assertEquals(0, sub());
        assertNotNull(Play.main.g_soundPlayer);
    }

    /**
     * Without the application property, key 0 in a dungeon changes nothing. With cheat: true
     * loaded, the same key levels the player up and opens every region and difficulty, which the
     * world map then offers.
     */
    @Test
    public void cheatPropertyOpensAllRegionsAndDifficultiesOnKey0() throws Exception {
        ActorPlayer p = Play.newGame();
        Object emulator = MIDletBridge.getMicroEmulator();
        // Common's private field jad holds the application properties; the value found is kept and
        // put back in finally.
        Field jad = Common.class.getDeclaredField("jad");
        jad.setAccessible(true);
        Object without = jad.get(emulator);
        try {
            toDungeon();
            int level = p.getProperty(0);
            // Level and opened regions as one string, compared again after the first key 0.
            String open = Arrays.toString(p.mapState) + Arrays.deepToString(p.mapLevel);
            Play.key(Canvas.KEY_NUM0);
            assertEquals("without the property nothing changes", level, p.getProperty(0));
            assertEquals(open, Arrays.toString(p.mapState) + Arrays.deepToString(p.mapLevel));

            // as --propertiesjad <file> loads the file into the emulator's application properties
            File file = File.createTempFile("cheat", ".jad");
            file.deleteOnExit();
            FileWriter w = new FileWriter(file);
            // One line in the JAD form name: value.
            w.write("cheat: true\n");
            w.close();
            Method load = Common.class.getDeclaredMethod("loadJadProperties", String.class);
            load.setAccessible(true);
            // loadJadProperties reads the file through its URL, and its result replaces the
            // emulator's properties.
            jad.set(emulator, load.invoke(null, file.toURI().toURL().toString()));
            // initCheat reads the property into Main.cheatForTest.
            Play.main.initCheat();
            assertTrue(Main.cheatForTest);

            Play.key(Canvas.KEY_NUM0);
            assertEquals("its level-up", level + 1, p.getProperty(0));
            for (int i = 0; i < p.mapState.length; i++) {
                assertEquals(1, p.mapState[i]);
                // Four difficulties per region, each of them open.
                for (int j = 0; j < 4; j++) assertTrue(p.isMapLevelOpened(i, j));
            }
            Play.call(Play.main, "setCurrentGameSubState", Integer.valueOf(35)); // as the world map gate does
            Play.waitFor("the world map", () -> sub() == 34);
            assertEquals("every region on offer", p.mapState.length,
                    ((Vector) Play.get(Play.main, "properWorldMap")).size());
        } finally {
            jad.set(emulator, without);
            // Calling initCheat again after the restore turns the cheat off, which is checked
            // after the finally.
            Play.main.initCheat();
        }
        assertFalse(Main.cheatForTest);
    }

    /** A monster hit during the level-up animation (as after the cheat key) once killed the game thread. */
    @Test
    public void aHitDuringTheLevelUpKeepsTheGameRunning() throws Exception {
        ActorPlayer p = Play.newGame();
        toDungeon();
        // The last category 6 object on the top layer becomes the attacker.
        Vector objects = ((Map) Play.get(Play.main, "map")).getTopLayerObjects();
        ActorMonster m = null;
        for (int i = 0; i < objects.size(); i++)
            if (((GameObject) objects.elementAt(i)).getCategory() == 6) m = (ActorMonster) objects.elementAt(i);
        // Adding the full amount the next level needs starts the level-up.
        p.addExp(p.getIntProperty(5));
        assertTrue("level-up animation", p.isUpGrade());
        int hp = p.getHp();
        final ActorMonster monster = m;
        m.setX(p.getX());
        m.setY(p.getY());
        m.setCurrentState(2); // attacks where the player stands
        // The wait also ends if the game thread has died, so a dead thread fails the next check
        // rather than running out the wait.
        Play.waitFor("the attack", () -> monster.getCurrentState() != 2 || !Play.main.thread.isAlive());
        assertTrue("the game thread runs", Play.main.thread.isAlive());
        assertEquals("no damage while levelling up", hp, p.getHp());
    }

    // --- helpers ---

    private static int sub() {
        return Play.main.GAME_SUBSTATE;
    }

    /**
     * Play.get returns private int fields boxed as Integer.
     */
    private static int intField(String name) throws Exception {
        return ((Integer) Play.get(Play.main, name)).intValue();
    }

    /**
     * The text that Main's infoBox object currently shows.
     */
    private static String infoText() throws Exception {
        return (String) Play.get(Play.get(Play.main, "infoBox"), "showText");
    }

    private static String mapName() throws Exception {
        return ((Map) Play.get(Play.main, "map")).getMapName();
    }

    /** Presses a key until the condition holds (at most 20 times). */
    private static void keyUntil(int key, Play.Condition c) throws Exception {
        // The condition is checked before each press, so nothing is pressed when it already holds;
        // after 20 presses, the next failed check fails the test.
        for (int i = 0; !c.holds(); i++) {
            assertTrue("key " + key + " pressed 20 times", i < 20);
            Play.key(key);
        }
    }

    /** Draws the current screen as the canvas does, so a screen that cannot be drawn fails. */
    private static void draw() throws Exception {
        // Paints into a 320 x 240 off-screen image; only the painting completing is checked.
        Play.main.paint(Image.createImage(320, 240).getGraphics());
    }

    /** Opens the pause menu with the left soft key and chooses an entry. */
    private static void pause(int entry) throws Exception {
        // The left soft key in play opens the pause menu (18), and DOWN then moves its pointer to
        // the entry.
        Play.key(Main.KEY_SOFT1);
        assertEquals("pause menu", 18, sub());
        keyUntil(Canvas.DOWN, () -> intField("pauseMenuIndex") == entry);
        Play.key(Canvas.FIRE);
    }

    /** Chooses a system menu entry (0 continue ... 5 main menu). */
    private static void system(int entry) throws Exception {
        keyUntil(Canvas.DOWN, () -> intField("systemMenuIndex") == entry);
        Play.key(Canvas.FIRE);
    }

    /** In the bag: the tab (0 equipment, 1 items, 2 mission items), its first slot, its detail. */
    private static void openSlot(int tab, int detail) throws Exception {
        // focusInBag -1 means the tab row has focus; otherwise the right soft key returns there
        // first.
        if (intField("focusInBag") != -1) Play.key(Main.KEY_SOFT2); // back to the tabs
        keyUntil(Canvas.RIGHT, () -> intField("title_index") == tab);
        Play.key(Canvas.FIRE);
        // The pointer goes to column 0 and row 0, the tab's first slot, before FIRE opens its
        // detail.
        keyUntil(Canvas.LEFT, () -> intField("bagPointerX") == 0);
        keyUntil(Canvas.UP, () -> intField("bagPointerY") == 0);
        Play.key(Canvas.FIRE);
        assertEquals(detail, sub());
    }

    /** FIRE opens the menu on a bag detail; entry 0 equips or binds, 1 drops. */
    private static void chooseFromDropMenu(int entry) throws Exception {
        Play.key(Canvas.FIRE);
        // show_drop_menu turns true once FIRE opens the menu.
        assertTrue(((Boolean) Play.get(Play.main, "show_drop_menu")).booleanValue());
        keyUntil(Canvas.DOWN, () -> intField("drop_index") == entry);
        Play.key(Canvas.FIRE);
    }

    /** A piece as the game builds it from the catalogue and a stored grey colour and level. */
    private static Equipment piece(int category, int level) {
        Equipment e = new Equipment((Equipment) Main.equipAllVector.elementAt(category));
        // Grey colour and the given level, set the way a stored piece is read back.
        e.setFromRms(Equipment.COLOR_GRAY, level, -1);
        return e;
    }

    /** From the town through the world map into the first dungeon room. */
    private static void toDungeon() throws Exception {
        Play.call(Play.main, "setCurrentGameSubState", Integer.valueOf(35)); // as the world map gate does
        Play.waitFor("the world map", () -> sub() == 34);
        // FIRE on the world map's starting choice loads room 3_7.
        Play.key(Canvas.FIRE);
        Play.waitFor("the dungeon", () -> Play.state() == 2 && sub() == 0 && mapName().equals("3_7.m"));
    }

    /** Takes the first count missions of an NPC: talk, its menu, missions, detail, accept. */
    private static void takeMissions(int npcId, int count) throws Exception {
        // NPCs are category 17 on the current map, and the last one with the given ID is used.
        Vector npcs = ((Map) Play.get(Play.main, "map")).getObjectsByCategory(17);
        GameObject npc = null;
        for (int i = 0; i < npcs.size(); i++)
            if (((GameObject) npcs.elementAt(i)).getID() == npcId) npc = (GameObject) npcs.elementAt(i);
        for (int m = 0; m < count; m++) {
            Play.call(Play.main, "setCollideObject", npc); // as FIRE beside the NPC does
            // FIRE is pressed until the substate leaves 2, stepping through the NPC's talk to its
            // menu.
            keyUntil(Canvas.FIRE, () -> sub() != 2);
            Vector menu = (Vector) Play.get(Play.main, "NPC_AbilityVector");
            // DOWN is pressed until the selected menu entry is the missions entry, matched by its
            // text.
            keyUntil(Canvas.DOWN, () -> menu.elementAt(intField("NpcMenuIndex")).equals("任务"));
            Play.key(Canvas.FIRE);
            final int index = m;
            // The m-th mission is chosen. Two FIRE presses reach the accept screen (16), the left
            // soft key accepts, and FIRE steps through the rest of the talk back to play (0).
            keyUntil(Canvas.DOWN, () -> intField("missionSelectionIndex") == index);
            Play.key(Canvas.FIRE);
            Play.key(Canvas.FIRE);
            assertEquals("accept?", 16, sub());
            Play.key(Main.KEY_SOFT1);
            keyUntil(Canvas.FIRE, () -> sub() != 2);
            assertEquals(0, sub());
        }
    }

    /** What a save keeps: level, experience, money, bags, worn pieces, quick keys, skills, missions. */
    private static String snapshot(ActorPlayer p) {
        // Level, experience, money, strength and attack are read from properties 0, 5, 10, 3 and
        // 6.
        StringBuffer s = new StringBuffer();
        s.append("level ").append(p.getProperty(0)).append(" exp ").append(p.getProperty(5))
                .append(" money ").append(p.getProperty(10)).append(" str ").append(p.getProperty(3))
                .append(" atk ").append(p.getProperty(6)).append("\nitems");
        for (int i = 0; i < p.itemBagVector.size(); i++) {
            Item it = (Item) p.itemBagVector.elementAt(i);
            s.append(' ').append(it.getID()).append('x').append(it.getCount());
        }
        s.append("\nbag");
        for (int i = 0; i < p.equipBagVector.size(); i++) s.append(' ').append(equip((Equipment) p.equipBagVector.elementAt(i)));
        s.append("\nworn");
        // Only worn slots with a count above 0 hold a piece; empty slots keep a count 0 Equipment.
        for (int i = 0; i < p.equipUseVector.size(); i++)
            if (((Equipment) p.equipUseVector.elementAt(i)).getCount() > 0)
                s.append(' ').append(equip((Equipment) p.equipUseVector.elementAt(i)));
        s.append("\nmission items");
        for (int i = 0; i < p.missionItemVector.size(); i++) {
            MissionItem it = (MissionItem) p.missionItemVector.elementAt(i);
            s.append(' ').append(it.getID()).append('x').append(it.getCount());
        }
        s.append("\nkeys ").append(Arrays.toString(p.itemAppend));
        s.append("\nskills");
        for (int i = 0; i < p.getSkillInitiative().size(); i++) {
            Skill k = (Skill) p.getSkillInitiative().elementAt(i);
            s.append(' ').append(k.getCategory()).append(":L").append(k.getLevelShow());
        }
        s.append(" passive ").append(p.getSkillPassivity().size());
        s.append("\nregions ").append(Arrays.toString(p.mapState)).append(Arrays.deepToString(p.mapLevel));
        s.append("\nmissions");
        // Each mission is written as ID:state/detail 9, the value that setIntMissionDetailByTitle
        // writes under title 9.
        for (int i = 0; i < p.getMission().size(); i++)
            s.append(' ').append(p.getMissionID(i)).append(':').append(p.getMissionState(i))
                    .append('/').append(p.getIntMissionDetailByTitle(i, 9));
        s.append(" finished ").append(p.getFinishedMissions());
        return s.toString();
    }

    private static String equip(Equipment e) {
        // Category, count, level and property 7, the value the replacement test reads as the
        // piece's strength.
        return e.getEquipmentCategory() + "x" + e.getCount() + "/L" + e.getLevel() + "/s" + e.getIntProperty(7);
    }
}
