/**广义变量接口*/
public interface Variable{

	
	
/*****************************************************************************************/
	/*************************************静态公有变量开始*********************************/
	/*****************************************************************************************/
	
	//音乐变量
	public static final int SOUND_ON                                      = 0;
	/**
	 * Pairs with SOUND_ON, and only 0 and 1 are defined for sound. Every field in this interface
	 * is implicitly public static final, so a class that implements Variable can use these names
	 * without qualification. Each one is a compile-time constant, so javac copies its value into
	 * every class that uses it. After changing a value here, recompile all users, or they keep the
	 * old number.
	 */
	public static final int SOUND_OFF                                     = 1;
	
	//游戏主状态
	public static final int STATE_LOGO                                    = 0;
	/**
	 * Top-level screen states run from 0 to 12 with no gaps, one int per screen. A new state
	 * should take 13, because two states with the same number could not be told apart by value.
	 */
	public static final int STATE_MAIN_MENU							      = 1;
	public static final int STATE_GAME                                    = 2;
	public static final int STATE_LOADING_MAP                             = 3;
	public static final int STATE_TITLE                                   = 4;
	public static final int STATE_SETTING                                 = 5;		
	public static final int STATE_HELP                                    = 6;		
	public static final int STATE_ABOUT                                   = 7;		
	public static final int STATE_HELP_CONTENT                            = 8;		
	public static final int STATE_COMFORM_NEW_GAME                        = 9;		
	public static final int STATE_EXIT1                                   = 10;			//退出游戏状态 (关闭声音)
	public static final int STATE_EXIT2                                   = 11;         //退出游戏状态 (无法关闭声音)
	public static final int STATE_CONFORM_EXIT                            = 12;         //确认是否退出游戏
	
	/**
	 * G_PLUS_STATE holds 4 and FIRST_STATE holds 0. These are the same numbers as STATE_TITLE and
	 * STATE_LOGO, so comparing against either name of a pair gives the same result.
	 */
	public static final int G_PLUS_STATE                                  = 4;
	public static final int FIRST_STATE                                   = 0;
	

	//角色动作 常量
	public static final int PLAYER_ACTION_STAND_RIGHT				      = 0;
	/**
	 * Right-facing player actions take 0 to 12. Each left-facing action is exactly 13 higher,
	 * which is PLAYER_COMMON_ACRION_COUNT_ONE_DIRECTION. For example, MOVE_RIGHT 1 pairs with
	 * MOVE_LEFT 14, and ATTACK_DEMON_SKILL_RIGHT 12 pairs with 25. Facing can therefore be flipped
	 * by adding or subtracting 13.
	 */
	public static final int PLAYER_ACTION_MOVE_RIGHT                      = 1;
	public static final int PLAYER_ACTION_ATTACK1_RIGHT                   = 2;
	public static final int PLAYER_ACTION_ATTACK2_RIGHT				      = 3;
	public static final int PLAYER_ACTION_ATTACK3_RIGHT                   = 4;     

	/**
	 * Damage, die and stand-up (5 to 7) follow the three attack slots. The order inside the right
	 * block must match the order inside the left block, or the offset of 13 pairs the wrong
	 * actions.
	 */
	public static final int PLAYER_ACTION_DAMAGE_RIGHT                    = 5;
	public static final int PLAYER_ACTION_DIE_RIGHT						  = 6;
	public static final int PLAYER_ACTION_STANDUP_RIGHT					  = 7;

	/**
	 * Counterattack and the four skill attacks fill 8 to 12. This ends the right block one below
	 * the first left value, 13.
	 */
	public static final int PLAYER_ACTION_COUNTERATTACK_RIGHT		      = 8;
	public static final int PLAYER_ACTION_ATTACK2_SKILL_RIGHT             = 9;
	public static final int PLAYER_ACTION_ATTACK3_SKILL_RIGHT             = 10;
	public static final int PLAYER_ACTION_ATTACK_CROSS_SKILL_RIGHT        = 11;
	public static final int PLAYER_ACTION_ATTACK_DEMON_SKILL_RIGHT        = 12;


