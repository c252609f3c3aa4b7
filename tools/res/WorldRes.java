import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The world: object lists (item.it, equip.it, mission.it, player.it) and their icons, missions,
 * NPCs, the towns 0_1.m and 0_2.m, the dungeon rooms the world map opens (3_7.m, 4_2.m) and the
 * rooms their gates chain to, and the music. Object ids: items 100 + raw category, equipment
 * 200 + category, mission items 300.., monster 400, captain 401, boss 402, NPCs 501..504, gate
 * 600, wall 700, floor 701, box roadblock 229 (ROADBLOCK_BOX).
 */
class WorldRes {
    /**
     * The drop rect is 15 x 15, the same size as the drop_*.png icons.
     */
    static final int[] DROP = { 0, 0, 15, 15 };

    static void write() throws IOException {
        items();
        missions();
        npcs();
        gateAndBox();
        town("0_1", 0xff8098c0, 0xff907050, new String[][] {
                { "501", "240", "商人", "欢迎光临！药水和装备应有尽有。", "1", "1", "0", "0" },
                { "502", "360", "铁匠", "装备坏了就拿来修理。最近哥布林的耳朵很抢手。", "0", "1", "1", "0" },
                { "503", "480", "剑术导师", "想变强吗？我可以教你技能，也有任务交给你。", "0", "0", "0", "1" } },
                "999", "0_2");
        town("0_2", 0xff80b0a0, 0xff908060, new String[][] {
                { "504", "320", "杂货商", "这里是城镇的西区，要买点什么吗？", "1", "1", "0", "0" } },
                "0_1", null);
        dungeon("3", 7, 0xff303848, 0xff484038);
        dungeon("4", 2, 0xff402830, 0xff503030);
        Res.midi("0.mid", 60);
        Res.midi("1.mid", 45);
    }

