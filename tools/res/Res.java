import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Writes the game's resources into src/main/resources in the formats that ImageLoader,
 * AnimationLoader, Map and GameObject read. Art is a flat placeholder: a filled rectangle with a
 * darker edge. Run from the project root: javac -d target/res tools/res/*.java && java -cp
 * target/res Res
 */
public class Res {
    /**
     * Relative path, so the tool must run from the project root.
     */
    static File root = new File("src/main/resources");

    public static void main(String[] args) throws IOException {
        root.mkdirs();
        UiRes.write();
        ActorRes.write();
        WorldRes.write();
    }

    /**
     * One placeholder PNG of w x h, filled with argb, its edge darker; a colour with alpha 0 gives
     * a see-through frame with an opaque edge.
     */
    static byte[] png(int w, int h, int argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Each colour channel is halved and alpha forced opaque; 0xff3050c0 gives an edge of
        // 0xff182860.
        int edge = 0xff000000 | ((argb >> 1) & 0x7f7f7f);
        for (int y = 0; y < h; y++) {
            // Each PNG scanline starts with its filter type; 0 means the row bytes are stored as
            // they are.
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = (x == 0 || y == 0 || x == w - 1 || y == h - 1) ? edge : argb;
                // RGBA order; write keeps only the low byte of each shifted int.
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
                raw.write(c >>> 24);
            }
        }
        Deflater d = new Deflater(9);
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed 8-byte PNG signature.
        out.write(new byte[] { -119, 80, 78, 71, 13, 10, 26, 10 });
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(ihdr);
        o.writeInt(w);
        o.writeInt(h);
        // Bit depth 8, colour type 6 (RGBA), then compression, filter and interlace 0.
        o.write(new byte[] { 8, 6, 0, 0, 0 });
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(body.length);
        byte[] t = type.getBytes("ISO-8859-1");
        o.write(t);
        o.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        // The CRC covers the type and body but not the length.
        o.writeInt((int) crc.getValue());
    }

    static void file(String name, byte[] data) throws IOException {
        File f = new File(root, name);
        // An existing file of that name is overwritten.
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
    }

    static void png(String name, int w, int h, int argb) throws IOException {
        file(name, png(w, h, argb));
    }

    /** An image pack: a count byte, then each PNG without its signature and IEND chunk. */
    static void pack(String name, byte[]... pngs) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The count is one byte, so more than 255 images would wrap.
        out.write(pngs.length);
        // Drops the 8-byte signature and the 12-byte IEND chunk (length, type, CRC), so each entry
        // starts with its IHDR chunk.
        for (byte[] p : pngs) out.write(p, 8, p.length - 8 - 12);
        file(name, out.toByteArray());
    }

    /** n placeholders of one size and colour in one pack. */
    static void pack(String name, int n, int w, int h, int argb) throws IOException {
        byte[][] pngs = new byte[n][];
        for (int i = 0; i < n; i++) pngs[i] = png(w, h, argb);
        pack(name, pngs);
    }

    /** A MIDI file of one track that plays a few notes on the piano. */
    static void midi(String name, int base) throws IOException {
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            // Delta 0, note on, channel 0, velocity 100; the notes are base, base+2, base+4 and
            // base+6.
            track.write(new byte[] { 0, (byte) 0x90, (byte) (base + i * 2), 100 });
            // The delta 0x83 0x60 is a variable-length 3 * 128 + 96 = 480 ticks, one quarter note,
            // before the note off.
            track.write(new byte[] { (byte) 0x83, 0x60, (byte) 0x80, (byte) (base + i * 2), 0 });
        }
        // The end-of-track meta event that every track must close with.
        track.write(new byte[] { 0, (byte) 0xff, 0x2f, 0 });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.writeBytes("MThd");
        o.writeInt(6);
        // Format 0, one track, 480 ticks per quarter note.
        o.writeShort(0);
        o.writeShort(1);
        o.writeShort(480);
        o.writeBytes("MTrk");
        o.writeInt(track.size());
        o.write(track.toByteArray());
        file(name, out.toByteArray());
    }

    /**
     * An animation as AnimationLoader reads it: image names, frames of elements (kind "Image",
     * "Collision", "Attack" or "Defince", then x, y, clipX, clipY, w, h, image index, rotate) and
     * actions (four collision ints, then per frame: frame index, duration, rotate state, offX,
     * offY, special point).
     */
    static class Anim {
        List<String> images = new ArrayList<String>();
        List<List<Object[]>> frames = new ArrayList<List<Object[]>>();
        List<int[]> actionCollisions = new ArrayList<int[]>();
        List<int[][]> actions = new ArrayList<int[][]>();

        /** Adds an image by name (a PNG written beside it) and returns its index. */
        int image(String name, int w, int h, int argb) throws IOException {
            png(name, w, h, argb);
            images.add(name);
            return images.size() - 1;
        }

        /** Element: {kind, x, y, clipX, clipY, w, h, image, rotate}. Returns the frame index. */
        int frame(Object[]... elements) {
            List<Object[]> f = new ArrayList<Object[]>();
            for (Object[] e : elements) f.add(e);
            frames.add(f);
            return frames.size() - 1;
        }

        /** Frame: {frame index, duration, rotate state, offX, offY, special point}. */
        int action(int[] collision, int[]... actionFrames) {
            actionCollisions.add(collision);
            actions.add(actionFrames);
            return actions.size() - 1;
        }

        void write(String name) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeInt(images.size());
            for (String s : images) o.writeUTF(s);
            o.writeInt(frames.size());
            for (List<Object[]> f : frames) {
                o.writeInt(f.size());
                for (Object[] e : f) {
                    o.writeUTF((String) e[0]);
                    // An element must hold nine entries, with Integer values at indices 1-8, or
                    // the cast fails.
                    for (int i = 1; i < 9; i++) o.writeInt(((Integer) e[i]).intValue());
                }
            }
            o.writeInt(actions.size());
            for (int a = 0; a < actions.size(); a++) {
                int[][] fr = actions.get(a);
                o.writeInt(fr.length);
                // The collision is written without a count, so the reader expects exactly four
                // ints.
                for (int v : actionCollisions.get(a)) o.writeInt(v);
                // Each action frame is written without a count, so it must hold exactly six ints.
                for (int[] f : fr) for (int v : f) o.writeInt(v);
            }
            file(name, b.toByteArray());
        }
    }

    static Object[] el(String kind, int x, int y, int cx, int cy, int w, int h, int img) {
        // Rotate is always 0 for elements made here.
        return new Object[] { kind, x, y, cx, cy, w, h, img, 0 };
    }
}