	/**
	 * The left-facing block runs from 13 to 25 and repeats the right block's order exactly.
	 */
	public static final int PLAYER_ACTION_STAND_LEFT                      = 13;
	public static final int PLAYER_ACTION_MOVE_LEFT                       = 14;
	public static final int PLAYER_ACTION_ATTACK1_LEFT                    = 15;
	public static final int PLAYER_ACTION_ATTACK2_LEFT			          = 16;
	public static final int PLAYER_ACTION_ATTACK3_LEFT                    = 17;

	public static final int PLAYER_ACTION_DAMAGE_LEFT 			          = 18;
	public static final int PLAYER_ACTION_DIE_LEFT                        = 19;
	public static final int PLAYER_ACTION_STANDUP_LEFT				      = 20;

	public static final int PLAYER_ACTION_COUNTERATTACK_LEFT			  = 21;
	public static final int PLAYER_ACTION_ATTACK2_SKILL_LEFT              = 22;
	public static final int PLAYER_ACTION_ATTACK3_SKILL_LEFT              = 23;
	public static final int PLAYER_ACTION_ATTACK_CROSS_SKILL_LEFT         = 24;
	public static final int PLAYER_ACTION_ATTACK_DEMON_SKILL_LEFT         = 25;

	/**
	 * The total of 26 is twice the one-direction count of 13 and one more than the highest action,
	 * 25. It can therefore serve as the length of an array indexed by action. Adding an action
	 * means raising both counts and shifting every left-facing value.
	 */
	public static final int PLAYER_COMMON_ACRION_COUNT                    = 26;
	public static final int PLAYER_COMMON_ACRION_COUNT_ONE_DIRECTION      = 13;

	//怪物动作 常量
	public static final int MONSTER_ACTION_STAND_RIGHT		              = 0;
	/**
	 * Monster actions use the same two-block layout with 12 per side: right-facing 0 to 11 and
	 * left-facing 12 to 23. For example, ATTACK2_RIGHT 3 plus 12 gives ATTACK2_LEFT 15.
	 */
	public static final int MONSTER_ACTION_MOVE_RIGHT	                  = 1;
	public static final int MONSTER_ACTION_ATTACK1_RIGHT                  = 2;
	public static final int MONSTER_ACTION_ATTACK2_RIGHT                  = 3;
	public static final int MONSTER_ACTION_ATTACK3_RIGHT                  = 4;

	public static final int MONSTER_ACTION_DAMAGE_RIGHT                   = 5;
	public static final int MONSTER_ACTION_DIE_RIGHT                      = 6;
	public static final int MONSTER_ACTION_STANDUP_RIGHT			      = 7;

	/**
	 * In place of the player's counterattack and skill slots, monsters have three extra damage
	 * actions and a second stand-up. Player and monster action numbers mean the same thing only
	 * for right-facing 0 to 7.
	 */
	public static final int MONSTER_ACTION_DAMAGE_01_RIGHT				  = 8;
	public static final int MONSTER_ACTION_DAMAGE_02_RIGHT                = 9;
	public static final int MONSTER_ACTION_DAMAGE_03_RIGHT                = 10;
	public static final int MONSTER_ACTION_STANDUP_02_RIGHT               = 11;


	/**
	 * The left block (12 to 23) repeats the right block's order, shifted up by 12.
	 */
	public static final int MONSTER_ACTION_STAND_LEFT                     = 12;
	public static final int MONSTER_ACTION_MOVE_LEFT                      = 13;
	public static final int MONSTER_ACTION_ATTACK1_LEFT                   = 14;
	public static final int MONSTER_ACTION_ATTACK2_LEFT                   = 15;
	public static final int MONSTER_ACTION_ATTACK3_LEFT				      = 16;

	public static final int MONSTER_ACTION_DAMAGE_LEFT                    = 17;
	public static final int MONSTER_ACTION_DIE_LEFT                       = 18;
	public static final int MONSTER_ACTION_STANDUP_LEFT                   = 19;

	public static final int MONSTER_ACTION_DAMAGE_01_LEFT				  = 20;
	public static final int MONSTER_ACTION_DAMAGE_02_LEFT				  = 21;
	public static final int MONSTER_ACTION_DAMAGE_03_LEFT				  = 22;
	public static final int MONSTER_ACTION_STANDUP_02_LEFT                = 23;

