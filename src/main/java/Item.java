/*
 * Represents an item drawn on a map with a name, a stack count, two icons and a cooldown. The
 * first constructor reads category, stack limit and cooldown length from the object's properties,
 * while the copy constructors duplicate those settings and share the icons and map. Cooldown runs
 * through three calls: setCd starts it, cycle adds elapsed time until the limit is reached, and
 * drawIconSmall covers the small icon with a black bar that shrinks as time passes. Relive coins
 * have canAppend false, which also blocks their cooldown.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Item extends GameObject {
	private Map map;
	
	/**
	 * False only for relive coins; while false, setCd does nothing.
	 */
	private boolean canAppend;
	private boolean cd;
	/**
	 * Time elapsed in the current cooldown, summed from cycle deltas.
	 */
	private int cdTime;
	/**
	 * Cooldown length: the CD_TIME property times 1000.
	 */
	private int cdTimeCount;
	private int itemCategory;
	private int count;
	private int maxCount;
	private Image iconBig = null;
	private Image iconSmall = null;
	
	public static final int CATEGORY_COIN_FORTUNE					= 0; 
	public static final int CATEGORY_COIN_RELIVE					= 1;
	public static final int CATEGORY_MEDICAMENT_HEALTH				= 2;
	public static final int CATEGORY_MEDICAMENT_MAGIC				= 3;
	public static final int CATEGORY_MEDICAMENT_FIGHT				= 4;
	public static final int CATEGORY_MEDICAMENT_MAGIC_POWER			= 5;
	public static final int CATEGORY_MONEY							= 6;
	public static final int CATEGORY_COUNT	 						= 7;
	
	
	public static final int ITEM_PROPERTY_NAME								= 0;
	public static final int ITEM_PROPERTY_CATEGORY							= 1;
	public static final int ITEM_PROPERTY_FALL_PERCENT						= 2;
	public static final int ITEM_PROPERTY_MONEY								= 3;
	public static final int ITEM_PROPERTY_CD_TIME							= 4;
	public static final int ITEM_PROPERTY_MAX_COUNT							= 5;
	public static final int ITEM_PROPERTY_STAND_TIME						= 6;
	public static final int ITEM_PROPERTY_DESCRIPTION						= 7;
	
	public int usedTime = 0;

	public Item(GameObject parent, int x, int y, Map map, Image iconBig, Image iconSmall) {
		super(parent, x, y);
		this.map = map;
		this.itemCategory = category(getIntProperty(ITEM_PROPERTY_CATEGORY));
		this.maxCount = this.getIntProperty(ITEM_PROPERTY_MAX_COUNT);
		// E.g. a property of 3 gives 3000, so cycle ends the cooldown once deltas sum to 3000.
		this.cdTimeCount = 1000 * this.getIntProperty(ITEM_PROPERTY_CD_TIME);		
		this.iconBig = iconBig;
		this.iconSmall = iconSmall;
		// A new item starts as a stack of one.
		this.count = 1;
		if(this.itemCategory == CATEGORY_COIN_RELIVE)
			canAppend = false;
		else
			canAppend = true;
	}
	
	/**
	 * Copies settings at a new position; icons and map are shared references, and cd and cdTime
	 * are not copied, so the copy starts with no cooldown running.
	 */
	public Item(Item item, int x, int y) {
		super(item, x, y);
		this.itemCategory = item.itemCategory;
		this.maxCount = item.maxCount ;
		this.cdTimeCount = item.cdTimeCount;		
		this.iconBig = item.iconBig;
		this.iconSmall = item.iconSmall;
		this.count = item.count;
		this.map = item.map;
		canAppend = item.canAppend;
	}

	/**
	 * Same copy as above, placed at 0,0.
	 */
	public Item(Item item) {
		super(item,0 ,0);
		this.itemCategory = item.itemCategory;
		this.maxCount = item.maxCount ;
		this.cdTimeCount = item.cdTimeCount;		
		this.iconBig = item.iconBig;
		this.iconSmall = item.iconSmall;
		this.count = item.count;
		this.map = item.map;
		canAppend = item.canAppend;
	}	

	// Maps the raw category property to one of the CATEGORY_* values.
	public int category(int itemCategory) {
		// Raw codes other than the seven listed fall through to 0, CATEGORY_COIN_FORTUNE; e.g. raw
		// 12 gives CATEGORY_MEDICAMENT_FIGHT, which is 4.
		int returnValue = 0;
		switch (itemCategory) {
		case 0:
				returnValue = CATEGORY_COIN_FORTUNE;
			break;
		case 1:
				returnValue = CATEGORY_COIN_RELIVE;
			break;
		case 17:
				returnValue = CATEGORY_MEDICAMENT_MAGIC_POWER;
			break;
		case 4:
				returnValue = CATEGORY_MEDICAMENT_HEALTH;
			break;
		case 19:
				returnValue = CATEGORY_MONEY;
			break;
		case 12:
				returnValue = CATEGORY_MEDICAMENT_FIGHT;
			break;
		case 5:
				returnValue = CATEGORY_MEDICAMENT_MAGIC;
			break;
		}
		return returnValue;
	}

	public void drawObject(Graphics g, int xStart, int yStart) {
		super.drawObject(g, xStart, yStart);
		drawName( g);
	}
	public void drawName( Graphics g) {
		g.setColor(0xffffff);
		// The name is drawn bottom-centred at the item position, shifted by the map's offsets.
		g.drawString(getTextProperty(ITEM_PROPERTY_NAME), getX() + map.getMapX(), getY() + map.getMapY(),Graphics.BOTTOM|Graphics.HCENTER);		
	}
	
	public void drawIconBig(Graphics g, int x, int y, int anchor) {
		g.drawImage(iconBig, x, y, anchor);
	}

	public void drawIconSmall(Graphics g, int x, int y, int anchor) {
		g.drawImage(iconSmall, x, y, anchor);
		try {
			if ( cd) {
				int w = 14;
				int h = 14;
				g.setColor(0);
				// The bar is 14 pixels wide, centred on x, and shrinks as time passes; e.g.
				// cdTimeCount 3000 and cdTime 750 give 25 percent elapsed, so 14*75/100 = 10
				// pixels. A zero cdTimeCount throws here, and the catch prints it.
				g.fillRect(x - w / 2, y, w, h * (100 - cdTime * 100 / cdTimeCount) / 100);
			}
		} catch( Exception ex) {
			ex.printStackTrace();
		}
	}

	public void cycle(long delta) {
		if (!cd)
			return;
		// cdTime is an int, so the compound assignment narrows the long delta.
		cdTime += delta;
		// Ending the cooldown leaves cdTime at its last value until setCd resets it.
		if( cdTime >= cdTimeCount)
			cd = false;
	}

	public void setMap( Map map ){
		this.map = null;
		System.gc();
		this.map = map; 
	}
	
	public void release( boolean removeMapItems) {
		// Removal from the map happens only when removeMapItems is true; otherwise the call does
		// nothing.
		if ( removeMapItems) {
			System.out.println( "release item " + this.toString());
			map.removeMapItemFromTopLayer(this, 19);
		}
	}
	
	public boolean isCd() {
		return this.cd;
	}
	
	public void setCd( boolean cd) {
		// Relive coins ignore this, so they never enter cooldown; for other items cdTime restarts
		// at 0, even when cd is set to false.
		if( !( canAppend)) return;
		this.cd = cd;
		cdTime = 0;
	}
	
	public void setCount( int count) {
		this.count = count;
	}
	
	public int getCount() {
		return this.count;
	}
	
	public int getMaxCount() {
		return this.maxCount;
	}
	
	public int getItemCategory() {
		return this.itemCategory;
	}

	public boolean isCanAppend() {
		return canAppend;
	}
		
	public String toString(){
		// The name property serves as the string form, which release prints.
		return this.getTextProperty(ITEM_PROPERTY_NAME);
	}
		
}
