/*
 * Represents one piece of equipment. It rolls a quality colour, takes a name and a level from
 * per-colour, per-category tables, and derives price, durability and combat stats from that level
 * and colour. The template constructor reads the category and loads the category icon, and
 * setLevel then rolls the colour, the row and the stats. setFromRms writes the same properties
 * from a given colour, level and row index, with no random rolls. Both methods write the grade
 * into the property slots before the formulas read it back, and both use the same formulas. The
 * map reference is shared state: it positions the drawn name, and release uses it to remove the
 * item from the map.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
*类说明 :  装备类，处理装备的属性和功能
 */

public class Equipment extends GameObject implements EquipInterface{

	//所在地图，用于计算装备名字的绘制位置
	private Map map;
	
	//图标
	private Image iconBig = null;
	
	//该物品在背包槽中的数量
	private int count = 1;
	
	//品质常量
	/**灰色 */
	public static final int COLOR_GRAY   = 0;
	/**蓝色 */
	public static final int COLOR_BLUE   = 1;
	/**粉色 */
	public static final int COLOR_PINK   = 2;
	/**橙色 */
	public static final int COLOR_ORANGE = 3;
	
	//装备品质
	private int color = COLOR_GRAY;
		
	//装备用户类别常量
	/**类别 武器 */
	public static final int CATEGORY_WEAPON = 0;
	/**类别 肩甲 */
	public static final int CATEGORY_ARMOUR_SHOULDER = 1;
	/**类别 铠甲 */
	public static final int CATEGORY_ARMOUR_CUIRASS = 2;
	/**类别 护腿 */
	public static final int CATEGORY_ARMOUR_LEG = 3;
	/**类别 腰带 */
	public static final int CATEGORY_ARMOUR_WAIST = 4;
	/**类别 鞋子 */
	public static final int CATEGORY_ARMOUR_SHOE = 5;
	/**类别 总数*/
	public static final int CATEGORY_COUNT = 6;
	/**装备使用的携带类型 */
	private int equipmentCategory;
	
	//装备属性常量
	/**属性 类别 */
	public static final int EQUIPMENT_PROPERTY_CATEGORY               		= 0;
	/**属性 装备名字*/
	public static final int EQUIPMENT_PROPERTY_NAME 							= 1;
	/**属性 查看-装备等级 */
	public static final int EQUIPMENT_PROPERTY_LEVEL 						= 2;
	/**属性 当前装备掉落几率 */
	public static final int EQUIPMENT_PROPERTY_FALL_PERCENT       		 	= 3;
	/**属性 查看-装备价格 钱*/
	public static final int EQUIPMENT_PROPERTY_MONEY 						= 4;
	/**属性 耐久*/
	public static final int EQUIPMENT_PROPERTY_ENDURE 						= 5;
	/**查看-品质*/
	public static final int EQUIPMENT_PROPERTY_GRADE 							= 6;
	/**查看-力量*/
	public static final int EQUIPMENT_PROPERTY_STRENGTH 				= 7;
	/**查看-智力*/
	public static final int EQUIPMENT_PROPERTY_INTEL 						= 8;
	/**属性 查看-恢复生命效果*/
	public static final int EQUIPMENT_PROPERTY_HEALTH_RESTORE 				= 9;
	/**属性 查看-魔法恢复效果*/
	public static final int EQUIPMENT_PROPERTY_MAGIC_RESTORE    				= 10;	
	/**属性 查看-攻击力效果*/
	public static final int EQUIPMENT_PROPERTY_PHYSICS_ATTACK				= 11;		
	/**属性 查看-防御力效果*/
	public static final int EQUIPMENT_PROPERTY_PHYSICS_DEFEND         		= 12;		
	/**攻击魔法上升量*/
	public static final int EQUIPMENT_PROPERTY_MAGIC_ATTACK         		= 13;		
	/**防御魔法上升量*/
	public static final int EQUIPMENT_PROPERTY_MAGIC_DEFEND					= 14;
	/**属性 描述*/
	public static final int EQUIPMENT_PROPERTY_DESCRIPTION              	= 15;	
	
