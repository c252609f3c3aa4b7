/*
 * Drives a running game from a new game in each test: keys reach Play.main through keyPressed and
 * keyReleased or Play.key, and because the game loop runs on its own thread, every outcome is
 * polled with Play.waitFor. enter builds on newGame and load. load asks Main to load a room and
 * then blocks in waitForMap until the state, the substate and the map name show play in that room.
 * monsters, door and Play.get read Main's current map again on each call, so they follow room
 * changes. beside, kill, waitIdle and hold place and move the player for fights, and paused holds
 * the loop still while the map is changed directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The world map behind the "999" gate, the dungeon rooms and their fights, the boss, the result
 * screen and death, played through Main's keys from a new game.
 */
public class DungeonTest {
    /**
     * The player starts a few steps left of the gate at x 540, and RIGHT stays pressed until
     * substate 34 shows, so the walk itself carries the player into the gate before the key is
     * released. The world map then offers regions 0 to 3 from level 15, plus region 8 from
     * setWorldMapLevelOpen, and the difficulty keys pass over what is shut.
     */
    @Test
    public void theGateOpensTheWorldMapWhoseRegionAndDifficultyLeadIntoTheirDungeon() throws Exception {
        ActorPlayer p = newGame();
        p.setLevel(15, true);
        p.setWorldMapLevelOpen(8, 1); // as a boss killed on region 8's first difficulty opens it
        // Sound on (0), so the room's music player gets built and the last wait can see it.
        Main.nSound = 0;
        p.setX(540); // a few steps before the gate
        Play.main.keyPressed(Play.main.getKeyCode(Canvas.RIGHT));
        Play.waitFor("the world map", new Play.Condition() {
            public boolean holds() {
                return Play.main.GAME_SUBSTATE == 34;
            }
        });
        Play.main.keyReleased(Play.main.getKeyCode(Canvas.RIGHT));
        // properWorldMap holds region numbers as strings in ascending order, so region 8 follows 3
        // directly.
        assertEquals("the regions opened at level 15", Arrays.asList("0", "1", "2", "3", "8"),
                Play.get(Play.main, "properWorldMap"));
        Play.key(Canvas.LEFT);
        // worldMapIndex holds the region number itself: LEFT from the first entry lands on the
        // fifth, whose number is 8.
        assertEquals("left wraps to the last region", 8, p.worldMapIndex);
        // DOWN moves from the region row to the difficulty row, and the RIGHT and LEFT presses
        // after it change worldMapLevelIndex.
        Play.key(Canvas.DOWN);
        Play.key(Canvas.RIGHT);
        assertEquals("the opened second difficulty", 1, p.worldMapLevelIndex);
        Play.key(Canvas.RIGHT);
        // From difficulty 1, the next RIGHT passes the shut difficulties and wraps round to 0.
        assertEquals("the shut third difficulty is skipped", 0, p.worldMapLevelIndex);
        Play.key(Canvas.LEFT);
        assertEquals(1, p.worldMapLevelIndex);
        Play.key(Canvas.FIRE);
        // Region 8 at difficulty 1 leads into room 4_2.m, which starts with three category 6
        // monsters.
        Map map = waitForMap("4_2.m");
        assertEquals(8, p.worldMapIndex);
        assertEquals(1, p.worldMapLevelIndex);
        assertEquals("monsters in the first room", 3, map.getObjectsByCategory(6).size());
        // (the headless host has no audio line, so the player is made but cannot sound)
        Play.waitFor("/1.mid to play", new Play.Condition() {
            public boolean holds() throws Exception {
                return Play.get(Play.main, "g_soundPlayer") != null;
            }
        });
    }

