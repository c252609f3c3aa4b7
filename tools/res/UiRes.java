/*
 * Writes the start screens and the in-game UI into the resource folder through Res: image packs,
 * single placeholder PNGs, the title animation built in title() and a panel animation. Each call
 * writes one file.
 */
import java.io.IOException;

/** The start screens (logo, title, main menu) and the game UI that Main.loadUI loads. */
class UiRes {
    static void write() throws IOException {
        Res.pack("logo.dat", Res.png(160, 60, 0xff3060a0), Res.png(160, 60, 0xff30a060),
                Res.png(160, 60, 0xffa06030));
        title();
        byte[][] words = new byte[6][];
        // Word i adds i * 0x200a20 to the base colour, so word 5 is 0xffe072e0; no channel passes
        // 0xff, so nothing carries into the next byte.
        for (int i = 0; i < words.length; i++) words[i] = Res.png(80, 20, 0xff404040 + i * 0x200a20);
        Res.pack("menuword.dat", words);
        Res.png("about.png", 200, 100, 0xffc0c0c0);
        Res.png("select06.png", 10, 10, 0xffff0000);

        Res.Anim all = new Res.Anim();
        // Alpha 0x40 makes the 310x200 panel mostly see-through.
        int panel = all.image("uipanel.png", 310, 200, 0x40ffffff);
        for (int i = 0; i < 7; i++) {
            // Seven one-frame actions, each showing the same panel at (5, 20) with duration 0.
            all.action(new int[4], new int[] { all.frame(Res.el("Image", 5, 20, 0, 0, 310, 200, panel)), 0, 0, 0, 0, 0 });
        }
        all.write("All.dat");
        Res.png("info_equip.png", 192, 36, 0xff806040);
        // Alpha 0 leaves only the darker, opaque edge that Res.png draws.
        Res.png("select01.png", 38, 38, 0x00ffff00);
        Res.png("select03.png", 200, 18, 0x00ffff00);
        Res.pack("itemkey.dat", 3, 12, 8, 0xff808080);
        // Thirteen 16 px icons stacked in one column, 16 * 13 = 208 px high; the big sheet does
        // the same at 28 px.
        Res.png("skillicon.png", 16, 16 * 13, 0xff6080c0);
        Res.png("skillicon_big.png", 28, 28 * 13, 0xff6080c0);
        Res.png("skillBlock0.png", 20, 20, 0x00c0c0c0);
        Res.png("skillBlock1.png", 22, 22, 0x00ffff00);
        Res.png("moneybox.png", 80, 16, 0xff604020);
        Res.pack("GameStateUI.dat", Res.png(240, 36, 0x80303030), Res.png(14, 30, 0xffe02020),
                Res.png(52, 22, 0x00c0c0c0), Res.png(70, 22, 0x00c0c0c0), Res.png(14, 30, 0xff2020e0));
        Res.png("extraframe.png", 160, 20, 0xff403020);
        Res.png("number01.png", 100, 12, 0xfff0f0f0);
        Res.png("number02.png", 60, 8, 0xfff0f0f0);
        Res.png("number05.png", 150, 20, 0xfff0d040);
        Res.png("numberred.png", 100, 12, 0xfff04040);
        Res.png("icon_itemBlock.png", 36, 36, 0xff505050);
        Res.pack("talkFrame.dat", Res.png(8, 8, 0xffd0b080), Res.png(8, 8, 0xffa08050));
        Res.png("talk_background.png", 320, 80, 0xc0202020);
        Res.pack("npcMenu.dat", Res.png(12, 12, 0xffd0b080), Res.png(30, 6, 0xffa08050));
        Res.png("gundongtiao02.png", 6, 150, 0xff909090);
        Res.png("hit.png", 40, 20, 0xffffe000);
    }

    /** DNF1.dat: action 0 opens the title and leads to 1 (waits for FIRE); 2 leads to 3 (menu). */
    private static void title() throws IOException {
        Res.Anim a = new Res.Anim();
        int name = a.image("title.png", 240, 80, 0xff802020);
        // Four zero collision ints, shared by all four actions.
        int[] empty = new int[4];
        int low = a.frame(Res.el("Image", 40, 120, 0, 0, 240, 80, name));
        int high = a.frame(Res.el("Image", 40, 40, 0, 0, 240, 80, name));
        // Action 0 shows the title at y 120 for 5, then at y 40 for 5, so it rises; action 2 plays
        // the two frames in reverse at duration 3.
        a.action(empty, new int[] { low, 5, 0, 0, 0, 0 }, new int[] { high, 5, 0, 0, 0, 0 });
        a.action(empty, new int[] { high, 0, 0, 0, 0, 0 });
        a.action(empty, new int[] { high, 3, 0, 0, 0, 0 }, new int[] { low, 3, 0, 0, 0, 0 });
        // The last action holds the title higher still, at y 20.
        a.action(empty, new int[] { a.frame(Res.el("Image", 40, 20, 0, 0, 240, 80, name)), 0, 0, 0, 0, 0 });
        a.write("DNF1.dat");
    }
}