    /**
     * Item keeps records 0, 1, 4, 5, 12 and 17 of item.it (icons 0-5) and the last one (icon 0),
     * and a record's raw category is its index, so itemAllVector index == Item category, as the
     * save and the monster drop (getRand(0, 6)) assume. The other records are empty fillers.
     * Properties: name, raw category, fall %, price, cd s, max count, effect s, description.
     */
    static void items() throws IOException {
        Res.png("drop_item.png", 15, 15, 0xffe0c040);
        Res.png("drop_equip.png", 15, 15, 0xff40a0e0);
        Res.png("drop_mission.png", 15, 15, 0xff40c060);
        // Twenty records so that index 19 (gold) exists; null slots are written as records with no
        // properties.
        String[][] used = new String[20][];
        used[0] = new String[] { "财运金币", "0", "10", "50", "5", "10", "0", "一半机会回复30%生命，一半机会遭雷击" };
        used[1] = new String[] { "复活币", "1", "5", "200", "0", "1", "0", "死亡后原地满血复活" };
        used[4] = new String[] { "生命药水", "4", "30", "30", "3", "20", "0", "回复10%生命" };
        used[5] = new String[] { "魔法药水", "5", "30", "30", "3", "20", "0", "回复10%魔法" };
        used[12] = new String[] { "力量药剂", "12", "10", "80", "15", "10", "15", "物理攻击提高10%，持续15秒" };
        used[17] = new String[] { "智慧药剂", "17", "10", "80", "35", "10", "35", "魔法攻击提高10%，持续35秒" };
        used[19] = new String[] { "金币", "19", "40", "50", "0", "99", "0", "拾取后获得金钱" };
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeInt(used.length);
        for (int i = 0; i < used.length; i++)
            rec(o, 100 + i, "drop_item.png", 0, 19, used[i] == null ? new String[0] : used[i], DROP, null);
        Res.file("item.it", b.toByteArray());
        Res.pack("item_icon_small.dat", 6, 14, 14, 0xffe0a040);
        Res.pack("item_icon_big.dat", 6, 28, 28, 0xffe0a040);

        // Equipment: category, name, level, fall %, price, endure, grade, str, int, +HP/s,
        // +MP/s, phys atk, phys def, magic atk, magic def, description. Record i has category i:
        // loadItem fills slot i from record i, and a save stores the category as the record index.
        // The numbers are what Equipment.setFromRms computes for a level 1 gray piece of that
        // category (price 20, endure 10; str, phys atk, phys def, magic atk, magic def below),
        // so a worn or bought piece reads the same after a save and "continue".
        String[] names = { "铁剑", "皮肩甲", "皮甲", "皮护腿", "皮腰带", "皮靴" };
        // Per piece, in the order of names: str, phys atk, phys def, magic atk, magic def.
        int[][] stat = { { 2, 10, 0, 5, 0 }, { 5, 0, 5, 0, 0 }, { 1, 0, 10, 0, 2 }, { 1, 0, 8, 0, 0 },
                { 1, 0, 0, 0, 5 }, { 1, 0, 2, 0, 2 } };
        b = new ByteArrayOutputStream();
        o = new DataOutputStream(b);
        o.writeInt(names.length);
        for (int i = 0; i < names.length; i++) {
            int[] v = stat[i];
            rec(o, 200 + i, "drop_equip.png", 0, 21, new String[] { "" + i, names[i], "1", "10", "20", "10", "0",
                    "" + v[0], "1", "0", "0", "" + v[1], "" + v[2], "" + v[3], "" + v[4],
                    "新手用的" + names[i] + "。" }, DROP, null);
            // The icons are named by category: 0.png to 5.png.
            Res.png(i + ".png", 28, 28, 0xff4080c0 + i * 0x101000);
        }
        Res.file("equip.it", b.toByteArray());

        // Mission items: name, category (= record index, used by the save), icon, max count, text.
        b = new ByteArrayOutputStream();
        o = new DataOutputStream(b);
        // The record count must match the two rec calls below.
        o.writeInt(2);
        rec(o, 300, "drop_mission.png", 0, 22, new String[] { "哥布林的耳朵", "0", "0", "10", "哥布林的耳朵。" }, DROP, null);
        rec(o, 301, "drop_mission.png", 0, 22, new String[] { "头目的徽章", "1", "1", "1", "头目的徽章。" }, DROP, null);
        Res.file("mission.it", b.toByteArray());
        Res.pack("missionitem.dat", Res.png(28, 28, 0xff40c060), Res.png(28, 28, 0xff60a0a0));

        // The player: level, HP, MP, str, int, exp to next level, phys atk, phys def, magic atk,
        // magic def, money, far weapon. All are numbers: calFinalProperty parses every entry.
        b = new ByteArrayOutputStream();
        o = new DataOutputStream(b);
        o.writeInt(1);
        String[] player = { "1", "300", "100", "10", "8", "300", "20", "10", "15", "8", "1000", "0" };
        // Type 1 (animation) with category 4; the player has no drop rect.
        rec(o, 1, "player.dat", 1, 4, player, null, null);
        Res.file("player.it", b.toByteArray());
    }

    /**
     * mis_N.mi: name, then titles (Variable.MISSION_*) with text. Map id 1 is region 0
     * (mapLevelRange[0][2]); map level 0 is the first difficulty. Ids in the "category_id_name"
     * fields: monster 400, item 104/105/101, mission item 300, NPCs 502/503.
     */
    static void missions() throws IOException {
        // The trailing title, text pairs are added after the fixed titles.
        mission(1, "清理哥布林", "17_503_剑术导师", 0, 0, new String[] { "洛兰深处出现了哥布林，去消灭5只吧。",
                "消灭5只哥布林后再来找我。", "干得好！这是你的报酬。", "在洛兰深处(普通级)消灭5只哥布林。" },
                "200", "300", "19_104_生命药水", 8, "6_400_哥布林", 9, "5");
        mission(2, "连击试炼", "17_503_剑术导师", 1, 4, new String[] { "在洛兰深处打出10连击，再击败哥布林王给我看。",
                "打出10连击，再击败哥布林王。", "漂亮的连击！", "在洛兰深处(普通级)打出10连击并击败哥布林王。" },
                "150", "200", "19_105_魔法药水", 16, "10");
        mission(3, "收集耳朵", "17_502_铁匠", 1, 5, new String[] { "帮我收集3只哥布林的耳朵。",
                "收集3只哥布林的耳朵后交给我。", "耳朵收到了，谢谢！", "在洛兰深处(普通级)收集3只哥布林的耳朵交给铁匠。" },
                "150", "250", "19_101_复活币", 17, "22_300_哥布林的耳朵", 19, "3");
    }

