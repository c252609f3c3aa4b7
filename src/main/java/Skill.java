/*
 * One player skill, either active or passive, whose cost and strength come from its level.
 * setLevel looks up study money in per-category tables. For active skills it also compounds the MP
 * cost and asks ActorPlayer for attack values. Both constructors call setLevel at level 0, so
 * actorPlayer must be assigned before that call. Cooldown runs as follows: setCd zeroes cdTime,
 * cycle adds elapsed milliseconds until cdTimeInit[category] is reached, and getCdPercent reports
 * the share still left.
 */
import javax.microedition.lcdui.Graphics;

public class Skill {


	private int category;
	private int actionId;
	/**
	 * True while cooling down; cdTime then counts up in milliseconds from 0.
	 */
	private boolean cd;
	private int cdTime;
	private int level=0;
	private int consumeMp;
	private int studyMoney;
	private int attackPhysicsValue;
	private int attackMagicValue;
	/**
	 * Action of effectAnimation to draw, either 0 or 1; SkillManager sets it from the player's
	 * facing.
	 */
	private int aciont_index;

	private AnimationLoader effectAnimation=null;
	private boolean passivity=false;
	//消耗MP值
	public final int[] consumeMpInit={15,15,20,40};
	/**
	 * Row is the category and column is the skill level. The value is multiplied by a per-category
	 * price in setLevel. A level past the row's length throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[][] studyLevel={{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30},
			                                {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30},
			                                {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30},
			                                {6, 9, 12, 15, 18, 21,24,27,30}};
	public static final int[][] studyLevelPassivity={{5, 6, 7, 8, 9, 10, 11, 12, 13, 14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30},
            {1, 5, 10, 15, 20, 25,30},
            {1, 5, 10, 15, 20, 25,30},
            {1, 5, 10, 15, 20, 25,30},
            {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30}};
	/**
	 * Cooldown length per category in milliseconds. The active constructor also uses it as the
	 * starting cdTime, so a fresh skill reports 0 percent remaining.
	 */
	public final int[] cdTimeInit={3000,3000,6000,10000};
	private ActorPlayer actorPlayer;
	public Skill(int category,ActorPlayer player){

		actorPlayer=player;
		this.category=category;
		// Action ids follow the category; for example, category 2 gives 11.
		actionId=this.category+9;
		// level is still 0 here, so this prices and scales the skill at its first level.
		setLevel(level);

		cdTime=cdTimeInit[category];

	}

	/**
	 * Passive skills skip the cdTime setup, so cdTime stays 0.
	 */
	public Skill(int category,boolean isPassivity,ActorPlayer player){

		actorPlayer=player;
		this.category=category;
		actionId=this.category+9;
		this.passivity=isPassivity;

		setLevel(level);

	}
	/**
	 * @param category The category to set.
	 */
	public void setCategory(int category) {
		this.category = category;
	}
	/**
	 * @return Returns the category.
	 */
	public int getCategory() {
		return category;
	}
	/**
	 * @param level The level to set.
	 */
	public void setLevel(int level) {
		this.level =level;
		if(!passivity){
		switch(category){
		case 0:
			// Example: category 1 at level 2 gives studyLevel[1][2] = 3, and 3 * 300 = 900.
			studyMoney=studyLevel[category][this.level]*100;
			break;
		case 1:
			studyMoney=studyLevel[category][this.level]*300;
			break;
		case 2:
			studyMoney=studyLevel[category][this.level]*250;
			break;
		case 3:
			studyMoney=studyLevel[category][this.level]*250;
			break;
		}
		//计算consumeMp公式,每升一等级增加5%。
		this.consumeMp=this.consumeMpInit[category]*100;
		for(int i=1;i<this.level;i++){
				this.consumeMp=this.consumeMp*105/100;
		}
		this.consumeMp/=100;
		//计算skill攻击魔法值和身理攻击值
		this.attackPhysicsValue=actorPlayer.getAttackByLevel(true,this.level);
		this.attackMagicValue=actorPlayer.getAttackByLevel(false, this.level);
	}
	else{
		switch(category){
		case 0:
			// Passive skills only get a study price. Example: category 4 at level 0 gives 1 * 50 =
			// 50.
			studyMoney=studyLevelPassivity[category][this.level]*200;
			break;
		case 1:
			studyMoney=studyLevelPassivity[category][this.level]*100;
			break;
		case 2:
			studyMoney=studyLevelPassivity[category][this.level]*200;
			break;
		case 3:
			studyMoney=studyLevelPassivity[category][this.level]*100;
			break;
		case 4:
			studyMoney=studyLevelPassivity[category][this.level]*50;
			break;
		}
	}
	}
	public void draw(Graphics g,int x,int y,int anchor){
		// effectAnimation stays null until loadAnimation runs, and it is never created for
		// category 3.
		effectAnimation.drawFrame(g, aciont_index, x, y,anchor);
	}
	public void cycle(long timeElapsed){

		if(cd){
			// The long time is added into the int counter; compound assignment narrows it
			// implicitly.
			cdTime+=timeElapsed;
			if(cdTime>=cdTimeInit[category]){
				cd=false;
			}
		}
	}
	public int getCdPercent(){

		// Example: 1500 ms into a 3000 ms cooldown gives 100 - 50 = 50 percent left.
		return 100-cdTime*100/cdTimeInit[category];
	}
	public AnimationLoader getEffectAnimation(){
		return effectAnimation;
	}
	public void loadAnimation(){
		if(effectAnimation!=null){
			releaseAnimation();
		}
		// Category 3 loads no effect animation.
		if(category==3){
			return;
		}
		effectAnimation=new AnimationLoader();

		effectAnimation.LoadAnimation(SkillManager.skillPathInitiative[category]);
	}

	public void releaseAnimation(){
		effectAnimation=null;
		System.gc();

	}
	/**
	 * @return Returns the cd.
	 */
	public boolean isCd() {
		return cd;
	}
	/**
	 * @param cd The cd to set.
	 */
	public void setCd(boolean cd) {
		this.cd = cd;
		// The counter restarts on every call, whether the cooldown is being started or cleared.
		cdTime=0;
	}
	/**
	 * @return Returns the attackMagicValue.
	 */
	public int getAttackMagicValue() {
		return attackMagicValue;
	}

	/**
	 * @return Returns the attackPhysicsValue.
	 */
	public int getAttackPhysicsValue() {
		return attackPhysicsValue;
	}

	/**
	 * @return Returns the consumeMp.
	 */
	public int getConsumeMp() {
		return consumeMp;
	}

	/**
	 * @return Returns the level.
	 */
	public int getLevel() {
		return level;
	}
	public int getLevelShow(){
		// Levels are stored from 0 but shown from 1.
		return level+1;
	}

	/**
	 * @return Returns the studyMoney.
	 */
	public int getStudyMoney() {
		return studyMoney;
	}

	public int getActionId() {
		return actionId;
	}

	public void setAciont_index(int aciont_index) {
		this.aciont_index = aciont_index;
	}

}