	/**
	 * 24 is 2 × 12 and one more than MONSTER_ACTION_STANDUP_02_LEFT (23), so it fits as the length
	 * of an array covering every monster action.
	 */
	public static final int MONSTER_COMMON_ACRION_COUNT                   = 24;
	public static final int MONSTER_COMMON_ACRION_COUNT_ONE_DIRECTION     = 12;
	
	
	//常见UI相关
	public static final int SCREEN_WIDTH                                  = 320;
	public static final int SCREEN_HEIGHT                                 = 240;
	/**
	 * The upper bound is derived as 240 - 45 = 195, so it moves if SCREEN_HEIGHT changes. The
	 * lower bound stays a fixed 10, which leaves a band 185 high between the two.
	 */
	public static final int SCREEN_UPBOUND                                = SCREEN_HEIGHT - 45;
	public static final int SCREEN_DOWNBOUND                              = 10;
	
	//属性类型
	public static final int PROPERTY_LEVEL                                = 0;                 
    /**
     * Property indices run from 0 to 12 with no gaps, in the order they are declared.
     */
    public static final int PROPERTY_HEALTH                               = 1; 
    public static final int PROPERTY_MAGIC                                = 2;	
    public static final int PROPERTY_STRENGTH                             = 3;  
    public static final int PROPERTY_INTEL                                = 4; 
    public static final int PROPERTY_EXP                                  = 5;
    public static final int PROPERTY_PHYSICS_ATTACK                       = 6;	
    public static final int PROPERTY_PHYSICS_DEFENCE                      = 7;  
    public static final int PROPERTY_MAGIC_ATTACK                         = 8;
    public static final int PROPERTY_MAGIC_DEFENCE                        = 9;
    public static final int PROPERTY_MONEY                                = 10;
    public static final int PROPERTY_FAR_WEAPON                           = 11;
    public static final int PROPERTY_NAME                                 = 12;
    /**
     * 13 is one more than PROPERTY_NAME (12), so it fits as the length of a table indexed by the
     * property values.
     */
    public static final int PROPERTY_COUNT                                = 13;
    
    //物品类型
    public static final int CATEGORY_STONE                                = 1;
    
    /**
     * Category codes are sparse: 1, 3, 4, 6, 7, 14 to 17, 19, 21 to 23 and 100 to 102. They are
     * identifiers to compare, not a dense range for indexing an array. CATEGORY_WHITE_WEAPON (7)
     * is declared out of numeric order.
     */
    public static final int CATEGORY_TRANS                                = 3;
    public static final int CATEGORY_MAIN_CHARACTOR                       = 4;
    public static final int CATEGORY_MONSTER                              = 6;
    public static final int CATEGORY_MONSTER_CAPTAIN                      = 14;
    public static final int CATEGORY_MONSTER_BOSS                         = 15;
    public static final int CATEGORY_MONSTER_FAR_WEAPON                   = 16;
    /**
     * This group of 100 to 102 sits well above the others, and no code declared here uses 24 to
     * 99.
     */
    public static final int CATEGORY_STONE_SWORD_DOWN                     = 100;
    public static final int CATEGORY_STONE_SWORD_UP				          = 101;
    public static final int CATEGORY_EFFECT_THUNDER						  = 102;
    public static final int CATEGORY_WHITE_WEAPON                         = 7;
    
    /**
     * These codes leave 18 and 20 unassigned. A new category must avoid every value already
     * listed, because two kinds with the same code would compare equal.
     */
    public static final int CATEGORY_NPC                                  = 17;
    public static final int CATEGORY_ITEM                                 = 19;
    public static final int CATEGORY_EQUIP                                = 21;
    public static final int CATEGORY_MISSION_ITEM                         = 22;
    public static final int CATEGORY_ROADBLOCK                            = 23;
    