    /**
     * npc: the giver (title 12, "17_id_name"); chat: start, taken, finish, description; more:
     * further title, text pairs. Title 7 (repeatable) 0, 10 (level) 1, 13 map id 1, 20 level 0.
     */
    static void mission(int n, String name, String npc, int type, int category, String[] chat, String exp, String money,
            String reward, Object... more) throws IOException {
        // Titles and texts alternate here as in more; a non-Integer title or non-String text in
        // more fails the cast below.
        Object[] t = { 0, chat[0], 1, chat[1], 2, chat[2], 3, exp, 4, money, 5, reward, 6, chat[3], 7, "0", 10, "1",
                11, "" + type, 12, npc, 13, "1", 14, "" + category, 20, "0" };
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeUTF(name);
        // Counts pairs: t holds 14, so mission 1 with four extra entries writes 16.
        o.writeInt((t.length + more.length) / 2);
        for (Object[] list : new Object[][] { t, more })
            for (int i = 0; i < list.length; i += 2) {
                o.writeInt((Integer) list[i]);
                o.writeUTF((String) list[i + 1]);
            }
        Res.file("mis_" + n + ".mi", b.toByteArray());
    }

    /** NPC animations: action 0 plain, action 1 with the mission mark (setNpcMissionIcon). */
    static void npcs() throws IOException {
        String[] names = { "npc01", "npc02", "npc03", "npc04" };
        int[] portrait = { 1, 2, 5, 6 }; // Main.loadNpc: npc01->1, npc02->2, npc03->5, npc04->6
        int[] colour = { 0xffc08040, 0xffe0b090, 0xff60a0a0, 0xffa060c0 };
        for (int i = 0; i < names.length; i++) {
            int argb = colour[i];
            Res.Anim a = new Res.Anim();
            int body = a.image(names[i] + ".png", 32, 48, argb);
            int mark = a.image("npc_mark.png", 12, 12, 0xfff0e060);
            Object[] e = Res.el("Image", -16, -48, 0, 0, 32, 48, body);
            int[] c = { -16, -8, 32, 8 };
            a.action(c, new int[] { a.frame(e), 0, 0, 0, 0, 0 });
            // Action 1 adds the mark above the head, at y -64 to -52.
            a.action(c, new int[] { a.frame(e, Res.el("Image", -6, -64, 0, 0, 12, 12, mark)), 0, 0, 0, 0, 0 });
            a.write(names[i] + ".dat");
            // The portrait name is the number from the table above with a 1 appended, e.g.
            // npc011.png for npc01.
            Res.png("npc0" + portrait[i] + "1.png", 40, 60, argb);
        }
    }

    /**
     * door.dat, 12 actions in the order of Variable.DOOR_*: open blue, open red, shut, for right,
     * left, up and down. box.dat: the 24 monster actions of a breakable box, each one frame with a
     * defence rect at the height ActorRes gives the actors (y -48..-18), so that attacks hit it.
     */
    static void gateAndBox() throws IOException {
        Res.Anim a = new Res.Anim();
        int[] f = new int[3];
        int[] argb = { 0xff4080ff, 0xffe04040, 0xff606060 };
        String[] name = { "door_blue.png", "door_red.png", "door_shut.png" };
        for (int i = 0; i < 3; i++)
            f[i] = a.frame(Res.el("Image", -16, -100, 0, 0, 32, 125, a.image(name[i], 32, 125, argb[i])));
        // Action i uses frame i % 3, so every direction gets the blue, red, shut order.
        for (int i = 0; i < 12; i++) a.action(new int[] { -16, -60, 32, 125 }, new int[] { f[i % 3], 0, 0, 0, 0, 0 });
        a.write("door.dat");

        Res.Anim box = new Res.Anim();
        int img = box.image("box.png", 30, 30, 0xff906030);
        // The Defince rect covers y -48 to -18, the same band as the actors' rects.
        int fr = box.frame(Res.el("Image", -15, -30, 0, 0, 30, 30, img), Res.el("Defince", -15, -48, 0, 0, 30, 30, 0));
        // Twenty-four actions, as many as the 12 monster actions doubled for both facings, since
        // the box is loaded like a monster.
        for (int i = 0; i < 24; i++) box.action(new int[] { -15, -8, 30, 8 }, new int[] { fr, 2, 0, 0, 0, 0 });
        box.write("box.dat");
    }

