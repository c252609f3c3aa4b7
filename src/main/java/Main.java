import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;

public class Main extends GameCanvas implements Runnable, Variable{
	    private int STATE;

	    public static final int KEY_SOFT1 = -6;
	    public static final int KEY_SOFT2 = -7;
	    /**
	     * KEY_PAUSE and KEY_SOFT1 share -6, and KEY_RESUME and KEY_SOFT2 share -7. Both names of a
	     * pair cannot appear as separate cases in one switch.
	     */
	    public static final int KEY_PAUSE = -6;
	    public static final int KEY_RESUME = -7;

	    private long LoadingTime = -1;      // 加载进度使用
	    private String errorInfo = "";

	    public static String g_strMapToLoad = "0_1.m";
	    
	    public static int nSound = 0; 
	    
	    private Map map = null;
	    
	    private ActorPlayer actorCharactor = null;
	    /**
	     * Vector(0, 1) starts empty and grows by one element at a time, so every add past capacity
	     * reallocates.
	     */
	    private Vector completeMapVector = new Vector(0,1);

	    Thread thread = new Thread(this);
	    Midlet midlet = null;                 // 父应用


	    public long lastTime = 0;            // 记录上次循环时间
	    public long currentTime = 0;         // 记录当前循环时间
	    public int loadingProgress = 0;
	    /**
	     * The loop period in milliseconds, so 80 ms is about 12.5 frames per second.
	     */
	    public static int TIME_PER_FRAME = 80;
	    public static Vector itemAllVector = new Vector(0, 1);

	    private Image[] imgItemIconSmall = null;
	    private Image[] imgItemIconBig = null;
	    private Image[] imgMissionItemIcon = null;

	    private static final String UI_ITEM_ICON_SMALL = "/item_icon_small.dat";
	    private static final String UI_ITEM_ICON_BIG = "/item_icon_big.dat";
	    private static final String UI_MISSION_ITEM_ICON = "/missionitem.dat";

	    public static Vector equipAllVector = new Vector(0, 1);
	    public Vector loadFinishedMissions = new Vector(0, 1);
	    public static Vector missionAllVector = new Vector(0, 1);

	    private Image[] imgLogo          = null;
	    private int logoShowTime = 0;
	    /**
	     * Each logo stays on screen for 2000 ms.
	     */
	    private final int SHOW_TIME_PER_LOGO = 2000;
	    private Image imgInfoEquip = null;
	    private Image imageAbout = null;
	    private Image[] imgGameStateUI = null;
	    private Image imgExtraFrame = null;
	    private Image imgSmallNumber = null;
	    public static Image imgLargeNumber = null;
	    public static Image imgComboNumber = null;

	    private Image[] imgTaklFrame = null;
	    private Image imgTransBG = null;
	    private Image[] imgNpcMenuFrame = null;
	    private Image imgNPC = null;
	    private Image imgLineSelection = null;
	    private Image imgBagBlock = null;
	    private Image imgBar = null;

	    private Image[] imgSkillBlock = null;
	    private Image[] imgSkillIcon = null;
	    public static Image imgRedNumber = null;

	    private Image imgBagSelect = null;
	    private Image[] imgItemKey = null;

	    private Image moneyBox = null;
	    private Image imgSkillIconBigAll = null;
	    private final int imgSkillIconBig_w = 28;
	    private final int imgSkillIconBig_h = 28;

	    private Image worldamp_arrow = null;

	    public static Image imgHit = null;
	    
	    private Image[] imgMainMenu = null;
	    
	    private String gameResult_Level = null;
	    

	    private AnimationLoader gameUIanimation = new AnimationLoader();
	    private AnimationLoader gameUiTitle = new AnimationLoader();
	    
	    public ImageLoader imageLoader = new ImageLoader();

