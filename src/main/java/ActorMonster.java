/*
 * Runs one enemy-side actor on a map: a regular monster (possibly a boss or captain drawn with a
 * light effect), a breakable roadblock, or a projectile thrown by a monster. Which of these it is
 * depends on the constructor used and the object's category. Each cycle advances the animation and
 * then runs an AI step. Projectiles fly, hit-test the player through processAttack and remove
 * themselves. Monsters near the player run a state machine of idle (0), moving (1), attacking
 * (2-4), hurt (5, 6, 8) and dying (7). setCurrentState picks the animation for each state, while
 * the timers, chosen move mode and player reference are shared by cycleAI, setAttack and
 * cycleAttack.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The constructor that takes a source monster builds a projectile (farWeapon true); the other
 * builds a monster or a roadblock. Most methods branch on farWeapon or on the category to tell
 * these apart.
 */
public class ActorMonster extends Actor {
	/* *****************************************************
	 * Variables
	 ****************************************************/
	private int damageId = -1;
	/**
	 * In state 5, 11 maps to action 8, 12 to 9 and 13 to 10 (5 plus 3, 4 or 5). The default 0
	 * leaves the base hurt action 5.
	 */
	public static final int DAMAGE_INDEX_DEFAULT = 0;			//--- 飛刀擊倒 ---
	public static final int DAMAGE_INDEX_1 = 11;				//--- 一般擊倒 ---
	public static final int DAMAGE_INDEX_2 = 12;				//--- 技能擊倒 ---
	public static final int DAMAGE_INDEX_3 = 13;				//--- 氣扇擊倒 ---
	
	/**
	 * Pixels per cycle a projectile moves; the constructor negates it when the projectile faces
	 * left.
	 */
	public static final int   FAR_WEAPON_SPEED   = 10;
	public static final int   SPEED_MOVE   = 4;
	/**
	 * A projectile goes to state 7 once its screen x (x plus the map offset) is below -320 while
	 * flying left, or above 640 (320 + 320) while flying right.
	 */
	public static final int   OUT_SCREEN_WIDTH = 320;
	
	/**
	 * Each die action is its move action plus one, which setCurrentState(7) relies on when it
	 * steps a projectile's action by one. For example, moving left 2 becomes dying left 3, and set
	 * two's 6 becomes 7.
	 */
	public static final int   FAR_WEAPON_ACTION_MOVE_RIGHT = 0;
	public static final int   FAR_WEAPON_ACTION_DIE_RIGHT = 1;
	public static final int   FAR_WEAPON_ACTION_MOVE_LEFT = 2;
	public static final int   FAR_WEAPON_ACTION_DIE_LEFT = 3;
	
	public static final int   FAR_WEAPON_ACTION2_MOVE_RIGHT = 4;
	public static final int   FAR_WEAPON_ACTION2_DIE_RIGHT = 5;
	public static final int   FAR_WEAPON_ACTION2_MOVE_LEFT = 6;
	public static final int   FAR_WEAPON_ACTION2_DIE_LEFT = 7;

	/**
	 * True only for instances from the projectile constructor; cycle, setCurrentState and
	 * processAttack branch on it.
	 */
	private boolean farWeapon;
	
	/**
	 * Set from the category in the constructor. Both flags load the light effect that drawObject
	 * paints beneath the monster, and they raise the level by one (captain) or two (boss).
	 */
	private boolean captain;
	private boolean boss;
	/**
	 * Marks the pillar roadblock. roadblock_pillar_die then makes its state-7 step run only once,
	 * even though the finished death animation keeps reporting its end.
	 */
	private boolean roadblock_pillar;
	private boolean roadblock_pillar_die;
	
	/**
	 * Decoded as property 11 divided by 10000. It indexes MONSTER_VIEW_DISTANCE_ATTACK_X and is
	 * the switch key in setAttack and cycleAttack. Roadblocks keep 0, for which setAttack never
	 * attacks.
	 */
	private int monster_id;
	//--- 法寶ID ---
	private int weapon_id;
	
	//--- Boss使用的光圈動畫 ---  
	private AnimationLoader effect_light_animation ;
	//--- Boss使用的雷電動畫 --- 
	private AnimationLoader effect_thunderAnimation ;	
	 
	/**
	 * Hides the boss light while monster 10 has vanished during its state-4 move. cycleAttack
	 * clears it at special point 21 and sets it again at 22.
	 */
	private boolean bossShow = true;
	
	/**
	 * Health snapshot taken from property 1 after leveling. When a hurt animation (state 5, 6 or
	 * 8) ends, zero or less sends the monster to state 7; otherwise it returns to state 0.
	 */
	private int currentHealth;
	
	/* *****************************************************
	 * Constants
	 ****************************************************/
	//--- 怪物種類編號 ---

	public static final int MONSTER_ID_1 = 1;			//--- 啞拳 ---
	public static final int MONSTER_ID_2 = 2;			//--- 法術拳 ---
	public static final int MONSTER_ID_3 = 3;			//--- 力攻鬼 ---
	public static final int MONSTER_ID_4 = 4;			//--- 輕功鬼 ---
	public static final int MONSTER_ID_5 = 5;			//--- 棍棒 ---
	public static final int MONSTER_ID_6 = 6;			//--- 頭盔 ---
	public static final int MONSTER_ID_7 = 7;			//--- 劍客 ---
	public static final int MONSTER_ID_8 = 8;			//--- 法術拳 ---
	public static final int MONSTER_ID_9 = 9;			//--- 劍魔 ---
	public static final int MONSTER_ID_10 = 10;			//--- 妖娘 ---
	public static final int MONSTER_ID_11 = 11;			//--- 戰狂 ---
	public static final int MONSTER_ID_12 = 12;			//--- 千年殭屍 ---
	public static final int MONSTER_ID_13 = 13;			//--- 黑班比 ---
	public static final int MONSTER_ID_14 = 14;			//--- 千年鬼 ---
	
	//--- 與主角的攻擊範圍 ---	@ 11為戰狂
	public static final int[] MONSTER_VIEW_DISTANCE_ATTACK_X = {	40, 			//  0
																	40, 			//	1
																	40,				//  2 
																	40,				//  3   
																	40,				//  4 
																	100, 			//  5 
																	40, 			//	6
																	40,				//  7 
																	40,				//  8 
																	100,			//  9
																	40, 			//	10
																	60,				//  11 
																	40,				//  12 
																	40, 			//  13 
																	70, 			//  14
																  };			
	/**
	 * Vertical tolerance while approaching: the approach modes stop moving vertically once within
	 * 10 px of the player's y, while isCanAttack uses a wider 20 px band. The x tolerance comes
	 * from MONSTER_VIEW_DISTANCE_ATTACK_X by monster_id. For example, monster 5 stops approaching
	 * at 100 px and may melee under 110 px.
	 */
	public static final int MONSTER_VIEW_DISTANCE_ATTACK_Y = 10;		//--- 與主角的攻擊範圍 ---
	public static final int MONSTER_VIEW_DISTANCE_ATTACK_X_FAR = 130;	//--- 遠程攻擊範圍 ---
	public static final int MONSTER_VIEW_DISTANCE_ATTACK_Y_FAR = 10;	//--- 遠程攻擊範圍 ---

	/**
	 * Milliseconds spent in the current idle or move phase, added in cycleAI. It is compared with
	 * durationCount, which state 0 sets to 500-3000 and the move decision sets to 1500-3500.
	 */
	private long duration = 0;
	private long durationCount = Utility.getRand(1000,5000);
	
