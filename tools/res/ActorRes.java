import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The actors: player.dat and weapon01.dat (ActorPlayer, actions 0-12 facing right, 13-25 the same
 * facing left), monster01-03.dat (ActorMonster, actions 0-11 right, 12-23 left), the skill, level-up
 * and boss effects, monsterui.dat and the monster icons. The anchor is at the feet. Left actions
 * reuse the right frames with rotate state 2 (mirrored) and the x offsets negated.
 */
class ActorRes {
    /** Poses: the body's shift {x, y} from standing; DOWN lies on the ground. */
    static final int STAND = 0, STEP = 1, BACK = 2, FORE = 3, HURT = 4, DOWN = 5;
    /**
     * Indexed by the pose constants above, so rows must stay in that order.
     */
    static final int[][] SHIFT = { { 0, 0 }, { 0, -2 }, { -3, 0 }, { 3, 0 }, { -4, 2 }, { 0, 0 } };
    static final int BODY = 0, WEAPON = 1, EFFECT = 2;

    /*
     * Frame: {pose, duration, special point, kind[, offX]}; kind 1 and 2 carry an attack rect
     * (normal, skill), -1 has no Defince rect (dying: no more hits, no second reward).
     * Special points 11-13 pick the monster's hurt action (and break roadblocks), 1 on 12 launches.
     */
    static final int[][][] PLAYER = {
        { { STAND, 5, 0, 0 } }, // 0 stand
        { { STEP, 1, 0, 0 }, { STAND, 1, 0, 0 } }, // 1 walk
        { { BACK, 1, 0, 0 }, { FORE, 0, 11, 1 }, { FORE, 2, 0, 0 }, { STAND, 0, 0, 0 } }, // 2 attack 1
        { { BACK, 1, 0, 0 }, { FORE, 0, 11, 1 }, { FORE, 2, 0, 0 }, { STAND, 0, 0, 0 } }, // 3 attack 2
        { { BACK, 2, 0, 0 }, { FORE, 0, 11, 1 }, { FORE, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 4 launcher
        { { HURT, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 5 hurt
        { { HURT, 2, 0, -1 }, { DOWN, 5, 0, -1 } }, // 6 die, the last frame stays
        { { DOWN, 3, 0, 0 }, { HURT, 1, 0, 0 }, { STAND, 0, 0, 0 } }, // 7 stand up
        { { BACK, 0, 0, 0 }, { FORE, 0, 11, 1 }, { FORE, 2, 0, 0 }, { STAND, 0, 0, 0 } }, // 8 counter
        { { BACK, 1, 0, 0 }, { FORE, 0, 12, 2 }, { FORE, 1, 0, 0 }, { FORE, 0, 12, 2 }, { FORE, 2, 0, 0 },
            { STAND, 0, 0, 0 } }, // 9 skill 0
        { { BACK, 2, 0, 0 }, { FORE, 0, 12, 2 }, { FORE, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 10 skill 1
        { { BACK, 1, 0, 0 }, { FORE, 0, 13, 2 }, { BACK, 1, 0, 0 }, { FORE, 0, 13, 2 }, { FORE, 2, 0, 0 },
            { STAND, 0, 0, 0 } }, // 11 skill 2
        { { BACK, 1, 0, 0 }, { FORE, 0, 13, 2 }, { BACK, 0, 0, 0 }, { FORE, 0, 13, 2 }, { BACK, 0, 0, 0 },
            { FORE, 0, 1, 2 }, { FORE, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 12 skill 3
    };

    /** Special point 1 marks where a ranged monster throws (ActorMonster.cycleAttack). */
    static final int[][][] MONSTER = {
        { { STAND, 4, 0, 0 } }, // 0 stand
        { { STEP, 1, 0, 0 }, { STAND, 1, 0, 0 } }, // 1 walk
        { { BACK, 2, 0, 0 }, { FORE, 0, 1, 1 }, { FORE, 2, 0, 0 }, { STAND, 0, 0, 0 } }, // 2 attack 1
        { { BACK, 3, 0, 0 }, { FORE, 0, 1, 1 }, { FORE, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 3 attack 2
        { { BACK, 4, 0, 0 }, { FORE, 0, 1, 1 }, { FORE, 1, 0, 0 }, { FORE, 0, 0, 1 }, { FORE, 3, 0, 0 },
            { STAND, 0, 0, 0 } }, // 4 attack 3
        { { HURT, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 5 hurt
        { { HURT, 2, 0, -1 }, { DOWN, 6, 0, -1 }, { DOWN, 0, 0, -1 } }, // 6 die, then removed
        { { HURT, 1, 0, 0, -8 }, { HURT, 1, 0, 0, -8 }, { DOWN, 4, 0, 0 }, { STAND, 0, 0, 0 } }, // 7 launched
        { { HURT, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 8 hurt (special point 11)
        { { HURT, 4, 0, 0 }, { STAND, 0, 0, 0 } }, // 9 hurt (12)
        { { HURT, 2, 0, 0, -4 }, { HURT, 2, 0, 0 }, { STAND, 0, 0, 0 } }, // 10 hurt (13)
        { { HURT, 1, 0, 0, -10 }, { DOWN, 3, 0, 0 }, { STAND, 0, 0, 0 } }, // 11 pushed by a level-up
    };

    static void write() throws IOException {
        // hit[0] is used by kind 1 (normal) frames and hit[1] by kind 2 (skill) frames, as {x, y,
        // w, h}.
        int[][] hit = { { 6, -44, 58, 20 }, { 0, -54, 84, 40 } };
        // The collision rect at the feet, {x, y, w, h}: 24 x 8 centred on the anchor and reaching
        // 8 px above it.
        int[] feet = { -12, -8, 24, 8 };
        anim("player.dat", "player.png", 30, 60, 0xff3050c0, BODY, PLAYER, feet, hit);
        // the player's hits are tested with weapon01.dat's Attack rects (processAttack), the skill
        // effects' rects are never used for hits (isSkillAttack is never set)
        anim("weapon01.dat", "weapon01.png", 40, 6, 0xffd0d0d0, WEAPON, PLAYER, feet, hit);
        // Each effect file holds one player action (both facings), so its frames and durations
        // line up with the action it plays beside.
        anim("effect02.dat", "effect02.png", 70, 40, 0xa0c0e0ff, EFFECT, new int[][][] { PLAYER[9] }, feet, hit);
        anim("effect01.dat", "effect01.png", 70, 40, 0xa0ffe0a0, EFFECT, new int[][][] { PLAYER[10] }, feet, hit);
        anim("effect05.dat", "effect05.png", 70, 40, 0xa0ff8080, EFFECT, new int[][][] { PLAYER[11] }, feet, hit);
        anim("effect03.dat", "effect03.png", 40, 50, 0xa0ffffff, EFFECT, new int[][][] { PLAYER[8] }, feet, hit);
        monster(1, 30, 50, 0xffc04040);
        monster(2, 36, 60, 0xffd08020);
        monster(3, 50, 80, 0xff8030c0);
        grow("effect_levelup.dat", "effect_levelup.png", 60, 90, 0x80ffff80, 6, 1, 5);
        grow("effect_light.dat", "effect_light.png", 80, 20, 0x60ffff60, 2, 2, 10);
        // ActorMonster asks for "/effect_thunder.dat", which AnimationLoader opens as "//effect_thunder.dat"
        grow("effect_thunder.dat", "effect_thunder.png", 16, 120, 0xc0c0e0ff, 3, 1, 0);
        // drawMonsterInfo: [0] panel behind the 20x20 icon and name, [1] health bar at its foot
        Res.pack("monsterui.dat", Res.png(104, 28, 0xc0202020), Res.png(76, 4, 0xffe02020));
    }

    /** monster0N.dat and the icon ActorMonster.getMonsterIcon names after it. */
    static void monster(int n, int w, int h, int argb) throws IOException {
        // The feet rect keeps 5 px in from each side and the reach grows with the width; for w 30:
        // feet {-10, -6, 20, 6}, attack {4, -42, 55, 20}.
        anim("monster0" + n + ".dat", "monster0" + n + ".png", w, h, argb, BODY, MONSTER,
            new int[] { -w / 2 + 5, -6, w - 10, 6 }, new int[][] { { 4, -42, w / 2 + 40, 20 } });
        Res.png("monster0" + n + "_icon.png", 20, 20, argb);
    }

    static void anim(String file, String png, int w, int h, int argb, int layer, int[][][] acts, int[] feet,
                     int[][] hit) throws IOException {
        Res.Anim a = new Res.Anim();
        int img = a.image(png, w, h, argb);
        // Frames are built once per action frame; both facings below point at the same frame
        // indices.
        int[][] ids = new int[acts.length][];
        for (int i = 0; i < acts.length; i++) {
            ids[i] = new int[acts[i].length];
            for (int j = 0; j < ids[i].length; j++) {
                ids[i][j] = frame(a, img, w, h, layer, acts[i][j], feet, hit);
            }
        }
        // Side 0 writes actions 0..n-1 facing right, side 1 writes n..2n-1 facing left, so player
        // action 15 is action 2 facing left.
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < acts.length; i++) {
                int[][] fr = new int[acts[i].length][];
                for (int j = 0; j < fr.length; j++) {
                    int[] f = acts[i][j];
                    int offX = f.length > 4 ? f[4] : 0;
                    // {frame, duration, rotate state 0 or 2, offX (negated when facing left), offY
                    // 0, special point}.
                    fr[j] = new int[] { ids[i][j], f[1], side * 2, side == 0 ? offX : -offX, 0, f[2] };
                }
                a.action(feet, fr);
            }
        }
        a.write(file);
    }

    static int frame(Res.Anim a, int img, int w, int h, int layer, int[] f, int[] feet, int[][] hit) {
        int pose = f[0], kind = f[3];
        // Centred on the anchor with the feet at y 0; for w 30, h 60 in STEP: x -15, y -62.
        int x = -w / 2 + SHIFT[pose][0], y = -h + SHIFT[pose][1];
        List<Object[]> e = new ArrayList<Object[]>();
        if (layer == BODY) {
            // lying: the image turned a quarter (rotate 5), h wide and w high
            e.add(pose == DOWN ? image(-h / 2, -w, w, h, img, 5) : image(x, y, w, h, img, 0));
            // On a strike a w/2 x 8 strip of the same image reaches past the body's front edge at
            // arm height.
            if (pose == FORE) e.add(image(x + w - 3, -36 + SHIFT[pose][1], w / 2, 8, img, 0));
            e.add(Res.el("Collision", feet[0], feet[1], 0, 0, feet[2], feet[3], 0));
            // every body is hit at the same height, so hits depend on the depth (y) apart only
            if (kind >= 0) e.add(Res.el("Defince", -w / 2 + 3, -48, 0, 0, w - 6, 30, 0));
        } else if (layer == WEAPON) {
            // held forward when striking, raised when winding up, hanging otherwise
            if (pose == FORE) e.add(image(10, -38, w, h, img, 0));
            else if (pose == BACK) e.add(image(-2, -80, w, h, img, 5));
            else if (pose == DOWN) e.add(image(-20, -6, w, h, img, 0));
            else e.add(image(8 + SHIFT[pose][0], -40 + SHIFT[pose][1], w, h, img, 5));
        } else if (pose == FORE) {
            // Effect layers draw only on FORE frames; the other frames stay empty but keep their
            // timing.
            e.add(image(8, -56, w, h, img, 0));
        }
        // Kind 0 and -1 add no Attack rect; kind 1 takes hit[0] and kind 2 takes hit[1].
        if (kind > 0) {
            int[] r = hit[kind - 1];
            e.add(Res.el("Attack", r[0], r[1], 0, 0, r[2], r[3], 0));
        }
        return a.frame(e.toArray(new Object[e.size()][]));
    }

    static Object[] image(int x, int y, int w, int h, int img, int rotate) {
        return new Object[] { "Image", x, y, 0, 0, w, h, img, rotate };
    }

    /** Action 0: n frames of the image, its visible part growing up from y = bottom. */
    static void grow(String file, String png, int w, int h, int argb, int n, int duration, int bottom)
        throws IOException {
        Res.Anim a = new Res.Anim();
        int img = a.image(png, w, h, argb);
        int[][] fr = new int[n][];
        for (int i = 0; i < n; i++) {
            // The visible height grows evenly and the last frame shows the whole image; h 90, n 6
            // gives 15, 30, 45, 60, 75, 90.
            int part = h * (i + 1) / n;
            // y = bottom - part keeps the bottom edge fixed while the top rises.
            fr[i] = new int[] { a.frame(Res.el("Image", -w / 2, bottom - part, 0, 0, w, part, img)), duration, 0, 0, 0, 0 };
        }
        // All-zero collision rect: these effects take up no ground.
        a.action(new int[4], fr);
        a.write(file);
    }
}