    /**
     * A town 640 wide: NPCs {id, x, name, chat, buy, sell, repair, skill} at the back (y 215),
     * where the player (brought in at y 250 by TransportInTown) walks up to them; a gate at each end.
     */
    static void town(String name, int wall, int floor, String[][] npcs, String right, String left) throws IOException {
        M m = new M(name, wall, floor);
        String[] npc = { "npc01.dat", "npc02.dat", "npc03.dat", "npc04.dat" };
        int[][] missions = { {}, { 3 }, { 1, 2 }, {} };
        for (String[] n : npcs) {
            // Ids 501-504 index npc and missions; any other id throws.
            int i = Integer.parseInt(n[0]) - 501;
            // Category 17 marks the NPCs; the mission numbers come from the missions table, by the
            // same index.
            m.obj(501 + i, npc[i], 1, 17, new String[0], null, missions[i]);
        }
        m.obj(600, "door.dat", 1, 3, new String[0], null, new int[0]);
        m.ground(640);
        for (String[] n : npcs)
            m.put(Integer.parseInt(n[0]), Integer.parseInt(n[1]), 215, -1, n[2], n[3], n[4], n[5], n[6], n[7]);
        // The right gate uses action 0 and leads to the map in right; the left gate (action 3) is
        // placed only when left is given.
        m.put(600, 600, 250, 0, right, "0");
        if (left != null) m.put(600, 40, 250, 3, left, "0");
        m.write(640);
    }

    /**
     * Three rooms: first (the name the world map gives, e.g. 3_7), first+1, and first+2 with
     * monsters, the captain and the boss, whose death ends the stage. Doors start shut (action 2
     * right, 5 left) and open when the room is cleared (Actor.setDoorOpen); property 1 is 1 for
     * the red door into the boss room. The first room's left door leads back to the town.
     */
    static void dungeon(String area, int first, int wall, int floor) throws IOException {
        String[] monster = { "1", "120", "0", "5", "5", "40", "18", "6", "10", "5", "15", "10000", "哥布林" };
        String[] captain = { "1", "250", "0", "8", "5", "80", "24", "8", "12", "6", "40", "50000", "哥布林头目" };
        String[] boss = { "1", "400", "0", "10", "8", "150", "30", "10", "15", "8", "100", "60000", "哥布林王" };
        String[] box = { "1", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "木箱" };
        int[][][] rooms = {
                { { 400, 300, 230 }, { 400, 420, 280 }, { 400, 520, 240 }, { 229, 200, 280 } },
                { { 400, 280, 230 }, { 400, 380, 280 }, { 400, 500, 260 } },
                { { 400, 300, 230 }, { 400, 330, 280 }, { 401, 420, 250 }, { 402, 520, 260 } } };
        for (int r = 0; r < 3; r++) {
            M m = new M(area + "_" + (first + r), wall, floor);
            m.obj(600, "door.dat", 1, 3, new String[0], null, new int[0]);
            // Each goblin drops {category 22, item 300, mission 3, quantity 1}, the ears mission 3
            // collects.
            m.obj(400, "monster01.dat", 1, 6, monster, null, new int[0], new int[] { 22, 300, 3, 1 });
            m.obj(401, "monster02.dat", 1, 14, captain, null, new int[0], new int[] { 22, 301, 0, 1 });
            m.obj(402, "monster03.dat", 1, 15, boss, null, new int[0]);
            m.obj(229, "box.dat", 1, 23, box, null, new int[0]);
            m.ground(640);
            // Action 5 is the shut left door; room 0 leads back to 0_1, and later rooms to the one
            // before.
            m.put(600, 40, 250, 5, r == 0 ? "0_1" : area + "_" + (first + r - 1), "0");
            // Action 2 is the shut right door; only the door out of room first+1 gets property
            // "1", since it leads into the boss room.
            if (r < 2) m.put(600, 600, 250, 2, area + "_" + (first + r + 1), r == 1 ? "1" : "0");
            for (int[] p : rooms[r]) m.put(p[0], p[1], p[2], -1);
            m.write(640);
        }
    }