    /**
     * RIGHT for 400 ms and then DOWN for 300 ms must change x and then y, y being depth on the
     * floor. Each of the first two monsters then takes three FIRE presses from close by.
     */
    @Test
    public void walkAttackAndChainACombo() throws Exception {
        ActorPlayer p = enter("3_7");
        int x = p.getX(), y = p.getY();
        hold(Canvas.RIGHT, 400);
        hold(Canvas.DOWN, 300);
        assertTrue("walks right", p.getX() > x);
        assertTrue("walks down in depth", p.getY() > y);
        Vector monsters = monsters();
        for (int i = 0; i < 2; i++) {
            ActorMonster m = (ActorMonster) monsters.elementAt(i);
            int hp = m.getCurrentHealth();
            beside(p, m);
            Play.key(Canvas.FIRE);
            Play.key(Canvas.FIRE);
            Play.key(Canvas.FIRE);
            assertTrue("monster " + i + " is hurt", m.getCurrentHealth() < hp);
            // The live link count may already have fallen back by the time this runs, so the best
            // count recorded so far also passes.
            assertTrue("the combo count shows", p.getSkillLinkCount() >= 2 || p.getMaxSkillLinkCount() >= 2);
            // The next monster's combo must start from an idle player, or its first FIRE would
            // land inside the attack still running.
            waitIdle(p);
        }
        assertTrue("the best combo chains three attacks", p.getMaxSkillLinkCount() >= 3);
    }

    /**
     * Keys 1, 3, 7 and 9 play skill slots 0 to 3 in turn beside a monster, and each skill is
     * checked for its action, its MP and a hit.
     */
    @Test
    public void skillsOnKeys1379SpendMp() throws Exception {
        ActorPlayer p = enter("3_7");
        int[] keys = { Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM7, Canvas.KEY_NUM9 };
        Vector monsters = monsters();
        for (int i = 0; i < keys.length; i++) {
            // i % 2 takes turns between the first two monsters: slots 0 and 2 strike monster 0,
            // and slots 1 and 3 strike monster 1.
            ActorMonster m = (ActorMonster) monsters.elementAt(i % 2);
            // Health far above any hit keeps the monster alive, so the later check against 10000
            // can only fail when no damage landed.
            m.setCurrentHealth(10000);
            beside(p, m);
            int mp = p.getMp();
            int cost = p.skillManager.currentSkill[i].getConsumeMp();
            Play.key(keys[i]);
            assertEquals("skill " + i + " plays", p.skillManager.currentSkill[i].getActionId(), p.getActionIndex() % 13);
            // The MP drop must lie between cost - 2 and cost: a skill costing 15 passes with a
            // drop of 13, 14 or 15.
            assertTrue("skill " + i + " spends its MP", mp - p.getMp() >= cost - 2 && mp - p.getMp() <= cost);
            waitIdle(p);
            assertTrue("skill " + i + " hits", m.getCurrentHealth() < 10000);
        }
    }

    /** A skill's MP cost grows 5% a level: 15 at level 1 is 16 at level 3. */
    @Test
    public void skillMpCostGrowsWithItsLevel() throws Exception {
        Skill s = newGame().skillManager.currentSkill[0];
        s.setLevel(3);
        assertEquals(16, s.getConsumeMp());
    }

    /** During the first attack a skill that does not link from it (key 9) is refused for free. */
    @Test
    public void aSkillThatDoesNotFollowTheAttackIsRefused() throws Exception {
        final ActorPlayer p = enter("3_7");
        beside(p, (ActorMonster) monsters().elementAt(0));
        // FIRE is pressed but not released, so the player stays in state 2, the first attack,
        // while the other skill is chosen.
        Play.main.keyPressed(Play.main.getKeyCode(Canvas.FIRE));
        Play.waitFor("the first attack", new Play.Condition() {
            public boolean holds() {
                return p.getCurrentState() == 2;
            }
        });
        int mp = p.getMp();
        // Slot 3 is the skill that key 9 plays. The release that follows lets the attack end, and
        // the MP and cooldown checks then show the skill never ran.
        p.setSkill(3);
        Play.main.keyReleased(Play.main.getKeyCode(Canvas.FIRE));
        assertEquals(mp, p.getMp());
        assertFalse(p.skillManager.isCd(3));
    }

