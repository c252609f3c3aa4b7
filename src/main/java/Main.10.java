import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Main extends GameCanvas implements Runnable, Variable {
	public static String g_strMapToLoad = "0_1.m";// 要读的地图的数据
	private Map map = null;// 当前的地图数据
	private ActorPlayer actorCharactor = null;// 玩家信息
	private Vector completeMapVector = new Vector(0, 1);// 已完成的地图缓存
	Midlet midlet = null;
	public int loadingProgress = 0;// 加载进度
	public static Vector itemAllVector = new Vector(0, 1);
	public static Vector equipAllVector = new Vector(0, 1);

	private Image imgNPC;// npc显示
	private Image[] imgMainMenu;// 主菜单的字
	private String gameResult_Level;// 游戏结果评价

	/**
	 * 加载游戏结果
	 */
	private void loadGameResault() {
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
		gameUiTitle = new AnimationLoader();
		gameUiTitle.LoadAnimation("DNF1.dat");		
	}

	private void loadGameMainMenu() {
		if(gameUiTitle == null){
			gameUiTitle =new AnimationLoader();
			gameUiTitle.LoadAnimation("DNF1.dat");	
		}
		imgMainMenu = imageLoader.CreatPngArray("/menuword.dat");// 主菜单
	}

	private void loadPlayerInfo() {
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

	public ImageLoader imageLoader;

	public void releaseWorldMapImage() {

	}

	/*
	 * 释放加载界面的图片
	 */
	public void releaseLoadingImage() {

	}

	private AnimationLoader gameUIanimation;// 游戏的UI动画
	private AnimationLoader gameUiTitle;// 标题的动画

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

	public static final int FontWidth = Font_Small.stringWidth("好");
	public GameObject ObjectNPC;

	public void setMissionCommand() {
		// 设置任务命令
		if (currentPlayerMissionIDVector.size() > 0) {
			setCommands(2, 0);
		} else {
			setCommands(-1, 0);
		}
	}

	public int GAME_SUBSTATE;

	private Vector NPC_AbilityVector;

	// 读取PNG格式图片：
	public Image loadPNG(String fileName) {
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
		// frames 0-9 side by side; e.g. 305 with frame 10 gives temp 3 and draws 5, 0, 3.
		int temp = getNumberOfDigits(number);
		int imgWidth = image.getWidth() / frame;
		int imgHeight = image.getHeight();

		for (int i = 0; i < temp; i++) {
			// The cast applies to number before the modulo, so only values that fit in an int give
			// correct digits.
			int dig = (int) number % 10;
			number /= 10;
			// With align 10 each digit steps left of x, so x marks the right edge of the last
			// digit; with align 20 the first digit lands at x + (temp-1)*imgWidth, so the number
			// reads left to right from x.
			if (align == 10) {// 从x向左逐位绘制
				g.drawRegion(image, dig * imgWidth, 0, imgWidth, imgHeight, 0,
						x - i * imgWidth, y, align);
			} else if (align == 20) {// 从x向右绘制
				g.drawRegion(image, dig * imgWidth, 0, imgWidth, imgHeight, 0, x
						+ (temp - 1 - i) * imgWidth, y, align);
			} else {
				g.drawRegion(image, dig * imgWidth, 0, imgWidth, imgHeight, 0,
						x - i * imgWidth, y, align);
			}
		}
	}

	/* 计算数字的位数 */
	public static int getNumberOfDigits(long number) {
		// Zero and every negative value count as one digit, because the loop only runs while the
		// value exceeds 9.
		int temp = 1;
		while (number > 9l) {
			number /= 10;
			temp++;
		}
		return temp;
	}

	public void setGameObject(ActorPlayer actorCharactor) {
		this.actorCharactor = actorCharactor;
	}

	private int g_commandLeft;
	private int g_commandRight;
	private int missionSelectionIndex;// 当前选中任务的索引.
	private int missionPointer;// 当前任务菜单The sub-menu pointer.

	// 将文字分成几行
	public String[] getSubText(String text) {
		// With 320 px across, two characters' width is kept as margin; the per-line count is width
		// / FontWidth, e.g. 12 px glyphs give 296/12 = 24 characters.
		int width = 320 - FontWidth * 2;// 每行字数
		// The +1 always adds a row, so a length that is an exact multiple of the line count ends
		// with an empty string.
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
	}

	private String[] conversationText;
	private Vector currentNpcMissionIDVector;// 当前玩家可以接受的npc任务
	private Vector currentPlayerMissionIDVector;// 玩家身上对应当前npc的任务
	private boolean g_blnNewGame;
	private int talkMission;// 在指定npc触发的talk任务
	private int deliveryMission;// 能交付的任务

	// 返回设置NPC的谈话
	public void setConversationText() {
		String npcConversation = "";
		// The talk check comes first and the delivery check only runs when there is no talk
		// mission, so a talk mission wins over a deliverable one.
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
		// y is the number of characters per line for a 260 px text area; a page holds two lines,
		// so each page takes y*2 characters, and the last page takes whatever remains.
		int y = 260 / FontWidth;// 每行字数
		int row = npcConversation.length() / y + 1;
		// Exact multiples drop the extra row, e.g. 40 characters with y = 20 give 2 rows, which is
		// 1 page.
		if (npcConversation.length() % y == 0) {
			row = row - 1;
		}
		// 每段显示两行
		int page = row / 2;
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
				n = (i + 1) * y * 2;
			}
			conversationText[i] = npcConversation.substring(i * y * 2, n);
			System.out.println("conversationText[" + i + "]: "
					+ conversationText[i] + conversationText[i].length());
		}
	}

	public boolean showPause = false;

	public void setCollideObject(GameObject object) {
		ObjectNPC = object;
		if (ObjectNPC != null && ObjectNPC.getCategory() == 17) {
			getNpcAbilities();
			// 排除已完成任务
			for (int i = 0; i < ObjectNPC.getMission().size(); i++) {
				for (int j = 0; j < actorCharactor.getFinishedMissions().size(); j++) {
					int temp = Integer.parseInt(actorCharactor
							.getFinishedMissions().elementAt(j).toString());
					if (ObjectNPC.getMissionID(i) == temp) {
						System.out.println("rebuild mission: "
								+ ObjectNPC.getMissionName(i));
						ObjectNPC.removeMission(i);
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
		NPC_AbilityVector.removeAllElements();
		int npcCount = 0;

		// npcCount counts only the shop, sell, repair and learn abilities; the mission entry is
		// added to the list but not counted.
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
		String imgNum = "";
		// The image name is taken up to the first '.', e.g. "npc03.png" gives "npc03", which loads
		// "/npc051.png".
		for (int i = 0; i < ObjectNPC.ImagePath.length(); i++) {
			if (ObjectNPC.ImagePath.charAt(i) != '.') {
				imgNum = imgNum + ObjectNPC.ImagePath.charAt(i);
			} else {
				break;
			}
		}
		// Unknown names fall back to 1.
		int num = 1;
		if (imgNum.equals("npc01")) {
			num = 1;
		} else if (imgNum.equals("npc02")) {
			num = 2;
		} else if (imgNum.equals("npc03")) {
			num = 5;
		} else if (imgNum.equals("npc04")) {
			num = 6;
		} else if (imgNum.equals("npc05")) {
			num = 4;
		} else if (imgNum.equals("npc06")) {
			num = 1;
		} else if (imgNum.equals("npc07")) {
			num = 3;
		}
		imgNPC = loadPNG("/npc0" + num + "1.png");
	}

	public void getProperNpcMission() {
		currentNpcMissionIDVector.removeAllElements();
		for (int i = 0; i < ObjectNPC.getMission().size(); i++) {
			// 等级要求
			if (ObjectNPC.getIntMissionDetailByTitle(i, 10) <= actorCharactor
					.getProperty(0)) {
				// 未完成
				int num = 0;
				// num only reaches the size of the finished list when no entry matched, so the
				// mission counts as open only if it is absent from that list; an empty list lets
				// every mission through that meets the level requirement.
				for (int j = 0; j < actorCharactor.getFinishedMissions().size(); j++) {
					if (Integer.parseInt(actorCharactor.getFinishedMissions()
							.elementAt(j).toString()) == ObjectNPC
							.getMissionID(i)) {
						break;
					} else {
						num++;
					}
				}
				if (num == actorCharactor.getFinishedMissions().size()) {
					// The stored value is the index into the NPC's mission list, not the mission
					// ID; getCurrentMissionIndex parses it back.
					currentNpcMissionIDVector.addElement(Integer.toString(i));
				}
			}
		}
	}

	// 获得当前玩家能做的和对应NPC的任务
	public void getProperPlayerMission(int source) {
		currentPlayerMissionIDVector.removeAllElements();
		for (int i = 0; i < actorCharactor.getMission().size(); i++) {
			// Detail 11 is matched against source; selection and pointer reset to the first entry
			// each time.
			if (actorCharactor.getIntMissionDetailByTitle(i, 11) == source) {
				currentPlayerMissionIDVector.addElement(Integer
						.toString(i));
			}
		}
		missionSelectionIndex = 0;
		missionPointer = 0;
	}

	// 检查NPC身上的任务.先删除已完成的任务
	public void checkNpcMission() {
		for (int i = 0; i < ObjectNPC.getMission().size(); i++) {
			for (int j = 0; j < actorCharactor.getFinishedMissions().size(); j++) {
				int temp = Integer.parseInt(actorCharactor
						.getFinishedMissions().elementAt(j).toString());
				if (ObjectNPC.getMissionID(i) == temp) {
					System.out.println("Mission Finished "
							+ ObjectNPC.getMissionName(i));
					ObjectNPC.removeMission(i);// 删除已完成的任务
				}
			}
		}
		// The second pass syncs completion flags from the player's missions, then clears the taken
		// flag on NPC missions the player no longer holds.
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
				int temp = 0;
				for (int n = 0; n < actorCharactor.getMission().size(); n++) {
					if (ObjectNPC.getMissionID(i) == actorCharactor
							.getMissionID(n)) {
						System.out.println("current mission = "
								+ actorCharactor.getMissionName(n));
						temp = 1;
						break;
					}
				}
				if (temp == 0) {
					System.out.println("UnTaken = "
							+ ObjectNPC.getMissionName(i));
					ObjectNPC.setMissionUnTaken(i);
				}
			}
		}

	}

	public int getCurrentMissionIndex(Vector currentNpcMissionIDVector) {
		// missionSelectionIndex must be a valid position in the vector; -1 or an index past the
		// end throws.
		return Integer.parseInt(currentNpcMissionIDVector
				.elementAt(missionSelectionIndex).toString());
	}

	public void setNpcMissionIcon() {
		Vector topLayerObject = actorCharactor.getMap().getTopLayerObjects();
		for (int i = 0; i < topLayerObject.size(); i++) {
			GameObject object = (GameObject) (topLayerObject.elementAt(i));
			if (object.getCategory() == 17) {// 如果是npc
				boolean hasMission = false;
				for (int j = 0; j < object.getMission().size(); j++) {
					// 等级要求
					if (object.getIntMissionDetailByTitle(j, 10) <= actorCharactor
							.getProperty(0)) {
						// 未完成或在进行中
						int num = 0;
						for (int n = 0; n < actorCharactor.getFinishedMissions()
								.size(); n++) {
							if (Integer.parseInt(actorCharactor
									.getFinishedMissions().elementAt(n)
									.toString()) == object.getMissionID(j)) {
								break;
							} else {
								num++;
							}
						}
						if (num == actorCharactor.getFinishedMissions().size()) {
							hasMission = true;
							System.out.println("has mission: "
									+ object.getMissionName(j));
							// Action 1 marks an NPC that has at least one open mission within the
							// player's level; the first such mission is enough.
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

	private Vector shopItem;// 商店的项目
	private boolean g_blnSale;

	private void setSale(boolean value) {
		g_blnSale = value;
	}

	private boolean isSale() {
		return g_blnSale;
	}

	private void getRandomShopItem(int amount) {
		shopItem.removeAllElements();
		for (int i = 0; i < amount; i++) {
			GameObject object = null;
			// getRand is called with (0, 100); values below 30 pick equipment, so the odds are 30%
			// only if 100 is excluded.
			int num = Utility.getRand(0, 100);
			if (num < 30) {// 30%的几率为装备
				Equipment equipment = new Equipment(
						(Equipment) equipAllVector.elementAt(Utility.getRand(0,
								equipAllVector.size() - 1)));
				boolean b = false;
				// This loops until setLevel accepts the player level plus an offset of -3..3, so
				// it never ends if no such level is accepted.
				while (!b) {
					if (equipment.setLevel(actorCharactor.getProperty(0)
							+ Utility.getRand(-3, 3)))
						b = true;
				}
				object = equipment;
			} else {
				// The upper bound is size-2, so the last entry of itemAllVector is never offered,
				// and fewer than two entries breaks the random range.
				object = (Item) itemAllVector.elementAt(Utility.getRand(0,
						itemAllVector.size() - 2));
			}
			shopItem.addElement(object);
		}
	}

	public void shopItemGet(int index) {
		// Indices past the end are ignored; negative ones are not checked.
		if (index < shopItem.size()) {
			GameObject object = (GameObject) shopItem.elementAt(index);
			Item item = null;
			Equipment equip = null;
			// 如果要买的是装备
			if (object.getCategory() == 21) {
				// Category 21 is handled as Equipment and 19 as Item; other categories leave the
				// sub-state unchanged.
				if (((Equipment) shopItem.elementAt(index)).getCount() > 0) {
					setCurrentGameSubState(28);
				}
			} else if (object.getCategory() == 19) {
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
		// The record store is cleared before both writes, so an interrupted save can leave neither
		// the finished missions nor the player data.
		Utility.clearRms();
		this.saveFinishedMission();// 已完成的任务
		actorCharactor.saveRms();
	}

	public void saveFinishedMission() {
		// 获得保存已完成任务的数据
		int size = actorCharactor.FinishedMission.size();
		// Each mission ID takes 4 bytes in order, e.g. 3 IDs give a 12-byte record under
		// "dnfcmis".
		byte[] FinishedMission = new byte[size * 4];
		System.out.println("保存已完成任务: " + size);
		for (int i = 0; i < size; i++) {
			int temp = Integer.parseInt(actorCharactor.FinishedMission
					.elementAt(i).toString());// 已完成任务的的ID
			System.out.println("已完成任务ID: " + temp);
			byte[] b = Utility.intToByte(temp);// 将int转为4位的byte数组b
			for (int j = 0; j < 4; j++) {
				FinishedMission[i * 4 + j] = b[j];
			}
		}
		Utility.saveToPersistentStore("dnfcmis", FinishedMission);
	}

	public Vector loadCompleteMission() {
		Vector finishedMission = new Vector(0, 1);
		byte[] FinishedMission = Utility.loadFromPersistentStore("dnfcmis");
		if (FinishedMission == null || FinishedMission.length == 0) {
			System.out.println("无存档或无数据 loadCompleteMission");
		} else {
			// Trailing bytes that do not make a full 4-byte group are ignored; a missing or empty
			// record gives an empty vector.
			for (int i = 0; i < (FinishedMission.length / 4); i++) {
				byte[] b = new byte[4];
				b[0] = (FinishedMission[i * 4 + 0]);
				b[1] = (FinishedMission[i * 4 + 1]);
				b[2] = (FinishedMission[i * 4 + 2]);
				b[3] = (FinishedMission[i * 4 + 3]);
				int temp = Utility.bytesToInt(b);
				finishedMission.addElement(Integer.toString(temp));
				System.out.println("已完成任务ID: " + temp);
			}
		}
		return finishedMission;
	}

	// 初始化npc已完成的任务
	public void initNpcMission() {
		Vector topLayerObject = actorCharactor.getMap().getTopLayerObjects();
		for (int i = 0; i < topLayerObject.size(); i++) {
			GameObject object = (GameObject) (topLayerObject.elementAt(i));
			if (object.getCategory() == 17) {// 如果是npc
				for (int j = 0; j < object.getMission().size(); j++) {
					for (int n = 0; n < actorCharactor.getFinishedMissions()
							.size(); n++) {
						if (Integer.parseInt(actorCharactor
								.getFinishedMissions().elementAt(n).toString()) == object
								.getMissionID(j)) {
							// After a removal the break exits only the inner loop, and j moves
							// past whichever mission has shifted into slot j.
							object.removeMission(j);
							break;
						}
					}
				}
			}
		}

	}

	public void resetMap() {
		completeMapVector.removeAllElements();
	}

	private void clearMap() {
		if (map != null) {
			map.clearMap();
		}
		System.gc();
	}

	public void hideNotify() {
		stopAllSound();
		showPause=true;
		// In sub-state 0, losing focus resets the player state if the result screen is pending;
		// otherwise it switches to the pause sub-state 33.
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

	public void showNotify() {
	}

	public void cheat() {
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

		((MIDlet) (midlet)).notifyDestroyed();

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

    private int mainMenuIndex;
	private SmsInfoBox infoBox;

	public void keyPressedMainMenuConform(int keyCode) {
		// Three key codes confirm the current main menu entry.
		if (keyCode == 8 || keyCode == 53 || keyCode == -6) {
			switch (mainMenuIndex) {
			case 0:
				setCurrentState(9);
				break;
            case 1:
                // Entry 1 clears the cached completed maps and begins loading from map 0_1.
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