    /**
     * One object record as Map reads it: id, image path, type (0 image, 1 animation), category,
     * properties (the reader's "image names"), collision rects, mission numbers; a template in a
     * .m adds its drops (count, 4, then category, item id, mission id, quantity each).
     */
    static void rec(DataOutputStream o, int id, String path, int type, int cat, String[] props, int[] rect, int[] mis,
            int[]... drops) throws IOException {
        o.writeInt(id);
        o.writeUTF(path);
        o.writeInt(type);
        o.writeInt(cat);
        o.writeInt(props.length);
        for (String p : props) o.writeUTF(p);
        o.writeInt(rect == null ? 0 : 1);
        if (rect != null) for (int v : rect) o.writeInt(v);
        o.writeInt(mis == null ? 0 : mis.length);
        // Without a mission list no drop block is written; with one, even an empty one, the drop
        // count and the 4 always follow.
        if (mis == null) return;
        for (int n : mis) o.writeInt(n);
        o.writeInt(drops.length);
        // Four ints per drop, so each drop array must have exactly four.
        o.writeInt(4);
        for (int[] d : drops) for (int v : d) o.writeInt(v);
    }

    /**
     * A map: templates, then layer 0 (wall and floor tiles) and layer 1, the top layer. Main draws
     * the map 80 px up; height 300 gives the walking band y 195-290 (Actor.moveUp/moveDown), so
     * the band shows at screen y 115-210 above the HUD, and a town places the player at y 250.
     */
    static class M {
        String name, theme;
        int wall, floor, templates, layer;
        int[] placed = new int[2];
        ByteArrayOutputStream tb = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(tb);
        ByteArrayOutputStream[] lb = { new ByteArrayOutputStream(), new ByteArrayOutputStream() };

        M(String name, int wall, int floor) {
            this.name = name;
            // Towns take their theme from the third character and dungeons from the first: 0_1
            // gives town1 and 3_7 gives cave3, so all rooms of one area share their tile PNGs.
            this.theme = (name.startsWith("0") ? "town" : "cave") + name.charAt(name.startsWith("0") ? 2 : 0);
            this.wall = wall;
            this.floor = floor;
        }

        void obj(int id, String path, int type, int cat, String[] props, int[] rect, int[] mis, int[]... drops)
                throws IOException {
            rec(t, id, path, type, cat, props, rect, mis, drops);
            templates++;
        }

        /** The wall (y 0-195) and the floor the actors walk on (drawn down to y 320) in 320-wide tiles. */
        void ground(int w) throws IOException {
            obj(700, theme + "_wall.png", 0, 0, new String[0], null, new int[0]);
            obj(701, theme + "_floor.png", 0, 0, new String[0], null, new int[0]);
            Res.png(theme + "_wall.png", 320, 195, wall);
            Res.png(theme + "_floor.png", 320, 125, floor);
            // For w 640 this lays two tiles of each kind, at x 0 and 320.
            for (int x = 0; x < w; x += 320) {
                put(700, x, 0, -1);
                put(701, x, 195, -1);
            }
            // Every later put goes to the top layer, so placements must come after ground.
            layer = 1;
        }

        /** A placement: template id, x, y, action (-1 none), text properties. */
        void put(int id, int x, int y, int action, String... props) throws IOException {
            DataOutputStream l = new DataOutputStream(lb[layer]);
            l.writeInt(id);
            // Flags whether an action int follows.
            l.writeInt(action < 0 ? 0 : 1);
            l.writeInt(x);
            l.writeInt(y);
            if (action >= 0) l.writeInt(action);
            l.writeInt(props.length > 0 ? 1 : 0);
            if (props.length > 0) l.writeInt(props.length);
            for (String p : props) l.writeUTF(p);
            placed[layer]++;
        }

        void write(int w) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeInt(templates);
            o.write(tb.toByteArray());
            o.writeInt(w);
            // Height 300, then two layers.
            o.writeInt(300);
            o.writeInt(2);
            for (int i = 0; i < 2; i++) {
                o.writeInt(placed[i]);
                o.write(lb[i].toByteArray());
            }
            Res.file(name + ".m", b.toByteArray());
        }
    }
}
