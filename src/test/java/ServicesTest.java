import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The town NPCs' services on the shipped data: the merchant (501, buy and sell), the smith (502,
 * sell, repair, mission 3) and the sword tutor (503, skills, missions 1 and 2). The player walks
 * up to an NPC and presses FIRE as in play, then uses the menus with the device's keys.
 */
public class ServicesTest {
    private static final int SOFT1 = Main.KEY_SOFT1, SOFT2 = Main.KEY_SOFT2;

    @Test
    public void buyAnItemAndAPieceOfEquipmentAndAreRefusedWithoutTheMoney() throws Exception {
        ActorPlayer p = Play.newGame();
        openShop();
        // The loop keeps reading the Vector fetched here, so it relies on reopening the shop
        // refilling this same Vector. The shop is random and the loop has no limit.
        Vector shop = (Vector) Play.get(Play.main, "shopItem");
        while (slotOf(shop, 19) < 0 || slotOf(shop, 21) < 0) reopenShop();
        int itemSlot = slotOf(shop, 19), equipSlot = slotOf(shop, 21);
        Item item = (Item) shop.elementAt(itemSlot);
        Equipment equipment = (Equipment) shop.elementAt(equipSlot);

        // Property 10 is money. An item's price is its property 3 and a piece of equipment's price
        // its property 4, as the assertions below use them.
        int money = p.getProperty(10);
        buy(itemSlot);
        assertEquals(money - item.getIntProperty(3), p.getProperty(10));
        // The bag of a new game is empty, so the purchases land in slot 0 of the item and
        // equipment grids.
        assertEquals(item.getID(), p.itemGet(0).getID());
        money = p.getProperty(10);
        buy(equipSlot);
        assertEquals(money - equipment.getIntProperty(4), p.getProperty(10));
        assertEquals(equipment.getID(), p.equipGet(0).getID());

        p.useMoney(p.getProperty(10)); // all spent
        pointTo(itemSlot);
        // The first FIRE opens the detail and the second tries to buy. With no money, the
        // substate, the money and the count of 1 must all stay as they were.
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        assertEquals("still the item's detail", 29, Play.main.GAME_SUBSTATE);
        assertEquals("金币不足", Play.get(Play.main, "strMessage"));
        assertEquals(0, p.getProperty(10));
        assertEquals(1, p.itemGet(0).getCount());
        Play.key(Canvas.FIRE);
    }

    @Test
    public void sellAtTheSmithAndOpenHisRepair() throws Exception {
        ActorPlayer p = Play.newGame();
        p.bagAdd(catalogueItem(104), false); // as picked up
        p.bagAdd((GameObject) Main.equipAllVector.elementAt(2), false);
        Item item = p.itemGet(0);
        Equipment equipment = p.equipGet(0);

        talkTo(502);
        choose("出售");
        int money = p.getProperty(10);
        // Tab 0 is equipment. The two FIREs reach the confirmation (26 for equipment, 27 for
        // items) and SOFT1 confirms.
        bagSlot(0, 0);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        assertEquals(26, Play.main.GAME_SUBSTATE);
        Play.key(SOFT1);
        // Selling pays back the same property the shop charges: 4 for equipment, 3 for items.
        assertEquals(money + equipment.getIntProperty(4), p.getProperty(10));
        assertNull(p.equipGet(0));
        money = p.getProperty(10);
        bagSlot(1, 0);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        assertEquals(27, Play.main.GAME_SUBSTATE);
        Play.key(SOFT1);
        assertEquals(money + item.getIntProperty(3), p.getProperty(10));
        assertNull(p.itemGet(0));
        // Two SOFT2 leave the bag and the sale, back to the NPC's menu.
        Play.key(SOFT2);
        Play.key(SOFT2);
        assertEquals("back in the smith's menu", 3, Play.main.GAME_SUBSTATE);

        choose("修理");
        assertEquals(9, Play.main.GAME_SUBSTATE);
        Play.key(SOFT2);
        assertEquals(3, Play.main.GAME_SUBSTATE);
    }

