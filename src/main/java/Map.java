/*
 * Loads a game map from a binary resource and then serves it for drawing, horizontal scrolling and
 * hit tests. The constructor first reads object templates, each with collision rects, item-set
 * data from separate mis_N.mi resources and drop entries. It then reads the layers, where a placed
 * object is copied from the template with its ID. Each layer is a Vector of objects paired with a
 * parallel Vector of string indices that gives draw order. Painting follows those indices, and the
 * top-layer add, remove and resort methods keep both lists in step. Collision, attack and defence
 * queries scan only the last layer, and X and Y are a scroll offset passed to every draw call.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Map {

	/**
	 * Templates read by load_World_Object. Placed objects are copies made from these by matching
	 * ID, and getWorldObjectByID and appendWorldObject also use this list.
	 */
	private Vector worldObject = new Vector(0, 1);
	/**
	 * One Vector of GameObjects per layer, in file order. The last one is the top layer that the
	 * collision and attack queries scan.
	 */
	private Vector layerVector = new Vector(0, 1);
	/**
	 * Parallel to layerVector: for each layer, decimal strings that index into that layer's object
	 * Vector in drawing order, so entry k names the k-th object to paint.
	 */
	private Vector layerOrderVector = new Vector(0, 1);
	/**
	 * Map size in pixels from the map header. Only mapWidth bounds scrolling, in moveRight and
	 * isMovableToRight.
	 */
	private int mapWidth = 0;
	private int mapHeight = 0;
	/**
	 * Scroll offset. When the map is wider than the screen and X starts at 0, moveLeft and
	 * moveRight keep X between SCREEN_WIDTH minus mapWidth and 0; setX can set any value.
	 */
	private int X = 0;
	private int Y = 0;
	/**
	 * RGB value for the outlines drawn by drawCollisionArea.
	 */
	private int CollisionEdgeColor = 0xff0000;
	/**
	 * Object picked by the setObjectTobeControlled methods; Map only stores and returns it.
	 */
	private GameObject controlledObject = null;
	private final int SCREEN_WIDTH = 320;
	private final int SCREEN_HEIGHT = 240;
	private String mapName = "";
	public static Vector commonImageFileName = new Vector();
	
	public Map(String mapName) {
		System.out.println("Load Map:" + mapName);
		
		this.mapName = mapName;
		// Both loaders read this one stream in sequence, so the template block must come first and
		// the layer block must follow it directly.
		DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/" + mapName));
		load_World_Object(dis);
		load_Map_Object(dis);
		try {
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.gc();
	}
	
	/**
	 * Layers are drawn first to last, and inside each layer in the order its order Vector lists,
	 * so later entries overdraw earlier ones. Any exception stops the rest of the frame and logs
	 * the last index read.
	 */
	public void PaintMap(Graphics graphics) {
		int order = 0;
		try{
			// clearMap sets layerVector to null, and this check turns painting into a no-op
			// afterwards.
			if(layerVector != null) {
				for(int num1 = 0; num1 < layerVector.size(); num1++) {
					Vector objectVector = (Vector) layerVector.elementAt(num1);
					Vector orderVector = (Vector) layerOrderVector.elementAt(num1);
					for(int num2 = 0; num2 < objectVector.size(); num2++ ) {
						order = Integer.parseInt((orderVector.elementAt(num2)).toString());
						GameObject temp = (GameObject)objectVector.elementAt(order);
						temp.drawObject(graphics, X, Y);
					}
				}
			}
			else{
//				This map object data is null
				return;
			}
		}catch(Exception e){
			e.printStackTrace();  
			System.out.println("Error on PaintMap(): " + order);
		}
	}
	
	/**
	 * Draws one layer in its listed order. A bad layer number or any other exception is caught and
	 * only logged, without a stack trace.
	 */
	public void PaintSpecifiedLayer(Graphics graphics, int number) {
		int order = 0;
		try{
			Vector objectVector = (Vector) layerVector.elementAt(number);
			Vector orderVector = (Vector) layerOrderVector.elementAt(number);
			for(int num2 = 0; num2 < objectVector.size(); num2++ ) {	
				order = Integer.parseInt((orderVector.elementAt(num2)).toString());
				(  (GameObject) objectVector.elementAt(order)  ).drawObject(graphics, X, Y);
			}
		}catch(Exception e){
			System.out.println("Error on PaintMap(): " + order);
		}
	}
	
	public void drawCollisionArea(Graphics graphics) {
		graphics.setColor(CollisionEdgeColor);
		
		for(int num = 0; num < getTopLayerObjects().size(); num++) {
			GameObject tempObject = (GameObject)getTopLayerObjects().elementAt(num);
			for(int num2 = 0; num2 < tempObject.CollisionVector.size(); num2++) {
				int[] infoInt;
				infoInt = (int[])tempObject.CollisionVector.elementAt(num2);
				// Only static objects have their collision rects drawn
				if(tempObject.getType() == GameObject.TYPE_IMAGE) {
					// Outline at object position plus rect offset plus scroll: object x 100, rect
					// x 5 and X -40 give screen x 65.
					graphics.drawRect(tempObject.getX() + infoInt[0] + X, tempObject.getY() + Y + infoInt[1], infoInt[2], infoInt[3]);
				}
			}
		}
	}
	
	/**
	 * Reads a count and then that many template records: ID, image path, type, category, property
	 * strings, collision rects, item-set numbers and drop entries, with each list prefixed by its
	 * count. Field order must match the file exactly, since one misread count shifts every later
	 * read.
	 */
	private void load_World_Object(DataInputStream dis){
		int num;
		int objectCount = loadBytes(dis);
		for(num = 0; num < objectCount; num++){
			int _iID = loadBytes(dis);
			String _strImagePath = loadUTF(dis);
			int _iObjectType = loadBytes(dis);
			int _iCategory = loadBytes(dis);
			int _iPropertyNum = loadBytes(dis);
			Vector _pPropertyVector = new Vector(0, 1);
			Vector _pCollisionVerctor = new Vector(0, 1);
			for(int num2 = 0; num2 < _iPropertyNum; num2++) {
				_pPropertyVector.addElement(loadUTF(dis));
			}
			int _iCollisionNum = loadBytes(dis);
			for(int num2 = 0; num2 < _iCollisionNum; num2++) {//CollisionRect
				// Four values per rect: x and y offsets from the object, then width and height, as
				// drawCollisionArea uses them.
				int[] _iCollisionRect = new int[4];
				_iCollisionRect[0] = loadBytes(dis);
				_iCollisionRect[1] = loadBytes(dis);
				_iCollisionRect[2] = loadBytes(dis);
				_iCollisionRect[3] = loadBytes(dis);
				_pCollisionVerctor.addElement(_iCollisionRect);
			}
			int _iMisNum = loadBytes(dis);
			Vector _pMisVector = new Vector(0, 1);
			for(int num2 = 0; num2 < _iMisNum; num2++) {//MisRect
				// Each number names its own resource mis_<n>.mi, which is read in full through a
				// second stream before the main stream goes on.
				int _iMisNumber = loadBytes(dis);
				String _strMiFileName = "mis_" + _iMisNumber + ".mi";
				DataInputStream misDis = new DataInputStream(getClass().getResourceAsStream("/" + _strMiFileName));
				String _iMiImageFile = loadUTF(misDis);
				Vector _pItemSetV = new Vector(0, 1);

				int _iItemSetNum = loadBytes(misDis);
				Vector _pItemV = new Vector(0, 1);
				for(int num3 = 0; num3 < _iItemSetNum; num3++) {//Item_Set
					Vector _pFrameV = new Vector(0, 1);
					int _iObjNum = loadBytes(misDis);
					
					String _strIItemSetSpaceName = loadUTF(misDis);
					_pFrameV.addElement(Integer.toString(_iObjNum));
					_pFrameV.addElement(_strIItemSetSpaceName);
					_pItemV.addElement(_pFrameV);
				}
				try {
					misDis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Each item-set entry is a four-element Vector: image file, the fixed option
				// string "2", the list of [count string, name] pairs, and the set number as a
				// string.
				_pItemSetV.addElement(_iMiImageFile);
				_pItemSetV.addElement("2");//_iItemSetImageOption
				_pItemSetV.addElement(_pItemV);
				_pItemSetV.addElement(Integer.toString(_iMisNumber));
				_pMisVector.addElement(_pItemSetV);
			}
			//////DropItemData-start
			int _iDropItemNum = loadBytes(dis);
			// There is one field count for all drop entries, so every drop entry of an object has the
			// same number of values.
			int _iDropItemFieldNum = loadBytes(dis);
			Vector _pDropItemVector = new Vector(0, 1);
			// Each entry's values are stored as decimal strings, and every entry is logged as it
			// is read.
			for(int num3 = 0; num3 < _iDropItemNum; num3++) {
				Vector _vContent = new Vector(0, 1);
				for(int num4 = 0; num4 < _iDropItemFieldNum; num4++) {
					_vContent.addElement(Integer.toString(loadBytes(dis)));
				}
				_pDropItemVector.addElement(_vContent);
				System.out.println("\u6389\u843d\u5185\u5bb9:" + _vContent);
			}
			
			// Appended in file order. ID lookups take the first match, so a repeated ID resolves
			// to its earliest template.
			worldObject.addElement(new GameObject(_iID,_iObjectType,_iCategory,_strImagePath,_pPropertyVector,_pCollisionVerctor,_pMisVector,_pDropItemVector));
		}
	}
	
	/**
	 * Reads map width and height, then, for each layer, a count and that many placement records. A
	 * record holds template ID, action flag, x and y. An action value follows only when the flag
	 * is 1. A property flag follows, and a counted string list comes after it only when that flag
	 * is 1.
	 */
	private void load_Map_Object(DataInputStream dis){
		mapWidth = loadBytes(dis);
		mapHeight = loadBytes(dis);
		int curLayerNum = loadBytes(dis);
		for(int num1 = 0; num1 < curLayerNum; num1++) {
			int curObjectNum = loadBytes(dis);
			Vector curLayerVector = new Vector(0, 1);
			Vector curLayerOrderVector = new Vector(0, 1);
			for(int num2 = 0; num2 < curObjectNum; num2++) {
				GameObject _pCurObject = null;
				int _iID = loadBytes(dis);
				int _iAction = loadBytes(dis);
				int _iX = loadBytes(dis);
				int _iY = loadBytes(dis);
				int _iActionOrder = 0;
				int _iProperty = 0;
				Vector _pPropertyVector = new Vector(0, 1);
				if(_iAction == 1) {
					_iActionOrder = loadBytes(dis);
				}
				_iProperty = loadBytes(dis);
				if(_iProperty == 1) {
					int _iPropertyNum = loadBytes(dis);
					for(int num = 0; num < _iPropertyNum; num++) {
						_pPropertyVector.addElement(loadUTF(dis));
					}
				}
				// Linear search by ID. The first match is copied at the record's position, and its
				// properties and action are overridden only when the record carries them.
				for(int num2b = 0; num2b < worldObject.size(); num2b++) {
					if(_iID == ( (GameObject)worldObject.elementAt(num2b) ).getID()) {
						_pCurObject = new GameObject( (GameObject)worldObject.elementAt(num2b), _iX, _iY);
						if(_iProperty == 1){
							_pCurObject.setPropertyVector(_pPropertyVector);
						}
						if(_iAction == 1) {
							_pCurObject.setAction(_iActionOrder);
						}
						break;
					}
				}
				// If no template has the ID, null is stored, so each layer still keeps one entry
				// per record.
				curLayerVector.addElement(_pCurObject);
				// Initial draw order is file order: the k-th entry is the string k.
				curLayerOrderVector.addElement(Integer.toString(num2));
			}
			layerVector.addElement(curLayerVector);
			layerOrderVector.addElement(curLayerOrderVector);
		}
		System.out.println("Finishe load_Map_Object");
	}

	/**
	 * Reads a separate object file in the template format but with no drop section, so drop lists
	 * stay empty. The objects are returned without being added to the map.
	 */
	public Vector load_Object(String fileName) {
		DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/" + fileName));
		int num = 0;
		int objectCount = loadBytes(dis);
		Vector tempVector = new Vector(0, 1);		
		for(num = 0; num < objectCount; num++){
			GameObject tempObject = null;
			int _iID = loadBytes(dis);
			String _strImagePath = loadUTF(dis);
			int _iObjectType = loadBytes(dis);
			int _iCategory = loadBytes(dis);
			int _iPropertyNum = loadBytes(dis);
			Vector _pPropertyVector = new Vector(0, 1);
			Vector _pCollisionVerctor = new Vector(0, 1);
			for(int num2 = 0; num2 < _iPropertyNum; num2++) {
				_pPropertyVector.addElement(loadUTF(dis));
			}
			int _iCollisionNum = loadBytes(dis);
			for(int num2 = 0; num2 < _iCollisionNum; num2++) {//CollisionRect
				int[] _iCollisionRect = new int[4];
				_iCollisionRect[0] = loadBytes(dis);
				_iCollisionRect[1] = loadBytes(dis);
				_iCollisionRect[2] = loadBytes(dis);
				_iCollisionRect[3] = loadBytes(dis);
				_pCollisionVerctor.addElement(_iCollisionRect);
			}
//MisFiles
			int _iMisNum = loadBytes(dis);
			Vector _pMisVector = new Vector(0, 1);
			for(int num2 = 0; num2 < _iMisNum; num2++) {//MisRect
				int _iMisNumber = loadBytes(dis);
				String _strMiFileName = "mis_" + _iMisNumber + ".mi";
				DataInputStream misDis = new DataInputStream(getClass().getResourceAsStream("/" + _strMiFileName));
				String _iMiImageFile = loadUTF(misDis);
				Vector _pItemSetV = new Vector(0, 1);

				int _iItemSetNum = loadBytes(misDis);
				Vector _pItemV = new Vector(0, 1);
				for(int num3 = 0; num3 < _iItemSetNum; num3++) {//Item_Set
					Vector _pFrameV = new Vector(0, 1);
					int _iObjNum = loadBytes(misDis);
					
					String _strIItemSetSpaceName = loadUTF(misDis);
					_pFrameV.addElement(Integer.toString(_iObjNum));
					_pFrameV.addElement(_strIItemSetSpaceName);
					_pItemV.addElement(_pFrameV);
				}
				try {
					misDis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				_pItemSetV.addElement(_iMiImageFile);
				_pItemSetV.addElement("2");//_iItemSetImageOption
				_pItemSetV.addElement(_pItemV);
				_pItemSetV.addElement(Integer.toString(_iMisNumber));
				_pMisVector.addElement(_pItemSetV);
			}
			
			//Property
			Vector _pDropItemVector = new Vector(0, 1);
			// Scans earlier objects from this same file for the same image path. A match reuses
			// its loaded image (TYPE_IMAGE) or animation (TYPE_ANIMATION) at position 0,0. Only
			// reaching the last entry without a match builds a new object from the path.
			if(tempVector.size() != 0) {
				for(int num2 = 0; num2 < tempVector.size(); num2++) {
					GameObject compareObject = (GameObject)tempVector.elementAt(num2);
					if(compareObject.ImagePath.equals(_strImagePath)){
						if(_iObjectType == GameObject.TYPE_IMAGE) {
							tempObject = new GameObject(_iID,_iObjectType,_iCategory,compareObject.getImage(),
									compareObject.ImagePath,_pPropertyVector,_pCollisionVerctor,_pMisVector,_pDropItemVector,0,0);
							}
						else if(_iObjectType == GameObject.TYPE_ANIMATION) {
							tempObject = new GameObject(_iID,_iObjectType,_iCategory,compareObject.getAnimation(),
									_pPropertyVector,_pCollisionVerctor,_pMisVector,_pDropItemVector,0,0);
							}
						break;
						 }
					else if(num2 == tempVector.size() - 1){
						tempObject = new GameObject(_iID,_iObjectType,_iCategory,_strImagePath,_pPropertyVector,
								_pCollisionVerctor,_pMisVector,_pDropItemVector);
					}
				}
			}
			else{	
					// The first object of the file has nothing earlier to share with.
					tempObject = new GameObject(_iID,_iObjectType,_iCategory,_strImagePath,_pPropertyVector,
					_pCollisionVerctor,_pMisVector,_pDropItemVector);
			}
				tempVector.addElement(tempObject);		
		}
		
		try {
			dis.close();} 
		catch (IOException e) {
			e.printStackTrace();
			
		}
		return tempVector;
	}
	
	/**
	 * Uses only the last two of the four bytes, as a signed big-endian 16-bit value; the first two
	 * are ignored. For example, 00 00 01 2C gives 300, and 00 00 FF FE gives -2 because byte 2 is
	 * sign-extended before the shift.
	 */
	private int ConvertByteToInt(byte[] byteArray) {
		return byteArray[2] << 8 | (0xff & byteArray[3]);
	}
	
	/**
	 * Every integer field in these formats is four bytes wide. A read failure, including end of
	 * stream, is logged and yields 0, so a short file reads as zero counts instead of stopping the
	 * load.
	 */
	private int loadBytes(DataInputStream dis) {
		byte[] bytes = new byte[4];
		int result = 0;
		try {
			dis.readFully(bytes);
			result = ConvertByteToInt(bytes);
		} catch (IOException e) {
			System.out.println("Error on loadBytes: " + e);
		}
		return result;
	}
	
	private String loadUTF(DataInputStream dis){
		// On a read failure the method returns this placeholder rather than throwing.
		String result = "good";
		try{
			result = dis.readUTF();
		}catch (IOException e){
			System.out.println("Error on loadUTF: " + e);
		}
		return result;
	}
	
	private void moveMapHorizontal(int offset) {
		X += offset;
	}
	
	/**
	 * Picks the first object with the category, searching layers bottom to top and each layer in
	 * stored order, not draw order. If none matches, it returns null and leaves the current choice
	 * unchanged.
	 */
	public GameObject setObjectTobeControlled_ByCategory(int Category) {
		for(int num1 = 0; num1 < layerVector.size(); num1++) {
			Vector tempVector = (Vector)layerVector.elementAt(num1);
			for(int num2 = 0; num2 < tempVector.size(); num2++) {
				GameObject tempEntity = (GameObject)tempVector.elementAt(num2);
				if(tempEntity.getCategory() == Category) {
					controlledObject = tempEntity;
					return tempEntity;
				}
			}
		}
		return null;
	}
	
	public void setObjectTobeControlled(GameObject object) {
		controlledObject = object;
	}
	
	public GameObject getControlledObject() {
		return this.controlledObject;
	}
	
	public void clearControlledObject(){
		controlledObject = null;
	}
	
	public int getMapX() {
		return X;
	}
	
	public int getMapY() {
		return Y;
	}
	
	public int getMapWidth() {	
		return mapWidth;			
	}
	
	public int getMapHeight() {
		return mapHeight;
	}
	
	/**
	 * True while map remains beyond the right screen edge. With width 800, X -400 gives -720 >
	 * -800; at X -480 the right edge is on screen and the result is false.
	 */
	public boolean isMovableToRight() {
		if(getMapX() - SCREEN_WIDTH > -getMapWidth())
			return true;
		return false;
	}
	
	public boolean isMovableToLeft() {
		if(getMapX() < 0)
			return true;
		return false;
	}
	
	public void moveRight(int speed) {
		// Remaining distance to the right edge. The map scrolls by speed, or by only this
		// distance: width 800, X -470 and speed 16 give a limit of 10, so X stops at -480.
		int moveOffsetLimit = (getMapX() - SCREEN_WIDTH) + getMapWidth();
		if(moveOffsetLimit >= speed)
			moveMapHorizontal(-speed);
		else
			moveMapHorizontal(-moveOffsetLimit);
	}
	
	public void moveLeft(int speed) {
		// Moves only if the full step keeps X at or below 0, with no partial step, so X -10 with
		// speed 16 stays at -10.
		if(getMapX() + speed <= 0)
			moveMapHorizontal(speed);
	}
	
	/**
	 * True if any of A's attack rects, moved to A's position, hits B. An object never collides
	 * with itself, and an A with no attack rects never collides.
	 */
	public boolean collideObject(GameObject A, GameObject B) {
		for (int num = 0; num < A.getAttackCount(); num++) {
			int[] temp = A.getAttackInfo(num);
			if(A == B){ //Same Object, Don't need to collision-check
				return false;
			}
			if(B.AttackCheck(temp[0] + A.getX(), temp[1] + A.getY(), temp[2], temp[3])){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first top-layer object other than A whose collisionCheck passes for one of A's
	 * collision rects, trying rect by rect and then objects in stored order. Types other than
	 * image and animation give null.
	 */
	public GameObject getCollideObject(GameObject A){
		/* Get free objects & static objects.
		 * Static objects don't require load rect for collision check.
		 */
		if(A.getType() == GameObject.TYPE_IMAGE) {
			for (int num = 0; num < A.getCollisionCount(); num++) {
				// For images the stored rect is passed as it is, without adding A's position.
				int[] temp = (int[])A.CollisionVector.elementAt(num);
				int X1 = temp[0];
				int Y1 = temp[1];
				int Width = temp[2];
				int Height = temp[3];
				for(int num2 = 0; num2 < getTopLayerObjects().size(); num2++) {
					GameObject B = (GameObject)getTopLayerObjects().elementAt(num2);
					if(A == B){ //Same Object, No need to check collision
						continue;
					}
					else if(B.collisionCheck(X1, Y1, Width, Height))
						return B;
				}
			}
			return null;
		}
		else if(A.getType() == GameObject.TYPE_ANIMATION){
			for (int num = 0; num < A.getCollisionCount(); num++) {
				int[] temp = A.getCollisionInfo(num);
				// Animation rects come from getCollisionInfo and are moved to A's position before
				// testing.
				int X1 = temp[0] + A.getX();
				int Y1 = temp[1] + A.getY();
				int Width = temp[2];
				int Height = temp[3];
				for(int num2 = 0; num2 < getTopLayerObjects().size(); num2++) {
					GameObject B = (GameObject)getTopLayerObjects().elementAt(num2);
					if(A == B){ //Same Object, No need to check collision
						continue;
					}
					else if(B.collisionCheck(X1, Y1, Width, Height))
						return B;
				}
			}
			return null;
		}
		return null;
	}
	

	/**
	 * Collects every top-layer object hit by any of A's attack rects at A's position. An object
	 * hit by two rects is added twice, and a non-animation A gives an empty Vector.
	 */
	public Vector getAttackedObject(GameObject A) {
		// This action only for free objects.
		Vector hitObjectVector = new Vector(0, 1);
		if(A.getType() == GameObject.TYPE_ANIMATION) {
			for(int num = 0; num < A.getAttackCount(); num++) {
				int[] temp = A.getAttackInfo(num);
				for(int num2 = 0; num2 < getTopLayerObjects().size(); num2++) {
					GameObject B = (GameObject)getTopLayerObjects().elementAt(num2);
					if(A == B){ //Same Object, Don't need to collision-check
						continue;
					}
					if(B.AttackCheck(temp[0] + A.getX(), temp[1] + A.getY(), temp[2], temp[3])){
						hitObjectVector.addElement(B);
					}
				}
			}
		}
		return hitObjectVector;
	}
	
	
	/**
	 * Like the single-argument version, but the attack rects come from the loader's current action
	 * and frame and sit at the loader's position. A is only the object left out of the results.
	 */
	public Vector getAttackedObject(GameObject A, AnimationLoader B) {
		Vector hitObjectVector = new Vector(0, 1);
		for(int num = 0; num < B.getCurrentFrameAttackCount(B.getActionIndex(), B.getFrameIndex()); num++) {
			int[] temp = B.getCurrentFrameAttackInfo(B.getActionIndex(), B.getFrameIndex(), num);
				for(int num2 = 0; num2 < getTopLayerObjects().size(); num2++) {
					GameObject C = (GameObject)getTopLayerObjects().elementAt(num2);
					if(C == A){ //Same Object, Don't need to collision-check
						continue;
						}
					if(C.AttackCheck(temp[0] + B.getX(), temp[1] + B.getY(), temp[2], temp[3])){
						hitObjectVector.addElement(C);
					}
				}
		}
		return hitObjectVector;
	}

	/**
	 * Returns the first top-layer object other than B whose DefenceCheck passes for one of B's
	 * defence rects at B's position. It returns null if none does or if B is not an animation.
	 */
	public GameObject getDefenceObject(GameObject B) {
		if(B.getType() == GameObject.TYPE_ANIMATION) {
			for(int num = 0; num < B.getDefenceCount(); num++) {
				int[] temp = B.getDefenceInfo(num);
				for(int num2 = 0; num2 < getTopLayerObjects().size(); num2++) {
					GameObject A = (GameObject)getTopLayerObjects().elementAt(num2);
					if(A == B){ //Same Object, Don't need to collision-check
						continue;
					}
					if(A.DefenceCheck(temp[0] + B.getX(), temp[1] + B.getY(), temp[2], temp[3])){
						return A;
					}
				}
			}
		}
		return null;
	}

	public void setX(int X1){
		X = X1;
	}
	
	public void setY(int Y1){
		Y = Y1;
	}
	
	/**
	 * The last layer is the top one. This needs at least one layer and a map that has not been
	 * cleared, since Vector.elementAt(-1) throws.
	 */
	public Vector getTopLayerObjects() {
		return (Vector)layerVector.elementAt(layerVector.size() - 1);
	}
	
	/**
	 * Searches all layers, bottom to top, each in stored order.
	 */
	public Vector getObjectsByCategory(int Category){
		Vector result = new Vector(0, 1);
		for(int num1 = 0; num1 < layerVector.size(); num1++) {
			Vector tempVector = (Vector)layerVector.elementAt(num1);
			for(int num2 = 0; num2 < tempVector.size(); num2++) {
				GameObject tempEntity = (GameObject)tempVector.elementAt(num2);
				if(tempEntity.getCategory() == Category) {
					result.addElement(tempEntity);
				}
			}
		}
		return result;
	}
	
	/**
	 * First template with the ID, or null.
	 */
	public GameObject getWorldObjectByID(int worldObjectID) {
		GameObject result = null;
		for(int num = 0; num < worldObject.size(); num++){
			if( ( (GameObject)worldObject.elementAt(num) ).getID() == worldObjectID) {
				result = (GameObject)worldObject.elementAt(num);
				break;
			}
		}
		return result;
	}

	/**
	 * Insertion sort of the top layer's order list by bottom edge (y plus image height), so
	 * objects lower on screen are drawn later and appear in front. Only the order strings move;
	 * the object Vector is untouched. Strict less-than keeps ties in their current order.
	 */
	public void resetMapObjectSequence_OnTopLayer() {
		if(layerVector != null) {
			Vector tempObjectVector = (Vector) layerVector.elementAt(layerVector.size() - 1);
			Vector tempOrderVector = (Vector) layerOrderVector.elementAt(layerVector.size() - 1);
			for(int num1 = 1; num1 < tempObjectVector.size(); num1++){
				for(int num2 = num1; num2 > 0; num2--) {
					int order1 = Integer.parseInt(tempOrderVector.elementAt(num2).toString());
					int order2 = Integer.parseInt(tempOrderVector.elementAt(num2 - 1).toString());
					GameObject object1 = (GameObject) tempObjectVector.elementAt(order1);
					GameObject object2 = (GameObject) tempObjectVector.elementAt(order2);
					// For example, order [0,1] with bottoms 50 and 30: object 1 sits higher, so
					// the entries swap to [1,0] and object 0 is drawn last.
					if(object1.getY() + object1.getImageHeight() < object2.getY() + object2.getImageHeight()) {
						int temp = Integer.parseInt(tempOrderVector.elementAt(num2).toString());
						tempOrderVector.setElementAt(Integer.toString(Integer.parseInt(tempOrderVector.elementAt(num2 - 1).toString())), num2);
						tempOrderVector.setElementAt(Integer.toString(temp), num2 - 1);
					}
				}
			}
		}
	}

	/**
	 * Removes by identity. The first pass finds the order position and object index. Setting num2
	 * to -1 restarts the scan, which then lowers every index above the removed one, because
	 * removing the object shifts later objects down by one.
	 */
	public void removeMapObjectFromTopLayer(GameObject gobject) {
		Vector tempObjectVector = (Vector) layerVector.elementAt(layerVector.size() - 1);
		Vector tempOrderVector = (Vector) layerOrderVector.elementAt(layerOrderVector.size() - 1);				
		boolean found = false;
		int oldOrder = 0;
		int oldValue = 0;
		for(int num2 = 0; num2 < tempOrderVector.size(); num2++) {
			int order = Integer.parseInt(tempOrderVector.elementAt(num2).toString());
			if(tempObjectVector.elementAt(order) == gobject && found == false) {
				oldOrder = num2;
				oldValue = order;
				found = true;
				// For example, objects [a,b,c] with order [2,0,1], removing a: a is found at
				// position 1 with index 0. Indices become [1,0,0], and dropping position 1 leaves
				// [1,0] over [b,c], which keeps c before b.
				num2 = -1;
			}
			else if(found == true && order > oldValue){
				order--;
				tempOrderVector.setElementAt(Integer.toString(order), num2);
			}
		}
		tempOrderVector.removeElementAt(oldOrder);
		// Vector.removeElement removes the first element equal to gobject.
		tempObjectVector.removeElement(gobject);
	}
	
	/**
	 * Type is not used; this does the same as removeMapObjectFromTopLayer.
	 */
	public void removeMapItemFromTopLayer(GameObject gobject, int Type) {
		removeMapObjectFromTopLayer(gobject);
	}

	/**
	 * Appends the object and its index, so it is drawn after everything else on the top layer
	 * until the next resort.
	 */
	public void addMapObjectOnTopLayer(GameObject gobject) {
		Vector tempObjectVector = (Vector) layerVector.elementAt(layerVector.size() - 1);
		Vector tempOrderVector = (Vector) layerOrderVector.elementAt(layerOrderVector.size() - 1);
		tempObjectVector.addElement(gobject);
		tempOrderVector.addElement(Integer.toString(tempObjectVector.size() - 1));
		System.out.println("new order : " + (tempObjectVector.size() - 1) + " " + gobject.getCategory());
	}
	
	/**
	 * Type is not used.
	 */
	public void addMapItemOnTopLayer(GameObject gobject, int Type) {
		addMapObjectOnTopLayer(gobject);
	}

	/**
	 * Each removal shifts the Vector, so the scan restarts by recursion, with depth growing by one
	 * per matching object. Once the inner call returns, no match is left for the outer loop to
	 * find.
	 */
	public void removeObjectsByCategory(int category) {
		//Collect Up the Objects on Top Layer
		Vector topLayerVector = getTopLayerObjects();
		for(int num1 = 0; num1 < topLayerVector.size(); num1++) {
			GameObject object = (GameObject) topLayerVector.elementAt(num1);
			if(object.getCategory() == category) {
				removeMapObjectFromTopLayer(object);
				//After removing, must do this again.
				removeObjectsByCategory(category);
			}
		}
	}
	
	/**
	 * The template becomes visible to getWorldObjectByID; layers already loaded are not affected.
	 */
	public void appendWorldObject(GameObject gobject){
		worldObject.addElement(gobject);
	}
	
	public String getMapName(){
		return mapName;
	}
	
	/**
	 * Drops layers and templates but not the order lists or the controlled object. Afterwards
	 * PaintMap draws nothing, and methods that read layers or templates must not be called.
	 */
	public void clearMap(){
		layerVector = null;
		worldObject = null;
	}
}