    //障碍物序号
    public static final int ROADBLOCK_BOX                                 = 229;
    /**
     * Roadblock numbers are individual identifiers, not a range. 231 and 233 to 236 have no name
     * here.
     */
    public static final int ROADBLOCK_CASK                                = 230;
    public static final int ROADBLOCK_BOX_PILLAR                          = 232;
    public static final int ROADBLOCK_BOX_GRASS_1                         = 237;
    public static final int ROADBLOCK_BOX_GRASS_2                         = 238;

    
    //物体属性常数
    public static final int PROPERTY_GATE_TRANS_TO                        = 0;
    /**
     * These reuse the numbers 0 and 1 from PROPERTY_LEVEL and PROPERTY_HEALTH, so only the name
     * shows which set of indices is meant.
     */
    public static final int PROPERTY_GATE_TRANS_STATE					  = 1;
    
    
    //门的类型
    public static final int DOOR_NORMAL                                   = 0;
    public static final int DOOR_BOSS                                     = 1;
    
    //门的状态值
    
    public static final int DOOR_OPEN_BLUE_RIGHT                          = 0;
    /**
     * Door states come in blocks of three per side, in the order blue open, red open, closed. The
     * blocks start at 0 for right, 3 for left, 6 for up and 9 for down. So state = side × 3 +
     * kind; for example, DOOR_OPEN_RED_UP is 2 × 3 + 1 = 7. state % 3 gives the kind, and state /
     * 3 gives the side.
     */
    public static final int DOOR_OPEN_RED_RIGHT                           = 1;
    public static final int DOOR_CLOSE_RIGHT                              = 2;
    public static final int DOOR_OPEN_BLUE_LEFT                           = 3;
    public static final int DOOR_OPEN_RED_LEFT                            = 4;
    public static final int DOOR_CLOSE_LEFT                               = 5;
    public static final int DOOR_OPEN_BLUE_UP                             = 6;
    public static final int DOOR_OPEN_RED_UP                              = 7;
    public static final int DOOR_CLOSE_UP                                 = 8;
    public static final int DOOR_OPEN_BLUE_DOWN                           = 9;
    public static final int DOOR_OPEN_RED_DOWN                            = 10;
    public static final int DOOR_CLOSE_DOWN                               = 11;
    
    //怪物视野距离
    public static final int MONSTER_VIEW_DISTANCE                         = 300;
	
	
    //游戏内状态
	public static final int STATE_GAME_PLAY                               = 0;
	/**
	 * In-game states run from 0 to 44 with no gaps. They reuse numbers the top-level states also
	 * use: for example, 3 is both STATE_LOADING_MAP and STATE_GAME_NPC_MENU. The two sets can only
	 * be told apart by the variable that holds them.
	 */
	public static final int STATE_GAME_PLAYERINFO                         = 1;
	public static final int STATE_GAME_CONVERSATION                       = 2;
	public static final int STATE_GAME_NPC_MENU                           = 3;
	public static final int STATE_GAME_NPC_MISSION                        = 4;
	public static final int STATE_GAME_LEARN                              = 5;
	public static final int STATE_GAME_SKILL_LEARN_DETAIL_1               = 6;
	public static final int STATE_GAME_SKILL_LEARN_DETAIL_2               = 7;
	public static final int STATE_GAME_SHOP                               = 8;
	public static final int STATE_GAME_REPAIRE                            = 9;
	public static final int STATE_GAME_SKILL                              = 10;
	public static final int STATE_GAME_SKILL_DETAIL_1                     = 11;
	public static final int STATE_GAME_SKILL_DETAIL_2                     = 12;
	public static final int STATE_GAME_PLAYER_MISSION                     = 13;
	public static final int STATE_GAME_NPC_MISSION_DETAIL                 = 14;
	public static final int STATE_GAME_PLAYER_MISSION_DETAIL              = 15;
	public static final int STATE_GAME_TAKE_MISSION                       = 16;
	public static final int STATE_GAME_DROP_MISSION                       = 17;
	public static final int STATE_GAME_PAUSE_MENU                         = 18;
	public static final int STATE_GAME_PLAYER_BAG                         = 19;
	public static final int STATE_GAME_GAME_RESAULT                       = 20;
	public static final int STATE_GAME_PLAYER_BAG_ITEM_DETAIL             = 21;
	public static final int STATE_GAME_PLAYER_BAG_EQUIP_DETAIL            = 22;
	public static final int STATE_GAME_PLAYER_BAG_MISSION_ITEM_DETAIL     = 23;
	public static final int STATE_GAME_PLAYER_EQUIP_DETAIL                = 24;
	public static final int STATE_GAME_MISSION_FINISH                     = 25;
	public static final int STATE_GAME_COMFORM_EQUIPMENT_SALE             = 26;
	public static final int STATE_GAME_COMFORM_ITEM_SALE                  = 27;
	public static final int STATE_GAME_SHOP_EQUIP_DETAIL                  = 28;
	public static final int STATE_GAME_SHOP_ITEM_DETAIL                   = 29;
	public static final int STATE_GAME_COMFORM_EQUIPMENT_BUY              = 30;
	public static final int STATE_GAME_COMFORM_ITEM_BUY                   = 31;
	public static final int STATE_GAME_COMFORM_REPLACE_EQUIPMENT          = 32;
	public static final int STATE_GAME_SYSTEM_MENU                        = 33;		
	public static final int STATE_GAME_WORLD_MAP                          = 34;
	/**
	 * Despite lacking the STATE_GAME_ prefix, this value (35) belongs to the in-game range. It
	 * does not extend the top-level states.
	 */
	public static final int STATE_LOADING_WORLD_MAP                       = 35;
	public static final int STATE_GAME_PLAYER_DEAD_MENU_1                 = 36;
	public static final int STATE_GAME_PLAYER_DEAD_MENU_2				  = 37;
	public static final int STATE_GAME_HELP                               = 38;
	public static final int STATE_GAME_SETTING                            = 39;
	public static final int STATE_GAME_HELP_CONTENT                       = 40;
	public static final int STATE_GAME_LOADING_GAMERESAULT                = 41;
	public static final int STATE_GAME_SAVE                               = 42;
	public static final int STATE_GAME_COMFORM_SKILL_LEARN				  = 43;
	/**
	 * The highest in-game state, so the next one added would take 45.
	 */
	public static final int STATE_GAME_COMFORM_MISSION_ITEM_SALE          = 44;
	