    @Test
    public void learnTwoPassiveSkillsAtTheTutor() throws Exception {
        ActorPlayer p = Play.newGame();
        talkTo(503);
        choose("学习");
        while (((Integer) Play.get(Play.main, "title_index")).intValue() != 1) Play.key(Canvas.RIGHT);
        for (int i = 0; i < 2; i++) {
            // Element 0 is read fresh on each pass. Two passes must end with two learned passive
            // skills.
            Skill skill = (Skill) p.getSkillPassivityLearn().elementAt(0);
            int money = p.getProperty(10);
            int base = p.getIntProperty(skill.getCategory()); // category 1 raises max HP, 2 max MP
            Play.key(Canvas.FIRE);
            Play.key(SOFT1);
            assertEquals(43, Play.main.GAME_SUBSTATE);
            assertEquals(money - skill.getStudyMoney(), p.getProperty(10));
            assertEquals(1, p.skillManager.skillStudyPassivity[skill.getCategory()][0]);
            // Each passive skill raises its property by 10% with integer division. For example, 95
            // becomes 95 * 110 / 100 = 104.
            assertEquals(base * 110 / 100, p.getIntProperty(skill.getCategory()));
            Play.key(Canvas.FIRE);
            assertEquals(5, Play.main.GAME_SUBSTATE);
        }
        assertEquals(2, p.getSkillPassivity().size());
    }

    @Test
    public void takeAMissionSeeItInTheListMeetItAndHandItIn() throws Exception {
        ActorPlayer p = Play.newGame();
        take(502, 3);
        assertEquals(3, p.getMissionID(0));
        Play.key(SOFT1);
        while (((Integer) Play.get(Play.main, "pauseMenuIndex")).intValue() != 3) Play.key(Canvas.DOWN);
        Play.key(Canvas.FIRE);
        while (((Integer) Play.get(Play.main, "title_index")).intValue() != 1) Play.key(Canvas.RIGHT);
        Vector listed = (Vector) Play.get(Play.main, "currentPlayerMissionIDVector");
        assertEquals(1, listed.size());
        assertEquals("收集耳朵", p.getMissionName(Integer.parseInt(listed.elementAt(0).toString())));
        Play.key(SOFT2);
        Play.key(SOFT2);

        pickUpEars(p, 3);
        int money = p.getProperty(10), exp = p.getProperty(5);
        talkTo(502);
        // Meeting the mission and talking to its NPC hands it in at once (substate 25), with no
        // menu in between.
        assertEquals("handed in", 25, Play.main.GAME_SUBSTATE);
        assertEquals(money + 250, p.getProperty(10));
        assertEquals(exp + 150, p.getProperty(5));
        // Mission 3's rewards: 250 money, 150 experience and item 101.
        assertEquals(101, p.itemGet(0).getID());
        assertNull("the ears are taken", p.missionGet(0));
        assertTrue(p.isMissionFinished(0));
        Play.key(Canvas.FIRE);
        talkTo(502);
        assertFalse("no more missions", ((Vector) Play.get(Play.main, "NPC_AbilityVector")).contains("任务"));
    }