	public static final int MOVE_TO_RANDOM_POINT = 0;
	public static final int MOVE_TO_PLAYER = 1;
	public static final int MOVE_TO_PLAYER_BACK = 2;
	public static final int MOVE_TO_NONE = 3;
	public static final int MOVE_TO_PLAYER_FAR = 4;
	/**
	 * Chosen in the idle state from the MOVE_MODE_PERCENT_FAR row for the player's mode, and read
	 * by state 1. If the roll is below no threshold, the previous value is kept.
	 */
	private int moveMode  ;
	private final int MOVE_TO_PLAYER_BACK_RIGHT = 0;
	private final int MOVE_TO_PLAYER_BACK_LEFT = 1;
	/**
	 * Side the monster heads for in MOVE_TO_PLAYER_BACK. It is LEFT when the monster starts right
	 * of the player and RIGHT otherwise, so the monster passes the player to the other side.
	 */
	private int moveToPlayerBack;
	
	//--- 模式		    [0] 溫和           [1] 正常             [2] 兇猛            [3] 積極        [4] 逃跑  ---
	public static final int [][] MOVE_MODE_PERCENT = 
													{
														{20,45,65,85,100		},
														{20,45,70,85,100		},
														{20,40,70,75,100		},
														{30,50,70,80,100		}, 
														{25,35,40,75,100		},
													};
	//--- 模式（進入攻擊離玩家距離內） --- [ 01攻擊次數機率(%):02謹慎(next)/03盲目  ---
	public static final int [][]  ATTACK_PERCENT =
		 											{
														{60,100					},
														{60,100					}, 
														{60,100					},
														{60,100					},
														{60,100					},
													};	
	//--- 模式		    [0] 溫和           [1] 正常             [2] 兇猛            [3] 積極        [4] 逃跑  ---	
	public static final int [][] MOVE_MODE_PERCENT_FAR = 
													{
														{35,70,80,95,100		},
														{35,70,85,95,100		},
														{15,50,85,90,100		},
														{5,40,75,90,100			}, 
														{25,35,40,75,100		},
													};		
	//--- 模式 遠攻距離(%)  --- [ 01遠攻進攻機率(%):02遠攻退守機率/03遠攻尋找/04逼近/05逃跑   ---
	public static final int [][]  ATTACK_PERCENT_FAR =
		 											{
														{70,100					},
														{60,100					}, 
														{60,100					},
														{60,100					},
														{70,100					},
													};
	
	/**
	 * Random walk direction 1-8 used in state 1: 1 up, 2 down, 3 left, 4 right, 5 up-left, 6
	 * down-left, 7 down-right, 8 up-right.
	 */
	private int direction;
	/**
	 * The map's controlled object, cast to ActorPlayer. Every constructor path sets it, because
	 * AI, damage, rewards and hurt facing all read it.
	 */
	ActorPlayer actorPlayer;
	
	public static final int[] monsterHeight = {0, 50, 50, 50, 50, 50, 50, 50, 80, 50, 50, 50, 50, 50, 50};
	
	/********************************************************
	 * Constructors
	 *******************************************************/

	/**
	 * 建立法器
	 */
	public ActorMonster(GameObject obj, ActorMonster monster, Map map,int actionSet)
	{
		// This constructor builds a thrown weapon. It starts at the thrower's position, copies the
		// thrower's facing and attack stats (properties 6 and 8) and state. It travels 10 px per
		// cycle. actionSet 1 or 2 picks which of the two action sets is used. Any other value
		// leaves the action unset.
		super(obj, monster.getX(), monster.getY(), map);
		
		farWeapon = true;
		setFaceTo(monster.getFaceTo());
		// Face 2 is left, so a negative speed makes setX(getX() + speed) in cycleAIFarWeapon move
		// the projectile left.
		if(getFaceTo() == 2)
		{
			setMoveSpeed(-1*FAR_WEAPON_SPEED);
			if(actionSet==1)
				 setAction(FAR_WEAPON_ACTION_MOVE_LEFT);
			else if(actionSet==2)
				setAction(FAR_WEAPON_ACTION2_MOVE_LEFT);
			
		}
		else
		{
			setMoveSpeed(FAR_WEAPON_SPEED);
			
			if(actionSet==1)
				setAction(FAR_WEAPON_ACTION_MOVE_RIGHT);
			else if(actionSet==2)
				setAction(FAR_WEAPON_ACTION2_MOVE_RIGHT);
				
		}

		setProperty(6,monster.getProperty(6));
		setProperty(8,monster.getProperty(8));
		// Copying the thrower's attack state (2, 3 or 4) keeps cycleAIFarWeapon in its flying
		// case. It also makes processAttack use property 6 for state 2 and property 8 for states 3
		// and 4.
		setCurrentState(monster.getCurrentState());
		
		actorPlayer =(ActorPlayer) getMap().getControlledObject();
	}
	
	/**
	 * 建立怪物
	 */

	public ActorMonster(GameObject obj, int x, int y,Map map)
	{
		super(obj, x, y, map);
		
		// Category 15 is a boss and 14 a captain, both with a light effect. Category 23 objects
		// skip the monster setup entirely, so monster_id stays 0 and they have no level scaling.
		if(getCategory() == CATEGORY_MONSTER_BOSS)
		{
			boss = true;
			
			effect_light_animation = new AnimationLoader();
			effect_light_animation.LoadAnimation("effect_light.dat");
		}
		else if(getCategory() == CATEGORY_MONSTER_CAPTAIN)
		{
			captain = true;
			
			effect_light_animation = new AnimationLoader();
			effect_light_animation.LoadAnimation("effect_light.dat");
		}
		else if(getCategory() == CATEGORY_ROADBLOCK)
		{
			actorPlayer =(ActorPlayer) getMap().getControlledObject();
			if(getID() == ROADBLOCK_BOX_PILLAR)
			{
				roadblock_pillar = true;
			}
			return;
		}

		// Property 11 packs two numbers: for 30012, monster_id is 3 and weapon_id is 12. A
		// weapon_id of 0 makes createFarWeapon do nothing.
		monster_id = getIntProperty(11)/10000;
		//--- 法寶ID ---
		weapon_id = getIntProperty(11)%10000;
		
		//--- 千年鬼造形 ---
		if(monster_id == 14)
		{
			effect_thunderAnimation = new AnimationLoader();
			effect_thunderAnimation.LoadAnimation("/effect_thunder.dat");
		}
		
		setMoveSpeed(SPEED_MOVE);
		
		//--- 依照主角水準調整怪物水準 ---
		actorPlayer =(ActorPlayer) getMap().getControlledObject();
		int levelInit;
		// The level is taken from mapLevelRange[worldMapIndex]: at or below entry [0] the monster
		// gets entry [0], at or above entry [1] it gets entry [1], and in between the player's
		// level plus worldMapLevelIndex.
		if(actorPlayer.getProperty(0) <= actorPlayer.mapLevelRange[actorPlayer.worldMapIndex][0] )
			levelInit = actorPlayer.mapLevelRange[actorPlayer.worldMapIndex][0];
		else if(actorPlayer.getProperty(0) >= actorPlayer.mapLevelRange[actorPlayer.worldMapIndex][1] )
			levelInit = actorPlayer.mapLevelRange[actorPlayer.worldMapIndex][1];
		else
			levelInit = actorPlayer.getProperty(0) + actorPlayer.worldMapLevelIndex;
		
		//--- 設定怪物水準 ---
		if (captain)
		{
			//--- 小獵頭 ---
			setLevel( levelInit + 1 );
		}
		else if (boss)
		{
			//--- 王獵頭 ---
			setLevel( levelInit + 2 );
		}
		else
		{
			setLevel( levelInit );		
		}
		
		//--- 儲存怪物血量 ---
		currentHealth = getProperty(1);
		
		// Entering state 0 starts the first idle wait with a random durationCount and shows action
		// 0, or 12 when facing left.
		setCurrentState(0);
		System.out.println("monster_id "+monster_id+" levle = "+getProperty(0)+" "+getTextProperty(12)+" "+currentHealth+"weapon_id "+weapon_id);
	}
	
