import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class Main extends GameCanvas implements Runnable, Variable {

	/** ***********  状态机定义********************** */
	private int STATE = 0;
	/** 当前游戏上屏子状态 */
	public int GAME_SUBSTATE;
	/** 错误输出信息 */
	private String errorInfo = "";
	public static int nSound = 0;
	/*******************Commom******************************/

	/*******************游戏中量**************************/
	/** 当前游戏Map类 */
	private Map map = null;
	/** 当前游戏人物类 */
	private ActorPlayer actorCharactor = null;
	public int loadingProgress = 0;// 读取的时候显示读取进度

	/** 道具说明 */ 

	public static Vector itemAllVector = new Vector(0, 1);
	private Image[] imgItemIconSmall = null;
	private Image[] imgItemIconBig = null;
	/** 角色任务道具 */

	private Image[] imgMissionItemIcon = null;

	/** 装备说明类 */
	public static Vector equipAllVector = new Vector(0, 1);

	/** 角色完成的任务 */
	public Vector loadFinishedMissions = new Vector(0, 1);
	/** 任务库 */
	public static Vector missionAllVector = new Vector(0, 1);

	/*******************UI主菜单界面**************************/
	/** LOGO画面图片 */
	private Image[] imgLogo = null;
	/** LOGO画面停留时间 */
	private int logoShowTime = 0;

	/** 关于画面图片 */
	private Image imageAbout;

	/** 信息框 */
	 

	private Image[] imgTaklFrame;
	private Image imgTransBG;
	/** Npc菜单边框 */
	private Image[] imgNpcMenuFrame;

	private Image worldamp_arrow;

	private Image[] imgMainMenu;
	/** UI动画 */
	private AnimationLoader gameUIanimation;// 显示

	private AnimationLoader gameUiTitle;// 显示

	public ImageLoader imageLoader;
	/** ********************UI_Font信息********************** */
	public final static Font Font_Large = Font
			.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_LARGE);
	public final static Font Font_Small = Font
			.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_SMALL);
	public final static int FontWidth = Main.Font_Small.stringWidth("好");
	public final static int FontHeight = Main.Font_Small.getHeight() + 2;
	/** Npc菜单序号 */
	public int NpcMenuIndex;
	/** NPC能力Vector。 */
	private Vector NPC_AbilityVector;

	/**********************游戏状态*************************/ 
	/** 是否新游戏 */
	private boolean g_blnNewGame;
	/** 主页主菜单序号 */
	private int mainMenuIndex;
	/** 帮助画面内容 */
	private String[] str_helpContent;
	/** 帮助画面序号 */
	private int helpIndex;
	/** 游戏声音 */
	private final String[] str_sound;
	/** 按键信息 */
	private final String[] str_command;

	/* *****************游戏提示信息******************************** */
	public static boolean showTip = false;
	public static String showTipStr = "";

	/**
	 * 显示帮助文件框
	 */
	private SmsInfoBox infoBox;

	/**
	 * 暂停画面标志.
	 */
	public boolean showPause;

	/**
	 * Loads a map in steps, one per call, so the loading screen can redraw between them;
	 * loadingProgress picks the step and each case advances it. Steps 0 and 1 only advance the
	 * counter.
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

			// The item, equipment and mission vectors are static and survive map changes, so they
			// are built once from the first map and later maps only get setMap on every entry.
			if (itemAllVector.size() == 0) {
				imgItemIconSmall = imageLoader
						.CreatPngArray("/item_icon_small.dat");

				imgItemIconBig = imageLoader
						.CreatPngArray("/item_icon_big.dat");

				System.out.println("imgItemIconBig "
						+ imgItemIconBig.length);
				Vector itemVector = map.load_Object("item.it");
				for (int i = 0; i < itemVector.size(); i++) {
					// The last entry of item.it is always added and uses icon 0.
					if (i == itemVector.size() - 1) {
						itemAllVector.addElement(new Item((GameObject) itemVector
								.elementAt(i), 0, 0, map, imgItemIconBig[0],
								imgItemIconSmall[0]));
					}
					else {
						// Other entries are added only if their index has an icon below (0, 1, 4,
						// 5, 12 and 17 map to icons 0 to 5); all other indices are skipped, so
						// positions in itemAllVector do not match positions in item.it.
						int num = -1;
						// 道具序号对应的图标序号
						switch (i) {
						case 0:
							num = 0;
							break;
						case 1:
							num = 1;
							break;
						case 4:
							num = 2;
							break;
						case 5:
							num = 3;
							break;
						case 12:
							num = 4;
							break;
						case 17:
							num = 5;
							break;
						}
						if (num != -1) {
							itemAllVector
									.addElement(new Item((GameObject) itemVector
											.elementAt(i), 0, 0, map, imgItemIconBig[num], imgItemIconSmall[num]));
						}
					}
				}
	 
				GameObject obj = null;
	 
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
				GameObject obj = null;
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

			if (missionAllVector.size() == 0) {
				imgMissionItemIcon = imageLoader
						.CreatPngArray("/missionitem.dat");
				Vector missionItemVector = map
						.load_Object("mission.it");
				for (int i = 0; i < missionItemVector.size(); i++) {
					GameObject missionTemplet = ((GameObject) missionItemVector
							.elementAt(i));
					// Property 2 of each mission template indexes imgMissionItemIcon, so it must
					// be below the number of images in missionitem.dat.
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
			// A continued game reads its finished missions back; a new game clears the record
			// store and the list, then resets the flag so the next map load counts as a continued
			// game.
			if (!g_blnNewGame) {
				 

				loadFinishedMissions = loadCompleteMission();// 读取角色已完成任务

			} else {

				 Utility.clearRms();
				loadFinishedMissions.removeAllElements();
				g_blnNewGame = false;
			}
			 
			// The player is created once, from the first player.it object at (160, 217), and
			// reused on later maps. setGameObject runs on every load.
			if (actorCharactor == null) {
				actorCharactor = new ActorPlayer((GameObject) map
						.load_Object("player.it").elementAt(0),
						160, 217, map);
				 

			}
			setGameObject(actorCharactor);
			loadingProgress++;
			break;

		case 7:
			// The player must be on the map's top layer and set as the controlled object before
			// Transport places it, because both transport calls run against the map just set.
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
			// Top-layer objects of categories 6, 14, 15 and 23 are swapped in place for
			// ActorMonster wrappers built at the same position. setElementAt keeps the vector size
			// unchanged, so the index loop stays valid.
			Vector mapObjectsVector = map.getTopLayerObjects();
			for (int i = 0; i < mapObjectsVector.size(); i++) {
				GameObject mapObject = (GameObject) mapObjectsVector
						.elementAt(i);
				// 怪物和BOSS替换为ActorMonster
				switch (mapObject.getCategory()) {
				case 6:
				case 14:
				case 15:
				case 23:
					mapObjectsVector.setElementAt(new ActorMonster(mapObject,
							mapObject.getX(), mapObject.getY(), map), i);
					mapObject.getDropItemID();

				}
			}
			 

			loadingProgress++;
			break;
		case 9:
 
			isMapCleared(mapName);
			// Saved missions are copied into the player only while the player's list is still
			// empty, so a reload that reuses the player does not add them twice. initNpcMission
			// runs after each copied entry.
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
			loadingProgress = 0;
			Key.ClearKey();
			setCurrentState(2);
 
			break;
		}

	}

	/**
	 * While paused only the resume prompt is drawn on black. Otherwise the screen is cleared to
	 * white, the current STATE is drawn, then the in-game overlay, the command bar and any tip on
	 * top.
	 */
	public void paint(Graphics g) {
 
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

		// Centres the frame vertically on the 240-pixel screen: its top is 120 - h/2 and the OK
		// button sits at its bottom edge. For h = 80, ok_y = 80 + 80 = 160.
		int ok_y = imgTransBG.getHeight()
				+ (120 - imgTransBG.getHeight() / 2);
		drawComformation_ok(g, ok_y);
	}

	/********************************************************************************************************/
	/** **********************************UI界面绘制*************************************** */

	/********************************************************************************************************/

	private void drawGame(Graphics g) {
 
		// World map (34) and loading (35) substates are drawn alone by drawUI, so the map and game
		// HUD are skipped for them.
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
		// Overlays exist only in state 2 and are picked by GAME_SUBSTATE; several substates share
		// a detail screen and add a yes/no prompt on top.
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
		// The map is drawn shifted up 80 pixels; the translation is undone at once so later
		// drawing uses screen coordinates.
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

	/**
	 * Draws the text in color1 offset one pixel in each of four directions, then in color2 on top,
	 * which gives an outline.
	 */
	public void drawText2Color(Graphics g, String str, int color1, int color2,
			int x, int y, int anchoe) {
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
		// Each logo image shows for 2000 ms, so imgLogo must hold at least logoShowTime/2000 + 1
		// images while the logo runs.
		g.drawImage(imgLogo[logoShowTime / 2000], 160,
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
		// Title action 0 plays once and then switches to loop action 1. In the main menu, action 2
		// leads to action 3, and the menu image is drawn only in action 3.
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

		for (int i = 0; i < str_helpContent.length; i++) {
			if (helpIndex != i) {
				g.setColor(0x000000);
			} else {
				g.setColor(0x0000ff);
			}

			// Lines are stacked from 120 - n*FontHeight/2, which centres the list vertically; the
			// selected entry is blue.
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

		if (worldamp_arrow == null) {
			worldamp_arrow = loadPNG("/select06.png");
		}
		// The arrow sits left of the first option's text, at mid-height of the line for option 0
		// when nSound is 0, and of option 1 otherwise.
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

		g.drawImage(imageAbout, 160, 120
				- imageAbout.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

	}

	/** 边框 */
	public void drawFrame(Graphics g, Image[] img, Image bg_img,
			int top_leftX, int top_leftY, int rectWidth, int rectHeight,
			int bgColor) {

		if (bg_img != null) {
			// The tile count rounds up across but down vertically, so a height that is not a
			// multiple of the tile height leaves its bottom strip untiled.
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

		// Edge pieces are img[1] rotated for each side; the vertical count also divides by the
		// piece width, since a 90 degree turn makes that its height. img[0] is the corner, drawn
		// last over the edge ends.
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

	public void drawComformation_frame(Graphics g, String id) {

		int frame_height = imgTransBG.getHeight();
		int frame_Y = 120 - frame_height / 2;
		int frame_x = 0;
		int frame_width = 320;

		g.setColor(0xffffff);

		drawFrame(g, imgTaklFrame, imgTransBG, frame_x, frame_Y, frame_width,
				frame_height, 0);

		g.drawString(id, frame_width / 2, frame_Y + 10,
				Graphics.HCENTER | Graphics.TOP);

	}

	public void drawComformation_yes_no(Graphics g, String id) {

		int frame_height = imgTransBG.getHeight();
		int frame_Y = 120 - frame_height / 2;
		int frame_x = 0;
		int frame_width = 320;

		g.setColor(0xffffff);

		drawFrame(g, imgTaklFrame, imgTransBG, frame_x, frame_Y, frame_width,
				frame_height, 0);

		g.drawString(id, frame_width / 2, frame_Y + frame_height / 2,
				Graphics.HCENTER | Graphics.BOTTOM);
	}

	public void drawComformation_ok(Graphics g, int y) {
		drawCommand(g, str_command[7], 160, y - 10,
				Graphics.HCENTER | Graphics.BOTTOM);
		reSetKeyScreenPos(2, 160, y - 10, Graphics.HCENTER
						| Graphics.BOTTOM);
	}

	public void drawNpcMenu(Graphics g) {

		/***************** 选项框 ********************************/

		// 菜单框等高

		int rectWidth = imgNpcMenuFrame[1].getWidth() * 3;
		// Each option box is three edge pieces wide and two corner pieces high. Boxes are stacked
		// starting about half the list's height above the centre; size()/2 uses integer division,
		// so for 3 options the top box is at 120 - rectHeight.
		int rectHeight = 2 * imgNpcMenuFrame[0].getHeight();
		int menuW = 160 - rectWidth / 2;
		for (int i = 0; i < NPC_AbilityVector.size(); i++) {
			int menuH = 120 + i * rectHeight - NPC_AbilityVector.size()
					/ 2 * rectHeight;
			drawFrame(g, imgNpcMenuFrame, null, menuW, menuH,
					rectWidth, rectHeight, 0);
			 
			/***************** 选项内容 ********************************/
			if (i == NpcMenuIndex) {
				// The selected option is drawn in blue (255 is 0x0000FF) and the others in white.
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

	
}