    /** Fault 1: slots are numbered row * 7 + column on the 7 x 3 grids of the shop and the bag. */
    @Test
    public void shopAndBagPickTheSlotUnderTheCursor() throws Exception {
        ActorPlayer p = Play.newGame();
        openShop();
        Vector shop = (Vector) Play.get(Play.main, "shopItem");
        // row 1, column 1 is slot 8 (the old index took slot 4); the shop is random, so it is
        // opened until the two hold different kinds and the detail screen tells them apart
        while (((GameObject) shop.elementAt(8)).getCategory() == ((GameObject) shop.elementAt(4)).getCategory())
            reopenShop();
        pointTo(8);
        Play.key(Canvas.FIRE);
        // The detail screen is 28 for equipment (category 21) and 29 for anything else.
        assertEquals(((GameObject) shop.elementAt(8)).getCategory() == 21 ? 28 : 29, Play.main.GAME_SUBSTATE);
        Play.key(SOFT2);
        Play.key(SOFT2);

        // Nine pieces, cycling the first six catalogue entries, fill slots 0 to 8, so slot 8
        // exists to be sold.
        for (int i = 0; i < 9; i++) p.bagAdd((GameObject) Main.equipAllVector.elementAt(i % 6), false);
        choose("出售");
        bagSlot(0, 8);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        Play.key(SOFT1);
        assertNull("slot 8 sold", p.equipGet(8));
        assertNotNull(p.equipGet(4));
        Play.key(SOFT2);
        Play.key(SOFT2);
    }

    /** Fault 2: selling an item bound to a quick key clears the key, as dropping it does. */
    @Test
    public void sellingAQuickKeyItemClearsTheKey() throws Exception {
        ActorPlayer p = Play.newGame();
        p.bagAdd(catalogueItem(104), false);
        Play.key(SOFT1);
        while (((Integer) Play.get(Play.main, "pauseMenuIndex")).intValue() != 2) Play.key(Canvas.DOWN);
        Play.key(Canvas.FIRE);
        bagSlot(1, 0);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        while (((Integer) Play.get(Play.main, "drop_index")).intValue() != 0) Play.key(Canvas.UP);
        Play.key(Canvas.FIRE);
        // itemAppend[0] holds the bound item's bag slot. -1 means no binding, as checked after the
        // sale.
        assertEquals("bound to quick key 0", 0, p.itemAppend[0]);
        for (int i = 0; i < 4; i++) Play.key(SOFT2);
        assertEquals(0, Play.main.GAME_SUBSTATE);

        talkTo(501);
        choose("出售");
        bagSlot(1, 0);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        Play.key(SOFT1);
        assertNull(p.itemGet(0));
        assertEquals(-1, p.itemAppend[0]);
        Play.key(SOFT2);
        Play.key(SOFT2);
    }

    /** Fault 3: a mission that hands the player an item (category 19) when taken. */
    @Test
    public void takingAMissionThatHandsAnItemPutsItInTheBag() throws Exception {
        ActorPlayer p = Play.newGame();
        // mission 1 made a delivery: the tutor hands an HP potion to bring to the smith
        GameObject tutor = npc(503);
        // Mission entries read category_id_name. 19_104 is item 104 and 17_502 is NPC 502, the
        // category npc() searches.
        detail(tutor, 0, 14, "2");
        detail(tutor, 0, 17, "19_104_生命药水");
        detail(tutor, 0, 12, "17_502_铁匠");
        talkTo(503);
        choose("任务");
        select(1);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        Play.key(SOFT2); // not yet: back to the detail, nothing handed
        assertNull(p.itemGet(0));
        Play.key(Canvas.FIRE);
        Play.key(SOFT1);
        converse();
        assertNotNull(p.itemGet(0));
        assertEquals(104, p.itemGet(0).getID());
        assertEquals("one potion", 1, p.itemGet(0).getCount());
    }

    /** Fault 4: equipment among a mission's rewards, handed in at the NPC's list and by delivery. */
    @Test
    public void equipmentRewardsReachTheBag() throws Exception {
        ActorPlayer p = Play.newGame();
        // Mission 2 is the tutor's entry 1 and mission 3 the smith's entry 0. Category 21 entries
        // are equipment, with ids 201 and 202 checked below.
        addDetail(npc(503), 1, 5, "21_201_皮肩甲");
        addDetail(npc(502), 0, 5, "21_202_皮甲");
        take(503, 2);
        take(502, 3);
        set(p, "maxSkillLinkCount", 10);
        p.checkComboMission();
        pickUpEars(p, 3);

        talkTo(502); // by delivery
        assertEquals(25, Play.main.GAME_SUBSTATE);
        assertNotNull("equipment reward", p.equipGet(0));
        assertEquals(202, p.equipGet(0).getID());
        Play.key(Canvas.FIRE);

        talkTo(503); // from the NPC's list
        choose("任务");
        select(2);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        converse();
        assertEquals(25, Play.main.GAME_SUBSTATE);
        assertNotNull("equipment reward", p.equipGet(1));
        assertEquals(201, p.equipGet(1).getID());
        // Item 101 from mission 3 already fills item slot 0, so this reward goes to slot 1.
        assertEquals(105, p.itemGet(1).getID());
    }

