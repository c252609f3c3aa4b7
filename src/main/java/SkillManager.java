/*
 * Builds and holds the player's skills from learned flags and levels kept in persistent storage.
 * loadRms fills four vectors: learned active skills, learned passive skills, and the next-level or
 * new skills that can be studied. loadRes then maps four key slots, encoded in skillAppend, onto
 * learned active skills and loads their animations; the constructor runs these two in that order.
 * During play, setSkill picks a slot, setCd pays the MP cost and starts the cooldown,
 * getAttackedObject asks the map for hits, and draw renders the effect.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SkillManager implements Variable {


	/**
	 * Learned skills; the two Learn vectors hold the candidates offered for study.
	 */
	private Vector skillVectorInitiative=new Vector(0,1);
	private Vector skillVectorPassivity=new Vector(0,1);
	private Vector skillVectorInitiativeLearn=new Vector(0,1);
	private Vector skillVectorPassivityLearn=new Vector(0,1);

    /**
     * Indexed by key slot; an entry is null when the slot has no learned skill.
     */
    public Skill currentSkill[]=new Skill[4];
    /**
     * Slot chosen by setSkill. Most other methods index currentSkill with it, so setSkill must be
     * called before them.
     */
    private int skill_id;
    /**
     * Set in loadRms when passive skill 0 is learned.
     */
    public boolean skillGedang=false;
    private AnimationLoader effectAnimationSkillPassivity;//格挡
    public boolean isFallStone;
    public boolean isFallStoneStarted;
    private ActorPlayer actorPlayer;
    public boolean isSkillInitiative = true;
    /**
     * Indexed by skill category, not by slot.
     */
    public final int[] damagePercent={10,10,8,4};//主动技能的攻击倍数
    private final String[] skillPathPassivity={"effect03.dat"};
    public final static String[] skillPathInitiative={"effect02.dat","effect01.dat","effect05.dat","effect05.dat"};
    /**
     * Rows follow passive category order; the first column is an id kept as text.
     */
    public static final String[][] skillPassivity={
    	{"8","\u77ac\u53cd\u65a9","\u6e90\u4e8e\u9b3c\u5251\u58eb\u5fc3\u7075\u6e34\u671b\u6218\u6597\u7684\u6b32\u671b\uff0c\u7ecf\u5386\u4ee3\u9b3c\u5251\u58eb\u524d\u8f88\u9886\u609f\u540e\uff0c\u51fa\u73b0\u7684\u6280\u80fd\u3002\u5f53\u53d7\u5230\u653b\u51fb\u65f6\uff0c\u6709\u4e00\u5b9a\u673a\u7387\uff0c\u4f1a\u683c\u6321\u602a\u7269\u653b\u51fb\u7136\u540e\u5411\u6b63\u524d\u65b9\u53cd\u51fb\uff0c\u53ef\u4f5c\u4e3a\u8fde\u7eed\u6280\u3002"},
    	{"100","\u91ce\u86ee\u4f53\u9b44","\u5728\u957f\u671f\u7684\u8bad\u7ec3\u4e2d\uff0c\u4e0d\u65ad\u5730\u5f3a\u5316\u8eab\u4f53\uff0c\u7528\u6765\u4ee5\u6291\u5236\u9b3c\u529b\u5728\u4f53\u5185\u5bf9\u7cbe\u795e\u548c\u8089\u4f53\u7684\u4f24\u5bb3\u3002\u91ce\u86ee\u4f53\u9b44\u53ef\u4ee5\u589e\u52a0\u81ea\u8eab\u7684\u751f\u547d\u4e0a\u9650\u503c\u3002"},
    	{"101","\u6f5c\u80fd\u667a\u6167","\u9b3c\u529b\u5c31\u662f\u9b54\u9b3c\u7684\u9ed1\u6697\u9b54\u6cd5\u6e90\u6cc9\uff0c\u5c06\u9b3c\u529b\u548c\u81ea\u8eab\u7684\u667a\u6167\u6240\u7ed3\u5408\uff0c\u9886\u609f\u51fa\u5c5e\u4e8e\u81ea\u6211\u7684\u9b3c\u529b\u80fd\u91cf\u3002\u6f5c\u80fd\u667a\u6167\u7528\u6765\u589e\u52a0\u81ea\u8eab\u7684\u9b54\u6cd5\u4e0a\u9650\u503c\u3002"},
	    {"102","\u6b66\u5668\u7cbe\u901a","\u4f5c\u4e3a\u9b3c\u5251\u58eb\u800c\u8a00\uff0c\u6b66\u5668\u5982\u540c\u81ea\u5df1\u7684\u7b2c\u4e8c\u4e2a\u751f\u547d\uff0c\u4e0e\u6b66\u5668\u4ea7\u751f\u7cbe\u795e\u4e0a\u7684\u4ea4\u6d41\uff0c\u662f\u4e00\u79cd\u8d85\u8d8a\u672c\u4f53\u7684\u5883\u754c\u3002\u6b66\u5668\u7cbe\u901a\u53ef\u4ee5\u589e\u52a0\u6b66\u5668\u7684\u653b\u51fb\u529b\u3002"},
	    {"103","\u62a4\u7532\u7cbe\u901a","\u9b3c\u5251\u58eb\u7684\u9b3c\u624b\u9700\u8981\u5f3a\u5927\u7684\u62a4\u7532\u6765\u6291\u5236\u9b3c\u529b\u5bf9\u81ea\u5df1\u7684\u4fb5\u8680\u3002\u62a4\u7532\u7cbe\u901a\u53ef\u4ee5\u589e\u52a0\u8eab\u7740\u88c5\u5907\u7684\u8010\u4e45\u5ea6\uff0c\u4e0d\u5bb9\u6613\u88ab\u635f\u574f\u3002"},

	    };

    /**
     * The first column matches Skill.getActionId, which is category + 9.
     */
    public static final String[][] skillInitiative={{"9","\u6a2a\u5203","\u9b3c\u5251\u58eb\u7684\u53e4\u8001\u6280\u80fd\u4e4b\u4e00\uff0c\u7528\u529b\u6a2a\u65a9\uff0c\u53ef\u4f5c\u4e3a\u8fde\u7eed\u6280\u3002"},
					                                {"10","\u64a9\u5203","\u9b3c\u5251\u58eb\u7684\u53e4\u8001\u6280\u80fd\u4e4b\u4e00\uff0c\u7528\u529b\u5411\u4e0a\u6325\u5200\uff0c\u5c06\u602a\u7269\u51fb\u5012\u3002"},
					                                {"11","\u5341\u8840\u5203","\u9b3c\u5251\u58eb\u7684\u72ec\u95e8\u6280\u80fd\uff0c\u6fc0\u53d1\u81ea\u5df1\u8eab\u5185\u7684\u8840\u6c14\uff0c\u77ac\u95f4\u65a9\u51fa\u4e8c\u6bb5\u653b\u51fb\uff0c\u53ef\u4f5c\u4e3a\u8fde\u7eed\u6280\u3002"},
					    	                        {"12","\u4e71\u9b54\u65a9","\u9b3c\u5251\u58eb\u5728\u6218\u6597\u4e2d\u53ef\u4ee5\u5c06\u81ea\u5df1\u4f53\u5185\u7684\u72c2\u66b4\u529b\u91cf\u77ac\u95f4\u51dd\u805a\uff0c\u7206\u53d1\u51fa\u4f53\u5185\u7684\u9b3c\u6c14\u529b\u91cf\uff0c\u72c2\u66b4\u4e71\u65a9\u5bf9\u624b\u3002"}
					                               };
    //第一个标志位表示是否已学，第二个标志位代表等级
    public int[][] skillStudyInitiative={{1,0},{1,0},{1,0},{1,0}};
	/**
	 * One {learned, level} pair for each of the five passive categories; none is learned by
	 * default.
	 */
	public int[][] skillStudyPassivity={{0,0},{0,0},{0,0},{0,0},{0,0}};
	/**
	 * Slot i reads nibble i: 0x4321 gives 1, 2, 3, 4, and minus one gives categories 0 to 3. A
	 * zero nibble leaves the slot empty.
	 */
	private final int skillAppend=0x4321;//键盘位置对应的技能编号，每4位一个
	public static final int[] percentHealthMagic={110, 115, 120, 125, 130, 135, 140};
	public final static int[] percentAttack={ 103, 104, 105, 106, 107, 108, 109};

	public SkillManager(ActorPlayer actorPlayer){
		this.actorPlayer=actorPlayer;
		loadRms();//此处决定所有技能
		loadRes();//装载当前可用技能的动画
	}

  public AnimationLoader getEffectAnimation() {
	// Reads the slot last chosen by setSkill; this is null for category 3 skills.
	return currentSkill[skill_id].getEffectAnimation();
   }


  public void draw(Graphics g,int x,int y,int anchor){

	  int actionId=actorPlayer.getActionIndex();
	  // Action indices from 13 upward fold back onto the same ids. For example, 22 becomes 9,
	  // which is category 0's action.
	  if(actionId>=13){
		  actionId-=13;
	  }
	  if(isSkillInitiative){
		  if(!isFallStone){
	    	   for(int i=0;i<4;i++){
	    		   // Draws only while the player's action matches the selected skill, so any other
	    		   // action draws nothing.
	    		   if(actionId==currentSkill[skill_id].getActionId()){
		    	   currentSkill[skill_id].draw(g, x, y, anchor);
	    		   return;
	    		   }
	    	   }
		   }
	  }else{
		  // effectAnimationSkillPassivity is created in loadRms only when passive skill 0 is
		  // learned.
		  effectAnimationSkillPassivity.drawFrame(g, effectAnimationSkillPassivity.getActionIndex(), x, y, anchor);
	   }
	}

	public void cycle(long timeElapsed){

		// Ticks the cooldown of each filled slot.
		for(int i=0;i<4;i++){

			if(currentSkill[i]!=null){
				currentSkill[i].cycle(timeElapsed);
			}
		}
	}
	public void setSkillPassivity(int id){
		isSkillInitiative = false;


		  // The id argument is not read; a facing value of 2 selects action 1 of the block
		  // animation.
		  if(actorPlayer.getFaceTo()==2){
			  effectAnimationSkillPassivity.setAction(1);
		  }else{
			  effectAnimationSkillPassivity.setAction(0);

		  }


	}
	public void setSkill(int id){
	   // skill_id changes even for an empty slot; getSkill(id) then returns -1 and the action
	   // index is left unchanged.
	   skill_id = id;
	   isSkillInitiative = true;
       if(getSkill(id)==-1){
    	   return;
       }
	  if(actorPlayer.getFaceTo()==2){
		  currentSkill[skill_id].setAciont_index(1);
	  }else{
		  currentSkill[skill_id].setAciont_index(0);

	  }

	}
	public int getSkill(){
		if(isSkillInitiative){
	       return currentSkill[skill_id].getActionId();
		}else{
		   // 8 matches the id in the first row of skillPassivity.
		   return 8;

		}
	}
	public int getSkill(int id){
		if(currentSkill[id]==null){

			return -1;
		}
		return currentSkill[id].getActionId();

	}
	public boolean isCd(int id){
		return currentSkill[id].isCd();
	}
	public boolean setCd(boolean isCd){
		// Example: with 10 MP and a cost of 15, the result is -5, so it returns false and neither
		// MP nor the cooldown changes.
		int mp=actorPlayer.getMp()-currentSkill[skill_id].getConsumeMp();
		if(mp>=0){
			actorPlayer.setMp(mp);
		}else{
			return false;
		}
		currentSkill[skill_id].setCd(isCd);
		return true;
	}
	public int getAttackPhysics(){
		return currentSkill[skill_id].getAttackPhysicsValue();
	}
	public int getAttackMagic(){
		return currentSkill[skill_id].getAttackMagicValue();
	}
	public int getAttackPercent() {
		// The multiplier is chosen by the selected skill's category.
		return damagePercent[currentSkill[skill_id].getCategory()];
	}
	public void setSkillAppend(int skillId,int category){
	}
	public int[] getSkillAppend(){
		int[] result=new int[4];
		for(int i=0;i<4;i++)
		result[i]=(skillAppend>>(i*4))&0XF;
		return result;
	}
	public int[] getSkillAppendPercent(){
		int[] result=new int[4];
		for(int i=0;i<4;i++){
			if(currentSkill[i]==null){
				// An empty slot reports 100 percent.
				result[i]=100;
			}else{
				result[i]=currentSkill[i].getCdPercent();
			}
		}
		return result;
	}
	public void cheat(){
		// Only the flag arrays change here; the vectors and slots are rebuilt on the next loadRms
		// and loadRes.
		for(int i=0;i<4;i++){
			skillStudyInitiative[i][0]=1;
			skillStudyInitiative[i][1]=0;
		}
		for(int i=0;i<5;i++){
			skillStudyPassivity[i][0]=1;
			skillStudyPassivity[i][1]=0;
		}
    }
	public void saveRms(){
		// Layout is 20 bytes: 4 active pairs then 5 passive pairs, each pair a flag followed by a
		// level. loadRms reads the same order, and levels must fit in a byte.
		byte[] data=new byte[20];
		int j=0;
		for(int i=0;i<4;i++){
			data[j++]=(byte)skillStudyInitiative[i][0];
			data[j++]=(byte)skillStudyInitiative[i][1];
		}
		for(int i=0;i<5;i++){
			data[j++]=(byte)skillStudyPassivity[i][0];
			data[j++]=(byte)skillStudyPassivity[i][1];
		}
		Utility.saveToPersistentStore("dnfplayerSkill", data);

	}
	public void loadRms(){
		getSkillVectorInitiative().removeAllElements();
		getSkillVectorPassivity().removeAllElements();
		getSkillVectorInitiativeLearn().removeAllElements();
		getSkillVectorPassivityLearn().removeAllElements();

		byte[] data=Utility.loadFromPersistentStore("dnfplayerSkill");
		int j=0;
	    // With no stored record, the field defaults stay, so every active skill is learned at
	    // level 0.
	    if(data==null || data.length==0){
	    	System.out.println(" skill rms not exist");
	    }else{
	    	for(int i=0;i<4;i++){
				skillStudyInitiative[i][0]=data[j++];
				skillStudyInitiative[i][1]=data[j++];
			}
			for(int i=0;i<5;i++){
				skillStudyPassivity[i][0]=data[j++];
				skillStudyPassivity[i][1]=data[j++];
			}
	    }
		for(int i=0;i<4;i++){
			if(skillStudyInitiative[i][0]==1){
				Skill skill=new Skill(i, actorPlayer);
		   	    skill.setLevel(skillStudyInitiative[i][1]);
			   	getSkillVectorInitiative().addElement(skill);
			}
		}

		for(int i=0;i<5;i++){
			if(skillStudyPassivity[i][0]==1){
				Skill skill=new Skill(i,true, actorPlayer);
		   	    skill.setLevel(skillStudyPassivity[i][1]);
			   	getSkillVectorPassivity().addElement(skill);
			   	// Learning passive 0 also enables blocking and loads its animation, replacing any
			   	// earlier one.
			   	if(i==0){
			   		skillGedang=true;
					effectAnimationSkillPassivity=null;
					effectAnimationSkillPassivity=new AnimationLoader();
					effectAnimationSkillPassivity.LoadAnimation(skillPathPassivity[0]);
			   	}
			}
		}
		for(int i=0;i<4;i++){
			if(skillStudyInitiative[i][0]==1){
				// A learned skill gets a next-level candidate only if the table has that level and
				// its requirement is at most the player's integer property 0. Example: category 2
				// at level 0 needs studyLevel[2][1] = 6, which qualifies when the property is 6.
				if(skillStudyInitiative[i][1]+1<Skill.studyLevel[i].length){
					if(Skill.studyLevel[i][skillStudyInitiative[i][1]+1]<(actorPlayer.getIntProperty(0)+1)){
						Skill skill=new Skill(i, actorPlayer);
				   	    skill.setLevel(skillStudyInitiative[i][1]+1);
					   	getSkillVectorInitiativeLearn().addElement(skill);
					}
				}
			}else{
				// An unlearned skill becomes a level-0 candidate when its first requirement
				// qualifies.
				if(Skill.studyLevel[i][0]<(actorPlayer.getProperty(0)+1)){
					Skill skill=new Skill(i, actorPlayer);
					getSkillVectorInitiativeLearn().addElement(skill);
				}
			}
		}
		// Same candidate rules, using the passive tables.
		for(int i=0;i<5;i++){
			if(skillStudyPassivity[i][0]==1){
				if(skillStudyPassivity[i][1]+1<Skill.studyLevelPassivity[i].length){
					if(Skill.studyLevelPassivity[i][skillStudyPassivity[i][1]+1]<(actorPlayer.getIntProperty(0)+1)){
						Skill skill=new Skill(i, true,actorPlayer);
				   	    skill.setLevel(skillStudyPassivity[i][1]+1);
					   	getSkillVectorPassivityLearn().addElement(skill);
					}
				}
			}else{
				if(Skill.studyLevelPassivity[i][0]<(actorPlayer.getProperty(0)+1)){
					Skill skill=new Skill(i, true,actorPlayer);

					getSkillVectorPassivityLearn().addElement(skill);
				}
			}
		}
	}
	public void loadRes(){
		for(int i=0;i<4;i++){

			int id=(skillAppend>>(i*4))&0XF;
			System.out.println("id "+id);
			if(id!=0){
				// Nibble values start at 1, so subtracting one turns them into categories.
				id-=1;
				if(currentSkill[i]!=null){
					currentSkill[i]=null;
				}
				// Searches the learned active skills for the category. If none is found, the slot
				// stays null.
				for(int j=0;j<getSkillVectorInitiative().size();j++){
					Skill skill=(Skill) getSkillVectorInitiative().elementAt(j);
					if(skill.getCategory()==id){
						currentSkill[i]=skill;
							currentSkill[i].loadAnimation();
					}
				}
			}else{
				if(currentSkill[i]!=null){
				   currentSkill[i]=null;
				}
			}
		}

	}
	public Vector getAttackedObject(){
		Vector vector = null;

		// The effect is synced to the player's current frame and position before the map hit
		// query, so hits follow this frame's shape.
		currentSkill[skill_id].getEffectAnimation().setFrameIndex(actorPlayer.getFrameIndex());
		currentSkill[skill_id].getEffectAnimation().setX(actorPlayer.getX());
		currentSkill[skill_id].getEffectAnimation().setY(actorPlayer.getY());

		vector =actorPlayer.getMap().getAttackedObject(actorPlayer,currentSkill[skill_id].getEffectAnimation());
		return vector;
	}
	/**
	 * @return Returns the skillVectorInitiative.
	 */
	public Vector getSkillVectorInitiative() {
		return skillVectorInitiative;
	}
	/**
	 * @return Returns the skillVectorPassivity.
	 */
	public Vector getSkillVectorPassivity() {
		return skillVectorPassivity;
	}
	/**
	 * @return Returns the skillVectorInitiativeLearn.
	 */
	public Vector getSkillVectorInitiativeLearn() {
		return skillVectorInitiativeLearn;
	}
	/**
	 * @return Returns the skillVectorPassivityLearn.
	 */
	public Vector getSkillVectorPassivityLearn() {
		return skillVectorPassivityLearn;
	}
}