	//NPC数据常数
	public static final int NPC_NAME                                      = 0;
	/**
	 * NPC data slots run from 0 to 7. NPC_CHAT_2 and NPC_CHAT_3 come after the service slots
	 * rather than next to NPC_CHAT, so NPC_BUY through NPC_SKILL keep their numbers 2 to 5.
	 */
	public static final int NPC_CHAT                                      = 1;
	public static final int NPC_BUY                                       = 2;
	public static final int NPC_SALE                                      = 3;
	public static final int NPC_REPARE                                    = 4;
	public static final int NPC_SKILL                                     = 5;
	public static final int NPC_CHAT_2                                    = 6;
	public static final int NPC_CHAT_3                                    = 7;
	
	//NPC任务相关数据
	public static final int NPC_NO_MISSION                                = 0; //npc无任务
	public static final int NPC_HAS_MISSION                               = 1; //npc有任务
	
	
	/**
	 * Mission data fields run from 0 to 20, which makes 21 fields. No count constant exists for
	 * them, so a table indexed by these fields needs a length of 21, written out by hand.
	 */
	public static final int MISSION_START_CHAT                            = 0; 
	public static final int MISSION_TAKEN_CHAT                            = 1;
	public static final int MISSION_FINISH_CHAT                           = 2;
	public static final int MISSION_EXP                                   = 3;
	public static final int MISSION_MONEY                                 = 4;
	public static final int MISSION_REWARD                                = 5;
	public static final int MISSION_DISCREAPTION                          = 6;
	public static final int MISSION_REPEATABLE                            = 7;
	public static final int MISSION_KILLMONSTER                           = 8;
	public static final int MISSION_KILLMONSTER_QUANTITY                  = 9;
	public static final int MISSION_LEVEL                                 = 10;
	public static final int MISSION_TYPE                                  = 11;
	public static final int MISSION_TARGET_NPC                            = 12;
	public static final int MISSION_PASS_MAP                              = 13;
	public static final int MISSION_CATEGORY                              = 14;
	public static final int MISSION_HIT_COUNT                             = 15;
	public static final int MISSION_COMBO_COUNT                           = 16;
	public static final int MISSION_DEVLIVERY_ITEM                        = 17;
	public static final int MISSION_DEPEND                                = 18;
	public static final int MISSION_ITEM_COUNT                            = 19;
	public static final int MISSION_MAP_LEVEL                             = 20;
	