    /** Fault 5: every finished mission is taken off the NPC, not every other one. */
    @Test
    public void finishedMissionsLeaveTheNpc() throws Exception {
        ActorPlayer p = Play.newGame();
        GameObject tutor = npc(503);
        // A copy, since each check below empties the tutor's list and the copy restores it.
        Vector missions = (Vector) tutor.getMission().clone();
        // Both of the tutor's missions are finished and adjacent in his list. Each of the three
        // paths must take off both of them.
        p.getFinishedMissions().addElement("2");
        p.getFinishedMissions().addElement("1");

        talkTo(503); // setCollideObject
        assertEquals(0, tutor.getMission().size());
        assertFalse(((Vector) Play.get(Play.main, "NPC_AbilityVector")).contains("任务"));

        tutor.getMission().addAll(missions);
        Play.call(Play.main, "checkNpcMission");
        assertEquals(0, tutor.getMission().size());

        tutor.getMission().addAll(missions);
        Play.main.initNpcMission();
        assertEquals(0, tutor.getMission().size());
    }

    /** Fault 6: the combo mission is met when the best combo reaches its target (10). */
    @Test
    public void comboMissionIsMetAtItsTarget() throws Exception {
        ActorPlayer p = Play.newGame();
        take(503, 2);
        set(p, "maxSkillLinkCount", 9);
        p.checkComboMission();
        assertFalse(p.isMissionComplete(0));
        set(p, "maxSkillLinkCount", 10);
        p.checkComboMission();
        assertTrue(p.isMissionComplete(0));
    }

    /** Fault 7: an active skill learned at the tutor has its new level on its key. */
    @Test
    public void learnedActiveSkillLevelReachesItsKey() throws Exception {
        ActorPlayer p = Play.newGame();
        p.addExp(p.getIntProperty(5)); // level 2: the next level of the first two skills is offered
        talkTo(503);
        choose("学习");
        while (((Integer) Play.get(Play.main, "title_index")).intValue() != 0) Play.key(Canvas.RIGHT);
        Skill skill = (Skill) p.getSkillInitiativeLearn().elementAt(0);
        assertEquals(1, skill.getLevel());
        int money = p.getProperty(10);
        Play.key(Canvas.FIRE);
        Play.key(SOFT1);
        assertEquals(money - skill.getStudyMoney(), p.getProperty(10));
        assertEquals(1, p.skillManager.currentSkill[skill.getCategory()].getLevel());
    }

    // ---- helpers ----

    private static ActorPlayer player() throws Exception {
        return (ActorPlayer) Play.get(Play.main, "actorCharactor");
    }

    private static GameObject npc(int id) throws Exception {
        // NPCs are the map's objects of category 17.
        Vector npcs = ((Map) Play.get(Play.main, "map")).getObjectsByCategory(17);
        for (int i = 0; i < npcs.size(); i++)
            if (((GameObject) npcs.elementAt(i)).getID() == id) return (GameObject) npcs.elementAt(i);
        throw new AssertionError("no NPC " + id);
    }

    /** Holds a direction key until the condition holds; a frame passes before the next key. */
    private static void hold(int action, Play.Condition until) throws Exception {
        int code = Play.main.getKeyCode(action);
        Play.main.keyPressed(code);
        // The key is released even on a timeout, so no direction stays held into the next test.
        try {
            Play.waitFor("walking", until);
        } finally {
            Play.main.keyReleased(code);
            Thread.sleep(150);
        }
    }