    @Test
    public void quickItemsOnStarZeroPoundHeal() throws Exception {
        // Three potions go into the bag and the quick keys are bound to bag slots. HP and MP are
        // lowered first, so each use shows as a rise.
        ActorPlayer p = enter("3_7");
        Vector monsters = monsters(); // out of reach, as ActorMonster.cycle freezes them 300 px away, so no hit stops a heal
        for (int i = 0; i < monsters.size(); i++) ((ActorMonster) monsters.elementAt(i)).setX(p.getX() + 300);
        p.bagAdd(new Item((Item) Main.itemAllVector.elementAt(2)), false); // HP potion, as the shop adds it
        p.bagAdd(new Item((Item) Main.itemAllVector.elementAt(2)), false);
        p.bagAdd(new Item((Item) Main.itemAllVector.elementAt(3)), false); // MP potion
        // the quick keys *, 0 and # as the bag binds them (Main.keyPressedBagItem_Detail)
        p.itemAppend[0] = 0;
        // The two HP potions stack in bag slot 0 and the MP potion sits in slot 1, so * and # both
        // draw on the same HP stack.
        p.itemAppend[1] = 1;
        p.itemAppend[2] = 0;
        p.setHp(100);
        p.setMp(10);
        Play.key(Canvas.KEY_STAR);
        // From HP 100, a rise to 130 or more shows the potion healed at least 30.
        assertTrue("* heals", p.getHp() >= 130);
        Play.key(Canvas.KEY_NUM0);
        assertTrue("0 restores MP", p.getMp() >= 20);
        int hp = p.getHp();
        Play.key(Canvas.KEY_POUND);
        // Straight after *, # finds the shared stack still cooling down, so HP rises by less than
        // 30.
        assertTrue("# waits for the potion's cooldown", p.getHp() < hp + 30);
        // The cooldown belongs to the stack in bag slot 0, the Item both keys point at.
        final Item potion = (Item) p.itemBagVector.elementAt(0);
        Play.waitFor("the cooldown", new Play.Condition() {
            public boolean holds() {
                return !potion.isCd();
            }
        });
        hp = p.getHp();
        Play.key(Canvas.KEY_POUND);
        assertTrue("# heals", p.getHp() >= hp + 30);
        // The stack stays in slot 0 with count 0 once both potions are used.
        assertEquals("both HP potions used", 0, ((Item) p.itemBagVector.elementAt(0)).getCount());
    }

    /**
     * Two kills in room 3_7, each worth 40 experience, then the dead leave the map; experience is
     * property 5 and level is property 0.
     */
    @Test
    public void killingMonstersGivesExperienceAndALevelWhenItIsFull() throws Exception {
        final ActorPlayer p = enter("3_7");
        Vector monsters = monsters();
        int exp = p.getProperty(5);
        kill(p, (ActorMonster) monsters.elementAt(0));
        assertEquals("experience from the first monster", exp + 40, p.getProperty(5));
        // Experience is set 10 short of getIntProperty(5), the amount the next level needs. The
        // second kill's 40 crosses that by 30, which gives the level 2 and the leftover checked
        // below.
        p.setProperty(5, p.getIntProperty(5) - 10);
        kill(p, (ActorMonster) monsters.elementAt(1));
        assertEquals("a level up", 2, p.getProperty(0));
        assertEquals("the experience left over", 30, p.getProperty(5));
        assertEquals("two kills counted", 2, p.getKillMonsterCount());
        // monsters() is read again on each poll; room 3_7 starts with three, so one left means
        // both dead monsters are gone.
        Play.waitFor("the dead monsters leave", new Play.Condition() {
            public boolean holds() {
                return monsters().size() == 1;
            }
        });
    }