	//装备在对应品质装备表中的序号
	private int equipIndex = -1;
	
	/**
	 * Builds equipment from a template object and reads its category from property slot 0.
	 */
	public Equipment(GameObject gameObject, int x, int y, Map map){
		super(gameObject, x, y);
		this.map = map;
		// The category is cached in equipmentCategory here. The stat switch in setLevel and
		// setFromRms reads this field, while their name-picking switches read the property again,
		// so both must agree.
		equipmentCategory = getIntProperty(EQUIPMENT_PROPERTY_CATEGORY);
		count = 1;
		// init reads the same category property, so it has to run after the super call that builds
		// the object from the template.
		init();
	}
	
	/**
	 * Copies the fields declared in this class. iconBig and map are plain reference assignments,
	 * so the copy shares the same Image and Map objects as the source.
	 */
	public Equipment(Equipment equipment, int x, int y){
		super(equipment, x, y);
		equipmentCategory = equipment.equipmentCategory;
		color = equipment.color;
		map = equipment.map;
		count = equipment.count;
		// The icon is shared, not loaded again, so a copy costs no extra image load.
		iconBig = equipment.iconBig;
		equipIndex = equipment.equipIndex;
	}
	
	/**
	 * Same copy as above, but passes 0 for both x and y to the parent.
	 */
	public Equipment(Equipment equipment){
		super(equipment, 0, 0);
		equipmentCategory = equipment.equipmentCategory;
		color = equipment.color;
		map = equipment.map;
		count = equipment.count;
		iconBig = equipment.iconBig;
		equipIndex = equipment.equipIndex;
	}
	
/**
 * 函数方法说明  :  按装备类别加载大图标
 */
	private void init(){
		
		// The path is a slash, the category number and .png, so a shoulder piece (category 1)
		// loads /1.png. If loading fails, loadPNG returns null and iconBig stays null.
		iconBig = loadPNG("/" + getIntProperty(EQUIPMENT_PROPERTY_CATEGORY) + ".png");
	}
	
/**
 * 函数方法说明  : 随机生成品质，并按等级设置装备的名字和属性
 * @param  level 装备掉落在精灵身上的等级
 * @return 没有符合该等级的装备时返回 false
 */
	public boolean setLevel(int level){
		
	    /**
	     * 判断装备生成的颜色
	     * */

		generateColor();
		
		// Reset first so that a call which returns false, or whose category matches no case,
		// leaves -1 and not a row index from an earlier call.
		equipIndex = -1;
		
		int itemLevel=level;
		
/**
 *  等级限制在 1 到 30 之间
 */
		if(itemLevel<1){
			
			// A level of 0 or below becomes 1.
			itemLevel = 1;
		}
		else if(itemLevel > 30){
			
			// A level of 45 becomes 30, so each colour branch below starts from a level between 1
			// and 30.
			itemLevel = 30;
		}
		
		
		// The colour just rolled decides how itemLevel and equipIndex are found: gray uses a
		// narrow roll with no name table, blue a wider roll mapped to a row, and pink and orange a
		// random row.
		switch(color){
		
/**
 *   灰色装备
 */
		case COLOR_GRAY:			
/**
 *    在 level 附近随机生成装备等级
 */
			itemLevel = Utility.getRand(itemLevel - 2, itemLevel + 2);
			
			// With itemLevel clamped to 1, the bounds of the roll are -1 and 3. Adding 2 turns -1
			// into 1 and 0 into 2.
			if(itemLevel < 1){
				
				itemLevel += 2;
			}
			
			// Gray items use a base level of 1, so a level of 5 gives index 4. A roll above 30
			// gives -1, and the method fails.
			equipIndex = levelIndex(itemLevel, 1);
			
			if(equipIndex == -1)
				return false;
			
			// The gray branch never writes the name property, so a gray item keeps whatever name
			// its properties already held.
			break;
/**
 *    蓝色装备
 */
		case COLOR_BLUE:
			
			System.gc();
			
			// The blue range reaches further below the level than above it: level 10 gives bounds
			// 5 and 12.
			itemLevel = Utility.getRand(itemLevel - 5, itemLevel + 2);
			
			if(itemLevel < 1){
				
				// Adding 3 only partly lifts low rolls. From level 1 the roll can reach -4, which
				// becomes -1; that is below any base level of 0 or more, so levelIndex returns -1
				// and the method returns false.
				itemLevel += 3;
			}
			
			// This switch reads the category from the property slot; the stat switch further down
			// reads the equipmentCategory field instead.
			switch(getIntProperty(EQUIPMENT_PROPERTY_CATEGORY)){
			/**
			 * 武器
			 * **/
			case CATEGORY_WEAPON:
				
				// The base level is column 1 of the first table row. With base 10 and itemLevel 14
				// the row is 4. Anything under the base or over 30 gives -1, and the method
				// returns false.
				equipIndex = levelIndex(itemLevel, Integer.parseInt(weaponBlue[0][1]));
				
					if(equipIndex == -1)
						return false;
					// Column 0 of the chosen row is the name and column 1 the row's level. In
					// blue, the row comes from the rolled level, so the table's own level is not
					// read back into itemLevel.
					setPropertyValue(EQUIPMENT_PROPERTY_NAME,weaponBlue[equipIndex][0]);
				break;
			/**
			 * 肩甲
			 */
			case CATEGORY_ARMOUR_SHOULDER:
				
				equipIndex = levelIndex(itemLevel, Integer.parseInt(shoulderBlue[0][1]));
				
					if(equipIndex == -1)
						return false;
					setPropertyValue(EQUIPMENT_PROPERTY_NAME,shoulderBlue[equipIndex][0]);
				break;
			/**
			* 盔甲
			*/
			case CATEGORY_ARMOUR_CUIRASS:
				
				equipIndex = levelIndex(itemLevel, Integer.parseInt(cuirassBlue[0][1]));
				
				if(equipIndex == -1)
					return false;
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,cuirassBlue[equipIndex][0]);
				break;
			/**
			 * 护腿
			 */	
			case CATEGORY_ARMOUR_LEG:
				
				equipIndex = levelIndex(itemLevel, Integer.parseInt(legBlue[0][1]));
				
				if(equipIndex == -1)
					return false;
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,legBlue[equipIndex][0]);
				break;
			/**
			 * 腰带
			 */		
			case CATEGORY_ARMOUR_WAIST:
				
				equipIndex = levelIndex(itemLevel, Integer.parseInt(waistBlue[0][1]));
				
				if(equipIndex == -1)
					return false;
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,waistBlue[equipIndex][0]);
				break;
			/**
			 * 鞋子
			 */
			case CATEGORY_ARMOUR_SHOE:
				