    /** Holds a key until the player stops moving (a wall, the NPC or the edge of the floor). */
    private static void holdToStop(int action) throws Exception {
        final ActorPlayer p = player();
        // -1 is never a position, so the first sample never counts as stopped. Stopping needs two
        // equal samples 250 ms apart.
        final int[] last = { -1 };
        hold(action, new Play.Condition() {
            public boolean holds() throws Exception {
                // Packs the position into one int. For example, x 12, y 340 gives 12340. This
                // stays unique only while y is under 1000.
                int at = p.getX() * 1000 + p.getY();
                boolean stopped = at == last[0];
                last[0] = at;
                Thread.sleep(250);
                return stopped;
            }
        });
    }

    /** Walks along the front of the town to the NPC, up to it, and presses FIRE; the talk ends. */
    private static void talkTo(int id) throws Exception {
        final ActorPlayer p = player();
        final GameObject npc = npc(id);
        // Walking along the row at y 250 or more lets the player pass the NPCs before going up to
        // one.
        if (p.getY() < 250) hold(Canvas.DOWN, new Play.Condition() { // back to the row the town starts on
            public boolean holds() {
                return p.getY() >= 250;
            }
        });
        // The direction is fixed once. Holding stops at or past the NPC's x, so the player may
        // overshoot by what a frame moves.
        final boolean right = p.getX() < npc.getX();
        if (p.getX() != npc.getX()) hold(right ? Canvas.RIGHT : Canvas.LEFT, new Play.Condition() {
            public boolean holds() {
                return right ? p.getX() >= npc.getX() : p.getX() <= npc.getX();
            }
        });
        holdToStop(Canvas.UP);
        Play.key(Canvas.FIRE);
        assertEquals(npc, Play.main.ObjectNPC);
        converse();
    }

    /**
     * Substate 2 is the NPC's talk. FIRE is pressed until it ends, with no time limit.
     */
    private static void converse() throws Exception {
        while (Play.main.GAME_SUBSTATE == 2) Play.key(Canvas.FIRE);
    }

    /** Chooses an entry of the NPC's menu (商店 buy, 出售 sell, 修理 repair, 学习 skills, 任务 missions). */
    private static void choose(String ability) throws Exception {
        assertEquals("the NPC's menu", 3, Play.main.GAME_SUBSTATE);
        // DOWN is pressed with no limit, so an ability the NPC lacks hangs the test.
        Vector abilities = (Vector) Play.get(Play.main, "NPC_AbilityVector");
        while (!abilities.elementAt(Play.main.NpcMenuIndex).equals(ability)) Play.key(Canvas.DOWN);
        Play.key(Canvas.FIRE);
    }

    private static void openShop() throws Exception {
        talkTo(501);
        choose("商店");
        assertEquals(8, Play.main.GAME_SUBSTATE);
    }

    /**
     * SOFT2 leaves the shop for the NPC's menu, which choose requires.
     */
    private static void reopenShop() throws Exception {
        Play.key(SOFT2);
        choose("商店");
    }

    private static int slotOf(Vector shop, int category) {
        for (int i = 0; i < shop.size(); i++)
            if (((GameObject) shop.elementAt(i)).getCategory() == category) return i;
        return -1;
    }

    /** Moves the grid cursor (shop or bag) to a slot: 7 columns, 3 rows. */
    private static void pointTo(int slot) throws Exception {
        while (((Integer) Play.get(Play.main, "bagPointerX")).intValue() != slot % 7) Play.key(Canvas.RIGHT);
        while (((Integer) Play.get(Play.main, "bagPointerY")).intValue() != slot / 7) Play.key(Canvas.DOWN);
    }