    /**
     * An item, a piece of equipment and a mission item are each placed where a drop would fall,
     * then picked up with FIRE.
     */
    @Test
    public void dropsOfItemsEquipmentAndMissionItemsArePickedUp() throws Exception {
        ActorPlayer p = enter("3_7");
        final Map map = (Map) Play.get(Play.main, "map");
        Equipment e;
        // setLevel returns false when it refuses the level, so fresh copies of catalogue entry 1
        // are made until one takes the player's level.
        do {
            e = new Equipment((Equipment) Main.equipAllVector.elementAt(1), 0, 0);
        } while (!e.setLevel(p.getProperty(0)));
        GameObject[] drops = { new Item((Item) Main.itemAllVector.elementAt(2), 0, 0), e,
                new MissionItem((MissionItem) Main.missionAllVector.elementAt(0), 0, 0) };
        for (int i = 0; i < drops.length; i++) {
            // where a monster dying at the player's feet drops it (ActorMonster.dropSomething)
            final GameObject drop = drops[i];
            drop.setX(p.getX() - 15);
            drop.setY(p.getY() - 15);
            // The top layer is changed while the loop is held still, so the loop never walks the
            // list as it grows.
            paused(() -> map.addMapItemOnTopLayer(drop, drop.getCategory()));
            // (a monster passing over the drop takes the press as an attack: press again)
            for (int k = 0; k < 3 && map.getTopLayerObjects().contains(drop); k++) {
                waitIdle(p);
                Play.key(Canvas.FIRE);
            }
            assertFalse("drop " + i + " picked up", map.getTopLayerObjects().contains(drop));
            // Walking left moves the player, and the next drop is placed relative to the new
            // position.
            hold(Canvas.LEFT, 300);
        }
        // One HP potion sits in item slot 0; the equipment and the mission item land in their own
        // bags.
        assertEquals(1, p.itemGet(0).getCount());
        assertNotNull("equipment in the bag", p.equipGet(0));
        assertNotNull("mission item in the bag", p.missionGet(0));
    }

    /**
     * Rooms 3_7 and 3_8 each have a door at x 600. Clearing the room opens it, and walking through
     * loads the next room, ending in 3_9.
     */
    @Test
    public void doorsOpenWhenTheRoomIsClearedAndLeadToTheNextRoom() throws Exception {
        ActorPlayer p = enter("3_7");
        for (String next : new String[] { "3_8.m", "3_9.m" }) {
            GameObject door = door(600);
            int shut = door.getActionIndex();
            Vector monsters = monsters();
            // Every monster but the first is set dead directly, with health 0 and state 7, so the
            // one left decides whether the door opens.
            for (int i = 1; i < monsters.size(); i++) {
                ActorMonster m = (ActorMonster) monsters.elementAt(i);
                m.setCurrentHealth(0);
                m.setCurrentState(7);
            }
            Play.waitFor("the others leave", new Play.Condition() {
                public boolean holds() {
                    return monsters().size() == 1;
                }
            });
            // The door's action index stays unchanged while that one monster lives.
            assertEquals("shut while a monster lives", shut, door.getActionIndex());
            // The list read above still holds the survivor at index 0, even though the map has
            // dropped the others.
            kill(p, (ActorMonster) monsters.elementAt(0));
            Play.waitFor("the door opens", new Play.Condition() {
                public boolean holds() {
                    // door(600) is looked up again on each poll, and the door counts as open once
                    // its action index is no longer 2.
                    return door(600).getActionIndex() != 2;
                }
            });
            // The player walks right from x 560 with RIGHT held until the next room has loaded,
            // and only then releases it.
            p.setX(560); // a few steps before the door
            Play.main.keyPressed(Play.main.getKeyCode(Canvas.RIGHT));
            waitForMap(next);
            Play.main.keyReleased(Play.main.getKeyCode(Canvas.RIGHT));
        }
        Map map = (Map) Play.get(Play.main, "map");
        // The last room, 3_9, holds one captain (category 14) and one boss (category 15).
        assertEquals("the captain", 1, map.getObjectsByCategory(14).size());
        assertEquals("the boss", 1, map.getObjectsByCategory(15).size());
    }

