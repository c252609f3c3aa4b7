/*
 * Runs a full-screen 320x240 action role-playing game on a GameCanvas. The constructor starts a
 * thread whose run() loop polls Key, advances the screen named by STATE (and, inside the game, by
 * GAME_SUBSTATE), then repaints and sleeps so each pass lasts at least TIME_PER_FRAME ms. Key
 * events are normalised by E62tonormal and getGameAction; keyPressed_cus then passes them to one
 * handler per screen, while paint and drawUI pick the drawing methods for each screen from the
 * same two numbers. Screens change through setCurrentState and setCurrentGameSubState, which clear
 * the soft-key labels and the key buffer and then load the lists, texts and images that the target
 * screen's draw and key methods read. Map loading is spread over frames by loadingProgress steps
 * that build the static item, equipment and mission catalogues once, create or re-bind the player
 * actorCharactor and convert monsters. All screens share the player, the map, the catalogues, the
 * infoBox text box and the list index fields.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The canvas is both the Runnable driven by its own thread and the key and paint target, so the
 * loop in run() and the key callbacks work on the same fields without any locking.
 */
public class Main extends GameCanvas implements Runnable, Variable{
	    /**
	     * Top-level screen read by paint, run and keyPressed_cus: 0 logo, 1 main menu, 2 in game,
	     * 3 map loading, 4 title, 5 sound setting, 6 help list, 7 about, 8 help text, 9 new-game
	     * confirmation, 10 to 12 exit screens. Assign it only through setCurrentState, which also
	     * runs the setup each screen needs.
	     */
	    private int STATE;

	    /**
	     * The soft keys arrive as the raw codes -6 (left) and -7 (right). keyPressed and
	     * keyReleased pass both through without converting them to game actions, which is why the
	     * handlers compare against the literal -6 and -7.
	     */
	    public static final int KEY_SOFT1 = -6;
	    public static final int KEY_SOFT2 = -7;
	    /**
	     * KEY_PAUSE and KEY_RESUME carry the same values as the two soft keys, so a check against
	     * either one also matches the corresponding soft key.
	     */
	    public static final int KEY_PAUSE = -6;
	    public static final int KEY_RESUME = -7;

	    /**
	     * Counter that advances by 50 on every getTime() call and returns to 0 through resetTimer.
	     * Loading steps and the exit countdown measure their pacing with it instead of the system
	     * clock, so its speed depends on how often getTime() is called per frame.
	     */
	    private long LoadingTime = -1;      // 加载进度使用
	    /**
	     * Drawn in red at the top-left corner by drawGamePlay on every game frame; while it holds
	     * the empty string nothing shows.
	     */
	    private String errorInfo = "";

	    /**
	     * File name, including the ".m" suffix, that STATE 3 passes to loadMapData. setMapToLoad
	     * adds the suffix, while processCollision and keyPressedWorldMap also write finished names
	     * straight into it.
	     */
	    public static String g_strMapToLoad = "0_1.m";
	    
	    /**
	     * Sound switch: 0 means music on and 1 means off. playMusic only starts a track while it
	     * is 0, and keyPressedSetting toggles it and stops any playing track when switching to 1.
	     */
	    public static int nSound = 0; 
	    
	    /**
	     * The map being played. Loading step 2 replaces it, and most drawing and game methods use
	     * it without a null check, so they rely on at least one map load having finished.
	     */
	    private Map map = null;
	    
	    /**
	     * The player. Loading step 6 creates it only while it is null, so it survives map changes.
	     * Entering STATE 1 clears and drops it, which makes the next load build a fresh player
	     * from player.it.
	     */
	    private ActorPlayer actorCharactor = null;
	    /**
	     * Map file names visited since the last resetMap. checkMapCleared strips normal monsters
	     * from a map whose name is already here.
	     */
	    private Vector completeMapVector = new Vector(0,1);

	    /**
	     * Started at the end of the constructor; it executes run() for the whole life of the
	     * canvas.
	     */
	    Thread thread = new Thread(this);
	    Midlet midlet = null;                 // 父应用


	    /**
	     * lastTime and currentTime bracket one pass of run(), so the loop can sleep away what is
	     * left of TIME_PER_FRAME.
	     */
	    public long lastTime = 0;            // 记录上次循环时间
	    public long currentTime = 0;         // 记录当前循环时间
	    /**
	     * Step counter 0..10 used in turn by loadMapData, loadWorldMap and loadGameResault. Each
	     * run() pass performs one step, and drawLoading shows ten times the value as a percentage,
	     * so step 10 displays 100%.
	     */
	    public int loadingProgress = 0;
	    /**
	     * Minimum length of one run() pass in milliseconds. runGame sets it back to 80 when the
	     * boss-kill sequence ends.
	     */
	    public static int TIME_PER_FRAME = 80;
	    /**
	     * Item catalogue, static so it outlives a canvas. Loading step 3 fills it only while it is
	     * empty; later loads only point each entry at the new map. Shops, rewards and mission
	     * grants hand out these shared objects.
	     */
	    public static Vector itemAllVector = new Vector(0, 1);

	    /**
	     * Icon strips for catalogue items. They are loaded in the same step that builds
	     * itemAllVector and indexed by the icon number chosen there.
	     */
	    private Image[] imgItemIconSmall = null;
	    private Image[] imgItemIconBig = null;
	    private Image[] imgMissionItemIcon = null;

	    /**
	     * Resource paths read through imageLoader.CreatPngArray during loading steps 3 and 5.
	     */
	    private static final String UI_ITEM_ICON_SMALL = "/item_icon_small.dat";
	    private static final String UI_ITEM_ICON_BIG = "/item_icon_big.dat";
	    private static final String UI_MISSION_ITEM_ICON = "/missionitem.dat";

	    /**
	     * Equipment catalogue, static and filled once at loading step 4 from equip.it. Shop stock
	     * and rewards wrap entries in new Equipment objects, while the catalogue entries
	     * themselves only get their map updated.
	     */
	    public static Vector equipAllVector = new Vector(0, 1);
	    /**
	     * Finished mission IDs, as strings, read from the record store at loading step 6. Step 9
	     * copies them into the player when the player's own list is still empty.
	     */
	    public Vector loadFinishedMissions = new Vector(0, 1);
	    /**
	     * Mission item catalogue, static and filled once at loading step 5. Each entry takes its
	     * icon from imgMissionItemIcon at the index held in the template's integer property 2.
	     */
	    public static Vector missionAllVector = new Vector(0, 1);

	    /**
	     * Logo frames shown in STATE 0. drawLogo picks frame logoShowTime / SHOW_TIME_PER_LOGO,
	     * and run() adds 100 to logoShowTime per pass. Frames 0, 1 and 2 therefore last 20 passes
	     * each, and at 6000 the logo is released and the title opens.
	     */
	    private Image[] imgLogo          = null;
	    private int logoShowTime = 0;
	    private final int SHOW_TIME_PER_LOGO = 2000;
	    /**
	     * Panel behind the six equipment slots on the player info screen. drawPlayerEquip
	     * positions the slots from its width and height.
	     */
	    private Image imgInfoEquip = null;
	    private Image imageAbout = null;
	    /**
	     * Strip pieces of the in-game status bar: [0] is the bar itself, [1] the HP orb, [4] the
	     * MP orb, and [2] and [3] the overlays drawn over the item and skill slots.
	     */
	    private Image[] imgGameStateUI = null;
	    private Image imgExtraFrame = null;
	    private Image imgSmallNumber = null;
	    /**
	     * Static so that code outside this canvas can draw with the same digit strips; drawNumber
	     * expects ten digit frames of equal width side by side.
	     */
	    public static Image imgLargeNumber = null;
	    public static Image imgComboNumber = null;

	    /**
	     * Corner piece [0] and edge piece [1] used by drawFrame for every dialog and menu frame.
	     */
	    private Image[] imgTaklFrame = null;
	    /**
	     * Dialog background tile. Its height sets the height of every confirmation frame, and the
	     * OK-button position is derived from it in several places.
	     */
	    private Image imgTransBG = null;
	    private Image[] imgNpcMenuFrame = null;
	    private Image imgNPC = null;
	    private Image imgLineSelection = null;
	    private Image imgBagBlock = null;
	    private Image imgBar = null;

	    /**
	     * imgSkillBlock holds the quick-slot frame [0] and its highlight [1]. imgSkillIcon holds
	     * the small skill icons: active skills by category, passive ones at category + 8, and
	     * cooldown overlays at category + 4.
	     */
	    private Image[] imgSkillBlock = null;
	    private Image[] imgSkillIcon = null;
	    public static Image imgRedNumber = null;

	    private Image imgBagSelect = null;
	    /**
	     * Labels drawn above the three quick item slots on the item detail screen.
	     */
	    private Image[] imgItemKey = null;

	    /**
	     * Frame behind the money count, drawn by drawMoneyInfo near the bottom centre.
	     */
	    private Image moneyBox = null;
	    private Image imgSkillIconBigAll = null;
	    /**
	     * Size of one cell in imgSkillIconBigAll. The drawing code slices the cells with the
	     * literal 28, which matches these values; active skills use row category and passive
	     * skills row category + 4.
	     */
	    private final int imgSkillIconBig_w = 28;
	    private final int imgSkillIconBig_h = 28;

	    /**
	     * Selection arrow used by the sound setting and world map screens. drawSetting loads it on
	     * first use and loadWorldMap loads it at its step 8.
	     */
	    private Image worldamp_arrow = null;

	    /**
	     * Static image that other classes can reach through Main; it is loaded with the other
	     * common images in loadGameCommonImage.
	     */
	    public static Image imgHit = null;
	    
	    /**
	     * One image per main menu entry. drawMainMenu shows the image at mainMenuIndex, and the
	     * entry count is the length of this array, so the menu wraps at its ends.
	     */
	    private Image[] imgMainMenu = null;
	    
	    /**
	     * Grade text from "SSS" to "D" set by loadGameResault at its step 3. STATE 3 sets it back
	     * to null through releaseGameResaultImage.
	     */
	    private String gameResult_Level = null;
	    

	    /**
	     * Backdrop animation shared by the menu screens; each screen's setup picks its own action
	     * number with setAction. gameUiTitle plays the title: action 0 ends in 1, and action 2
	     * ends in 3, where the main menu accepts input.
	     */
	    private AnimationLoader gameUIanimation = new AnimationLoader();
	    private AnimationLoader gameUiTitle = new AnimationLoader();
	    
	    /**
	     * Splits the packed .dat resources into image arrays for the loaders in this class.
	     */
	    public ImageLoader imageLoader = new ImageLoader();

	    public static final Font Font_Large = Font.getFont(Font.FACE_SYSTEM,
	                    Font.STYLE_PLAIN, Font.SIZE_LARGE);
	    public static final Font Font_Small = Font.getFont(Font.FACE_SYSTEM,
	                    Font.STYLE_PLAIN, Font.SIZE_SMALL);
	    /**
	     * Width of one wide glyph, used as the fixed per-character width when wrapping text in
	     * drawText, getSubText and setConversationText and when sizing touch boxes.
	     */
	    public static final int FontWidth = Font_Small.stringWidth("好");
	    /**
	     * Line pitch: FontHeight adds 2 px for text rows, FontHeightTrue is the bare font height
	     * used for title placement, and FontHeightMenu adds 4 px for menu rows.
	     */
	    public static final int FontHeight = Main.Font_Small.getHeight() + 2;
	    public static final int FontHeightTrue = Main.Font_Small.getHeight();
	    public static final int FontHeightMenu = Main.Font_Small.getHeight() + 4;
	    public static final int FontBorderBig = 10;
	    public static final int FontBorderSmall = 5;
	    /**
	     * Colours for menus and confirmations. The drop-down, pause and system menus use the same
	     * values as literals.
	     */
	    public static final int COLOR_MENU_BG = 0x898989;
	    public static final int COLOR_MENU_NORMAL = 0x201D1D;
	    public static final int COLOR_MENU_SELECT = 0xFFFFFF;
	    public static final int COLOR_CONFIRM_BG = 0x464646;
	    /**
	     * drawCommand fills the first five entries as nested rectangles, each one inset by 1 px,
	     * and uses the last entry as the label highlight colour.
	     */
	    public static final int[] COLOR_COMMAND_FRAME = { 0x00000000,
	                    0x969583, 0x4A422F, 0xD3BCA2, 0x9A7D59, 0xFDE6BD };
	    /**
	     * Object the player last faced when interacting in town, set by setCollideObject. The
	     * conversation, NPC menu and NPC mission screens read their missions and texts from it.
	     */
	    public GameObject ObjectNPC = null;

	    /**
	     * Screen inside STATE 2. Examples: 0 play, 1 player info, 2 conversation, 3 NPC menu, 18
	     * pause menu, 19 bag, 33 system menu, 34 world map, 35 and 41 loading, 36 and 37 death
	     * prompts. Change it through setCurrentGameSubState so the per-screen setup runs.
	     */
	    public int GAME_SUBSTATE = 0;
	    /**
	     * Selected row of NPC_AbilityVector. It returns to 0 each time the NPC menu is entered.
	     */
	    public int NpcMenuIndex = 0;

	    /**
	     * Labels of the NPC menu, rebuilt by getNpcAbilities. keyPressedGameNpcMenu selects the
	     * action by comparing the same label texts, so both places must use identical strings.
	     */
	    private Vector NPC_AbilityVector = new Vector(0, 1);
	    // 功能菜刀是否可用
	    private int g_commandLeft = -1;
	    /**
	     * g_commandLeft and g_commandRight index str_command for the two soft-key labels drawn by
	     * drawCommand, and -1 hides a label. For example setCommands(14, 15) shows 是 on the left
	     * and 否 on the right.
	     */
	    private int g_commandRight = -1;
	    private final int UI_X_OFFSET = 15;

	    /**
	     * missionSelectionIndex is the absolute position in the current mission ID list, and
	     * missionPointer is the first row shown. The handlers keep the selection between
	     * missionPointer and missionPointer + maxMissionPerPage - 1. The value -1 set by
	     * setCollideObject marks a plain conversation.
	     */
	    private int missionSelectionIndex = 0;
	    /**
	     * Overwritten by initSize with maxSkillPerPage, so both lists show the same number of
	     * rows.
	     */
	    private int maxMissionPerPage = 6;
	    private int missionPointer = 0;

	    /**
	     * skillIndex is the absolute entry, skillPointer the first visible entry and
	     * skillSelectionIndex the highlighted row on screen. The key handlers move all three
	     * together so that skillIndex equals skillPointer + skillSelectionIndex.
	     */
	    private int skillPointer = 0;
	    private int skillIndex = 0;
	    private int maxSkillPerPage = 6;
	    private int skillSelectionIndex = 0;
	    /**
	     * Chosen quick slot: 0..2 on the item detail screen, where it selects the itemAppend
	     * entry, and 0..3 on the skill detail screens.
	     */
	    private int skillKeySelectIndex = 0;
	    /**
	     * Remembers the skill tab, so re-entering the skill list or learning screen opens the tab
	     * last left; the back keys set it to true.
	     */
	    private boolean isPrimerySkill = true;

	    /**
	     * Position in the NPC's or the player's mission list whose details are shown. Cases 14 and
	     * 15 of setCurrentGameSubState set it, as do keyPressedTakeMission and the conversation
	     * end. getRewardItem and the detail drawers read it.
	     */
	    private int missionIndex = 0;
	    private int pauseMenuIndex = 0;

	    /**
	     * Conversation pages of two lines each, built by setConversationText. conversationIndex is
	     * the page on screen, and FIRE moves to the next page until the last one.
	     */
	    private String[] conversationText = null;
	    private final int conversationLinePerPage = 2;
	    private int conversationIndex = 0;

	    /**
	     * Both vectors hold list positions (not mission IDs) as decimal strings.
	     * getCurrentMissionIndex parses the entry at missionSelectionIndex back into an index for
	     * getMission-style lookups.
	     */
	    private Vector currentNpcMissionIDVector = new Vector(0, 1);
	    private Vector currentPlayerMissionIDVector = new Vector(0, 1);
	    /**
	     * Set by the new-game confirmation. Loading step 6 then wipes the record store instead of
	     * reading finished missions and resets the flag.
	     */
	    private boolean g_blnNewGame = false;

	    /**
	     * Selected slot 0..5 of equipUseVector on the player info screen; slot 0 cannot be taken
	     * off in keyPressedPlayerEquip_Detail.
	     */
	    private int equipPointerX = 0;

	    /**
	     * Cursor column and row in the bag and shop grids. The slot index is bagPointerY *
	     * BAG_COL_COUNT + bagPointerX, and the key handlers wrap both values into the grid.
	     */
	    private int bagPointerX = 0;
	    private int bagPointerY = 0;

	    /**
	     * -1 while the tab row of the bag has focus; otherwise the tab whose grid has focus, 0
	     * equipment, 1 items, 2 mission items, matching the bag_* values. The grid drawers show
	     * the cursor only when their tab has focus.
	     */
	    private int focusInBag = -1;
	    private final int bag_equip = 0;
	    private final int bag_item = 1;
	    private final int bag_mission = 2;

	    /**
	     * Map file base names indexed by actorCharactor.worldMapIndex. keyPressedWorldMap hands
	     * the chosen one to setMapToLoad, which appends ".m".
	     */
	    public String[] worldMap_Frame_Name = new String[] { "3_7", "3_7", "3_7",
	                    "3_7", "3_7", "4_2", "4_2", "4_2", "4_2" };
	    /**
	     * Map_Name and Map_Level_Str have one entry per world map index (9), and Map_Level one per
	     * difficulty index worldMapLevelIndex (4).
	     */
	    private String[] Map_Name = new String[] { "洛兰深处", "雷鸣废墟", "幽暗密林",
	                    "密林深处", "格拉卡", "城主宫殿", "悬空城", "黑暗走廊", "火龙之塔" };
	    private String[] Map_Level = new String[] { "普通级", "冒险级", "勇士级",
	                    "王者级" };
	    private String[] Map_Level_Str = new String[] { "Lv.1-5", "Lv.10-15",
	                    "Lv.4-10", "Lv.8-12", "Lv.18-20", "Lv.29-30", "Lv.20-24",
	                    "Lv.25-28", "Lv.15-18" };
	    /**
	     * World map indices the player may choose, taken from actorCharactor.getProperWorldMap
	     * when the world map opens. Entries are converted through toString and parsed, and
	     * properWorldMapIndex is the position in this vector.
	     */
	    private Vector properWorldMap = new Vector(0, 1);
	    public int properWorldMapIndex = 0;
	    /**
	     * Rewards of the mission just handed in. The conversation end fills it and
	     * drawMissionFinish shows it; entering a conversation empties it.
	     */
	    private Vector lastFinishedMissionRewardItem = new Vector(0, 1);

	    /**
	     * Sale mode, set when the bag is opened from an NPC's sell entry. While it is set, the bag
	     * detail screens switch their soft key to 出售 and confirm into the sell dialogs instead of
	     * equipping.
	     */
	    private boolean g_blnSale = false;
	    /**
	     * The object picked on a detail screen, kept for the follow-up confirmation screen, which
	     * acts on it after the cursor-based lookup is gone.
	     */
	    private MissionItem MissionItemToSale = null;
	    private Equipment EquipmentToSale = null;
	    private Item ItemToSale = null;
	    /**
	     * Shop stock rolled by getRandomShopItem each time the shop opens. Its positions map
	     * one-to-one to grid slots row * BAG_COL_COUNT + column.
	     */
	    private Vector shopItem = new Vector(0, 1);
	    /**
	     * Text and visibility flag of the one-button message box drawn over the detail screens.
	     * While the flag is set, their key handlers only accept the dismiss key.
	     */
	    private String strMessage = "";
	    private boolean g_blnShowMessage = false;
	    private int systemMenuIndex = 0;
	    private int mainMenuIndex = 0;

	    /**
	     * Help topics listed by drawHelp; keyPressedHelp maps each position to one of the help
	     * strings below.
	     */
	    private String[] str_helpContent = { "基本操作", "任务说明", "物品装备", "怪物说明",
	                    "细节说明" };
	    private int helpIndex = 0;
	    /**
	     * Help texts separate entries with '|', the same separator the other infoBox texts in this
	     * class use.
	     */
	    private String str_help_Control = "2，4，6，8: 上，左，右，下" + "|"
	                    + "左软键: 调出菜单" + "|" + "5/中间键：攻击、拾取、确认等操作。" + "|"
	                    + "1，3，7，9键：触发技能。" + "|" + "0，#，*键：物品使用，"
	                    + "在背包界面任意更换选择。";
	    private String str_help_Mission = "1：任务领取与完成：在城镇中，人物头上出现卷轴时，表示该人物有可领取的"
	                    + "任务或可交付的任务。|"
	                    + "2：任务说明：跟有任务的人物对话后，选择“任务”，领"
	                    + "取或交付任务。|"
	                    + "3：任务分类：主线、支线、公共任务。主线支线任务完成后不可再"
	                    + "次领取。公共任务可以反复领取。|"
	                    + "４：关卡说明：分为普通级、冒险级、勇士级、王者级四个级别难度，"
	                    + "只有完成上一级别难度才可开启下一级别难度。";
	    private String str_help_Item = "1：装备：增加人物各项属性。不同颜色，不同等级的装备"
	                    + "，属性值各不相同。|"
	                    + "2：食物：玩家在战斗中可以食用"
	                    + "，增加玩家各项属性值，如回复生命值，增加攻击力等。|"
	                    + "3：物品获得：怪物死后掉落，玩家可以拾取，"
	                    + "或者完成任务后，获得奖励物品。";
	    private String str_help_monster = "1：没有光环的怪物为普通怪物，带有"
	                    + "深红色光环的是BOSS级怪物。|"
	                    + "2：BOSS级怪物出现在红色传送门内。";
	    private String str_help_skill = "1.技能需要玩家根据个人等级找G.S.D学习。|"
	                    + "2.每个技能攻击范围和攻击力不同，冷却时间不同。|"
	                    + "3.技能分为连续技和终结技，连续技可以连接下一次攻击，"
	                    + "终结技可将怪物击倒，但有些怪物是无法被击倒的。|"
	                    + "4.人物等级满级别为30级，将不再获得经验值。";
	    /**
	     * Sound setting rows; drawSetting marks row nSound with the arrow.
	     */
	    private final String[] str_sound = { "声音开", "声音关" };
	    /**
	     * System menu rows. keyPressedSystemMenu wraps its index with the literal 5 and switches
	     * on positions 0..5, so the order and count must stay in step with it.
	     */
	    private final String[] str_menu = { "继续游戏", "游戏帮助","游戏设置","返回城镇", "保存游戏", 
	                    "返回主菜单"};
	    /**
	     * Pause menu rows; keyPressedPauseMenu switches on positions 0..4 in this order.
	     */
	    private final String[] str_menu_pause = {"技能", "个人", "背包", "任务", "菜单"};
	    /**
	     * Soft-key labels indexed by setCommands; for example 2 is 查看, 7 is 确定, 12 is 操作 and 14/15
	     * are 是/否.
	     */
	    private final String[] str_command = { "返回", "装备", "查看", "背包", "放弃",
	                    "接受", "完成", "确定", "卸下", "出售", "购买", "学习", "操作", "丢掉",
	                    "是", "否" };
	    /**
	     * Tab index shared by the skill, bag and mission screens. Each screen clamps or wraps it
	     * over its own title array.
	     */
	    private int title_index = 0;
	    private final String[] str_skill_title = { "主动技能", "被动技能" };
	    private final String[] str_bag_title = { "装备", "消耗", "任务" };
	    private final String[] str_mission_title = { "主线任务", "支线任务", "公共任务" };
	    private final String[] str_mission_title_short = { "主线", "支线", "公共" };
	    private final boolean isPause = false;
	    /**
	     * The constructor sets this to false after startup, so pointerPressed and pointerReleased
	     * return at once and drawMapName skips the touch icons.
	     */
	    public static boolean support_touch = true;

	    /**
	     * Set from the application property by initCheat. When true, the 0 key during play also
	     * levels up and opens every map.
	     */
	    public static boolean cheatForTest = false;
	    /**
	     * While showTip is set, paint draws showTipStr in a dialog, run() skips game updates and
	     * STATE 2 keys only dismiss it with FIRE or 5.
	     */
	    public static boolean showTip = false;
	    public static String showTipStr = "";

	    /**
	     * Defaults that initSize replaces with a 3 x 7 grid and frameBagX 43; grid cells are 39 px
	     * apart.
	     */
	    public static int BAG_ROW_COUNT = 5;
	    public static int BAG_COL_COUNT = 5;
	    public static final int frameBagY = 97;
	    public static int frameBagX = 42;
	    private Equipment equipDetail = null;
	    public static final int FRAME_TEXT_Y = 76;
	    /**
	     * Scroll bar travel in pixels, recomputed by each list drawer before it positions the bar
	     * thumb.
	     */
	    public static int frame_text_h = 0;
	    public static final int frameTitleY = 55;
	    public static final int frame_h = 40;
	    public static final int title_y = 78;

	    // 拖到菜单
	    public boolean show_drop_menu = false;


	    /**
	     * Choices of the pop-up on the bag detail screens: 0 equips or assigns, 1 discards.
	     * drop_index is the highlighted choice.
	     */
	    public static final String[] drop_menu = new String[] { "装备", "丢掉" };
	    private int drop_index = 0;
	    /** 键盘灵敏区域-左软键X轴位置1 */
	    public final int POINTERKEY_LEFT_X1 = 0;
	    /** 键盘灵敏区域-左软键X轴位置2 */
	    public final int POINTERKEY_LEFT_X2 = 3 * FontWidth;
	    /** 键盘灵敏区域-右软键X轴位置1 */
	    public final int POINTERKEY_RIGHT_X1 = 320 - 3 * FontWidth;
	    /** 键盘灵敏区域-右软键X轴位置2 */
	    public final int POINTERKEY_RIGHT_X2 = 320;

	    /** 键盘按键灵敏区域框 */
	    public boolean shouTouchIcon = false;
	    /** 点到屏幕位置返回的int值0：代表其他键 */
	    public static final int KEY_VALUE_NULL = 0;
	    /** 触摸屏-小键盘： 起始X轴Y轴-宽高-键值 */
	    public final int[][] KEY_SCREEN_POS = {
	                    // 软键
	                    { 0, 210, 3 * FontWidth, 30, KEY_SOFT1 },
	                    { POINTERKEY_RIGHT_X1, 210, 3 * FontWidth, 30, KEY_SOFT2 },
	                    // 无效键
	                    { 0, 0, 0, 0, KEY_NUM5 },
	                    // 触杀小键盘 - 左
	                    { 7, 30, 28, 28, KEY_STAR },
	                    { 7, 70, 28, 28, KEY_NUM0 },
	                    { 7, 110, 28, 28, KEY_POUND },
	                    // 触杀小键盘 - 右
	                    { 285, 30, 28, 28, KEY_NUM1 },
	                    { 285, 70, 28, 28, KEY_NUM3 },
	                    { 285, 110, 28, 28, KEY_NUM7 },
	                    { 285, 150, 28, 28, KEY_NUM9 } };
	    /**
	     * Live touch boxes, one row per key, as {x, y, width, height, key code}.
	     * reSetKeyScreenPos(index, ...) moves row 2 onto a dialog's OK button, and
	     * reSetKeyScreenPos() copies the positions and sizes back from KEY_SCREEN_POS, whose
	     * right-hand rows start at x 285 instead of the 205 used here.
	     */
	    public int[][] keyScreenPos = {
	                    // 软键
	                    { KEY_SCREEN_POS[0][0], KEY_SCREEN_POS[0][1],
	                                    KEY_SCREEN_POS[0][2], KEY_SCREEN_POS[0][3],
	                                    KEY_SCREEN_POS[0][4] },
	                    { KEY_SCREEN_POS[1][0], KEY_SCREEN_POS[1][1],
	                                    KEY_SCREEN_POS[1][2], KEY_SCREEN_POS[1][3],
	                                    KEY_SCREEN_POS[1][4] },
	                    // 无效键
	                    { 0, 0, 0, 0, KEY_NUM5 },
	                    // 触杀小键盘 - 左
	                    { 7, 30, 28, 28, KEY_STAR },
	                    { 7, 70, 28, 28, KEY_NUM0 },
	                    { 7, 110, 28, 28, KEY_POUND },
	                    // 触杀小键盘 - 右
	                    { 205, 30, 28, 28, KEY_NUM1 },
	                    { 205, 70, 28, 28, KEY_NUM3 },
	                    { 205, 110, 28, 28, KEY_NUM7 },
	                    { 205, 150, 28, 28, KEY_NUM9 } };