	    public static final Font Font_Large = Font.getFont(Font.FACE_SYSTEM,
	                    Font.STYLE_PLAIN, Font.SIZE_LARGE);
	    public static final Font Font_Small = Font.getFont(Font.FACE_SYSTEM,
	                    Font.STYLE_PLAIN, Font.SIZE_SMALL);
	    /**
	     * One CJK glyph sets the width unit used for soft-key hit areas and layout.
	     */
	    public static final int FontWidth = Font_Small.stringWidth("好");
	    /**
	     * FontHeight adds 2 pixels of line spacing. FontHeightTrue is the bare font height, and
	     * FontHeightMenu adds 4 pixels.
	     */
	    public static final int FontHeight = Main.Font_Small.getHeight() + 2;
	    public static final int FontHeightTrue = Main.Font_Small.getHeight();
	    public static final int FontHeightMenu = Main.Font_Small.getHeight() + 4;
	    public static final int FontBorderBig = 10;
	    public static final int FontBorderSmall = 5;
	    public static final int COLOR_MENU_BG = 0x898989;
	    public static final int COLOR_MENU_NORMAL = 0x201D1D;
	    public static final int COLOR_MENU_SELECT = 0xFFFFFF;
	    public static final int COLOR_CONFIRM_BG = 0x464646;
	    /**
	     * Six frame colours; the first entry is black.
	     */
	    public static final int[] COLOR_COMMAND_FRAME = { 0x00000000,
	                    0x969583, 0x4A422F, 0xD3BCA2, 0x9A7D59, 0xFDE6BD };
	    public GameObject ObjectNPC = null;

	    public int GAME_SUBSTATE = 0;
	    public int NpcMenuIndex = 0;

	    private Vector NPC_AbilityVector = new Vector(0, 1);
	    // 功能菜刀是否可用
	    private int g_commandLeft = -1;
	    private int g_commandRight = -1;
	    private final int UI_X_OFFSET = 15;

	    private int missionSelectionIndex = 0;
	    private int maxMissionPerPage = 6;
	    private int missionPointer = 0;

	    private int skillPointer = 0;
	    private int skillIndex = 0;
	    private int maxSkillPerPage = 6;
	    private int skillSelectionIndex = 0;
	    private int skillKeySelectIndex = 0;
	    private boolean isPrimerySkill = true;

	    private int missionIndex = 0;
	    private int pauseMenuIndex = 0;

	    private String[] conversationText = null;
	    private final int conversationLinePerPage = 2;
	    private int conversationIndex = 0;

	    private Vector currentNpcMissionIDVector = new Vector(0, 1);
	    private Vector currentPlayerMissionIDVector = new Vector(0, 1);
	    private boolean g_blnNewGame = false;

	    private int equipPointerX = 0;

	    private int bagPointerX = 0;
	    private int bagPointerY = 0;

	    private int focusInBag = -1;
	    private final int bag_equip = 0;
	    private final int bag_item = 1;
	    private final int bag_mission = 2;

	    /**
	     * worldMap_Frame_Name, Map_Name and Map_Level_Str all have 9 entries and are read by the
	     * same map index, so they must keep the same length.
	     */
	    public String[] worldMap_Frame_Name = new String[] { "3_7", "3_7", "3_7",
	                    "3_7", "3_7", "4_2", "4_2", "4_2", "4_2" };
	    private String[] Map_Name = new String[] { "洛兰深处", "雷鸣废墟", "幽暗密林",
	                    "密林深处", "格拉卡", "城主宫殿", "悬空城", "黑暗走廊", "火龙之塔" };
	    private String[] Map_Level = new String[] { "普通级", "冒险级", "勇士级",
	                    "王者级" };
	    private String[] Map_Level_Str = new String[] { "Lv.1-5", "Lv.10-15",
	                    "Lv.4-10", "Lv.8-12", "Lv.18-20", "Lv.29-30", "Lv.20-24",
	                    "Lv.25-28", "Lv.15-18" };
	    private Vector properWorldMap = new Vector(0, 1);
	    public int properWorldMapIndex = 0;
	    private Vector lastFinishedMissionRewardItem = new Vector(0, 1);

	    private boolean g_blnSale = false;
	    private MissionItem MissionItemToSale = null;
	    private Equipment EquipmentToSale = null;
	    private Item ItemToSale = null;
	    private Vector shopItem = new Vector(0, 1);
	    private String strMessage = "";
	    private boolean g_blnShowMessage = false;
	    private int systemMenuIndex = 0;
	    private int mainMenuIndex = 0;

