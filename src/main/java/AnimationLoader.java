/*
 * Reads a binary animation resource into images, frames and actions, then plays one action at a
 * time and draws it on an MIDP Graphics. LoadAnimation reads the file in order: the image count
 * and names, the frame count and each frame's elements, then the action count and each action's
 * record. After that, setAttack_Defence_Array turns each frame's Attack and Defince elements into
 * integer boxes. Each drawAction call moves the shared ActionIndex, FrameIndex and FrameTime on by
 * one tick and passes the current frame to drawFrame, which draws Image elements and, when
 * enabled, outlines box elements. A frame whose rotate state is 2 is flipped horizontally, and
 * both drawing and the stored boxes follow it. LoadAnimation must finish before any draw or query,
 * since they all index the loaded vectors and arrays.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimationLoader {
    /**
     * One image per name in the file, indexed by an element's IMAGE_INDEX value; a slot stays null
     * when reading its name or loading it throws IOException.
     */
    private Image[] Images = null;
    private int ImageNumber = 0;
    private int FrameNumber = 0;
    private int ActionNumber = 0;
    /**
     * Each entry is a frame: a Vector of elements, each element a Vector of nine Strings (the type
     * name, then eight numbers) laid out by the TYPE..ROTATE constants below.
     */
    public Vector Frames = new Vector(0, 1);
    /**
     * Each entry is an int[6][n] for an action of n frames, indexed row first: row 0 frame pointer
     * into Frames, row 1 duration in ticks, row 2 rotate state, rows 3 and 4 offsets, row 5
     * special point.
     */
    public Vector Actions = new Vector(0, 1);
    private String AnimationFile = "";

    /**
     * Outline colours are 0xRRGGBB values for Graphics.setColor; the defaults are blue for clip
     * edges, red for collision, blue for attack and green for defence.
     */
    private int clipEdgeColor = 0xFF;
    private int CollisionEdgeColor = 0xFF0000;
    private int AttackEdgeColor = 0xFF;
    private int DefenceEdgeColor = 0xFF00;

    /**
     * Debug outlines: clip edges around drawn image regions, and box outlines for Collision,
     * Attack and Defince elements plus the action's collision box.
     */
    private boolean clipEdgeVisibility = false;
    private boolean collisionVisibility = false;

    /**
     * Indexed [action][frame][box][0..3] holding x, y, width and height for each Attack element in
     * element order; x is already mirrored for frames whose rotate state is 2.
     */
    private int[][][][] AnimationAttackArray = null;
    /**
     * Same layout as AnimationAttackArray, filled from Defince elements.
     */
    private int[][][][] AnimationDefenceArray = null;
    /**
     * One x, y, width, height box per action, read straight from the action header and never
     * mirrored.
     */
    private int[][] AnimationCollisionArray = null;
    /**
     * Playback state advanced by drawAction: the frame within the current action, and how many
     * ticks it has already been shown.
     */
    private int FrameIndex = 0;
    private int ActionIndex = 0;
    /**
     * Action that drawAction starts when the current one ends; setAction resets it to the new
     * action, so an action loops unless setNextAction is called after it starts.
     */
    private int NextAction = ActionIndex;
    private int FrameTime = 0;
    /**
     * Anchor used by the one-argument drawAction and left untouched by the other overload.
     */
    private int X = 0;
    private int Y = 0;
    /**
     * Positions within an element Vector, matching the order in which loadFrams appends the
     * fields.
     */
    private final int TYPE = 0;

    private final int ANIMATION_X = 1;

    private final int ANIMATION_Y = 2;

    private final int CLIP_X = 3;

    private final int CLIP_Y = 4;

    private final int CLIP_WIDTH = 5;

    private final int CLIP_HEIGHT = 6;

    private final int IMAGE_INDEX = 7;

    private final int ROTATE = 8;

    public AnimationLoader() {
    }

    /**
     * The file is read in one pass, so the calls below must follow its layout; each count read
     * fixes how many records the next reader consumes.
     */
    public void LoadAnimation(String FileName) {
        AnimationFile = FileName;
        DataInputStream dataInputStream = new DataInputStream(getClass()
                .getResourceAsStream("/" + FileName));
        try {
            ImageNumber = loadImageNumber(dataInputStream);
            Images = loadImages(dataInputStream);
            FrameNumber = loadFrameNumber(dataInputStream);
            loadFrams(dataInputStream);
            ActionNumber = loadActionNumber(dataInputStream);
            // These arrays need their outer size before loadActions, which fills the collision
            // boxes and sizes each action's per-frame slots.
            AnimationCollisionArray = new int[ActionNumber][4];
            AnimationAttackArray = new int[ActionNumber][][][];
            AnimationDefenceArray = new int[ActionNumber][][][];
            loadActions(dataInputStream);
            // A failure while building the boxes is reported on its own, so the frames and actions
            // already loaded can still be drawn.
            try {
                setAttack_Defence_Array();
            } catch (Exception e) {
                System.out.println("Error on setAttack_Defence_Array(" + FileName
                    + "): " + e);
            }
            dataInputStream.close();
        } catch (Exception e) {
            System.out.println("Error on LoadAnimation_1(" + FileName + "): " + e);
        }
    }

    public void AppendAnimation() {
    }

    /**
     * For rotate state 2, swaps the element's own Sprite transform with its horizontally mirrored
     * partner, pairing codes 0 and 2, 1 and 3, 4 and 5, 6 and 7, so applying it twice gives back
     * the original; for example TRANS_NONE becomes TRANS_MIRROR and TRANS_ROT90 becomes
     * TRANS_MIRROR_ROT270. Any other state, or a code outside 0..7, yields TRANS_NONE, which means
     * state 1 drops the element's own rotation.
     */
    private int getRotateTypeByRotateState(int RotateState,
                                           int BeforeRotateType) {
        switch (RotateState) {
            case 0:
                return Sprite.TRANS_NONE;
            case 1:
                return Sprite.TRANS_NONE;
            case 2:
                switch (BeforeRotateType) {
                    case 0:
                        return Sprite.TRANS_MIRROR;
                    case 1:
                        return Sprite.TRANS_ROT180;
                    case 2:
                        return Sprite.TRANS_NONE;
                    case 3:
                        return Sprite.TRANS_MIRROR_ROT180;
                    case 4:
                        return Sprite.TRANS_ROT90;
                    case 5:
                        return Sprite.TRANS_MIRROR_ROT270;
                    case 6:
                        return Sprite.TRANS_MIRROR_ROT90;
                    case 7:
                        return Sprite.TRANS_ROT270;
                }
        }
        return Sprite.TRANS_NONE;
    }

    /**
     * Codes 0..3 keep the region's width horizontal, so the width is added. Codes 4..7
     * turn it by a quarter, so the height becomes the horizontal extent. Callers
     * negate the result. Example: x = 10, width = 20 gives -30, so a region spanning 10..30 ends
     * up at -30..-10, mirrored about the anchor.
     */
    private int getOffsetX(int RotateState, int beforeType, int x,
                           int width, int height) {
        switch (RotateState) {
            case 0:
            case 1:
                return 0;
            case 2:
                switch (beforeType) {
                    case 0:
                        return x + width;
                    case 1:
                        return x + width;
                    case 2:
                        return x + width;
                    case 3:
                        return x + width;
                    case 4:
                        return x + height;
                    case 5:
                        return x + height;
                    case 6:
                        return x + height;
                    case 7:
                        return x + height;
                }
        }
        // An unknown code gives no shift, which after the caller's negation places the element at
        // the anchor's x.
        return 0;
    }

    /**
     * Advances playback one tick before drawing: FrameTime counts up to the frame's duration, then
     * the next frame starts at 0, and after the last frame NextAction starts. A frame of duration
     * d is drawn d + 1 times once playback reaches it; with durations {2, 1}, one cycle draws
     * frame 0 three times and frame 1 twice.
     */
    public void drawAction(Graphics g) {
        if (FrameTime < ((int[][]) Actions.elementAt(ActionIndex))[1][FrameIndex]) {
            FrameTime++;
        } else if (FrameIndex <
                   ((int[][]) Actions.elementAt(ActionIndex))[0].length - 1) {
            FrameIndex++;
            FrameTime = 0;
        } else {
            setAction(NextAction);
        }
        drawFrame(g, ActionIndex, FrameIndex, X, Y);
    }

    /**
     * Same tick logic as the other overload, but draws at the given x and y instead of the stored
     * X and Y.
     */
    public void drawAction(Graphics g, int x, int y) {
        if (FrameTime < ((int[][]) Actions.elementAt(ActionIndex))[1][FrameIndex]) {
            FrameTime++;
        } else if (FrameIndex <
                   ((int[][]) Actions.elementAt(ActionIndex))[0].length - 1) {
            FrameIndex++;
            FrameTime = 0;
        } else {
            setAction(NextAction);
        }
        drawFrame(g, ActionIndex, FrameIndex, x, y);
    }

    public int getFrameTime() {
        return FrameTime;
    }

    public void setFrameTime(int FrameTime) {
        this.FrameTime = FrameTime;
    }

    /**
     * Rows 3 and 4 of the action record; drawFrame never adds these offsets, so a caller that
     * wants them applies them itself.
     */
    public int getFrameOffsetX(int ActionIndex, int FrameIndex) {
        return ( ( (int[][]) Actions.elementAt(ActionIndex))[3][FrameIndex]);
    }

    public int getFrameOffsetY(int ActionIndex, int FrameIndex) {
        return ( ( (int[][]) Actions.elementAt(ActionIndex))[4][FrameIndex]);
    }

    /**
     * Draws any action and frame without touching the playback state; out-of-range indices only
     * print a message. Element positions are relative to x and y, and each element's type string
     * decides whether it is drawn as an image or as an outlined box.
     */
    public void drawFrame(Graphics g, int ActionIndex, int FrameIndex, int x,
                          int y) {
        int FrameIndexPointer;
        if (ActionIndex < Actions.size() && ActionIndex >= 0) {
            if (FrameIndex <
                ((int[][]) Actions.elementAt(ActionIndex))[0].length
                && FrameIndex >= 0) {
                FrameIndexPointer = ( ( (int[][]) Actions.elementAt(
                    ActionIndex))[0][FrameIndex]);
                int RotateState = ( ( (int[][]) Actions.elementAt(ActionIndex))[2][
                                    FrameIndex]);
                int Rotate_Integer;
                int CLIP_X_Integer;
                int CLIP_Y_Integer;
                int CLIP_WIDTH_Integer;
                int CLIP_HEIGHT_Integer;
                int IMAGE_INDEX_Integer;
                int ANIMATION_X_Integer;
                int ANIMATION_Y_Integer;

                // Row 0 of the action holds an index into Frames, so several actions can point at
                // the same frame.
                Vector Frame = (Vector) Frames.elementAt(FrameIndexPointer);
                int FrameSize = Frame.size();
                int n = 0;
                for (n = 0; n < FrameSize; n++) {

                    ANIMATION_X_Integer = getElement(Frame, n, ANIMATION_X);
                    ANIMATION_Y_Integer = getElement(Frame, n, ANIMATION_Y);

                    String FrameElementType = (String) ((Vector) Frame.elementAt(n)).
                        elementAt(TYPE);

                    if (FrameElementType.equals("Image")) {
                        CLIP_X_Integer = getElement(Frame, n, CLIP_X);
                        CLIP_Y_Integer = getElement(Frame, n, CLIP_Y);
                        CLIP_WIDTH_Integer = getElement(Frame, n, CLIP_WIDTH);
                        CLIP_HEIGHT_Integer = getElement(Frame, n, CLIP_HEIGHT);
                        Rotate_Integer = getElement(Frame, n, ROTATE);
                        IMAGE_INDEX_Integer = getElement(Frame, n, IMAGE_INDEX);
                        int FlipOffsetX = 0;
                        // For a flipped frame, the element's x becomes its mirrored position,
                        // taken from getOffsetX using the element's unrotated extent.
                        if (RotateState == 2) {
                            FlipOffsetX = getOffsetX(RotateState, Rotate_Integer,
                                                     ANIMATION_X_Integer,
                                                     CLIP_WIDTH_Integer,
                                                     CLIP_HEIGHT_Integer);
                            ANIMATION_X_Integer = -FlipOffsetX;

                        }
                        // State 0 passes the stored ROTATE value straight to drawRegion as a
                        // Sprite transform; other states remap it.
                        if (RotateState != 0) {
                            Rotate_Integer = getRotateTypeByRotateState(
                                RotateState, Rotate_Integer);
                        }
                        try {
                            // drawRegion throws when the image slot is null or the clip lies
                            // outside the image, so one bad element is reported and the rest of
                            // the frame still draws.
                            g.drawRegion(Images[IMAGE_INDEX_Integer],
                                         CLIP_X_Integer, CLIP_Y_Integer,
                                         CLIP_WIDTH_Integer, CLIP_HEIGHT_Integer,
                                         Rotate_Integer,
                                         ANIMATION_X_Integer + x,
                                         ANIMATION_Y_Integer + y,
                                         Graphics.TOP | Graphics.LEFT);
                        } catch (Exception e) {
                            System.out.println(AnimationFile +
                                               " error on drawRegion: " + e);
                        }
                        if (clipEdgeVisibility) {
                            g.setColor(clipEdgeColor);
                            g.drawRect(ANIMATION_X_Integer + x,
                                       ANIMATION_Y_Integer + y,
                                       CLIP_WIDTH_Integer, CLIP_HEIGHT_Integer);
                        }
                    } else if (FrameElementType.equals("Collision")) {
                        // Box elements are never drawn as images: their x is mirrored the same
                        // way, and only an outline is drawn, and only while collisionVisibility is
                        // on.
                        CLIP_WIDTH_Integer = getElement(Frame, n, CLIP_WIDTH);
                        CLIP_HEIGHT_Integer = getElement(Frame, n, CLIP_HEIGHT);
                        Rotate_Integer = getElement(Frame, n, ROTATE);
                        int CollisionOffsetX = 0;
                        if (RotateState == 2) {
                            CollisionOffsetX = getOffsetX(RotateState, Rotate_Integer,
                                                          ANIMATION_X_Integer,
                                                          CLIP_WIDTH_Integer,
                                                          CLIP_HEIGHT_Integer);
                            ANIMATION_X_Integer = -CollisionOffsetX;

                        }
                        if (RotateState != 0) {
                            Rotate_Integer = getRotateTypeByRotateState(
                                RotateState, Rotate_Integer);
                        }

                        if (collisionVisibility) {
                            if (FrameElementType.equals("Attack")) {
                                g.setColor(AttackEdgeColor);
                            } else if (FrameElementType.equals("Defince")) {
                                g.setColor(DefenceEdgeColor);
                            } else if (FrameElementType.equals("Collision")) {
                                g.setColor(CollisionEdgeColor);
                            }
                            g.drawRect(ANIMATION_X_Integer + x,
                                       ANIMATION_Y_Integer + y,
                                       CLIP_WIDTH_Integer, CLIP_HEIGHT_Integer);
                        }
                    } else if (FrameElementType.equals("Attack")) {
                        // Attack boxes use the same mirroring and are outlined in AttackEdgeColor.
                        CLIP_WIDTH_Integer = getElement(Frame, n, CLIP_WIDTH);
                        CLIP_HEIGHT_Integer = getElement(Frame, n, CLIP_HEIGHT);
                        Rotate_Integer = getElement(Frame, n, ROTATE);
                        int AttackOffsetX = 0;
                        if (RotateState == 2) {
                            AttackOffsetX = getOffsetX(RotateState, Rotate_Integer,
                                                       ANIMATION_X_Integer,
                                                       CLIP_WIDTH_Integer,
                                                       CLIP_HEIGHT_Integer);
                            ANIMATION_X_Integer = -AttackOffsetX;

                        }
                        if (RotateState != 0) {
                            Rotate_Integer = getRotateTypeByRotateState(
                                RotateState, Rotate_Integer);
                        }

                        if (collisionVisibility) {
                            if (FrameElementType.equals("Attack")) {
                                g.setColor(AttackEdgeColor);
                            } else if (FrameElementType.equals("Defince")) {
                                g.setColor(DefenceEdgeColor);
                            }
                            g.drawRect(ANIMATION_X_Integer + x,
                                       ANIMATION_Y_Integer + y,
                                       CLIP_WIDTH_Integer, CLIP_HEIGHT_Integer);
                        }
                    } else if (FrameElementType.equals("Defince")) {
                        // Defence elements carry the type string "Defince", which every comparison
                        // in this class uses; they are outlined in DefenceEdgeColor.
                        CLIP_WIDTH_Integer = getElement(Frame, n, CLIP_WIDTH);
                        CLIP_HEIGHT_Integer = getElement(Frame, n, CLIP_HEIGHT);
                        Rotate_Integer = getElement(Frame, n, ROTATE);
                        int DefinceOffsetX = 0;
                        if (RotateState == 2) {
                            DefinceOffsetX = getOffsetX(RotateState, Rotate_Integer,
                                                        ANIMATION_X_Integer,
                                                        CLIP_WIDTH_Integer,
                                                        CLIP_HEIGHT_Integer);
                            ANIMATION_X_Integer = -DefinceOffsetX;
                        }
                        if (RotateState != 0) {
                            Rotate_Integer = getRotateTypeByRotateState(
                                RotateState, Rotate_Integer);
                        }

                        if (collisionVisibility) {
                            if (FrameElementType.equals("Attack")) {
                                g.setColor(AttackEdgeColor);
                            } else if (FrameElementType.equals("Defince")) {
                                g.setColor(DefenceEdgeColor);
                            }
                            g.drawRect(ANIMATION_X_Integer + x,
                                       ANIMATION_Y_Integer + y,
                                       CLIP_WIDTH_Integer, CLIP_HEIGHT_Integer);
                        }
                    }

                    // The action's collision box is outlined inside the element loop, so it is
                    // drawn once per element and not at all for a frame with no elements; it is
                    // not mirrored.
                    if (collisionVisibility) {
                        g.setColor(CollisionEdgeColor);
                        g.drawRect(AnimationCollisionArray[ActionIndex][0] + x,
                                   AnimationCollisionArray[ActionIndex][1] + y,
                                   AnimationCollisionArray[ActionIndex][2],
                                   AnimationCollisionArray[ActionIndex][3]);
                    }
                }
            } else {
                System.out.println("FrameIndex 越界: drawFrame(g," + ActionIndex +
                                   "," + FrameIndex + "," + x + "," + y +
                                   ") 越界");
            }
        } else {
            System.out.println("actionIndex 越界: drawFrame(g," + ActionIndex +
                               "," + FrameIndex + "," + x + "," + y +
                               ") 越界");
        }
    }

    public int getX() {
        return X;
    }

    public int getY() {
        return Y;
    }

    public void setX(int x) {
        X = x;
    }

    public void setY(int y) {
        Y = y;
    }

    /**
     * Switches action and restarts it at frame 0 with no ticks spent; NextAction is reset to the
     * same action, so any next action queued earlier is dropped.
     */
    public void setAction(int ActionIndex) {
        this.ActionIndex = ActionIndex;
        FrameIndex = 0;
        FrameTime = 0;
        NextAction = ActionIndex;
    }

    /**
     * Takes effect only when the current action finishes inside drawAction; a later setAction
     * overwrites it.
     */
    public void setNextAction(int actionID) {
        NextAction = actionID;
    }

    public int getActionIndex() {
        return ActionIndex;
    }

    /**
     * True for the whole time the last frame is shown, since FrameTime is not checked; an action
     * of one frame reports true at frame 0.
     */
    public boolean isAnimation_End(int ActionIndex, int FrameIndex) {
        if (FrameIndex ==
            ((int[][]) Actions.elementAt(ActionIndex))[0].length - 1) {
            return true;
        } else {
            return false;
        }
    }

    public int getFrameIndex() {
        return FrameIndex;
    }

    /**
     * Neither resets FrameTime nor checks the index against the action's frame count.
     */
    public void setFrameIndex(int FrameIndex) {
        this.FrameIndex = FrameIndex;
    }

    /**
     * Each action holds exactly one collision box in AnimationCollisionArray, so the count is
     * fixed at 1.
     */
    public int getCurrentFrameCollisionCount(int Actions_Index,
                                             int Frame_Index) {
        return 1;
    }

    /**
     * The box is per action, not per frame. The stored array itself is returned, so writing into
     * it changes the box later draws use; an index at or past the action count gives a new zero
     * box, while a negative index throws.
     */
    public int[] getCurrentFrameCollisionInfo(int Actions_Index) {
        int[] defaultArray = {
            0, 0, 0, 0};
        if (AnimationCollisionArray.length > Actions_Index) {
            defaultArray = AnimationCollisionArray[Actions_Index];
        }
        return defaultArray;
    }

    /**
     * Number of Attack elements in the frame, as counted by setAttack_Defence_Array.
     */
    public int getCurrentFrameAttackCount(int Actions_Index, int Frame_Index) {
        return AnimationAttackArray[Actions_Index][Frame_Index].length;
    }

    /**
     * Returns {x, y, width, height} relative to the anchor, with x already mirrored for flipped
     * frames; an AttackFrameIndex past the count gives a zero box, while out-of-range action or
     * frame indices throw.
     */
    public int[] getCurrentFrameAttackInfo(int Actions_Index, int Frame_Index,
                                           int AttackFrameIndex) {
        int[] defaultArray = {
            0, 0, 0, 0};
        if (AnimationAttackArray[Actions_Index][Frame_Index].length >
            AttackFrameIndex) {
            defaultArray = AnimationAttackArray[Actions_Index][Frame_Index][
                AttackFrameIndex];
        }
        return defaultArray;
    }

    /**
     * Number of Defince elements in the frame.
     */
    public int getCurrentFrameDefenceCount(int Actions_Index, int Frame_Index) {
        return AnimationDefenceArray[Actions_Index][Frame_Index].length;
    }

    /**
     * Same rules as getCurrentFrameAttackInfo, applied to the defence boxes.
     */
    public int[] getCurrentFrameDefenceInfo(int Actions_Index, int Frame_Index,
                                            int DefenceFrameIndex) {
        int[] defaultArray = {
            0, 0, 0, 0};
        if (AnimationDefenceArray[Actions_Index][Frame_Index].length >
            DefenceFrameIndex) {
            defaultArray = AnimationDefenceArray[Actions_Index][Frame_Index][
                DefenceFrameIndex];
        }
        return defaultArray;
    }

    /**
     * Row 5 of the action record, read per frame; this class only stores and returns it.
     */
    public int getCurrentSpecialPoint(int Actions_Index, int Frame_Index) {
        return ( ( (int[][]) Actions.elementAt(Actions_Index))[5][Frame_Index]);
    }

    public void setClipEdgeVisibility(boolean visibility) {
        clipEdgeVisibility = visibility;
    }

    public void setClipEdgeColor(int color) {
        clipEdgeColor = color;
    }

    /**
     * Builds 0xRRGGBB by joining two-digit hex strings; for example 255, 0, 16 gives "ff0010",
     * which is 0xFF0010. Each component must stay within 0..255, since a longer hex string shifts
     * the other digits.
     */
    public void setClipEdgeColor(int RValue, int GValue, int BValue) {
        clipEdgeColor = Integer.parseInt(toHexString(RValue) + toHexString(
            GValue) + toHexString(BValue), 16);
    }

    public void setCollisionEdgeColor(int color) {
        CollisionEdgeColor = color;
    }

    public void setCollisionEdgeColor(int RValue, int GValue, int BValue) {
        // Same composition as setClipEdgeColor(int, int, int).
        CollisionEdgeColor = Integer.parseInt(toHexString(RValue) + toHexString(
            GValue) + toHexString(BValue), 16);
    }

    /**
     * Pads to two hex digits so each component keeps its place; for example 5 becomes "05".
     */
    private String toHexString(int value) {
        String ColorVaule = Integer.toHexString(value);
        if (ColorVaule.length() < 2) {
            ColorVaule = "0" + ColorVaule;
        }
        return ColorVaule;
    }

    /**
     * Element fields are stored as Strings, so each numeric read parses again; a non-numeric field
     * throws NumberFormatException.
     */
    private int getElement(Vector vector, int index1, int index2) {
        return Integer.parseInt( ( (Vector) vector.elementAt(index1)).
                                elementAt(index2).toString());
    }

    private String getElementString(Vector vector, int index1, int index2) {
        return (String) ( (Vector) vector.elementAt(index1)).elementAt(index2);
    }

    // Only the two low-order bytes of the 4-byte value are used.
    private int ConvertByteToInt(byte[] data) {
        // data[2] is sign-extended while data[3] is masked, so the pair reads as a signed
        // big-endian 16-bit value: 0x01, 0x2C gives 300 and 0xFF, 0xFE gives -2.
        return data[2] << 8 | (data[3] & 0xFF);
    }

    /**
     * Reads ImageNumber names and loads each as a resource from the root; a failed load leaves a
     * null slot and moves on to the next name.
     */
    private Image[] loadImages(DataInputStream inDataStream) {
        Image[] ReturnImages = new Image[ImageNumber];
        for (int n = 0; n < ImageNumber; n++) {
            try {
                String filename = inDataStream.readUTF();
                System.out.println("image name: " + filename);
                ReturnImages[n] = Image.createImage("/" + filename);
            }

            catch (IOException ex) {
                System.out.println("Error on loadImages: " + ex);
            }

        }

        return ReturnImages;
    }

    /**
     * A failed read returns 0, so no image names are read.
     */
    private int loadImageNumber(DataInputStream inDataStream) {
        int ReturnValue = 0;
        try {
            byte[] sizeData = new byte[4];
            inDataStream.readFully(sizeData);
            ReturnValue = ConvertByteToInt(sizeData);
        } catch (IOException ex) {
            System.out.println("Error on loadImageNumber: " + ex);
        }

        return ReturnValue;
    }

    /**
     * Same four-byte read as loadImageNumber; the result sets how many frames loadFrams reads.
     */
    private int loadFrameNumber(DataInputStream inDataStream) {
        int FrameNumber = 0;
        try {
            byte[] sizeData = new byte[4];
            inDataStream.readFully(sizeData);
            FrameNumber = ConvertByteToInt(sizeData);
        } catch (IOException ex) {
            System.out.println("Error on loadImageNumber: " + ex);
        }

        return FrameNumber;
    }

    /**
     * Each frame is an element count followed by that many elements, each a UTF type name and
     * eight four-byte numbers in TYPE..ROTATE order. New frames are appended to Frames, so the
     * frame pointers in action records index them in file order.
     */
    private void loadFrams(DataInputStream inDataStream) {
        try {
            for (int i = 0; i < FrameNumber; i++) {
                int ElementNumber = LoadElementNumber(inDataStream);
                Vector Frame = new Vector(0, 1);
                for (int n = 0; n < ElementNumber; n++) {
                    Vector Element = new Vector(0, 1);
                    Element.addElement(loadUTF(inDataStream));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Element.addElement(Integer.toString(loadInt(inDataStream)));
                    Frame.addElement(Element);
                }

                Frames.addElement(Frame);
            }

        } catch (Exception ex) {
            // Any exception stops reading further frames but keeps the ones already appended.
            System.out.println("Error on loadFrams: " + ex);
        }

    }

    private int LoadElementNumber(DataInputStream inDataStream) {
        return loadInt(inDataStream);
    }

    private int loadActionNumber(DataInputStream inDataStream) {
        return loadInt(inDataStream);
    }

    /**
     * Recomputes the mirrored x for element n of a frame, the same way drawFrame does; for rotate
     * states 0 and 1, getOffsetX gives 0, so the result is 0. The frame passed in should be the
     * one the action's row 0 entry points at.
     */
    public int getFlip_X(Vector Frame, int ActionIndex, int FrameIndex, int n) {

        int ANIMATION_X_Integer = getElement(Frame, n, ANIMATION_X);
        int CLIP_WIDTH_Integer;
        int CLIP_HEIGHT_Integer;
        int Rotate_Integer;

        CLIP_WIDTH_Integer = getElement(Frame, n, CLIP_WIDTH);
        CLIP_HEIGHT_Integer = getElement(Frame, n, CLIP_HEIGHT);
        Rotate_Integer = getElement(Frame, n, ROTATE);

        int RotateState = ( ( (int[][]) Actions.elementAt(ActionIndex))[2][
                           FrameIndex]);

        return -getOffsetX(RotateState, Rotate_Integer,
                                       ANIMATION_X_Integer, CLIP_WIDTH_Integer,
                                       CLIP_HEIGHT_Integer);
    }

    /**
     * Makes two passes over each frame: the first counts Attack and Defince elements to size the
     * box arrays exactly, and the second copies their x, y, width and height in element order. For
     * example, elements Image, Attack, Defince, Attack give two attack boxes and one defence box.
     * It relies on loadActions having sized each action's outer arrays to its frame count.
     */
    private void setAttack_Defence_Array() {
        for (int Action_Index = 0; Action_Index < Actions.size();
             Action_Index++) {

            int[][] Actions_Element = (int[][]) Actions.elementAt(
                Action_Index);

            for (int Frame_Index = 0;
                 Frame_Index < Actions_Element[0].length; Frame_Index++) {
                int AttackNumber = 0;
                int DefinceNumber = 0;
                // A frame pointer outside Frames throws here; LoadAnimation catches and reports
                // it.
                Vector frame = (Vector) Frames.elementAt(Actions_Element[0][
                    Frame_Index]);
                for (int Frame_Element_Index = 0; Frame_Element_Index < frame.size();
                     Frame_Element_Index++) {
                    String FrameElementType = (String) ( (Vector) frame.
                        elementAt(Frame_Element_Index)).elementAt(TYPE);

                    if (FrameElementType.equals("Attack")) {
                        AttackNumber++;
                    } else if (FrameElementType.equals("Defince")) {
                        DefinceNumber++;
                    }

                }
                AnimationAttackArray[Action_Index][Frame_Index] = new int[
                    AttackNumber][4];
                AnimationDefenceArray[Action_Index][Frame_Index] = new int[
                    DefinceNumber][4];
            }
        }

        for (int Action_Index = 0; Action_Index < Actions.size();
             Action_Index++) {

            int[][] Actions_Element = (int[][]) Actions.elementAt(
                Action_Index);

            for (int Frame_Index = 0;
                 Frame_Index < Actions_Element[0].length; Frame_Index++) {
                int AttackArrayIndex = 0;
                int DefinceArrayIndex = 0;
                Vector frame = (Vector) Frames.elementAt(Actions_Element[0][
                    Frame_Index]);
                for (int Frame_Element_Index = 0; Frame_Element_Index < frame.size();
                     Frame_Element_Index++) {
                    int ANIMATION_X_Integer;
                    int ANIMATION_Y_Integer;
                    int CLIP_WIDTH_Integer;
                    int CLIP_HEIGHT_Integer;
                    String FrameElementType = (String) ( (Vector) frame.
                        elementAt(Frame_Element_Index)).elementAt(TYPE);

                    if (FrameElementType.equals("Attack")) {
                        ANIMATION_X_Integer = getElement(frame,
                            Frame_Element_Index, ANIMATION_X);
                        ANIMATION_Y_Integer = getElement(frame,
                            Frame_Element_Index, ANIMATION_Y);
                        CLIP_WIDTH_Integer = getElement(frame,
                            Frame_Element_Index, CLIP_WIDTH);
                        CLIP_HEIGHT_Integer = getElement(frame,
                            Frame_Element_Index, CLIP_HEIGHT);
                        AnimationAttackArray[Action_Index][Frame_Index][
                            AttackArrayIndex][0] = ANIMATION_X_Integer;
                        AnimationAttackArray[Action_Index][Frame_Index][
                            AttackArrayIndex][1] = ANIMATION_Y_Integer;
                        AnimationAttackArray[Action_Index][Frame_Index][
                            AttackArrayIndex][2] = CLIP_WIDTH_Integer;
                        AnimationAttackArray[Action_Index][Frame_Index][
                            AttackArrayIndex][3] = CLIP_HEIGHT_Integer;

                        // Flipped frames store the mirrored x so that box checks line up with what
                        // drawFrame draws.
                        if (Actions_Element[2][Frame_Index] == 2) {
                            AnimationAttackArray[Action_Index][Frame_Index][
                                AttackArrayIndex][0] = getFlip_X(frame, Action_Index,
                                Frame_Index, Frame_Element_Index);
                        }

                        AttackArrayIndex++;
                    }

                    else if (FrameElementType.equals("Defince")) {
                        ANIMATION_X_Integer = getElement(frame,
                            Frame_Element_Index, ANIMATION_X);
                        ANIMATION_Y_Integer = getElement(frame,
                            Frame_Element_Index, ANIMATION_Y);
                        CLIP_WIDTH_Integer = getElement(frame,
                            Frame_Element_Index, CLIP_WIDTH);
                        CLIP_HEIGHT_Integer = getElement(frame,
                            Frame_Element_Index, CLIP_HEIGHT);
                        AnimationDefenceArray[Action_Index][Frame_Index][
                            DefinceArrayIndex][0] = ANIMATION_X_Integer;
                        AnimationDefenceArray[Action_Index][Frame_Index][
                            DefinceArrayIndex][1] = ANIMATION_Y_Integer;
                        AnimationDefenceArray[Action_Index][Frame_Index][
                            DefinceArrayIndex][2] = CLIP_WIDTH_Integer;
                        AnimationDefenceArray[Action_Index][Frame_Index][
                            DefinceArrayIndex][3] = CLIP_HEIGHT_Integer;

                        if (Actions_Element[2][Frame_Index] == 2) {

                            AnimationDefenceArray[Action_Index][Frame_Index][
                                DefinceArrayIndex][0] = getFlip_X(
                                frame, Action_Index, Frame_Index, Frame_Element_Index);
                        }

                        DefinceArrayIndex++;
                    }
                }
            }
        }
    }

    /**
     * Each action record is a frame count, a four-number collision box, then six numbers per
     * frame, stored by column so that row k holds field k for every frame.
     */
    private void loadActions(DataInputStream inDataStream) {
        for (int o = 0; o < ActionNumber; o++) {

            int length = loadInt(inDataStream);

            AnimationCollisionArray[o][0] = loadInt(inDataStream);
            AnimationCollisionArray[o][1] = loadInt(inDataStream);
            AnimationCollisionArray[o][2] = loadInt(inDataStream);
            AnimationCollisionArray[o][3] = loadInt(inDataStream);

            int[][] Action = new int[6][length];
            for (int i = 0; i < length; i++) {
                Action[0][i] = loadInt(inDataStream);
                Action[1][i] = loadInt(inDataStream);
                Action[2][i] = loadInt(inDataStream);
                Action[3][i] = loadInt(inDataStream);
                Action[4][i] = loadInt(inDataStream);
                Action[5][i] = loadInt(inDataStream);
            }

            // Only the per-frame slots are created here; setAttack_Defence_Array fills them once
            // all actions have been read.
            AnimationAttackArray[o] = new int[length][][];
            AnimationDefenceArray[o] = new int[length][][];

            Actions.addElement(Action);
        }
    }

    /**
     * A failed read yields "Image", so the element is then treated as an image with whatever
     * numbers follow.
     */
    private String loadUTF(DataInputStream inDataStream) {
        String ReturnString = "Image";
        try {
            ReturnString = inDataStream.readUTF();
        } catch (IOException ex) {
            System.out.println("Error on Animation loadUTF: " + ex);
        }

        return ReturnString;
    }

    /**
     * Reads four bytes and keeps the low two through ConvertByteToInt; any IOException, including
     * end of stream, gives 0, so a truncated file loads zero counts and values instead of failing.
     */
    private int loadInt(DataInputStream inDataStream) {

        int ReturnValue = 0;

        try {
            byte[] sizeData = new byte[4];
            inDataStream.readFully(sizeData);
            ReturnValue = ConvertByteToInt(sizeData);
        } catch (IOException ex) {
            System.out.println("Error on loadInt: " + ex);
        }

        return ReturnValue;
    }
}