	    // E62 全键盘上的字母键码
	    public static final int[] E62_key = { 117, 109, 106, 114, 116, 121,
	                    102, 103, 104, 118, 98, 110 };
	    /**
	     * Keypad code returned for the letter code at the same position in E62_key: star, 0 and
	     * pound first, then 1 to 9 row by row.
	     */
	    public static final int[] normal_key = {
	        KEY_STAR, KEY_NUM0, KEY_POUND,
	        KEY_NUM1, KEY_NUM2, KEY_NUM3,
	        KEY_NUM4, KEY_NUM5, KEY_NUM6,
	        KEY_NUM7, KEY_NUM8, KEY_NUM9
	};
	    /**
	     * Scrolling text box shared by many screens. Whichever screen last called setText owns the
	     * content, so each screen sets its text when entered, for example loadEquipDetail,
	     * loadPlayerInfo and keyPressedHelp.
	     */
	    private SmsInfoBox infoBox = new SmsInfoBox(Main.Font_Small);
	    /**
	     * Both are -1 when no such mission applies. setConversationText fills them and
	     * keyPressedGameConversation reads them when the last page is confirmed.
	     */
	    private int talkMission = -1;					// 记录触发剧情的任务ID
	    private int deliveryMission = -1;				// 记录做完剧情的任务ID

	    /**
	     * True while the map name row of the world map screen is selected, false for the
	     * difficulty row; up and down toggle it.
	     */
	    public boolean worldMapTitle = true;

	    public static final String SOUND_TYPE = "audio/midi";
	    public static final String SOUND_FILE_NAME_EXTENSION = ".mid";
	    /**
	     * The one player used for music. StopSound closes it and sets it to null, and LoadSound
	     * creates a new one when the field is null or closed.
	     */
	    public Player g_soundPlayer = null;
	    /**
	     * Set by hideNotify. paint then shows only the resume prompt and run() only repaints until
	     * FIRE clears it in keyPressed_cus.
	     */
	    public boolean showPause = false;

	    /**
	     * The order matters: midlet must be set before initCheat reads its property, and
	     * setCurrentState(0) loads the logo before the thread starts, so the first repaint has
	     * frames to draw.
	     */
	    Main(Midlet midlet, int startState) {
	        // false keeps the normal key events, which keyPressed and keyReleased rely on; only
	        // the Key class polling is layered on top.
	        super(false);
	        this.midlet = midlet;
	        initCheat();
	        this.setFullScreenMode(true);
	        initSize();
	        setCurrentState(0);
	        thread.start();
	        Main.support_touch = false;
	    }
	    /**
	     * getAppProperty returns null when the property is absent, so equals throws and the catch
	     * leaves cheatForTest false; any value other than "true" also leaves it false.
	     */
	    public void initCheat(){
	        String cheat = midlet.getAppProperty("cheat");
	        try {
	            if (cheat.equals("true")) {
	            	cheatForTest = true;
	            }
	        } catch (Exception e) {
	            cheatForTest = false;
	        }
	        System.out.println("作弊 " + Main.cheatForTest);
	    }
	    /**
	     * Derives the list page size from a 200 px content area. For example, with an 18 px
	     * FontHeight, (200 - 18 - 55) / 30 gives 4 rows per page for both skills and missions.
	     */
	    public void initSize() {
	        int h = 200;
	        maxSkillPerPage = (h - FontHeight - 55) / 30;
	        maxMissionPerPage = maxSkillPerPage;
	        BAG_ROW_COUNT = 3;
	        BAG_COL_COUNT = 7;
	        frameBagX = 43;
	    }

	    public void loadLogo() {
	        imgLogo = imageLoader.CreatPngArray("/logo.dat");
	    }

	    /**
	     * Drops each frame and the array, then asks for garbage collection so the title assets
	     * have room. Call it only after the logo screen is done, since drawLogo indexes imgLogo.
	     */
	    public void releaseLogo() {
	        for (int i = 0; i < imgLogo.length; i++) {
	            imgLogo[i] = null;
	        }
	        imgLogo = null;
	        System.gc();
	    }

	/**
	 * Performs one step per call; run() calls it once per pass while STATE is 3. Steps 0 and 1
	 * only advance the counter so the loading screen shows progress, and each later step relies on
	 * the objects built by the earlier ones, such as map from step 2.
	 */
	private void loadMapData(String mapName) {
		switch (loadingProgress) {
		case 0:
			loadingProgress++;
			break;
		case 1:
			loadingProgress++;
			break;
		case 2:
			map = new Map(mapName);
			loadingProgress++;
			break;
		/** *************地图上相关的物品*********************************** */
		case 3:

			// The catalogue is built from item.it only on the first load; later loads only
			// re-point the existing items at the new map. After the first build, the text property
			// 7 of catalogue entry 1 is extended with a fixed sentence.
			if (itemAllVector.size() == 0) {
				imgItemIconSmall = imageLoader
						.CreatPngArray(UI_ITEM_ICON_SMALL);

				imgItemIconBig = imageLoader
						.CreatPngArray(UI_ITEM_ICON_BIG);

				System.out.println("imgItemIconBig "
						+ imgItemIconBig.length);
				Vector itemVector = map.load_Object("item.it");
				for (int i = 0; i < itemVector.size(); i++) {
					// The last row of item.it is always kept, with icon 0. Other rows are kept
					// only when the switch gives them an icon. For example, 20 rows yield 7
					// catalogue entries, from rows 0, 1, 4, 5, 12, 17 and 19, so catalogue
					// positions do not match file rows.
					if (i == itemVector.size() - 1) {
						itemAllVector.addElement(new Item((GameObject) itemVector
								.elementAt(i), 0, 0, map, imgItemIconBig[0],
								imgItemIconSmall[0]));
					}
					else {
						int iconIndex = -1;
						// 道具序号对应的图标序号
						switch (i) {
						case 0:
							iconIndex = 0;
							break;
						case 1:
							iconIndex = 1;
							break;
						case 4:
							iconIndex = 2;
							break;
						case 5:
							iconIndex = 3;
							break;
						case 12:
							iconIndex = 4;
							break;
						case 17:
							iconIndex = 5;
							break;
						}
						if (iconIndex != -1) {
							itemAllVector
									.addElement(new Item((GameObject) itemVector
											.elementAt(i), 0, 0, map, imgItemIconBig[iconIndex], imgItemIconSmall[iconIndex]));
						}
					}
				}
	 
	 
				((Item) Main.itemAllVector.elementAt(1)
						).setPropertyValue(7, ((Item) Main.itemAllVector
											.elementAt(1)).getTextProperty(7) + "。无需装备。");
			}
			else {
				for (int i = 0; i < itemAllVector.size(); i++) {
					((Item) Main.itemAllVector.elementAt(i)).setMap(map);
				}
			}

			loadingProgress++;
			break;
			/**********************读相关地图装备栏上物品信息****************************/
		case 4:
			
			// 读取地图装备栏上物品信息
			if (equipAllVector.size() == 0) {
				Vector equipVector = map.load_Object("equip.it");
				for (int i = 0; i < equipVector.size(); i++) {
					equipAllVector.addElement(new Equipment(
							(GameObject) equipVector.elementAt(i),
							0, 0, map));
				}
			} else {
				for (int i = 0; i < equipAllVector.size(); i++) {
					((Equipment) Main.equipAllVector.elementAt(i))
							.setMap(map);
				}
			}

			loadingProgress++;
			break;
		/** 读取主角相关任务设置 */
		case 5:

			// Each mission item's icon index comes from its template's integer property 2 and is
			// used directly as an index into imgMissionItemIcon.
			if (missionAllVector.size() == 0) {
				imgMissionItemIcon = imageLoader
						.CreatPngArray(UI_MISSION_ITEM_ICON);
				Vector missionItemVector = map
						.load_Object("mission.it");
				for (int i = 0; i < missionItemVector.size(); i++) {
					GameObject missionTemplet = ((GameObject) missionItemVector
							.elementAt(i));
					int iconIndex = missionTemplet
							.getIntProperty(2);

					missionAllVector
							.addElement((new MissionItem(
									missionTemplet, 0, 0, map, 
									imgMissionItemIcon[iconIndex]
					)));
				}
				missionItemVector = null;

			} else {
				for (int i = 0; i < missionAllVector.size(); i++) {
					((MissionItem) Main.missionAllVector
							.elementAt(i)).setMap(map);
				}
			}
			loadingProgress++;
			break;
		/****************** 角色相关信息 *****************************/
		case 6:
			// A continued game reads finished missions from the store. A new game wipes the store
			// and the in-memory list, then clears the flag so later loads read normally again.
			if (!g_blnNewGame) {
				 

				loadFinishedMissions = loadCompleteMission();// 读取角色已完成任务

			} else {

				 Utility.clearRms();
				loadFinishedMissions.removeAllElements();
				g_blnNewGame = false;
			}
			 
			// The player is built only once from the first object in player.it, at (160, 217);
			// later loads keep the existing player and its progress.
			if (actorCharactor == null) {
				actorCharactor = new ActorPlayer((GameObject) map
						.load_Object("player.it").elementAt(0),
						160, 217, map);
				 

			}
			// Assigns the field to itself here; case 2 of setCurrentState repeats the call.
			setGameObject(actorCharactor);
			loadingProgress++;
			break;

		case 7:
			// The player joins the top layer and becomes the controlled object before being
			// placed; the isInTown result decides which of the two transport calls sets its entry
			// position.
			map.addMapObjectOnTopLayer(actorCharactor);
			map.setObjectTobeControlled(actorCharactor);

			actorCharactor.setMap(map);
			if (actorCharactor.isInTown()) {
				 

				actorCharactor.TransportInTown();
			} else {
				 

				actorCharactor.Transport();
			}

			loadingProgress++;
			break;
		case 8:
			// Monster, captain, boss and roadblock objects are replaced in place by ActorMonster
			// objects built from them, so from then on the top layer holds ActorMonster instances
			// for these categories at the same positions.
			Vector mapObjectsVector = map.getTopLayerObjects();
			for (int i = 0; i < mapObjectsVector.size(); i++) {
				GameObject mapObject = (GameObject) mapObjectsVector
						.elementAt(i);
				// 怪物和BOSS替换为ActorMonster
				switch (mapObject.getCategory()) {
				case CATEGORY_MONSTER:
				case CATEGORY_MONSTER_CAPTAIN:
				case CATEGORY_MONSTER_BOSS:
				case CATEGORY_ROADBLOCK:
					mapObjectsVector.setElementAt(new ActorMonster(mapObject,
							mapObject.getX(), mapObject.getY(), map), i);
					mapObject.getDropItemID();

				}
			}
			 

			loadingProgress++;
			break;
		case 9:
 
			// Clears monsters on a revisited map first. The finished missions from the store are
			// copied into the player only while the player's own list is empty, which is the first
			// load after starting, and initNpcMission runs after each copied ID to strip those
			// missions from this map's NPCs.
			checkMapCleared(mapName);
			if (loadFinishedMissions.size() > 0
					&& actorCharactor.getFinishedMissions().size() == 0) {
				for (int i = 0; i < loadFinishedMissions.size(); i++) {
					actorCharactor.getFinishedMissions().addElement(
							loadFinishedMissions.elementAt(i));
					initNpcMission();
				}
			}

			setNpcMissionIcon();
			loadingProgress++;
			break;
			/** ***********************地图读取结束******************************************** */
		case 10:
			// Resets the counter for the next loader and clears keys held during loading before
			// play starts.
			loadingProgress = 0;
			Key.ClearKey();
			setCurrentState(2);
 
			break;
		}

	}

	/**
	 * Paint order sets layering: the STATE screen first, then drawUI overlays for the current
	 * sub-screen, then the soft-key labels, and the tip dialog last so it covers everything.
	 */
	public void paint(Graphics g) {
 
		 // While paused, nothing but a black screen and the resume prompt is drawn.
		 if (showPause) {
			g.setColor(0x000000);
			g.fillRect(0, 0, 320, 240);
			g.setColor(0xffffff);
			g.drawString("按中间键继续", 160, 120,
					Graphics.BOTTOM | Graphics.HCENTER);
		} else {
			g.setColor(0xffffff);
			g.fillRect(0, 0, 320, 240);
			g.setFont(Main.Font_Small);

			switch (STATE) {
			case 0:
				drawLogo(g);
				break;

			case 1:
				drawMainMenu(g);
				break;

			case 2:
				drawGame(g);
				drawMapName(g);
				break;
			case 3:
				drawLoading(g);
				break;

			case 4:
				drawTitle(g);
				break;
			case 5: 
				drawSetting(g);
				break;
			case 6:
				drawHelp(g);
				break;
			case 7:
				drawAbout(g);
				break;
			case 8:
				drawHelpContent(g);
				break;
			case 9:
				drawMainMenu(g);
				// The new-game confirmation is drawn over the main menu.
				drawComformation_yes_no(g, "存档将被清除");
				break;
			case 10:
				drawExit1(g);
				break;
			case 11:
				drawExit2(g);
				break;
			case 12:
				drawConformExit(g);
				break;
			}
			/***************** 画UI界面 *********************************/
			drawUI(g);
			drawCommand(g);

			if (showTip) {
				drawTip(g);
			}
		} 
	}

	public void drawComformSkillLearn(Graphics g) {
		drawComformation_frame(g, "技能习得");

		// Bottom edge of the centred dialog: its top is 120 - h/2, so h + 120 - h/2 is its bottom.
		// For example, an 80 px tile gives 160, where the OK button is placed.
		int ok_y = imgTransBG.getHeight()
				+ (120 - imgTransBG.getHeight() / 2);
		drawComformation_ok(g, ok_y);
	}

	/********************************************************************************************************/
	/** **********************************UI界面绘制*************************************** */

	/********************************************************************************************************/

	private void drawGame(Graphics g) {
 
		// The world map and its loading screen draw their own full backgrounds, so the play field
		// and status bar are skipped for them.
		if (GAME_SUBSTATE != 34
				&& GAME_SUBSTATE != 35) {
			drawGamePlay(g);
			drawGameStateUI(g);
		}

	}

	/**
	 * 对于运行期间所使用到的素材绘制
	 * 
	 * @param g
	 */
	public void drawUI(Graphics g) {
		// Sub-screens are drawn only in STATE 2; several cases reuse one drawer and add a yes/no
		// dialog on top.
		switch (STATE) {

		case 2:
			 
			switch (GAME_SUBSTATE) {
			case 1:
				drawPlayerInfo(g);
				break;
			case 2:
				drawNpcConversation(g);
				break;
			case 3:
				drawNpcMenu(g);
				break;
			case 4:
				drawNpcMissionInfo(g);
				break;
			case 5:
				drawSkillLearn(g);
				break;
			case 6:
			case 7:
				drawSkillLearnDetail(g);
				break;
			case 8:
			case 9:
				drawShop(g);
				break;
			case 10:
				drawSkill(g);
				break;
			case 11:
				drawSkillDetail(g);
				break;
			case 12:
				drawSkillDetail(g);
				break;
			case 13:
				drawPlayerMissionInfo(g);
				break;
			case 14:
				drawNpcMissionDetail(g);
				break;
			case 15:
				drawPlayerMissionDetail(g);
				break;
			case 16:
				drawNpcMissionDetail(g);
				drawComformation_yes_no(g, "是否接受任务");
				break;
			case 17:
				drawPlayerMissionDetail(g);
				drawComformation_yes_no(g, "是否放弃任务");
				break;
			case 18:
				drawPauseMenu(g);
				break;
			case 19:
				drawBag(g);
				break;
			case 20:
				drawGameResault(g);
				break;
			case 21:
				drawBagItemDetail(g);
				break;
			case 22:
				drawBagEquipDetail(g);
				break;
			case 23:
				drawBagMissionDetail(g);
				break;
			case 24:
				drawBagEquipDetail(g);
				break;
			case 25:
				drawMissionFinish(g);
				break;
			case 26:
				drawBagEquipDetail(g);
				drawComformation_yes_no(g, "确认出售");
				break;
			case 27:
				drawBagItemDetail(g);
				drawComformation_yes_no(g, "确认出售");
				break;
			case 28:
				drawBagEquipDetail(g);
				break;
			case 29:
				drawBagItemDetail(g);
				break;
			case 30:
				drawBagEquipDetail(g);
				drawComformation_yes_no(g, "确认购买");
				break;
			case 31:
				drawBagItemDetail(g);
				drawComformation_yes_no(g, "确认购买");
				break;
			case 32:
				drawBagEquipDetail(g);
				drawComformation_yes_no(g, "确认替换当前装备");
				break;
			case 33:
				drawSystemMenu(g);
				break;
			case 34:
				drawWorldMap(g);
				break;
			case 35:
				drawLoading(g);
				break;
			case 36: 
			case 37:
				drawPlayerDead(g);
				break;
			case 38:
				drawHelp(g);
				break;
			case 39:
				drawSetting(g);
				break;
			case 40:
				drawHelpContent(g);
				break;
			case 41:
				drawLoading(g);
				break;
			case 42:
				drawSave(g);
				break;
			case 43:
				drawComformSkillLearn(g);
				break;
			case 44:
				drawBagMissionDetail(g);
				drawComformation_yes_no(g, "确认出售");
				break;
			}
			break;
		}
		 
	}

	private void drawTip(Graphics g) {
		drawComformation_frame(g, showTipStr);

		int ok_y = imgTransBG.getHeight()
				+ (120 - imgTransBG.getHeight() / 2);
		drawComformation_ok(g, ok_y);

	}

	/**
	 * 绘制游戏主界面
	 */
	private void drawGamePlay(Graphics g) {
		// Paints the map 80 px higher, then undoes the shift so the overlays below use screen
		// coordinates.
		g.translate(0, -80);// 画地图
		map.PaintMap(g);
		g.translate(0, 80);// 画其他信息
		drawExitMapTime(g);

		g.setColor(0xff0000);
		g.drawString(errorInfo, 0, 10, 0);

	}

	/**
	 * 计算主角到达出口后显示的时间
	 * 
	 * @param g
	 */
	private void drawExitMapTime(Graphics g) {
		// getTime() adds 50 per call and paint calls it once per frame here. After runGame's
		// resetTimer the display therefore drops by one every 20 frames: 15 at 50, 14 at 1000, and
		// at 15000 the value reaches 0 and the result loading screen 41 opens.
		if (Actor.isReadToGameResault) {
			// 15秒倒数计时
			long time = 15 - getTime() / 1000;
			if (time == 0) {
				Actor.isReadToGameResault = false;
				setCurrentGameSubState(41);
				return;
			}

			g.setFont(Font_Large);

			drawText2Color(g, "" + time + " 秒后退出关卡", 0x8A8A8A, 0xFFFFFF,
					160, 120,
					Graphics.BOTTOM | Graphics.HCENTER);
			g.setFont(Font_Small);
		}
	}

	public void drawText2Color(Graphics g, String str, int color1, int color2,
			int x, int y, int anchoe) {
		// Outline text: the string is drawn four times in color1, shifted 1 px left, right, up and
		// down, then once in color2 at the exact position.
		g.setColor(color1);
		g.drawString(str, x - 1, y, anchoe);
		g.drawString(str, x + 1, y, anchoe);
		g.drawString(str, x, y - 1, anchoe);
		g.drawString(str, x, y + 1, anchoe);
		g.setColor(color2);
		g.drawString(str, x, y, anchoe);

	}

