import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class Main extends GameCanvas implements Runnable, Variable{
//--------------------主角----------------------------------------------
	private ActorPlayer actorCharactor=null;
	private Image imgInfoEquip;//装备信息界面中央装备背囊图片
	
	private Image[]  imgGameStateUI;//游戏中显示的UI
	private Image imgExtraFrame;//底部边框

	private Image imgSmallNumber;//10X10的小数字图片
	private Image imgTransBG;//透明背景
	private	Image imgLineSelection;
	private	Image imgBagBlock;
	private	Image imgBar;//右调滑动条
	private Image[] imgSkillBlock;
	
	private Image imgBagSelect;
	private Image[] imgItemKey;//键盘物品快捷键图片，在道具背包中使用

//--------------------动画----------------------------------------------
	private AnimationLoader gameUIanimation;//游戏界面UI动画

	/**
	 * The layout width is based on one full-width CJK character in the small font.
	 */
	public static final int FontWidth=Font_Small.stringWidth("好");
	public static final int FontHeight=Font_Small.getHeight()+2;
	public static final int FontHeightTrue=Font_Small.getHeight();
	public static final int FontHeightMenu=Font_Small.getHeight()+4;
	
	public GameObject ObjectNPC;
	public int GAME_SUBSTATE;
//---------------------NPC任务列表索引
	private int missionSelectionIndex;
	private int maxMissionPerPage;
	private int missionPointer;

	private int skillKeySelectIndex;
//---------------------根据NPC任务列表索引 获得任务ID
	private int missionIndex;
	private Vector currentNpcMissionIDVector;
//---------------------装备界面 装备光标 位置
	private int equipPointerX;
//---------------------包裹界面 物品光标 位置
	private int bagPointerX,bagPointerY;
	private int focusInBag;//0:装备  1:物品  2:任务
//---------------------商店物品
	private Vector shopItem;
	/**确认、取消框*/
	private String strMessage;
	private boolean g_blnShowMessage;	
	private int title_index;
	private final String[] str_bag_title;
	/**任务系统*/
	private final String[] str_mission_title_short;
	
	public static int BAG_ROW_COUNT=5;
	public static int BAG_COL_COUNT=5;
	public static int frameBagX=42;
	private Equipment equipAll;
	
	public static int frame_text_h=0;
	
	
	private SmsInfoBox infoBox;

	public void drawGameStateUI(Graphics g)
	{
		// The status bar is anchored to the bottom of the 240-pixel-high screen by subtracting its
		// own height.
		int height=240-imgGameStateUI[0].getHeight();
		int midX=40;
		// 底边框
		g.drawImage(imgExtraFrame, 320, 240, Graphics.BOTTOM
				| Graphics.RIGHT);
		// The second copy of the bottom frame is mirrored so the two frames face each other across
		// the screen.
		g.drawRegion(imgExtraFrame, 0, 0, imgExtraFrame.getWidth(),
				imgExtraFrame.getHeight(), Sprite.TRANS_MIRROR, 0, 240,
				36);

		g.drawImage(imgGameStateUI[0], midX, height,
				Graphics.TOP | Graphics.LEFT);
		//HP
		drawHP(g,midX,height);
		//MP		
		drawMP(g,midX,height);
		//LV
		drawLevel(g,midX,height);
		
		drawSkillIconLeft(g, midX);

		drawSkillIconRight(g, midX, height);



	}
	
	public void drawPlayerInfo(Graphics g)
	{
		
		drawGameUI_BG(g);

		gameUIanimation.drawAction(g);

		infoBox.setColorFont(0xcaac87);
		infoBox.paint(g);
		
		drawPlayerEquip(g);
		
		drawMoneyInfo(g);
		
	}
	
	public void drawUperInfo(Graphics g)
	{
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
		// The lower block starts below the two header lines, the equipment image and a 10 pixel
		// gap. With h=FontHeightMenu and an image height of H, oy is 50+2h+H+10.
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
		int h=200-imgInfoEquip.getHeight();
		g.drawImage(imgInfoEquip, 160,h, Graphics.VCENTER | Graphics.HCENTER);
		// Six slots are drawn, so equipUseVector must hold at least six Equipment entries. Slot i
		// sits 32 pixels right of the first one, which is offset left from centre by 5/12 of the
		// image width.
		for (int i = 0; i < 6; i++) {
			((Equipment) actorCharactor.equipUseVector.elementAt(i)).drawIconBig(
					g,160-5*imgInfoEquip.getWidth()/12+i*32, h,Graphics.VCENTER | Graphics.HCENTER);
		}
		// The cursor uses the same x formula as the slots, so equipPointerX must stay within 0..5
		// to sit on a slot.
		g.drawImage(imgBagSelect, 160-5*imgInfoEquip.getWidth()/12+equipPointerX*32, h, Graphics.VCENTER | Graphics.HCENTER);
	}
	
	
	public void drawBag(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
				
		gameUIanimation.drawAction(g);
		
		drawText2Color(g, str_bag_title[title_index], 0x463d36, 0xffffff, 160,
				55-FontHeightTrue/2, Graphics.TOP
						| Graphics.HCENTER);
				
		g.setColor(0xcaac87);		
		for (int i=0;i<BAG_ROW_COUNT;i++) {
			for (int j=0;j<BAG_COL_COUNT;j++) {
				g.drawImage(imgBagBlock, frameBagX+j*39, 97+i*39, Graphics.VCENTER | Graphics.HCENTER);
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
				index = i * BAG_COL_COUNT + j;
				if (index < len) {
					Item item = (Item) actorCharactor.itemBagVector
							.elementAt(index);
					// Entries with a count of 0 keep their cell but draw no icon or number.
					if (item.getCount() > 0) {
						item.drawIconBig(g, frameBagX+ j * 39,
								97 + i * 39, Graphics.VCENTER | Graphics.HCENTER);
						// The count is drawn with the 10x10 digit image, pushed 14 pixels right
						// and 10 pixels down from the cell centre so it sits in the lower-right
						// corner.
						drawNumber(g, frameBagX+ j * 39 + 14, 97
								+ i * 39 + 10, item.getCount(), imgSmallNumber,
								10, 10);
					}
				} else {
					// Setting both loop counters to their limits ends the nested loops once the
					// vector runs out, so cells after the last entry keep only their empty block.
					i = BAG_ROW_COUNT;
					j = BAG_COL_COUNT;
				}
			}
		}
		if (focusInBag == 1)
			g.drawImage(imgBagSelect, frameBagX+ bagPointerX * 39,
					97 + bagPointerY * 39, Graphics.VCENTER | Graphics.HCENTER);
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
								97 + i * 39, Graphics.VCENTER | Graphics.HCENTER);
					}
				} else {
					i = BAG_ROW_COUNT;
					j = BAG_COL_COUNT;
				}
			}
		}
		if (focusInBag == 0)
			g.drawImage(imgBagSelect, frameBagX + bagPointerX * 39,
					97 + bagPointerY * 39, Graphics.VCENTER | Graphics.HCENTER);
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
								97 + i * 39, Graphics.VCENTER | Graphics.HCENTER);
						drawNumber(g, frameBagX+ j * 39 + 14, 97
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
					97 + bagPointerY * 39, Graphics.VCENTER | Graphics.HCENTER);
	}
	

	public void drawBagItemKey(Graphics g,int x,int y)
	{
		// The x position is shifted left by one and a half slot pitches, so the centre argument
		// falls in the middle of the three slots.
		x-=(imgSkillBlock[0].getWidth()+5)*3/2;
		for (int i = 0; i < 3; i++) {
			g.drawImage(imgSkillBlock[0], x + i * (imgSkillBlock[0].getWidth() + 5), y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(imgItemKey[i], x + i * (imgSkillBlock[0].getWidth() + 5), y-imgItemKey[i].getHeight()+2,Graphics.TOP | Graphics.HCENTER);
			// A value of -1 or less means no item is bound to that key, so the slot is left empty.
			if(actorCharactor.itemAppend[i] > -1)
				actorCharactor.itemGet(actorCharactor.itemAppend[i]).drawIconSmall(g, x + i * (imgSkillBlock[0].getWidth() + 5), y+5, Graphics.TOP | Graphics.HCENTER);
		}

		// The selection frame steps by width plus 3, while the slots step by width plus 5, so
		// these agree only if imgSkillBlock[1] is 2 pixels wider than imgSkillBlock[0].
		g.drawImage(imgSkillBlock[1], x + skillKeySelectIndex * (imgSkillBlock[1].getWidth() + 3),y, Graphics.TOP | Graphics.HCENTER);

	}

	public void drawBagItemDetail(Graphics g) {
		int oy=78;
		
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
	
		g.setColor(0xcaac87);	
		
		Item item=null;
		// Substates 29 and 31 read the item from the shop list. Every other substate reads from
		// the player's item bag.
		if(GAME_SUBSTATE == 29 || GAME_SUBSTATE == 31) {
			// The index here is bagPointerY*BAG_ROW_COUNT, while the grid drawing uses
			// i*BAG_COL_COUNT. The two match only while both counts are equal, as they are at 5.
			item=(Item) shopItem.elementAt(bagPointerY*BAG_ROW_COUNT+bagPointerX);
		}
		else item = actorCharactor.itemGet(bagPointerY*BAG_ROW_COUNT+bagPointerX);
		g.drawImage(imgBagBlock, 30,oy-18, Graphics.VCENTER | Graphics.HCENTER);
		item.drawIconBig(g,30,oy-18, Graphics.VCENTER | Graphics.HCENTER);
		g.drawString(item.getTextProperty(0),160, oy, Graphics.BOTTOM | Graphics.HCENTER);
		

		int h=160-imgLineSelection.getHeight();
		infoBox.setText(item.getTextProperty(7),10,oy,300,h-oy);
		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);

		// A price is shown when selling or in the shop substates. Otherwise the quick-key picker
		// is drawn in that place.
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
		
		if (g_blnShowMessage){
			drawComformation_frame(g, strMessage);
			int offset=imgTransBG.getHeight();
			// The confirm button's y is the background height plus 120 minus half that height. For
			// a height of 40 this is 40+100=140.
			drawComformation_ok(g,offset+(120-offset/2) );			
		}
		
		drawDropMenu(g);
		
	}
	
	public void loadEquipAll()
	{
		String str;
		// Substate 24 shows the equipped slot under equipPointerX. Substates 28 and 30 use the
		// shop list, and all others use the equipment bag.
		if(GAME_SUBSTATE == 24)
		{
			equipAll=((Equipment)actorCharactor.equipUseVector.elementAt(equipPointerX));
		}
		else
		{
			if(GAME_SUBSTATE == 28 || GAME_SUBSTATE == 30)
				equipAll = (Equipment)	shopItem.elementAt(bagPointerY*BAG_ROW_COUNT+bagPointerX);
			else equipAll=actorCharactor.equipGet(bagPointerY*BAG_ROW_COUNT+bagPointerX);

		}
		
		str = "耐久度："+equipAll.getIntProperty(5)+"|+HP/秒："+equipAll.getIntProperty(9)+"|力量："+equipAll.getIntProperty(7)+"|物攻强度："+equipAll.getIntProperty(11)+"|魔攻强度："+equipAll.getIntProperty(13)+
		"|价格："+equipAll.getIntProperty(4)+"|+MP/秒："+equipAll.getIntProperty(10)+"|智力："+equipAll.getIntProperty(8)+"|物攻防御："+equipAll.getIntProperty(12)+"|魔攻防御："+equipAll.getIntProperty(14);
		// The fields are separated by '|', which the info box is given as one string. The box
		// height leaves room for one menu line below 200.
		infoBox.setText(str,10,78,300,122-FontHeightMenu );
	}
	
	public void drawBagEquipDetail(Graphics g) {
		int oy=78;
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
		
		gameUIanimation.drawAction(g);
		
		g.setColor(0xcaac87);			
		
		g.drawImage(imgBagBlock, 30, 60, Graphics.VCENTER | Graphics.HCENTER);
		equipAll.drawIconBig(g, 30, 60,Graphics.VCENTER | Graphics.HCENTER);
		g.drawString(equipAll.getTextProperty(1), 160, oy, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("Lv."+equipAll.getIntProperty(2), 30+imgBagBlock.getWidth()/2+5, oy, Graphics.BOTTOM | Graphics.LEFT);
		

		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);
		
		drawMoneyInfo(g);

		if(isSale() || GAME_SUBSTATE == 28) {
			g.setColor(0xffffff);	
			g.drawString("价格："+equipAll.getIntProperty(4),10,200, Graphics.BOTTOM|Graphics.LEFT);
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
		
		MissionItem item = actorCharactor.missionGet(bagPointerY*BAG_ROW_COUNT+bagPointerX);
		g.drawImage(imgBagBlock, 30, oy-18,Graphics.VCENTER | Graphics.HCENTER);
		item.drawIconBig(g,30,oy-18, Graphics.VCENTER | Graphics.HCENTER);
		g.drawString(item.getTextProperty(0),160, oy,Graphics.BOTTOM | Graphics.HCENTER);
		

		infoBox.setText(item.getTextProperty(4),10,oy,300,160-oy);
		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);
		
		if(isSale() || GAME_SUBSTATE == 28 || GAME_SUBSTATE == 30) {
			g.setColor(0xffffff);	
			// The mission item price is always shown as the constant 1.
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
		// stepped by the line image height minus one, while the text rows below step by the full
		// height.
		g.drawImage(imgLineSelection, ox, oy+(missionSelectionIndex-missionPointer)*(imgLineSelection.getHeight()-1), Graphics.TOP | Graphics.LEFT);
		
		int len=maxMissionPerPage;
		if(len<currentNpcMissionIDVector.size())
		{
			// The text frame height is the visible rows times the row pitch, minus 28. The track
			// is drawn 38 pixels taller than that.
			frame_text_h=(imgLineSelection.getHeight()-1)*maxMissionPerPage-28;	
			g.setColor(0xB5A584);
			g.fillRect(303, 73, 15, frame_text_h+38);
			// The bar's offset grows from 0 when missionPointer is 0 to frame_text_h when
			// missionPointer equals size minus maxMissionPerPage. This branch only runs when size
			// is greater than maxMissionPerPage, so the divisor is never zero here.
			g.drawImage(imgBar, 310, 76+missionPointer*frame_text_h/(currentNpcMissionIDVector.size()-maxMissionPerPage), Graphics.TOP | Graphics.RIGHT);
		}
		else
		{
			// When every mission fits on one page, only as many rows as there are missions are
			// drawn and no scroll bar appears.
			len=currentNpcMissionIDVector.size();
		}
		for(int i=0;i<len;i++)
		{
			// Rows are read from missionPointer onward, so missionPointer + len must stay at or
			// below the vector size or elementAt throws.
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
			// A mission that is both complete and taken is drawn twice at the same spot: once with
			// the complete tag and once with the taken tag.
			if(ObjectNPC.isMissionTaken(missionIndex))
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
		int oy=40,h=200-FontHeight*2-imgLineSelection.getHeight();
		drawGameUI_BG(g);
		
		g.drawImage(imgLineSelection, 160, h, Graphics.TOP | Graphics.HCENTER);
		// The return value of this call is discarded.
		ObjectNPC.getIntMissionDetailByTitle(missionIndex,20);
		gameUIanimation.drawAction(g);
		
		g.setColor(0xffffff);	
		g.drawString(str_mission_title_short[ObjectNPC.getIntMissionDetailByTitle(missionIndex, 11)],10,oy, Graphics.TOP | Graphics.LEFT);
		g.drawString(ObjectNPC.getMissionName(missionIndex),160,oy, Graphics.TOP | Graphics.HCENTER);

		// The description box fills the space between the title line and the reward bar, leaving
		// two font heights above the bar.
		infoBox.setText(ObjectNPC.getTextMissionDetailByTitle(missionIndex,6),10,oy+FontHeight,300,h-FontHeight*2-oy);
		infoBox.setColorFont(0xa98847);
		infoBox.paint(g);
		
		g.drawString("任务奖励", 160, h+imgLineSelection.getHeight()/2-FontHeight/2,Graphics.TOP | Graphics.HCENTER);

		drawRewardItem(g,15,h+imgLineSelection.getHeight(),ObjectNPC);

	}

}