	/**
	 * MISSION_PRIMERY holds the same 0 as MISSION_TYPE_PRIMERY_MISSION further down, so comparing
	 * against either gives the same result.
	 */
	public static final int MISSION_PRIMERY                               = 0; // 主线任务
	public static final int MISSION_SECONERY                              = 1; // 支线任务
	public static final int MISSION_OTHER                                 = 2; // 其他任务

	/**
	 * Mission categories run from 0 to 5 with no gaps.
	 */
	public static final int MISSION_CATEGORY_KILL_MONSTER                 = 0; //杀怪任务
	public static final int MISSION_CATEGORY_TALK                         = 1; //对话任务
	public static final int MISSION_CATEGORY_DELIVERY                     = 2; //购物任务
	public static final int MISSION_CATEGORY_HIT                          = 3; //打击命中任务
	public static final int MISSION_CATEGORY_COMBO                        = 4; //COMBO 任务
	public static final int MISSION_CATEGORY_GET_MISSION_ITEM             = 5; //GET MISSION ITEM
	
	// 角色面板相关
	public static final int UI_PLAYERINFO                                 = 2;
	/**
	 * The panel ids cover 0 to 6 exactly once, but they are declared out of numeric order. Their
	 * position in this list says nothing about their values, and the next free id is 7.
	 */
	public static final int UI_BAG                                        = 3; // 背包
	public static final int UI_DETIAL                                     = 0;
	public static final int UI_MISSION                                    = 5; // 任务
	public static final int UI_SKILL                                      = 4;
	public static final int UI_NPC_SHOP                                   = 1;
	public static final int UI_DETIAL_SCORE                               = 6;

	/**
	 * COMMAND_NULL is -1, below the 0 to 15 used by real commands, so it can mark "no command"
	 * without clashing with one. The real commands run from 0 to 15 with no gaps.
	 */
	public static final int COMMAND_NULL                                  = -1;
	public static final int COMMAND_BACK                                  = 0;
	public static final int COMMAND_EQUIPT                                = 1;
	public static final int COMMAND_INFO                                  = 2;
	public static final int COMMAND_BAG                                   = 3;
	public static final int COMMAND_DROP                                  = 4;
	public static final int COMMAND_ACCEPT                                = 5;
	public static final int COMMAND_COMPLETE                              = 6;
	public static final int COMMAND_OK                                    = 7;
	public static final int COMMAND_REMOVE                                = 8;
	public static final int COMMAND_SALE                                  = 9;
	public static final int COMMAND_BUY                                   = 10;
	public static final int COMMAND_LEARN                                 = 11;
	public static final int COMMAND_DROP_MENU                             = 12;
	public static final int COMMAND_DROP_ITEM                             = 13;
	public static final int COMMAND_YES                                   = 14;
	public static final int COMMAND_NO                                    = 15;
	
	
	// 常量 SKILL
	public static final int SKILL_ACTION_ID                               = 0;
	/**
	 * Skill entry fields take 0 to 2.
	 */
	public static final int SKILL_ACTION_NAME                             = 1;
	public static final int SKILL_ACTION_DESCRIPTION                      = 2;  
	


	/**
	 * 4 active plus 5 passive makes 9 skills. SKILL_GROOVE_COUNT below matches the active count of
	 * 4.
	 */
	public static final int SKILL_COUNT_INITIATIVE                        = 4;  //主动
	public static final int SKILL_COUNT_PASSIVITY                         = 5;  //被动
	
	public static final int SKILL_GROOVE_COUNT                  = 4;

	// 任务类型
	public static final int MISSION_TYPE_PRIMERY_MISSION        = 0;

	// 音乐声音部分
	public static final byte SOUND_WESTCOAST                    = 0;   
	/**
	 * Sound ids are bytes, so every value must fit in -128 to 127; a literal such as 128 would not
	 * compile here without a cast. Music uses 0 and 1, player cues use 80 to 91, a death cue uses
	 * 101, and 50 and 51 follow further down.
	 */
	public static final byte SOUND_BATTLE_0                     = 1;
	