	/**
	 * logo画面绘制
	 * 
	 * @param g
	 */
	public void drawLogo(Graphics g) {
		drawColorScreen(g, 0xffffff);
		// The frame index comes from the elapsed logo time, 0 to 1999 for frame 0 and so on; run()
		// leaves STATE 0 before the index can pass 2.
		g.drawImage(imgLogo[logoShowTime / SHOW_TIME_PER_LOGO], 160,
				120, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * 标题画面
	 * 
	 * @param g
	 */
	public void drawTitle(Graphics g) {

		drawColorScreen(g, 0x000000);

		gameUiTitle.drawAction(g);
		// Action 0 plays once and is then replaced by action 1; keyPressedTitle accepts FIRE only
		// in action 1.
		if (gameUiTitle.getActionIndex() == 0
				&& gameUiTitle.isAnimation_End(gameUiTitle.getActionIndex(),
						gameUiTitle.getFrameIndex())) {

			gameUiTitle.setAction(1);
		}
	}

	/**
	 * 主菜单选择画面
	 * 
	 * @param g
	 */
	 
	public void drawMainMenu(Graphics g) {
		drawColorScreen(g, 0x000000);

		gameUiTitle.drawAction(g);
		// Action 2 runs to its end and becomes action 3; only then are the menu image and main
		// menu keys active.
		if (gameUiTitle.getActionIndex() == 2
				&& gameUiTitle.isAnimation_End(gameUiTitle.getActionIndex(),
						gameUiTitle.getFrameIndex())) {
			gameUiTitle.setAction(3);

		}

		if (gameUiTitle.getActionIndex() == 3) {

			g.drawImage(imgMainMenu[mainMenuIndex], 225, 135,
					Graphics.HCENTER | Graphics.VCENTER);

		}

	}

	/**
	 * 游戏菜单界面背景:声音设置，帮助文件信息
	 * 
	 * @param g
	 */
	public void drawMenuBG(Graphics g) {
		// The black fill of drawGameUI_BG is painted over at once by the tan fill; the animation
		// goes on top.
		drawGameUI_BG(g);
		g.setColor(0xd1a65b);
		g.fillRect(0, 0, 320, 240);

		gameUIanimation.drawAction(g);

	}

	public void drawSave(Graphics g) {
		drawComformation_frame(g, "保存完成");

		int ok_y = imgTransBG.getHeight()
				+ (120 - imgTransBG.getHeight() / 2);
		drawComformation_ok(g, ok_y);

	}

	

	/**
	 * 画帮助
	 * 
	 * @param g
	 */
	public void drawHelp(Graphics g) {
		drawMenuBG(g);

		// Rows are centred on y 120: the first row is at 120 - count * FontHeight / 2. For
		// example, 5 topics with 18 px rows start at 75 and step to 93, 111, 129 and 147, and the
		// selected one is blue.
		for (int i = 0; i < str_helpContent.length; i++) {
			if (helpIndex != i) {
				g.setColor(0x000000);
			} else {
				g.setColor(0x0000ff);
			}

			g.drawString(str_helpContent[i], 160, 120
					- (str_helpContent.length) * FontHeight / 2 + i
					* FontHeight,  Graphics.HCENTER | Graphics.TOP);

		}
		 
	}

	/**
	 * 绘制帮助文件
	 * 
	 * @param g
	 */
	public void drawHelpContent(Graphics g) {
		drawMenuBG(g);

		// The text was placed by keyPressedHelp before this screen opened, and the up and down
		// keys scroll it.
		infoBox.setColorFont(0x000000);
		infoBox.paint(g);
	}

	public void drawSetting(Graphics g) {
 
		drawMenuBG(g);

	 
		g.setColor(0x000000);
		g.drawString(str_sound[0], 160, 120
				- FontHeight * 2,  Graphics.HCENTER | Graphics.BOTTOM);
		g.drawString(str_sound[1], 160, 120,
				 Graphics.HCENTER | Graphics.BOTTOM);

		// The arrow is loaded on first use and then kept, since the world map screen uses the same
		// image.
		if (worldamp_arrow == null) {
			worldamp_arrow = loadPNG("/select06.png");
		}
		// Both rows position the arrow from the width of the first label, so it keeps one x
		// position and only moves between rows.
		if (nSound == 0) {
			g.drawImage(worldamp_arrow,
					160 - Font_Small.stringWidth(str_sound[0]),
					120 - FontHeight * 2 - FontHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(worldamp_arrow,
					160 - Font_Small.stringWidth(str_sound[0]),
					120 - FontHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}

		
	}

	/**
	 * 绘制关于文件
	 * 
	 * @param g
	 *            画笔
	 */
	public void drawAbout(Graphics g) {
		drawMenuBG(g);

		// imageAbout is loaded when STATE 7 is entered and drawn with its vertical middle at y
		// 120.
		g.drawImage(imageAbout, 160, 120
				- imageAbout.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

	}

	/** 边框 */
	public void drawFrame(Graphics g, Image[] img, Image bg_img,
			int top_leftX, int top_leftY, int rectWidth, int rectHeight,
			int bgColor) {

		// With a tile, the columns round up and the rows round down. For example, a 64 px tile
		// over 330 x 100 gives 6 columns and 1 row. Without a tile, the colour fills the rectangle
		// inset by 1 px.
		if (bg_img != null) {
			int TimesX = rectWidth / bg_img.getWidth();
			int TimesY = rectHeight / bg_img.getHeight();
			if (rectWidth % bg_img.getWidth() != 0) {
				TimesX++;
			}
			for (int i = 0; i < TimesX; i++) {
				for (int j = 0; j < TimesY; j++) {
					g.drawImage(bg_img,
							top_leftX + i * bg_img.getWidth(),
							top_leftY + j * bg_img.getHeight(),
							Graphics.TOP | Graphics.LEFT);
				}
			}
		} else {
			g.setColor(bgColor);
			g.fillRect(top_leftX + 1, top_leftY + 1, rectWidth - 2,
					rectHeight - 2);
		}

		// Edge pieces repeat along the top (as drawn) and bottom (rotated 180). The left and right
		// sides use 270 and 90 degree rotations and also step by img[1]'s width, since that is the
		// piece's length once rotated.
		for (int i = 0; i < rectWidth / img[1].getWidth(); i++) {
			g.drawRegion(img[1], 0, 0, img[1].getWidth(),
					img[1].getHeight(), Sprite.TRANS_NONE, top_leftX + i
							* img[1].getWidth(), top_leftY,
					Graphics.TOP | Graphics.LEFT);
			g.drawRegion(img[1], 0, 0, img[1].getWidth(),
					img[1].getHeight(), Sprite.TRANS_ROT180,
					top_leftX + i * img[1].getWidth(), top_leftY
							+ rectHeight - img[1].getHeight(),
					Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < rectHeight / img[1].getWidth(); i++) {
			g.drawRegion(img[1], 0, 0, img[1].getWidth(),
					img[1].getHeight(), Sprite.TRANS_ROT270, top_leftX,
					top_leftY + i * img[1].getWidth(), Graphics.TOP
							| Graphics.LEFT);
			g.drawRegion(img[1], 0, 0, img[1].getWidth(),
					img[1].getHeight(), Sprite.TRANS_ROT90,
					top_leftX + rectWidth - img[1].getHeight(), top_leftY
							+ i * img[1].getWidth(), Graphics.TOP
							| Graphics.LEFT);
		}
		// 边框的四个脚
		g.drawRegion(img[0], 0, 0, img[0].getWidth(), img[0].getHeight(),
				Sprite.TRANS_NONE, top_leftX, top_leftY, Graphics.TOP
						| Graphics.LEFT);
		g.drawRegion(img[0], 0, 0, img[0].getWidth(), img[0].getHeight(),
				Sprite.TRANS_ROT90, top_leftX + rectWidth
						- img[0].getWidth(), top_leftY, Graphics.TOP
						| Graphics.LEFT);
		g.drawRegion(img[0], 0, 0, img[0].getWidth(), img[0].getHeight(),
				Sprite.TRANS_ROT270, top_leftX, top_leftY + rectHeight
						- img[0].getHeight(), Graphics.TOP | Graphics.LEFT);
		g
				.drawRegion(img[0], 0, 0, img[0].getWidth(),
						img[0].getHeight(), Sprite.TRANS_ROT180,
						top_leftX + rectWidth - img[0].getWidth(), top_leftY
								+ rectHeight - img[0].getHeight(),
						Graphics.TOP | Graphics.LEFT);
	}

	public void drawComformation_frame(Graphics g, String text) {

		// Full-width dialog whose height is the background tile height, centred on y 120. With a
		// tile, drawFrame only draws images, so the white set before it is still the colour for
		// the text.
		int frame_height = imgTransBG.getHeight();
		int frame_Y = 120 - frame_height / 2;
		int frame_x = 0;
		int frame_width = 320;

		g.setColor(0xffffff);

		drawFrame(g, imgTaklFrame, imgTransBG, frame_x, frame_Y, frame_width,
				frame_height, 0);

		g.drawString(text, frame_width / 2, frame_Y + 10,
				Graphics.HCENTER | Graphics.TOP);

	}

	public void drawComformation_yes_no(Graphics g, String text) {

		int frame_height = imgTransBG.getHeight();
		int frame_Y = 120 - frame_height / 2;
		int frame_x = 0;
		int frame_width = 320;

		g.setColor(0xffffff);

		drawFrame(g, imgTaklFrame, imgTransBG, frame_x, frame_Y, frame_width,
				frame_height, 0);

		// The question's baseline sits on the dialog's centre line, leaving the lower half for the
		// soft-key labels.
		g.drawString(text, frame_width / 2, frame_Y + frame_height / 2,
				Graphics.HCENTER | Graphics.BOTTOM);
	}

	public void drawComformation_ok(Graphics g, int y) {
		// Draws the 确定 button with the same anchor used to move touch box 2, so a tap on the drawn
		// button hits that box.
		drawCommand(g, str_command[7], 160, y - 10,
				Graphics.HCENTER | Graphics.BOTTOM);
		reSetKeyScreenPos(2, 160, y - 10, Graphics.HCENTER
						| Graphics.BOTTOM);
	}

	public void drawNpcMenu(Graphics g) {

		/***************** 选项框 ********************************/

		// 菜单框等高

		int rectWidth = imgNpcMenuFrame[1].getWidth() * 3;
		// Each option gets its own frame 3 edge pieces wide and 2 corner heights tall. The first
		// starts at 120 - (count / 2) * height with integer division, so 3 options of 40 px sit at
		// 80, 120 and 160, and the selected text is drawn in blue (255).
		int rectHeight = 2 * imgNpcMenuFrame[0].getHeight();
		int menuW = 160 - rectWidth / 2;
		for (int i = 0; i < NPC_AbilityVector.size(); i++) {
			int menuH = 120 + i * rectHeight - NPC_AbilityVector.size()
					/ 2 * rectHeight;
			drawFrame(g, imgNpcMenuFrame, null, menuW, menuH,
					rectWidth, rectHeight, 0);
			 
			/***************** 选项内容 ********************************/
			if (i == NpcMenuIndex) {
				g.setColor(255);
			} else {
				g.setColor(0xffffff);
			}
			g.drawString(NPC_AbilityVector.elementAt(i).toString(),
					menuW + rectWidth / 2 - FontWidth, menuH + rectHeight / 2
							- FontHeight / 2, Graphics.TOP
							| Graphics.LEFT);
		}

	}

	public void drawGameStateUI(Graphics g)
	{
		// The bar sits flush with the bottom of the screen. The extra frame appears at the bottom
		// right as drawn and at the bottom left mirrored (anchor 36 is BOTTOM | LEFT), and the
		// orbs, level, item slots and skill slots follow on top of the bar.
		int y=240-imgGameStateUI[0].getHeight();
		int x=40;
		// 底边框
		g.drawImage(imgExtraFrame, 320, 240, Graphics.BOTTOM
				| Graphics.RIGHT);
		g.drawRegion(imgExtraFrame, 0, 0, imgExtraFrame.getWidth(),
				imgExtraFrame.getHeight(), Sprite.TRANS_MIRROR, 0, 240,
				36);

		g.drawImage(imgGameStateUI[0], x, y,
				Graphics.TOP | Graphics.LEFT);
		//HP
		drawHP(g,x,y);
		//MP		
		drawMP(g,x,y);
		//LV
		drawLevel(g,x,y);
		
		drawSkillIconLeft(g, x);

		drawSkillIconRight(g, x, y);



	}
	
	public void drawPlayerInfo(Graphics g)
	{
		
		// Black page, backdrop animation, the stats text loaded into infoBox by loadPlayerInfo,
		// then the equipment row and money.
		drawGameUI_BG(g);

		gameUIanimation.drawAction(g);

		infoBox.setColorFont(0xcaac87);
		infoBox.paint(g);
		
		drawPlayerEquip(g);
		
		drawMoneyInfo(g);
		
	}
	
	public void drawUperInfo(Graphics g)
	{
		// Stats in two columns, at x 15 and x 175, one FontHeightMenu per row.
		int ox=15,oy=50,h=FontHeightMenu;
		g.setColor(0xcaac87);
		g.drawString("角色名：鬼剑士", ox, oy, Graphics.TOP|Graphics.LEFT);
		g.drawString("职业：鬼剑士", ox+160, oy, Graphics.TOP|Graphics.LEFT);
		g.drawString("经验值："+actorCharactor.getProperty(5), ox, oy+h, Graphics.TOP|Graphics.LEFT);
		g.drawString("等级："+actorCharactor.getProperty(0), ox+160, oy+h, Graphics.TOP|Graphics.LEFT);

	}
	
	
	public void drawLowerInfo(Graphics g)
	{
		int ox=15,oy=50,h=FontHeightMenu;
		// Starts below the two header rows, the equipment panel and a 10 px gap.
		oy+=h*2 + imgInfoEquip.getHeight()+10;
		g.drawString("HP："+actorCharactor.getHp(), ox, oy, Graphics.TOP|Graphics.LEFT);
		g.drawString("力量："+actorCharactor.getProperty(3), ox, oy+h, Graphics.TOP|Graphics.LEFT);
		g.drawString("物理攻击："+actorCharactor.getProperty(6), ox, oy+h*2, Graphics.TOP|Graphics.LEFT);
		g.drawString("魔法攻击："+actorCharactor.getProperty(8), ox, oy+h*3, Graphics.TOP|Graphics.LEFT);
		g.drawString("MP："+actorCharactor.getMp(), ox+160, oy, Graphics.TOP|Graphics.LEFT);
		g.drawString("智力："+actorCharactor.getProperty(4), ox+160, oy+h, Graphics.TOP|Graphics.LEFT);
		g.drawString("物理防御："+actorCharactor.getProperty(7), ox+160, oy+h*2, Graphics.TOP|Graphics.LEFT);
		g.drawString("魔法防御："+actorCharactor.getProperty(9), ox+160, oy+h*3, Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawPlayerEquip(Graphics g)
	{
		// Six slot centres 32 px apart, starting 5/12 of the panel width left of centre. For
		// example, a 192 px panel puts them at 80, 112 ... 240, and the cursor frame is drawn at
		// equipPointerX.
		int h=200-imgInfoEquip.getHeight();
		g.drawImage(imgInfoEquip, 160,h, Graphics.VCENTER | Graphics.HCENTER);
		for (int i = 0; i < 6; i++) {
			((Equipment) actorCharactor.equipUseVector.elementAt(i)).drawIconBig(
					g,160-5*imgInfoEquip.getWidth()/12+i*32, h,Graphics.VCENTER | Graphics.HCENTER);
		}
		g.drawImage(imgBagSelect, 160-5*imgInfoEquip.getWidth()/12+equipPointerX*32, h, Graphics.VCENTER | Graphics.HCENTER);
	}
	
	
	public void drawBag(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
				
		gameUIanimation.drawAction(g);
		
		drawText2Color(g, str_bag_title[title_index], 0x463d36, 0xffffff, 160,
				frameTitleY-FontHeightTrue/2, Graphics.TOP
						| Graphics.HCENTER);
				
		g.setColor(0xcaac87);		
		// Empty slot frames fill the whole grid first; the active tab then draws its contents over
		// them.
		for (int i=0;i<BAG_ROW_COUNT;i++) {
			for (int j=0;j<BAG_COL_COUNT;j++) {
				g.drawImage(imgBagBlock, frameBagX+j*39, frameBagY+i*39, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		switch(title_index)
		{
			case 0://装备
				drawBagEquipt(g);
				break;
			case 1://道具
				drawBagItem(g);
				break;
			case 2://任务
				drawBagMission(g);
				break;
			default:
				break;
		}
		
		drawMoneyInfo(g);


	}
	
	public void drawBagItem(Graphics g)
	{
		int index = 0;
		int len = actorCharactor.itemBagVector.size();
		for (int i = 0; i < BAG_ROW_COUNT; i++) {
			for (int j = 0; j < BAG_COL_COUNT; j++) {
				// Slot index is row * BAG_COL_COUNT + column. Once it reaches the bag size,
				// setting i and j to their limits ends both loops; stacks with a count of 0 leave
				// their slot empty.
				index = i * BAG_COL_COUNT + j;
				if (index < len) {
					Item item = (Item) actorCharactor.itemBagVector
							.elementAt(index);
					if (item.getCount() > 0) {
						item.drawIconBig(g, frameBagX+ j * 39,
								frameBagY + i * 39, Graphics.VCENTER | Graphics.HCENTER);
						// The count is right-aligned (align 10) 14 px right of and 10 px below the
						// slot centre.
						drawNumber(g, frameBagX+ j * 39 + 14, frameBagY
								+ i * 39 + 10, item.getCount(), imgSmallNumber,
								10, 10);
					}
				} else {
					i = BAG_ROW_COUNT;
					j = BAG_COL_COUNT;
				}
			}
		}
		// The cursor is drawn only while the item tab's grid has focus.
		if (focusInBag == 1)
			g.drawImage(imgBagSelect, frameBagX+ bagPointerX * 39,
					frameBagY + bagPointerY * 39, Graphics.VCENTER | Graphics.HCENTER);
	}

	public void drawBagEquipt(Graphics g)
	{
		int index = 0;
		int len = actorCharactor.equipBagVector.size();
		for (int i = 0; i < BAG_ROW_COUNT; i++) {
			for (int j = 0; j < BAG_COL_COUNT; j++) {
				index = i * BAG_COL_COUNT + j;
				if (index < len) {
					Equipment item = (Equipment) actorCharactor.equipBagVector
							.elementAt(index);
					if (item.getCount() > 0) {
						item.drawIconBig(g, frameBagX + j * 39,
								frameBagY + i * 39, Graphics.VCENTER | Graphics.HCENTER);
					}
				} else {
					i = BAG_ROW_COUNT;
					j = BAG_COL_COUNT;
				}
			}
		}
		if (focusInBag == 0)
			g.drawImage(imgBagSelect, frameBagX + bagPointerX * 39,
					frameBagY + bagPointerY * 39, Graphics.VCENTER | Graphics.HCENTER);
	}
	
	public void drawBagMission(Graphics g)
	{
		int index = 0;
		int len = actorCharactor.missionItemVector.size();
		for (int i = 0; i < BAG_ROW_COUNT; i++) {
			for (int j = 0; j < BAG_COL_COUNT; j++) {
				index = i * BAG_COL_COUNT + j;
				if (index < len) {
					MissionItem item = (MissionItem) actorCharactor.missionItemVector
							.elementAt(index);
					if (item.getCount() > 0) {
						item.drawIconBig(g, frameBagX+ j * 39,
								frameBagY + i * 39, Graphics.VCENTER | Graphics.HCENTER);
						drawNumber(g, frameBagX+ j * 39 + 14, frameBagY
								+ i * 39 + 10, item.getCount(), imgSmallNumber,
								10, 10);
					}
				} else {
					i = BAG_ROW_COUNT;
					j = BAG_COL_COUNT;
				}
			}
		}
		if (focusInBag == 2)
			g.drawImage(imgBagSelect, frameBagX+ bagPointerX * 39,
					frameBagY + bagPointerY * 39, Graphics.VCENTER | Graphics.HCENTER);
	}
	

	public void drawBagItemKey(Graphics g,int x,int y)
	{
		// The x position is shifted left by one slot pitch, so the centre argument falls in the
		// middle of the three slots.
		x-=imgSkillBlock[0].getWidth()+5;
		// The three quick slots are one frame width plus 5 px apart, each showing the item at the
		// bag index in itemAppend, and -1 marks an empty slot. The highlight frame steps by its
		// own width plus 3 px.
		for (int i = 0; i < 3; i++) {
			g.drawImage(imgSkillBlock[0], x + i * (imgSkillBlock[0].getWidth() + 5), y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(imgItemKey[i], x + i * (imgSkillBlock[0].getWidth() + 5), y-imgItemKey[i].getHeight()+2,Graphics.TOP | Graphics.HCENTER);
			if(actorCharactor.itemAppend[i] > -1)
				actorCharactor.itemGet(actorCharactor.itemAppend[i]).drawIconSmall(g, x + i * (imgSkillBlock[0].getWidth() + 5), y+5, Graphics.TOP | Graphics.HCENTER);
		}

		g.drawImage(imgSkillBlock[1], x + skillKeySelectIndex * (imgSkillBlock[1].getWidth() + 3),y, Graphics.TOP | Graphics.HCENTER);

	}

	public void drawBagItemDetail(Graphics g) {
		int oy=78;
		
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
	
		g.setColor(0xcaac87);	
		
		Item item=null;
		// The shop detail screens 29 and 31 read the item from the shop stock and the others from
		// the bag, both at the cursor's slot index.
		if(GAME_SUBSTATE == 29 || GAME_SUBSTATE == 31) {
			item=(Item) shopItem.elementAt(bagPointerY*BAG_COL_COUNT+bagPointerX);
		}
		else item = actorCharactor.itemGet(bagPointerY*BAG_COL_COUNT+bagPointerX);
		g.drawImage(imgBagBlock, 30,oy-18, Graphics.VCENTER | Graphics.HCENTER);
		item.drawIconBig(g,30,oy-18, Graphics.VCENTER | Graphics.HCENTER);
		g.drawString(item.getTextProperty(0),160, oy, Graphics.BOTTOM | Graphics.HCENTER);
		

		// The description box ends where the quick-key bar begins, 160 minus the bar height.
		int h=160-imgLineSelection.getHeight();
		infoBox.setText(item.getTextProperty(7),10,oy,300,h-oy);
		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);

		// In sale or shop mode a price line replaces the quick-key selector, since no slot can be
		// assigned there.
		if(isSale() || GAME_SUBSTATE == 29 || GAME_SUBSTATE == 31)
		{
			g.setColor(0xffffff);	
			g.drawString("价格："+item.getIntProperty(3),10,200, Graphics.BOTTOM|Graphics.LEFT);
		}
		else
		{
			g.drawImage(imgLineSelection, 160, h, Graphics.TOP | Graphics.HCENTER);
			g.setColor(0xa9a9a9);
			g.drawString("选择快捷键",160,h+imgLineSelection.getHeight()/2-FontHeight/2, Graphics.TOP | Graphics.HCENTER);
			drawBagItemKey(g,160,h+imgLineSelection.getHeight()+15);		
		}
		
		gameUIanimation.drawAction(g);
		
		drawMoneyInfo(g);
		
		// The message box and the drop menu are drawn last so they cover the detail page.
		if (g_blnShowMessage){
			drawComformation_frame(g, strMessage);
			int offset=imgTransBG.getHeight();
			drawComformation_ok(g,offset+(120-offset/2) );			
		}
		
		drawDropMenu(g);
		
	}
	
	public void loadEquipDetail()
	{
		String str;
		// The source follows the sub-screen: 24 reads the worn slot, 28 and 30 the shop stock, the
		// rest the bag. setCurrentGameSubState assigns GAME_SUBSTATE before calling this, so the
		// new value decides.
		if(GAME_SUBSTATE == 24)
		{
			equipDetail=((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX));
		}
		else
		{
			if(GAME_SUBSTATE == 28 || GAME_SUBSTATE == 30)
				equipDetail = (Equipment)	shopItem.elementAt(bagPointerY*BAG_COL_COUNT+bagPointerX);
			else equipDetail=actorCharactor.equipGet(bagPointerY*BAG_COL_COUNT+bagPointerX);

		}
		
		// Builds one '|'-separated stats text from integer properties 4, 5 and 7 to 14 and places
		// it in infoBox below the title, ending above the soft-key row.
		str = "耐久度："+equipDetail.getIntProperty(5)+"|+HP/秒："+equipDetail.getIntProperty(9)+"|力量："+equipDetail.getIntProperty(7)+"|物攻强度："+equipDetail.getIntProperty(11)+"|魔攻强度："+equipDetail.getIntProperty(13)+
		"|价格："+equipDetail.getIntProperty(4)+"|+MP/秒："+equipDetail.getIntProperty(10)+"|智力："+equipDetail.getIntProperty(8)+"|物攻防御："+equipDetail.getIntProperty(12)+"|魔攻防御："+equipDetail.getIntProperty(14);
		infoBox.setText(str,10,78,300,122-FontHeightMenu );
	}
	
	public void drawBagEquipDetail(Graphics g) {
		int oy=78;
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
		
		gameUIanimation.drawAction(g);
		
		g.setColor(0xcaac87);			
		
		// The description in infoBox was set by loadEquipDetail when the screen opened, so it is
		// not rebuilt per frame.
		g.drawImage(imgBagBlock, 30, 60, Graphics.VCENTER | Graphics.HCENTER);
		equipDetail.drawIconBig(g, 30, 60,Graphics.VCENTER | Graphics.HCENTER);
		g.drawString(equipDetail.getTextProperty(1), 160, oy, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("Lv."+equipDetail.getIntProperty(2), 30+imgBagBlock.getWidth()/2+5, oy, Graphics.BOTTOM | Graphics.LEFT);
		

		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);
		
		drawMoneyInfo(g);

		// The price shown here is integer property 4, the same value the sell confirmation pays.
		if(isSale() || GAME_SUBSTATE == 28) {
			g.setColor(0xffffff);	
			g.drawString("价格："+equipDetail.getIntProperty(4),10,200, Graphics.BOTTOM|Graphics.LEFT);
		}
		if (g_blnShowMessage){
			drawComformation_frame(g, strMessage);
			int offset=imgTransBG.getHeight();
			drawComformation_ok(g,offset+(120-offset/2) );			
		}
		
		drawDropMenu(g);
		
	}
	
	public void drawBagMissionDetail(Graphics g) {
		int oy=78;

		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
		
		gameUIanimation.drawAction(g);
		
		g.setColor(0xcaac87);	
		
		MissionItem item = actorCharactor.missionGet(bagPointerY*BAG_COL_COUNT+bagPointerX);
		g.drawImage(imgBagBlock, 30, oy-18,Graphics.VCENTER | Graphics.HCENTER);
		item.drawIconBig(g,30,oy-18, Graphics.VCENTER | Graphics.HCENTER);
		g.drawString(item.getTextProperty(0),160, oy,Graphics.BOTTOM | Graphics.HCENTER);
		

		infoBox.setText(item.getTextProperty(4),10,oy,300,160-oy);
		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);
		
		// Mission items are priced at a flat 1, the amount keyPressedComformSaleMissionItem pays.
		if(isSale() || GAME_SUBSTATE == 28 || GAME_SUBSTATE == 30) {
			g.setColor(0xffffff);	
			g.drawString("价格："+1,10,200, Graphics.BOTTOM|Graphics.LEFT);
		}
	}

	public void drawNpcMissionInfo(Graphics g)
	{
		int midX = 160;
		int h=55;
		int ox=10,oy=h+FontHeightMenu;
		drawGameUI_BG(g);

		g.setColor(0xffffff);
		g.drawString("任务", midX, h, Graphics.TOP | Graphics.HCENTER);

		// The highlight row is the selection's offset from the first visible mission. Rows are
		// stepped by the line image height, as the text rows below.
		g.drawImage(imgLineSelection, ox, oy+(missionSelectionIndex-missionPointer)*imgLineSelection.getHeight(), Graphics.TOP | Graphics.LEFT);
		
		// With more missions than fit, a scroll bar is drawn. Its thumb moves by pointer * travel
		// / (count - page), so 10 missions, a 4-row page and 100 px of travel put it at y 76 for
		// pointer 0 and 176 for pointer 6.
		int len=maxMissionPerPage;
		if(len<currentNpcMissionIDVector.size())
		{
			frame_text_h=(imgLineSelection.getHeight()-1)*maxMissionPerPage-28;	
			g.setColor(0xB5A584);
			g.fillRect(303, 73, 15, frame_text_h+38);
			g.drawImage(imgBar, 310, 76+missionPointer*frame_text_h/(currentNpcMissionIDVector.size()-maxMissionPerPage), Graphics.TOP | Graphics.RIGHT);
		}
		else
		{
			len=currentNpcMissionIDVector.size();
		}
		// Each row shows the short type label from detail 11, then the name with [完成] or [已接] in
		// gold. The label is white when the NPC's mission state is 2 and grey otherwise.
		for(int i=0;i<len;i++)
		{
			int missionIndex=Integer.parseInt(currentNpcMissionIDVector.elementAt(missionPointer+i).toString());
			
			if(ObjectNPC.getMissionState(missionIndex)==2)
			{
				g.setColor(0xffffff);
			}
			else
			{
				g.setColor(0xC5C5C5);	
			}
			
			g.drawString(str_mission_title_short[ObjectNPC.getIntMissionDetailByTitle(missionIndex,11)],
					ox,
					oy+imgLineSelection.getHeight()/2-FontHeight/2+i*imgLineSelection.getHeight(), Graphics.TOP | Graphics.LEFT);

			if(ObjectNPC.isMissionComplete(missionIndex))
			{
				g.setColor(0xffcc00);
				g.drawString(ObjectNPC.getMissionName(missionIndex)+"[完成]",(ox+FontWidth)*2,
						oy+imgLineSelection.getHeight()/2-FontHeight/2+i*imgLineSelection.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			else if(ObjectNPC.isMissionTaken(missionIndex))
			{
				g.setColor(0xffcc00);
				g.drawString(ObjectNPC.getMissionName(missionIndex)+"[已接]",(ox+FontWidth)*2,
						oy+imgLineSelection.getHeight()/2-FontHeight/2+i*imgLineSelection.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.drawString(ObjectNPC.getMissionName(missionIndex),(ox+FontWidth)*2,
						oy+imgLineSelection.getHeight()/2-FontHeight/2+i*imgLineSelection.getHeight(), Graphics.TOP | Graphics.LEFT);			
			}
		}
		
		gameUIanimation.drawAction(g);
		
	}
	
	public void drawNpcMissionDetail(Graphics g)
	{
		// h is the top of the reward header line, two text rows above y 200, and the description
		// box ends two rows above it.
		int oy=40,h=200-FontHeight*2-imgLineSelection.getHeight();
		drawGameUI_BG(g);
		
		g.drawImage(imgLineSelection, 160, h, Graphics.TOP | Graphics.HCENTER);
		ObjectNPC.getIntMissionDetailByTitle(missionIndex,20);
		gameUIanimation.drawAction(g);
		
		g.setColor(0xffffff);	
		g.drawString(str_mission_title_short[ObjectNPC.getIntMissionDetailByTitle(missionIndex, 11)],10,oy, Graphics.TOP | Graphics.LEFT);
		g.drawString(ObjectNPC.getMissionName(missionIndex),160,oy, Graphics.TOP | Graphics.HCENTER);

		infoBox.setText(ObjectNPC.getTextMissionDetailByTitle(missionIndex,6),10,oy+FontHeight,300,h-FontHeight*2-oy);
		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);
		
		g.drawString("任务奖励", 160, h+imgLineSelection.getHeight()/2-FontHeight/2,Graphics.TOP | Graphics.HCENTER);

		drawRewardItem(g,15,h+imgLineSelection.getHeight(),ObjectNPC);

	}
	

	/** 
	 * 描 述 : 绘制任务完成条件（剩余数量、被击数、连击数）
	 * returns : void
	 * </APIName>
	 */ 
 	private void drawConditionString(Graphics g , int x , int y){
 		// The condition type comes from detail 14 of the player's mission. Type 0 shows the
 		// remaining kill target and count, from the NPC's copy on screen 14 and the player's on
 		// screen 15. Types 3 and 4 show the current hits taken or best combo against limits from
 		// details 15 and 16, and other types draw nothing.
 		String s = "剩余" , target = "";
 		int count = 0;
 		switch(actorCharactor.getIntMissionDetailByTitle(missionIndex,	14)){
 		case 0: // 杀怪数
 			if(GAME_SUBSTATE == 14){
 				target = ObjectNPC.getTextMissionDetailItemNameByTitle(missionIndex,8);
 				count = ObjectNPC.getIntMissionDetailByTitle(missionIndex,	9);
 			}else if(GAME_SUBSTATE == 15){
 				target = actorCharactor.getTextMissionDetailItemNameByTitle(missionIndex,8);
 				count = actorCharactor.getIntMissionDetailByTitle(missionIndex,	9);
			}
 			g.drawString(s + target +":"+count, x, y, 0x14);
 			break;
 		case 3:// 被击数
 			s = "被击数："+actorCharactor.getAttackCountByMonster()+"/";
 			count = actorCharactor.getIntMissionDetailByTitle(missionIndex,	15);
 			g.drawString(s + count, x, y, 0x14);
 			break;
 		case 4:// 连击数
 			s = "连击数："+actorCharactor.getMaxSkillLinkCount()+"/";
 			count = actorCharactor.getIntMissionDetailByTitle(missionIndex,	16);
 			g.drawString(s + count, x, y, 0x14);
 			break;	
 		default: break;
 		}
 	}	
 	/** 
	 * 描 述 : 取出任务奖励物品，ID为-1时随机取一件
	 * returns : Vector
	 * </APIName>
	 */ 
 	public Vector getRewardItem(GameObject object){
 		// Detail 5 gives parallel vectors of reward IDs and categories for missionIndex, which the
 		// caller must set first. Items are added as the catalogue objects themselves, and
 		// equipment as new Equipment objects built from the catalogue entry. Every catalogue entry
 		// with a matching ID is added.
 		Vector ids = object.getIntMissionDetailItemID_Vector_ByTitle(missionIndex,	5);
 		Vector categories = object.getIntMissionDetailCategory_Vector_ByTitle(missionIndex,	5);
 		Vector rewards = new Vector(0, 1);
        
        for(int i =0; i < ids.size();i++){
        	int category = 0;
        	
        	category = Integer.parseInt(categories.elementAt(i).toString());
        	
        	// 道具
        	if(category == CATEGORY_ITEM){
        		if(Integer.parseInt( ids.elementAt(i).toString() ) != -1){
	        		for(int j = 0 ; j < itemAllVector.size();j ++){
	        			if( Integer.parseInt( ids.elementAt(i).toString() ) == ((Item)itemAllVector.elementAt(j)).getID() ){
	        				rewards.addElement( itemAllVector.elementAt(j) );
	        			}
	        		}
        		}else{
        			// ID -1 picks a random catalogue entry. drawRewardItem calls this method on
        			// every paint, so such an entry is rolled again each frame.
        			rewards.addElement( itemAllVector.elementAt(Utility.getRand(0, itemAllVector.size()-1) ) );
        		}
        	}else if(category == CATEGORY_EQUIP){  	// 装备
        		if(Integer.parseInt( ids.elementAt(i).toString() ) != -1){
	        		for(int j = 0 ; j < equipAllVector.size();j ++){
	        			if( Integer.parseInt( ids.elementAt(i).toString() ) == ((Equipment)equipAllVector.elementAt(j)).getID() ){
	        				rewards.addElement( new Equipment((Equipment)equipAllVector.elementAt(j)) );
	        			}
	        		}
        		}else{
        			rewards.addElement( new Equipment((Equipment)equipAllVector.elementAt(Utility.getRand(0, equipAllVector.size()-1) ) ) );
        		}
        	}
        }
 		return rewards;
 	}
 	/** 
	 * 描 述 : 绘制奖励物品及金币、经验
	 * returns : void
	 * </APIName>
	 */ 
 	public void drawRewardItem(Graphics g , int x , int y,GameObject object){
 		// Reward boxes run left to right with a 2 px gap, and the gold (detail 4) and experience
 		// (detail 3) lines are right-aligned at x 310.
 		int rightX = 320 - 10;
 		g.setColor(0xFFFFFF);
 		long exp = 0,gold = 0;
 		Vector rewards = getRewardItem(object);
 		for( int i = 0 ; i < rewards.size(); i++){
 			if(((GameObject)rewards.elementAt(i)).getCategory() == CATEGORY_ITEM){
 				Item item = (Item)rewards.elementAt(i);
	 			g.drawImage(imgBagBlock, x+i*(imgBagBlock.getWidth()+2),y,0x14);
	 			item.drawIconBig(g, x+4+i*(imgBagBlock.getWidth()+2), y+4, 0x14);
 			}else if(((GameObject)rewards.elementAt(i)).getCategory() == CATEGORY_EQUIP){
 				Equipment equipment = (Equipment)rewards.elementAt(i);
	 			g.drawImage(imgBagBlock, x+i*(imgBagBlock.getWidth()+2),y,0x14);
	 			equipment.drawIconBig(g, x+4+i*(imgBagBlock.getWidth()+2), y+4, 0x14);
 			}
 		}
 	    gold = object.getIntMissionDetailByTitle(missionIndex,	4);
 	    exp = object.getIntMissionDetailByTitle(missionIndex,	3);
 		g.drawString("金币 +"+gold,    rightX , y, 0x18);
 		g.drawString("经验 +"+exp,    rightX , y+FontHeight, 0x18);
 	}
 	/** 
	 * 描 述 : 任务UI
	 * returns : void
	 * </APIName>
	 */ 
	public void drawPlayerMissionDetail(Graphics g){
		// h_C is the top of the reward header line. The condition line goes one row above it and
		// only while the mission is not complete.
		int y = 40,h_C = 0;
		drawGameUI_BG(g);
		g.setColor(0xFFFFFF);
		h_C = 200 - FontHeight * 2 - imgLineSelection.getHeight();
		g.drawString(str_mission_title_short[actorCharactor.getIntMissionDetailByTitle(missionIndex,	11)], 10, y, 0x14);
		g.drawString(actorCharactor.getMissionName(missionIndex),  		 320/2, y, 0x11);
		infoBox.setText(actorCharactor.getTextMissionDetailByTitle(missionIndex,	6), 10  ,   y+FontHeight, 320-20, h_C - FontHeight*2 - 40);
 		infoBox.setColorFont(0xA98847);
 		infoBox.paint(g);
		g.drawImage(imgLineSelection, 320/2,             h_C, 0x11);
		g.setColor(0xFFFFFF);
		g.drawString("任务奖励",    320/2,             h_C+imgLineSelection.getHeight()/2-FontHeight/2, 0x11);
		// 界面动画
		gameUIanimation.drawAction(g);
		if(actorCharactor.isMissionComplete(missionIndex) == false){
			drawConditionString(g,10,h_C-FontHeight);
		}
 		drawRewardItem(g, 10, h_C+imgLineSelection.getHeight(),actorCharactor);
	}

 	/** 
	 * 描 述 : 任务UI
	 * returns : void
	 * </APIName>
	 */ 
	public void drawPlayerMissionInfo(Graphics g){
 		// Rows are laid out like the NPC list. Missions in progress are white; missions complete
 		// but not handed in are gold and finished ones grey, and both get [完成].
 		int drawX = 10,drawY = 32+23;
		drawY += FontHeightMenu;
		drawGameUI_BG(g);
		
		//任务栏描绘
		if(currentPlayerMissionIDVector.size() > 0){
			// The highlight row is the selection's offset within the current page.
			g.drawImage(imgLineSelection, drawX, drawY+(missionSelectionIndex-missionPointer)* imgLineSelection.getHeight(), 0x14);
			int rows = maxMissionPerPage;
			// With more missions than fit, the scroll thumb moves over 200 - FontHeight - 87 px in
			// proportion to missionPointer.
			if(rows >= currentPlayerMissionIDVector.size()){
				rows = currentPlayerMissionIDVector.size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				g.drawImage(imgBar, 320-16, 76+missionPointer * (frame_text_h)/((currentPlayerMissionIDVector.size()-maxMissionPerPage)), 0x18);
			}
			for(int i = 0; i < rows;i++){
				int mission_id = Integer.parseInt(currentPlayerMissionIDVector.elementAt(missionPointer+i).toString());
				g.setColor(0xFFFFFF);
	 			if(actorCharactor.isMissionComplete(mission_id) == false && actorCharactor.isMissionFinished(mission_id) == false){
	 				g.setColor(0xFFFFFF);
					g.drawString(actorCharactor.getMissionName(mission_id),  drawX+10,drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()),0x14);
	 			}else{
	 				if(actorCharactor.isMissionComplete(mission_id)){
	 					g.setColor(0xFFCC00);
	 				}else{
	 					g.setColor(0xC5C5C5);
	 				}
	 				g.drawString(actorCharactor.getMissionName(mission_id)+" [完成]",  drawX+10,drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()),0x14);
	 			}
			}
		}
		
		gameUIanimation.drawAction(g);
		drawText2Color(g, str_mission_title[title_index],0x463D36,0xFFFFFF,320/2,frameTitleY-FontHeightTrue/2,0x11);
	}
 	/** 
	 * 描 述 : 绘制技能学习技能详细信息
	 * returns : void
	 * </APIName>
	 */ 
	public void drawSkillLearnDetail(Graphics g){
		// Screen 6 shows an active skill from the learn list and 7 a passive one. Names and
		// descriptions come from columns 1 and 2 of the SkillManager tables by category, and
		// passive icons use row category + 4 of the big strip.
		int y = 78,h = 0;
		g.setColor(0x0);
		g.fillRect(0,0,320,240);
		g.setColor(0xCAAC87);
		if( GAME_SUBSTATE == 6 ){
			//技能图标
			g.drawImage(imgBagBlock,30,y-18,0x01|0x02); 
			g.drawRegion(imgSkillIconBigAll, 0, ((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex)).getCategory()*28, 28, 28, 0, 30, y-18, 0x01|0x02);
			g.drawString(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex)).getCategory()][1], 320/2, y, 0x21);
			
			// The description ends at the cost bar, which is centred on y 160; the bar shows the
			// level and the study price.
			h = 320/2-imgLineSelection.getHeight()/2;
			infoBox.setText(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex)).getCategory()][2], 10  ,   y, 320-20, h - y);
 			infoBox.setColorFont(0xA98847);
 			infoBox.paint(g);
			
			g.drawImage(imgLineSelection, 320/2,             h, 0x11);
			// 看下技能学习要多少钱
			g.setColor(0xA9A9A9);
			g.drawString( "Lv："+((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex)).getLevelShow(),10,              h+imgLineSelection.getHeight()/2-FontHeight/2,  0x14);
			g.drawString( "金钱："+((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex)).getStudyMoney(),     320-10,              h+imgLineSelection.getHeight()/2-FontHeight/2,  0x18);
		}
		
		if( GAME_SUBSTATE == 7 ){
			g.drawImage(imgBagBlock,30,y-18,0x01|0x02); 
			g.drawRegion(imgSkillIconBigAll, 0, (((Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillIndex)).getCategory()+4)*28, 28, 28, 0, 30, y-18, 0x01|0x02); 
			g.drawString(SkillManager.skillPassivity[ ((Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillIndex)).getCategory()][1], 320/2, y, 0x21);
			
			h = 320/2-imgLineSelection.getHeight()/2;
			infoBox.setText(SkillManager.skillPassivity[ ((Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillIndex)).getCategory()][2], 10  ,   y, 320-20, h - y);
 			infoBox.setColorFont(0xA98847);
 			infoBox.paint(g);
 			
			g.drawImage(imgLineSelection, 320/2,             h, 0x11);
    		// 看下技能学习要多少钱
			g.setColor(0xA9A9A9);
			g.drawString( "Lv："+((Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillIndex)).getLevelShow(),10,              h+imgLineSelection.getHeight()/2-FontHeight/2,  0x14);
			g.drawString( "金钱："+((Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillIndex)).getStudyMoney(),     320-10,              h+imgLineSelection.getHeight()/2-FontHeight/2,  0x18);
		}
		gameUIanimation.drawAction(g);
		//确定提示框绘制
		if(g_blnShowMessage){
			drawComformation_frame(g, strMessage);
			int h_ui = imgTransBG.getHeight();
			drawComformation_ok(g , 120-( h_ui/2) + h_ui);
		}
	}
 	/** 
	 * 描 述 : 学习技能UI
	 * returns : void
	 * </APIName>
	 */ 
	public void drawSkillLearn(Graphics g){
 		int drawX = 10,drawY = 32+23;
		drawY += FontHeightMenu;
		
		drawGameUI_BG(g);
		// Rows are one pixel less than the line image apart, so the highlight and the rows share a
		// border line.
		g.drawImage(imgLineSelection, drawX, drawY+skillSelectionIndex*(imgLineSelection.getHeight()-1), 0x14);
	
		gameUIanimation.drawAction(g);
		g.setColor(0xCAAC87);
		drawText2Color(g, str_skill_title[title_index],0x463D36,0xFFFFFF,320/2,frameTitleY-FontHeightTrue/2,0x11);
		
		// A page shows up to maxSkillPerPage rows from skillPointer. The scroll thumb is drawn
		// only when the learn list is longer than a page, and passive icons use index category +
		// 8.
		int rows = maxSkillPerPage;

		switch( title_index ){
		case 0:{
			if(actorCharactor.getSkillInitiativeLearn().size() <= maxSkillPerPage){
				rows = actorCharactor.getSkillInitiativeLearn().size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				g.drawImage(imgBar, 320-16, 76+skillPointer * (frame_text_h)/((actorCharactor.getSkillInitiativeLearn().size()-maxSkillPerPage)), 0x18);
			}
			for(int i = 0;i < rows;i++ ){
				g.drawImage(imgSkillIcon[((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillPointer+i)).getCategory()], drawX+43,   drawY+imgLineSelection.getHeight()/2+i*(imgLineSelection.getHeight()-1), 10);
				g.drawString(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillPointer+i)).getCategory()][1],  drawX+54,   drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()-1), 0x14);
			}
		}break;
		case 1:{
			if(actorCharactor.getSkillPassivityLearn().size() <= maxSkillPerPage){
				rows = actorCharactor.getSkillPassivityLearn().size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				g.drawImage(imgBar, 320-16, 76+skillPointer * (frame_text_h)/((actorCharactor.getSkillPassivityLearn().size()-maxSkillPerPage)), 0x18);
			}
			for(int i = 0;i < rows;i++ ){
				g.drawImage(imgSkillIcon[((Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillPointer+i)).getCategory()+8], drawX+43,   drawY+imgLineSelection.getHeight()/2+i*(imgLineSelection.getHeight()-1), 10);
				g.drawString(SkillManager.skillPassivity[((Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillPointer+i)).getCategory()][1],  drawX+54,   drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()-1), 0x14);
			}
		}break;
		default:break;
		}
	}
	/** 
	 * 描 述 : 绘制角色技能列表(战技武技)
	 * returns : void
	 * </APIName>
	 */ 
	 public void drawSkill(Graphics g ){
	    // Same layout as the learning list but fed from the learned skills; returning goes to the
	    // pause menu.
	    int drawX = 10,drawY = 32+23;
		drawY += FontHeightMenu;
		drawGameUI_BG(g);
		g.drawImage(imgLineSelection, drawX, drawY + skillSelectionIndex*(imgLineSelection.getHeight()-1), 0x14);
		// 界面动画
		gameUIanimation.drawAction(g);
		drawText2Color(g, str_skill_title[title_index],0x463D36,0xFFFFFF,320/2,frameTitleY-FontHeightTrue/2,0x11);
		g.setColor(0xCAAC87);
		int rows = maxSkillPerPage;
		
		switch( title_index ){
		case 0:{
			if(actorCharactor.getSkillInitiative().size() <= maxSkillPerPage){
				rows = actorCharactor.getSkillInitiative().size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				g.drawImage(imgBar, 320-16, 76+skillPointer * (frame_text_h)/((actorCharactor.getSkillInitiative().size()-maxSkillPerPage)), 0x18);
			}
			for(int i = 0;i < rows;i++ ){
				g.drawImage(imgSkillIcon[((Skill)actorCharactor.getSkillInitiative().elementAt(skillPointer+i)).getCategory()], drawX+43,   drawY+imgLineSelection.getHeight()/2+i*(imgLineSelection.getHeight()-1), 10);
				g.drawString(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiative().elementAt(skillPointer+i)).getCategory()][1], drawX+54,   drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()-1), 0x14);
			}
		}break;
		case 1:{
			// The passive tab keeps a full page of rows unless the list is shorter than a page,
			// and it draws no scroll bar.
			if(actorCharactor.getSkillPassivity().size() < maxSkillPerPage){
				rows = actorCharactor.getSkillPassivity().size();
			}
			for(int i = 0; i < rows; i++ ){
				g.drawImage(imgSkillIcon[((Skill)actorCharactor.getSkillPassivity().elementAt(skillPointer+i)).getCategory()+8], drawX+43,   drawY+imgLineSelection.getHeight()/2+i*(imgLineSelection.getHeight()-1), 10);
				g.drawString(SkillManager.skillPassivity[((Skill)actorCharactor.getSkillPassivity().elementAt(skillPointer+i)).getCategory()][1],   drawX+54,   drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()-1), 0x14);
			}		
	    }
	  }
	}
	 /** 
	  * 描 述 : 绘制战技武技的详细信息
	  * returns : void
	  * </APIName>
	  */ 
	 public void drawSkillDetail(Graphics g){
		 int y = 78;
		 g.setColor(0x0);
		 g.fillRect(0,0,320,240);		
		 // 界面动画
		 gameUIanimation.drawAction(g);
		 g.setColor(0xCAAC87);
		 // Screen 11 shows an active skill and 12 a passive one, each with its level; the
		 // description was set into infoBox by setCurrentGameSubState.
		 if(GAME_SUBSTATE == 11 ){
			 g.drawImage(imgBagBlock,30,y-18,0x01|0x02); 
			 int category = ((Skill)actorCharactor.getSkillInitiative().elementAt(skillIndex)).getCategory();
			 g.drawRegion(imgSkillIconBigAll, 0, category*28, 28, 28, 0, 30, y-18, 0x01|0x02); 
			 g.drawString("Lv: "+((Skill)actorCharactor.getSkillInitiative().elementAt(skillIndex)).getLevelShow(), 30+imgBagBlock.getWidth()/2+5, y, 0x24);
			 g.drawString(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiative().elementAt(skillIndex)).getCategory()][1],         
					 320/2,   y, 											0x21);
		 }if(GAME_SUBSTATE == 12){
			 g.drawImage(imgBagBlock,30,y-18,0x01|0x02); 
			 int category = ((Skill)actorCharactor.getSkillPassivity().elementAt(skillIndex)).getCategory();
			 g.drawRegion(imgSkillIconBigAll, 0, (category+4)*28, 28, 28, 0, 30, y-18, 0x01|0x02); 
			 g.drawString("Lv: "+		((Skill)actorCharactor.getSkillPassivity().elementAt(skillIndex)).getLevelShow(), 30+imgBagBlock.getWidth()/2+5,y, 0x24);
			 g.drawString(SkillManager.skillPassivity[((Skill)actorCharactor.getSkillPassivity().elementAt(skillIndex)).getCategory()][1], 
					 320/2, y, 													0x21);	
		 }
		 infoBox.setColorFont(0xA98847);
		 infoBox.paint(g);
	}
	 /** 
	  * 描 述 : 谈话界面
	  * returns : void
	  * </APIName>
	  */ 
	public void drawNpcConversation( Graphics g ){
		
		// Only NPC-category objects get a dialog. It is pinned to the bottom of the screen, with
		// the portrait loaded by loadNpc and the current page wrapped by drawText.
		if( ObjectNPC == null){
			return ;
		}
		
		if(ObjectNPC.getCategory() == CATEGORY_NPC){
			
			int 	y = 0;
			int x = 0;
			y = 240-imgTransBG.getHeight();
			drawFrame(g, imgTaklFrame, imgTransBG, x, y, 320, imgTransBG.getHeight(), 0);
			g.drawImage(imgNPC,x+5,y+10,0x14);
			g.setColor(0xFFFFFF);
			drawText(g,conversationText[conversationIndex], x+40+10, y+imgTaklFrame[1].getHeight());
		}
 
	}

    public void drawMonsterInfo(Image imgMonsterHead, Graphics g) {
        // The health bar is 25 px at full health, scaled by current over maximum health; for
        // example 40 of 100 gives 10 px inside the white outline.
        g.drawImage(imgMonsterHead, 100 - imgMonsterHead.getWidth(), 0, 0);
        g.setColor(0xff0000);
        g.fillRect(
                100,
                10,
                (actorCharactor.getActorMonsterAttackedByPlayer()
                        .getCurrentHealth() * 25)
                        / actorCharactor.getActorMonsterAttackedByPlayer()
                                .getProperty(0x01), 5);
        g.setColor(0xffffff);
        g.drawRect(100, 10, 25, 5);
    }

    public int drawText(Graphics g, String text, int x, int y) {
        // Characters per line come from the space between x and 10 px before the right edge. For
        // example, x 50 with 12 px glyphs gives 21, so 42 characters take 2 rows and 43 take 3.
        // Empty text draws 0 rows, and the row count is returned.
        int len = (320 - x - 10) / FontWidth;
        int rows = text.length() / len + 1;
        if (text.length() % len == 0)
            rows--;
        int drawLen = 0;
        for (int i = 0; i < rows; i++) {
            if (text.length() - i * len >= len) {
                drawLen = len;
            } else {
                drawLen = text.length() - i * len;
            }
            g.drawSubstring(text, i * len, drawLen, x, y + i * FontHeight,
                    Graphics.TOP | Graphics.LEFT);
        }
        return rows;
    }

    public void drawShop(Graphics g) {
        drawGameUI_BG(g);
        gameUIanimation.drawAction(g);

        drawText2Color(g, "商店", 0x463D36, 0xFFFFFF, 160,
                frameTitleY - FontHeightTrue / 2, Graphics.HCENTER | Graphics.TOP);

        // Slot frames are drawn over the whole grid, then the stock in slot order, which stops at
        // the end of shopItem. Entries with a count of 0 leave their slot empty.
        for (int i = 0; i < BAG_ROW_COUNT; i++) {
            for (int j = 0; j < BAG_COL_COUNT; j++) {
                g.drawImage(imgBagBlock, frameBagX + 39 * j, frameBagY + 39 * i,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        int sizeItem = shopItem.size();
        for (int i = 0; i < BAG_ROW_COUNT; i++) {
            for (int j = 0; j < BAG_COL_COUNT; j++) {
                if (i * BAG_COL_COUNT + j < sizeItem) {
                    Equipment equipment = null;
                    Item item = null;
                    GameObject object = (GameObject) shopItem
                            .elementAt(i * BAG_COL_COUNT + j);
                    // category 21: equipment, 19: consumable item
                    if (object.getCategory() == CATEGORY_EQUIP) {
                        equipment = (Equipment) shopItem.elementAt(i * BAG_COL_COUNT
                                + j);
                    } else if (object.getCategory() == CATEGORY_ITEM) {
                        item = (Item) shopItem.elementAt(i * BAG_COL_COUNT + j);
                    }
                    if (equipment != null && equipment.getCount() > 0) {
                        equipment.drawIconBig(g, frameBagX + 39 * j, frameBagY + 39 * i,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (item != null && item.getCount() > 0) {
                        item.drawIconBig(g, frameBagX + 39 * j, frameBagY + 39 * i,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                } else {
                    i = BAG_ROW_COUNT;
                    j = BAG_COL_COUNT;
                }

            }
        }
        g.drawImage(imgBagSelect, frameBagX + 39 * bagPointerX, frameBagY + 39
                * bagPointerY, Graphics.HCENTER | Graphics.VCENTER);

        drawMoneyInfo(g);
    }

    public void drawMoneyInfo(Graphics g) {

        // Property 0x0a is the money shown. The count is right-aligned at 160 plus half the digit
        // strip's width, that is five digit widths right of centre.
        g.drawImage(moneyBox, 160, 240 - moneyBox.getHeight() - 11,
                Graphics.HCENTER | Graphics.TOP);
        drawNumber(g, 160 + 5 * imgLargeNumber.getWidth() / 10, 240
                - moneyBox.getHeight() - 11 + moneyBox.getHeight() / 2,
                actorCharactor.getProperty(0x0a), imgLargeNumber, 10, 10);
    }

    public void drawBar(Graphics g) {
        g.drawImage(imgBar, 298, 48, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * hpLost is the number of pixels to cut off the top of the HP orb: (max - hp) / max of the orb
     * height. For example, 150 of 200 HP with a 40 px orb gives 10, so the bottom 30 px are drawn.
     * Nothing is drawn at 0 HP.
     */
    private void drawHP(Graphics g, int x, int y) {
        int hp = actorCharactor.getHp();
        int hpProperty = actorCharactor.getProperty(0x01);
        int hpLost = (hpProperty - hp) * 100
                * imgGameStateUI[1].getHeight() / hpProperty / 100;
        x += 4;
        y += imgGameStateUI[0].getHeight() - 3;
        if (hp > 0) {
            if (hpLost < imgGameStateUI[1].getHeight())
                drawMaskImage(g, imgGameStateUI[1], x, y, hpLost, 2);
        }
    }

    /**
     * Same computation for MP against the height of orb [1], while orb [4] is drawn at the right
     * end of the bar.
     */
    private void drawMP(Graphics g, int x, int y) {
        int mp = actorCharactor.getMp();
        int mpProperty = actorCharactor.getProperty(0x02);
        int mpLost = (mpProperty - mp) * 100
                * imgGameStateUI[1].getHeight() / mpProperty / 100;
        x += imgGameStateUI[0].getWidth()
                - imgGameStateUI[4].getWidth() - 4;
        y += imgGameStateUI[0].getHeight() - 3;
        if (mp > 0) {
            if (mpLost < imgGameStateUI[1].getHeight())
                drawMaskImage(g, imgGameStateUI[4], x, y, mpLost, 2);
        }

    }

    /**
     * Direction 0 cuts maskValue columns from the left and keeps the rest anchored at the image's
     * right edge. Direction 2 cuts rows from the top and keeps the rest anchored at the bottom y,
     * and any other direction draws nothing.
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
            g.drawRegion(img, 0, maskValue, img.getWidth(), img.getHeight()
                    - maskValue, 0, x, y, Graphics.LEFT | Graphics.BOTTOM);
            break;
        default:
            break;
        }
    }

    private void drawLevel(Graphics g, int x, int y) {
        // Level digits, then an experience bar in three stacked strips of different colours. The
        // width is getProperty(0x05) over getIntProperty(0x05), scaled to 61 px, so 30 of 120
        // gives 15 px.
        drawNumber(g, x + 80, y + 16, actorCharactor.getIntProperty(0x00),
                imgLargeNumber, 10, 10);
        g.setColor(0xFDFDB2);
        g.fillRect(x + 142, 214, actorCharactor.getProperty(0x05) * 100 * 61
                / (actorCharactor.getIntProperty(0x05) * 100), 5);
        g.setColor(0x94D73F);
        g.fillRect(x + 142, 216, actorCharactor.getProperty(0x05) * 100 * 61
                / (actorCharactor.getIntProperty(0x05) * 100), 3);
        g.setColor(0x2C940E);
        g.fillRect(x + 142, 218, actorCharactor.getProperty(0x05) * 100 * 61
                / (actorCharactor.getIntProperty(0x05) * 100), 1);
    }

    public void drawSkillIconLeft(Graphics g, int x) {
        // The three quick-slot items are drawn 16 px apart with their counts, and the slot overlay
        // image goes on top.
        for (int i = 0; i < 3; i++) {
            if (actorCharactor.itemAppend[i] != -1) {
                Item item = (Item) actorCharactor.itemBagVector
                        .elementAt(actorCharactor.itemAppend[i]);
                item.drawIconSmall(g, x + 44 + i * 16, 220,
                        Graphics.HCENTER | Graphics.TOP);
                drawNumber(g, x + 44 + i * 16 + 6, 225,
                        item.getCount(), imgSmallNumber, 10, 10);
            }
        }
        g.drawImage(imgGameStateUI[2], x + 39, 240
                - imgGameStateUI[2].getHeight(),
                Graphics.LEFT | Graphics.TOP);
    }

    public void drawSkillIconRight(Graphics g, int x, int y) {
        // draw skillList
        int percentLast[] = actorCharactor.getSkillAppendPercent();
        // Four skill slots 16 px apart. Over each icon, the overlay at category + 4 is drawn with
        // a height of 16 * percent / 100 px from the top, so 50 percent covers the top 8 px.
        for (int i = 0; i < 4; i++) {
            if (actorCharactor.skillManager.currentSkill[i] != null) {
                g
                        .drawImage(
                                imgSkillIcon[actorCharactor.skillManager.currentSkill[i]
                                        .getCategory()],
                                188 + i * 16,
                                236,
                                Graphics.BOTTOM | Graphics.HCENTER);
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
        // Left label anchored at x 10 and right label at x 310, both with the bottom at y 235.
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
        // The box is text width + 16 plus 8 px of margin wide and 8 px taller than the font. For
        // example, 24 px of text gives a 48 px box, and BOTTOM | HCENTER at 160 starts it at 136
        // with the label centred at 161.
        int wide = Font_Small.stringWidth(text) + margin * 4;
        int posX = x;

        int posY = y;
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

        // Five nested fills each step 1 px inwards on every side, which draws a bevel from the
        // outer colour to the inner one.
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

    public void drawString2Color(Graphics g, String text, int colorTop,
            int colorBottom, int x, int y, int anchor) {
        // A 1 px shadow: the bottom colour is drawn up and to the left over the top colour.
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
        // Screen 36 offers the revival coin through the yes/no soft keys; screen 37 has no coin
        // and only shows the OK button.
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
            // The frame is sized for all entries plus 20 px and centred vertically; the selected
            // entry is drawn again in white over the dark text.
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
            g.setColor(0xffffff);
            g.drawString(drop_menu[drop_index], 160, y + FontHeightMenu
                    * drop_index, Graphics.TOP | Graphics.HCENTER);

        }
    }

    public void drawPauseMenu(Graphics g) {
        // The status bar stays visible under the pause menu, whose frame and highlight follow the
        // drop-menu pattern.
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
        // The percentage shows only on the map and screen loading states; anything else that
        // routes here gets a black screen.
        if (STATE == 3 || GAME_SUBSTATE == 41
                || GAME_SUBSTATE == 35) {
            drawComformation_frame(g, " ");
            g
                    .setColor(0xffffff);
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
        // Black page and backdrop animation, with action 6 set by loadGameResault, then the score
        // lines.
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
        // Time used is split into minutes and seconds, so 125 is shown as 2'5". The anchor 0 of
        // that row draws with the same top-left placement as the other rows.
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
        // Each reward gets a slot frame, its icon 4 px inside and its name to the right, laid out
        // left to right with the slot width plus 2 px per entry.
        for (int i = 0; i < lastFinishedMissionRewardItem.size(); i++) {
            if (((GameObject) lastFinishedMissionRewardItem.elementAt(i))
                    .getCategory() == CATEGORY_ITEM) {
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
                    .getCategory() == CATEGORY_EQUIP) {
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
        // The town map 0_1.m shows a fixed name. Other maps show the world map name with the
        // difficulty, and only these maps can show the touch icons.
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
        // Rows 3 to 5 of KEY_SCREEN_POS are the quick item slots and rows 6 to 9 the skill keys.
        // Each icon is centred 14 px, half a 28 px box, inside its row's box, and skill icons come
        // from rows 0 to 3 of the big strip.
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
            g.drawRegion(imgSkillIconBigAll, 0, (i - 6) * 28, 28, 28, 0,
                    KEY_SCREEN_POS[i][0] + 14, KEY_SCREEN_POS[i][1] + 14,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

	public void drawWorldMap(Graphics g) {
		drawGameUI_BG(g);
		gameUIanimation.drawAction(g);
		g.setColor(0xFFFFFF);
		// Three rows ending at y 120: level range, map name, difficulty. The arrows are mirrored
		// on the left and plain on the right, each one difficulty-text width from the centre.
		g.drawString(Map_Level_Str[actorCharactor.worldMapIndex], 160, 120 - FontHeightMenu * 2, Graphics.HCENTER | Graphics.BOTTOM);
		drawText2Color(g, Map_Name[actorCharactor.worldMapIndex], 0xA98847, 0xFFFFFF, 160, 120 - FontHeightMenu,
				Graphics.HCENTER | Graphics.BOTTOM);
		g.setColor(0xA98847);
		g.drawString(Map_Level[actorCharactor.worldMapLevelIndex], 160, 120, Graphics.HCENTER | Graphics.BOTTOM);
		// arrows on both sides of the selected row, one row higher when the title is selected
		int arrowY = 120 - FontHeightTrue / 2;
		if (worldMapTitle)
			arrowY -= FontHeightMenu;
		g.drawRegion(worldamp_arrow, 0, 0, worldamp_arrow.getWidth(), worldamp_arrow.getHeight(), Sprite.TRANS_MIRROR,
				160 - Font_Small.stringWidth(Map_Level[actorCharactor.worldMapLevelIndex]),
				arrowY, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(worldamp_arrow,
				160 + Font_Small.stringWidth(Map_Level[actorCharactor.worldMapLevelIndex]),
				arrowY, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void reSetKeyScreenPos() {
		// Copies position and size for every row; the key column is not copied.
		for (int i = 0 ; i < KEY_SCREEN_POS.length; i ++)
			for(int j = 0 ; j < 4; j ++)
				keyScreenPos[i][j] = KEY_SCREEN_POS[i][j];
	}
	/**
	 * Builds a touch box sized to two small-font glyphs plus padding, with width stringWidth("好好")
	 * + 24 and height font height + 8. (x, y) are placed according to the given anchor. Every
	 * anchor then moves the box up by font height + 8, so the HCENTER|TOP case ends with its top
	 * at y.
	 */
	public void reSetKeyScreenPos(int index, int x, int y, int anchor) {
		int boxWidth = Font_Small.stringWidth("好好") + 16;
		keyScreenPos[index][0] = x;
		keyScreenPos[index][1] = y ;
		keyScreenPos[index][2] = boxWidth + 8;
		keyScreenPos[index][3] = Font_Small.getHeight() + 8;
		switch(anchor) {
			case Graphics.HCENTER|Graphics.TOP :
				keyScreenPos[index][0] = x - (boxWidth + 8) / 2;
				keyScreenPos[index][1] = y + Font_Small.getHeight() + 8;
				break;
			case Graphics.HCENTER|Graphics.BOTTOM :
				keyScreenPos[index][0] = x - (boxWidth + 8) / 2;
				break;
			case Graphics.RIGHT|Graphics.BOTTOM :
				keyScreenPos[index][0] = x - boxWidth - 8 ;
				break;
		}
		// For example, HCENTER | BOTTOM at (160, 150) with a 16 px font and a 24 px wide "好好"
		// gives a 48 x 24 box at x 136, y 126, so its bottom edge is at 150.
		keyScreenPos[index][1] -= 8 + Font_Small.getHeight();	
		
	}
	/**
	 * Hit-tests the boxes in row order with inclusive edges and returns the key code of the first
	 * hit, or 0 for a miss. Only the two soft keys and row 2 are tested unless shouTouchIcon
	 * enables all ten rows.
	 */
	public int pointerTranslation(int x, int y) {
		System.out.println(" x "+x+" y " +y);
		int boxCount = 3;
		if (shouTouchIcon)
			boxCount = 10;
		for (int i = 0; i < boxCount; i ++) {
			if (x >= keyScreenPos[i][0] && y >= keyScreenPos[i][1] && x <= keyScreenPos[i][0] + keyScreenPos[i][2]
					&& y <= keyScreenPos[i][1] + keyScreenPos[i][3] ) {
				return keyScreenPos[i][4];
			}
		}
		return 0;
	}
	protected void pointerPressed(int x, int y){
		if (!support_touch) return;
		// touch input is only traced, not dispatched
		pointerTranslation(x , y);
	}
	
	protected void pointerReleased(int x, int y) {

		if (!support_touch) return;
		 // touch input is only traced, not dispatched
		 pointerTranslation(x , y);

	}
	/**
	 * Maps the twelve letter codes in E62_key to the keypad code at the same index in normal_key, so
	 * both arrays must stay the same length and order. Any key not in the table is returned
	 * unchanged, for example 'g' becomes KEY_NUM5 and 'x' stays 'x'.
	 */
	public static int E62tonormal(int key) {
		for (int i = 0; i < E62_key.length; i ++) {
			if (key == E62_key[i])
				return normal_key[i];
		}
		return key;
	}
 public void keyReleased(int inputKey){
	 // Letter codes are mapped first. Codes below KEY_POUND (35), apart from the soft keys, go
	 // through getGameAction, so arrow codes become UP, LEFT and so on, while the number keys (48
	 // to 57), star and pound pass through unchanged.
	 int key = E62tonormal(inputKey);
	 if (key != -6 && key != -7 && key < KEY_POUND)
		 inputKey = getGameAction(key);
	 else
		 inputKey = key;
	Key.keyReleased(inputKey);
 }

 //按键处理
 public void keyPressed(int inputKey){
	
	 // Same normalisation as keyReleased, so presses and releases reach Key with matching codes.
	 int key = E62tonormal(inputKey);
	 if (key != -6 && key != -7 && key < KEY_POUND)
		 inputKey = getGameAction(key);
	 else
		 inputKey = key;
	 
	keyPressed_cus(inputKey);

 }
	public void keyPressed_cus(int inputKey) {
		 // While paused, only FIRE counts: it clears the pause and restarts music if the exit
		 // countdown was running; every other key is dropped.
		 if (showPause) {
			 if (inputKey == Canvas.FIRE) {
				 showPause = false;
				 if (Actor.isReadToGameResault)
					 playMusic();
			 }
			 return;
		 }
		// Key.keyPressed records the press for the frame-based polling in processGameKeyPressed
		// before the screen handlers react to it.
		Key.keyPressed(inputKey);
		switch (STATE) {
			case 1 : 
				keyPressedMainMenu(inputKey);
				break;
			case 2 :
				// A tip blocks every STATE 2 handler until FIRE or 5 closes it; closing also
				// clears keys and restores the touch boxes.
				if (showTip) {
					if (inputKey == Canvas.FIRE || inputKey == Canvas.KEY_NUM5) {
						showTip = false;
						Key.ClearKey();
						reSetKeyScreenPos();
					}
					break;
				}
				switch(GAME_SUBSTATE) {
					case 0 :
						keyPressedGamePlay(inputKey);
						break;
					case 1 :
						keyPressedGamePlayerInfo(inputKey);
						break;
					case 2 :
						keyPressedGameConversation(inputKey);
						break;
					case 3 :
						keyPressedGameNpcMenu(inputKey);
						break;
					case 10 :
							keyPressedSkill(inputKey);
							break;
					
					case 13 : 
							keyPressedPlayerMission(inputKey);
							break;
					case 15 :
						keyPressedPlayerMissionDetail(inputKey);
						break;
					case 16 :
						keyPressedTakeMission(inputKey);
						break;
					case 17 :
						keyPressedDropMission(inputKey);
						break;
					case 4 :
						keyPressedNpcMission(inputKey);
						break;
					case 14	:
						keyPressedNpcMissionDetail(inputKey);
						break;
					case 34 :
						keyPressedWorldMap(inputKey);
						break;
					case 5 : 
						keyPressedSkillLearn(inputKey);
						break;
					case 6 :
						keyPressedSkill_learn_Detail1(inputKey);
						break;
					case 7 :
						keyPressedSkill_learn_Detail2(inputKey);
						break;
					case 11 :
						keyPressedSkill_Detail1(inputKey);
						break;
					case 12 :
						keyPressedSkill_Detail1(inputKey);
						break;
					case 9 :
						keyPressedRepaire(inputKey);
						break;
					case 8 :
						keyPressedShop(inputKey);
						break;
					case 19 :
						keyPressedGamePlayerBag(inputKey);
						break;
					case 21 :
						keyPressedBagItem_Detail(inputKey);
						break;
					case 22 :
						keyPressedBagEquip_Detail(inputKey);
						break;
					case 23 :
						keyPressedBagMission_Detail(inputKey);
						break;
					case 24 : 
						keyPressedPlayerEquip_Detail(inputKey);
						break;
					case 18 : 
						keyPressedPauseMenu(inputKey);
						break;
					case 29 :
						keyPressedShopItemDetail(inputKey);
						break;
					case 28:
						keyPressedShopEquipmentDetail(inputKey);
						break;
					case 31 :
						keyPressedShopComformItemBuy(inputKey);
						break;
					case 30 :
						keyPressedShopComformEquipmentBuy(inputKey);
						break;
					case 20 :
						keyPressedGameResault(inputKey);
						break;
					case 25 :
						keyPressedMissionFinish(inputKey);
						break;
					case 32 :
						keyPressedShopComformReplaceEquipmen(inputKey);
						break;
					case 26 :
						keyPressedComformSaleEquipment(inputKey);
						break;
					case 27 :
						keyPressedComformSaleItem(inputKey);
						break;
					case 43 :
						keyPressedComformSkillLearn(inputKey);
						break;
					case 44 :
						keyPressedComformSaleMissionItem(inputKey);
						break;
					case 33 : 
						keyPressedSystemMenu(inputKey);
						break;
					case 36 :
					case 37 :
						keyPressedPlayerDeadMenu(inputKey);
						break;
					case 38 :
						keyPressedHelp(inputKey);
						break;
					case 40 :
						keyPressedHelpContent(inputKey);
						break;
					case 39 :
						keyPressedSetting(inputKey);
						break;
					case 42 :
						keyPressedSave(inputKey);
						break;
					default : 
						break;
				}
				// Runs after every sub-screen handler, so up and down both move list selections
				// and scroll whatever text infoBox holds.
				infoBoxKeyPressed(inputKey);
				break;
			case 3:
				// The loading screen ignores keys and only repaints.
				repaint();
				break;
			case 4 :
				 keyPressedTitle(inputKey);
				break;
			case 5:
				keyPressedSetting(inputKey);
				break;
			case 6 :
				keyPressedHelp(inputKey);
				break;
			case 7:
				keyPressedAbout(inputKey);
				break;
			case 8:
				keyPressedHelpContent(inputKey);
				break;
			case 9: 
				keyPressedComformNewGame(inputKey);
				break;
			case 10:
				keyPressedExit1(inputKey);
				break;
			case 11:
				keyPressedExit2(inputKey);
				break;
			case 12: 
				keyPressedConformExit(inputKey);
				break;
			default :
				break;
		}

	}

	public void infoBoxKeyPressed(int keyCode) {
		if (show_drop_menu) return;
		switch (keyCode) {
			case Canvas.UP:
			case Canvas.KEY_NUM2:
				infoBox.prevLine();
				break;
			case Canvas.DOWN :
			case Canvas.KEY_NUM8:
				infoBox.nextLine();
				break;
			default:
				break;
		}
	}
	 public void keyPressedTitle(int inputKey) {
		 // The title accepts FIRE only after its intro animation reached action 1; it then starts
		 // action 2 and opens the main menu.
		 if (gameUiTitle.getActionIndex() == 1 && inputKey == Canvas.FIRE) {
			 gameUiTitle.setAction(2);
			 setCurrentState(1);
		 }
	 }
	 
	 public void keyPressedMainMenu(int inputKey) {
		 // Keys are ignored until the title animation reaches action 3. Left and right wrap over
		 // the entries, and keyPressedMainMenuConform handles the confirm keys afterwards.
		 if (gameUiTitle.getActionIndex() != 3) return ;
		 switch(inputKey) {
		 	case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				if (mainMenuIndex > 0)
					mainMenuIndex --;
			 	else mainMenuIndex = imgMainMenu.length - 1;
			 	break;
		 	case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				if (mainMenuIndex < imgMainMenu.length - 1)
					mainMenuIndex ++;
				else mainMenuIndex = 0;
				break;
		 }
		 keyPressedMainMenuConform(inputKey);
	 }
	 public void keyPressedSetting(int inputKey) {
		 switch(inputKey) {
			case Canvas.UP:
			case KEY_NUM2:
			case Canvas.DOWN:
			case KEY_NUM8:
				// Up and down both toggle the setting, so two rows behave as a switch; turning
				// sound off stops the current track.
				if (nSound  == 0) {
					nSound = 1;
					stopAllSound();
				}
				else  nSound = 0;
				break;
			// The right soft key goes back to the main menu from STATE 5, or to the system menu
			// when the setting was opened in game.
			case -7:
				if (STATE == 5) {
					gameUiTitle.setAction(3);
					setCurrentState(1);
				}
				else {
					setCurrentGameSubState(33);
				}
				break;
		 }

	 }

	 
	 public void keyPressedHelpContent(int inputKey) {
		 switch(inputKey) {
		 	case Canvas.UP:
		 	case Canvas.KEY_NUM2 :
		 		infoBox.prevLine();
			 	break;
		 	case Canvas.DOWN:
		 	case Canvas.KEY_NUM8:
		 		infoBox.nextLine();
		 		break;
		 	case -7:
		 		// Back from the help text goes to the in-game help list (38) during play, or to
		 		// the help list STATE 6 otherwise.
		 		if (STATE == 2)
		 			setCurrentGameSubState(38);
		 		else {
		 			setCurrentState(6);
		 		}
		 		break;
		 }
	 }
	 
	 public void keyPressedHelp(int inputKey) {
		 switch(inputKey) {
		 	case Canvas.UP :
		 	case KEY_NUM2:
		 		if (helpIndex > 0)
		 			helpIndex --;
		 		else helpIndex = str_helpContent.length - 1;
		 		break;
		 	case Canvas.DOWN:
		 	case KEY_NUM8:
		 		if (helpIndex < str_helpContent.length - 1)
		 			helpIndex ++;
		 		else helpIndex = 0;
		 		break;
		 	case Canvas.FIRE:
		 	case KEY_NUM5:
		 	case -6:
		 		// Loads the chosen topic into infoBox with a 290 x 150 area at (15, 45) before
		 		// opening the text screen, in game or from the title.
		 		switch(helpIndex) {
		 			case 0:
		 				infoBox.setText(str_help_Control,  15, 45, 290, 150);
		 				break;
		 			case 1:
		 				infoBox.setText(str_help_Mission,  15, 45, 290, 150);
		 				break;
		 			case 2:
		 				infoBox.setText(str_help_Item,  15, 45, 290, 150);
		 				break;
		 			case 3:
		 				infoBox.setText(str_help_monster,  15, 45, 290, 150);
		 				break;
		 			case 4:
		 				infoBox.setText(str_help_skill,  15, 45, 290, 150);
		 				break;
		 		}
		 		if (STATE == 6)
		 			setCurrentState(8);
		 		else setCurrentGameSubState(40);
		 		break;
		 	case -7:
		 		
		 		if (STATE == 6) {	 		
		 			gameUiTitle.setAction(3);
		 			setCurrentState(1);
		 		}
		 		else {
		 			setCurrentGameSubState(33);
				}
		 		break;
		 }
	 }

	 public void keyPressedAbout(int inputKey) {
		 switch(inputKey) {
		 	case -7:
		 		gameUiTitle.setAction(3);
		 		setCurrentState(1);
		 		break;
		 }
	 }
	
	/**
	 * 背包物品详情界面按键：设置快捷栏、丢掉或出售物品
	 * @param inputKey
	 */
	public void keyPressedBagItem_Detail(int inputKey) {
		
		// With the drop menu open, choice 0 assigns the item to the selected quick slot when the
		// item allows it, or opens the sell confirmation in sale mode; choice 1 discards it and
		// returns to the bag.
		if (show_drop_menu) {
			switch(inputKey) {
				case -7 :
					show_drop_menu = false;
					setCommands(12, 0);
					break;
				case Canvas.FIRE :
				case  KEY_NUM5:
				case -6:
					if (drop_index == 0) {
						// The bag slot index is row * BAG_COL_COUNT + column, for example row 2
						// and column 3 give 17.
						ItemToSale = actorCharactor.itemGet(bagPointerY * BAG_COL_COUNT + bagPointerX);
						if (!isSale()) {
							if (ItemToSale.isCanAppend())
								actorCharactor.itemAppend[skillKeySelectIndex] = bagPointerY * BAG_COL_COUNT + bagPointerX;	
						}
						else {
							setCurrentGameSubState(27);
						}
					}else if (drop_index == 1) {
						actorCharactor.bagRemoveItem(actorCharactor.itemGet(bagPointerY * BAG_COL_COUNT + bagPointerX));
						setCurrentGameSubState(19);
					}
					show_drop_menu  = false;
					break;
				case Canvas.UP:
				case Canvas.KEY_NUM2:
					drop_index --;
					// Keeps the choice inside the drop menu's entries through Utility.getMod.
					drop_index = Utility.getMod(drop_index, drop_menu.length);
					break;
				case Canvas.DOWN:
				case Canvas.KEY_NUM8:
					drop_index ++;
					drop_index = Utility.getMod(drop_index, drop_menu.length);
					break;
			}
			return ;
		}
		
		switch(inputKey) {
			case -7 :
				setCurrentGameSubState(19);
				break;
			case Canvas.FIRE :
			case KEY_NUM5:
			case -6:
				
				ItemToSale = actorCharactor.itemGet(bagPointerY * BAG_COL_COUNT + bagPointerX);
				if (!isSale()) {
					// Outside the drop menu, confirm opens it and relabels the soft key; the
					// selection itself happens on the next confirm.
					if (!show_drop_menu) {
						show_drop_menu = true;
						setCommands(7, 0);
						return ;
					}
					if (ItemToSale.isCanAppend())
						actorCharactor.itemAppend[skillKeySelectIndex] = bagPointerY * BAG_COL_COUNT + bagPointerX;
				}
				else {					
					setCurrentGameSubState(27);
				}
				break;
			case Canvas.LEFT :
			case Canvas.KEY_NUM4 :
				skillKeySelectIndex--;
				break;
			case Canvas.RIGHT :
			case Canvas.KEY_NUM6 :
				skillKeySelectIndex++;
				break;
		}
		// Keeps the quick-slot choice among the three slots through Utility.getMod after left or
		// right.
		skillKeySelectIndex = Utility.getMod(skillKeySelectIndex, 3);
	}
	
	public void keyPressedBagEquip_Detail(int inputKey) {
		// The level message must be dismissed with FIRE or 5 before any other key works.
		if (g_blnShowMessage) {
			switch(inputKey) {
				case Canvas.FIRE:
				case KEY_NUM5:
					g_blnShowMessage = false;
					reSetKeyScreenPos();
			}
			return ;
		}
		if (show_drop_menu) {
			switch(inputKey) {
				case -7 :
					show_drop_menu = false;
					setCommands(12, 0);
					break;
				case Canvas.FIRE :
				case KEY_NUM5:
				case -6:
					if (drop_index == 0) {
					if (!g_blnShowMessage) {
						EquipmentToSale = actorCharactor.equipGet(bagPointerY * BAG_COL_COUNT + bagPointerX);
						if (!isSale()) {
							// Equipping needs the equipment level (property 2) to be at most the
							// player level (property 0). A free slot (count 0) gets a new
							// Equipment built from the bag entry and the bag entry's count drops
							// to 0; an occupied slot goes to the replace confirmation 32.
							if (EquipmentToSale.getIntProperty(2) <= actorCharactor.getProperty(0)) {
								if (((Equipment)actorCharactor.equipUseVector.elementAt(EquipmentToSale.getEquipmentCategory())).getCount() == 0) {
									actorCharactor.equipUseVector.setElementAt(new Equipment(EquipmentToSale), EquipmentToSale.getEquipmentCategory());
									EquipmentToSale.setCount(0);
									setCurrentGameSubState(19);
								}
								else {
									setCurrentGameSubState(32);
								}
							}
							else {
								strMessage = "等级不够";
								g_blnShowMessage = true;
							}
							// Player stats are recalculated after every attempt, including the
							// failed ones.
							actorCharactor.calFinalProperty();
						}
						else {
							setCurrentGameSubState(26);
						}
					}
						
					}else if (drop_index == 1) {
						// Discarding only zeroes the count; the slot stays in the bag vector and
						// is drawn empty.
						actorCharactor.equipGet(bagPointerY * BAG_COL_COUNT + bagPointerX).setCount(0);
						setCurrentGameSubState(19);
					}
					show_drop_menu  = false;
					break;
				case Canvas.UP:
				case Canvas.KEY_NUM2:
					drop_index --;
					drop_index = Utility.getMod(drop_index, drop_menu.length);
					break;
				case Canvas.DOWN:
				case Canvas.KEY_NUM8:
					drop_index ++;
					drop_index = Utility.getMod(drop_index, drop_menu.length);
					break;
			}
			return ;
		}
		switch(inputKey) {
			case -7 :
				if (!g_blnShowMessage)
					setCurrentGameSubState(19);
				break;
			case Canvas.FIRE :
			case KEY_NUM5:
			case -6:
				if (!g_blnShowMessage) {
					
					EquipmentToSale = actorCharactor.equipGet(bagPointerY * BAG_COL_COUNT + bagPointerX);
					if (!isSale()) {
						
						if (!show_drop_menu) {
							show_drop_menu = true;
							setCommands(7, 0);
							return ;
						}
						if (EquipmentToSale.getIntProperty(2) <= actorCharactor.getProperty(0)) {
							if (((Equipment)actorCharactor.equipUseVector.elementAt(EquipmentToSale.getEquipmentCategory())).getCount() == 0) {
								actorCharactor.equipUseVector.setElementAt(new Equipment(EquipmentToSale), EquipmentToSale.getEquipmentCategory());
								EquipmentToSale.setCount(0);
								setCurrentGameSubState(19);
							}
							else {
								setCurrentGameSubState(32);
							}
						}
						else {
							strMessage = "等级不够";
							g_blnShowMessage = true;
						}
						actorCharactor.calFinalProperty();
					}
					else {
						setCurrentGameSubState(26);
					}
				}
				break;
			
		}
	}
	
	public void keyPressedBagMission_Detail(int inputKey) {
		switch(inputKey) {
			case -7 :
				setCurrentGameSubState(19);
				break;
			// In sale mode the mission item goes to the sell confirmation; otherwise confirming
			// discards it by zeroing its count.
			case KEY_NUM5:
			case -6:
				if (isSale()) {
					MissionItemToSale = actorCharactor.missionGet(bagPointerY * BAG_COL_COUNT + bagPointerX);
					setCurrentGameSubState(44);
				}
				else {
					setCurrentGameSubState(19);
					actorCharactor.missionGet(bagPointerY * BAG_COL_COUNT + bagPointerX).setCount(0);
				}
				break;
		}
	}
	
	public void keyPressedComformSaleEquipment(int inputKey) {
		switch(inputKey) {
			case -7 :
				setCurrentGameSubState(22);
				reSetKeyScreenPos();
				break;
			case KEY_NUM5:
			case -6:
				// Pays integer property 4 of the equipment, then removes it from the bag.
				actorCharactor.addMoney(EquipmentToSale.getIntProperty(4));
				
				actorCharactor.bagRemoveEuipment(EquipmentToSale);
				setCurrentGameSubState(19);
				reSetKeyScreenPos();
				break;
		}
		
	}
	
	public void keyPressedComformSaleItem(int inputKey) {
		switch(inputKey) {
			case -7 :
				setCurrentGameSubState(21);
				reSetKeyScreenPos();
				break;
			case KEY_NUM5:
			case -6:
				// The whole stack is sold: price (property 3) times count, so 5 items at 20 give
				// 100.
				actorCharactor.addMoney(ItemToSale.getIntProperty(3) * ItemToSale.getCount());
				actorCharactor.bagRemoveItem(ItemToSale);
				setCurrentGameSubState(19);
				reSetKeyScreenPos();
				break;
		}
	}
	public void keyPressedPlayerEquip_Detail(int inputKey) {
		switch(inputKey) {
			case -7 :
				setCurrentGameSubState(1);
				break;
			case Canvas.FIRE :
			case KEY_NUM5:
			case -6:

				// Slot 0 cannot be taken off. Other slots put the worn equipment into the bag,
				// zero the worn slot and recalculate stats.
				if (equipPointerX > 0) { //装备
					actorCharactor.bagAdd(((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)), false);
					((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)).setCount(0);
					actorCharactor.calFinalProperty();
					setCurrentGameSubState(1);
				}
				break;
		}
	}
    public void keyPressedSkill_Detail1(int keyCode) {
        switch (keyCode) {
            case RIGHT:
            case KEY_NUM6:
                // The skill key choice wraps over four positions, 0..3. Screens 11 and 12 share
                // this handler.
                if (skillKeySelectIndex < 3) {
                    skillKeySelectIndex++;
                } else {
                    skillKeySelectIndex = 0;
                }
                break;
            case LEFT:
            case KEY_NUM4:
                if (skillKeySelectIndex > 0) {
                    skillKeySelectIndex--;
                } else {
                    skillKeySelectIndex = 3;
                }
                break;
            case -7:
                setCurrentGameSubState(10);
                
                break;
        }
    }

    public void keyPressedSkillLearn(int keyCode) {
        // size starts as the active learn list and switches to the passive one on the second tab
        // before up or down use it.
        int size = actorCharactor.getSkillInitiativeLearn().size();
        switch (keyCode) {

            case LEFT:
            case KEY_NUM4:
                // Switching tabs resets all three list positions, so the new tab starts at its
                // first entry.
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index=1;
                } else if(title_index==1) {
                    isPrimerySkill = true;
                    title_index=0;
                }
                
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case UP:
            case KEY_NUM2:
                if(title_index==1){
                    size = actorCharactor.getSkillPassivityLearn().size();
                }
                if (skillIndex > 0) {
                    skillIndex--;
                    // The page scrolls up once the selection moves above its first row.
                    if (skillIndex < skillPointer) {
                        skillPointer--;
                    }
                    if (skillSelectionIndex > 0) {
                        skillSelectionIndex--;
                    }

                } 
                break;
            case DOWN:
            case KEY_NUM8:
                if (title_index == 1) {
                    size = actorCharactor.getSkillPassivityLearn().size();
                }
                if (skillIndex < size - 1) {
                    skillIndex++;

                    // The page scrolls down once the selection moves below its last row.
                    if (skillIndex - skillPointer >= maxSkillPerPage) {
                        skillPointer++;
                    }
                    if (skillSelectionIndex < maxSkillPerPage - 1) {
                        skillSelectionIndex++;
                    }

                } 
                break;

            case RIGHT:
            case KEY_NUM6:
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index = 1;
                } else if (title_index == 1) {
                    isPrimerySkill = true;
                    title_index = 0;
                }
                
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case -7:
                isPrimerySkill = true;
                setCurrentGameSubState(3);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                    if (title_index == 0) {
                        if(actorCharactor.getSkillInitiativeLearn().size()>0)
                            setCurrentGameSubState(6);
                    } else if (title_index == 1) {
                        if(actorCharactor.getSkillPassivityLearn().size()>0)
                            setCurrentGameSubState(7);
                    }

                
                break;
        }
    }
    public void keyPressedSkill_learn_Detail1(int keyCode) {
        if (g_blnShowMessage) {
            if (keyCode ==FIRE||keyCode ==KEY_NUM5) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
            }
            return;
        }
        switch(keyCode){
        case -7:
                setCurrentGameSubState(5);
                break;
        case -6:
            // Only the left soft key buys. The price must not exceed the money in property 10; a
            // purchase records the skill's level in skillStudyInitiative and resets the list
            // positions.
            Skill skill= (Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex);

                // property 10: money
                if(skill.getStudyMoney()>actorCharactor.getProperty(10)){
                            strMessage="金钱不足";
                            g_blnShowMessage = true;
                }else{
                            actorCharactor.addMoney(-1*skill.getStudyMoney());
                            actorCharactor.skillManager.skillStudyInitiative[skill.getCategory()][1]=skill.getLevel();
						skillSelectionIndex = 0;
						skillPointer = 0;
						skillIndex = 0;
                            // Saving before reloading means loadRms reads back what was just
                            // stored, and loadRes then rebuilds the skill resources from it.
                            actorCharactor.skillManager.saveRms();
                            actorCharactor.skillManager.loadRms();
                            actorCharactor.skillManager.loadRes();
                    setCurrentGameSubState(43);
                }
                break;
        }
    }
    public void keyPressedSkill_learn_Detail2(int keyCode) {
        if (g_blnShowMessage) {
            if (keyCode ==FIRE||keyCode ==KEY_NUM5) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
            }
            return;
        }
        switch(keyCode){
            case -7:
                setCurrentGameSubState(5);
                break;
            case -6:
                // A passive purchase also drops the skill from the learn list and marks it learned
                // in column 0 with its level in column 1.
                Skill skill= (Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillIndex);

                // property 10: money
                if(skill.getStudyMoney()>actorCharactor.getProperty(10)){
                            strMessage="金钱不够";
                            g_blnShowMessage = true;
                }else{
                        actorCharactor.addMoney(-1*skill.getStudyMoney());
                        	actorCharactor.getSkillPassivityLearn().removeElementAt(skillIndex);
                        	actorCharactor.skillManager.skillStudyPassivity[skill.getCategory()][0]=1;
                            actorCharactor.skillManager.skillStudyPassivity[skill.getCategory()][1]=skill.getLevel();
                        	skillSelectionIndex = 0;
                        	skillPointer = 0;
                        	skillIndex = 0;
                            actorCharactor.skillManager.saveRms();
                            actorCharactor.skillManager.loadRms();
                            
                            // property 0: level
                            actorCharactor.setLevel(actorCharactor.getIntProperty(0),false);
                            
                            setCurrentGameSubState(43);
                }
                break;
        }
    }
    public void keyPressedSkill(int keyCode) {
        // Same tab and paging rules as the learning list, over the learned skills, and confirming
        // opens detail screen 11 or 12.
        int size = actorCharactor.getSkillInitiative().size();
        switch (keyCode) {

            case LEFT:
            case KEY_NUM4:
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index=1;
                } else if(title_index==1) {
                    isPrimerySkill = true;
                    title_index=0;
                }
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case UP:
            case KEY_NUM2:
                if(title_index==1){
                    size = actorCharactor.getSkillPassivity().size();
                }
                if (skillIndex > 0) {
                    skillIndex--;
                    if (skillIndex < skillPointer) {
                        skillPointer--;
                    }
                    if (skillSelectionIndex > 0) {
                        skillSelectionIndex--;
                    }

                } 
                break;
            case DOWN:
            case KEY_NUM8:
                if (title_index == 1) {
                    size = actorCharactor.getSkillPassivity().size();
                }
                if (skillIndex < size - 1) {
                    skillIndex++;

                    if (skillIndex - skillPointer >= maxSkillPerPage) {
                        skillPointer++;
                    }
                    if (skillSelectionIndex < maxSkillPerPage - 1) {
                        skillSelectionIndex++;
                    }

                } 
                break;

            case RIGHT:
            case KEY_NUM6:
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index = 1;
                } else if (title_index == 1) {
                    isPrimerySkill = true;
                    title_index = 0;
                }
                
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case -7:
                isPrimerySkill = true;
                setCurrentGameSubState(18);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                    if (title_index == 0) {

                        if(actorCharactor.getSkillInitiative().size()>0)
                            setCurrentGameSubState(11);

                    } else if (title_index == 1) {
                        if(actorCharactor.getSkillPassivity().size()>0)
                            setCurrentGameSubState(12);
                    }

                
                break;
        }

    }

    public void keyPressedRepaire(int keyCode) {
        // The repair screen has no actions beyond returning to the NPC menu.
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(3);
                break;
        }
    }

    public void keyPressedShop(int keyCode) {
        // Cursor moves are wrapped into the grid after the switch; leaving resets the cursor, and
        // confirm opens the detail for the slot under the cursor.
        switch (keyCode) {
            case LEFT:
            case KEY_NUM4:
                bagPointerX--;
                break;
            case RIGHT:
            case KEY_NUM6:
                bagPointerX++;
                break;
            case DOWN:
            case KEY_NUM8:
                bagPointerY++;
                break;
            case UP:
            case KEY_NUM2:
                bagPointerY--;
                break;
            case -7:
                bagPointerX = 0;
                bagPointerY = 0;
                setCurrentGameSubState(3);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                // The slot index is row * BAG_COL_COUNT + column, so row 2, column 3 gives 2*7+3 = 17.
                shopItemGet(bagPointerY * BAG_COL_COUNT + bagPointerX);
                break;
        }
        // Wraps both cursor coordinates into the grid through Utility.getMod.
        bagPointerX = Utility.getMod(bagPointerX, BAG_COL_COUNT);
        bagPointerY = Utility.getMod(bagPointerY, BAG_ROW_COUNT);
    }

    public void keyPressedShopComformEquipmentBuy(int keyCode) {
        switch (keyCode) {
            case -6:
                // The cursor still points at the shop slot, because the detail and confirmation
                // screens never move it.
                int index = bagPointerY * BAG_COL_COUNT + bagPointerX;

                Equipment equipment = (Equipment) shopItem.elementAt(index);
                // Money is only charged when bagAdd reports the equipment was added; the shop
                // reopens either way.
                if (actorCharactor.bagAdd(equipment, false)) {
                    // property 4: buy price
                    actorCharactor.useMoney(equipment.getIntProperty(4));
                }
                setCurrentGameSubState(8);
                reSetKeyScreenPos();
                break;
            case -7:
                setCurrentGameSubState(28);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedShopComformReplaceEquipmen(int keyCode) {
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(22);
                reSetKeyScreenPos();
                break;
            case -6:
                // Swaps the worn item and the bag slot: the chosen bag object itself is worn, and
                // the old worn item takes its bag position.
                Equipment oldEquipment = (Equipment) actorCharactor.equipUseVector.elementAt(EquipmentToSale.getEquipmentCategory());
                actorCharactor.equipUseVector.setElementAt(EquipmentToSale, EquipmentToSale.getEquipmentCategory());
                actorCharactor.equipBagVector.setElementAt(oldEquipment, bagPointerY * BAG_COL_COUNT + bagPointerX);
                actorCharactor.calFinalProperty();
                setCurrentGameSubState(19);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedShopComformItemBuy(int keyCode) {
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(29);
                reSetKeyScreenPos();
                break;
            case -6:
                int index = bagPointerY * BAG_COL_COUNT + bagPointerX;
                Item item = (Item) shopItem.elementAt(index);

                // Money is only charged when bagAdd succeeds.
                if (actorCharactor.bagAdd(item, false)) {
                    // property 3: buy price
                    actorCharactor.useMoney(item.getIntProperty(3));
                }

                setCurrentGameSubState(8);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedShopEquipmentDetail(int keyCode) {
        switch (keyCode) {
            case -7:
                if (!g_blnShowMessage) {
                    setCurrentGameSubState(8);
                }
                break;
        }

        // FIRE or 5 first closes an open message and returns, so the same press does not also
        // start a purchase.
        if (keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
                return;
            }
        }
        
        if (keyCode == -6 || keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                return;
            }
            int index = bagPointerY * BAG_COL_COUNT + bagPointerX;
            Equipment equipment = (Equipment) shopItem.elementAt(index);

            // property 10: money, property 4: buy price
            if (actorCharactor.getProperty(10) < equipment.getIntProperty(4)) {
                strMessage = "金币不足";
                g_blnShowMessage = true;

            } else {
                setCurrentGameSubState(30);
            }
        }

    }

    public void keyPressedComformSaleMissionItem(int keyCode) {
        switch (keyCode) {
            case FIRE:
            case KEY_NUM5:
            case -6:
                // Mission items sell for a flat 1.
                actorCharactor.addMoney(1);
                actorCharactor.bagRemoveMissionItem(MissionItemToSale);
                setCurrentGameSubState(19);
                reSetKeyScreenPos();
                break;    

            case -7:
                setCurrentGameSubState(23);
                reSetKeyScreenPos();
                break;
        }
    }

    
    public void keyPressedShopItemDetail(int keyCode) {
        switch (keyCode) {
            case -7:
                if (!g_blnShowMessage) {
                    setCurrentGameSubState(8);
                }
                break;

        }
        
        if (keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
                return;
            }
        }
        
        if (keyCode == -6 || keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                return;
            }
            int index = bagPointerY * BAG_COL_COUNT + bagPointerX;
            Item item = (Item) shopItem.elementAt(index);

            // property 10: money, property 3: buy price
            if (actorCharactor.getProperty(10) < item.getIntProperty(3)) {
                strMessage = "金币不足";
                g_blnShowMessage = true;

            } else {
                setCurrentGameSubState(31);
            }
        }

    }


    public void keyPressedGamePlayerBag(int keyCode) {

        // With focus on the tabs, left and right switch tabs and confirm moves focus into the grid
        // of the current tab. Back either leaves sale mode for the NPC menu or returns to the
        // pause menu.
        if (focusInBag == -1) {
            switch (keyCode) {
                case RIGHT:
                case KEY_NUM6:
                    title_index++;
                    title_index = Utility.getMod(title_index, str_bag_title.length);
                    break;
                case LEFT:
                case KEY_NUM4:
                    title_index--;
                    title_index = Utility.getMod(title_index, str_bag_title.length);
                    break;


                case -6:
                case FIRE:
                case KEY_NUM5:
                    setCommands(2, 0);
                    focusInBag = title_index;
                    break;

                case -7:
                    if (isSale()) {
                        setSale(false);
                        setCurrentGameSubState(3);
                        return;
                    } else {
                        setCurrentGameSubState(18);
                        return;
                    }
            }
        } else {
            // With focus in the grid, arrows move the cursor and back returns focus to the tabs
            // with the cursor reset to the first slot.
            switch (keyCode) {
                case LEFT:
                case KEY_NUM4:
                    bagPointerX--;
                    break;
                case RIGHT:
                case KEY_NUM6:
                    bagPointerX++;
                    break;
                case DOWN:
                case KEY_NUM8:
                    bagPointerY++;
                    break;
                case UP:
                case KEY_NUM2:
                    bagPointerY--;
                    break;
                case -7:
                    setCommands(7, 0);
                    focusInBag = -1;
                    bagPointerX = 0;
                    bagPointerY = 0;
                    return;
                case -6:
                case FIRE:
                case KEY_NUM5:
                    switch (title_index) {
                        case 0:
                            // Each tab opens its detail screen only when the bag lookup for the
                            // slot under the cursor returns an object.
                            if (actorCharactor.equipGet(bagPointerY * BAG_COL_COUNT + bagPointerX) != null) {
                                setCurrentGameSubState(22);
                            }
                            break;
                        case 1:
                            if (actorCharactor.itemGet(bagPointerY * BAG_COL_COUNT + bagPointerX) != null) {
                                setCurrentGameSubState(21);
                            }
                            break;
                        case 2:
                            if (actorCharactor.missionGet(bagPointerY * BAG_COL_COUNT + bagPointerX) != null) {
                                setCurrentGameSubState(23);
                            }                            
                            break;
                    }
                    break;

            }

            bagPointerX = Utility.getMod(bagPointerX, BAG_COL_COUNT);
            bagPointerY = Utility.getMod(bagPointerY, BAG_ROW_COUNT);
        }
    }

    public void keyPressedPlayerMissionDetail(int keyCode) {
        switch (keyCode) {
            case -6:
            case FIRE:
            case KEY_NUM5:
                // Only missions neither finished nor complete can be given up, through
                // confirmation 17.
                if (!actorCharactor.isMissionFinished(missionIndex) && !actorCharactor.isMissionComplete(missionIndex)) {
                    setCurrentGameSubState(17);
                }
                break;
            case -7:
                setCurrentGameSubState(13);
                break;

        }
    }

    public void keyPressedDropMission(int keyCode) {
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(15);
                reSetKeyScreenPos();
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                // Giving up removes the mission from the player and reopens the mission list,
                // which rebuilds its rows on entry.
                actorCharactor.removeMission(missionIndex);
                setCurrentGameSubState(13);
                reSetKeyScreenPos();
                break;
                
        }
        
    }

    public void keyPressedPlayerMission(int keyCode) {
        switch (keyCode) {
            case UP:
            case KEY_NUM2:
                // Up from the first entry wraps to the last and scrolls so the last page is full;
                // for example 9 missions with a 4-row page give selection 8 and pointer 5.
                if (missionSelectionIndex > 0) {
                    missionSelectionIndex--;
                    if (missionSelectionIndex < missionPointer) {
                        missionPointer--;
                    }
                } else {
                    missionSelectionIndex = currentPlayerMissionIDVector.size()- 1;
                    if(currentPlayerMissionIDVector.size() > maxMissionPerPage){
                        missionPointer = currentPlayerMissionIDVector.size() - maxMissionPerPage;
                    }else{
                        missionPointer = 0;
                    }
                }
                break;
            case DOWN:
            case KEY_NUM8:
                // Down scrolls when the selection leaves the page and wraps to the top after the
                // last entry.
                if (missionSelectionIndex < currentPlayerMissionIDVector.size() - 1) {
                    missionSelectionIndex++;
                    if (missionSelectionIndex - missionPointer == maxMissionPerPage) {
                        missionPointer++;
                    }

                } else {
                    missionSelectionIndex = 0;
                    missionPointer = 0;
                }
                break;

            case -6:
            case FIRE:
            case KEY_NUM5:
                if(currentPlayerMissionIDVector.size() > 0){
                    setCurrentGameSubState(15);
                }
                break;
            case -7:
                setCurrentGameSubState(18);
                break;

            // Changing the tab refilters the list for the new mission type and updates the
            // soft-key label.
            case LEFT:
            case KEY_NUM4:
                title_index--;
                title_index = Utility.getMod(title_index, str_mission_title.length);
                getProperPlayerMission(title_index);
                setMissionCommand();
                break;
            case RIGHT:
            case KEY_NUM6:
                title_index++;
                title_index = Utility.getMod(title_index, str_mission_title.length);
                getProperPlayerMission(title_index);
                setMissionCommand();
                break;
        }
        System.out.println(" missionPointer " + missionPointer);
    }

    public void keyPressedNpcMission(int keyCode) {
        switch (keyCode) {
            case UP:
            case KEY_NUM2:
                // Same paging rules as the player mission list, over the missions the NPC
                // currently offers.
                if (missionSelectionIndex > 0) {
                    missionSelectionIndex--;
                    if (missionSelectionIndex < missionPointer) {
                        missionPointer--;
                    }
                } else {
                    missionSelectionIndex = currentNpcMissionIDVector.size() - 1;
                    if (currentNpcMissionIDVector.size() > maxMissionPerPage) {
                        missionPointer = currentNpcMissionIDVector.size() - maxMissionPerPage;
                    } else {
                        missionPointer = 0;
                    }
                }
                break;
            case DOWN:
            case KEY_NUM8:
                if (missionSelectionIndex < currentNpcMissionIDVector.size() - 1) {
                    missionSelectionIndex++;
                    if (missionSelectionIndex - missionPointer == maxMissionPerPage) {
                        missionPointer++;
                    }

                } else {
                    missionSelectionIndex = 0;
                    missionPointer = 0;
                }
                break;

            case -6:
            case FIRE:
            case KEY_NUM5:
                setCurrentGameSubState(14);
                break;
            case -7:
                setCurrentGameSubState(3);
                break;
        }
    }

    public void keyPressedNpcMissionDetail(int keyCode) {
        switch (keyCode) {
            case -6:
            case FIRE:
            case KEY_NUM5:
                // A complete mission is handed in through the conversation; a taken one does
                // nothing; otherwise the accept confirmation 16 opens.
                int missionIndex =getCurrentMissionIndex(currentNpcMissionIDVector);                
                if (ObjectNPC.isMissionComplete(missionIndex)) {
                    System.out.println("交任务");
                    setCurrentGameSubState(2);
                } else {
                    if (ObjectNPC.isMissionTaken(missionIndex)) {
                        break;
                    }	//接受过此任务，只可接取1次

                    setCurrentGameSubState(16);

                }
                break;
            case -7:
                setCurrentGameSubState(4);
                break;
        }
    }

    public void keyPressedMissionFinish(int keyCode) {
        switch (keyCode) {
            case FIRE:
            case KEY_NUM5:
                setCurrentGameSubState(0);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedTakeMission(int keyCode) {

        switch (keyCode) {
            case -6:
                // The NPC's mission structure is added to the player and marked not yet complete
                // on both sides, which makes it count as taken.
                missionIndex = getCurrentMissionIndex(currentNpcMissionIDVector);
                Vector missionStructVector = (Vector) ObjectNPC.getMission().elementAt(missionIndex);
                actorCharactor.addMission(missionStructVector);
                actorCharactor.setMissionUnComplete(actorCharactor.getMission().size() - 1);
                System.out.println("mission name: " + missionStructVector.elementAt(0));

                ObjectNPC.setMissionUnComplete(missionIndex);
                // Detail 14 set to 2 means the mission grants an item when it is taken, and
                // detail 17 gives the item's id and category.
                if(ObjectNPC.getIntMissionDetailByTitle(missionIndex,14)==2){
                    //任务包包含道具
                    int id=ObjectNPC.getIntMissionDetailItemIDByTitle(missionIndex,17);
                    int category=ObjectNPC.getIntMissionDetailCategoryByTitle(missionIndex,17);
                    // Category 19 is looked up in itemAllVector and 22 in missionAllVector;
                    // every entry with a matching id is added.
                    if(category==CATEGORY_ITEM){
                        for(int i=0;i<itemAllVector.size();i++){
                            Item missionItem=(Item)itemAllVector.elementAt(i);
                            if(missionItem.getID()==id){
                                actorCharactor.bagAdd(missionItem,false);
                            }
                        }
                    }else if(category==CATEGORY_MISSION_ITEM){
                        for(int i=0;i<missionAllVector.size();i++){
                            MissionItem missionItem=(MissionItem)missionAllVector.elementAt(i);
                            if(missionItem.getID()==id){
                                actorCharactor.bagAdd(missionItem,false);
                            }
                        }
                    }
                    
                }

                // The dialog opens only when detail 1 does not equal the literal 未找到匹配项; in that
                // case play resumes directly.
                if (!ObjectNPC.getTextMissionDetailByTitle(missionIndex, 1).equals("未找到匹配项")) {
                    setCurrentGameSubState(2);

                } else {
                    setCurrentGameSubState(0);

                }
                reSetKeyScreenPos();
                break;
            case -7:

                setCurrentGameSubState(14);
                reSetKeyScreenPos();
                break;
        }

    }
   
    // npc
    public void keyPressedGameNpcMenu(int keyCode) {
       

        switch (keyCode) {
            case -7:
                setCurrentGameSubState(0);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                // 识别菜单选择
                if (NPC_AbilityVector.elementAt(NpcMenuIndex).equals("商店")) {
                    getRandomShopItem(BAG_COL_COUNT*BAG_ROW_COUNT);
                    setCurrentGameSubState(8);
                } else if (NPC_AbilityVector.elementAt(NpcMenuIndex).equals("出售")) {
                    setSale(true);
                    setCurrentGameSubState(19);
                } else if (NPC_AbilityVector.elementAt(NpcMenuIndex).equals("修理")) {
                    setCurrentGameSubState(9);
                } else if (NPC_AbilityVector.elementAt(NpcMenuIndex).equals("学习")) {
                    setCurrentGameSubState(5);
                } else if (NPC_AbilityVector.elementAt(NpcMenuIndex).equals("任务")) {
                    setCurrentGameSubState(4);
                }
                break;
            // 上
            case UP:
            case KEY_NUM2:
                // Up and down wrap over the menu entries.
                if (NpcMenuIndex == 0) {
                    NpcMenuIndex = NPC_AbilityVector.size() - 1;
                } else {
                    NpcMenuIndex--;
                }
                break;
            // 下
            case DOWN:
            case KEY_NUM8:
                if (NpcMenuIndex == NPC_AbilityVector.size() - 1) {
                    NpcMenuIndex = 0;
                } else {
                    NpcMenuIndex++;
                }
                break;
            
            default:
                break;
        }
    }

      public void keyPressedGameConversation(int keyCode) {
        switch (keyCode) {
            case FIRE:
            case KEY_NUM5:
                // 对话界面内容是否结束
                if (conversationIndex < conversationText.length - 1) {
                    conversationIndex++;
                } else {
                    // 先进行任务判定
                    // 对接任务
                    if (talkMission != -1) {
                        // A talk or delivery mission is completed and finished with its rewards
                        // taken from the player's copy. Type 2 missions (detail 11) skip
                        // setMissionComplete, and screen 25 then shows the rewards.
                        int index = missionIndex = talkMission;
                        
                            lastFinishedMissionRewardItem = getRewardItem(actorCharactor);
                            if(actorCharactor.getIntMissionDetailByTitle(index, 11) != 2){
                                actorCharactor.setMissionComplete(index);
                            }
                            actorCharactor.setMissionFinish(index, lastFinishedMissionRewardItem);
                            setCurrentGameSubState(25);
                    } else if (deliveryMission != -1) {
                        int index = missionIndex = deliveryMission;
                        
                            lastFinishedMissionRewardItem = getRewardItem(actorCharactor);
                            if(actorCharactor.getIntMissionDetailByTitle(index, 11) != 2){
                                actorCharactor.setMissionComplete(index);
                            }
                            actorCharactor.setMissionFinish(index, lastFinishedMissionRewardItem);
                            setCurrentGameSubState(25);
                    } else if (missionSelectionIndex != -1) {
                        // 是否任务完成
                        int index = getCurrentMissionIndex(currentNpcMissionIDVector);
                        // A mission selected from the NPC's list that is complete is finished on
                        // the player's matching copy, found by ID. Type 2 missions are instead
                        // untaken on the NPC, so they can be taken again.
                        if (ObjectNPC.isMissionComplete(index)) {
                            
                            for (int i = 0; i < actorCharactor.getMission().size(); i++) {
                                if (ObjectNPC.getMissionID(index) == actorCharactor.getMissionID(i)) {
                                    lastFinishedMissionRewardItem = getRewardItem(ObjectNPC);
                                   if(actorCharactor.getIntMissionDetailByTitle(i, 11) != 2){
                                        actorCharactor.setMissionFinish(i, lastFinishedMissionRewardItem);
                                    } 
                                    else{
                                        ObjectNPC.setMissionUnTaken(index);
                                        System.out.println("setMissionUnTaken = " + ObjectNPC.getMissionName(index));
                                    }
                                    break;
                                }
                            }
                            // 显示任务结束界面
                            setCurrentGameSubState(25);
                        } else {
                            // When the NPC's mission is taken but not complete the dialog closes;
                            // otherwise the screen stays on the last page.
                            if (ObjectNPC.isMissionTaken(index)) {
                            //第一轮对话结束
                            setCurrentGameSubState(0);
                            }
                        }
                    } else {
						// A plain talk (selection -1) leads to the NPC menu when the NPC has any
						// function, otherwise back to play.
						if (NPC_AbilityVector.size() > 0)
                        setCurrentGameSubState(3);
                    	else
                    	setCurrentGameSubState(0);
                    }
                }
                break;
        }
    }
 public void keyPressedGamePlayerInfo(int keyCode) {
        switch (keyCode) {
            case -7:
                equipPointerX = 0;
                setCurrentGameSubState(18);
                return;
            case -6:
                // Only an occupied slot (count above 0) opens the equipment detail.
                if (((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)).getCount() > 0) {
                    setCurrentGameSubState(24);
                }
				return;
            
            // 左
            case KEY_NUM4:
            case LEFT:
                equipPointerX--;
                break;
            // 右
            case KEY_NUM6:
            case RIGHT:
                equipPointerX++;
                break;
            }
        // Wraps the cursor over the six slots, then shows the 查看 label only when the slot is
        // occupied.
        equipPointerX = Utility.getMod(equipPointerX, 6);
        if (((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)).getCount() > 0) {
            setCommands(2, 0);
        }  else {
            setCommands(-1, 0);
        }
    }

    public void keyPressedComformSkillLearn(int keyCode) {
        switch (keyCode) {
         
            case -6:
            case FIRE:
            case KEY_NUM5:
                reSetKeyScreenPos();
                setCurrentGameSubState(5);
                break;
        }
    }


    public void keyPressedComformNewGame(int keyCode) {
        switch (keyCode) {
            case -7:
                // 返回标题界面
                setCurrentState(1);
                reSetKeyScreenPos();
                break;
            case -6:
                // 开始新游戏，载入初始地图
                g_blnNewGame = true;
                resetMap();
				
				setMapToLoad("0_1");
                setCurrentState(3);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedWorldMap(int keyCode) {
        switch (keyCode) {
            case -7:
                // 返回游戏地图界面
                resetMap();
                clearMap();
               
                g_strMapToLoad = map.getMapName();                
                setCurrentState(3);
                break;
            case -6:
            case FIRE:
                // Loads the selected world map's file and resets the player's per-run state before
                // loading starts.
                setMapToLoad(worldMap_Frame_Name[actorCharactor.worldMapIndex]);
                setCurrentState(3);
                actorCharactor.init();
                break;
            case KEY_NUM4:
            case LEFT:
				//首先判定切换的是何地图
					if (worldMapTitle == true)
					{
						properWorldMapIndex--;
						properWorldMapIndex = Utility.getMod(properWorldMapIndex, properWorldMap.size());
						actorCharactor.worldMapIndex = Integer.parseInt((properWorldMap.elementAt(properWorldMapIndex)).toString());
						//重置地图进行选择
						actorCharactor.worldMapLevelIndex = 0;
					}
					else//切换具体地图
					{
						// On the difficulty row, left moves only to an opened lower level. From
						// level 0 it jumps to the highest opened of 3, 2 and 1, and stays if none
						// is open.
						if (actorCharactor.worldMapLevelIndex > 0)
						{
							//判断是否可以向前切换
							if (actorCharactor.isMapLevelOpened(actorCharactor.worldMapIndex, actorCharactor.worldMapLevelIndex-1))
							{
								actorCharactor.worldMapLevelIndex--;
							}
						}
						else//如果当前选择的地图已经是第一个地图
						{
							//当前地图激活字段寻找
							if (actorCharactor.isMapLevelOpened(actorCharactor.worldMapIndex, 3))
							{
								actorCharactor.worldMapLevelIndex = 3;
							}
							else if (actorCharactor.isMapLevelOpened(actorCharactor.worldMapIndex, 2))
							{
								actorCharactor.worldMapLevelIndex = 2;
							}
							else if (actorCharactor.isMapLevelOpened(actorCharactor.worldMapIndex, 1))
							{
								actorCharactor.worldMapLevelIndex = 1;
							}
						}
					}
				break;
            case RIGHT:
			case KEY_NUM6:
                if (worldMapTitle == true)
                {
                	properWorldMapIndex++;
                	properWorldMapIndex = Utility.getMod(properWorldMapIndex, properWorldMap.size());
                	actorCharactor.worldMapIndex = Integer.parseInt((properWorldMap.elementAt(properWorldMapIndex)).toString());
                	//重置地图进行选择
					actorCharactor.worldMapLevelIndex = 0;
                }
				else
				{
					// Right moves to the next level when it is opened, otherwise back to level 0
					// if that one is opened.
					if (actorCharactor.worldMapLevelIndex < 3)
					{
						if (actorCharactor.isMapLevelOpened(actorCharactor.worldMapIndex, actorCharactor.worldMapLevelIndex+1))
						{
							actorCharactor.worldMapLevelIndex++;
						}
						else
						{
							if (actorCharactor.isMapLevelOpened(actorCharactor.worldMapIndex, 0))
							{
								actorCharactor.worldMapLevelIndex = 0;
							}
						}
					}
					else
					{
						if (actorCharactor.isMapLevelOpened(actorCharactor.worldMapIndex, 0))
						{
							actorCharactor.worldMapLevelIndex = 0;
						}
					}
				}
                	break;
            case KEY_NUM2:
            case UP:
                
            		// There are only two rows, so up and down both toggle between them.
            		worldMapTitle = !worldMapTitle;
                break;
            case DOWN:
            case KEY_NUM8:
			
                    worldMapTitle = !worldMapTitle;
                break;
        }
    }

    public void keyPressedSave(int keyCode) {
        switch (keyCode) {
            case KEY_NUM5:
            case FIRE:
                
                    // Confirming the save notice returns to the system menu.
                    setCurrentGameSubState(33);
                reSetKeyScreenPos();
                break;
        }
    }
 
    public void keyPressedSystemMenu(int keyCode) {
        switch (keyCode) {
            case -7:
               
                setCurrentGameSubState(18);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                // The entries match str_menu: continue with music, help, settings, return to town,
                // save, back to title.
                switch (systemMenuIndex) {
                    case 0: // 游戏继续
                       
                            setCurrentGameSubState(0);
                            playMusic();
                        
                        break;
                    case 1:
                        setCurrentGameSubState(38);
                        break;
                    case 2:
                        setCurrentGameSubState(39);
                        break;
                    // Returning to town reloads the town map after clearing the visited map list.
                    case 3: // 重新载入初始地图
                        resetMap();
                        setMapToLoad("0_1");
                        setCurrentState(3);
                        break;
                    case 4: // 存档
                        // The save notice 42 is shown after saveGame has written the data.
                        saveGame();
                        setCurrentGameSubState(42);
                        break;
                    case 5: // 返回标题界面
                        setCurrentState(1);
                        // 启动小人动画
                        gameUiTitle.setAction(2);
                        break;
                }
                break;
            // 上
            case UP:
            case KEY_NUM2:
                // The selection wraps over the six entries, which the literal 5 ties to the length
                // of str_menu.
                if (systemMenuIndex > 0) {
                    systemMenuIndex--;
                } else {
                    systemMenuIndex = 5;
                }
                break;
            // 下
            case DOWN:
            case KEY_NUM8:
                if (systemMenuIndex < 5) {
                    systemMenuIndex++;
                } else {
                    systemMenuIndex = 0;
                }
                break;
        }
    }

    public void keyPressedGameResault(int keyCode) {
        switch (keyCode) {
            case -7:
                // After the result screen, the right soft key resets the player and loads the
                // town.
                resetMap();
                actorCharactor.init();
                setMapToLoad("0_1");
                setCurrentState(3);
                break;
        }
    }
    public void keyPressedPlayerDeadMenu(int keyCode) {
		if(GAME_SUBSTATE == 36)
		{
			// With a revival coin, the left soft key revives in place and the right one revives
			// weakened in town; without one, only FIRE or 5 return to town.
			switch (keyCode) {
				case -6:
					actorCharactor.itemRelive();
					setCurrentGameSubState(0);
					reSetKeyScreenPos();
					break;
				case -7:                    
					actorCharactor.weakRelive();
					resetMap();
					setMapToLoad("0_1");
					setCurrentState(3);
					reSetKeyScreenPos();
					break;
			}
		}
		else
		{
			switch (keyCode) {
				case FIRE: 
				case KEY_NUM5:               
					actorCharactor.weakRelive();
					resetMap();
					setMapToLoad("0_1");
					setCurrentState(3);
					reSetKeyScreenPos();
					break;
				}
		}
    }

    public void keyPressedPauseMenu(int keyCode) {
    	// The right soft key resumes play and music; up and down wrap over the five entries.
    	if (keyCode == -7) {
    		playMusic();
    		setCurrentGameSubState(0);
    		} else if (keyCode == KEY_NUM8 || keyCode == DOWN) {
    			if (pauseMenuIndex < str_menu_pause.length - 1) {
    				pauseMenuIndex++;
    				} else {
    					pauseMenuIndex = 0;
    				}
    			} else if (keyCode == UP || keyCode == KEY_NUM2) {
    				if (pauseMenuIndex > 0) {
    					pauseMenuIndex--;
    					} else {
    						pauseMenuIndex = str_menu_pause.length - 1;
    					}
    				}

    		if (keyCode == FIRE || keyCode == -6 || keyCode == KEY_NUM5) {
    			switch (pauseMenuIndex) {
	    			// The skill list's positions are reset here because case 10 of
	    			// setCurrentGameSubState does not reset them.
	    			case 0:
	    			setCurrentGameSubState(10); 
	    			skillSelectionIndex = 0;
	    			skillPointer = 0;
	    			skillIndex = 0;
    				break;
	    			case 1:
	    				setCurrentGameSubState(1);
    				break;
	    			case 2:
	    				setCurrentGameSubState(19);
    				break;
	    			case 3:
	    				// The mission list always opens on the first type tab.
	    				title_index = 0;
	    				setCurrentGameSubState(13); 
    				break;
	    			case 4:
	    				setCurrentGameSubState(33);
        			break;
    			}
    		}
    	}
    public void keyPressedGamePlay(int keyCode) {
    	// The left soft key opens the pause menu except during the exit countdown and in the frame
    	// flagged by a boss kill.
    	if (keyCode == -6) {
			if(Actor.isReadToGameResault == false )
			{
				if(Actor.isBossKilled)
				{
					return;
				}
				
     	System.out.println("KEY_PAUSE");
    
           	 setCurrentGameSubState(18);
			}
			
       	}

        // AB确认键
        if (actorCharactor.isInTown()) {
            // In town, FIRE looks for an NPC by probing with moves: up, then down, then right or
            // left by facing. Each probe that does not return an NPC is followed by the opposite
            // move, and the object found, or null, is handed to setCollideObject.
            if (keyCode == FIRE || keyCode == KEY_NUM5) {
                // 实现和NPC的交互处理
                // 首先判断方位
					GameObject GO = null;
					// 先检查上下方向是否有NPC
					GO = actorCharactor.moveUp();
					if((GO == null)||(GO.getCategory() !=  CATEGORY_NPC))
					{
						GO = null;
						actorCharactor.moveDown();
					GO = actorCharactor.moveDown();
					if((GO == null)||(GO.getCategory() !=  CATEGORY_NPC))
					{	
							GO = null;
						actorCharactor.moveUp();
					}
					}
					if(GO == null)// 再按朝向检查左右
					{
						if(actorCharactor.getFaceTo() == 1)
						{
							 GO = actorCharactor.moveRight();
							if((GO == null)||(GO.getCategory() !=  CATEGORY_NPC))
							{
								GO = null;
							actorCharactor.moveLeft();
							}
						}
						else
						{
							GO = actorCharactor.moveLeft();
							if((GO == null)||(GO.getCategory() !=  CATEGORY_NPC))
							{
								GO = null;
							actorCharactor.moveRight();
							}
						}
					}
				setCollideObject(GO);
            } 
        }
    }

    // 根据当前地图播放背景音乐
     public void playMusic() {
    	// Music plays only while sound is on: track 0 on the two town maps and track 1 elsewhere,
    	// with loop count -1, which loops without end.
    	if (nSound == 0) {
    		if (map.getMapName().equals("0_1.m")|| map.getMapName().equals("0_2.m")) {
    			PlaySoundMine(0, -1);
    			} else {
    			 PlaySoundMine(1, -1);
    				}
    			}
    		}

     
      public boolean LoadSound(int MusicID) {
          
// An existing player that is not closed is reused as it is; otherwise the track is opened from the
// resource "/<id>.mid". A missing resource or a failure to create the player returns false.
load:
        {
            if(g_soundPlayer != null && g_soundPlayer.getState() != Player.CLOSED)
            {
                break load;
            }
            
            try {
                InputStream midiIn = getClass().getResourceAsStream("/" + MusicID + SOUND_FILE_NAME_EXTENSION);
                if(midiIn == null) {
                    return false;
                }
                g_soundPlayer = Manager.createPlayer(midiIn, SOUND_TYPE);
                }
            catch(Exception e) {
                return false;
            }
        }
        
        return true;
    }

    public void PlaySound(int MusicID, int LoopCount) {
        // Stopping first closes and drops any previous player, so LoadSound always opens the
        // requested track here.
        StopSound();
        if(!LoadSound(MusicID))
        {
            return;
        }

        try {
            g_soundPlayer.setLoopCount(LoopCount);
            // Realizing and prefetching are done only as far as the player's state still needs
            // before start; any exception leaves the music silent without reporting it.
            if(g_soundPlayer.getState() == Player.UNREALIZED) {
                g_soundPlayer.realize();
                g_soundPlayer.prefetch();
                }
            else if(g_soundPlayer.getState() == Player.REALIZED){
                g_soundPlayer.prefetch();
                 }
            g_soundPlayer.start();
            }
        catch(Exception e) {
        	
        }
    	}

    public boolean StopSound() {
        // A started player is stopped before closing. The field is set to null and true is
        // returned whenever a player existed; an exception returns false and leaves the field set.
        try {
            if(g_soundPlayer != null) {
                if(g_soundPlayer.getState() ==  Player.STARTED){
                    g_soundPlayer.stop();
                    g_soundPlayer.close();
                }
                else {
                    g_soundPlayer.close();
                }
                g_soundPlayer = null;
                return true;
            }
        }
        catch(Exception e) {
           
        }
        return false;
    }    
    
    public void PlaySoundMine(int MusicID, int LoopCount) {
        PlaySound(MusicID, LoopCount);
    }
    
   
    
    private void setCurrentState(int state) {
        // The soft-key labels are cleared before the per-state setup so each state sets only the
        // labels it needs.
        STATE = state;
        // 防止任何键连接的错误设定
        setCommands(-1, -1);

        switch (STATE) {
            // 初始化启动界面的动画
            case 0:
                loadLogo();
                
                break;
            //设置标题界面
          
            case 1:
	            // Returning to the main menu tears down the session: visited maps, map objects and
	            // the player are cleared, so the next load builds a new player.
	            resetMap();
	            clearMap();
                if (actorCharactor != null) {
					actorCharactor.clear();
				}
				actorCharactor = null;
				
                releasePauseMenuImage();
                relaseSystemMenuImage();
                loadGameMainMenu();
                break;
            // 初始化地图载入
            case 3:
                // Entering loading restarts the step counter and the timer that spaces the steps,
                // and stops the music.
                loadingProgress = 0;
                loadLoadingImage();
				// 停止所有的声音
                stopAllSound();
                resetTimer();
                break;
            // 初始化游戏界面
            case 4:
                // The title loads the shared game images and the title animation used by the main
                // menu.
                loadUI();
                loadGameTitle();
                break;
            // 初始化游戏场景状态
            case 2:
                // Entering play opens sub-screen 0 and starts the music for the loaded map.
                setCurrentGameSubState(0);
                setGameObject(actorCharactor);
                playMusic();
                break;
            case 5:
                gameUIanimation.setAction(0);
                setCommands(-1, 0);
                break;
            // 初始化帮助界面
            case 6:
                helpIndex = 0;
                gameUIanimation.setAction(0);
                setCommands(7, 0);               
                break;
            // 初始化关于界面
            case 7:
                imageAbout = loadPNG("/about.png");
                gameUIanimation.setAction(0);
                setCommands(-1, 0);
                break;
            case 8:
                gameUIanimation.setAction(0);
                setCommands(-1, 0);
                break;
            case 9:
                setCommands(14, 15);
                break;
         
        }
       
    }

    public void setCurrentGameSubState(int GAME_SUBSTATE) {
        // The field is set before the setup below, which reads GAME_SUBSTATE (loadEquipDetail, for
        // example); clearing the keys keeps the press that opened the screen from acting on it.
        this.GAME_SUBSTATE = GAME_SUBSTATE;
        setCommands(-1, -1);
        Key.ClearKey();
        switch (GAME_SUBSTATE) {
        case 0:
            releaseLoadingImage();
            releaseWorldMapImage();
            releasePauseMenuImage();
            break;
        case 1:
            loadPlayerInfo();
            if (((Equipment) actorCharactor.equipUseVector.elementAt(
                    equipPointerX)).getCount() > 0) {
                setCommands(2, 0);
            } else {
                setCommands(-1, 0);
            }
            gameUIanimation.setAction(2);
            break;
        case 2:
            // A new conversation starts with no rewards, the NPC's portrait and fresh pages built
            // from the current mission state.
            lastFinishedMissionRewardItem = new Vector(0, 1);
            loadNpc();
            setConversationText();
            conversationIndex = 0;
            break;
        case 3:
            NpcMenuIndex = 0;
            missionSelectionIndex = 0;
            break;
        case 4:
            setCommands(2, 0);
            gameUIanimation.setAction(0);
            // Syncs the NPC's mission states with the player before filtering the list, so the
            // labels shown are up to date.
            checkNpcMission();
            getProperNpcMission();
            missionSelectionIndex = 0;
            missionPointer = 0;
            break;
        case 5:
            skillSelectionIndex = 0;
            skillPointer = 0;
            skillIndex = 0;
            loadSkillImage();
            setCommands(2, 0);
            gameUIanimation.setAction(4);
            // The tab follows isPrimerySkill, so returning from a passive skill detail reopens the
            // passive tab.
            if (isPrimerySkill) {
                title_index = 0;
            }
            else {
                title_index = str_skill_title.length - 1;
            }
            break;
        case 6:
        case 7:
            gameUIanimation.setAction(0);
            setCommands(11, 0);
            break;
        case 8:
            setCommands(2, 0);
            gameUIanimation.setAction(1);
            break;
        case 9:
            setCommands(2, 0);
            gameUIanimation.setAction(3);
            title_index = 1;
            break;
        case 10:
            loadSkillImage();
            setCommands(2, 0);
            gameUIanimation.setAction(4);
            if (isPrimerySkill) {
                title_index = 0;
            }
            else {
                title_index = str_skill_title.length - 1;
            }
            break;
        case 11:
            skillKeySelectIndex = 0;
            setCommands(-1, 0);
            gameUIanimation.setAction(0);
            // The description is set once on entry; the detail drawers only paint infoBox.
            String text = SkillManager.skillInitiative[((Skill) (actorCharactor.
                    getSkillInitiative().elementAt(skillIndex))).getCategory()][2];
            infoBox.setText(text, 15, 78, 290, 122);

            break;
        case 12:
            text = SkillManager.skillPassivity[((Skill) (actorCharactor.
                    getSkillPassivity().elementAt(skillIndex))).getCategory()][2];
            infoBox.setText(text, 15, 78, 290, 122);
            setCommands(-1, 0);
            gameUIanimation.setAction(0);
            break;
        case 13:
            gameUIanimation.setAction(5);
            getProperPlayerMission(title_index);
            setMissionCommand();

            break;
        case 14:
            // Reads the NPC list position under the selection; the soft key offers completion,
            // nothing for a taken mission, or acceptance.
            missionIndex = getCurrentMissionIndex(currentNpcMissionIDVector);
            if (ObjectNPC.isMissionComplete(missionIndex)) {
                setCommands(6, 0);
            }
            else {
                if (ObjectNPC.isMissionTaken(missionIndex)) {
                    setCommands(-1, 0);
                }
                else {
                    setCommands(5, 0);
                }
            }
            gameUIanimation.setAction(0);
            break;
        case 15:
            // The player's missions that are finished or complete get no soft key, since they
            // cannot be given up.
            missionIndex = getCurrentMissionIndex(currentPlayerMissionIDVector);
            if (actorCharactor.isMissionFinished(missionIndex) ||
                    actorCharactor.isMissionComplete(missionIndex)) {
                setCommands(-1, 0);
            }
            else {
                setCommands(4, 0);
            }
            gameUIanimation.setAction(0);
            break;
        case 16:
            setCommands(14, 15);
            break;
        case 17:
            setCommands(14, 15);
            break;
        case 18:
            // Opening the pause menu stops the music; resuming restarts it through playMusic.
            stopAllSound();
            missionSelectionIndex = 0;
            loadPauseMenuImage();
            break;
        case 19:
            // The soft-key label follows the bag focus: 查看 inside a grid, 确定 on the tab row.
            if (focusInBag != -1) {
                setCommands(2, 0);
            }
            else {
                setCommands(7, 0);
            }
            gameUIanimation.setAction(3);
            break;
        case 20:
            setCommands(-1, 0);
            break;
        case 21:
            skillKeySelectIndex = 0;
            loadSkillImage();
            if (isSale()) {
                setCommands(9, 0);
            }
            else {
                setCommands(12, 0);
            }
            gameUIanimation.setAction(0);
            break;
        case 22:
            if (isSale()) {
                setCommands(9, 0);
            }
            else {
                setCommands(12, 0);
            }
            loadEquipDetail();
            gameUIanimation.setAction(0);
            break;
        case 23:
            if (isSale()) {
                setCommands(9, 0);
            }
            else {
                setCommands(13, 0);
            }
            gameUIanimation.setAction(0);
            break;
        case 24:
            if (equipPointerX != 0) {
                setCommands(8, 0);
            }
            else {
                setCommands(-1, 0);
            }
            loadEquipDetail();
            gameUIanimation.setAction(0);
            break;
        case 25:
            loadMissionFinishImage();
            setNpcMissionIcon();
            break;
        case 26:
            setCommands(14, 15);
            break;
        case 27:
            setCommands(14, 15);
            break;
        case 28:
            setCommands(10, 0);
            g_blnShowMessage = false;
            reSetKeyScreenPos();
            loadEquipDetail();
            gameUIanimation.setAction(0);
            break;
        case 29:
            setCommands(10, 0);
            g_blnShowMessage = false;
            reSetKeyScreenPos();
            gameUIanimation.setAction(0);
            break;
        case 30:
            setCommands(14, 15);
            break;
        case 31:
            setCommands(14, 15);
            break;
        case 32:
            setCommands(14, 15);
            break;
        case 33:
            stopAllSound();
            loadSysMenu();
            break;
        case 34:
            clearMap();
            releaseLoadingImage();
            // Vector.firstElement throws on an empty vector, so getProperWorldMap must return at
            // least one index.
            properWorldMap = actorCharactor.getProperWorldMap();
            actorCharactor.worldMapIndex = Integer.parseInt(properWorldMap.
                    firstElement().toString());
            setCommands(7, 0);
            gameUIanimation.setAction(0);
            break;
        case 35:
            loadingProgress = 0;
            stopAllSound();
            resetTimer();
            loadLoadingImage();
            break;
        case 36:
            setCommands(14, 15);
            break;
        case 38:
            helpIndex = 0;
            gameUIanimation.setAction(0);
            setCommands(7, 0);
            break;
        case 39:
            gameUIanimation.setAction(0);
            setCommands(-1, 0);
            break;
        case 40:
            gameUIanimation.setAction(0);
            setCommands(-1, 0);
            break;
        case 41:
            // The result loading screen stops the music, clears map objects and restarts the timer
            // and step counter for loadGameResault.
            loadingProgress = 0;
            stopAllSound();
            clearMap();
            resetTimer();
            loadLoadingImage();
            break;
        case 44:
            setCommands(14, 15);
            break;
        default:
            break;
        }
    }


    public void stopAllSound() {
        StopSound();
    }

    private void setMapToLoad(String map) {
        g_strMapToLoad = map + ".m";
        // Only the town 0_1 hides the on-screen touch keys; every other map enables all ten touch
        // boxes.
        if (map.equals("0_1")) {
            shouTouchIcon = false;
        }
        else {
            shouTouchIcon = true;
        }
    }


    private void processCollision(GameObject col1, GameObject col2) {
        if (col1 == actorCharactor) {
            // Only transport objects react. Their action index becomes the player's transport
            // state, and the arrival x is the object's x; the arrival y is its top for type 1 and
            // its bottom edge otherwise.
            switch (col2.getCategory()) {
            case CATEGORY_TRANS:
                // transport object: its first text property names the target map
                actorCharactor.TransportState = col2.getActionIndex();

                actorCharactor.TransportX = col2.getX();
                if (col2.getType() == 1) {
                    actorCharactor.TransportY = col2.getY();
                }
                else {
                    actorCharactor.TransportY = col2.getY() +
                                                col2.getImageHeight();
                }
                // A target named "999" opens the world map through loading screen 35 instead of
                // loading a map.
                if (col2.getTextProperty(0).equals("999")) {
                    g_strMapToLoad = "999.m";
                    setCurrentGameSubState(35);
                    break;
                }
                // Transports with action index 2, 5, 8 or 11 do not start a map load.
                if (col2.getActionIndex() != 2) {
                    if (col2.getActionIndex() != 5) {
                        if (col2.getActionIndex() != 8) {
                            if (col2.getActionIndex() != 11) {
                                setMapToLoad(col2.getTextProperty(0));
                                setCurrentState(3);
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    private GameObject moveCharactorLR(ActorPlayer actor) {
        GameObject col = null;

        // A player in state 7 does not move. Holding both left and right keeps walking in the
        // current facing, 1 for right and 2 for left.
        if (actorCharactor.getCurrentState() == 7) {
            return col;
        }

        if (!actorCharactor.isCannotBreakAction()) {

            if (Key.IsKeyHold(Key.DK_PAD_RIGHT) && Key.IsKeyHold(Key.DK_PAD_LEFT)) {
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }

                if (actor.getFaceTo() == 1) {
                    col = actor.moveRight();
                }
                else {
                    col = actor.moveLeft();
                }

            }
            else if (Key.IsKeyHold(Key.DK_PAD_RIGHT)) {

                if (actor.getFaceTo() != 1) {
                    actor.setFaceTo(1);
                    actor.setCurrentState(1);
                }
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }

                col = actor.moveRight();

            }
            else if (Key.IsKeyHold(Key.DK_PAD_LEFT)) {

                if (actor.getFaceTo() != 2) {
                    actor.setFaceTo(2);
                    actor.setCurrentState(1);
                }
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }

                col = actor.moveLeft();

            }
        }
        return col;
    }

    private GameObject moveCharactorUD(ActorPlayer actor) {
        GameObject col = null;

        if (actorCharactor.getCurrentState() == 7) {
            return col;
        }

        if (!actorCharactor.isCannotBreakAction()) {

            // Holding both up and down keeps walking in the current direction, 3 for up and 4 for
            // down. The two single-key checks below are not exclusive, but both held is already
            // handled above.
            if (Key.IsKeyHold(Key.DK_PAD_UP) && Key.IsKeyHold(Key.DK_PAD_DOWN)) {
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }
                if (actor.getDirection() == 3) {
                    col = actor.moveUp();
                }
                else {
                    col = actor.moveDown();
                }
            }
            else {

                if (Key.IsKeyHold(Key.DK_PAD_DOWN)) {

                    if (actor.getDirection() != 4) {
                        actor.setDirectiron(4);
                    }
                    if (actor.getCurrentState() != 1) {
                        actor.setCurrentState(1);
                    }
                    col = actor.moveDown();
                }

                if (Key.IsKeyHold(Key.DK_PAD_UP)) {

                    if (actor.getDirection() != 3) {
                        actor.setDirectiron(3);
                    }
                    if (actor.getCurrentState() != 1) {
                        actor.setCurrentState(1);
                    }
                    col = actor.moveUp();

                }
            }
        }
        return col;
    }

    public void processMonsterAI() {
        // Gives every top-layer object one cycle of 100 per frame; the layer size is read again on
        // each pass.
        for (int i = 0; i < map.getTopLayerObjects().size(); i++) {
            GameObject object = ( (GameObject) map.getTopLayerObjects().
                              elementAt(i));
            object.cycle(100L);
        }
    }


    private void runGame() {
        GameObject col = null;

        // Per-frame order: objects act, then horizontal and vertical moves, each with its
        // collision handling, then the boss sequence and the layer reordering.
        processMonsterAI();

        col = moveCharactorLR(actorCharactor);
        if (col != null) {
            processCollision(actorCharactor, col);
        }
        col = moveCharactorUD(actorCharactor);
        if (col != null) {
            processCollision(actorCharactor, col);
        }

        // While the boss flag is set, map progress is recorded each frame and one slowDownVector
        // entry is removed per frame. When it is empty, the hit and combo missions are checked,
        // the frame time returns to 80 and the exit countdown starts from a reset timer.
        if (Actor.isBossKilled) {

            actorCharactor.setMapLevel();

            if (Actor.slowDownVector.size() == 0) {
                actorCharactor.checkAttackByMonsterMission();
                actorCharactor.checkComboMission();
                Actor.isBossKilled = false;
                System.out.println("BOSS KILLED");
                TIME_PER_FRAME = 80;
                Actor.isReadToGameResault = true;
                resetTimer();
            }
            else {
                Actor.slowDownVector.removeElementAt(0);
            }
        }
        if (map != null) {
            map.resetMapObjectSequence_OnTopLayer();
        }
    }

    private long getTime() {
        // Every call advances the counter, so calling it twice in one pass advances it by 100 that
        // pass.
        LoadingTime += 50L;
        return this.LoadingTime;
    }

    private void resetTimer() {
        LoadingTime = 0;
    }

    public void processGameKeyPressed() {

        // Unless the player is in state 7, an idle player returns to state 0. Direction presses
        // set facing and direction and start walking from idle.
        if (actorCharactor.getCurrentState() != 7) {
            if (!Key.IsAnyKeyHold() && !actorCharactor.isCannotBreakAction()) {
                if (actorCharactor.getCurrentState() != 0) {
                    actorCharactor.setCurrentState(0);
                }
            }
            else if (!actorCharactor.isCannotBreakAction()) {
                if (Key.IsKeyPressed(Key.DK_PAD_RIGHT) ||
                    Key.IsKeyPressed(Key.DK_NUM6)) {
                    actorCharactor.setFaceTo(1);
                    actorCharactor.setCurrentState(1);
                }
                else if (Key.IsKeyPressed(Key.DK_PAD_LEFT) ||
                         Key.IsKeyPressed(Key.DK_NUM4)) {
                    actorCharactor.setFaceTo(2);
                    actorCharactor.setCurrentState(1);
                }
                if (Key.IsKeyPressed(Key.DK_PAD_UP) ||
                    Key.IsKeyPressed(Key.DK_NUM2)) {
                    actorCharactor.setDirectiron(3);
                    if (actorCharactor.getCurrentState() == 0) {
                        actorCharactor.setCurrentState(1);
                    }
                }
                else if (Key.IsKeyPressed(Key.DK_PAD_DOWN) ||
                         Key.IsKeyPressed(Key.DK_NUM8)) {
                    actorCharactor.setDirectiron(4);
                    if (actorCharactor.getCurrentState() == 0) {
                        actorCharactor.setCurrentState(1);
                    }
                }
            }
        }
        else if (actorCharactor.isDieOver()) {
            // Once the death animation ends, the prompt depends on whether a revival coin is
            // owned.
            if (actorCharactor.isHaveReliveCoin()) {
                this.setCurrentGameSubState(36);
            }
            else {
                this.setCurrentGameSubState(37);
            }
        }

        // In the two town maps attacks, pickups, skills and items are disabled.
        if (g_strMapToLoad.equals("0_2.m") || g_strMapToLoad.equals("0_1.m")) {
            return;
        }

        if (Key.IsKeyPressed(Key.DK_PAD_MIDDLE) ||
            Key.IsKeyPressed(Key.DK_NUM5)) {
            try {
                // A successful pickup uses up the attack press. Result 2 shows a tip instead.
                if (actorCharactor.pickUp() == 1) {
                    return;
                }
                if (actorCharactor.pickUp() == 2) {
                    showTipStr = "\u5305\u88f9\u5df2\u6ee1";
                    showTip = true;
                    return;
                }
            }
            catch (Exception ex) {
            }

            // Attack chaining: from actions 0, 1, 13 or 14 the first attack starts at once. During
            // action 2 or 15 the second is queued, during 3 or 16 the third, and otherwise the
            // first is queued again.
            switch (actorCharactor.getActionIndex()) {
            case 0:
            case 1:
            case 13:
            case 14:
                actorCharactor.setActionNoDirection(2);
                break;
            case 2:
            case 15:
                actorCharactor.setNextActionNoDirection(3);
                break;
            case 3:
            case 16:
                actorCharactor.setNextActionNoDirection(4);
                break;
            default:
                actorCharactor.setNextActionNoDirection(2);
                break;
            }
        }
        // Keys 1, 3, 7 and 9 trigger skill slots 0 to 3, and star, 0 and pound use quick items 0
        // to 2, only one per frame.
        if (Key.IsKeyPressed(Key.DK_NUM1)) {
            actorCharactor.setSkill(0);
        }
        else if (Key.IsKeyPressed(Key.DK_NUM3)) {
            actorCharactor.setSkill(1);
        }
        else if (Key.IsKeyPressed(Key.DK_NUM7)) {
            actorCharactor.setSkill(2);
        }
        else if (Key.IsKeyPressed(Key.DK_NUM9)) {
            actorCharactor.setSkill(3);
        }
        else if (Key.IsKeyPressed(Key.DK_STAR)) {
            actorCharactor.itemUse(0);
        }
        else if (Key.IsKeyPressed(Key.DK_NUM0)) {
            actorCharactor.itemUse(1);
        }
        else if (Key.IsKeyPressed(Key.DK_POUND)) {
            actorCharactor.itemUse(2);
        }
        // With cheatForTest, the 0 key also levels up and opens all maps in the same press as the
        // item use.
        if (cheatForTest && Key.IsKeyPressed(Key.DK_NUM0)) {
            actorCharactor.upgrade();
            cheat();
        }
    }


    public void run() {

        while (true) {
            Key.UpdateKey();

            // while paused only repaint, the game state is not advanced
            if(showPause){
                repaint();
                this.serviceRepaints();
                try {
                    Thread.yield();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }
            switch (STATE) {
            case 0:
                // One logo step is 100, so each logo frame lasts 20 passes; at 6000 the logo is
                // released and the title opens.
                logoShowTime += 100;
                if (logoShowTime / SHOW_TIME_PER_LOGO > 2) {
                    releaseLogo();
                    setCurrentState(4);
                }
                break;

            case 2:
                switch (GAME_SUBSTATE) {
                case 0:
                    if (!showTip) {
                        // While a tip is showing, neither input nor the game world advance.
                        processGameKeyPressed();
                        runGame();
                    }
                    break;
                case 35:
                    // One getTime() call per pass, so the first load step runs on the ninth pass,
                    // at 450.
                    if (getTime() > 400L) {
                        try {
                            loadWorldMap();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 41:
                    if (getTime() > 400L) {
                        try {
                            loadGameResault();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
                }
                break;

            case 3:
                // getTime() is called twice per pass here. The cleanup runs on the first two
                // passes (50 and 150) and loading starts on the fifth pass (500), leaving time to
                // show the loading screen.
                if (getTime() < 200L) {
                    clearMap();
                    releaseTitleImage();
                    releaseMainMenuImage();
                    releaseGameResaultImage();
                }
                if (getTime() > 400L) {
                    try {
                        loadMapData(g_strMapToLoad);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
            }

            currentTime = System.currentTimeMillis();
            // Sleeps away the rest of the frame; for example a pass that took 30 ms sleeps 50 ms
            // with an 80 ms frame. Slower passes do not sleep.
            if (currentTime - lastTime < TIME_PER_FRAME) {
                try {
                    Thread.sleep(TIME_PER_FRAME - (currentTime - lastTime));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastTime = System.currentTimeMillis();
            this.repaint();
            this.serviceRepaints();
        }
    }

    private void checkMapCleared(String mapName) {
        // On a map already in the visited list, normal monsters and captains are removed and the
        // door is opened; bosses and other objects stay. A first visit only records the name.
        boolean isOldMap = false;
        for (int i = 0; i < completeMapVector.size(); i++) {
            if ( ( (String) completeMapVector.elementAt(i)).equals(mapName)) {
                isOldMap = true;
                break;
            }
        }
        if (isOldMap) {
            map.removeObjectsByCategory(CATEGORY_MONSTER);
            map.removeObjectsByCategory(CATEGORY_MONSTER_CAPTAIN);
            actorCharactor.setDoorOpen();
        }
        else {
            completeMapVector.addElement(mapName);
        }
    }

    public void loadUI() {
        // Loads the shared images, the backdrop animation and the list images that every later
        // screen uses; it runs on entering the title.
        loadGameCommonImage();
        gameUIanimation = new AnimationLoader();
        gameUIanimation.LoadAnimation("All.dat");

        imgInfoEquip = loadPNG("/info_equip.png");
        imgLineSelection = loadPNG("/select03.png");

        loadMissionImage();
        loadImageImage();
        loadPlayerInfoImage();
        loadSkillImage();
    }

    private void loadWorldMap() {
        // Only step 8 loads anything, the arrow; the other steps pace the loading screen. Step 10
        // opens the world map with the first choice and difficulty selected.
        switch (loadingProgress) {
        case 0:
            loadingProgress++;
            break;
        case 1:
            loadingProgress++;
            break;
        case 2:
            loadingProgress++;
            break;
        case 3:
            loadingProgress++;
            break;
        case 4:
            loadingProgress++;
            break;
        case 5:
            loadingProgress++;
            break;
        case 6:
            loadingProgress++;
            break;
        case 7:
            loadingProgress++;
            break;
        case 8:
            worldamp_arrow = loadPNG("/select06.png");
            loadingProgress++;
            break;
        case 9:
            loadingProgress++;
            break;
        case 10:
            this.setCurrentGameSubState(34);
            properWorldMapIndex = 0;
            actorCharactor.worldMapLevelIndex = 0;
            loadingProgress = 0;
            break;
        default:
            break;
        }
    }

    private void loadImageImage() {
        imgItemKey = imageLoader.CreatPngArray("/itemkey.dat");
    }

    public void loadSkillImage() {
        // Both skill images are dropped and collected before loading, so each call reloads them.
        if (imgSkillBlock != null) {
            imgSkillBlock = null;
        }

        imgSkillIconBigAll = null;

        System.gc();
        imgSkillIconBigAll = this.loadPNG("/skillicon_big.png");

        if (imgSkillBlock == null) {
            imgSkillBlock = new Image[2];
            for (int i = 0; i < imgSkillBlock.length; i++) {
                imgSkillBlock[i] = this.loadPNG("/skillBlock" + i + ".png");
            }
        }
    }

    private void loadPlayerInfoImage() {
        moneyBox = loadPNG("/moneybox.png");
    }


    private void loadMissionImage() {

    }

    private void loadMissionFinishImage() {
    }

    private void loadGameCommonImage() {

        imgExtraFrame = loadPNG("/extraframe.png");

        // Loads every image shared by the in-game screens; the drawing code above uses these
        // fields without null checks.
        imgGameStateUI = imageLoader.CreatPngArray("/GameStateUI.dat");
        imgSmallNumber = loadPNG("/number02.png");
        imgLargeNumber = loadPNG("/number01.png");
        imgComboNumber = loadPNG("/number05.png");
        imgRedNumber = loadPNG("/numberred.png");

        imgBagBlock = loadPNG("/icon_itemBlock.png");
        imgBagSelect = loadPNG("/select01.png");
        imgTaklFrame = imageLoader.CreatPngArray("talkFrame.dat");
        imgTransBG = loadPNG("/talk_background.png");

        imgNpcMenuFrame = imageLoader.CreatPngArray("npcMenu.dat");

        imgSkillIcon = imageLoader.CreatPngArray("/skillicon.png", 13, 16);

        imgBar = loadPNG("/gundongtiao02.png");

        imgHit = loadPNG("/hit.png");
    }

    private void loadPauseMenuImage() {
        // Opening the pause menu calls the release methods for the player info and system menu
        // images.
        releasePlayerInfo();
        relaseSystemMenuImage();
    }// 游戏结果评价

	/**
	 * 加载游戏结果
	 */
	private void loadGameResault() {
		// Like the map loader, one step per pass. Step 3 turns score level 0 to 6 into "SSS" to
		// "D", and any other level leaves the grade unchanged. Step 7 starts backdrop action 6 and
		// step 10 opens the result screen.
		switch (loadingProgress) {
		case 0:
			loadingProgress++;
			break;
		case 1:
			loadingProgress++;
			break;
		case 2:
			loadingProgress++;
			break;
		case 3:
			switch (actorCharactor.getScoreLevel()) {
			case 0:
				gameResult_Level = "SSS";
				break;
			case 1:
				gameResult_Level = "SS";
				break;
			case 2:
				gameResult_Level = "S";
				break;
			case 3:
				gameResult_Level = "A";
				break;
			case 4:
				gameResult_Level = "B";
				break;
			case 5:
				gameResult_Level = "C";
				break;
			case 6:
				gameResult_Level = "D";
				break;
			}
			loadingProgress++;
			break;
		case 4:
			loadingProgress++;
			break;
		case 5:
			loadingProgress++;
			break;
		case 6:
			loadingProgress++;
			break;
		case 7:
			gameUIanimation.setAction(6);
			loadingProgress++;
			break;
		case 8:
			loadingProgress++;
			break;
		case 9:
			loadingProgress++;
			break;
		case 10:
			releaseLoadingImage();
			setCurrentGameSubState(20);
			loadingProgress = 0;
			break;
		}
	}

	private void loadGameTitle() {
		// Builds a new title animation on every call, which restarts it from action 0.
		gameUiTitle = new AnimationLoader();
		gameUiTitle.LoadAnimation("DNF1.dat");		
	}

	private void loadGameMainMenu() {
		// Loading a map sets gameUiTitle to null, so returning to the menu from a game rebuilds it
		// here.
		if(gameUiTitle == null){
			gameUiTitle =new AnimationLoader();
			gameUiTitle.LoadAnimation("DNF1.dat");	
		}
		imgMainMenu = imageLoader.CreatPngArray("/menuword.dat");// 主菜单
	}

	private void loadPlayerInfo() {
		// The player stats as one '|'-separated text for the scrolling box on the info screen, 300
		// x 101 px at (10, 45).
		String info = "角色名：鬼剑士" + "|职业：鬼剑士" + "|经验值："
				+ (actorCharactor.getProperty(5) + "|等级："
						+ actorCharactor.getProperty(0) + "|HP：" + actorCharactor
						.getHp())
				+ "|力量："
				+ actorCharactor.getProperty(3)
				+ "|物理攻击："
				+ actorCharactor.getProperty(6)
				+ "|魔法攻击："
				+ actorCharactor.getProperty(8)
				+ "|MP："
				+ actorCharactor.getMp()
				+ "|智力："
				+ actorCharactor.getProperty(4)
				+ "|物理防御："
				+ actorCharactor.getProperty(7)
				+ "|魔法防御："
				+ actorCharactor.getProperty(9);
		infoBox.setText(info, 10, 45, 300, 101);
	}

	public void loadLoadingImage() {
		System.out.println("g_strMapToLoad: " + g_strMapToLoad);
	}

	public void releasePauseMenuImage() {

	}

	/*
	 * 初始化系统菜单图片
	 */
	public void loadSysMenu() {

	}

	/**
	 * Both values are str_command indexes, -1 hides a label; callers set them after any
	 * setCurrentState or setCurrentGameSubState, which clear them.
	 */
	public void setCommands(int commandLeft, int commandRight) {
		g_commandLeft = commandLeft;
		g_commandRight = commandRight;
	}

	public void relaseSystemMenuImage() {

	}

	/*
	 * 释放玩家信息菜单的图片
	 */
	public void releasePlayerInfo() {

	}

	public void releaseWorldMapImage() {

	}

	/*
	 * 释放加载界面的图片
	 */
	public void releaseLoadingImage() {

	}// 标题的动画

	/*
	 * 释放标题界面图片
	 */
	public void releaseTitleImage() {
		gameUiTitle = null;
	}

	/*
	 * 释放游戏主菜单图片
	 */

	public void releaseMainMenuImage() {
		imgMainMenu = null;
		
	}

	/*
	 * 释放游戏结果图片
	 */
	public void releaseGameResaultImage() {
		 gameResult_Level=null;
	}

	public void setMissionCommand() {
		// 设置任务命令
		if (currentPlayerMissionIDVector.size() > 0) {
			setCommands(2, 0);
		} else {
			setCommands(-1, 0);
		}
	}

	// 读取PNG格式图片：
	public Image loadPNG(String fileName) {
		// Returns null when the resource cannot be read, after printing the stack trace.
		Image image = null;
		try {
			// 创建图片
			image = Image.createImage(fileName);
		} catch (IOException exp) {
			exp.printStackTrace();
		}
		return image;
	}

	/* 绘制数字图片 */
	public static void drawNumber(Graphics g, int x, int y, long number,
			Image image, int frame, int align) {
		// Digits are drawn least significant first, one frame per digit from a strip holding
		// frames 0-9 side by side; e.g. 305 with frame 10 gives digits 3 and draws 5, 0, 3.
		int digits = getNumberOfDigits(number);
		// Width of one digit frame: the strip's width divided by the frame count.
		int imgWidth = image.getWidth() / frame;
		int imgHeight = image.getHeight();

		for (int i = 0; i < digits; i++) {
			// The cast binds before %, so the number is narrowed to int before each digit is
			// taken.
			int dig = (int) number % 10;
			number /= 10;
			// With align 10 each digit steps left of x, so x marks the right edge of the last
			// digit; with align 20 the first digit lands at x + (digits-1)*imgWidth, so the number
			// reads left to right from x.
			if (align == 10) {// 从x向左逐位绘制
				g.drawRegion(image, dig * imgWidth, 0, imgWidth, imgHeight, 0,
						x - i * imgWidth, y, align);
			} else if (align == 20) {// 从x向右绘制
				g.drawRegion(image, dig * imgWidth, 0, imgWidth, imgHeight, 0, x
						+ (digits - 1 - i) * imgWidth, y, align);
			} else {
				g.drawRegion(image, dig * imgWidth, 0, imgWidth, imgHeight, 0,
						x - i * imgWidth, y, align);
			}
		}
	}

	/* 计算数字的位数 */
	public static int getNumberOfDigits(long number) {
		// Counts digits by dividing by ten until one digit is left: 0 gives 1, 305 gives 3.
		int digits = 1;
		while (number > 9l) {
			number /= 10;
			digits++;
		}
		return digits;
	}

	public void setGameObject(ActorPlayer actorCharactor) {
		this.actorCharactor = actorCharactor;
	}

	// 将文字分成几行
	public String[] getSubText(String text) {
		// Splits text into lines of (320 - 2 * FontWidth) / FontWidth characters. With 12 px
		// glyphs that is 24 per line, so 50 characters give 24, 24 and 2, and exactly 48 give a
		// third, empty line.
		int width = 320 - FontWidth * 2;// 每行字数
		int row = text.length() / (width / FontWidth) + 1;
		String[] subText = new String[row];
		int n = 0;
		for (int i = 0; i < row; i++) {
			if ((text.length() - (i * (width / FontWidth))) >= (width / FontWidth)) {
				n = (width / FontWidth);
			} else {
				n = text.length() - (i * (width / FontWidth));
			}
			subText[i] = text.substring(i * (width / FontWidth), i * (width / FontWidth) + n);
		}
		return subText;
	}// 能交付的任务

	// 返回设置NPC的谈话
	public void setConversationText() {
		// Text priority: a talk mission, then a mission that can be handed in, then the NPC
		// mission chosen from the list, which shows its completion or acceptance line, and finally
		// the NPC's plain text property 1. An empty text yields zero pages.
		String npcConversation = "";
		talkMission = -1;// -1标明不是talk任务
		deliveryMission = -1;// -1表示没有能交付的任务
		talkMission = actorCharactor.checkTalkMission(ObjectNPC);
		if (talkMission == -1) {
			deliveryMission = actorCharactor.checkDeliveryMission(ObjectNPC);
		}
		if (talkMission != -1) {// 如果是talk任务
			npcConversation = actorCharactor.getTextMissionDetailByTitle(
					talkMission, 2);
		} else if (deliveryMission != -1) {// 如果是能交付的主线任务
			npcConversation = actorCharactor.getTextMissionDetailByTitle(
					deliveryMission, 2);
		} else if (missionSelectionIndex != -1) {
			int index = getCurrentMissionIndex(currentNpcMissionIDVector);

			if (ObjectNPC.isMissionComplete(index)) {
				// NPC消息为“任务完成”提示
				npcConversation = ObjectNPC.getTextMissionDetailByTitle(index,
						2);
			}
			else if (ObjectNPC.isMissionTaken(index)) {
				System.out.println("接受任务对白");
				// NPC消息为“接受任务”的提示
				npcConversation = ObjectNPC.getTextMissionDetailByTitle(index,
						1);
			}

		} else {// 普通对话
			npcConversation = ObjectNPC.getTextProperty(1);
		}

		System.out.println("npcConversation: " + npcConversation + "_"
				+ npcConversation.length());
		// perLine is the number of characters per line for a 260 px text area; a page holds two lines,
		// so each page takes perLine*2 characters, and the last page takes whatever remains.
		int perLine = 260 / FontWidth;// 每行字数
		int row = npcConversation.length() / perLine + 1;
		// Exact multiples drop the extra row, e.g. 40 characters with perLine = 20 give 2 rows, which is
		// 1 page.
		if (npcConversation.length() % perLine == 0) {
			row = row - 1;
		}
		// 每段显示两行
		int page = row / 2;
		// For example, 100 characters at 20 per line give 5 rows, so 3 pages: characters 0 to 40,
		// 40 to 80, and 80 to 100.
		if (row % 2 > 0) {
			page = page + 1;
		}
		this.conversationText = new String[page];
		for (int i = 0; i < page; i++) {
			conversationText[i] = "";
		}
		int n = 0;
		for (int i = 0; i < page; i++) {
			if (i == page - 1) {
				n = npcConversation.length();
			} else {
				n = (i + 1) * perLine * 2;
			}
			conversationText[i] = npcConversation.substring(i * perLine * 2, n);
			System.out.println("conversationText[" + i + "]: "
					+ conversationText[i] + conversationText[i].length());
		}
	}

	public void setCollideObject(GameObject object) {
		// Any object or null is stored, but only an NPC opens the conversation. Finished missions
		// are removed from the NPC first, stepping back after each removal so the shifted entry is
		// checked, and selection -1 marks a plain talk.
		ObjectNPC = object;
		if (ObjectNPC != null && ObjectNPC.getCategory() == CATEGORY_NPC) {
			getNpcAbilities();
			// 排除已完成任务
			for (int i = 0; i < ObjectNPC.getMission().size(); i++) {
				for (int j = 0; j < actorCharactor.getFinishedMissions().size(); j++) {
					int finishedId = Integer.parseInt(actorCharactor
							.getFinishedMissions().elementAt(j).toString());
					if (ObjectNPC.getMissionID(i) == finishedId) {
						System.out.println("rebuild mission: "
								+ ObjectNPC.getMissionName(i));
						ObjectNPC.removeMission(i--);
						break;
					}
				}
			}
			// 设置任务命令
			missionSelectionIndex = -1;
			setCurrentGameSubState(2);
		}
	}

	// 判断NPC的功能
	private int getNpcAbilities() {
		// The labels are added in a fixed order: 商店, 出售, 修理, 学习 by NPC integer properties 2 to 5,
		// then 任务 when getProperNpcMission finds an open mission. The return value counts only the
		// first four.
		NPC_AbilityVector.removeAllElements();
		int npcCount = 0;

		if (ObjectNPC.getIntProperty(2) == 1) {// 如果是店铺
			npcCount++;
			NPC_AbilityVector.addElement("商店");
		}
		if (ObjectNPC.getIntProperty(3) == 1) {// 出售
			NPC_AbilityVector.addElement("出售");
			npcCount++;
		}
		if (ObjectNPC.getIntProperty(4) == 1) {// 修理
			NPC_AbilityVector.addElement("修理");
			npcCount++;
		}
		if (ObjectNPC.getIntProperty(5) == 1) {// 学习
			NPC_AbilityVector.addElement("学习");
			npcCount++;
		}
		if (ObjectNPC.getMission().size() > 0) {// 是否有任务出现
			getProperNpcMission();
			if (currentNpcMissionIDVector.size() > 0) {
				NPC_AbilityVector.addElement("任务");
			}
		}
		return npcCount;
	}

	public void loadNpc() {
		String imgName = "";
		// The portrait name is the NPC image path up to the first '.'. Each known name maps to a
		// number and unknown names use 1; for example npc03 loads /npc051.png.
		for (int i = 0; i < ObjectNPC.ImagePath.length(); i++) {
			if (ObjectNPC.ImagePath.charAt(i) != '.') {
				imgName = imgName + ObjectNPC.ImagePath.charAt(i);
			} else {
				break;
			}
		}
		int num = 1;
		if (imgName.equals("npc01")) {
			num = 1;
		} else if (imgName.equals("npc02")) {
			num = 2;
		} else if (imgName.equals("npc03")) {
			num = 5;
		} else if (imgName.equals("npc04")) {
			num = 6;
		} else if (imgName.equals("npc05")) {
			num = 4;
		} else if (imgName.equals("npc06")) {
			num = 1;
		} else if (imgName.equals("npc07")) {
			num = 3;
		}
		imgNPC = loadPNG("/npc0" + num + "1.png");
	}

	public void getProperNpcMission() {
		// Keeps NPC missions whose level requirement (detail 10) is at most the player level and
		// whose ID is not in the finished list, storing their positions as strings.
		currentNpcMissionIDVector.removeAllElements();
		for (int i = 0; i < ObjectNPC.getMission().size(); i++) {
			// 等级要求
			if (ObjectNPC.getIntMissionDetailByTitle(i, 10) <= actorCharactor
					.getProperty(0)) {
				// 未完成
				int unmatched = 0;
				// unmatched only reaches the size of the finished list when no entry matched, so the
				// mission counts as open only if it is absent from that list; an empty list lets
				// every mission through that meets the level requirement.
				for (int j = 0; j < actorCharactor.getFinishedMissions().size(); j++) {
					if (Integer.parseInt(actorCharactor.getFinishedMissions()
							.elementAt(j).toString()) == ObjectNPC
							.getMissionID(i)) {
						break;
					} else {
						unmatched++;
					}
				}
				if (unmatched == actorCharactor.getFinishedMissions().size()) {
					currentNpcMissionIDVector.addElement(Integer.toString(i));
				}
			}
		}
	}

	// 获得当前玩家能做的和对应NPC的任务
	public void getProperPlayerMission(int type) {
		currentPlayerMissionIDVector.removeAllElements();
		// Keeps the positions of the player's missions whose type (detail 11) equals the given
		// tab.
		for (int i = 0; i < actorCharactor.getMission().size(); i++) {
			// Detail 11 is matched against type; selection and pointer reset to the first entry
			// each time.
			if (actorCharactor.getIntMissionDetailByTitle(i, 11) == type) {
				currentPlayerMissionIDVector.addElement(Integer
						.toString(i));
			}
		}
		missionSelectionIndex = 0;
		missionPointer = 0;
	}

	// 检查NPC身上的任务.先删除已完成的任务
	public void checkNpcMission() {
		// Three passes: finished missions are removed from the NPC; each NPC mission the player
		// holds is marked complete or not from the player's copy; taken NPC missions the player no
		// longer holds, such as given-up ones, are set back to untaken.
		for (int i = 0; i < ObjectNPC.getMission().size(); i++) {
			for (int j = 0; j < actorCharactor.getFinishedMissions().size(); j++) {
				int finishedId = Integer.parseInt(actorCharactor
						.getFinishedMissions().elementAt(j).toString());
				if (ObjectNPC.getMissionID(i) == finishedId) {
					System.out.println("Mission Finished "
							+ ObjectNPC.getMissionName(i));
					ObjectNPC.removeMission(i--);// 删除已完成的任务
					break;
				}
			}
		}
		for (int i = 0; i < ObjectNPC.getMission().size(); i++) {
			// 比较actor的任务和npc的任务
			for (int j = 0; j < actorCharactor.getMission().size(); j++) {
				if (ObjectNPC.getMissionID(i) == actorCharactor.getMissionID(j)) {
					if (actorCharactor.isMissionComplete(j)) {
						// NPC的任务完成
						ObjectNPC.setMissionComplete(i);
						System.out.println("Mission Complete "
								+ ObjectNPC.getMissionName(i));
					} else {
						// NPC的任务未完成
						ObjectNPC.setMissionUnComplete(i);
						System.out.println("已接但未完成 "
								+ ObjectNPC.getMissionName(i));
					}
				}
			}
			if (ObjectNPC.isMissionTaken(i)) {
				int found = 0;
				for (int n = 0; n < actorCharactor.getMission().size(); n++) {
					if (ObjectNPC.getMissionID(i) == actorCharactor
							.getMissionID(n)) {
						System.out.println("current mission = "
								+ actorCharactor.getMissionName(n));
						found = 1;
						break;
					}
				}
				if (found == 0) {
					System.out.println("UnTaken = "
							+ ObjectNPC.getMissionName(i));
					ObjectNPC.setMissionUnTaken(i);
				}
			}
		}

	}

	public int getCurrentMissionIndex(Vector missionIDVector) {
		// Parses the list entry under missionSelectionIndex. A selection of -1 or past the end
		// makes Vector.elementAt throw, so callers must have a valid selection.
		return Integer.parseInt(missionIDVector
				.elementAt(missionSelectionIndex).toString());
	}

	public void setNpcMissionIcon() {
		// Sets each NPC's action to 1 when it offers at least one open mission the player's level
		// allows, and to 0 otherwise.
		Vector topLayerObject = actorCharactor.getMap().getTopLayerObjects();
		for (int i = 0; i < topLayerObject.size(); i++) {
			GameObject object = (GameObject) (topLayerObject.elementAt(i));
			if (object.getCategory() == CATEGORY_NPC) {// 如果是npc
				boolean hasMission = false;
				for (int j = 0; j < object.getMission().size(); j++) {
					// 等级要求
					if (object.getIntMissionDetailByTitle(j, 10) <= actorCharactor
							.getProperty(0)) {
						// 未完成或在进行中
						int unmatched = 0;
						for (int n = 0; n < actorCharactor.getFinishedMissions()
								.size(); n++) {
							if (Integer.parseInt(actorCharactor
									.getFinishedMissions().elementAt(n)
									.toString()) == object.getMissionID(j)) {
								break;
							} else {
								unmatched++;
							}
						}
						if (unmatched == actorCharactor.getFinishedMissions().size()) {
							hasMission = true;
							System.out.println("has mission: "
									+ object.getMissionName(j));
							object.setAction(1);// 有任务为1,无任务为0
							break;
						}
					}
				}
				if (hasMission == false) {
					object.setAction(0);
				}
			}
		}
	}

	private void setSale(boolean value) {
		g_blnSale = value;
	}

	private boolean isSale() {
		return g_blnSale;
	}

	private void getRandomShopItem(int amount) {
		// Each slot rolls 0..100: below 30 gives equipment, whose level setting is retried until
		// setLevel accepts the player level plus -3..3; otherwise a catalogue item. Items are
		// drawn from all but the last catalogue entry and are the shared catalogue objects.
		shopItem.removeAllElements();
		for (int i = 0; i < amount; i++) {
			GameObject object = null;
			int roll = Utility.getRand(0, 100);
			if (roll < 30) {// 30%的几率为装备
				Equipment equipment = new Equipment(
						(Equipment) equipAllVector.elementAt(Utility.getRand(0,
								equipAllVector.size() - 1)));
				boolean levelSet = false;
				while (!levelSet) {
					if (equipment.setLevel(actorCharactor.getProperty(0)
							+ Utility.getRand(-3, 3)))
						levelSet = true;
				}
				object = equipment;
			} else {
				object = (Item) itemAllVector.elementAt(Utility.getRand(0,
						itemAllVector.size() - 2));
			}
			shopItem.addElement(object);
		}
	}

	public void shopItemGet(int index) {
		// A slot past the end of the stock or with a count of 0 does nothing; otherwise the
		// equipment or item detail screen opens.
		if (index < shopItem.size()) {
			GameObject object = (GameObject) shopItem.elementAt(index);
			// 如果要买的是装备
			if (object.getCategory() == CATEGORY_EQUIP) {
				if (((Equipment) shopItem.elementAt(index)).getCount() > 0) {
					setCurrentGameSubState(28);
				}
			} else if (object.getCategory() == CATEGORY_ITEM) {
				if (((Item) shopItem.elementAt(index)).getCount() > 0) {
					setCurrentGameSubState(29);
				}
			}
		}
	}

	/*
	 * 保存游戏
	 */
	private void saveGame() {
		// The store is wiped before writing, so the save holds only the finished missions and the
		// player data written here.
		Utility.clearRms();
		this.saveFinishedMission();// 已完成的任务
		actorCharactor.saveRms();
	}

	public void saveFinishedMission() {
		// 获得保存已完成任务的数据
		int size = actorCharactor.FinishedMission.size();
		byte[] FinishedMission = new byte[size * 4];
		System.out.println("保存已完成任务: " + size);
		for (int i = 0; i < size; i++) {
			int missionId = Integer.parseInt(actorCharactor.FinishedMission
					.elementAt(i).toString());// 已完成任务的的ID
			System.out.println("已完成任务ID: " + missionId);
			byte[] b = Utility.intToByte(missionId);// 将int转为4位的byte数组b
			for (int j = 0; j < 4; j++) {
				FinishedMission[i * 4 + j] = b[j];
			}
		}
		Utility.saveToPersistentStore("dnfcmis", FinishedMission);
	}

	public Vector loadCompleteMission() {
		Vector finishedMission = new Vector(0, 1);
		// Reads the record back four bytes per ID; no data gives an empty vector, and trailing
		// bytes short of four are ignored.
		byte[] FinishedMission = Utility.loadFromPersistentStore("dnfcmis");
		if (FinishedMission == null || FinishedMission.length == 0) {
			System.out.println("无存档或无数据 loadCompleteMission");
		} else {
			for (int i = 0; i < (FinishedMission.length / 4); i++) {
				byte[] b = new byte[4];
				b[0] = (FinishedMission[i * 4 + 0]);
				b[1] = (FinishedMission[i * 4 + 1]);
				b[2] = (FinishedMission[i * 4 + 2]);
				b[3] = (FinishedMission[i * 4 + 3]);
				int missionId = Utility.bytesToInt(b);
				finishedMission.addElement(Integer.toString(missionId));
				System.out.println("已完成任务ID: " + missionId);
			}
		}
		return finishedMission;
	}

	// 初始化npc已完成的任务
	public void initNpcMission() {
		// Removes from every NPC on the current map each mission whose ID is in the player's
		// finished list.
		Vector topLayerObject = actorCharactor.getMap().getTopLayerObjects();
		for (int i = 0; i < topLayerObject.size(); i++) {
			GameObject object = (GameObject) (topLayerObject.elementAt(i));
			if (object.getCategory() == CATEGORY_NPC) {// 如果是npc
				for (int j = 0; j < object.getMission().size(); j++) {
					for (int n = 0; n < actorCharactor.getFinishedMissions()
							.size(); n++) {
						if (Integer.parseInt(actorCharactor
								.getFinishedMissions().elementAt(n).toString()) == object
								.getMissionID(j)) {
							// After a removal j steps back, so the mission shifted into slot j is checked.
							object.removeMission(j--);
							break;
						}
					}
				}
			}
		}

	}

	public void resetMap() {
		// Forgets every visited map, so the next load of any map counts as a first visit in
		// checkMapCleared.
		completeMapVector.removeAllElements();
	}

	private void clearMap() {
		// Releases the map's objects when a map exists, then asks for garbage collection.
		if (map != null) {
			map.clearMap();
		}
		System.gc();
	}

	public void hideNotify() {
		// Called when the canvas is hidden: music stops and the pause overlay shows. During play
		// the system menu opens, or, when the exit countdown runs, keys are cleared and the player
		// is set to idle instead.
		stopAllSound();
		showPause=true;
		if (GAME_SUBSTATE == 0) {
			if (Actor.isReadToGameResault) {
					Key.ClearKey();
					actorCharactor.setCurrentState(0);
			}
			else {
				setCurrentGameSubState(33);
			}
		}
	}

	/**
	 * Nothing happens on showing again; the pause overlay waits for FIRE in keyPressed_cus.
	 */
	public void showNotify() {
	}

	public void cheat() {
		// Marks every map as open and all four difficulty levels of every map as opened.
		for (int i = 0; i < actorCharactor.mapState.length; i++) {
			actorCharactor.mapState[i] = 1;
		}
		for (int i = 0; i < actorCharactor.mapLevel.length; i++) {
			for (int j = 0; j < 4; j++) {
				actorCharactor.mapLevel[i][j] = 1;
			}
		}
	}

	public void keyPressedNetworkConnention(int keyCode) {
	}

	public void keyPressedExit(int keyCode) {

		// notifyDestroyed ends the MIDlet without calling its destroyApp, so nothing is saved
		// here.
		midlet.notifyDestroyed();

	}

	public void keyPressedExit1(int keyCode) {
	}

	public void keyPressedExit2(int keyCode) {
	}

	public void keyPressedConformExit(int keyCode) {
	}

	public void drawExit1(Graphics g) {

	}

	public void drawExit2(Graphics g) {

	}

	public void drawConformExit(Graphics g) {

	}

	public void keyPressedMainMenuConform(int keyCode) {
		// Confirm acts on mainMenuIndex: 0 new game confirmation, 1 continue in town with saved
		// missions read at load, 2 help, 3 sound setting, 4 about, 5 exit.
		if (keyCode == FIRE || keyCode == KEY_NUM5 || keyCode == -6) {
			switch (mainMenuIndex) {
			case 0:
				setCurrentState(9);
				break;
            case 1:
                g_blnNewGame = false;
                resetMap();
                setMapToLoad("0_1");
                setCurrentState(3);
                break;
            case 2:
				setCurrentState(6);
				break;
			case 3:
				setCurrentState(5);
                break;
            case 4:
				setCurrentState(7);
				break;
			case 5:
				keyPressedExit(keyCode);
				break;
			}
		}
	}
}
