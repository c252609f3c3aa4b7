import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Main  extends GameCanvas implements Runnable, Variable{
	// <editor-fold defaultstate="collapsed" desc="游戏属性">
	private ActorPlayer 	actorCharactor 	= null;			// <editor-fold defaultstate="collapsed" desc="角色对象">

	public  static  Vector itemAllVector 	= new Vector(0, 1);
	public  static  Vector equipAllVector	= new Vector(0, 1);

	private Image[]		imgTaklFrame;
	private Image 		imgTransBG;
	private Image		imgNPC;
	private Image 		imgLineSelection;
	private Image		imgBagBlock;
	private Image 		imgBar;
	
	private Image[] 	imgSkillIcon;
	private Image 		imgSkillIconBigAll;	
		
	private AnimationLoader	gameUIanimation;

	/**
	 * Line height used for layout: the small font height plus 2 pixels of spacing; the menu
	 * variant adds 4.
	 */
	public static final 	int FontHeight = Main.Font_Small.getHeight()+2;
	public static final 	int FontHeightTrue = Main.Font_Small.getHeight();						// 字体高度
	public static final 	int FontHeightMenu = Main.Font_Small.getHeight()+4;						// 字体高度
	public 					GameObject 	ObjectNPC;
 	public int		 		GAME_SUBSTATE;															// 当前状态（二级）
 	// 任务查询选择序号
	private int 	 		  missionSelectionIndex;
	private int 			  maxMissionPerPage;
	private int 			  missionPointer;
	// 绘制技能用的序号
 	private int 			  skillPointer;				// 列表当前页首项的序号
	private int 			  skillIndex;					// 详细信息界面中所显示技能的序号
	private int 			  maxSkillPerPage;
	private int 			  skillSelectionIndex;		// 选择序号，根据该序号绘制选择框

 	// 任务对象序号
	private int 			  missionIndex;	// 任务界面选择某项任务时，所选任务的ID

	// </editor-fold>
 	
	// NPC谈话
	private String[] conversationText;
	private int 	 conversationIndex;

    // 玩家当前任务ID数组
 	private Vector currentPlayerMissionIDVector;
	private String 		strMessage;
	private boolean 	g_blnShowMessage = false;
	
	private int title_index;
	
	private final String[] str_skill_title;
	private final String[] str_mission_title;
	private final String[] str_mission_title_short;
	public  static 	int   frame_text_h = 0;

	private SmsInfoBox infoBox;
	// </editor-fold>
	

	/** 
	 * 描 述 : 绘制任务完成条件（剩余数量、被击数、连击数）
	 * returns : void
	 * </APIName>
	 */ 
 	private void drawConditionString(Graphics g , int x , int y){
 		String s = "剩余" , si = "";
 		int ii = 0;
 		// Title 14 selects the kind of completion condition: 0 counts kills, 3 hits taken, 4 skill
 		// chain. Other values draw nothing.
 		switch(actorCharactor.getIntMissionDetailByTitle(missionIndex,	14)){
 		case 0: // 杀怪数
 			// The kill target and count come from the NPC in state 14 and from the player in state
 			// 15; in any other state the line shows an empty name and 0.
 			if(GAME_SUBSTATE == 14){
 				si = ObjectNPC.getTextMissionDetailItemNameByTitle(missionIndex,8);
 				ii = ObjectNPC.getIntMissionDetailByTitle(missionIndex,	9);
 			}else if(GAME_SUBSTATE == 15){
 				si = actorCharactor.getTextMissionDetailItemNameByTitle(missionIndex,8);
 				ii = actorCharactor.getIntMissionDetailByTitle(missionIndex,	9);
			}
 			g.drawString(s + si +":"+ii, x, y, 0x14);
 			break;
 		case 3:// 被击数
 			s = "被击数："+actorCharactor.getAttackCountByMonster()+"/";
 			ii = actorCharactor.getIntMissionDetailByTitle(missionIndex,	15);
 			g.drawString(s + ii, x, y, 0x14);
 			break;
 		case 4:// 连击数
 			s = "连击数："+actorCharactor.getMaxSkillLinkCount()+"/";
 			ii = actorCharactor.getIntMissionDetailByTitle(missionIndex,	16);
 			g.drawString(s + ii, x, y, 0x14);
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
 		// Item IDs and categories come from two parallel vectors under title 5; element i of one
 		// pairs with element i of the other, so both must have the same length.
 		Vector v = object.getIntMissionDetailItemID_Vector_ByTitle(missionIndex,	5);
 		Vector v2 = object.getIntMissionDetailCategory_Vector_ByTitle(missionIndex,	5);
 		Vector temp = new Vector(0, 1);
        
        for(int i =0; i < v.size();i++){
        	int category = 0;
        	
        	// Only category 19 (items) and 21 (equipment) produce rewards; any other category is
        	// skipped.
        	category = Integer.parseInt(v2.elementAt(i).toString());
        	
        	// 道具
        	if(category == 19){
        		if(Integer.parseInt( v.elementAt(i).toString() ) != -1){
	        		for(int j = 0 ; j < itemAllVector.size();j ++){
	        			// Every item whose ID matches is added, so a duplicate ID in itemAllVector
	        			// yields more than one reward; an ID with no match adds nothing.
	        			if( Integer.parseInt( v.elementAt(i).toString() ) == ((Item)itemAllVector.elementAt(j)).getID() ){
	        				temp.addElement( (Item)itemAllVector.elementAt(j) );
	        			}
	        		}
        		}else{
        			// An ID of -1 picks one random entry from the whole item list; an empty
        			// itemAllVector makes the range 0..-1, so the result depends on
        			// Utility.getRand.
        			temp.addElement( (Item)itemAllVector.elementAt(Utility.getRand(0, itemAllVector.size()-1) ) );
        		}
        	}else if(category == 21){  	// 装备
        		if(Integer.parseInt( v.elementAt(i).toString() ) != -1){
	        		for(int j = 0 ; j < equipAllVector.size();j ++){
	        			if( Integer.parseInt( v.elementAt(i).toString() ) == ((Equipment)equipAllVector.elementAt(j)).getID() ){
	        				// Equipment rewards are built with the copy constructor, unlike items,
	        				// which are added as the shared objects from itemAllVector.
	        				temp.addElement( new Equipment((Equipment)equipAllVector.elementAt(j)) );
	        			}
	        		}
        		}else{
        			temp.addElement( new Equipment((Equipment)equipAllVector.elementAt(Utility.getRand(0, equipAllVector.size()-1) ) ) );
        		}
        	}
        }
 		return temp;
 	}
 	/** 
	 * 描 述 : 绘制奖励物品及金币、经验
	 * returns : void
	 * </APIName>
	 */ 
 	public void drawRewardItem(Graphics g , int x , int y,GameObject object){
 		// Right edge for the gold and experience text, drawn right-aligned 10 pixels inside the
 		// 320-pixel width.
 		int dis = 320 - 10;
 		g.setColor(0xFFFFFF);
 		long g_expr = 0,g_gold = 0;
 		Vector temp = getRewardItem(object);
 		for( int i = 0 ; i < temp.size(); i++){
 			if(((GameObject)temp.elementAt(i)).getCategory() == 19){
 				Item item = (Item)temp.elementAt(i);
	 			// Reward slots sit side by side, each one block width plus 2 pixels apart; with a
	 			// 40-pixel block the third slot starts at x + 84. Nothing wraps, so many rewards
	 			// run past the right edge.
	 			g.drawImage(imgBagBlock, x+i*(imgBagBlock.getWidth()+2),y,0x14);
	 			item.drawIconBig(g, x+4+i*(imgBagBlock.getWidth()+2), y+4, 0x14);
 			}else if(((GameObject)temp.elementAt(i)).getCategory() == 21){
 				Equipment equipment = (Equipment)temp.elementAt(i);
	 			g.drawImage(imgBagBlock, x+i*(imgBagBlock.getWidth()+2),y,0x14);
	 			equipment.drawIconBig(g, x+4+i*(imgBagBlock.getWidth()+2), y+4, 0x14);
 			}
 		}
 	    g_gold = object.getIntMissionDetailByTitle(missionIndex,	4);
 	    g_expr = object.getIntMissionDetailByTitle(missionIndex,	3);
 		g.drawString("金币 +"+g_gold,    dis , y, 0x18);
 		g.drawString("经验 +"+g_expr,    dis , y+FontHeight, 0x18);
 	}
 	/** 
	 * 描 述 : 任务UI
	 * returns : void
	 * </APIName>
	 */ 
	public void drawPlayerMissionDetail(Graphics g){
		int y = 40,h_C = -0;
		drawGameUI_BG(g);
		g.setColor(0xFFFFFF);
		// Height left above the reward band: 200 minus two text lines and the selection line
		// image. The description box ends 40 pixels plus two more lines above that.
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
		// Condition progress is drawn only while the mission is still incomplete.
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
 		int drawX = 10,drawY = 32+23;
		drawY += FontHeightMenu;
		drawGameUI_BG(g);
		
		//任务栏描绘
		if(currentPlayerMissionIDVector.size() > 0){
			// The highlight row is the selection's offset within the current page; rows overlap by
			// one pixel.
			g.drawImage(imgLineSelection, drawX, drawY+(missionSelectionIndex-missionPointer)* (imgLineSelection.getHeight()-1), 0x14);
			int num = maxMissionPerPage;
			// When every mission fits on one page, no scroll bar is drawn and only the existing
			// entries are listed.
			if(num >= currentPlayerMissionIDVector.size()){
				num = currentPlayerMissionIDVector.size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				// The scroll bar moves within frame_text_h pixels in proportion to missionPointer
				// over the number of hidden entries. This branch runs only when the list is longer
				// than a page, so the divisor is at least 1.
				g.drawImage(imgBar, 320-16, 76+missionPointer * (frame_text_h)/((currentPlayerMissionIDVector.size()-maxMissionPerPage)), 0x18);
			}
			for(int i = 0; i < num;i++){
				// missionPointer + i must stay below the list size; the row count is capped at the
				// page size, not at the entries left after missionPointer.
				int mission_id = Integer.parseInt(currentPlayerMissionIDVector.elementAt(missionPointer+i).toString());
				g.setColor(0xFFFFFF);
	 			if(actorCharactor.isMissionComplete(mission_id) == false && actorCharactor.isMissionFinished(mission_id) == false){
	 				g.setColor(0xFFFFFF);
					g.drawString(actorCharactor.getMissionName(mission_id),  drawX+10,drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()),0x14);
	 			}else{
	 				// Finished missions keep the "[完成]" tag but are grey, while complete ones are
	 				// gold.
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
		drawText2Color(g, str_mission_title[title_index],0x463D36,0xFFFFFF,320/2,55-FontHeightTrue/2,0x11);
	}
 	/** 
	 * 描 述 : 绘制技能学习技能详细信息
	 * returns : void
	 * </APIName>
	 */ 
	public void drawSkillLearnDetail(Graphics g){
		int y = 78,h = 0;
		g.setColor(0x0);
		g.fillRect(0,0,320,240);
		g.setColor(0xCAAC87);
		// State 6 shows an active skill to learn, state 7 a passive one; both index the learnable
		// list by skillIndex.
		if( GAME_SUBSTATE == 6 ){
			//技能图标
			g.drawImage(imgBagBlock,30,y-18,0x01|0x02); 
			// The big icon sheet is a single column of 28-pixel cells; active skills use rows from
			// 0 and passive ones are shifted down 4 rows.
			g.drawRegion(imgSkillIconBigAll, 0, ((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex)).getCategory()*28, 28, 28, 0, 30, y-18, 0x01|0x02);
			g.drawString(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex)).getCategory()][1], 320/2, y, 0x21);
			
			// The divider is placed around y = 160 (half of 320), so the description fills the
			// space from y down to it.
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
			// The OK button sits just below the message frame, which is centered at 120 and
			// extends half its height each way.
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
		g.drawImage(imgLineSelection, drawX, drawY+skillSelectionIndex*(imgLineSelection.getHeight()-1), 0x14);
	
		gameUIanimation.drawAction(g);
		g.setColor(0xCAAC87);
		drawText2Color(g, str_skill_title[title_index],0x463D36,0xFFFFFF,320/2,55-FontHeightTrue/2,0x11);
		
		int num = maxSkillPerPage;

		switch( title_index ){
		case 0:{
			if(actorCharactor.getSkillInitiativeLearn().size() <= maxSkillPerPage){
				num = actorCharactor.getSkillInitiativeLearn().size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				// The scroll range divides by the list size minus maxMissionPerPage, not
				// maxSkillPerPage, so the bar position follows the mission page size.
				g.drawImage(imgBar, 320-16, 76+skillPointer * (frame_text_h)/((actorCharactor.getSkillInitiativeLearn().size()-this.maxMissionPerPage)), 0x18);
			}
			for(int i = 0;i < num;i++ ){
				// In the small icon array, passive skills start at index 8 and active ones at 0.
				g.drawImage(imgSkillIcon[((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillPointer+i)).getCategory()], drawX+43,   drawY+imgLineSelection.getHeight()/2+i*(imgLineSelection.getHeight()-1), 10);
				g.drawString(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillPointer+i)).getCategory()][1],  drawX+54,   drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()-1), 0x14);
			}
		}break;
		case 1:{
			if(actorCharactor.getSkillPassivityLearn().size() <= maxSkillPerPage){
				num = actorCharactor.getSkillPassivityLearn().size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				g.drawImage(imgBar, 320-16, 76+skillPointer * (frame_text_h)/((actorCharactor.getSkillPassivityLearn().size()-this.maxMissionPerPage)), 0x18);
			}
			for(int i = 0;i < num;i++ ){
				// Passive skill icons are offset by 8 in the small icon array.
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
	    int drawX = 10,drawY = 32+23;
		drawY += FontHeightMenu;
		drawGameUI_BG(g);
		g.drawImage(imgLineSelection, drawX, drawY + skillSelectionIndex*(imgLineSelection.getHeight()-1), 0x14);
		// 界面动画
		gameUIanimation.drawAction(g);
		drawText2Color(g, str_skill_title[title_index],0x463D36,0xFFFFFF,320/2,55-FontHeightTrue/2,0x11);
		g.setColor(0xCAAC87);
		int num = maxSkillPerPage;
		
		switch( title_index ){
		case 0:{
			if(actorCharactor.getSkillInitiative().size() <= maxSkillPerPage){
				num = actorCharactor.getSkillInitiative().size();
			}else{
				frame_text_h = 200 -FontHeight-55-32;
				g.drawImage(imgBar, 320-16, 76+skillPointer * (frame_text_h)/((actorCharactor.getSkillInitiative().size()-this.maxMissionPerPage)), 0x18);
			}
			for(int i = 0;i < num;i++ ){
				g.drawImage(imgSkillIcon[((Skill)actorCharactor.getSkillInitiative().elementAt(skillPointer+i)).getCategory()], drawX+43,   drawY+imgLineSelection.getHeight()/2+i*(imgLineSelection.getHeight()-1), 10);
				g.drawString(SkillManager.skillInitiative[((Skill)actorCharactor.getSkillInitiative().elementAt(skillPointer+i)).getCategory()][1], drawX+54,   drawY+imgLineSelection.getHeight()/2-FontHeight/2+i*(imgLineSelection.getHeight()-1), 0x14);
			}
		}break;
		case 1:{
			// Unlike the active list, this case uses a strict less-than and draws no scroll bar.
			if(actorCharactor.getSkillPassivity().size() < maxSkillPerPage){
				num = actorCharactor.getSkillPassivity().size();
			}
			for(int i = 0; i < num; i++ ){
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
		 // Only state 11 (active) or 12 (passive) draws the icon and name. The description box is
		 // painted with whatever text it last had.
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
		
		// With no NPC selected, nothing is drawn.
		if( ObjectNPC == null){
			return ;
		}
		
		// Only objects of category 17 open the talk frame.
		if(ObjectNPC.getCategory() == 17){
			
			int 	y = 0;
			int x = 0;
			// The talk frame is fixed to the bottom of the 240-pixel screen at the background
			// image's height.
			y = 240-imgTransBG.getHeight();
			drawFrame(g, imgTaklFrame, imgTransBG, x, y, 320, imgTransBG.getHeight(), 0);
			g.drawImage(imgNPC,x+5,y+10,0x14);
			g.setColor(0xFFFFFF);
			// conversationIndex must be a valid index into conversationText.
			drawText(g,conversationText[conversationIndex], x+40+10, y+imgTaklFrame[1].getHeight());
		}
 
	}

}