	    private String[] str_helpContent = { "基本操作", "任务说明", "物品装备", "怪物说明",
	                    "细节说明" };
	    private int helpIndex = 0;
	    /**
	     * Lines of help text are joined with '|'.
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
	    private final String[] str_sound = { "声音开", "声音关" };
	    private final String[] str_menu = { "继续游戏", "游戏帮助","游戏设置","返回城镇", "保存游戏", 
	                    "返回主菜单"};
	    private final String[] str_menu_pause = {"技能", "个人", "背包", "任务", "菜单"};
	    private final String[] str_command = { "返回", "装备", "查看", "背包", "放弃",
	                    "接受", "完成", "确定", "卸下", "出售", "购买", "学习", "操作", "丢掉",
	                    "是", "否" };
	    private int title_index = 0;
	    private final String[] str_skill_title = { "主动技能", "被动技能" };
	    private final String[] str_bag_title = { "装备", "消耗", "任务" };
	    private final String[] str_mission_title = { "主线任务", "支线任务", "公共任务" };
	    private final String[] str_mission_title_short = { "主线", "支线", "公共" };
	    private final boolean isPause = false;
	    public static boolean support_touch = true;

	    public static boolean cheatForTest = false;
	    public static boolean showTip = false;
	    public static String showTipStr = "";

	    public static int BAG_ROW_COUNT = 5;
	    public static int BAG_COL_COUNT = 5;
	    public static final int frameBagY = 97;
	    public static int frameBagX = 42;
	    private Equipment equipAll = null;
	    public static final int FRAME_TEXT_Y = 76;
	    public static int frame_text_h = 0;
	    public static final int frameTitleY = 55;
	    public static final int frame_h = 40;
	    public static final int title_y = 78;

	    // 拖到菜单
	    public boolean show_drop_menu = false;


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
	     * Instance fields initialise in textual order, and FontWidth is not a compile-time
	     * constant. KEY_SCREEN_POS and the POINTERKEY fields must therefore stay above this table,
	     * or it would read null or zero. Each row holds x, y, width, height and key code. Only the
	     * two soft-key rows are copied; the right-hand keypad here sits at x 205 instead of 285.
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
	     * 12 key codes in keypad rows *0#, 123, 456, 789, matching the 12 entries of E62_key.
	     */
	    public static final int[] _key = {
	        KEY_STAR, KEY_NUM0, KEY_POUND,
	        KEY_NUM1, KEY_NUM2, KEY_NUM3,
	        KEY_NUM4, KEY_NUM5, KEY_NUM6,
	        KEY_NUM7, KEY_NUM8, KEY_NUM9
	};
	    private SmsInfoBox infoBox = new SmsInfoBox(Main.Font_Small);
	    /**
	     * -1 means no mission is recorded, here and in deliveryMission.
	     */
	    private int talkMission = -1;					// 记录触发剧情的任务ID
	    private int deliveryMission = -1;				// 记录做完剧情的任务ID

	    public boolean worldMapTitle = true;

	    public static final String SOUND_TYPE = "audio/midi";
	    public static final String SOUND_FILE_NAME_EXTENSION = ".mid";
	    public Player g_soundArray = null;
	    public boolean showPause = false;

	    /**
	     * super(false) keeps the normal keyPressed/keyReleased callbacks alive instead of
	     * suppressing them in favour of getKeyStates polling. initCheat needs midlet to be set
	     * first. initSize overwrites the static bag and page sizes, so it must run before the game
	     * thread starts reading them. support_touch always ends false once construction finishes,
	     * whatever its initial value.
	     */
	    Main(Midlet midlet, int startState) {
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
	     * Only the exact app property value "true" turns on cheatForTest. When the property is
	     * absent, getAppProperty returns null and equals throws; the catch turns that into false.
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
	    public void initSize() {
	        int h = 200;
	        // Rows that fit in a 200-pixel-high panel after the title line and a 55-pixel header,
	        // at 30 pixels per row. With FontHeight 18 this gives (200 - 18 - 55) / 30 = 127 / 30
	        // = 4 rows per page.
	        maxSkillPerPage = (h - FontHeight - 55) / 30;
	        maxMissionPerPage = maxSkillPerPage;
	        // 3 x 7 gives 21 bag slots. These values replace the static defaults of 5 x 5 and the
	        // frameBagX of 42.
	        BAG_ROW_COUNT = 3;
	        BAG_COL_COUNT = 7;
	        frameBagX = 43;
	    }

	    public void loadLogo() {
	        imgLogo = imageLoader.CreatPngArray("/logo.dat");
	    }

	    /**
	     * Needs loadLogo to have run first. A second call without reloading throws
	     * NullPointerException because imgLogo is already null.
	     */
	    public void releaseLogo() {
	        for (int i = 0; i < imgLogo.length; i++) {
	            imgLogo[i] = null;
	        }
	        imgLogo = null;
	        // Only a hint to the VM, made after the logo images lose their last references here.
	        System.gc();
	    }

	}
