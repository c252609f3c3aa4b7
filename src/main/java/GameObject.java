/*
 * Holds one drawable object that is either a static image or an animated sprite, together with a
 * string-valued property list, nested mission records, a drop-item table and collision boxes.
 * drawObject and the collision checks place everything at X,Y. For animated objects they read the
 * box lists of the current action and frame from the AnimationLoader, which cycle advances one
 * tick at a time, switching to the queued next action after the last frame. Mission and drop data
 * are Vectors of strings that are parsed again on every query. The copy constructor shares the
 * mission and drop vectors and the loaded image or animation with its source, so changes made
 * through one object are seen by the other.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameObject {

	private int ID=0;
	/**
	 * Only TYPE_IMAGE and TYPE_ANIMATION select behaviour; any other value draws nothing and
	 * reports no boxes.
	 */
	private int Type=0;
	private int X=0;
	private int Y=0;
	private int Category=0;

	/**
	 * Values are stored as strings; getIntProperty parses them each time and
	 * setPropertyValue(int,int) writes them back as decimal strings.
	 */
	private Vector PropertyVector=new Vector(0,1);
	/**
	 * Each element is a Vector laid out by the MISSION_* slot constants: name, state as a decimal
	 * string, a Vector of detail entries, and the mission ID as a decimal string.
	 */
	private Vector MissionVector=new Vector(0,1);
	/**
	 * Each element is a Vector laid out by the DROPITEM_* slot constants, each value read back
	 * through toString and parsed.
	 */
	private Vector DropItemVector=new Vector(0,1);
		
    private int FrameIndex=0;
    private int ActionIndex=0;
    /**
     * Counts cycle calls spent on the current frame; it is reset to 0 whenever the frame or action
     * changes.
     */
    private int FrameTime=0;
     
	private AnimationLoader animation=null;
	private int moveSpeed=8;

	private Image image=null;
	/**
	 * Action that cycle switches to after the last frame of the current action; setAction sets it
	 * equal to the new action, so an action loops unless setNextAction changes it.
	 */
	private int NextAction=ActionIndex;
	
	/**
	 * Slot indices inside one mission record Vector.
	 */
	public static final int MISSION_NAME=0;
	public static final int MISSION_STATE=1;
	public static final int MISSION_DETAIL=2;
	public static final int MISSION_ID=3;
	
	/**
	 * Slot indices inside one detail entry: a title number as a string, then its content.
	 */
	public static final int MISSION_DETAIL_TITLE=0;
	public static final int MISSION_DETAIL_CONTENT=1;
			
	public Vector PackageVector=new Vector(0,1);
	
	//io操作参数
	public String ImagePath=null;

	
	/**
	 * Mission state codes, stored in slot MISSION_STATE as decimal strings; LoadMission starts
	 * every mission at 2, MISSION_UNTAKEN.
	 */
	public static final int MISSION_UNCOMPLETE=0;
	public static final int MISSION_COMPLETE=1;
	public static final int MISSION_UNTAKEN=2;
	public static final int MISSION_FINISH=3;
	
	//掉落参数
	public static final int DROPITEM_CATEGORY=0;
	/**
	 * Slot indices inside one drop-item record Vector.
	 */
	public static final int DROPITEM_ITEM_ID=1;
	public static final int DROPITEM_MISSION_ID=2;
	public static final int DROPITEM_QUANTITY=3;
		
	/**
	 * Properties are copied into this object's own vector, but the mission and drop vectors are
	 * the same objects as the source's, so a state change on either object shows on both. An image
	 * object also shares the source's collision vector, while an animation object keeps an empty
	 * one and takes its boxes from the shared loader.
	 */
	public GameObject(GameObject object,int x,int y) {
		ID=object.getID();
		Type=object.getType();
		Category=object.getCategory();
		X=x;
		Y=y;
		setPropertyVector(object.getPropertyVector());
		setMission(object.getMission());
		setDropItem(object.getDropItem());
		if(Type==TYPE_ANIMATION)
		{
			animation=object.getAnimation();
		}
		else if(Type==TYPE_IMAGE)
		{
			image=object.getImage();
			CollisionVector=object.getCollisionVector();
		} 
		
		ImagePath=object.ImagePath;
		
	}
	
	/**
	 * Builds an object with no ID, properties, missions or collision boxes; ID stays 0.
	 */
	public GameObject(AnimationLoader animation,int x,int y,int type,int category){
		Type=type;
		Category=category;
		X=x;
		Y=y;
		this.animation=animation;
	
	}
	
	
	/**
	 * ImagePath is resolved from the root of the classpath by prefixing "/". On an IOException the
	 * error is printed and image is left as it was, null for a new object. Each call for an
	 * animation object builds a fresh loader.
	 */
	public void loadResouce(){
		if(Type==TYPE_IMAGE)
		{
			try {
				
				image=Image.createImage("/"+ImagePath);
			} catch (IOException e) {
				System.out.println("Error on WorldObj loadResouce()2_"+ID+": "+e);
			}
			
		}
		else if(Type==TYPE_ANIMATION)
		{
			
			animation=new AnimationLoader();
			animation.LoadAnimation(ImagePath);
		}
	}
	
	/**
	 * Resources are loaded at the end, after ImagePath has been set, so the path must name the
	 * image or animation file for the given type.
	 */
	public GameObject(int id,int type,int category,String imagePath,Vector property,Vector collision,Vector mission,Vector dropItem){
		ID=id;
		Type=type;
		Category=category;
		ImagePath=imagePath;
		setPropertyVector(property);
		setCollisionVector(collision);
		setMission(mission);
		setDropItem(dropItem);
		
		loadResouce();
	}
	
	
	/**
	 * Shares sprit, the image that another object already loaded from imagePath.
	 */
	public GameObject(int id,int type,int category,Image sprit,String imagePath,Vector property,Vector collision,Vector mission,Vector dropItem,int x,int y) {
		// Nothing is loaded here; the given image is used as is, and an animation-type object
		// built this way has no animation until setAnimation is called.
		ID=id;
		Type=type;
		Category=category;
		image=sprit;
		ImagePath=imagePath;
		X=x;
		Y=y;
		setPropertyVector(property);
		setCollisionVector(collision);
		setMission(mission);
		setDropItem(dropItem);
	}
	
	/**
	 * The given loader is shared, not copied, so other objects built from it draw from the same
	 * animation data.
	 */
	public GameObject(int id,int type,int category,AnimationLoader animation,Vector property,Vector collision,Vector mission ,Vector dropItem,int x,int y) {
		ID=id;
		Type=type;
		Category=category;
		this.animation=animation;
		X=x;
		Y=y;
		setPropertyVector(property);
		setCollisionVector(collision);
		setMission(mission);
		setDropItem(dropItem);
	}
	
	
	
	/**
	 * OffsetX and OffsetY shift the object into screen space; anchor 0 is treated by MIDP as
	 * TOP|LEFT, so X,Y is the image's top-left corner.
	 */
	public void drawObject(Graphics g,int OffsetX,int OffsetY){
		
		if(Type==TYPE_IMAGE)
		{
			g.drawImage(image, X+OffsetX, Y+OffsetY, 0);
		}
		else if(Type==TYPE_ANIMATION)
		{
			animation.drawFrame(g, ActionIndex, FrameIndex, X+OffsetX, Y+OffsetY);
		}		
	}
	public int getFrameIndex(){
	return FrameIndex;
	}
	
	public int getX() {
		
		return X;
	}
	
	public int getY(){
		return Y;
	}
	
	public void setX(int x){
		X=x;
	}

	public void setY(int y){
		Y=y;
	}
	public int getCategory(){
		return Category;
	}
	
	public int getType(){
		return Type;
	}
	
	public int getID(){
		return ID;
	}
	
	/**
	 * Clears and refills this object's own vector, so later setPropertyValue calls do not change
	 * the vector passed in, though the element objects themselves are shared.
	 */
	public void setPropertyVector(Vector vector){
		
		 PropertyVector.removeAllElements();
		for(int i=0;i<vector.size();i++){
			PropertyVector.addElement(vector.elementAt(i));
		}
		
	}
	
	/**
	 * Keeps the reference rather than copying, which is why objects built by the copy constructor
	 * share mission state.
	 */
	private void setMission(Vector mission){
		MissionVector=mission;
		
	}
	
	private void setDropItem(Vector dropItem){
		DropItemVector=dropItem;
	}
	
		
	public String getTextProperty(int index){
		return PropertyVector.elementAt(index).toString();
		
	}
	
	/**
	 * Throws NumberFormatException if the stored string is not a decimal integer.
	 */
	public int getIntProperty(int index){
		return Integer.parseInt(PropertyVector.elementAt(index).toString());
		
	}
	
	
	
	/**
	 * Restarts at frame 0 with a zero tick count, and makes the new action its own successor so it
	 * repeats until setNextAction says otherwise.
	 */
	public void setAction(int actionID){
		ActionIndex=actionID;
		FrameIndex=0;
		FrameTime=0;
		NextAction=actionID;
	}
	
	/**
	 * Takes effect only when cycle reaches the end of the current action; the running frame is not
	 * interrupted.
	 */
	public void setNextAction(int actionID){
	
		NextAction=actionID;
	}
	
	public int getActionIndex(){
		return ActionIndex;
	}
	
	public int getNextActionIndex(){
		return NextAction;
	}
	//返回当前的人脸朝向
	private int Direction=0;
	public int getDirection(){
		return Direction;
	}
	
	private int FaceTo=1;
	public void setFaceTo(int face){
		FaceTo=face;
	}
	public int getFaceTo(){
		return FaceTo;
	}
	
	public void setDirectiron(int direction){
		Direction=direction;
	}
	
	
	/**
	 * Image objects count their fixed boxes, animation objects ask the loader for the current
	 * action and frame, and any other type has none.
	 */
	public int getCollisionCount(){
		if(Type==TYPE_IMAGE)
		{
			return CollisionVector.size();
		}
		else if(Type==TYPE_ANIMATION)
		{
			return animation.getCurrentFrameCollisionCount(ActionIndex,FrameIndex);
		}
		return 0;
	}
	
	public int[] getCollisionInfo(int index){
		return animation.getCurrentFrameCollisionInfo(ActionIndex);
		
	}
	
	
	/**
	 * Only animation objects have attack boxes; other types report 0, so the check methods never
	 * call into a missing loader.
	 */
	public int getAttackCount(){
		if(Type==TYPE_ANIMATION)
		{
			return animation.getCurrentFrameAttackCount(ActionIndex,FrameIndex);
		}
		return 0;
	}
	
	public int[] getAttackInfo(int index){
		return animation.getCurrentFrameAttackInfo(ActionIndex,FrameIndex,index);
	}
	
	public int getDefenceCount(){
		if(Type==TYPE_ANIMATION)
		{
			return animation.getCurrentFrameDefenceCount(ActionIndex,FrameIndex);
		}
		return 0;
	}
	
	public int[] getDefenceInfo(int index){
		return animation.getCurrentFrameDefenceInfo(ActionIndex,FrameIndex,index);
	}
	
	public int getCurrentSpecialPoint(){
		return animation.getCurrentSpecialPoint(ActionIndex,FrameIndex);
	}
	
	public void setAnimation(AnimationLoader Animation){
		animation=Animation;
	}
	
	public int getMoveSpeed() {
		return moveSpeed;
	}

	public void setMoveSpeed(int moveSpeed) {
		this.moveSpeed = moveSpeed;
	}
	
	public Image getImage(){
		return image;
	}
	
	public AnimationLoader getAnimation(){
		return animation;
	}
	
	public int getImageHeight(){
		if(Type==TYPE_IMAGE)
		{
			return image.getHeight();
		}
		return 0;
	}
	
	/**
	 * Stored as a string so getIntProperty can parse it back.
	 */
	public void setPropertyValue(int index,int newValue){
		PropertyVector.setElementAt(Integer.toString(newValue), index);
		
	}
	
	public void setPropertyValue(int index,String newValue){
		PropertyVector.setElementAt(newValue, index);
		
	}
	
	
	/**
	 * Returns the item ID of the first drop record tied to missionID, or -1 when none matches.
	 */
	public int getDropItemID(int missionID){
		Vector dropItem;
		for(int i=0;i<DropItemVector.size();i++){
			dropItem=(Vector)DropItemVector.elementAt(i);
			if(Integer.parseInt(dropItem.elementAt(GameObject.DROPITEM_MISSION_ID).toString())==missionID)
			{
				return Integer.parseInt(dropItem.elementAt(GameObject.DROPITEM_ITEM_ID).toString());
			}
		}	
		return -1;
	}
	
	/**
	 * Collects the item ID slot of every drop record in table order, keeping each value as stored.
	 */
	public Vector getDropItemID(){
		Vector vector=new Vector(0,1);
		for(int i=0;i<DropItemVector.size();i++){
			vector.addElement(((Vector)DropItemVector.elementAt(i)).elementAt(DROPITEM_ITEM_ID));
		}	
		return vector;
	}

	
	/**
	 * An index at or past the end yields a fixed text instead of a name.
	 */
	public String getMissionName(int index){
		if(index<MissionVector.size())
			return ((Vector)MissionVector.elementAt(index)).elementAt(MISSION_NAME).toString();
		else
			return "任务索引越界";
	}
	
	/**
	 * Returns 999 for an index at or past the end of the mission list.
	 */
	public int getMissionID(int index){
		if(index<MissionVector.size())
			return Integer.parseInt(((Vector)MissionVector.elementAt(index)).elementAt(MISSION_ID).toString());
		else
			return 999;
	}
	
	public int getMissionState(int index){
		if(index<MissionVector.size())
			return Integer.parseInt(((Vector)MissionVector.elementAt(index)).elementAt(MISSION_STATE).toString());
		else
			return 999;
	}
	
	/**
	 * Returns the content of the first detail entry whose title matches, or a fixed text when none
	 * does; getMission throws if missionIndex is out of range.
	 */
	public String getTextMissionDetailByTitle(int missionIndex,int titleIndex){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==titleIndex)
				return tmp.elementAt(MISSION_DETAIL_CONTENT).toString();
		}
		return "未找到匹配项";
	}
	
	/**
	 * Like the text lookup but parses the content, returning -999 when no title matches.
	 */
	public int getIntMissionDetailByTitle(int missionIndex,int titleIndex){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==titleIndex)
				return Integer.parseInt(tmp.elementAt(MISSION_DETAIL_CONTENT).toString());
		}
		return -999;
	}
	
	/**
	 * Every entry with the matching title is overwritten, not only the first.
	 */
	public  void setIntMissionDetailByTitle(int missionIndex,int title,int value){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==title)
			{
				tmp.setElementAt(Integer.toString(value), MISSION_DETAIL_CONTENT);
			}
		}

	}
	
	
	/**
	 * Counts the detail entries that share the given title.
	 */
	public int getMissionTitleCounte(int missionIndex,int title){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		int counte=0;
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==title)
			{
				counte++;
			}
		}
		return counte;
	}
	
	
	/**
	 * Content is read as underscore-separated segments; for each matching entry the first segment
	 * is added, as a string, once its closing underscore is reached. For "3_105_Herb" this adds
	 * "3"; content with no underscore adds nothing.
	 */
	public Vector getIntMissionDetailCategory_Vector_ByTitle(int missionIndex,int titleIndex){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		Vector vReturn=new Vector(0,1);
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==titleIndex)
			{
				String detail=tmp.elementAt(MISSION_DETAIL_CONTENT).toString();
				String tString="";
				int pointer=0;
				for(int j=0;j<detail.length();j++){
					if(detail.charAt(j)!='_')
					{
						tString+=detail.charAt(j);
					}
					else
					{
						pointer++;
						if(pointer==1)
						{
							
							vReturn.addElement(tString);
						}
					}
	
				}
				
			}
		}
		return vReturn;
	}

	
	/**
	 * Returns the first segment of the first matching entry that contains an underscore, parsed as
	 * an int: "3_105_Herb" gives 3, otherwise -999.
	 */
	public int getIntMissionDetailCategoryByTitle(int missionIndex,int titleIndex){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==titleIndex)
			{
				String detail=tmp.elementAt(MISSION_DETAIL_CONTENT).toString();
				String tString="";
				int pointer=0;
				for(int j=0;j<detail.length();j++){
					if(detail.charAt(j)!='_')
					{
						tString+=detail.charAt(j);
					}
					else
					{
						pointer++;
						if(pointer==1)
						{
							return Integer.parseInt(tString);
						}
					}
	
				}
				
			}
		}
		return -999;
	}
	
	
	/**
	 * Collects the second segment of each matching entry; it is only added when a second
	 * underscore closes it, so "3_105_Herb" adds "105" but "3_105" adds nothing.
	 */
	public Vector getIntMissionDetailItemID_Vector_ByTitle(int missionIndex,int titleIndex){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		Vector vReturn=new Vector(0,1);
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==titleIndex)
			{
				String detail=tmp.elementAt(MISSION_DETAIL_CONTENT).toString();
				String tString="";
				int pointer=0;
				for(int j=0;j<detail.length();j++){
					
					if(detail.charAt(j)!='_')
					{
						// Only characters after the first underscore and before the second are
						// kept.
						if(pointer==1)
						tString+=detail.charAt(j);
					}
					else
					{
						pointer++;
						if(pointer==2)
						{
							vReturn.addElement(tString);
						}
					}
				}
				
			}
		}
		return vReturn;
	}
	
	
	/**
	 * Returns the second segment of the first matching entry that has two underscores, parsed as
	 * an int: "3_105_Herb" gives 105, otherwise -999.
	 */
	public int getIntMissionDetailItemIDByTitle(int missionIndex,int titleIndex){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==titleIndex)
			{
				String detail=tmp.elementAt(MISSION_DETAIL_CONTENT).toString();
				String tString="";
				int pointer=0;
				for(int j=0;j<detail.length();j++){
					
					if(detail.charAt(j)!='_')
					{
						if(pointer==1)
						tString+=detail.charAt(j);
					}
					else
					{
						pointer++;
						if(pointer==2)
						{
							return Integer.parseInt(tString);
						}
					}
				}
				
			}
		}
		return -999;
	}
	

	/**
	 * Takes the characters between the second and third underscores; name is not reset between
	 * entries, so when several titles match their names are joined. "3_105_Herb" gives "Herb".
	 */
	public String getTextMissionDetailItemNameByTitle(int missionIndex,int titleIndex){
		Vector vector=(Vector)getMission(missionIndex).elementAt(MISSION_DETAIL);
		Vector tmp;
		String name="";
		for(int i=0;i<vector.size();i++){
			tmp=(Vector)vector.elementAt(i);
			if(Integer.parseInt(tmp.elementAt(MISSION_DETAIL_TITLE).toString())==titleIndex)
			{
				String detail=tmp.elementAt(MISSION_DETAIL_CONTENT).toString();
				int pointer=0;
				for(int j=0;j<detail.length();j++){
					
					if(detail.charAt(j)!='_')
					{
						if(pointer==2)
						name+=detail.charAt(j);
					}
					else
					{
						pointer++;
					}
				}
				
			}
		}
		// An empty third segment is reported the same way as no matching entry.
		if(name.equals(""))
			return "未找到";
		else
			return name;
	}
	
	/**
	 * An index at or past the end gives false rather than an exception, as in the three state
	 * tests below.
	 */
	public boolean isMissionComplete(int index){
		if(index<MissionVector.size()&&
		Integer.parseInt(((Vector)MissionVector.elementAt(index)).elementAt(MISSION_STATE).toString())==MISSION_COMPLETE)
			return true;
			else
			return false;
	}
	

	public boolean isMissionUnTaken(int index){
		if(index<MissionVector.size()&&
			Integer.parseInt(((Vector)MissionVector.elementAt(index)).elementAt(MISSION_STATE).toString())==MISSION_UNTAKEN)
			return true;
		else
			return false;
	}
	
	public boolean isMissionFinished(int index){
		if(index<MissionVector.size()&&
			Integer.parseInt(((Vector)MissionVector.elementAt(index)).elementAt(MISSION_STATE).toString())==MISSION_FINISH)
			return true;
		else
			return false;
	}
	
	public boolean isMissionTaken(int index){
		if(index<MissionVector.size()&&
		Integer.parseInt(((Vector)MissionVector.elementAt(index)).elementAt(MISSION_STATE).toString())==MISSION_UNCOMPLETE)
			return true;
		else
			return false;
	}

	
	/**
	 * The separator line is printed whether or not the index was in range.
	 */
	public void setMissionComplete(int index){

		if(index<MissionVector.size())
			((Vector)MissionVector.elementAt(index)).setElementAt(Integer.toString(MISSION_COMPLETE), MISSION_STATE);
		else
			System.out.println("setMissionComplete(int index)越界");
		System.out.println("-----------------------------");
	}
	
	
	public void setMissionUnComplete(int index){
		if(index<MissionVector.size())
			((Vector)MissionVector.elementAt(index)).setElementAt(Integer.toString(MISSION_UNCOMPLETE), MISSION_STATE);
		else
			System.out.println("setMissionUnComplete(int index)越界");
	}
	

	
	public void setMissionUnTaken(int index){
		if(index<MissionVector.size())
			((Vector)MissionVector.elementAt(index)).setElementAt(Integer.toString(MISSION_UNTAKEN), MISSION_STATE);
		else
			System.out.println("setMissionUnComplete(int index)越界");
	}
	
	/**
	 * Besides changing the state, appends the mission ID to FinishedMission; calling it twice for
	 * one mission lists the ID twice.
	 */
	public void setMissionFinish(int index){
		if(index<MissionVector.size())
			{
			((Vector)MissionVector.elementAt(index)).setElementAt(Integer.toString(MISSION_FINISH), MISSION_STATE);
			FinishedMission.addElement(Integer.toString(getMissionID(index)));
			}
		else
			System.out.println("setMissionUnComplete(int index)越界");
	}
	
	/**
	 * Out-of-range indices are ignored silently, unlike the named setters.
	 */
	public void setMissionState(int index,int state){
		if(index<MissionVector.size())
			((Vector)MissionVector.elementAt(index)).setElementAt(Integer.toString(state), MISSION_STATE);
	}
	
		
	public Vector getFinishedMissions(){
		return FinishedMission;
	}
	
	
	/**
	 * Looks for the first own mission with the same ID as the npc's mission at index, marks it
	 * finished and removes that mission from the npc's list; with no match neither list changes.
	 */
	public void submitMission(GameObject npc,int index){
		for(int i=0;i<getMission().size();i++){
			if(getMissionID(i)==npc.getMissionID(index))
			{
				setMissionFinish(i);
				npc.removeMission(index);
				return;
			}
		}	
	}
	
	
	//只检查第一个碰撞区域
	public boolean collisionCheck(int objX,int objY,int objWidth,int objHeight){
		int[] collisionInfo=new int[4];
		int x1=0,x2=0,y1=0,y2=0;
		// The return inside the loop means only box 0 is ever tested, and an object with no boxes
		// returns false.
		for(int i=0;i<getCollisionCount();i++){
			if(Type==TYPE_IMAGE)
			{
				collisionInfo=(int[])CollisionVector.elementAt(i);
				// Boxes are {offsetX, offsetY, width, height} relative to the object; an object at
				// (100,50) with box {4,6,20,30} gives corners x1=104, y1=56, x2=124, y2=86.
				x1=getX()+collisionInfo[0];
				y1=getY()+collisionInfo[1];
				x2=x1+collisionInfo[2];
				y2=y1+collisionInfo[3];
			}
			
			else if(Type==TYPE_ANIMATION)
			{
				collisionInfo=getCollisionInfo(i);
				x1=collisionInfo[0]+getX();
				y1=collisionInfo[1]+getY();
				x2=x1+collisionInfo[2];
				y2=y1+collisionInfo[3];
			}
			
				return AreaCollisionCheck(objX, objY, objWidth, objHeight, x1, y1, x2, y2);
		}
		return false;
	}
	

	//只检查第一个防御区域
	public boolean AttackCheck(int objX,int objY,int objWidth,int objHeight){
		int[] collisionInfo=new int[4];
		int x1=0,x2=0,y1=0,y2=0;
		// Tests the given area against this object's defence boxes; image objects report no
		// defence boxes, so they always return false.
		for(int i=0;i<getDefenceCount();i++){
			if(Type==TYPE_ANIMATION)
			{
				collisionInfo=getDefenceInfo(i);
				x1=collisionInfo[0]+getX();
				y1=collisionInfo[1]+getY();
				x2=x1+collisionInfo[2];
				y2=y1+collisionInfo[3];
			}
			
				return AreaCollisionCheck(objX, objY, objWidth, objHeight, x1, y1, x2, y2);
		}
		return false;
	}
	
	
	//只检查第一个攻击区域
	public boolean DefenceCheck(int objX,int objY,int objWidth,int objHeight){
		int[] collisionInfo=new int[4];
		int x1=0,x2=0,y1=0,y2=0;
		// Tests the given area against this object's attack boxes for the current frame; only
		// animation objects can return true.
		for(int i=0;i<getAttackCount();i++){
			if(Type==TYPE_ANIMATION)
			{
				collisionInfo=getAttackInfo(i);
				x1=collisionInfo[0]+getX();
				y1=collisionInfo[1]+getY();
				x2=x1+collisionInfo[2];
				y2=y1+collisionInfo[3];
			}
				return AreaCollisionCheck(objX, objY, objWidth, objHeight, x1, y1, x2, y2);
		}
		return false;
	}
	
	
	/**
	 * Edges that touch count as overlap. An area at x 10 with width 5 reaches 15, which meets a
	 * box with x1=15 and returns true. Any area narrower than 2, or a box whose right edge is
	 * below 2, never collides.
	 */
	private boolean AreaCollisionCheck(int objX,int objY,int objWidth,int objHeight,int x1,int y1,int x2,int y2){
			if(objWidth<2)
				return false;
			if(x2<2)
				return false;
		
			if(objX+objWidth<x1)
			{
				
				return false;
			}
			if(objX>x2)
				return false;
			
	
	
			if(objY+objHeight<y1)
				return false;
			if(objY>y2)
				return false;
			
			return true;
	}
	
	//碰撞信息
	public Vector CollisionVector=new Vector(0,1);
	
	/**
	 * Each box is copied into a new four-int array, so later changes to the caller's arrays do not
	 * move this object's boxes.
	 */
	private void setCollisionVector(Vector vector){
		
		CollisionVector.removeAllElements();
		int[] temp;
		
		for(int i=0;i<vector.size();i++){
			temp=(int[])vector.elementAt(i);
			int[] collisionInfo=new int[4];
			collisionInfo[0]=temp[0];
			collisionInfo[1]=temp[1];
			collisionInfo[2]=temp[2];
			collisionInfo[3]=temp[3];
			CollisionVector.addElement(collisionInfo);
		}
		
	}
	
	public Vector getPropertyVector(){
		return PropertyVector;
	}
	
	public Vector getMission(){
		return MissionVector;
	}
	
	public Vector getDropItem(){
		return DropItemVector;
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside the list; the detail lookups
	 * above rely on it.
	 */
	public Vector getMission(int index){
		return (Vector)MissionVector.elementAt(index);
	}
	
	
	public void addMission(Vector mission){
		MissionVector.addElement(mission);
	}
	/**
	 * Removing shifts later missions down by one, so indices held by callers may then point at a
	 * different mission.
	 */
	public void removeMission(int index){
		if(index<MissionVector.size())
			MissionVector.removeElementAt(index);
		else
			System.out.println("removeMission(int index)越界");
	}
	
	
	public Vector getCollisionVector(){
		return CollisionVector;
	}
	
	/**
	 * One call is one tick; nothing happens for image objects.
	 */
	public void cycle(long IntervalTime){

		if(Type==TYPE_ANIMATION)
		{

			 // Row 1 of the action table holds per-frame durations. A frame with duration 2 is
			 // shown for three calls, with FrameTime at 0, 1 and 2, before the frame advances.
			 if(FrameTime<((int[][]) animation.Actions.elementAt(ActionIndex))[1][FrameIndex])FrameTime+=1;
			 else
			 {  
			        // Row 0's length is the frame count. Before the last frame, the object is
			        // moved by the outgoing frame's offset and steps forward; at the last frame
			        // setAction restarts at frame 0 of NextAction.
			        if(FrameIndex<((int[][]) animation.Actions.elementAt(ActionIndex))[0].length-1)
			        {
	
			        	moveHorizontal(animation.getFrameOffsetX(ActionIndex,FrameIndex));
			        	moveVertical(animation.getFrameOffsetY(ActionIndex,FrameIndex));
			            FrameIndex++;
			            FrameTime=0;
			            
			        }
			        else
		            setAction(NextAction);
			  }
			    
			  
			    
			}
		
		
	}
    // 该动作结束标志
    public int FinishedAction=0;
    /**
     * Mission IDs as decimal strings, appended by setMissionFinish and returned as the live vector
     * by getFinishedMissions.
     */
    public Vector FinishedMission=new Vector(0,1);
    public void setFinishedAction(int actionIndex){
    	FinishedAction=actionIndex;
    }
	//返回是否动画快要结束
	public boolean isAnimation_End(int index){
		
		// Compares only against the value stored by setFinishedAction, not against the running
		// frames.
		if(index==FinishedAction)
		{
				return true;
		}
		return false;
	}
	
	//返回是否动画快要结束
	public boolean isAnimation_End(){
	// Asks the loader about the current action and frame; only valid for animation objects.
	return 	animation.isAnimation_End(ActionIndex, FrameIndex);
	}
	//帧切换时按帧偏移移动
	public GameObject moveHorizontal(int x_additional){
		
		// Does nothing in this class and returns null; cycle calls it and moveVertical with the
		// offsets of each frame it leaves.
		return null;
	}
	public GameObject moveVertical(int y_additional){
		
		return null;
	}


	
	//任务模型加载接口
	public void LoadMission(int missionID){
		
		// Reads mis_<id>.mi from the classpath root: a UTF name, a four-byte entry count, then
		// that many four-byte title and UTF content pairs.
		String MissionFileName="mis_"+missionID+".mi";
		DataInputStream dis=new DataInputStream(getClass().getResourceAsStream("/"+MissionFileName));
	    
		String missionModelName=loadUTF(dis);
	    System.out.println("任务名: "+missionModelName);
	     
	    Vector oVector=new Vector(0,1);//oVector任务信息向量
	    Vector tVector;
	    
	    
		// A failed read yields 0, so a damaged file gives a mission with no detail entries.
		int missionModelNum=loadBytes(dis);//任务信息数目
		int missionModelTitle;//任务信息标题
		String missionModelContent;//任务信息内容
		
		Vector vTitleVector=new Vector(0,1);
		for(int i=0;i<missionModelNum;i++){
			tVector=new Vector(0,1);
			missionModelTitle=loadBytes(dis);
			missionModelContent=loadUTF(dis);
			tVector.addElement(Integer.toString(missionModelTitle));
			tVector.addElement(missionModelContent);
			System.out.println("missionModelTitle: "+missionModelTitle);
			vTitleVector.addElement(tVector);
		}
		try {
			dis.close();
		} catch (IOException e) {
			System.out.println("Error on LoadMission: "+e);
		}
		
		
		oVector.addElement(missionModelName);
		// New missions start in state 2, MISSION_UNTAKEN, and are appended after any existing
		// missions.
		oVector.addElement("2");
		
		oVector.addElement(vTitleVector);
		oVector.addElement(Integer.toString(missionID));
		
		MissionVector.addElement(oVector);
	}
	
	
	/**
	 * Returns the string "good" when the read fails, after printing the error.
	 */
	private String loadUTF(DataInputStream dis){
		String s="good";
		try {
			s=dis.readUTF();
		} catch (IOException e) {
			System.out.println("Error on loadUTF: "+e);
		}
		return s;
	}
	
	
	private int loadBytes(DataInputStream dis){
		int number=0;
		byte[] temp=null;
		try {
			temp=new byte[4];
			
			// On an IOException, the end of the file among them, the result is 0.
			dis.readFully(temp);
			number=ConvertByteToInt(temp);
		} catch (IOException e) {
			System.out.println("Error on loadBytes: "+e);
		}
		
		return number;
	}
	
	private int ConvertByteToInt(byte[] ConvertArray)  
	{  

		// Uses only the two low bytes: {0,0,1,44} gives 256|44 = 300. Byte 2 is sign-extended
		// before the shift, so values from 0x80 up give a negative result.
		return ((ConvertArray[2]<<8)|(ConvertArray[3]&0xff));
	} 
	
	/**
	 * Drops the image and animation references; loadResouce sets them again before the object is
	 * drawn.
	 */
	public void clear(){
		animation=null;
		image=null;
	}
	
	
	/**
	 * Direction codes held by Direction through setDirectiron and getDirection.
	 */
	public static final int DIRECTION_STAND=0;

    public static final int DIRECTION_RIGHT=1;

   public static final  int DIRECTION_LEFT=2;

   public static final  int DIRECTION_UP=3;
 
   public static final  int DIRECTION_DOWN=4;
 
   public static final  int DIRECTION_UP_RIGHT=5;
 
   public static final  int DIRECTION_UP_LEFT=6;

   public static final  int DIRECTION_DOWN_RIGHT=7;

   public static final  int DIRECTION_DOWN_LEFT=8;

   /**
    * Values for Type, choosing between the image and animation paths throughout.
    */
   public static final  int TYPE_IMAGE=0;

   public static final  int TYPE_ANIMATION=1;
}
