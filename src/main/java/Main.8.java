import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

 /**
  * Top-level canvas and state machine: STATE selects the screen (0 logo, 1 title, 3 map loading, 4
  * game UI, 2 in-game) and GAME_SUBSTATE selects the panel drawn over play; key handlers only move
  * between these numbers and adjust selection indexes.
  */
 public class Main extends GameCanvas implements Runnable, Variable 
{
    private int STATE = 0;
    /**
     * Holds the map file name with its ".m" suffix; leaving the world map copies map.getMapName()
     * back here directly instead of going through setMapToLoad.
     */
    public static String g_strMapToLoad = "0_1.m"; 
    /**
     * Background music plays only while this is 0; playMusic checks it before starting any track.
     */
    public static int nSound = 0;
    private Map map = null; 
    private ActorPlayer actorCharactor = null;  
    public int loadingProgress = 0; 

    private Image imageAbout;
	
    private AnimationLoader gameUIanimation;
    private AnimationLoader gameUiTitle;

    public GameObject ObjectNPC;

    public int GAME_SUBSTATE;

    // 玩家到NPC对话
    public int NpcMenuIndex;
    /**
     * Entries are compared against the menu labels "商店", "出售", "修理", "学习" and "任务", so the stored
     * strings must match those exactly or the confirm key does nothing.
     */
    private Vector NPC_AbilityVector;

    // 任务选择/技能选择
    private int missionSelectionIndex;
    private int skillPointer;
    private int skillIndex;
    private int skillSelectionIndex;
  
    // 玩家菜单暂停
    private int pauseMenuIndex;
    
// 对话文字
    private String[] conversationText;
    private int conversationIndex;

    /**
     * Passed to getCurrentMissionIndex to turn the selected mission into an index into ObjectNPC's
     * missions.
     */
    private Vector currentNpcMissionIDVector;
    private boolean g_blnNewGame;
    private int equipPointerX;
   
    // 世界地图
    public String[] worldMap_Frame_Name;
    private Vector properWorldMap;
	public int properWorldMapIndex;
    /**
     * Reward items of the most recently completed mission, captured before setMissionFinish runs
     * so the result panel (substate 25) can still show them.
     */
    private Vector lastFinishedMissionRewardItem;

    private int systemMenuIndex;
    private int helpIndex;
    private final String[] str_menu_pause;
  
    private int title_index;
   
 
    /**
     * The shop is filled with BAG_COL_COUNT * BAG_ROW_COUNT random items, 25 with the current
     * values.
     */
    public static int BAG_ROW_COUNT = 5;
    public static int BAG_COL_COUNT = 5;

    /**
     * -1 means no talk mission is pending; any other value is used directly as an index into the
     * player's missions.
     */
    private int talkMission;
    /**
     * Same -1 convention as talkMission; a talk mission is checked first, so when both are set
     * only the talk mission is finished.
     */
    private int deliveryMission;
    /**
     * True while left and right switch between regions; false while they switch between level
     * slots 0 to 3 inside the current region. Up and down toggle it.
     */
    public boolean worldMapTitle;   
      /**
       * A single Player is shared by all music; StopSound closes it and sets it to null so
       * LoadSound creates a new one.
       */
      public Player g_soundArray;
   
