import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Main extends GameCanvas implements Runnable, Variable {
    private int STATE = 0;
    private Map map;
    private ActorPlayer actorCharactor;
    public int loadingProgress = 0;
    private Image[] imgGameStateUI;
    private Image imgSmallNumber;
    private Image imgSkillIcon[];
    public static Image imgLargeNumber = null;
    private Image imgTaklFrame[];
    private Image imgBagBlock;
    private Image imgBar;
    private Image imgBagSelect;
    private Image moneyBox;
    private Image imgSkillIconBigAll;
    private String gameResult_Level;
    private AnimationLoader gameUIanimation;
    public static final Font Font_Small = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int FontWidth = Font_Small.stringWidth("好");
    public static final int FontHeight = Font_Small.getHeight() + 2;
    public static final int FontHeightTrue = Font_Small.getHeight();
    public static final int FontHeightMenu = Font_Small.getHeight() + 4;
    public static final int COLOR_COMMAND_FRAME[] = { 0x000000, 0x969583,
            0x4A422F, 0xD3BCA2, 0x9A7D59, 0xFDE6BD };

    public int GAME_SUBSTATE;
    private int g_commandLeft;
    private int g_commandRight;
    private int pauseMenuIndex;
    private int bagPointerX;
    private int bagPointerY;
    private String[] Map_Name;
    private String[] Map_Level;
    private Vector lastFinishedMissionRewardItem;
    private Vector shopItem;
    private int systemMenuIndex;
    private final String[] str_menu;
    private final String[] str_menu_pause;
    private final String[] str_command;
    public static boolean support_touch = true;
    public static int BAG_ROW_COUNT = 5;
    public static int BAG_COL_COUNT = 5;
    public static int frameBagX = 42;
    public boolean show_drop_menu;
    public final static String[] drop_menu = { "装备", "丢掉" };
    private int drop_index;
    public final int[][] KEY_SCREEN_POS;

    public void drawMonsterInfo(Image imgMonsterHead, Graphics g) {
        g.drawImage(imgMonsterHead, 100 - imgMonsterHead.getWidth(), 0, 0);
        g.setColor(0xff0000);
        // The bar is 25 pixels at full health and shrinks in proportion, e.g. 40 of 100 health
        // draws 10 pixels; the product is taken before dividing so integer division does not drop
        // it to zero. A zero value from getProperty(0x01) would throw.
        g.fillRect(
                100,
                10,
                (actorCharactor.getActorMonsterAttackedByPlayer()
                        .getCurrentHealth() * 25)
                        / actorCharactor.getActorMonsterAttackedByPlayer()
                                .getProperty(0x01), 5);
        g.setColor(0xffffff);
        // The outline keeps the full 25-pixel width so the missing health stays visible.
        g.drawRect(100, 10, 25, 5);
    }

    public int drawText(Graphics g, String text, int x, int y) {
        // Characters per line, assuming every glyph is as wide as one CJK character on a
        // 320-pixel-wide screen with a 10-pixel right margin; if x is near 310 this goes to zero
        // and the division below throws.
        int len = (320 - x - 10) / FontWidth;
        // Number of wrapped rows; one is added for the partial last row and taken back when the
        // length is an exact multiple, so 20 characters at 10 per row give 2 rows, 21 give 3, and
        // an empty string gives 0.
        int rows = text.length() / len + 1;
        if (text.length() % len == 0)
            rows--;
        int drawLen = 0;
        for (int i = 0; i < rows; i++) {
            // Full rows take len characters; the last row takes only the remainder so
            // drawSubstring never reads past the end of the text.
            if (text.length() - i * len >= len) {
                drawLen = len;
            } else {
                drawLen = text.length() - i * len;
            }
            g.drawSubstring(text, i * len, drawLen, x, y + i * FontHeight,
                    Graphics.TOP | Graphics.LEFT);
        }
        // Returns the row count so callers can place following content below the wrapped block.
        return rows;
    }

    public void drawShop(Graphics g) {
        drawGameUI_BG(g);
        gameUIanimation.drawAction(g);

        drawText2Color(g, "商店", 0x463D36, 0xFFFFFF, 160,
                55 - FontHeightTrue / 2, Graphics.HCENTER | Graphics.TOP);

        // The empty grid is drawn in its own pass first so blocks appear even where no item is
        // placed, and icons then sit on top of them.
        for (int i = 0; i < BAG_ROW_COUNT; i++) {
            for (int j = 0; j < BAG_COL_COUNT; j++) {
                g.drawImage(imgBagBlock, frameBagX + 39 * j, 97 + 39 * i,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        int sizeItem = shopItem.size();
        for (int i = 0; i < BAG_ROW_COUNT; i++) {
            for (int j = 0; j < BAG_COL_COUNT; j++) {
                // Slots are filled row by row; slot index is row * BAG_COL_COUNT + column, so with
                // 5 columns row 1, column 2 is item 7.
                if (i * BAG_COL_COUNT + j < sizeItem) {
                    Equipment item = null;
                    Item itemS = null;
                    GameObject itemG = (GameObject) shopItem
                            .elementAt(i * BAG_COL_COUNT + j);
                    // category 21: equipment, 19: consumable item
                    if (itemG.getCategory() == 21) {
                        item = (Equipment) shopItem.elementAt(i * BAG_COL_COUNT
                                + j);
                    } else if (itemG.getCategory() == 19) {
                        itemS = (Item) shopItem.elementAt(i * BAG_COL_COUNT + j);
                    }
                    // Entries with a zero count are skipped, so a sold-out item leaves an empty
                    // block.
                    if (item != null && item.getCount() > 0) {
                        item.drawIconBig(g, frameBagX + 39 * j, 97 + 39 * i,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (itemS != null && itemS.getCount() > 0) {
                        itemS.drawIconBig(g, frameBagX + 39 * j, 97 + 39 * i,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                } else {
                    // Setting both counters to their limits ends both loops at the first empty
                    // slot, since every later slot is empty as well.
                    i = BAG_ROW_COUNT;
                    j = BAG_COL_COUNT;
                }

            }
        }
        // The selection frame is drawn last so it stays above the item icons.
        g.drawImage(imgBagSelect, frameBagX + 39 * bagPointerX, 97 + 39
                * bagPointerY, Graphics.HCENTER | Graphics.VCENTER);

        drawMoneyInfo(g);
    }

    public void drawMoneyInfo(Graphics g) {

        g.drawImage(moneyBox, 160, 240 - moneyBox.getHeight() - 11,
                Graphics.HCENTER | Graphics.TOP);
        drawNumber(g, 160 + 5 * imgLargeNumber.getWidth() / 10, 240
                - moneyBox.getHeight() - 11 + moneyBox.getHeight() / 2,
                actorCharactor.getProperty(0x0a), imgLargeNumber, 10, 10);
    }

    public void drawBar(Graphics g) {
        g.drawImage(imgBar, 298, 48, Graphics.TOP | Graphics.LEFT);
    }

    private void drawHP(Graphics g, int x, int y) {
        int hp = actorCharactor.getHp();
        int hpProperty = actorCharactor.getProperty(0x01);
        // Missing health scaled to the gauge image height: at 30 of 120 health with a 40-pixel
        // image, (90 * 100 * 40) / 120 / 100 = 30 pixels are masked off the top.
        int hpLost = (hpProperty - hp) * 100
                * imgGameStateUI[1].getHeight() / hpProperty / 100;
        x += 4;
        y += imgGameStateUI[0].getHeight() - 3;
        // At zero health nothing is drawn, so the gauge looks empty instead of drawing a
        // zero-height region.
        if (hp > 0) {
            // The mask must stay below the image height or drawRegion would get a region with no
            // height or a negative one.
            if (hpLost < imgGameStateUI[1].getHeight())
                drawMaskImage(g, imgGameStateUI[1], x, y, hpLost, 2);
        }
    }

    private void drawMP(Graphics g, int x, int y) {
        int mp = actorCharactor.getMp();
        int mpProperty = actorCharactor.getProperty(0x02);
        // Mana uses the same scaling as health and is measured against the height of
        // imgGameStateUI[1], so the mana image is assumed to be the same height.
        int mpLost = (mpProperty - mp) * 100
                * imgGameStateUI[1].getHeight() / mpProperty / 100;
        // The mana gauge is right-aligned inside the frame image, 4 pixels in from its right edge,
        // mirroring the 4-pixel left inset for health.
        x += imgGameStateUI[0].getWidth()
                - imgGameStateUI[4].getWidth() - 4;
        y += imgGameStateUI[0].getHeight() - 3;
        if (mp > 0) {
            if (mpLost < imgGameStateUI[1].getHeight())
                drawMaskImage(g, imgGameStateUI[4], x, y, mpLost, 2);
        }

    }

    /**
     * Draws img with maskValue pixels cut off one side. Direction 0 cuts from the left and keeps
     * the right edge at x + width. Direction 2 cuts from the top and keeps the bottom at y. Any
     * other direction draws nothing.
     */
    private void drawMaskImage(Graphics g, Image img, int x, int y,
            int maskValue, int direction) {
        switch (direction) {
        case 0:
            g.drawRegion(img, maskValue, 0, img.getWidth() - maskValue,
                    img.getHeight(), 0, x + img.getWidth(), y,
                    Graphics.RIGHT | Graphics.BOTTOM);
            break;
        case 2:
            // Anchoring at the bottom makes the gauge drain from the top down as maskValue grows.
            g.drawRegion(img, 0, maskValue, img.getWidth(), img.getHeight()
                    - maskValue, 0, x, y, Graphics.LEFT | Graphics.BOTTOM);
            break;
        default:
            break;
        }
    }

    private void drawLevel(Graphics g, int x, int y) {
        drawNumber(g, x + 80, y + 16, actorCharactor.getIntProperty(0x00),
                imgLargeNumber, 10, 10);
        g.setColor(0xFDFDB2);
        // The experience bar is at most 61 pixels wide, in proportion to property 0x05 against its
        // int value. Three stacked rectangles of height 5, 3 and 1 in darker colours give a shaded
        // look. A zero int value would throw.
        g.fillRect(x + 142, 214, actorCharactor.getProperty(0x05) * 100 * 61
                / (actorCharactor.getIntProperty(0x05) * 100), 5);
        g.setColor(0x94D73F);
        g.fillRect(x + 142, 216, actorCharactor.getProperty(0x05) * 100 * 61
                / (actorCharactor.getIntProperty(0x05) * 100), 3);
        g.setColor(0x2C940E);
        g.fillRect(x + 142, 218, actorCharactor.getProperty(0x05) * 100 * 61
                / (actorCharactor.getIntProperty(0x05) * 100), 1);
    }

    public void drawSkillIconLeft(Graphics g, int optionHeight) {
        for (int i = 0; i < 3; i++) {
            // -1 marks an empty quick-item slot; any other value is an index into itemBagVector.
            if (actorCharactor.itemAppend[i] != -1) {
                Item item = (Item) actorCharactor.itemBagVector
                        .elementAt(actorCharactor.itemAppend[i]);
                item.drawIconSmall(g, optionHeight + 44 + i * 16, 220,
                        Graphics.HCENTER | Graphics.TOP);
                drawNumber(g, optionHeight + 44 + i * 16 + 6, 225,
                        item.getCount(), imgSmallNumber, 10, 10);
            }
        }
        g.drawImage(imgGameStateUI[2], optionHeight + 39, 240
                - imgGameStateUI[2].getHeight(),
                Graphics.LEFT | Graphics.TOP);
    }

    public void drawSkillIconRight(Graphics g, int option, int optionMenuHeight) {
        // draw skillList
        int percentLast[] = actorCharactor.getSkillAppendPercent();
        for (int i = 0; i < 4; i++) {
            if (actorCharactor.skillManager.currentSkill[i] != null) {
                g
                        .drawImage(
                                imgSkillIcon[actorCharactor.skillManager.currentSkill[i]
                                        .getCategory()],
                                188 + i * 16,
                                236,
                                Graphics.BOTTOM | Graphics.HCENTER);
                // The overlay image is the one 4 entries after the base icon, so imgSkillIcon must
                // hold one overlay for each of the skill categories.
                g
                        .drawRegion(
                                imgSkillIcon[actorCharactor.skillManager.currentSkill[i]
                                        .getCategory()
                                        + 4],
                                0,
                                0,
                                imgSkillIcon[0].getWidth(),
                                16 * percentLast[i] / 100,
                                0,
                                188 + i * 16,
                                220,
                                Graphics.HCENTER
                                        | Graphics.TOP);

            }
        }
        g.drawImage(imgGameStateUI[3], 185, 240
                - imgGameStateUI[3].getHeight(), Graphics.LEFT
                | Graphics.TOP);
    }

    public void drawColorScreen(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0, 0, 320, 240);
    }

    public void drawCommand(Graphics g) {
        int indent = 10;
        if (g_commandLeft != -1) {
            drawCommand(g, str_command[g_commandLeft], indent, 235,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
        if (g_commandRight != -1) {
            drawCommand(g, str_command[g_commandRight], 320 - indent, 235,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    public void drawCommand(Graphics g, String text, int x, int y, int anchor) {
        int margin = 4;
        // The padded width is the text width plus 16; the loop below adds another 2 * margin for
        // the outer frame.
        int wide = Font_Small.stringWidth(text) + margin * 4;
        int posX = x;

        int posY = y;
        // Only these anchors adjust the position; for any other anchor, x and y are taken as the
        // box's bottom-left corner.
        switch (anchor) {
        case Graphics.TOP | Graphics.HCENTER:
            posX -= (wide + margin * 2) / 2;
            posY += FontHeightTrue + margin * 2;
            break;
        case Graphics.BOTTOM | Graphics.HCENTER:
            posX -= (wide + margin * 2) / 2;
            break;
        case Graphics.BOTTOM | Graphics.RIGHT:
            posX = posX - wide - margin * 2;
            break;
        default:
            break;
        }

        // Each colour draws a rectangle one pixel smaller on every side, which builds a bevelled
        // frame. The last colour is kept for the text.
        for (int i = 0; i < COLOR_COMMAND_FRAME.length - 1; i++) {
            g
                    .setColor(COLOR_COMMAND_FRAME[i]);
            g.fillRect(posX + i, posY - margin * 2 + i - FontHeightTrue, wide
                    + margin * 2 - i * 2, FontHeightTrue + margin * 2 - i * 2);

        }
        drawString2Color(g, text, 0x000000,
                COLOR_COMMAND_FRAME[COLOR_COMMAND_FRAME.length - 1], posX
                        + wide / 2 + 5, posY - 3,
                Graphics.BOTTOM | Graphics.HCENTER);

    }

    /**
     * The text is drawn twice, with the second copy moved up-left by one pixel, so the top colour
     * shows as a shadow.
     */
    public void drawString2Color(Graphics g, String text, int colorTop,
            int colorBottom, int x, int y, int anchor) {
        g.setColor(colorTop);
        g.drawString(text, x, y, anchor);
        g.setColor(colorBottom);
        g.drawString(text, x - 1, y - 1, anchor);
    }

    public void drawPlayerDead(Graphics g) {
        int height = 100;
        int y = 120 - height / 2;
        int x = 0;
        int width = 320;
        drawFrame(g, imgTaklFrame, null, x, y, width, height, 0);
        g.setColor(0xffffff);
        // Substate 36 asks whether to revive. Otherwise the player has nothing to revive with, and
        // only a confirm option is shown.
        if (GAME_SUBSTATE == 36) {
            g
                    .drawString(
                            "使用复活硬币复活？",
                            160, y + 10, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString("没有复活硬币，按确定回城。", 160, y + 10, Graphics.TOP
                    | Graphics.HCENTER);
            drawComformation_ok(g, y + height);
        }

    }

    public void drawDropMenu(Graphics g) {
        if (show_drop_menu) {
            int height = drop_menu.length * FontHeightMenu + 20;
            int y = (240 - height) / 2;
            drawFrame(g, imgTaklFrame, null, 80, y, 160, height, 0x898989);

            y += 10;
            g
                    .setColor(0x201D1D);
            for (int i = 0; i < drop_menu.length; i++) {
                g.drawString(drop_menu[i], 160, y
                        + FontHeightMenu * i, Graphics.TOP | Graphics.HCENTER);
            }
            // The selected entry is drawn a second time in white over the grey list to mark it.
            // The same applies to the menus below.
            g.setColor(0xffffff);
            g.drawString(drop_menu[drop_index], 160, y + FontHeightMenu
                    * drop_index, Graphics.TOP | Graphics.HCENTER);

        }
    }

    public void drawPauseMenu(Graphics g) {
        drawGameStateUI(g);
        int height = str_menu_pause.length * FontHeightMenu + 20;
        int y = (240 - height) / 2;
        drawFrame(g, imgTaklFrame, null, 80, y, 160, height, 0x898989);

        y += 10;
        g.setColor(0x201D1D);
        for (int i = 0; i < str_menu_pause.length; i++) {
            g.drawString(str_menu_pause[i], 160, y
                    + FontHeightMenu * i, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(0xffffff);
        g.drawString(str_menu_pause[pauseMenuIndex], 160, y + FontHeightMenu
                * pauseMenuIndex, Graphics.TOP | Graphics.HCENTER);

    }

    public void drawSystemMenu(Graphics g) {
        int height = str_menu.length * FontHeightMenu + 20;
        int y = (240 - height) / 2;
        drawFrame(g, imgTaklFrame, null, 80, y, 160, height, 0x898989);

        y += 10;
        g.setColor(0x201D1D);
        for (int i = 0; i < str_menu.length; i++) {
            g.drawString(str_menu[i], 160, y
                    + FontHeightMenu * i, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(0xffffff);
        g.drawString(str_menu[systemMenuIndex], 160, y + FontHeightMenu
                * systemMenuIndex, Graphics.TOP | Graphics.HCENTER);

    }

    public void drawLoading(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 320, 240);
        // The progress text is shown only in these loading states; otherwise the screen is just
        // cleared to black.
        if (STATE == 3 || GAME_SUBSTATE == 41
                || GAME_SUBSTATE == 35) {
            drawComformation_frame(g, " ");
            g
                    .setColor(0xffffff);
            // loadingProgress runs in steps of 10 percent, so a value of 10 shows 100%.
            g.drawString("载入中  " + loadingProgress
                    * 10 + "%", 160 - 3 * FontWidth, 120
                    - FontHeight / 2, Graphics.TOP | Graphics.LEFT);
        }

    }

    public void drawGameUI_BG(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 320, 240);
    }

    public void drawGameResault(Graphics g) {
        drawGameUI_BG(g);
        gameUIanimation.drawAction(g);
        drawGameResaultDetail(g);
    }

    public void drawGameResaultDetail(Graphics g) {
        int offsetX = 30;
        int offsetY = 40;
        int yValue = 23;
        g.setColor(0xffffff);
        g.drawString(
                "总分:  " + actorCharactor.getScore(),
                offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
        g.drawString(
                "操作:  " + actorCharactor.getControlScore(),
                offsetX, offsetY + 3 + yValue * 1, Graphics.TOP
                        | Graphics.LEFT);
        g
                .drawString(
                        "被击数:  " + actorCharactor.getAttackCountByMonster(),
                        offsetX, offsetY + 3 + yValue * 2, Graphics.TOP
                                | Graphics.LEFT);
        g
                .drawString(
                        "击杀数量:  " + actorCharactor.getKillMonsterCount(), offsetX,
                        offsetY + 3 + yValue * 3, Graphics.TOP
                                | Graphics.LEFT);
        g
                .drawString(
                        "最高连击数:  " + actorCharactor.getMaxSkillLinkCount(),
                        offsetX, offsetY + 3 + yValue * 4, Graphics.TOP
                                | Graphics.LEFT);
        // getTimeUsed is taken as seconds; 125 displays as 2'5".
        int minutes = actorCharactor.getTimeUsed() / 60;
        int second = actorCharactor.getTimeUsed() % 60;
        g.drawString(
                "用时:  " + minutes + "'" + second + "\"", offsetX, offsetY + 3
                        + yValue * 5, 0);
        g.drawString(
                "难度:  " + Map_Level[actorCharactor.worldMapLevelIndex], offsetX,
                offsetY + 3 + yValue * 6, Graphics.TOP | Graphics.LEFT);
        g.drawString(
                "评分:  " + gameResult_Level, 300, offsetY + 3 + yValue * 6,
                Graphics.TOP | Graphics.RIGHT);

    }

    public void drawMissionFinish(Graphics g) {
        int height = 180;
        int y = 120 - height / 2;
        int x = 0;
        int width = 320;
        g
                .setColor(0xffffff);
        drawFrame(g, imgTaklFrame, null, x, y, width, height, 0);
        drawComformation_ok(g, y + height);
        drawText2Color(g, "完成任务", 0x463D36, 0xFFFFFF, 160, y + 10,
                Graphics.TOP | Graphics.HCENTER);
        g
                .setColor(0xffffff);
        // Reward slots are laid out side by side, each one block width plus 2 pixels apart. Only
        // categories 19 and 21 are drawn, but their slots still follow the vector index, so other
        // entries leave gaps.
        for (int i = 0; i < lastFinishedMissionRewardItem.size(); i++) {
            if (((GameObject) lastFinishedMissionRewardItem.elementAt(i))
                    .getCategory() == 19) {
                Item item = (Item) lastFinishedMissionRewardItem.elementAt(i);
                g.drawImage(imgBagBlock, x + 15 + i
                        * (imgBagBlock.getWidth() + 2), y + FontHeightMenu
                        + imgBagBlock.getHeight() / 3, Graphics.TOP
                        | Graphics.LEFT);
                item.drawIconBig(g, x + 19 + i
                        * (imgBagBlock.getWidth() + 2), y + FontHeightMenu + 4
                        + imgBagBlock.getHeight() / 3,
                        Graphics.TOP | Graphics.LEFT);
                g.drawString(item.getTextProperty(0), x + 15 + i
                        * (imgBagBlock.getWidth() + 2)
                        + imgBagBlock.getWidth() + 5, y + FontHeightMenu
                        + imgBagBlock.getHeight() / 2 - FontHeight / 2
                        + imgBagBlock.getHeight() / 3, Graphics.TOP
                        | Graphics.LEFT);
            } else if (((GameObject) lastFinishedMissionRewardItem.elementAt(i))
                    .getCategory() == 21) {
                Equipment eqm = (Equipment) lastFinishedMissionRewardItem
                        .elementAt(i);
                g.drawImage(imgBagBlock, x + 15 + i
                        * (imgBagBlock.getWidth() + 2), y + FontHeightMenu
                        + imgBagBlock.getHeight() / 3, Graphics.TOP
                        | Graphics.LEFT);
                eqm.drawIconBig(g, x + 19 + i
                        * (imgBagBlock.getWidth() + 2), y + FontHeightMenu + 4
                        + imgBagBlock.getHeight() / 3,
                        Graphics.TOP | Graphics.LEFT);
                g.drawString(eqm.getTextProperty(0), x + 15 + i
                        * (imgBagBlock.getWidth() + 2)
                        + imgBagBlock.getWidth() + 5, y + FontHeightMenu
                        + imgBagBlock.getHeight() / 2 - FontHeight / 2
                        + imgBagBlock.getHeight() / 3, Graphics.TOP
                        | Graphics.LEFT);
            }
        }

    }

    public void drawMapName(Graphics g) {
        g
                .setColor(0xffffff);
        // The map named "0_1.m" shows a fixed title in place of the world-map name and difficulty,
        // and no touch icons.
        if (map.getMapName().equals("0_1.m")) {
            g.drawString("艾尔文防线", 160, 5, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString(Map_Name[actorCharactor.worldMapIndex] + "["
                    + Map_Level[actorCharactor.worldMapLevelIndex] + "]", 160,
                    5, Graphics.TOP | Graphics.HCENTER);
            if (support_touch) {
                drawTouchIcon(g);
            }
        }
    }

    public void drawTouchIcon(Graphics g) {
        // Screen key positions 3 to 5 are the three quick-item slots and match itemAppend[0..2].
        // Each one is a 28-pixel cell centred 14 pixels in.
        for (int i = 3; i < 6; i++) {
            g.drawImage(imgBagBlock, KEY_SCREEN_POS[i][0] + 14,
                    KEY_SCREEN_POS[i][1] + 14, Graphics.HCENTER | Graphics.VCENTER);
            if (actorCharactor.itemAppend[i - 3] != -1) {
                Item item = (Item) actorCharactor.itemBagVector
                        .elementAt(actorCharactor.itemAppend[i - 3]);
                item.drawIconBig(g, KEY_SCREEN_POS[i][0] + 14,
                        KEY_SCREEN_POS[i][1] + 14, Graphics.HCENTER
                                | Graphics.VCENTER);
                drawNumber(g, KEY_SCREEN_POS[i][0] + 28,
                        KEY_SCREEN_POS[i][1] + 28, item.getCount(),
                        imgSmallNumber, 10, 40);
            }
        }
        for (int i = 6; i < 10; i++) {
            g.drawImage(imgBagBlock, KEY_SCREEN_POS[i][0] + 14,
                    KEY_SCREEN_POS[i][1] + 14, Graphics.HCENTER | Graphics.VCENTER);
            // Positions 6 to 9 take the four skill icons from one vertical strip, 28 pixels tall
            // per icon.
            g.drawRegion(imgSkillIconBigAll, 0, (i - 6) * 28, 28, 28, 0,
                    KEY_SCREEN_POS[i][0] + 14, KEY_SCREEN_POS[i][1] + 14,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

}