	public boolean isFarWeapon() {
		return farWeapon;
	}

	/********************************************************
	 * Methods
	 *******************************************************/
	public void setLevel(int newlevel)
	{
		// Level 1 returns before anything else, leaving property 0 and currentHealth untouched.
		// This is why the constructor copies property 1 into currentHealth itself afterwards.
		if (newlevel == 1)
		{		
			return ;
		}
		else
		{			
			setProperty(0, newlevel);
		}
		
		// Growth is applied newlevel - 1 times, compounding with integer truncation: HP 100 at
		// level 3 becomes 125, then 156. Property 5, which playerGain gives as experience, is
		// instead set outright to 30 + (newlevel - 1) * 8, which is 46 at level 3. Properties 6
		// and 8 feed processAttack and 10 is the money reward.
		for (int i=1 ; i< newlevel; i++)
		{	
			//--- 升級對照 ---
			setProperty( 1 ,  getProperty( 1 ) * 125 / 100 );
			setProperty( 5 ,  30+((newlevel-1)*8) );
			setProperty( 6 ,  getProperty( 6 ) * 113 / 100 );
			setProperty( 7 ,  getProperty( 7 ) * 113 / 100 );
			setProperty( 8 ,  getProperty( 8 ) * 115 / 100 );
			setProperty( 9 ,  getProperty( 9 ) * 112 / 100 );
			setProperty( 10 ,  getProperty( 10 ) * 115 / 100 );
		}
		
		//--- 回復血量 ---
		currentHealth = getProperty(1);
	}
	
	/**
	 * Sets the current state of this Actor and remembers the attack that caused it.
	 *
	 * @param	state	This Actor's new state
	 * @param	attackId	The damage index of the attack
	 */
	public void setCurrentState(int state, int attackId) {
		// damageId must be stored before the state change, because entering state 5 or 7 picks its
		// action from it.
		damageId = attackId;
		setCurrentState(state);
	}
	
	/**
	 * The superclass stores the state first, and then the action is chosen. A projectile changes
	 * action only on state 7, stepping to its die action. A monster gets one action per state,
	 * offset by 12 when facing left, and some states also turn, push, reward or reset timers.
	 */
	public void setCurrentState(int state) {
		super.setCurrentState(state);
		if(farWeapon)
		{
			switch (getCurrentState()) {
				case 7:{
					setAction( getActionIndex()+1 );
				}break;
				default:{
				}break;
			}
			return;
		}
		
		{	
			//--- 一般怪物 ---
			switch( getCurrentState() ) {
				case 0: {
					// Each return to idle restarts the wait, so the monster idles between 500 and
					// 3000 ms before its next decision.
					duration = 0;
					//--- 待機時間 ---
					durationCount = Utility.getRand(500,3000);
					setActionNoDirection(0);
					break;
				}
				case 1: {
					setActionNoDirection(1);
					break;
				}
				case 2: {
					setActionNoDirection(2);
					break;
				}
				case 3: {
					setActionNoDirection(3);
					break;
				}
				case 4: { 
					setActionNoDirection(4);
					break;
				}			
				case 5: {
					// The monster turns toward the player and is pushed 5 px away through
					// moveHorizontal, which undoes the push on a collision or near a side edge.
					// Monster 11 is never pushed.
					if(getX() > actorPlayer.getX())
					{
						setFaceTo(2);
						if(monster_id != MONSTER_ID_11)
							moveHorizontal(+5);
					}
					else
					{
						setFaceTo(1);
						if(monster_id != MONSTER_ID_11)
							moveHorizontal(-5);
					}
					
					// Example: damageId 12 while facing left gives action 5 + 4 + 12 = 21.
					int damageTypeIndex = 0;
					switch(damageId) {
						case DAMAGE_INDEX_1: damageTypeIndex = 3; break;
						case DAMAGE_INDEX_2: damageTypeIndex = 4; break;
						case DAMAGE_INDEX_3: damageTypeIndex = 5; break;
					}
					playHitSoundEffect(damageId);
					setActionNoDirection(5 + damageTypeIndex);
					break;
				}
				case 6:
					// State 6 only turns toward the player and plays action 7, with no push.
					if(getX() > actorPlayer.getX())
					{
						setFaceTo(2);
					}
					else
					{
						setFaceTo(1);
					}
					playHitSoundEffect(13);
					setActionNoDirection(7);
					break;
				case 7:
					
					// Category 23 objects die with an action chosen by ID and hit type. The offset
					// moves to a second action set when the player stands to the left. These
					// objects give no reward and do not count toward missions.
					if (getCategory() == CATEGORY_ROADBLOCK)
					{
						int offset = 0;
						
						// Box and cask use actions 1-3 by hit type. When the object is right of
						// the player, offset 4 moves them to 5-7. A hit type other than 11, 12 or
						// 13 leaves the action as it was.
						if (getID() == ROADBLOCK_BOX || getID() == ROADBLOCK_CASK)
						{							
							if(getX() > actorPlayer.getX())
								offset = 4;
							
							switch(damageId) {
								case DAMAGE_INDEX_1: setActionNoDirection(1+offset); break;
								case DAMAGE_INDEX_2: setActionNoDirection(2+offset); break;
								case DAMAGE_INDEX_3: setActionNoDirection(3+offset); break;
							}
						}
						else
						if(getID() == ROADBLOCK_BOX_PILLAR)
						{
							// The pillar's second set starts 5 later, so actions 1-3 become 6-8.
							if(getX() > actorPlayer.getX())
								offset = 5;
							
							switch(damageId) {
								case DAMAGE_INDEX_1: setActionNoDirection(1+offset); break;
								case DAMAGE_INDEX_2: setActionNoDirection(2+offset); break;
								case DAMAGE_INDEX_3: setActionNoDirection(3+offset); break;
							}
						}
						else
						if(getID() == ROADBLOCK_BOX_GRASS_1 || getID() == ROADBLOCK_BOX_GRASS_2)
						{
							// Grass ignores the hit type and plays action 1, or 3 when it is right
							// of the player.
							if(getX() > actorPlayer.getX())
								offset = 2;
									
							setActionNoDirection(1+offset);
						}
						
					}
					else
					{
						// A monster's death grants money, experience and the kill count at the
						// moment state 7 is entered. It then plays action 6 (18 facing left).
						if(getX() > actorPlayer.getX())
						{
							setFaceTo(2);
						}
						else
						{
							setFaceTo(1);
						}						
						playerGain();
						actorPlayer.checkKillMonsterMission(this);	
						setActionNoDirection(6);
						
					}
					
					break;
				case 8:{
					if(getX() > actorPlayer.getX())
					{
						setFaceTo(2);
					}
					else
					{
						setFaceTo(1);
					}						
					// State 8 turns toward the player and plays action 11 (23 facing left).
					setActionNoDirection(11);
					break;
				}
				
				
			}
		}
		
	}

	public int getCurrentHealth() {
		return currentHealth;
	}

	public void setCurrentHealth(int currentHealth) {
		this.currentHealth = currentHealth;
	}	
	
	//--- monster技能產生飛刀 ---
	public void createFarWeapon(int actionSet)
	{
		// The projectile is built from the world object whose ID is weapon_id and copies this
		// monster's position, facing, state and attack properties. It stays in the top layer until
		// its die animation ends.
		if(weapon_id != 0)
		{
			getMap().addMapObjectOnTopLayer
			( new ActorMonster(getMap().getWorldObjectByID(weapon_id), this, getMap(),actionSet) );
		}		
	}
	