    @Test
    public void theBossDiesThenTheCountdownTheResultAndBackToTown() throws Exception {
        ActorPlayer p = enter("3_9");
        Map map = (Map) Play.get(Play.main, "map");
        // The boss is the only category 15 object in room 3_9.
        ActorMonster boss = (ActorMonster) map.getObjectsByCategory(15).elementAt(0);
        kill(p, boss);
        Play.waitFor("the countdown", new Play.Condition() {
            public boolean holds() {
                return Actor.isReadToGameResault;
            }
        });
        // The boss's death also takes the captain and the remaining monsters, so categories 6, 14
        // and 15 all empty out.
        Play.waitFor("the captain and monsters die with the boss", new Play.Condition() {
            public boolean holds() {
                return monsters().size() == 0;
            }
        });
        // mapLevel is indexed by region, then difficulty; the kill sets region 0's second
        // difficulty to 1.
        assertEquals("the next difficulty opens", 1, p.mapLevel[0][1]);
        set(Play.main, "LoadingTime", Long.valueOf(14000)); // the 15 s countdown near its end
        Play.waitFor("the result screen", new Play.Condition() {
            public boolean holds() {
                return Play.main.GAME_SUBSTATE == 20;
            }
        });
        // The result screen is painted into a 320 x 240 image. A pixel counts as lit when its RGB
        // bits, with alpha masked off, are not all zero, and more than 1000 of the 76800 pixels
        // must be lit.
        Image screen = Image.createImage(320, 240);
        Play.main.paint(screen.getGraphics());
        int[] rgb = new int[320 * 240];
        screen.getRGB(rgb, 0, 320, 0, 0, 320, 240);
        int lit = 0;
        for (int c : rgb) if ((c & 0xffffff) != 0) lit++;
        assertTrue("the result screen is not black", lit > 1000);
        // The right soft key leaves the result screen for the town map 0_1.
        Play.key(Main.KEY_SOFT2);
        waitForMap("0_1.m");
    }

    /**
     * With a relive coin, the menu at substate 36 revives the player in place; without one, the
     * menu at 37 sends the player to town.
     */
    @Test
    public void deathOffersTheReliveCoinOrTheWayBackToTown() throws Exception {
        final ActorPlayer p = enter("3_7");
        p.bagAdd(new Item((Item) Main.itemAllVector.elementAt(1)), false); // relive coin
        p.setHp(0); // as the last of a monster's blows (ActorMonster.processAttack)
        Play.waitFor("the relive menu", new Play.Condition() {
            public boolean holds() {
                return Play.main.GAME_SUBSTATE == 36;
            }
        });
        // The left soft key spends the coin: play resumes at substate 0, with HP equal to property
        // 1, the maximum.
        Play.key(Main.KEY_SOFT1);
        assertEquals("back in the fight", 0, Play.main.GAME_SUBSTATE);
        assertEquals("full HP", p.getProperty(1), p.getHp());
        assertFalse("the coin is spent", p.isHaveReliveCoin());
        p.setHp(0);
        Play.waitFor("the death menu without a coin", new Play.Condition() {
            public boolean holds() {
                return Play.main.GAME_SUBSTATE == 37;
            }
        });
        Play.key(Canvas.FIRE);
        waitForMap("0_1.m");
        // The expected value uses integer division, so a maximum of 205 HP would give 20.
        assertEquals("the weak relive", p.getProperty(1) / 10, p.getHp());
    }

    /**
     * Mended fault: the monster level was compared with mapLevelRange[..][1] first, so a player
     * inside the range always met monsters of the range's lowest level.
     */
    @Test
    public void monstersTakeThePlayersLevelPlusTheDifficultyInsideTheRegionRange() throws Exception {
        ActorPlayer p = newGame();
        p.setLevel(5, true);
        p.worldMapIndex = 2; // levels 4-10
        p.worldMapLevelIndex = 1;
        Map map = load("3_9");
        // Player level 5 plus difficulty 1 makes 6, which lies inside region 2's range of 4 to 10,
        // so the monster keeps level 6.
        assertEquals(6, ((ActorMonster) map.getObjectsByCategory(6).elementAt(0)).getProperty(0));
        assertEquals("the boss two above", 8, ((ActorMonster) map.getObjectsByCategory(15).elementAt(0)).getProperty(0));
    }

    /**
     * Play.start runs the game first. Actor's static result and boss flags are then cleared, since
     * they would otherwise carry an earlier test's boss kill, and the frame time is set to 80 for
     * every test.
     */
    private static ActorPlayer newGame() throws Exception {
        Play.start();
        Actor.isReadToGameResault = false;
        Actor.isBossKilled = false;
        Main.TIME_PER_FRAME = 80;
        return Play.newGame();
    }

    /** A new game, then a dungeon room loaded as a gate loads it (Main.processCollision). */
    private static ActorPlayer enter(String room) throws Exception {
        ActorPlayer p = newGame();
        load(room);
        return p;
    }