    /** In the shop: the slot, its detail, the confirmation, yes. */
    private static void buy(int slot) throws Exception {
        // pointTo only presses RIGHT and DOWN. A target left of or above the cursor is reached
        // only if the cursor wraps. For example, slot 8 is x 1, y 1.
        pointTo(slot);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        Play.key(SOFT1);
        assertEquals(8, Play.main.GAME_SUBSTATE);
    }

    /** In the bag: tab (0 equipment, 1 items, 2 mission items), into its grid, to the slot. */
    private static void bagSlot(int tab, int slot) throws Exception {
        assertEquals(19, Play.main.GAME_SUBSTATE);
        // With focus in a grid, RIGHT moves the cursor, not the tab, so the grid is left first.
        if (((Integer) Play.get(Play.main, "focusInBag")).intValue() != -1) Play.key(SOFT2);
        while (((Integer) Play.get(Play.main, "title_index")).intValue() != tab) Play.key(Canvas.RIGHT);
        Play.key(Canvas.FIRE);
        pointTo(slot);
    }

    /** Selects a mission in the NPC's mission list by its id. */
    private static void select(int missionId) throws Exception {
        assertEquals("the NPC's missions", 4, Play.main.GAME_SUBSTATE);
        // DOWN until the entry under the cursor has the id. A mission the NPC does not offer hangs
        // the test.
        while (Play.main.ObjectNPC.getMissionID(Play.main.getCurrentMissionIndex(
                (Vector) Play.get(Play.main, "currentNpcMissionIDVector"))) != missionId)
            Play.key(Canvas.DOWN);
    }

    /** Takes a mission at its NPC: the menu, the mission, its detail, yes, the NPC's words. */
    private static void take(int npcId, int missionId) throws Exception {
        talkTo(npcId);
        choose("任务");
        select(missionId);
        Play.key(Canvas.FIRE);
        Play.key(Canvas.FIRE);
        // Substate 16 is the mission's confirmation and SOFT1 accepts. The NPC's words then end
        // back in substate 0.
        assertEquals(16, Play.main.GAME_SUBSTATE);
        Play.key(SOFT1);
        converse();
        assertEquals(0, Play.main.GAME_SUBSTATE);
    }

    /** Goblin ears as a pick-up adds them to the bag. */
    private static void pickUpEars(ActorPlayer p, int n) {
        for (int i = 0; i < Main.missionAllVector.size(); i++) {
            // Every entry of the catalogue must be a MissionItem, or the cast fails. Each entry
            // with id 300 is added n times.
            MissionItem ear = (MissionItem) Main.missionAllVector.elementAt(i);
            if (ear.getID() == 300)
                for (int j = 0; j < n; j++) p.bagAdd(ear, false);
        }
    }

    private static Item catalogueItem(int id) {
        for (int i = 0; i < Main.itemAllVector.size(); i++)
            if (((Item) Main.itemAllVector.elementAt(i)).getID() == id) return (Item) Main.itemAllVector.elementAt(i);
        throw new AssertionError("no item " + id);
    }

    /** Sets a title's text in a mission of an NPC (the mission's entries: {title, text}). */
    private static void detail(GameObject npc, int mission, int title, String text) {
        // Element 2 of a mission is its list of {title, text} pairs. Titles are strings, so the
        // number is compared as text.
        Vector details = (Vector) npc.getMission(mission).elementAt(2);
        for (int i = 0; i < details.size(); i++) {
            Vector d = (Vector) details.elementAt(i);
            if (d.elementAt(0).equals("" + title)) {
                d.setElementAt(text, 1);
                return;
            }
        }
        addDetail(npc, mission, title, text);
    }

    private static void addDetail(GameObject npc, int mission, int title, String text) {
        Vector d = new Vector();
        d.addElement("" + title);
        d.addElement(text);
        ((Vector) npc.getMission(mission).elementAt(2)).addElement(d);
    }

    private static void set(Object o, String name, int value) throws Exception {
        // Only the object's own class is searched, unlike Play.get, so the field must be declared
        // on ActorPlayer itself.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(o, value);
    }
}