    // npc
    public void keyPressedGameNpcMenu(int keyCode) {
       

        switch (keyCode) {
            case -7:
                setCurrentGameSubState(0);
                break;
            case -6:
            case 8:
            case 53:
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
            case 1:
            case 50:
                // Moving up from the first entry wraps to the last, and moving down from the last
                // wraps to the first.
                if (NpcMenuIndex == 0) {
                    NpcMenuIndex = NPC_AbilityVector.size() - 1;
                } else {
                    NpcMenuIndex--;
                }
                break;
            // 下
            case 6:
            case 56:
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
            case 8:
            case 53:
                // 对话界面内容是否结束
                if (conversationIndex < conversationText.length - 1) {
                    conversationIndex++;
                } else {
                    // 先进行任务判定
                    // 对接任务
                    if (talkMission != -1) {
                        int index = talkMission;
                        
                            lastFinishedMissionRewardItem = actorCharactor.getRewardItem(index);
                            // Detail 11 equal to 2 skips setMissionComplete, while
                            // setMissionFinish and the reward still apply.
                            if(actorCharactor.getIntMissionDetailByTitle(index, 11) != 2){
                                actorCharactor.setMissionComplete(index);
                            }
                            actorCharactor.setMissionFinish(index, actorCharactor.getRewardItem(index));
                            setCurrentGameSubState(25);
                    } else if (deliveryMission != -1) {
                        int index = deliveryMission;
                        
                            lastFinishedMissionRewardItem = actorCharactor.getRewardItem(index);
                            if(actorCharactor.getIntMissionDetailByTitle(index, 11) != 2){
                                actorCharactor.setMissionComplete(index);
                            }
                            actorCharactor.setMissionFinish(index, actorCharactor.getRewardItem(index));
                            setCurrentGameSubState(25);
                    } else if (missionSelectionIndex != -1) {
                        // 是否任务完成
                        int index = getCurrentMissionIndex(currentNpcMissionIDVector);
                        if (ObjectNPC.isMissionComplete(index)) {
                            
                            // Finds the player's copy of the NPC mission by ID, since the player's
                            // mission list and the NPC's list use different indexes.
                            for (int i = 0; i < actorCharactor.getMission().size(); i++) {
                                if (ObjectNPC.getMissionID(index) == actorCharactor.getMissionID(i)) {
                                    lastFinishedMissionRewardItem = getRewardItem(ObjectNPC);
                                   // When detail 11 is 2 the mission is not finished; the NPC
                                   // mission is marked untaken so it can be offered again.
                                   if(actorCharactor.getIntMissionDetailByTitle(i, 11) != 2){
                                        actorCharactor.setMissionFinish(i, getRewardItem(ObjectNPC));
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
                            if (ObjectNPC.isMissionTaken(index)) {
                            //第一轮对话结束
                            setCurrentGameSubState(0);
                            }
                        }
                    } else {
						// With no abilities to show, the dialogue closes straight back to play
						// instead of opening an empty NPC menu.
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
                // Substate 24 opens only when the selected slot holds an equipment item, meaning
                // getCount() > 0.
                if (((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)).getCount() > 0) {
                    setCurrentGameSubState(24);
                }
				return;
            
            // 左
            case 52:
            case 2:
                equipPointerX--;
                break;
            // 右
            case 54:
            case 5:
                equipPointerX++;
                break;
            }
        // Wraps the pointer across the six equip slots, so stepping left from 0 lands on 5,
        // provided Utility.getMod returns a non-negative result.
        equipPointerX = Utility.getMod(equipPointerX, 6);
        // Shows the command for the selected slot only when it holds something; otherwise the
        // soft-key command is cleared.
        if (((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)).getCount() > 0) {
            setCommands(2, 0);
        }  else {
            setCommands(-1, 0);
        }
    }

    public void keyPressedComformSkillLearn(int keyCode) {
        switch (keyCode) {
         
            case -6:
            case 8:
            case 53:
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
                // The map name is read after resetMap and clearMap, so those calls must leave map
                // non-null with its name still set.
                clearMap();
               
                g_strMapToLoad = map.getMapName();                
                setCurrentState(3);
                break;
            case -6:
            case 8:
                // Sets the destination before setCurrentState(3); the player is reinitialised
                // after the loading state is entered.
                setMapToLoad(worldMap_Frame_Name[actorCharactor.worldMapIndex]);
                setCurrentState(3);
                actorCharactor.init();
                break;
            case 52:
            case 2:
				//首先判定切换的是何地图
					if (worldMapTitle == true)
					{
						properWorldMapIndex--;
						// Wraps within the list of regions on offer; each element's string form is
						// parsed as the region number.
						properWorldMapIndex = Utility.getMod(properWorldMapIndex, properWorldMap.size());
						actorCharactor.worldMapIndex = Integer.parseInt((properWorldMap.elementAt(properWorldMapIndex)).toString());
						//重置地图进行选择
						actorCharactor.worldMapLevelIndex = 0;
					}
					else//切换具体地图
					{
						// Moves left only onto an opened level; from level 0 it wraps to the
						// highest opened level among 3, 2 and 1, and stays put when none is open.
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
            case 5:
			case 54:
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
					// Moves right onto the next level if it is opened; otherwise, or from level 3,
					// it wraps to level 0, but only when level 0 is opened.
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
            case 50:
            case 1:
                
            		worldMapTitle = !worldMapTitle;
                break;
            case 6:
            case 56:
			
                    worldMapTitle = !worldMapTitle;
                break;
        }
    }

    public void keyPressedSave(int keyCode) {
        switch (keyCode) {
            case 53:
            case 8:
                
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
            case 8:
            case 53:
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
                    case 3: // 重新载入初始地图
                        resetMap();
                        setMapToLoad("0_1");
                        setCurrentState(3);
                        break;
                    case 4: // 存档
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
            case 1:
            case 50:
                if (systemMenuIndex > 0) {
                    systemMenuIndex--;
                } else {
                    // Six system entries (0 to 5) wrap at both ends; this bound must change
                    // together with the cases above.
                    systemMenuIndex = 5;
                }
                break;
            // 下
            case 6:
            case 56:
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
                resetMap();
                actorCharactor.init();
                setMapToLoad("0_1");
                setCurrentState(3);
                break;
        }
    }
    public void keyPressedPlayerDeadMenu(int keyCode) {
		// Substate 36 offers an item revive (left key) or a weak revive that restarts from map
		// "0_1"; any other death screen allows only the weak revive.
		if(GAME_SUBSTATE == 36)
		{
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
				case 8: 
				case 53:               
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
    	if (keyCode == -7) {
    		playMusic();
    		setCurrentGameSubState(0);
    		} else if (keyCode == 56 || keyCode == 6) {
    			if (pauseMenuIndex < str_menu_pause.length - 1) {
    				pauseMenuIndex++;
    				} else {
    					pauseMenuIndex = 0;
    				}
    			} else if (keyCode == 1 || keyCode == 50) {
    				if (pauseMenuIndex > 0) {
    					pauseMenuIndex--;
    					} else {
    						pauseMenuIndex = str_menu_pause.length - 1;
    					}
    				}

    		if (keyCode == 8 || keyCode == -6 || keyCode == 53) {
    			switch (pauseMenuIndex) {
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
    	if (keyCode == -6) {
			// The pause menu stays closed once the result screen is pending or the boss is dead.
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
            if (keyCode == 8 || keyCode == 53) {
                // 实现和NPC的交互处理
                // 首先判断方位
					GameObject GO = null;
					// 先检查上下方向是否有NPC
					GO = actorCharactor.moveUp();
					if((GO == null)||(GO.getCategory() !=  17))
					{
						GO = null;
						actorCharactor.moveDown();
					GO = actorCharactor.moveDown();
					if((GO == null)||(GO.getCategory() !=  17))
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
							if((GO == null)||(GO.getCategory() !=  17))
							{
								GO = null;
							actorCharactor.moveLeft();
							}
						}
						else
						{
							GO = actorCharactor.moveLeft();
							if((GO == null)||(GO.getCategory() !=  17))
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
    	if (nSound == 0) {
    		// Maps "0_1.m" and "0_2.m" use track 0; every other map uses track 1, and -1 loops it
    		// without end.
    		if (map.getMapName().equals("0_1.m")|| map.getMapName().equals("0_2.m")) {
    			PlaySoundMine(0, -1);
    			} else {
    			 PlaySoundMine(1, -1);
    				}
    			}
    		}

     
      /**
       * Reuses the existing player while it is not CLOSED; otherwise it loads "/<MusicID>.mid"
       * from the jar. It returns false only when the resource is missing or the player cannot be
       * created.
       */
      public boolean LoadSound(int MusicID) {
          
load:
        {
            if(g_soundArray != null && g_soundArray.getState() != Player.CLOSED)
            {
                break load;
            }
            
            try {
                InputStream midiIn = ((Object)this).getClass().getResourceAsStream("/" + MusicID + ".mid");
                if(midiIn == null) {
                    return false;
                }
                g_soundArray = Manager.createPlayer(midiIn, "audio/midi");
                }
            catch(Exception e) {
                return false;
            }
        }
        
        return true;
    }

    public void PlaySound(int MusicID, int LoopCount) {
        // Stopping first closes and clears the old player, which makes LoadSound build a player
        // for the new track.
        StopSound();
        if(!LoadSound(MusicID))
        {
            return;
        }

        try {
            g_soundArray.setLoopCount(LoopCount);
            // Brings the player to PREFETCHED whichever state it was left in, so start() begins
            // with the least delay; errors are dropped so a sound failure never stops the game.
            if(g_soundArray.getState() == Player.UNREALIZED) {
                g_soundArray.realize();
                g_soundArray.prefetch();
                }
            else if(g_soundArray.getState() == Player.REALIZED){
                g_soundArray.prefetch();
                 }
            g_soundArray.start();
            }
        catch(Exception e) {
        	
        }
    	}

    /**
     * Returns true whenever a player existed, closed or not, and false when there was none or an
     * exception was thrown.
     */
    public boolean StopSound() {
        try {
            if(g_soundArray != null) {
                if(g_soundArray.getState() ==  Player.STARTED){
                    g_soundArray.stop();
                    g_soundArray.close();
                }
                else if(g_soundArray.getState() ==  Player.PREFETCHED) {
                    g_soundArray.close();
                }
                g_soundArray = null;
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
	            // Going back to the title drops the map and the player character, so later states
	            // must not use actorCharactor until a new one is made.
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
                loadingProgress = 0;
                loadLoadingImage();
				// 停止所有的声音
                stopAllSound();
                // Entering the loading state resets the progress counter, stops all sound and
                // resets the timer before the next map is loaded.
                resetTimer();
                break;
            // 初始化游戏界面
            case 4:
                loadUI();
                loadGameTitle();
                break;
            // 初始化游戏场景状态
            case 2:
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

}