				equipIndex = levelIndex(itemLevel, Integer.parseInt(shoeBlue[0][1]));
				
				if(equipIndex == -1)
					return false;
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,shoeBlue[equipIndex][0]);
				break;
			// A category outside 0 to 5 matches no case: no name is set and equipIndex stays -1,
			// yet the method goes on to the stat switch and returns true.
			default:
				
				break;
				
			}
			break;
		/**
		 * 粉色装备 处理
		 */		
		case COLOR_PINK:
			
			// Pink and orange items ignore the rolled level when choosing a row. They only require
			// itemLevel to be no more than 5 below the first row's level. Then a random row is
			// taken, and that row's level replaces itemLevel.
			switch(getIntProperty(EQUIPMENT_PROPERTY_CATEGORY)){
			
			case CATEGORY_WEAPON:
				
				// With a first-row level of 20, any itemLevel of 15 or more passes.
				if(itemLevel < Integer.parseInt(weaponPink[0][1]) - 5)
					return false;
			
				// The bounds are 0 and the last row index, so any row can come up, including rows
				// whose level is well above the level passed in.
				equipIndex = Utility.getRand(0, weaponPink.length - 1);
				
				// Example: if the chosen row's column 1 holds 25, every stat below is computed for
				// level 25, whatever level was passed in.
				itemLevel = Integer.parseInt(weaponPink[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,weaponPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOULDER:
				
				if(itemLevel < Integer.parseInt(shoulderPink[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, shoulderPink.length - 1);
				
				itemLevel = Integer.parseInt(shoulderPink[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,shoulderPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_CUIRASS:
				
				if(itemLevel < Integer.parseInt(cuirassPink[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, cuirassPink.length - 1);
				
				itemLevel = Integer.parseInt(cuirassPink[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,cuirassPink[equipIndex][0]);
				
				break;	
				
			case CATEGORY_ARMOUR_LEG:
				
				if(itemLevel < Integer.parseInt(legPink[0][1]) - 5)
					return false;
			
				equipIndex = Utility.getRand(0, legPink.length - 1);
				
				itemLevel = Integer.parseInt(legPink[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,legPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_WAIST:
				
				if(itemLevel < Integer.parseInt(waistPink[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, waistPink.length - 1);
				
				itemLevel = Integer.parseInt(waistPink[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,waistPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOE:
				if(itemLevel < Integer.parseInt(shoePink[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, shoePink.length - 1);
				
				itemLevel = Integer.parseInt(shoePink[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,shoePink[equipIndex][0]);
				
				break;
				
			default:
				
				break;
				
			}
			break;
		// Orange repeats the pink steps exactly, only reading the orange tables.
		case COLOR_ORANGE:
			
			switch(getIntProperty(EQUIPMENT_PROPERTY_CATEGORY)){
			
			case CATEGORY_WEAPON:
				
				if(itemLevel < Integer.parseInt(weaponOrange[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, weaponOrange.length - 1);
				
				itemLevel = Integer.parseInt(weaponOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,weaponOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOULDER:
				
				if(itemLevel < Integer.parseInt(shoulderOrange[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, shoulderOrange.length - 1);
				
				itemLevel = Integer.parseInt(shoulderOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,shoulderOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_CUIRASS:
				
				if(itemLevel < Integer.parseInt(cuirassOrange[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, cuirassOrange.length - 1);
				
				itemLevel = Integer.parseInt(cuirassOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,cuirassOrange[equipIndex][0]);
				
				break;	
				
			case CATEGORY_ARMOUR_LEG:
				
				if(itemLevel < Integer.parseInt(legOrange[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, legOrange.length - 1);
				
				itemLevel = Integer.parseInt(legOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,legOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_WAIST:
				
				if(itemLevel < Integer.parseInt(waistOrange[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, waistOrange.length - 1);
				
				itemLevel = Integer.parseInt(waistOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,waistOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOE:
				if(itemLevel < Integer.parseInt(shoeOrange[0][1]) - 5)
					
					return false;
			
				equipIndex = Utility.getRand(0, shoeOrange.length - 1);
				
				itemLevel = Integer.parseInt(shoeOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME,shoeOrange[equipIndex][0]);
				
				break;
				
			default:
				
				break;
				
			}
			break;
			
		// generateColor only produces 0 to 3, so this branch is not reached from setLevel.
		default:
			
			break;
			
		}
		

		// Each case writes level and grade and then derives the rest from them. Properties a case
		// does not write, such as defence for weapons or the restore effects and drop chance for
		// every category, keep their earlier values.
		switch(equipmentCategory){
		
		case CATEGORY_WEAPON:
			
			// Stats are computed from itemLevel and from the grade read back after it is written.
			// GRADE must be set before the lines that read it.
			setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			// Price is itemLevel*20 plus itemLevel*100 per colour step. Level 10 blue (1) costs
			// 200+1000=1200; level 10 gray costs 200.
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    // Durability is ten per level plus five per colour step: level 10 orange (3) gives 100
		    // + 15 = 115.
		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    // Weapon strength ignores colour: level 10 gives 20 at any quality.
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel * 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    // Physical attack starts at 10 at level 1 and rises 2 per level and 6 per colour step.
		    // Level 10 orange gives 10 + 18 + 18 = 46; the magic attack below has the same slope
		    // from a base of 5 and gives 41.
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,10 + (itemLevel - 1) * 2 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 6);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,5 + (itemLevel - 1) * 2 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 6);
			// Weapons write no physical or magic defence.
			break;
		
		case CATEGORY_ARMOUR_SHOULDER:
			
			setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    // Shoulder pieces give five strength per level plus two per colour step, so level 10
		    // blue gives 50 + 2 = 52.
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel * 5 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
	
		    // Physical defence bases differ by slot: shoulder 5, cuirass 10, legs 8, waist 0,
		    // shoes 2. Each adds one per level above 1 and two per colour step.
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,5 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    // Magic defence bases are 0 for shoulder and legs, 2 for cuirass and shoes, and 5 for
		    // waist. Each adds one per level above 1 and one per colour step.
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
			break;
		
		case CATEGORY_ARMOUR_CUIRASS:
			
             setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
	
		    // Example: level 20 pink (2) gives 10 + 19 + 4 = 33.
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,10 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,2 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
			break;
			
		case CATEGORY_ARMOUR_LEG:
			
			setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
	
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,8 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
			break;
			
		case CATEGORY_ARMOUR_WAIST:
			
			  setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    // Waist items add five intelligence per colour step instead of one: level 10 orange
		    // gives 10 + 15 = 25.
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
	
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,5 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
			break;
		
		case CATEGORY_ARMOUR_SHOE:
			
			  setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    // Shoes give one intelligence per level plus one per colour step: level 12 blue gives
		    // 13.
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
	
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,2 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,2 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
			break;	
			
		 // No stats are written for an unknown category, but the method still returns true.
		 default:
			 
			 
			 break;
			 
		}
		// Reaching here counts as success. Gray and blue can only fail on the level range, and
		// pink and orange only on the minimum-level check.
		return true;
	}
	
/**
 * 函数方法说明  : 随机分配装备颜色的方法
 */
	public void generateColor(){
		
		// The roll is split into bands: 0 to 85 gives gray, 86 to 93 blue, 94 to 97 pink, and 98
		// and above orange.
		int roll = Utility.getRand(0, 100);
		
		if(roll < 86){
			color = COLOR_GRAY;
		}else if(roll < 94){
			color = COLOR_BLUE;
		}else if(roll < 98){
			color = COLOR_PINK;
		}else{
			color = COLOR_ORANGE;
		}
	}
	

/**
 * 函数方法说明  : 从文件中加载图片
 * @param  filename 图片的文件名
 * @return png 图片，加载失败时为 null
 */
	public Image loadPNG(String filename){

		Image img = null;

		try{
			// Image.createImage loads a resource from the application's jar. Any exception, such
			// as a missing file, is printed and swallowed, so the caller receives null.
			img = Image.createImage(filename);

		}catch(Exception ex){
			ex.printStackTrace();
		}
		return img;
	}
	
	public void drawObject(Graphics g,int x, int y){
		
		// The base object is drawn first, so the name is painted on top of it.
		super.drawObject(g, x, y);
		
		// drawName ignores the x and y passed here and places the text from the item's own
		// position plus the map offset.
		drawName(g);
	}
	
/**
 * 函数方法说明  : 绘制装备的名字值的方法
 * @param  g 绘制对象
 */
	public void drawName(Graphics g){

		g.setColor(0xffffff);
		// The text is anchored at its bottom centre, so the name sits above the point getX()+mapX,
		// getY()+mapY, centred on it. map must not be null when this runs.
		g.drawString(getTextProperty(EQUIPMENT_PROPERTY_NAME), getX() + map.getMapX(), getY() + map.getMapY(), Graphics.BOTTOM | Graphics.HCENTER);
	}
	
	public void drawIconBig(Graphics g,int x,int y,int anchor){
		
		// When count is 0 the icon is skipped; any other count, including a negative one, draws
		// it.
		if(count != 0)
			g.drawImage(iconBig, x, y, anchor);
	}
	
/**
 * 函数方法说明  : 设置装备所在的地图
 * @param  map 新的地图
 */
	public void setMap(Map map){

		// Clearing the old reference before System.gc lets that collection reclaim the previous
		// map if nothing else still refers to it.
		this.map = null;
		System.gc();
		this.map = map;
	}
	
/**
 * 函数方法说明  : 释放装备，需要时将其从地图顶层移除
 * @param  destroy 是否从地图中移除
 */
	public void release(boolean destroy){
		
		if(destroy){
			// Only a destroy request touches the map: the item is removed from the map's top layer
			// with the layer argument 21 as given. release(false) does nothing.
			map.removeMapItemFromTopLayer(this, 21);
		}
	}
	
/**
 * 函数方法说明  : 获得装备的类别
 * @return 装备类别
 */
	public int getEquipmentCategory(){
		return equipmentCategory;
	}
	
/**
 * 函数方法说明  : 获得装备的数量值的方法
 */
	public int getCount(){

		return count;
	}
	
/**
 * 函数方法说明  : 设置装备数量的值的方法
 * @param  count 装备数量
 */
	public void setCount(int count){

		// No range check is made, so any int is stored, including negative values.
		this.count = count;
	}

	public int levelIndex(int level,int baseLevel){
		
		// The upper limit is always 30, whatever the table length. With base 10: level 30 gives
		// 20, level 9 gives -1 and level 31 gives -1.
		if((level < baseLevel) || (level > 30))
			return -1;
		else
			return level - baseLevel;
	}
	
	public int getEquipIndex(){
		
		return equipIndex;
	}
	
	public int getColor(){
		
		return color;
	}
	
	public int getLevel(){
		
		// Returns the level written by setLevel or setFromRms; before either has run, it is
		// whatever the template's property held.
		return getIntProperty(EQUIPMENT_PROPERTY_LEVEL);
	}
	
	/**
	 * Rebuilds name, level and stats from a colour, a level and a row index, the same three values
	 * that getColor, getLevel and getEquipIndex expose. No random roll is made, so the same inputs
	 * give the same result.
	 */
	public boolean setFromRms(int color,int level,int index){
		
		// index is stored without a range check. For blue, pink and orange it is used directly as
		// a table row, so it must be a valid row or an ArrayIndexOutOfBoundsException is thrown.
		this.equipIndex = index;
		
		int itemLevel=level;
		
		// The parameter color shadows the field, so later uses of color in this method read the
		// parameter, which holds the same value.
		this.color = color;
		
		// Gray has no case here, so a gray item keeps its current name and its stats use the level
		// passed in.
		switch(this.color){
		
		// Blue only takes the name from the row; itemLevel stays the level passed in rather than
		// the row's level.
		case COLOR_BLUE:
			System.gc();
			switch(getIntProperty(EQUIPMENT_PROPERTY_CATEGORY)){
			
			case CATEGORY_WEAPON:
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, weaponBlue[index][0]);
				break;
				
			case CATEGORY_ARMOUR_SHOULDER:
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, shoulderBlue[index][0]);
				
				break;
				
			case CATEGORY_ARMOUR_CUIRASS:
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, cuirassBlue[index][0]);
				
				break;
				
			case CATEGORY_ARMOUR_LEG:
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, legBlue[index][0]);
				
				break;
				
			case CATEGORY_ARMOUR_WAIST:
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, waistBlue[index][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOE:
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, shoeBlue[index][0]);
				
				break;		
				
			default:
				
				break;
				
			}
			break;
			
		case COLOR_PINK:
			
			switch(getIntProperty(EQUIPMENT_PROPERTY_CATEGORY)){
			
			case CATEGORY_WEAPON:
				
				// Pink and orange repeat setLevel's minimum-level check against the first row,
				// here using the level passed in. They then replace itemLevel with the row's
				// level, so the passed level only matters for this check.
				if(itemLevel < Integer.parseInt(weaponPink[0][1]) - 5)
					
					return false;
			
				System.out.println("equipIndex " + equipIndex);
				
				itemLevel = Integer.parseInt(weaponPink[index][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, weaponPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOULDER:
				
				if(itemLevel < Integer.parseInt(shoulderPink[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(shoulderPink[index][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, shoulderPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_CUIRASS:
				
				if(itemLevel < Integer.parseInt(cuirassPink[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(cuirassPink[index][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, cuirassPink[equipIndex][0]);
				
				break;	
				
			case CATEGORY_ARMOUR_LEG:
				
				if(itemLevel < Integer.parseInt(legPink[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(legPink[index][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, legPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_WAIST:
				
				if(itemLevel < Integer.parseInt(waistPink[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(waistPink[index][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, waistPink[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOE:
				if(itemLevel < Integer.parseInt(shoePink[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(shoePink[index][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, shoePink[equipIndex][0]);
				
				break;
				
			default:
				
				break;
				
			}
			break;
			
		case COLOR_ORANGE:
			
			switch(getIntProperty(EQUIPMENT_PROPERTY_CATEGORY)){
			
			case CATEGORY_WEAPON:
				
				if(itemLevel < Integer.parseInt(weaponOrange[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(weaponOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, weaponOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOULDER:
				
				if(itemLevel < Integer.parseInt(shoulderOrange[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(shoulderOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, shoulderOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_CUIRASS:
				
				if(itemLevel < Integer.parseInt(cuirassOrange[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(cuirassOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, cuirassOrange[equipIndex][0]);
				
				break;	
				
			case CATEGORY_ARMOUR_LEG:
				
				if(itemLevel < Integer.parseInt(legOrange[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(legOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, legOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_WAIST:
				
				if(itemLevel < Integer.parseInt(waistOrange[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(waistOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, waistOrange[equipIndex][0]);
				
				break;
				
			case CATEGORY_ARMOUR_SHOE:
				if(itemLevel < Integer.parseInt(shoeOrange[0][1]) - 5)
					
					return false;
				
				itemLevel = Integer.parseInt(shoeOrange[equipIndex][1]);
				
				setPropertyValue(EQUIPMENT_PROPERTY_NAME, shoeOrange[equipIndex][0]);
				
				break;
				
			default:
				
				break;
				
			}
			break;
			
		default:
			
			break;
		}
		
		// The formulas match setLevel's case for case, and only itemLevel and the colour feed
		// them.
		switch(equipmentCategory){
		
		case CATEGORY_WEAPON:
			
			setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel * 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE));
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,10 + (itemLevel - 1) * 2 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 6);
			
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,5 + (itemLevel - 1) * 2 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 6);
			break;
		
		case CATEGORY_ARMOUR_SHOULDER:
			
			setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel * 5 + getIntProperty(EQUIPMENT_PROPERTY_GRADE)  * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);

		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,5 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
			break;
		
		case CATEGORY_ARMOUR_CUIRASS:
			
             setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
	
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,10 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,2 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
			break;
			
		case CATEGORY_ARMOUR_LEG:
			
			setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
	
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,8 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
			break;
			
		case CATEGORY_ARMOUR_WAIST:
			
			  setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
	
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,5 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
			break;
		
		case CATEGORY_ARMOUR_SHOE:
			
			  setPropertyValue(EQUIPMENT_PROPERTY_LEVEL, itemLevel);
			
			setPropertyValue(EQUIPMENT_PROPERTY_GRADE, color);
			
			setPropertyValue(EQUIPMENT_PROPERTY_MONEY, itemLevel * 20 + itemLevel * 100*getIntProperty(EQUIPMENT_PROPERTY_GRADE));

		    setPropertyValue(EQUIPMENT_PROPERTY_ENDURE, itemLevel * 10 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 5);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_STRENGTH, itemLevel);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_INTEL, itemLevel + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
	
		    setPropertyValue(EQUIPMENT_PROPERTY_PHYSICS_DEFEND,2 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 2);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_ATTACK,itemLevel - 1 + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
		    
		    setPropertyValue(EQUIPMENT_PROPERTY_MAGIC_DEFEND,2 + (itemLevel - 1) + getIntProperty(EQUIPMENT_PROPERTY_GRADE) * 1);
			break;	
		
		 default:
			 
			 // No stats are written for an unknown category, but the method still returns true.
			 break;
		}
		
		// Unlike setLevel, this only returns false from the pink and orange minimum-level checks;
		// the level range is never checked here.
		return true;
	}
	
}