	/**
	 * The four Stop moves step by the move speed inside the walk area: y above 195 and below map
	 * height minus 10, x 20 px inside each side. A collision that crossCategory does not allow
	 * undoes the step. Either a collision or reaching a limit ends the move by returning to state
	 * 0.
	 */
	public void moveUpStop() {
		GameObject obstacle = null;
		if(getY()>195)
		{
			setY(getY() - getMoveSpeed());
			if((obstacle = getMap().getCollideObject(this)) != null && !crossCategory(obstacle.getCategory()))
			{
				setY(getY() + getMoveSpeed());
				setCurrentState(0);
			}
		}
		else
		{
			setCurrentState(0);
		}
	}
	
	public void moveDownStop() {
		GameObject obstacle = null;
		if(getY() < getMap().getMapHeight()- 10)
		{
			setY(getY() + getMoveSpeed());
			if((obstacle = getMap().getCollideObject(this)) != null && !crossCategory(obstacle.getCategory()))
			{
				setY(getY() - getMoveSpeed());
				setCurrentState(0);
			}
		}
		else
		{
			setCurrentState(0);
		}
	}
	
	public void moveLeftStop() {
		GameObject obstacle = null;
		if(getX()>20)
		{
			setX(getX() - getMoveSpeed());
			if((obstacle = getMap().getCollideObject(this)) != null && !crossCategory(obstacle.getCategory()))
			{
				setX(getX() + getMoveSpeed());
				setCurrentState(0);
			}
		}
		else
		{
			setCurrentState(0);
		}
	}
	
	public void moveRightStop() {
		GameObject obstacle = null;
		if(getX()<getMap().getMapWidth()-20)
		{
			setX(getX() + getMoveSpeed());
			if((obstacle = getMap().getCollideObject(this)) != null && !crossCategory(obstacle.getCategory()))
			{
				setX(getX() - getMoveSpeed());
				setCurrentState(0);
			}
		}
		else
		{
			setCurrentState(0);
		}
	}
	

	/**
	 * Projectiles always update. A monster updates only while within 300 px horizontally of the
	 * player, or while dying, so its death animation finishes and its drop happens even out of
	 * range.
	 */
	public void cycle(long msSinceLastCycle) {
		if(farWeapon)
		{
			super.cycle(msSinceLastCycle);
			cycleAIFarWeapon(msSinceLastCycle);	
		}
		else
		{
			if(Math.abs(getX() - actorPlayer.getX()) < 300 || getCurrentState() == 7)
			{
				super.cycle(msSinceLastCycle);
				cycleAI(msSinceLastCycle);
			}
		}
	}
	
	public void playerGain()
	{
		// Money (property 10) and experience (property 5) are given only while the player's
		// property 0 is below 30. The kill count is added at any level.
		if (actorPlayer.getIntProperty(0) < 30)
		{
			actorPlayer.addMoney(getProperty(10));
			actorPlayer.addExp(getProperty(5));
		} 
		
		actorPlayer.addKillMonsterCount();
	}
	
	public void cycleAIFarWeapon(long msSinceLastCycle)
	{
		// A flying projectile stays in the attack state copied from its thrower. processAttack
		// runs before the move, and a hit puts the projectile in state 7. The move in the same
		// case block still runs that cycle unless the projectile is off screen.
		switch(getCurrentState())
		{
			case 2:
			case 3:
			case 4:
			{
				processAttack();
				//--- 離開視線範圍 ---
				if(getX()+getMap().getMapX() < -OUT_SCREEN_WIDTH && getFaceTo() == 2 ||
				   getX()+getMap().getMapX() > 320 + OUT_SCREEN_WIDTH  && getFaceTo() == 1     )   
				{
					setCurrentState(7);
				}
				else
				setX(getX()+getMoveSpeed());
				break;
			}
			// Removal waits for the die animation, so the break effect is shown first.
			case 7:
				if(isAnimation_End())
				{
					getMap().removeMapObjectFromTopLayer(this);
				}					
				break;
		}	
		
	}
	
