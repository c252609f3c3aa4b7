/*
 * Turns a map object into an item that draws itself with its name label above it. Its category and
 * maximum count come from the object's integer properties, and it also holds a large icon image.
 * The copy constructors duplicate every item field and share the same Map and icon. drawName
 * places its text using the map's scroll offset, so a map must be set before the item is drawn.
 * release takes the item off the map's top layer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MissionItem extends GameObject {


	
	private Map map;
	
	private int itemCategory;												//物品的类别是消耗类物品还是任务或武器;	
	private int count;														//目前的数量
	private int maxCount;													//总得数量
	private Image iconBig			= null;
	
	
	public static final int ITEM_PROPERTY_NAME 						= 0;
	public static final int ITEM_PROPERTY_CATEGORY 					= 1;
	public static final int ITEM_PROPERTY_IMAGE_ID 					= 2;	
	public static final int ITEM_PROPERTY_MAX_COUNT 				= 3;
	public static final int ITEM_PROPERTY_DESCRIPTION 				= 4;
	
	/**
	 * super copies mapItem first, so the category and maximum count read here come from its
	 * properties. A new item always starts with a count of 1.
	 */
	public MissionItem(GameObject mapItem, int x, int y, Map map, Image iconBig) {
		
		super(mapItem, x,y);

		this.map = map;
		itemCategory = this.getIntProperty(ITEM_PROPERTY_CATEGORY);
		maxCount = this.getIntProperty(ITEM_PROPERTY_MAX_COUNT);
		this.iconBig = iconBig;
		count = 1;
		
	}
	
	public MissionItem(MissionItem item, int x, int y) {
		super(item, x,y);
		itemCategory = item.itemCategory;
		maxCount     = item.maxCount;
		iconBig		 = item.iconBig;
		count		 = item.count;
		map 		 = item.map;		
	}
	
	public MissionItem(MissionItem item) {
		// Same copy as the positioned constructor, but the copy is placed at 0,0.
		super(item, 0, 0);
		itemCategory = item.itemCategory;
		maxCount     = item.maxCount;
		iconBig		 = item.iconBig;
		count		 = item.count;
		map 		 = item.map;		
	}
	
	public void drawObject(Graphics g, int screenX, int screenY) {
		
		
		super.drawObject(g, screenX, screenY);
		
		drawName(g);
		
		
	}
	
	
	public void drawName(Graphics g){
		g.setColor(0xffffff);
		// Text is anchored bottom-centre at the item position plus the map offset. For example, an
		// item at x 40 with map x -10 is labelled at x 30.
		g.drawString(getTextProperty(ITEM_PROPERTY_NAME), getX() + map.getMapX(), getY()+ map.getMapY(), Graphics.HCENTER|Graphics.BOTTOM);
		
	}

	
	public void drawIconBig(Graphics g, int x, int y, int anchor){
		g.drawImage(iconBig, x ,y ,anchor );
		
	}
	
	public void setMap(Map map) {
		// The old reference is cleared before gc so that the previous map can be collected before
		// the new one is held.
		this.map = null;
		System.gc();
		this.map = map;
	}
		
	public void release(boolean setInvisible) {
		
		if (setInvisible) {
			System.out.println("release item "+this.toString());
			map.removeMapItemFromTopLayer(this,19);
		}
		
	}
	
	public void setCount(int count) {
		this.count = count;
		
	}
	
	public int getCount() {
		return count;
	}
	
	public int getMaxCount() {
		return maxCount;
	}
	
	public int getItemCategory() {
		return itemCategory;
	}
	
	public String toString() {
		return getTextProperty(ITEM_PROPERTY_NAME);
	}
	
}
