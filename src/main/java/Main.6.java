import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class Main extends GameCanvas implements Runnable, Variable {

	 //  游戏全局变量，包括全局状态变量，要是的变量等
	 private int STATE = 0;
	 public static int nSound = 0;	  
	 
	 private ActorPlayer actorCharactor = null;
	 private Image worldamp_arrow;
	 private Image[] imgMainMenu;
	 private AnimationLoader gameUIanimation;
	 private AnimationLoader gameUiTitle;
	 public static final Font Font_Small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	 public static final int FontHeightTrue = Font_Small.getHeight();
	 public static final int FontHeightMenu = Font_Small.getHeight() + 4;
	 
	 //游戏子状态
	 public  int GAME_SUBSTATE;
	 
	 //Skill menu var
	private int skillKeySelectIndex;
	
	//装备指针选择
	private int equipPointerX;
	
	//背包选择
	private int bagPointerX;
	private int bagPointerY;
	
	//地图名和等级
	private String[] Map_Name;
	private String[] Map_Level;
	private String[] Map_Level_Str;
	
	//待出售的物品
	private MissionItem MissionItemToSale;	
	private Equipment EquipmentToSale;
	private Item ItemToSale;
	
	//提示信息
	private String strMessage;
	private boolean g_blnShowMessage;
	private int mainMenuIndex;

	private String[] str_helpContent;
	private int helpIndex;
	private String str_help_Control;
	private String str_help_Mission;
	private String str_help_Item;
	private String str_help_monster;
	private String str_help_skill;
	
	public static boolean support_touch = true;
	public static boolean showTip = false;
	public static int BAG_ROW_COUNT = 5;
	
	//背包菜单
	public boolean show_drop_menu;
	public static final String[] drop_menu = { "装备", "丢掉" };	
	private int drop_index;

	//touch icons shown
	public boolean shouTouchIcon;
	
	//touch areas: x, y, width, height, key
	public final int[][] KEY_SCREEN_POS;
	public int[][] keyScreenPos;
	
	
	public static final int[] E62_key = {
			'u','m','j','r','t','y',
			'f','g','h',
			'v','b','n'
		};		
		public static final int[] _key = {
			KEY_STAR,KEY_NUM0,KEY_POUND,
			KEY_NUM1,KEY_NUM2,KEY_NUM3,KEY_NUM4,KEY_NUM5,KEY_NUM6,
			KEY_NUM7,KEY_NUM8,KEY_NUM9
		};	

	//SMS dailog 
	private SmsInfoBox infoBox;
	public boolean worldMapTitle;
	public boolean showPause;

	public void drawWorldMap(Graphics g) {
		drawGameUI_BG(g);
		gameUIanimation.drawAction(g);
		g.setColor(0xFFFFFF);
		g.drawString(Map_Level_Str[actorCharactor.worldMapIndex], 160, 120 - FontHeightMenu * 2, Graphics.HCENTER | Graphics.BOTTOM);
		drawText2Color(g, Map_Name[actorCharactor.worldMapIndex], 0xA98847, 0xFFFFFF, 160, 120 - FontHeightMenu,
				Graphics.HCENTER | Graphics.BOTTOM);
		g.setColor(0xA98847);
		g.drawString(Map_Level[actorCharactor.worldMapLevelIndex], 160, 120, Graphics.HCENTER | Graphics.BOTTOM);
		// arrows on both sides of the selected row, one row higher when the title is selected
		int arrowY = 120 - FontHeightTrue / 2;
		if (worldMapTitle)
			arrowY -= FontHeightMenu;
		// The left arrow is the same image mirrored. Both arrows are offset from the centre x of
		// 160 by the full width of the level text, which leaves a gap of about half that width on
		// each side.
		g.drawRegion(worldamp_arrow, 0, 0, worldamp_arrow.getWidth(), worldamp_arrow.getHeight(), Sprite.TRANS_MIRROR,
				160 - Font_Small.stringWidth(Map_Level[actorCharactor.worldMapLevelIndex]),
				arrowY, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(worldamp_arrow,
				160 + Font_Small.stringWidth(Map_Level[actorCharactor.worldMapLevelIndex]),
				arrowY, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Copies only the four geometry columns back from KEY_SCREEN_POS. Column 4, the key code, is
	 * left as it is.
	 */
	public void reSetKeyScreenPos() {
		for (int i = 0 ; i < KEY_SCREEN_POS.length; i ++)
			for(int j = 0 ; j < 4; j ++)
				keyScreenPos[i][j] = KEY_SCREEN_POS[i][j];
	}
	/**
	 * Builds a touch box sized to two small-font glyphs plus padding, with width stringWidth("好好")
	 * + 24 and height font height + 8. (a, b) are placed according to the given anchor. Every
	 * anchor then moves the box up by font height + 8, so the HCENTER|TOP case ends with its top
	 * at b.
	 */
	public void reSetKeyScreenPos(int index, int a, int b, int anchor) {
		int screenWidth = Font_Small.stringWidth("好好") + 16;
		keyScreenPos[index][0] = a;
		keyScreenPos[index][1] = b ;
		keyScreenPos[index][2] = screenWidth + 8;
		keyScreenPos[index][3] = Font_Small.getHeight() + 8;
		switch(anchor) {
			case Graphics.HCENTER|Graphics.TOP :
				keyScreenPos[index][0] = a - (screenWidth + 8) / 2;
				keyScreenPos[index][1] = b + Font_Small.getHeight() + 8;
				break;
			case Graphics.HCENTER|Graphics.BOTTOM :
				keyScreenPos[index][0] = a - (screenWidth + 8) / 2;
				break;
			case Graphics.RIGHT|Graphics.BOTTOM :
				keyScreenPos[index][0] = a - screenWidth - 8 ;
				break;
		}
		keyScreenPos[index][1] -= 8 + Font_Small.getHeight();	
		
	}
	/**
	 * Returns the key code stored in column 4 of the first box that holds the point, checking
	 * boxes inclusively on all edges. Only the first 3 boxes are tested unless touch icons are
	 * shown, in which case 10 are tested, so keyScreenPos needs at least that many rows. It
	 * returns 0 on a miss, so 0 cannot be used as a key code here.
	 */
	public int pointerTranslation(int x, int y) {
		System.out.println(" x "+x+" y " +y);
		int KAzero = 0;
		int k = 3;
		if (shouTouchIcon)
			k = 10;
		for (int i = KAzero; i < k; i ++) {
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
		int touch = pointerTranslation(x , y);
		if (touch != 0);
	}
	
	protected void pointerReleased(int x, int y) {

		if (!support_touch) return;
		 // touch input is only traced, not dispatched
		 int touch = pointerTranslation(x , y);
		 
		 if (touch != 0);

	}
	/**
	 * Maps the twelve letter codes in E62_key to the keypad code at the same index in _key, so
	 * both arrays must stay the same length and order. Any key not in the table is returned
	 * unchanged, for example 'g' becomes KEY_NUM5 and 'x' stays 'x'.
	 */
	public static int E62tonormal(int key) {
		for (int i = 0; i < E62_key.length; i ++) {
			if (key == E62_key[i])
				return _key[i];
		}
		return key;
	}
 public void keyReleased(int inputKey){
	 // Uses the same translation as keyPressed so that a release reaches Key with the same code as
	 // its press.
	 int temp = E62tonormal(inputKey);
	 if (temp != -6 && temp != -7 && temp < KEY_POUND)
		 inputKey = getGameAction(temp);
	 else
		 inputKey = temp;
	Key.keyReleased(inputKey);
 }

 //按键处理
 public void keyPressed(int inputKey){
	
	 int temp = E62tonormal(inputKey);
	 // -6 and -7 are the soft keys and are passed through raw, as are codes at or above KEY_POUND,
	 // which keeps the digit, star and pound codes intact. All other codes are turned into game
	 // actions so the handlers can compare against Canvas.UP, FIRE and the rest.
	 if (temp != -6 && temp != -7 && temp < KEY_POUND)
		 inputKey = getGameAction(temp);
	 else
		 inputKey = temp;
	 
	keyPressed_cus(inputKey);

 }
	public void keyPressed_cus(int inputKey) {
		 // While the pause screen is up, every key except FIRE is swallowed and nothing reaches
		 // Key or the state handlers. FIRE closes it and restarts music only when
		 // Actor.isReadToGameResault is set.
		 if (showPause) {
			 if (inputKey == Canvas.FIRE) {
				 showPause = false;
				 if (Actor.isReadToGameResault)
					 playMusic();
			 }
			 return;
		 }
		Key.keyPressed(inputKey);
		switch (STATE) {
			case 1 : 
				keyPressedMainMenu(inputKey);
				break;
			case 2 :
				// A visible tip takes all in-game input until FIRE or 5 dismisses it. Key is
				// cleared so the dismissing press does not carry into play, and the touch areas
				// are restored to their defaults.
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
				// Runs after every in-game substate handler unless a tip was just handled, so UP
				// and DOWN also scroll the info box in any substate.
				infoBoxKeyPressed(inputKey);
				break;
			case 3:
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
		 // The title screen only accepts FIRE once its animation has reached action 1. Action 2 is
		 // then started while the state switches to the main menu.
		 if (gameUiTitle.getActionIndex() == 1 && inputKey == Canvas.FIRE) {
			 gameUiTitle.setAction(2);
			 setCurrentState(1);
		 }
	 }
	 
	 public void keyPressedMainMenu(int inputKey) {
		 // Menu input is ignored until the title animation is on action 3. LEFT and RIGHT wrap
		 // around the number of menu images.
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
				// Any vertical key toggles the sound between 0 and 1. Moving to 1 also stops all
				// playing sound.
				if (nSound  == 0) {
					nSound = 1;
					stopAllSound();
				}
				else  nSound = 0;
				break;
			// The same screen serves both the title settings (state 5) and the in-game settings.
			// Back returns to the main menu or to system menu substate 33 accordingly.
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
		 		// Loads the chosen help text into the shared info box before switching screens.
		 		// The help text screen then only scrolls it. helpIndex values from 5 upward load
		 		// nothing new.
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
						// The bag slot index is row * BAG_ROW_COUNT + column, for example row 2
						// and column 3 give 13.
						ItemToSale = (Item)actorCharactor.itemGet(bagPointerY * BAG_ROW_COUNT + bagPointerX);
						if (!isSale()) {
							if (ItemToSale.isCanAppend())
								actorCharactor.itemAppend[skillKeySelectIndex] = bagPointerY * BAG_ROW_COUNT + bagPointerX;	
						}
						else {
							setCurrentGameSubState(27);
						}
					}else if (drop_index == 1) {
						// Before an item is dropped, any of the 3 quick slots pointing at its bag
						// index are reset to -1 so they do not reference an empty slot.
						for (int j = 0; j < 3; j ++) {
							if (actorCharactor.itemAppend[j] == (bagPointerY * BAG_ROW_COUNT + bagPointerX)) 
								actorCharactor.itemAppend[j] = -1;;							
						}
						actorCharactor.itemGet(bagPointerY * BAG_ROW_COUNT + bagPointerX).setCount(0);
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
				setCurrentGameSubState(19);
				break;
			case Canvas.FIRE :
			case KEY_NUM5:
			case -6:
				
				ItemToSale = (Item)actorCharactor.itemGet(bagPointerY * BAG_ROW_COUNT + bagPointerX);
				if (!isSale()) {
					// In the bag the first confirm press only opens the equip/drop menu and
					// returns early. The quick-slot assignment below is reached only through the
					// menu branch above.
					if (!show_drop_menu) {
						show_drop_menu = true;
						return ;
					}
					if (ItemToSale.isCanAppend())
						actorCharactor.itemAppend[skillKeySelectIndex] = bagPointerY * BAG_ROW_COUNT + bagPointerX;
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
		// Keeps the quick-slot choice inside 0..2 after every key, including the wrap after LEFT
		// on 0.
		skillKeySelectIndex = Utility.getMod(skillKeySelectIndex, 3);
	}
	
	public void keyPressedBagEquip_Detail(int inputKey) {
		// While the message is shown, only FIRE or 5 closes it, and all other keys are ignored.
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
						EquipmentToSale = (Equipment)actorCharactor.equipGet(bagPointerY * BAG_ROW_COUNT + bagPointerX);
						if (!isSale()) {
							// Property 2 of the equipment is compared with player property 0. The
							// item can be worn only when that value is not higher.
							if (EquipmentToSale.getIntProperty(2) <= actorCharactor.getProperty(0)) {
								// An empty slot, meaning count 0, takes a copy of the item and the
								// bag entry is zeroed. A filled slot goes to the replace confirm
								// substate 32 instead.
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
							// Final stats are recalculated even when equipping failed or went to
							// confirmation.
							actorCharactor.calFinalProperty();
						}
						else {
							setCurrentGameSubState(26);
						}
					}
						
					}else if (drop_index == 1) {
						actorCharactor.equipGet(bagPointerY * BAG_ROW_COUNT + bagPointerX).setCount(0);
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
					
					EquipmentToSale = (Equipment)actorCharactor.equipGet(bagPointerY * BAG_ROW_COUNT + bagPointerX);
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
			case KEY_NUM5:
			case -6:
				if (isSale()) {
					MissionItemToSale = actorCharactor.missionGet(bagPointerY * BAG_ROW_COUNT + bagPointerX);
					setCurrentGameSubState(44);
				}
				else {
					setCurrentGameSubState(19);
					actorCharactor.missionGet(bagPointerY * BAG_ROW_COUNT + bagPointerX).setCount(0);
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
				// The sale price is property 3 multiplied by the whole stack count, so the full
				// stack is sold at once.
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

				// Slot 0 cannot be unequipped from here. For other slots the worn item is added to
				// the bag, its slot count is set to 0, and stats are recalculated.
				if (equipPointerX > 0) { //装备
					actorCharactor.bagAdd(((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)), false);
					((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX)).setCount(0);
					setCurrentGameSubState(1);
					actorCharactor.calFinalProperty();
				}
				break;
		}
	}

}