	public void cycleAI(long msSinceLastCycle) {
		// duration grows on every call whatever the state, but it is compared with durationCount
		// only in states 0 and 1.
		duration += msSinceLastCycle;
		
		switch (getCurrentState()) {
			case 0:
			{
				//--- 占位道具 ---  
				if (getCategory() == CATEGORY_ROADBLOCK)
				{
					break;
				}
				
				if(duration > durationCount)
				{
					// Monster 11 never moves. Once its wait is over, it tries setAttack with a 40%
					// chance every cycle, because duration is reset only when an attack ends and
					// state 0 is entered again.
					if(monster_id == MONSTER_ID_11)
					{	
						//--- 戰狂 ---
						
						if( Utility.getRand(0, 100) < 40 )
						{
							setAttack();
						}
						
						break;
					}		
					//=== 觸發各種種類(moveMode)的可能 ===
					
					int moveOddsRand = Utility.getRand(1, 100);
					for(int i=0;i<5;i++) {
						if(moveOddsRand < MOVE_MODE_PERCENT_FAR[actorPlayer.getMode()][i]) {
							moveMode = i;
							break;
						}
					}
					
					//=== 先檢查攻擊模式秏時間 ===
					if(!setAttack()) {
						
						//=== 觸發各種種類(moveMode)的狀態 ===
						switch (moveMode) {
							case MOVE_TO_RANDOM_POINT:
								//--- 定位方位 ---
								direction = Utility.getRand(1, 8);
								switch (direction) {
									case 3: case 5: case 6: {		 
										setFaceTo(2);
									} break;
									case 4: case 7: case 8: {		
										setFaceTo(1);
									} break;
								}
								setActionNoDirection(1);
								break;	
							// == 繞到主角身後 (moveToPlayerBack 0往右 1往左)==
							case MOVE_TO_PLAYER_BACK:
								//--- 新增跑位 ---
								if(getX() > actorPlayer.getX())
								{
									
									   moveToPlayerBack = MOVE_TO_PLAYER_BACK_LEFT;
									
								}
								else
								{
									
									   moveToPlayerBack = MOVE_TO_PLAYER_BACK_RIGHT;
									
								}
								break;
								
						}
						duration = 0;
						durationCount = Utility.getRand(1500,3500);						
						setCurrentState(1);
				
					}
				}
				break;
			}
			case 1:
			{	
				
				// State 1 carries out, each cycle, the mode chosen in state 0.
				switch (moveMode) {
						case MOVE_TO_RANDOM_POINT: {
							// == 方向處理 ==
							switch(direction) {
								case 1: 
								{
									moveUpStop();
									break;
								}
								case 2: 
								{
									moveDownStop();
									break;
								}
								case 3: 
								{
									moveLeftStop();
									break;
								}
								case 4: 
								{
									moveRightStop();
									break;
								}
								case 5: 
								{
									moveUpStop();moveLeftStop();									
									break;
								}
								case 6: 
								{
									moveDownStop();moveLeftStop();									
									break;
								}
								case 7: 
								{
									moveDownStop();moveRightStop();									
									break;
								}
								case 8: 
								{
									moveUpStop();moveRightStop();									
									break;
								}
							}
							break;
						}
						
						// Moves directly away from the player; equal x means no move. Action 13 is
						// walk action 1 seen facing left. The checks avoid restarting the walk
						// animation every cycle.
						case MOVE_TO_PLAYER_FAR: {
							//--- 遠離主角 ---
							if(getX() > actorPlayer.getX()) {
								if(getActionIndex() != 1)
								{
									setFaceTo(1);
									setActionNoDirection(1);
								}
								moveRightStop();
							}
							else if(getX() < actorPlayer.getX()) {
								if(getActionIndex() != 13)
								{
									setFaceTo(2);
									setActionNoDirection(1);
								}
								moveLeftStop();
							}
							break;
						}						
						case MOVE_TO_PLAYER: {
							// The horizontal approach stops within MONSTER_VIEW_DISTANCE_ATTACK_X
							// of the player and the vertical one within 10 px. Both can run in one
							// cycle as a diagonal step. Example: monster 1 at x 300 with the
							// player at 200 still walks left, since 300 is above 200 + 40.
							int moveOk = 0;
							
							if((getX() < actorPlayer.getX()-MONSTER_VIEW_DISTANCE_ATTACK_X[monster_id]) ) {
								if(getActionIndex() != 1)
								{
									setFaceTo(1);
									setActionNoDirection(1);
								}
								moveRightStop();
								moveOk = 1;
							}
							else if((getX() > actorPlayer.getX()+MONSTER_VIEW_DISTANCE_ATTACK_X[monster_id]) ) {
								if(getActionIndex() != 13)
								{
									setFaceTo(2);
									setActionNoDirection(1);
								}
								moveLeftStop();
								moveOk = 1;
							}
							
							//--- 左右為優先 ---
							
							if((getY() > actorPlayer.getY()+MONSTER_VIEW_DISTANCE_ATTACK_Y) ) {
								if(getActionIndex() != 13 && getActionIndex() != 1)
								{
									setActionNoDirection(1);
								}
								moveUpStop();
								moveOk = 1;
							}
							else if((getY() < actorPlayer.getY()-MONSTER_VIEW_DISTANCE_ATTACK_Y) ) {
								if(getActionIndex() != 13 && getActionIndex() != 1)
								{
									setActionNoDirection(1);
								}
								moveDownStop();
								moveOk = 1;
							}
							
							// setAttack runs on every cycle of the approach and can cut it short.
							// With no attack and no step needed, the monster goes back to idle.
							if(setAttack() || moveOk != 0) {
							}
							else {
								setCurrentState(0);
							}
							break;
						}		
						// This mode uses the plain moves rather than the Stop ones, so a wall or
						// edge does not end it. It ends when x and y are both in place or the move
						// timer runs out, and no attack is tried.
						case MOVE_TO_PLAYER_BACK: {
							
							int moveOk = 0;
							
							// == 繞到主角身後 (moveToPlayerBack 0往右 1往左)==
							
							
							if(moveToPlayerBack == MOVE_TO_PLAYER_BACK_RIGHT) {
								// Heading right, the monster keeps going until it is the attack
								// distance past the player's x.
								if((getX() < actorPlayer.getX()+MONSTER_VIEW_DISTANCE_ATTACK_X[monster_id]) ) 
								{
									//--- 左右為優先 ---
									if(getActionIndex() != 1)
									{
										setFaceTo(1);
										setActionNoDirection(1);
									}
									moveRight();
									moveOk = 1;
								}
								
							}
							else
								if(moveToPlayerBack == MOVE_TO_PLAYER_BACK_LEFT) {
									if((getX() > actorPlayer.getX()-MONSTER_VIEW_DISTANCE_ATTACK_X[monster_id]) ) 
									{
										//--- 左右為優先 ---
										if(getActionIndex() != 13)
										{
											setFaceTo(2);
											setActionNoDirection(1);
										}
										moveLeft();
										moveOk = 1;
									}
								}	
								
							
							if((getY() > actorPlayer.getY()+MONSTER_VIEW_DISTANCE_ATTACK_Y) )
							{
								//--- 左右為優先 ---
								if(getActionIndex() != 13 && getActionIndex() != 1)
								{
									setActionNoDirection(1);
								}
								moveUp();
								
								moveOk = 1;
							}
							else if((getY() < actorPlayer.getY()-MONSTER_VIEW_DISTANCE_ATTACK_Y) )
							{
								//--- 左右為優先 ---
								if(getActionIndex() != 13 && getActionIndex() != 1)
								{
									setActionNoDirection(1);
								}
								moveDown();
								
								moveOk = 1;
							}
							if(moveOk == 0) {
								setCurrentState(0);
							}
							break;
						}
						case MOVE_TO_NONE: {
							setCurrentState(0);
							break;
						}
					}
					// Whatever the mode, the move phase ends when the move timer runs out.
					if(duration > durationCount) {
						setCurrentState(0);
					}
				break;
			}
			case 2:
			case 3:
			case 4:
				cycleAttack(msSinceLastCycle);
				break;
			case 5:
			case 6:
			case 8:
				// When a hurt animation ends, the health snapshot decides between dying and idling
				// again.
				if(isAnimation_End()) {
					//--- 血量多餘0回復IDLE，少於等於0死亡 ---
					if(getCurrentHealth() <= 0) {
						setCurrentState(7);
					}
					else
					{
						setCurrentState(0);
					}
				}
				break;
				
			case 7:
				// All three branches wait for the death or break animation to end.
				if(isAnimation_End())
				{
					//--- 占位道具 ---  
					if(roadblock_pillar)
					{
						// 情況1: 占位道具的情況下，有持續性攻擊能力的
						if (!roadblock_pillar_die)
						{
							// The flag makes this run once even though isAnimation_End stays true
							// on later cycles. The pillar stays on the map with action 4 (16
							// facing left) queued next.
							dropSomething(false);
							roadblock_pillar_die = true;
							setNextActionNoDirection(4);
						}
					}
					else
					if(getID() == ROADBLOCK_BOX_GRASS_1 || getID() == ROADBLOCK_BOX_GRASS_2 )
					{
						// 情況2： 占用道具的情況下，有主角攻擊能力的
						setCurrentState(0);
						// Grass goes back to state 0 and stays on the map.
						setNextActionNoDirection(0);
					}
					//--- 一般 ---
					else
					{
						// dropSomething(true) removes this object before isMapCleared scans the
						// top layer, so the dying monster is not counted as one still left.
						dropSomething(true);
						if(isMapCleared())
						{
		                   setDoorOpen();
						}
					}
				}
	 	
				break;
			}
	}
	
	//--- 定義各種怪物能做什麼 ---
	public boolean setAttack() {
		// Returns whether an attack state was entered. Every branch except the random third
		// branches of monsters 10 and 14 also needs isCanAttack, which checks range and rolls its
		// own chance on each call. So a second call at the same range, as for monsters 3, 9 and
		// 14, is a fresh try. A monster_id with no case, such as a roadblock's 0, never attacks.
		boolean attacked = false;
		switch(monster_id) {
			case MONSTER_ID_1: {
				// Example: 70% of calls aim for state 2 and the rest for state 3; either one still
				// needs isCanAttack to pass.
				if(Utility.getRand(0, 100) < 70) {
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(2);
						attacked = true;
					}
				}
				else {
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(3);
						attacked = true;
					}
				}
				break;
			}
			case MONSTER_ID_2: {
				int attack = Utility.getRand(0, 100);
				if(attack < 50) {
					//--- 普通攻擊 ---
					if(isCanAttack(actorPlayer,true)) {
						setCurrentState(2);
						attacked = true;
					}
				}
				else if(attack < 75) {
					//--- 大攻擊 ---
					if(isCanAttack(actorPlayer,true)) {
						setCurrentState(3);
						attacked = true;
					}
				}
				else {
					//--- 技 ---
					if(isCanAttack(actorPlayer,true)) {
						setCurrentState(4);
						attacked = true;
					}
				}
				break;
			}
			