	public static final byte SOUND_PLAYER_ATTACK                = 80;
	public static final byte SOUND_PLAY_HIT_1                   = 81;
	public static final byte SOUND_PLAYER_RUN                   = 82;
	public static final byte SOUND_PLAYER_COUNTER_ATTACK        = 83;
	public static final byte SOUND_PLAY_HIT_2                   = 84;
	public static final byte SOUND_PLAY_HIT_3                   = 85;
	public static final byte SOUND_PLAY_HIT_4                   = 86;
	public static final byte SOUND_PLAY_STONE                   = 87;
	public static final byte SOUND_PLAY_STONE2                  = 88;
	public static final byte SOUND_PLAYER_ATTACK2               = 89;
	public static final byte SOUND_PLAYER_ATTACK3               = 90;
	public static final byte SOUND_PLAYER_ATTACK4               = 91;
	
	public static final byte SOUND_GBL_DIE                      = 101;
	    
	public static final byte SOUND_MISSION_COMPLETE             = 50;
	public static final byte SOUND_EQUIPT                       = 51;
	
	/**
	 * Three item slots and six equipment slots.
	 */
	public static final int ITEM_GROOVE_COUNT                   = 3;
	public static final int EQUIP_GROOVE_COUNT                  = 6;
	
	/**
	 * Levels are bounded at 1 and 30, which is 30 levels if both ends are inclusive.
	 */
	public static final int PLAYER_MAX_LEVEL                    = 30;
	public static final int PLAYER_MIN_LEVEL                    = 1;

	/**
	 * Here direction is 0 for left, 1 for right, 2 for top and 3 for bottom. The door state blocks
	 * put right before left, so a value here is not the same as a door side index.
	 */
	public final static int FROMLEFT = 0;
	public final static int FROMRIGHT = 1;
	public final static int FROMTOP = 2;
	public final static int FROMBOTTOM = 3;
	
	// 颜色
	public static final int COLOR_BLACK                         = 0x000000;
	/**
	 * Colours are 24-bit 0xRRGGBB values with no alpha byte; for example, COLOR_GOLD 0xffcc00 is
	 * red 255, green 204, blue 0. COLOR_WORLDMAP_TITLE_DOWN repeats the 0xA98847 of
	 * COLOR_FONT_DOWN.
	 */
	public static final int COLOR_WHITE                         = 0xffffff;
	public static final int COLOR_BLUE                          = 0x0000ff;
	public static final int COLOR_GRAY                          = 0xC5C5C5;
	public static final int COLOR_GOLD                          = 0xffcc00;
	public static final int COLOR_FONT_1                        = 0xCAAC87;
	public static final int COLOR_FONT_2                        = 0xA9A9A9;
	public static final int COLOR_FONT_DOWN		                = 0xA98847;
	public static final int COLOR_FONT_UP		                = 0x6A3307;
	public static final int COLOR_FONT_TITLE_DOWN               = 0x463D36;
	public static final int COLOR_WORLDMAP_TITLE_DOWN           = 0xA98847;
	public static final int COLOR_EXIT_TITLE_DOWN      			= 0x8A8A8A;
	