    /**
     * Resets the player's TransportState, names the room for Main to load, switches Main to state
     * 3 and waits for the map. room is given without the .m that getMapName reports.
     */
    private static Map load(String room) throws Exception {
        ((ActorPlayer) Play.get(Play.main, "actorCharactor")).TransportState = 0;
        Play.call(Play.main, "setMapToLoad", room);
        Play.call(Play.main, "setCurrentState", Integer.valueOf(3));
        return waitForMap(room + ".m");
    }

    /**
     * Polls until Main is in state 2 and substate 0 with a map of that name; the map is read again
     * after the wait and returned.
     */
    private static Map waitForMap(final String name) throws Exception {
        Play.waitFor(name, new Play.Condition() {
            public boolean holds() throws Exception {
                Map map = (Map) Play.get(Play.main, "map");
                return Play.state() == 2 && Play.main.GAME_SUBSTATE == 0 && map != null && name.equals(map.getMapName());
            }
        });
        return (Map) Play.get(Play.main, "map");
    }

    /**
     * Collects categories 6, 14 and 15, in that order, into a new Vector on each call, so an
     * earlier result still holds monsters that have since left the map. Reflection errors are
     * wrapped unchecked, because the Condition bodies that call this declare no checked
     * exceptions.
     */
    private static Vector monsters() {
        try {
            Map map = (Map) Play.get(Play.main, "map");
            Vector v = new Vector();
            for (int c : new int[] { 6, 14, 15 }) {
                Vector some = map.getObjectsByCategory(c);
                for (int i = 0; i < some.size(); i++) v.addElement(some.elementAt(i));
            }
            return v;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the first category 3 object standing exactly at x, or null when none does.
     */
    private static GameObject door(int x) {
        try {
            Vector v = ((Map) Play.get(Play.main, "map")).getObjectsByCategory(3);
            for (int i = 0; i < v.size(); i++)
                if (((GameObject) v.elementAt(i)).getX() == x) return (GameObject) v.elementAt(i);
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Puts the player within a sword's reach on the monster's left, facing it. */
    private static void beside(ActorPlayer p, ActorMonster m) {
        p.setFaceTo(1);
        // 40 px to the left, on the same depth line.
        p.setX(m.getX() - 40);
        p.setY(m.getY());
    }

    /** Lowers the monster's HP and strikes it until it dies. */
    private static void kill(ActorPlayer p, final ActorMonster m) throws Exception {
        // Health 1 makes any landing blow fatal. There are up to ten tries, each from an idle
        // player placed beside the monster again, since the monster may have moved.
        m.setCurrentHealth(1);
        for (int i = 0; i < 10 && m.getCurrentHealth() > 0; i++) {
            waitIdle(p);
            beside(p, m);
            Play.key(Canvas.FIRE);
        }
        Play.waitFor("the monster to die", new Play.Condition() {
            public boolean holds() {
                return m.getCurrentState() == 7;
            }
        });
    }

    /**
     * States 0 and 1 both count as idle.
     */
    private static void waitIdle(final ActorPlayer p) throws Exception {
        Play.waitFor("the player idle", new Play.Condition() {
            public boolean holds() {
                return p.getCurrentState() == 0 || p.getCurrentState() == 1;
            }
        });
    }

    /**
     * Holds the key for ms, then gives the game another 100 ms to act on the release before the
     * caller reads positions.
     */
    private static void hold(int action, long ms) throws Exception {
        Play.main.keyPressed(Play.main.getKeyCode(action));
        Thread.sleep(ms);
        Play.main.keyReleased(Play.main.getKeyCode(action));
        Thread.sleep(100);
    }

    /** Runs r while the game loop stands still, so that the map is not changed under it. */
    private static void paused(Runnable r) throws Exception {
        // The 200 ms let the loop reach the pause before r runs, and finally clears the flag even
        // if r throws.
        Play.main.showPause = true;
        Thread.sleep(200);
        try {
            r.run();
        } finally {
            Play.main.showPause = false;
        }
    }

    /**
     * getDeclaredField finds only fields declared on o's own class, not inherited ones.
     */
    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