			case MONSTER_ID_3: {
				if(isCanAttack(actorPlayer,false)) {
					setCurrentState(2);
					attacked = true;
				}
				else {
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(3);
						attacked = true;
					}			
					else {
						//--- 遠距 ---
						if(isCanAttack(actorPlayer,true)) {
							// Monster 3's third try uses the ranged check, reaching up to 140 px,
							// and state 4 then throws a projectile.
							setCurrentState(4);
							attacked = true;
						}	
					}
				}
				break;
			}	
			
			case MONSTER_ID_4: {
				if(Utility.getRand(0, 100) < 60) {
					if(isCanAttack(actorPlayer,true)) {
						setCurrentState(2);
						attacked = true;
					}
				}
				else {
					if(isCanAttack(actorPlayer,true)) {
						setCurrentState(3);
						attacked = true;
					}
				}
				break;
			}
			
			case MONSTER_ID_5: {
				int attack = Utility.getRand(0, 100);
				if(attack < 50) {
					//--- 普通攻擊 ---
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(2);
						attacked = true;
					}
				}
				else if(attack < 75) {
					//--- 大攻擊 ---
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(3);
						attacked = true;
					}
				}
				else {				
						//--- 近距攻擊 ---
						if(isCanAttack(actorPlayer,false)) {
							setCurrentState(4);
							attacked = true;
						}
				}
				break;
			}
			
			case MONSTER_ID_6: {
				int attack = Utility.getRand(0, 100);
				if(attack < 50) {
					//--- 普通攻擊 ---
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(2);
						attacked = true;
					}
				}
				else if(attack < 75) {
					//--- 大攻擊 ---
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(3);
						attacked = true;
					}
				}
				else {
						//--- 近距攻擊 (一般) ---
						if(isCanAttack(actorPlayer,false)) {
							setCurrentState(4);
							attacked = true;
						}
				}
				break;
			}		

			case MONSTER_ID_7: {
				if(Utility.getRand(0, 100) < 60) {
					//--- 普通攻擊 ---
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(2);
						attacked = true;
					}
				}
				else {
					if(isCanAttack(actorPlayer,false)) {
						//--- 大攻擊 ---
						//--- 近距攻擊 ---
						setCurrentState(3);
						attacked = true;
					}
				}
				break;
			}
			
			case MONSTER_ID_8: {
				int attack = Utility.getRand(0, 100);
				if(attack < 40) {
					//--- 普通攻擊 ---
					
					//--- 近距攻擊 ---
					
					if(isCanAttack(actorPlayer,false)) {
						setCurrentState(2);
						attacked = true;
					}
				}
				else if(attack < 65) {
					//--- 大攻擊 ---
					
					//--- 遠距 ---
					if(isCanAttack(actorPlayer,true)) {
						setCurrentState(3);
						attacked = true;
					}
				}
				else {
					//--- 技 ---
					
					//--- 遠距 ---
					
					if(isCanAttack(actorPlayer,true)) {
						setCurrentState(4);
						attacked = true;
					}
				}
				break;
			}	
			
			case MONSTER_ID_9: {
				if(isCanAttack(actorPlayer,false)) {
					//--- 普通攻擊 ---
					
					//--- 近距攻擊 ---
					setCurrentState(2);
					attacked = true;				
				}
				else {
					if(isCanAttack(actorPlayer,false)) {
						//--- 大攻擊 ---
						
						//--- 近距攻擊 ---
						setCurrentState(3);
						attacked = true;	
					}
					else {
						
						//--- 技 ---
						
						//--- 近距攻擊 ---
						if(isCanAttack(actorPlayer,false)) {
							setCurrentState(4);
							attacked = true;
						}	
					}
					
				}
				break;
			}
			
			case MONSTER_ID_10: {
				
				if(isCanAttack(actorPlayer,false)) {
					//--- 普通攻擊 ---
					
					//--- 近距攻擊 ---
					setCurrentState(2);
					attacked = true;				
				}
				else {
					if(isCanAttack(actorPlayer,true)) {
						
						//--- 大攻擊 ---
						
						//--- 遠距 ---
						setCurrentState(3);
						attacked = true;
					}
					else {
						
						//--- 技 ---
						if(Utility.getRand(0, 100) < 30) {
							// There is no range check here: 30% of calls start the state-4
							// vanish-and-reappear move even when the player is far away.
							setCurrentState(4);
							attacked = true;
						}	
					}
					
				}
				break;
			}

			case MONSTER_ID_11: {
				
				if(isCanAttack(actorPlayer,false)) {
					//--- 普通攻擊 ---
					
					//--- 近距攻擊 ---
					setCurrentState(2);
					attacked = true;				
				}
				else {
					if(isCanAttack(actorPlayer,true)) {
						
						//--- 大攻擊 ---
						
						//--- 遠距 ---
						setCurrentState(3);
						attacked = true;
					}
					else {
						
						//--- 技 ---						
						if(isCanAttack(actorPlayer,true)) {
							//--- 技攻擊 ---
							setCurrentState(4);
							attacked = true;
						}	
					}
					
				}
				break;
			}

			case MONSTER_ID_12: {
				
				if(Utility.getRand(0, 100) < 50) {
					//--- 普通攻擊 ---
					if(isCanAttack(actorPlayer,false)) {
						//--- 近距攻擊 ---
						setCurrentState(2);
						attacked = true;
					}
				}
				else {
					if(isCanAttack(actorPlayer,false)) {
						//--- 大攻擊 ---
						//--- 近距攻擊 ---
						setCurrentState(3);
						attacked = true;
					}
				}
				break;
			}		
			
			case MONSTER_ID_13: {
				if(isCanAttack(actorPlayer,false)) {
					//--- 普通攻擊 ---
					
					//--- 近距攻擊 ---
					setCurrentState(2);
					attacked = true;				
				}
				else {
					if(isCanAttack(actorPlayer,true)) {						
						//--- 大攻擊 ---						
						//--- 遠距 ---
						setCurrentState(3);
						attacked = true;
					}
				}
				break;
			}		
			
			case MONSTER_ID_14: {
				if(isCanAttack(actorPlayer,false)) {
					//--- 普通攻擊 ---
					
					//--- 近距攻擊 ---
					setCurrentState(2);
					attacked = true;				
				}
				else {
					if(isCanAttack(actorPlayer,false)) {
						
						//--- 大攻擊 ---
						
						//--- 近距攻擊 ---
						setCurrentState(3);
						attacked = true;
					}
					else {
						
						//--- 技 ---
						if(Utility.getRand(0, 100) < 70) {
							// As with monster 10, this 70% state-4 roll has no range check.
							setCurrentState(4);
							attacked = true;
						}	
					}
					
				}
				break;
			}
		}
		return attacked;
	}
	
	//--- 執行各種攻擊的動畫 ---
	public void cycleAttack(long msSinceLastCycle) {
		// Runs attack states by monster type. Melee attacks call processAttack every cycle, so
		// each frame's hit boxes are tested. Ranged attacks spawn a projectile when the animation
		// is at special point 1, and the projectile does its own hit testing. Each returns to idle
		// when its animation ends, which restarts the idle wait.
		switch(monster_id) {

			case MONSTER_ID_11: { //--- 戰狂 ---

				switch(getCurrentState()) {
					case 2:{
						processAttack();	
						if (isAnimation_End()) {
							setCurrentState(0);
						}
					}break;
					case 3:{
						// Monster 11's two ranged attacks throw with action sets 1 and 2.
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(1);
						if (isAnimation_End()) {
							setCurrentState(0);
						}
					}break;
					case 4:{
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(2);
						if (isAnimation_End()) {
							setCurrentState(0);
						}
					}break;					
				}
				break;
			}			
			
			
			case MONSTER_ID_1: { //--- 啞拳 ---
				switch(getCurrentState()) {
					case 2:
					case 3:
					case 4:
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
				}
				break;
			}
			
			case MONSTER_ID_2: { //--- 法術拳 --- 
				switch(getCurrentState()) {
					case 2:{
							if(getCurrentSpecialPoint()==1)
								createFarWeapon(1);		
							if (isAnimation_End()) {
								setCurrentState(0);
							}
							break;
					}
					case 3:
					case 4:{
							if(getCurrentSpecialPoint()==1)
								createFarWeapon(1);		
							if (isAnimation_End()) {
								setCurrentState(0);
							}
							break;
					}
				}
				break;
			}
			case MONSTER_ID_3: { //--- 力攻鬼 ---
				switch(getCurrentState()) {
					case 2:
					case 3:
						processAttack();	
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
					case 4:
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(1);		
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
				}
				break;
			}	
			
			case MONSTER_ID_4: { //--- 輕功鬼 ---
				switch(getCurrentState()) {
					case 2:
					{
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(1);		
						if (isAnimation_End()) {
							setCurrentState(0);
						}
					}break;
						case 3:
						
					{
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(1);		
						if (isAnimation_End()) {
							setCurrentState(0);
						}
					}break;
				}
				break;
			}
			
			case MONSTER_ID_5: { //--- 棍棒 ---
				switch(getCurrentState()) {
					case 2:
					case 3:
					case 4:
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
				}
				break;
			}
			
			case MONSTER_ID_6: { //--- 頭盔 ---
				switch(getCurrentState()) {
					case 2:
					case 3:
					case 4:
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
				}
				break;
			}
			
			case MONSTER_ID_7: { //--- 劍客 ---
				switch(getCurrentState()) {
					case 2:
					case 3:
					case 4:
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
				}
				break;
			}
			case MONSTER_ID_8: { //--- 法術拳 ---
				switch(getCurrentState()) {
					case 2: 
					case 3:{
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(2);		
						if (isAnimation_End()) {
							setCurrentState(0);
						}
					}break;
					case 4: 
					{
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(1);		
						if (isAnimation_End()) {
							setCurrentState(0);
						}
					}break;
				}
				break;
			}
			case MONSTER_ID_9: { //--- 劍魔 ---
				switch(getCurrentState()) {
					case 2:
					case 3:
					case 4:
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
				}
				break;
			}
			
			case MONSTER_ID_10: { //--- 妖娘 ---
				switch(getCurrentState()) {
					case 2:{
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
					}
					case 3: {
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(1);		
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						
						break;
					}
					case 4: {
						//--- ducking/show ---
						if(getCurrentSpecialPoint()==21)
						{	
							int pass = 0;
							int tries = 0, oldX = getX(), oldY = getY();
							//--- 隱藏時的位置更新 ---
							if(Utility.getRand(0, 100) < 70)
							{
								// This loop repeats until a spot 60 px left or right of the player
								// is inside the horizontal bounds and free of collisions, at most
								// 50 times; if none is found the monster stays where it was.
								while(pass == 0 && tries++ < 50)
								{
									if(Utility.getRand(0, 100) > 50)
									{
										setX(actorPlayer.getX()-60);
									}
									else
									{
										setX(actorPlayer.getX()+60);
									}
									setY(actorPlayer.getY());
									if(getX() > 20 && getX() < getMap().getMapWidth()-20 && getMap().getCollideObject(this)== null )
									{
										pass = 1;
									}
								}
							}
							else
							{
								// Random spots within ±100 x and ±30 y of the player are tried
								// until one lies inside the walk area (y above 195, 20 px from the
								// side edges) and does not collide, at most 50 times.
								while(pass == 0 && tries++ < 50)
								{
									setX(actorPlayer.getX()+Utility.getRand(-100, 100));
									setY(actorPlayer.getY()+Utility.getRand(-30, 30));
									
									if(getX() > 20 && getX() < getMap().getMapWidth()-20 && 
									   getY() > 195 && getY() <getMap().getMapHeight()- 10 && getMap().getCollideObject(this)== null )
									{
										pass = 1;
									}
								}
							}
							if(pass == 0)
							{
								setX(oldX);
								setY(oldY);
							}
							
							// bossShow goes false even when no spot was found.
							bossShow = false;
						}
						else
						if(getCurrentSpecialPoint()==22)
						{	
							bossShow = true;
						}
						
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
					}
				}
				break;
			}
			
			case MONSTER_ID_12: { //--- 千年殭屍 ---
				switch(getCurrentState()) {
					case 2:
					case 3:
					case 4: {
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
					}
				}
				break;
			}
			
			case MONSTER_ID_13: { //--- 黑班比 ---
				switch(getCurrentState()) {
					case 2:
					{
						processAttack();
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						break;
					}
					case 3: {
						if(getCurrentSpecialPoint()==1)
							createFarWeapon(1);		
						if (isAnimation_End()) {
							setCurrentState(0);
						}
						
						break;
					}
				}
				break;
			}
		}
	}
	
	public int generateCategory()
	{
		// Splits the roll into six bands: 20 for 0, 16 each for 1 to 4, and the rest for 5. A roll
		// of 40 is below 52 but not below 36, so it returns 2. dropSomething uses the result as an
		// index into Main.equipAllVector.
		int rand = Utility.getRand(0, 100);
		if(rand < 20) {
			return 0;
		}
		else 
		if (rand < 36) 
		{
			return 1;
		}
		else 
		if (rand < 52) 
		{
			return 2;
		}	
		else 
		if (rand < 68) 
		{
			return 3;
		}
		else  
		if (rand < 84) 
		{
			return 4;
		}	
		else 
		{
			return 5;
		}
	}
	
	//--- 掉落的東西 ---

	public void dropSomething(boolean allowDoorOpen)
	{
		// One roll drives every choice, and only allowDoorOpen true does anything. Below 70, a
		// mission item is tried first; if one exists it is the only drop, and the method returns
		// after removing this object. Otherwise below 10 gives equipment, 10 to 49 a plain item,
		// and 50 or more nothing. Example: a roll of 5 with no mission item gives equipment.
		int rand = Utility.getRand(0, 100);
		if (allowDoorOpen == true)
		{
			if(rand < 70) {
				int missionIndex = getMissionItemID();
				//--- Mission Item有才會掉落 --- 
				if( missionIndex != -1 ) 
				{	
					MissionItem missionItem = new MissionItem(  (MissionItem)Main.missionAllVector.elementAt( missionIndex ), 
							getX() - 15, getY() - 15);
					if( missionItem.getMaxCount() == 1 &&  rand < 30 )
					{	
						getMap().addMapItemOnTopLayer(missionItem, 22);
						getMap().removeMapObjectFromTopLayer(this);	
					}	
					else
					{
						getMap().addMapItemOnTopLayer(missionItem, 22 );
						getMap().removeMapObjectFromTopLayer(this);	
					}	
					return;
				}	
			}
			if(rand < 10) {
				
				// The copy is leveled to the player's level and is dropped only when setLevel
				// returns true.
				Equipment equipment = new Equipment( (Equipment)Main.equipAllVector.elementAt( generateCategory() ), getX() - 15, getY() - 15);
				//--- 設定裝備品質 ---
				if(equipment.setLevel(actorPlayer.getProperty(0)) == true )
					getMap().addMapItemOnTopLayer(equipment, 21 );
				else
					equipment = null;	
				}
			else				
				if(rand < 50) {
					// The template index comes from getRand(0, 6). Category 6 items get property 3
					// set to 10-20 times the player's level, so 150-300 at level 15.
					Item item = new Item( (Item) Main.itemAllVector.elementAt( Utility.getRand(0, 6) ), getX() - 15, getY() - 15);
					if(item.getItemCategory() == 6) {
						item.setPropertyValue(3, Utility.getRand(10, 20)*actorPlayer.getIntProperty(0));
					}
					getMap().addMapItemOnTopLayer(item, 19);
				}
			// The object is removed whether or not anything dropped.
			getMap().removeMapObjectFromTopLayer(this);	
		}		
	}	

	public int getMissionItemID() {
		// Collects each ID found both in the player's mission drop list and in this monster's drop
		// list, comparing the parsed text of each element. A repeated match is added again, which
		// raises its chance. One is picked at random and mapped to its index in
		// Main.missionAllVector, with the last match winning. Returns -1 when nothing matches or
		// the ID is absent.
		int returnId = -1;
		int missionDropId;
		int dropId;
		int chosenId;
		Vector vector = new Vector(0, 1);
		for(int i=0;i<actorPlayer.getMissionDropItem().size();i++)
		{
			missionDropId = Integer.parseInt(actorPlayer.getMissionDropItem().elementAt(i).toString());
			System.out.println(" id1 "+missionDropId);
			for(int j=0;j<getDropItemID().size();j++)
			{	
				dropId = Integer.parseInt(getDropItemID().elementAt(j).toString());
				System.out.println(" id2 "+dropId);
				if(missionDropId == dropId)
					vector.addElement(Integer.toString(missionDropId));
			}
		}
		if(vector.size() != 0)
		{
			chosenId = Integer.parseInt(vector.elementAt(Utility.getRand(0, vector.size()-1)).toString());
			for(int i=0;i<Main.missionAllVector.size();i++)
			{
				if(chosenId == ((MissionItem)Main.missionAllVector.elementAt(i)).getID())
					returnId = i;
			}
			return returnId;
		}
		else
			return returnId;
	}

	
	//--- 主程式攻擊處理 ---
	public void processAttack() {
		// Tests each attack box of the current frame, offset by this object's position, against
		// the player. The player is asked to enter hurt state 5. Only if it is then in state 5 is
		// damage taken: property 6 against the player's property 7 for state 2, and property 8
		// against property 8 for states 3 and 4. Otherwise the player turns toward this object,
		// and if skillGedang is on, setSkillPassivity(0) is called.
		int[] attackInfo;
		for(int i=0;i<getAttackCount();i++)
		{
			attackInfo = getAttackInfo(i);
			if(actorPlayer.AttackCheck(attackInfo[0]+getX(), attackInfo[1]+getY(), 
					attackInfo[2], attackInfo[3]))
			{	
				actorPlayer.setIsFarWeaponDamage( farWeapon );
				
				actorPlayer.setCurrentState(5);
				
				if(actorPlayer.getCurrentState() == 5)
				{
					if(getCurrentState() == 2) {
						actorPlayer.setHp(actorPlayer.getHp() - 
								damageValue(getProperty(6),actorPlayer.getProperty(7)));
					}
					else if(getCurrentState() == 3) {
						actorPlayer.setHp(actorPlayer.getHp() - 
								damageValue(getProperty(8),actorPlayer.getProperty(8)));
					}
					else if (getCurrentState() == 4) {
						actorPlayer.setHp(actorPlayer.getHp() - 
								damageValue(getProperty(8),actorPlayer.getProperty(8)));
					}
				}
				else
				{
					if(actorPlayer.getX()>getX())
						actorPlayer.setFaceTo(2);
					else
						actorPlayer.setFaceTo(1);
					if (actorPlayer.skillManager.skillGedang)
						actorPlayer.setSkillPassivity(0);
				}		
				
				// 遠程武器命中後隨即消失
				if(isFarWeapon() )
				{
					// A projectile ends at its first hit: state 7 plays its die action, and
					// cycleAIFarWeapon removes it when that action ends.
					setCurrentState(7);
				}
			}
		}
	}
	/**
	 * Actions come in two sets of 12: 0-11 facing right and 12-23 facing left. Callers pass the
	 * right-facing index. Example: death action 6 facing left becomes 18.
	 */
	public void setActionNoDirection(int index)
	{
		
		if(getFaceTo() == 2) {
			//--- 往左 ---
			index += 12;
		}
         	
		setAction(index);
	}
	
	public void setNextActionNoDirection(int index)
	{
		
		// The queued next action gets the same left-facing offset of 12.
		if(getFaceTo() == 2) {
			//--- 往左 ---
			index += 12;
		}
         	
		setNextAction(index);
	}
	public boolean isCanAttack(GameObject player,boolean ranged){
		// Melee needs the player within 20 px vertically, under the attack distance plus 10
		// horizontally, and a roll under ATTACK_PERCENT[mode][0], which is 60 in every row. Ranged
		// needs 20 px vertically, under 140 px horizontally, and a roll under
		// MOVE_MODE_PERCENT_FAR[mode][0], from 35 in modes 0 and 1 down to 5 in mode 3. The
		// player's mode must be 0-4. On success the monster faces the player.
		boolean canAttack = false;
		
		if(!ranged){
            if(Math.abs(getY()- player.getY())<20 && Math.abs(getX()- player.getX())<MONSTER_VIEW_DISTANCE_ATTACK_X[monster_id]+10
               && (Utility.getRand(1, 100) < ATTACK_PERCENT[actorPlayer.getMode() ] [0] ) )
                canAttack = true;
	    }
	    else{
	        if(Math.abs(getY()- player.getY())<20 && Math.abs(getX()- player.getX())<140
	           &&  (Utility.getRand(1, 100) < MOVE_MODE_PERCENT_FAR[  actorPlayer.getMode() ] [0] ) )
	            	canAttack = true;
	    }
		if(canAttack)
		{	
			//--- check if left or right ---
			if(getX()>actorPlayer.getX())
				setFaceTo(2);
			else
				setFaceTo(1);	
		}				
	    return canAttack;
	}
	public boolean isMapCleared()
	{
		// True when no top-layer object has a category that monsterCategory accepts.
		int category;
		Vector mapObject = getMap().getTopLayerObjects();
		for(int i=0;i<mapObject.size();i++)
		{
			category = ((GameObject)mapObject.elementAt(i)).getCategory();
			if(monsterCategory( category  ) )
			{
				return false;
			}
		}
		return true;
	}

    public String getMonsterIcon()
    {
	    // Keeps ImagePath up to its first '.' (character 46) and adds the icon suffix:
	    // monster3.png gives /monster3_icon.png.
	    String monsterImageIconName = ""; 
	    for(int i=0;i< ImagePath.length() ;i++)
	    {
	    	//--- 支援 /path/filename.png or filename.png
	    	if (ImagePath.charAt(i)==46)
	    		break;
	    	monsterImageIconName += ImagePath.charAt(i);
	    }
	    return  "/"+monsterImageIconName+"_icon.png";
    }
    
	/**
	 * Draws this Actor in the context of the Actor's animation.
	 */
	public void drawObject(Graphics graphics, int x, int y) {
		// The light is drawn before the actor, so it appears beneath it. A boss's light is hidden
		// while bossShow is false; a captain's is always drawn.
		if(boss && bossShow == true)
		{
			effect_light_animation.setX(getX()+x);
			effect_light_animation.setY(getY()+y);
			effect_light_animation.drawAction(graphics);
		}
		else
		if(captain)
		{
			effect_light_animation.setX(getX()+x);
			effect_light_animation.setY(getY()+y);
			effect_light_animation.drawAction(graphics);
		}			
		super.drawObject(graphics, x, y);
	}
	/**
	 * Changes this GameObject's X coordinate by the amount indicated. If a
	 * collidable Layer object is encountered, the move is canceled.
	 * @param amount The amount the X coordinate is changed by (negative values are
	 * allowed).
	 * @return A GameObject reference to the colliding object, or null if no
	 * collision occurred.
	 */
	public GameObject moveHorizontal(int amount) {
		// Used for the hurt push. The move is undone when a collision is not allowed by
		// crossCategory, or when x ends within 20 px of either map side. In the edge case the
		// returned obstacle is null.
		GameObject obstacle = null;
		if (amount == 0) {
			return obstacle;
		}
		setX(getX() + amount);
		//检查碰撞
		if ((obstacle = getMap().getCollideObject(this)) != null && !crossCategory(obstacle.getCategory())) {
			setX(getX() - amount);
			return obstacle;
		}
		else if(getX()<20 || getX()>getMap().getMapWidth()-20)
		{
			setX(getX() - amount);
			return obstacle;
		}
		return obstacle;
	}

	public void playHitSoundEffect(int attackId) {
	}
		
}