	// 路径
	public static final String GAMESTATEUI                              = "/GameStateUI.dat";
	/**
	 * Five of these paths (GAMEINFOUI, TALKFRAME, NPCMENU_FRAME, UI_GAME_RESAULT_LEVEL_BG and
	 * UI_GAME_TITLE) have no leading '/'. Class.getResourceAsStream resolves a leading '/' from
	 * the classpath root and a bare name relative to the calling class's package. So if these go
	 * to that method, the two forms differ whenever the caller is outside the default package.
	 */
	public static final String SMALLNUMBER                              = "/number02.png";
	public static final String LARGENUMBER                              = "/number01.png";
	public static final String COMBONUMBER                              = "/number05.png";
	public static final String GAMEINFOUI                               = "All.dat";
	public static final String TALKFRAME                                = "talkFrame.dat";
	public static final String NPCMENU_FRAME                            = "npcMenu.dat";
	public static final String UI_INFO_EQUIP                            = "/info_equip.png";
	public static final String UI_LINE_SELECTION                        = "/select03.png";
	public static final String UI_BAG_BLOCK                             = "/icon_itemBlock.png";	
	public static final String UI_BAR                                   = "/gundongtiao02.png";
	public static final String UI_SKILL_KEY                             = "/skillkey.dat";
	public static final String UI_SKILL_BLOCK                           = "/skillBlock.dat";	
	public static final String UI_PAUSE_MENU                            = "/pausemenu.dat";	
	public static final String UI_PAUSE_MENU_BG                         = "/pausemenuBG.dat";	
	public static final String UI_GAME_RESAULT_LEVEL_BG                 = "resultbg.dat";	
	public static final String REDNUMBER                                = "/numberred.png";	
	public static final String UI_BAG_SELECT                            = "/select01.png";	
	public static final String UI_ITEM_KEY                              = "/itemkey.dat";	
	public static final String UI_MONEY_BOX                             = "/moneybox.png";		
	public static final String UI_SKILL_ICON_BIG                        = "/skillicon_big.dat";			
	/**
	 * COMMMAND_OK is an image path string, not a command code. It is unrelated to COMMAND_OK (7)
	 * despite the similar name.
	 */
	public static final String COMMMAND_OK                              = "/button7.png";     
	public static final String UI_HIT                                   = "/hit.png";
	public static final String UI_COMMON_TRANS_BG                       = "/commontransBG.png";
	public static final String UI_SYS_MENU                              = "/sysmenu.dat";
	public static final String UI_GAME_TITLE                            = "DNF1.dat";
	public static final String UI_GAME_MAIN_MENU_WORD                   = "/menuword.dat";
	public static final String UI_ABOUT                                 = "/about.png";
	public static final String UI_EXIT_MAP                              = "/exitmap.png";
	
	/**
	 * These indices run from 0 to 4 with no gaps.
	 */
	public static final int GAMESTATEUI_BASE                            = 0;
	public static final int GAMESTATEUI_HP                              = 1;
	public static final int GAMESTATEUI_LEFT_SKILL                      = 2;
	public static final int GAMESTATEUI_RIGHT_SKILL                     = 3;
	public static final int GAMESTATEUI_MP                              = 4;
	
	
	
	// sprite
	public static final int DECREASERANGE                               = 10;
	
	// uncommon
	public static final int TALKFRAME_CORNER                            = 0;
	/**
	 * Two values, 0 for a corner and 1 for an edge.
	 */
	public static final int TALKFRAME_EDGE                              = 1;
	
	// 菜单
	public static final int PAUSE_MENU_SKILL                            = 0;
	/**
	 * The pause menu has five entries, numbered 0 to 4.
	 */
	public static final int PAUSE_MENU_PLAYER_INFO                      = 1;
	public static final int PAUSE_MENU_BAG                              = 2;
	public static final int PAUSE_MENU_MISSION                          = 3;
	public static final int PAUSE_MENU_SYSTEM                           = 4;
	
	/**
	 * The main menu has six entries, numbered 0 to 5. These numbers are separate from the STATE_
	 * values: for example, MAIN_MENU_HELP is 2 while STATE_HELP is 6.
	 */
	public static final int MAIN_MENU_START                             = 0;
	public static final int MAIN_MENU_CONTINUE                          = 1;
	public static final int MAIN_MENU_HELP                              = 2;
	public static final int MAIN_MENU_SETTING                           = 3;
	public static final int MAIN_MENU_ABOUT                             = 4;
	public static final int MAIN_MENU_EXIT                              = 5;
	
	/**
	 * DROP_ITEM_WIDTH and EXIT_MAP_TIME are both 15 but are independent constants, so changing one
	 * leaves the other unchanged.
	 */
	public static final int DROP_ITEM_WIDTH                             = 15;
	public static final int EXIT_MAP_TIME                               = 15;
	
	
	/**
	 * Six distinct strings that share one prefix. dnfpmis and dnfpsmis differ by a single letter,
	 * so the player mission name and the mission state name are easy to swap by mistake.
	 */
	public static final String rmsCompleteMission                       = "dnfcmis";
	public static final String rmsPlayerMission                         = "dnfpmis";
	public static final String rmsPlayerMissionState                    = "dnfpsmis";  
	public static final String rmsPlayerItem                            = "dnfplayerItem";	
	public static final String rmsPlayerSkill                           = "dnfplayerSkill";
	public static final String rmsPlayerKillMonsterNum                  = "dnfkillmonster";    
	
	
/*****************************************************************************************/
/*************************************静态公有变量结束*********************************/
/*****************************************************************************************/
	
}
