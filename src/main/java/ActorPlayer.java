/*
 * Models the player character on top of Actor: levelled stats, equipment and item bags, skills,
 * combo scoring, world-map unlocks, mission checks and save data. Each frame, cycle() ticks used
 * items, regenerates health and mana, and advances a state machine (idle, run, attack, hit,
 * knock-back, dying) that setCurrentState drives, while processAttack applies damage and counts
 * combos. Stats are rebuilt by setLevel, which grows the copied initial values level by level and
 * applies passive skills; calFinalProperty then adds equipment. saveRms and loadRms write and read
 * one fixed byte layout plus three mission stores, so the two must change together.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player actor whose action ordinals come in two facings, the left-facing one being the
 * right-facing ordinal plus 13. The weapon overlay animation is kept on the same action and frame
 * as the body.
 */
public class ActorPlayer extends Actor
{
    /*
     * 标记 世界地图是否开启, 每个地图一个字节
     */
    public byte[] mapState =
        {
    		// 0未开启，1开启
            1, 0, 0, 0, 0, 0, 0, 0,0
        };

    // 每个世界地图的 4 个关卡开启标记
    // 1 代表 打开 0 代表没有打开
    public byte[][] mapLevel =
        {
            {
                1, 0, 0, 0
            }, //index 0
            {
                1, 0, 0, 0
            }, //index 1
            {
                1, 0, 0, 0
            }, //index 2
            {
                1, 0, 0, 0
            }, //index 3
            {
                1, 0, 0, 0
            }, //index 4
            {
                1, 0, 0, 0
            }, //index 5
            {
                1, 0, 0, 0
            }, //index 6
            {
                1, 0, 0, 0
            }, //index 7
            {
                1, 0, 0, 0
            } //index 8
        };

    
    // 每个世界地图的 开启等级, 等级上限, 地图ID
    // 例如 { 1,5,1 } 等级达到 1 开启, 地图ID 为 1
    public byte[][] mapLevelRange =
        {
            {
                1, 5, 1
            }, //index 0
            {
                10, 15, 4
            }, //index 1
            {
                4, 10, 2
            }, //index 2
            {
                8, 12, 3
            }, //index 3
            {
                18, 20, 5
            }, //index 4
            {
                29, 30, 9
            }, //index 5
            {
                20, 24, 7
            }, //index 6
            {
                25, 28, 8
            }, //index 7
            {
                15, 18, 6
            } //index 8
        };

    /**
     * Stage index, 0 to 3, inside the current world map. It picks the score multiplier in
     * updateScore and the next stage opened by setMapLevel, and it is the stage matched against
     * mission detail 20.
     */
    public  int worldMapLevelIndex = 0;		// 当前关卡
    /**
     * Row of mapState, mapLevel and mapLevelRange for the current world map;
     * mapLevelRange[worldMapIndex][2] is the map ID compared with mission detail 13.
     */
    public 	int worldMapIndex = 0;			// 当前世界地图index
    
    private Image      monster_icon         = null;
    /**
     * Path of the image now held in monster_icon. Starting from an empty string lets the first
     * equals test in processAttack run without a null check and forces the first load.
     */
    private String     monster_icon_path    = "";                 //不能new一个空的string

    /**
     * Images loaded from monsterui.dat: element 0 is the panel background and element 1 is the
     * health bar that drawMonsterInfo crops.
     */
    private Image      imgMonsterUI[]       = null;               //怪物信息图片

    private static final String UI_MONSTER        = "monsterui.dat";

    /**
     * Speed set in the constructor and on entering the run state; moveLeft and moveRight move by
     * it and it is also the map scroll step.
     */
    public static final int    SPEED_MOVE      = 10;
    public static final int    SPEED_RUN       = 11;

    /**
     * While set, setCurrentState ignores every request and isAttackAction reports true. upgrade
     * sets it, and it is cleared when the level-up animation ends, in either cycle or drawObject.
     */
    private boolean 			upGrade         = false;              //升级标志位
    /**
     * Pending damage from a failed category 0 item roll; the next cycle takes 20% of max health
     * and clears the flag.
     */
    private boolean             thunder         = false;

    /**
     * Level-up effect, created lazily by cycle while upGrade is set and dropped once its animation
     * ends.
     */
    private AnimationLoader     levelUpAnimation = null;            //动画序列帧
    /**
     * Weapon overlay animation; setAction, setNextAction, cycle and drawObject all expect it to be
     * loaded.
     */
    private AnimationLoader     weaponAnimation = null;

    /** 传送状态, -1 表示没有传送 */
    public  int    				TransportState  = -1;
    public  int    				TransportX      = 0;
    public  int 			   TransportY = 0;
    
    /**
     * Snapshot of the property array taken in the constructor, before equipment or passives change
     * it. setLevel rebuilds every levelled stat from this snapshot, so repeated calls do not
     * compound.
     */
    private int[]              propertyInit;                       //开始时的基本属性,升级时从这里读取基本属性
    /**
     * Current health and mana. Their caps are getProperty(1) and getProperty(2), enforced by
     * balanceProperty.
     */
    private int hp;
    private int mp;
    /**
     * Set once the dying animation ends. cycle then skips everything except item ticking, and the
     * revive paths clear it.
     */
    private boolean dieOver;
    /**
     * Milliseconds accumulated toward the next mana and health regeneration tick in cycle; each is
     * reset to 0 when its tick fires.
     */
    private int mp_duration;
    private int hp_duration;
    /**
     * isSkill marks the current action as a skill, so its effect is drawn and skill damage rules
     * apply. When isSkillAttack is also set, hit testing goes through the skill manager. Returning
     * to idle clears both.
     */
    private boolean isSkill;
    private boolean isSkillAttack;
    public SkillManager skillManager = null;
    /**
     * Marks the incoming damage as ranged; setCurrentState does not allow a parry against it.
     */
    private boolean isFarWeaponDamage = false;

    public Vector CompletedMission = new Vector(0,1);				// 已完成的 任务

    /**
     * Bag items. Emptied slots stay in place with count 0, so the indices stored in itemAppend
     * stay valid and bagAdd can reuse those slots.
     */
    public Vector itemBagVector = new Vector(0, 1);
    /**
     * Items already consumed but not yet resolved; itemUseCycle applies their effects and removes
     * them.
     */
    public Vector itemUseVector = new Vector(0, 1);
    /**
     * Three quick slots, each holding an index into itemBagVector or -1 when empty.
     */
    public  int[]  itemAppend   = new int[3];

    /**
     * Equipment bag, with the same count-0 rule for empty slots as the item bag.
     */
    public Vector equipBagVector = new Vector(0, 1);
    /**
     * Six equipped slots filled by loadItem. An entry with count 0 adds nothing in
     * calFinalProperty, and loadRms picks these slots by the saved equipment category.
     */
    public Vector equipUseVector = new Vector(6, 1);

    /**
     * Mission item bag, stacked by category the same way as ordinary items.
     */
    public Vector missionItemVector = new Vector(0, 1);             //任务物品

    /**
     * useAttack2Count counts links made from action 3, and useSkillCount counts skill actions that
     * are started or linked. updateScore consumes and resets both.
     */
    private int   useAttack2Count;
    private int   useSkillCount;
    /**
     * controlScore builds up across updateScore calls and drops on knock-downs and revives; score
     * is derived from it together with the best combo.
     */
    private int   controlScore;
    private int   score;
    private int   attackCountByMonsterSequence;                     //用于计算连续攻击怪物的次数
    private int   attackCountByMonster;                             //攻击怪物的次数
    /**
     * Hits in the current combo, capped at 99 by processAttack and reset by updateScore;
     * maxSkillLinkCount keeps the best value since init.
     */
    private int   skillLinkCount;
    private int   maxSkillLinkCount;
    private int   killMonsterCount;
    /**
     * Milliseconds added each cycle while the player is alive; getTimeUsed reports whole seconds.
     */
    private int   timeUsed;
    /**
     * Rank from 0 to 6, derived in updateScore from the number of hits taken.
     */
    private int   scoreLevel;

    //由于next action 需要用到连招表识别所以主动技能的连招表用进出frame替代

    //连招表, 按当前动作索引列出可以接上的动作
    public static  final int skillLinkArray[][] = new int[][]
    {
    		{-1},
    		{-1},
    		{3,9,10,11},
    		{4,9,10,11,12},
    		{-1},
            {-1},
            {-1},
            {-1},
            {2,3,9,10,11,12},
            {2,3,10,11,12},
            {2,3, 9,11,12},
            {2,3, 9,10,12},
            {-1},
    }; //所有能链接的技能

    /*技能释放的时间(这里的时间要跟帧动画配置的时间相等)*/
    public  static final int stoneShowTime[] = new int []
    {
         0,3,3,4,5,6,8,8,9,10,13, 13, 13, 15, 16,17, 18,18,18,19,20,21,22,24
    };

    /** 被玩家攻击的怪物, 也就是玩家最后点中的怪物 */
    private ActorMonster actorMonsterAttackedByPlayer = null;

    /**
     * Loader the constructor uses for the monster panel images.
     */
    public ImageLoader imageLoader = new ImageLoader();

    public ActorPlayer(GameObject object, int iHorizontalLocation, int iVerticalLocation, Map map)
    {
        super(object, iHorizontalLocation, iVerticalLocation, map);

        // 复制基本属性，升级时都从这里读取
        propertyInit = new int[getProperty().length];
        // Copy taken before anything modifies the properties, so it holds the level-1 base values
        // that setLevel grows from.
        System.arraycopy(getProperty(), 0, propertyInit, 0, propertyInit.length);

        setMoveSpeed(SPEED_MOVE);

        imgMonsterUI = imageLoader.CreatPngArray(UI_MONSTER);

        // Experience starts at 0 so that a missing save leaves it there; loadItem may replace it
        // from the save.
        setProperty(5, 0);


        // Builds the equipped slots and reads the save before any stat is computed, so the loaded
        // level and equipment count.
        loadItem();
        loadWeapon();
        // skillManager is still null here, so this pass skips passive skills.
        setLevel(getIntProperty(0), false);

        skillManager = new SkillManager(this);
        // Second pass now that skillManager exists, so passive bonuses are applied to the loaded
        // level.
        setLevel(getIntProperty(0), false);

        // Start with full health and mana from the final maximums.
        setHp(getProperty(1));
        setMp(getProperty(2));
    }

    public void loadWeapon()
    {
        // Drops the old weapon animation and requests garbage collection before loading the new
        // one, so the two are not held at once.
        weaponAnimation = null;
        System.gc();
        weaponAnimation = new AnimationLoader();
        weaponAnimation.LoadAnimation("weapon01.dat"); //读取装备
    }

    public void loadItem()
    {
        // Clears the quick slots, then fills the six equipped slots with copies of the first six
        // master equipment entries, where only the first keeps a count. The save read at the end
        // may overwrite them.
        for (int i = 0; i < 3; i++)
        {
            itemAppend[i] = -1;
        }
        for (int i = 0; i < 6; i++)
        {
            Equipment e = new Equipment((Equipment) Main.equipAllVector.elementAt(i));
            if (i != 0)
            {
                e.setCount(0);                                         // 除了第一件装备,其他数量都为0
            }
            equipUseVector.addElement(e);
        }

        loadRms();
    }

    public int getPropertyInit(int iOrdinal)
    {
        return propertyInit[iOrdinal];
    }

    public void setWeaponAnimation(AnimationLoader weaponAnimation)
    {
        this.weaponAnimation = weaponAnimation;
    }

    public void setAction(int iOrdinal)
    {
        // Changes body and weapon overlay together, so drawObject draws the weapon frames of the
        // same action.
        super.setAction(iOrdinal);
        weaponAnimation.setAction(iOrdinal);

        playActionSoundEffect(iOrdinal);
    }

    public void setNextAction(int iOrdinal)
    {
        // Queues the same next action on the weapon overlay so both switch at the same moment.
        super.setNextAction(iOrdinal);
        weaponAnimation.setNextAction(iOrdinal);
    }

    /** 
     * 描述 : 绘制怪物头像.血量.名称
     */
    
    public void drawMonsterInfo(Image imgIcon, Graphics g)
    {
    	// Panel origin is (25, 120), with x moved to 80 on touch devices. The background and icon
    	// are drawn left of the origin by the icon width; anchor 0 means top-left.
    	int iMonsterInfoFillOriginX = 25;
    	int iMonsterInfoFillOriginY = 40;
    	
    	iMonsterInfoFillOriginY += 80;      //下移80个像素
    	
    	if(Main.support_touch)
    	{
    		iMonsterInfoFillOriginX = 80;
    	}
    	
        g.drawImage(imgMonsterUI[0], iMonsterInfoFillOriginX - imgIcon.getWidth(), iMonsterInfoFillOriginY, 0);   //绘制背景
        g.drawImage(imgIcon, iMonsterInfoFillOriginX + 2 - imgIcon.getWidth(), iMonsterInfoFillOriginY + 2, 0);   //绘制头像

        g.setColor(0xffffff);
        // Anchor 36 is Graphics.BOTTOM | Graphics.LEFT, so the name's bottom-left corner sits at
        // the given point.
        g.drawString(actorMonsterAttackedByPlayer.getTextProperty(12), iMonsterInfoFillOriginX + 3, iMonsterInfoFillOriginY + 20, 36);           //绘制怪物名称

        int iValueOfMonsterCurrentHealth = actorMonsterAttackedByPlayer.getCurrentHealth();
        int iValueOfMonsterMaxHealth = actorMonsterAttackedByPlayer.getProperty(1);
        // Pixels of the bar to hide, as the missing health share of the bar width. Example: max
        // 200, current 150 and a 60-pixel bar give 50 * 100 * 60 / 200 / 100 = 15, so 15 pixels
        // are cut from the left. Max health must be non-zero.
        int iGap = (iValueOfMonsterMaxHealth - iValueOfMonsterCurrentHealth) * 100 * imgMonsterUI[1].getWidth() / iValueOfMonsterMaxHealth / 100;
        int iMonsterHealthBarX = iMonsterInfoFillOriginX + 4;       //减去边框
        int iMonsterHealthBarY = iMonsterInfoFillOriginY + imgMonsterUI[0].getHeight() - 2;                            //偏移血条位置
        
        if(iValueOfMonsterCurrentHealth > 0)
        {
	        // A dead monster gets no bar. A gap of 0 is raised to 2, so even a full bar is drawn 2
	        // pixels short.
	        if(iGap == 0)
	        {
	        	iGap = 2;
	        }
	        
	        drawMaskImage(g, imgMonsterUI[1], iMonsterHealthBarX, iMonsterHealthBarY, iGap, 0);				//绘制血条
        }
    }
    
	//
	//遮罩绘图 0 为从左边裁掉 cut 宽度
	// 2 为 从上边裁掉 cut 高度

	private void drawMaskImage(Graphics g, Image mask, int x, int y,
			int cut, int way) {
		// Draws what remains of mask after cutting cut pixels off the left (way 0) or off the top
		// (way 2), anchored bottom-left at (x, y). Any other way draws nothing.
		int x1 = 0;
		int y1 = 0;
		int w = 0;
		int h = 0;
		switch (way) {
		case 0:
			x1 = cut;
			y1 = 0;
			w = mask.getWidth() - cut;
			h = mask.getHeight();
			g.drawRegion(mask, x1, y1, w, h, 0, x, y,
					36);
			break;
		case 2:
			x1 = 0;
			y1 = cut;
			w = mask.getWidth();
			h = mask.getHeight() - cut;
			g.drawRegion(mask, x1, y1, w, h, 0, x, y,
					36);
			break;
		}
	}

    public void playActionSoundEffect(int iOrdinal)
    {
        // Per-action sound hook; both listed cases do nothing, so no sound plays for any ordinal.
        switch (iOrdinal)
        {
            case 0:
                break;
            case 1:
                break;
        }
    }

    public int getAttackCountByMonster()
    {
        return attackCountByMonster;
    }

    public int getAttackCountByMonsterSequence()
    {
        return attackCountByMonsterSequence;
    }

    public void addAttackCountByMonster()
    {
        // Called on each hit taken (state 5). The sequence counter also rises when the current
        // state is 5, and updateScore takes a control point off once it reaches 2.
        attackCountByMonster++;
        if (getCurrentState() == 5)                   //如果这一状态被通知，就说明连招被打断了
        {
            attackCountByMonsterSequence++;
        }
    }

    public void init()
    {
        // Resets the per-level statistics and forgets the targeted monster. skillLinkCount and the
        // skill counters are left for updateScore to clear.
        setTimeUsed(0);
        scoreLevel = 0;
        killMonsterCount = 0;
        maxSkillLinkCount = 0;
        attackCountByMonster = 0;
        attackCountByMonsterSequence = 0;
        score = 0;
        controlScore = 0;
        
        actorMonsterAttackedByPlayer = null;
    }

    public void setTimeUsed(int iTimeUsed)
    {
        timeUsed = iTimeUsed;
    }

    public void addKillMonsterCount()
    {
        killMonsterCount++;
    }

    public int getScoreLevel()
    {
        return scoreLevel;
    }

    public int getControlScore()
    {
        return controlScore;
    }

    public int getKillMonsterCount()
    {
        return killMonsterCount;
    }

    public int getTimeUsed()
    {
        // timeUsed is in milliseconds and integer division drops the remainder, so 2999 ms reads
        // as 2.
        return timeUsed / 1000;
    }

    public int getScore()
    {
        return score;
    }

    public int getSkillLinkCount()
    {
        return skillLinkCount;
    }

    public int getMaxSkillLinkCount()
    {
        return maxSkillLinkCount;
    }


    public void updateScore()
    {
        // Runs on every return to idle and closes the finished combo. It adds points for combo
        // length, takes one off for two or more hits in sequence, rewards mixing second attacks
        // with skills, records the best combo, recomputes score and rank, and clears the per-combo
        // counters. Length tiers: 6 hits add 1, 9 add 2, 12 add 3, 20 add 4.
        if (skillLinkCount >= 5 && skillLinkCount < 8)
        {
            controlScore++;
        }
        else if (skillLinkCount < 11)
        {
            controlScore += 2;
        }
        else if (skillLinkCount < 14)
        {
            controlScore += 3;
        }
        else
        {
            controlScore += 4;
        }

        if (attackCountByMonsterSequence >= 2)
        {
            controlScore--;
        }

        // Mixing bonus: one second attack plus one skill adds 1, or 2 with two or more skills. Two
        // or more second attacks add 3 or 4 on the same skill rule.
        if (useAttack2Count == 1)
        {
            if (useSkillCount == 1)
            {
                controlScore += 1;
            }
            else if (useSkillCount >= 2)
            {
                controlScore += 2;
            }
        }
        else if (useAttack2Count >= 2)
        {
            if (useSkillCount == 1)
            {
                controlScore += 3;
            }
            else if (useSkillCount >= 2)
            {
                controlScore += 4;
            }
        }

        // Only raises the record, so maxSkillLinkCount never falls until init.
        if (maxSkillLinkCount < skillLinkCount)
        {
            maxSkillLinkCount = skillLinkCount;
        }

        // Score is (controlScore + best combo) scaled from 120% up to 180% for stages 0 to 3. For
        // example, controlScore 5 and best combo 10 on stage 1 give 15 * 140 / 100 = 21. Any other
        // stage value leaves score unchanged.
        switch (worldMapLevelIndex)
        {
            case 0:
                score = (controlScore + maxSkillLinkCount) * 120 / 100;
                break;
            case 1:
                score = (controlScore + maxSkillLinkCount) * 140 / 100;
                break;
            case 2:
                score = (controlScore + maxSkillLinkCount) * 160 / 100;
                break;
            case 3:
                score = (controlScore + maxSkillLinkCount) * 180 / 100;
                break;
        }

        // Rank from hits taken: none gives 0, one gives 1, up to 3 gives 2, up to 5 gives 3, up to
        // 8 gives 4, up to 10 gives 5, and more gives 6.
        if (attackCountByMonster <= 0)
        {
            scoreLevel = 0;
        }
        else if (attackCountByMonster == 1)
        {
            scoreLevel = 1;
        }
        else if (attackCountByMonster <= 3)
        {
            scoreLevel = 2;
        }
        else if (attackCountByMonster <= 5)
        {
            scoreLevel = 3;
        }
        else if (attackCountByMonster <= 8)
        {
            scoreLevel = 4;
        }
        else if (attackCountByMonster <= 10)
        {
            scoreLevel = 5;
        }
        else if (attackCountByMonster > 10)
        {
            scoreLevel = 6;
        }

        // Clears the per-combo counters so the next combo starts from zero; maxSkillLinkCount and
        // controlScore persist until init.
        useAttack2Count = 0;
        useSkillCount = 0;
        attackCountByMonsterSequence = 0;
        skillLinkCount = 0;
    }

    public Vector getCompletedMissions()
    {
        return CompletedMission;
    }

    public ActorMonster getActorMonsterAttackedByPlayer()
    {
        return actorMonsterAttackedByPlayer;
    }

    public void setSkillAppend(int iOrdinal, int iAppend)
    {
        skillManager.setSkillAppend(iOrdinal, iAppend);
    }

    public int[] getSkillAppend()
    {
        return skillManager.getSkillAppend();
    }

    public int[] getSkillAppendPercent()
    {
        return skillManager.getSkillAppendPercent();
    }

    public void setIsFarWeaponDamage(boolean b)
    {
        isFarWeaponDamage = b;
    }

    public void setCurrentState(int iCurrentState)
    {
        // During the level-up animation every request is ignored. Otherwise the base state changes
        // first and each state then picks its action. Idle closes the combo and ends any skill,
        // run restores walking speed, hit may become a parry, knock-back costs a control point and
        // plays action 7, and dying plays action 6.
        if (upGrade)                                                   //升级动画中不切换状态
        {
            return;
        }
        super.setCurrentState(iCurrentState);

        switch (getCurrentState())
        {
            case 0:
                updateScore();
                isSkill = false;
                isSkillAttack = false;
                setActionNoDirection(0);
                break;
            case 1:
                setMoveSpeed(SPEED_MOVE);
                setActionNoDirection(1);
                break;
            case 5:
                // 有招架技能时按概率招架
                if (skillManager.skillGedang && Utility.getRand(1, 100) < 6 && !isFarWeaponDamage)
                {
                    // Requires the parry skill, damage that is not ranged and a roll of getRand(1,
                    // 100) below 6. The parry action replaces the hit reaction, so the hit is not
                    // counted.
                    setSkillPassivity(0);
                    break;
                }
                else
                {
                    addAttackCountByMonster();
                    setActionNoDirection(5);
                    break;
                }
            case 6:
                controlScore--;
                setActionNoDirection(7);
                break;
            case 7:
                setActionNoDirection(6);
                break;
        }
    }

    public void setLevel(int iLevel, boolean bFull)
    {
        // Rebuilds the base for iLevel from the initial snapshot, so calling it repeatedly never
        // compounds. With bFull, the experience beyond the old threshold is carried over and
        // health and mana are refilled. A level outside 1 to 30 only prints a message and skips
        // the rebuild.
        int iExperienceDelta = 0;
        if (bFull)
        {
            // Carry-over is the current experience minus the old threshold; if that is negative,
            // the whole amount is kept. Example: threshold 1900 with 2000 gathered leaves 100
            // after the level up.
            iExperienceDelta = getProperty(5) - getIntProperty(5);
            if (iExperienceDelta < 0)
            {
                iExperienceDelta = getProperty(5);
            }
        }
        if (iLevel < 1 || iLevel > 30)
        {
            System.out.println("level is invalid");
        }
        else
        {
            setPropertyValue(0, iLevel);
            setPropertyValue(1, getPropertyInit(1));
            setPropertyValue(2, getPropertyInit(2));
            setPropertyValue(3, getPropertyInit(3));
            setPropertyValue(4, getPropertyInit(4));
            setPropertyValue(5, getPropertyInit(5));
            setPropertyValue(6, getPropertyInit(6));
            setPropertyValue(7, getPropertyInit(7));
            setPropertyValue(8, getPropertyInit(8));
            setPropertyValue(9, getPropertyInit(9));

            // Each level above 1 compounds the base. Health gains 10% and mana 5%. Stats 3, 4 and
            // 9 gain 15%, 11% and 12% but at least 1. Attacks 6 and 8 gain 24% and 15%, and
            // property 7 gains 20%. Example: health 100 at level 3 becomes 110, then 121.
            for (int i = 1; i < iLevel; i++)
            {
                setPropertyValue(1, getIntProperty(1) * 110 / 100);
                setPropertyValue(2, getIntProperty(2) * 105 / 100);
                // When rounding would leave the value unchanged (5 * 115 / 100 is still 5), it
                // grows by one instead, so small stats still rise every level.
                if (getIntProperty(3) * 115 / 100 == getIntProperty(3))
                {
                    setPropertyValue(3, getIntProperty(3) + 1);
                }
                else
                {
                    setPropertyValue(3, getIntProperty(3) * 115 / 100);
                }
                if (getIntProperty(4) * 111 / 100 == getIntProperty(4))
                {
                    setPropertyValue(4, getIntProperty(4) + 1);
                }
                else
                {
                    setPropertyValue(4, getIntProperty(4) * 111 / 100);
                }
                // The threshold grows by the target level times 300 per step, because property 0
                // already holds iLevel. From 100 to level 3 it becomes 100 + 900 + 900 = 1900.
                setPropertyValue(5, getIntProperty(5) + getIntProperty(0) * 300);
                setPropertyValue(6, getIntProperty(6) * 124 / 100);
                setPropertyValue(7, getIntProperty(7) * 120 / 100);
                setPropertyValue(8, getIntProperty(8) * 115 / 100);
                if (getIntProperty(9) * 112 / 100 == getIntProperty(9))
                {
                    setPropertyValue(9, getIntProperty(9) + 1);
                }
                else
                {
                    setPropertyValue(9, getIntProperty(9) * 112 / 100);
                }
            }
        }
        // 被动技能影响基础属性

        if(skillManager != null) {
            // Passive skills scale the base by their level: categories 1 and 2 scale health and
            // mana by percentHealthMagic, category 3 scales both attacks by percentAttack, and
            // category 4 adds level + 4 percent to property 7.
            for (int i = 0; i < skillManager.getSkillVectorPassivity().size(); i++)
            {
                Skill skill = (Skill) skillManager.getSkillVectorPassivity().elementAt(i);

                switch (skill.getCategory())
                {
                    case 1:
                        setPropertyValue(1, getIntProperty(1) * SkillManager.percentHealthMagic[skill.getLevel()] / 100);
                        break;
                    case 2:
                        setPropertyValue(2, getIntProperty(2) * SkillManager.percentHealthMagic[skill.getLevel()] / 100);
                        break;
                    case 3:
                        setPropertyValue(6, getIntProperty(6) * SkillManager.percentAttack[skill.getLevel()] / 100);
                        setPropertyValue(8, getIntProperty(8) * SkillManager.percentAttack[skill.getLevel()] / 100);
                        break;
                    case 4:
                        setPropertyValue(7, getIntProperty(7) * (skill.getLevel() + 4 + 100) / 100);
                        break;
                }
            }
        }

        // Final values are derived only after all base changes are done.
        calFinalProperty();

        // 升级时保留剩余经验, 并回满生命和魔法
        if (bFull)
        {
            setProperty(5, iExperienceDelta);
            setHp(getProperty(1));
            setMp(getProperty(2));
        }
        // 提升等级的时候 要开启 地图
        for (int i = 0; i < mapLevelRange.length; i++)
        {
            // Opens each world map whose required level has been reached. At level 8 the maps at
            // indices 0, 2 and 3 open (requirements 1, 4 and 8). Maps are never closed here.
            if (getIntProperty(0) >= mapLevelRange[i][0])
            {
                mapState[i] = 1;
            }
        }
        System.out.println(" setlevel 当前经验： " + getProperty(5));

    }

    public void calFinalProperty()
    {
        // Derives the final values from the base vector. It copies every value but experience,
        // adds bonuses from equipped items with a positive count, turns the bonus on stats 3 and 4
        // into extra health and mana, mixes the attacks, and then caps current health and mana.
        Vector propertyVector = getPropertyVector();
        for (int i = 0; i < propertyVector.size(); i++)
        {
            if (i != 5)  // 经验值不在这里覆盖
            {
                setProperty(i, Integer.parseInt(propertyVector.elementAt(i).toString()));
            }
        }

        // Equipment is applied only once all six equipped slots exist.
        if(equipUseVector.size()==6)
        {
            for (int i = 0; i < 6; i++)
            {
                Equipment equipment = (Equipment) equipUseVector.elementAt(i);
                if (equipment.getCount() > 0)
                {
                    addProperty(3, equipment.getIntProperty(7));
                    addProperty(4, equipment.getIntProperty(8));
                    addProperty(6, equipment.getIntProperty(11));
                    addProperty(7, equipment.getIntProperty(12));
                    addProperty(8, equipment.getIntProperty(13));
                    addProperty(9, equipment.getIntProperty(14));
                }
            }
        }

        //生命、魔法
        addProperty(1, 5 * (getProperty(3) - getIntProperty(3)));
        // With the line above: each point equipment adds to stat 3 gives 5 health, and each point
        // on stat 4 gives 2 mana. Stat 3 raised from 10 to 14 adds 20 health.
        addProperty(2, 2 * (getProperty(4) - getIntProperty(4)));

        // Final attack 6 is the base attack, plus final stat 3, plus 30% of the equipment bonus to
        // attack; attack 8 uses stat 4 the same way. Example: base 50, stat 3 at 14 and equipment
        // lifting attack to 70 give 50 + 14 + 6 = 70.
        setProperty(6, getIntProperty(6) + getProperty(3) + (getProperty(6) - getIntProperty(6)) * 30 / 100);
        setProperty(8, getIntProperty(8) + getProperty(4) + (getProperty(8) - getIntProperty(8)) * 30 / 100);
        // Stats 7 and 9 keep only 30% of their final value.
        setProperty(7, getProperty(7) * 30 / 100);
        setProperty(9, getProperty(9) * 30 / 100);
        // Caps health and mana in case the maximums dropped.
        balanceProperty();
    }

    public int getAttackByLevel(boolean bPysical, int iLevel)
    {
        // Recomputes the base attack for any level without touching state. It uses the same growth
        // as setLevel (24% physical, 15% magic) but no passives or equipment; initial physical 20
        // at level 3 gives 24, then 29.
        int iAttackBase;
        if (bPysical)
        {
            iAttackBase = getPropertyInit(6);
        }
        else
        {
            iAttackBase = getPropertyInit(8);
        }

        for (int i = 1; i < iLevel; i++)
        {
            if (bPysical)
            {
                iAttackBase = iAttackBase * 124 / 100;
            }
            else
            {
                iAttackBase = iAttackBase * 115 / 100;
            }
        }

        return iAttackBase;
    }

    public void upgrade()
    {
        // Raises one level and keeps the leftover experience. Idle is forced before upGrade is
        // set, because setCurrentState would ignore it afterwards. The state then stays locked for
        // the animation, and skills are reloaded. The map unlocking below repeats what setLevel
        // already did.
        setLevel(getIntProperty(0) + 1, true);
        setCurrentState(0);
        upGrade = true;
        // 提升等级的时候 要开启 地图
        for (int i = 0; i < mapLevelRange.length; i++)
        {
            if (getIntProperty(0) >= mapLevelRange[i][0])
            {
                mapState[i] = 1;
            }
        }
        skillManager.loadRms(); // 技能
    }

    /**
     * 设置地图 关卡
     */
    public void setMapLevel()
    {
        // Opens the stage after the current one in this world map. Stage 3 is the last of four, so
        // nothing opens beyond it.
        if (worldMapLevelIndex < 3) // 4个关卡
        {
            if (mapLevel[worldMapIndex][worldMapLevelIndex + 1] != 1)
            {
                mapLevel[worldMapIndex][worldMapLevelIndex + 1] = 1;
            }
        }
    }

    public void drawObject(Graphics graphics, int iMapX, int iMapY)
    {
        // Draws the body, then the weapon on the same action and frame, skill effects, the target
        // panel (outside town, while the target lives), the level-up effect and the combo counter,
        // in that order so later parts appear on top.
        super.drawObject(graphics, iMapX, iMapY);

        weaponAnimation.drawFrame(graphics, getActionIndex(), getFrameIndex(), getX() + iMapX, getY() + iMapY);
        if (isSkill)
        {
            skillManager.draw(graphics, getFrameIndex(), getX() + iMapX, getY() + iMapY);
        }

        if (actorMonsterAttackedByPlayer != null)
        {
            if (actorMonsterAttackedByPlayer.getCurrentHealth() > 0)
            {
                // 人物在 城镇不绘制 怪物信息
                if (isInTown() == false)
                {
                	drawMonsterInfo(monster_icon, graphics);

                }
            }
        }

        if (upGrade)
        {
            // Also ends the level-up state here, so it clears even if cycle is not in state 0 when
            // the animation finishes.
            if (levelUpAnimation != null)
            {
                levelUpAnimation.setX(getX() + iMapX);
                levelUpAnimation.setY(getY() + iMapY);
                levelUpAnimation.drawAction(graphics);

                if (levelUpAnimation.isAnimation_End(levelUpAnimation.getActionIndex(), levelUpAnimation.getFrameIndex()))
                {
                    levelUpAnimation = null;
                    upGrade = false;
                }
            }
        }

        drawCombo(graphics);
    }

    private void drawCombo(Graphics graphics)
    {
        // Combo numbers come from an 11-glyph strip, so width / 11 is one glyph. The hit label
        // ends at this x, 4 glyphs left of 320, and sits 180 pixels down.
        int iDrawComboPointX = 320 - 4 * Main.imgComboNumber.getWidth() / 11;
        int iDrawComboPointY = 100;

        iDrawComboPointY += 80;  // ui下移80 跟随血量一起下移

        int nDrawHitSymbolOffset = 0; //截断hit贴图偏移

        if (skillLinkCount != 0)
        {
            graphics.drawImage(Main.imgHit, iDrawComboPointX - Main.imgHit.getWidth(), iDrawComboPointY, 10);

            Main.drawNumber(graphics, iDrawComboPointX, iDrawComboPointY, skillLinkCount, Main.imgComboNumber, 11, 10);

            int nWidthOfFont = Main.getNumberOfDigits(skillLinkCount);

            int nDrawMaxComboPointXOffset = 0;
            // For combos of 10 or more, the trailing glyph moves one glyph left. Otherwise, if the
            // best combo has two digits, the second number moves one glyph right.
            if (skillLinkCount >= 10)   //当本次combo大于10时，就要把贴图宽度加一（两位数时，会漏判断一位数的情况）
            {
                nDrawMaxComboPointXOffset = 1;
            }
            //偏移次数大于两次(两位数)时  hit 贴图应该位移一次
            else if (maxSkillLinkCount >= 10)
            {
                nDrawHitSymbolOffset = -1;
            }

            // Draws the strip's last glyph (index 10) right after the current combo digits.
            graphics.drawRegion(Main.imgComboNumber, Main.imgComboNumber.getWidth() - Main.imgComboNumber.getWidth() / 11, 0, Main.imgComboNumber.getWidth() / 11, Main.imgComboNumber.getHeight(), 0,
                    (iDrawComboPointX + (nWidthOfFont - nDrawMaxComboPointXOffset) * (Main.imgComboNumber.getWidth() / 11)), iDrawComboPointY, 10);
            // 当本次combo小于最大combo  显示最大combo
            // 绘制combo
            if (maxSkillLinkCount > skillLinkCount)
            {
                // The second number is the larger of the best and current combo, drawn one glyph
                // past the trailing glyph.
                Main.drawNumber(graphics, iDrawComboPointX + Main.imgComboNumber.getWidth() / 11 + (nWidthOfFont - nDrawHitSymbolOffset) * Main.imgComboNumber.getWidth() / 11, iDrawComboPointY, maxSkillLinkCount, Main.imgComboNumber, 11, 10);
            }
            else
            {
                Main.drawNumber(graphics, iDrawComboPointX + Main.imgComboNumber.getWidth() / 11 + (nWidthOfFont - nDrawHitSymbolOffset) * Main.imgComboNumber.getWidth() / 11, iDrawComboPointY, skillLinkCount, Main.imgComboNumber, 11, 10);
            }
        }

    }

    public void cycle(long lTimePass)
    {
        // 更新使用过的物品时间
        itemUseCycle(lTimePass);
        itemBagCycle(lTimePass);
        if(dieOver)
        {
            return;
        }

        timeUsed += lTimePass;
        // Time, the base actor, skills and the weapon overlay advance only while alive.
        super.cycle(lTimePass);
        skillManager.cycle(lTimePass);

        weaponAnimation.setFrameIndex(getFrameIndex());
        weaponAnimation.setX(getX());
        weaponAnimation.setY(getY());

        // Mana regenerates 2% of base mana every 2 seconds while below 98% of the maximum; base
        // mana 200 gives 4 per tick.
        if (mp < getProperty(2) * 98 / 100)
        {
            mp_duration += lTimePass;
            if (mp_duration > 2000)
            {
                mp += getIntProperty(2) * 2 / 100;
                mp_duration = 0;
            }
        }

        // Health below max - 2 gains 2% of base health every 1.8 seconds; base 500 gives 10.
        if (hp < getProperty(1) - 2)
        {
            hp_duration += lTimePass;
            if (hp_duration > 1800)
            {
                hp += getIntProperty(1) * 2 / 100;
                hp_duration = 0;
            }
        }

        if (thunder)
        {
            thunder = false;
            setHp(getHp() - getProperty(1) * 20 / 100);
        }

        // Idle and run reassert their action if another one is showing (0/13 and 1/14 are the two
        // facings). Attack resolves hits every cycle. Hit and knock-back return to idle when their
        // animation ends, and dying sets dieOver.
        switch (getCurrentState())
        {
            case 0:
                if (getActionIndex() == 0 || getActionIndex() == 13)
                {

                } else
                {
                    setCurrentState(0);
                }
                if (upGrade)
                {
                    if (levelUpAnimation == null)
                    {
                        levelUpAnimation = new AnimationLoader();
                        levelUpAnimation.LoadAnimation("effect_levelup.dat");
                    }

                    if (levelUpAnimation.isAnimation_End(levelUpAnimation.getActionIndex(), levelUpAnimation.getFrameIndex()))
                    {
                        levelUpAnimation = null;
                        upGrade = false;
                    }
                    else if (levelUpAnimation.getFrameIndex() == 3)                 //击退怪物
                    {
                        // At frame 3 of the level-up effect, every monster on the top layer that
                        // is not in state 7 is put into state 8.
                        Vector vectorTopLayerObjects = getMap().getTopLayerObjects();
                        for (int i = 0; i < vectorTopLayerObjects.size(); i++)
                        {
                            GameObject gameObject = (GameObject) vectorTopLayerObjects.elementAt(i);
                            if (monsterCategory(gameObject.getCategory()))
                            {
                                Actor actor = (Actor) gameObject;
                                if (actor.getCurrentState() != 7)
                                {
                                    actor.setCurrentState(8);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                if (getActionIndex() == 1 || getActionIndex() == 14)
                {

                } else
                {
                    setCurrentState(1);
                }
                break;
            case 2:
                processAttack();
                // Returns to idle only when no different next action is queued and the current one
                // has finished, so linked attacks carry on.
                if (getActionIndex() == getNextActionIndex())
                {
                    if (isAnimation_End())
                    {
                        setCurrentState(0);
                    }
                }
                break;
            case 5:
                if (isAnimation_End())
                {
                    setCurrentState(0);
                }
                break;
            case 6:
                if (isAnimation_End())
                {
                    setCurrentState(0);
                }
                break;
            case 7:
                if (isAnimation_End())
                {
                    dieOver = true;
                }
                break;
        }
    }

    public void processAttack()
    {
        // Runs each attack cycle. For skill attacks (unless isFallStone) the hit objects come from
        // the skill manager, otherwise from the map's hit test against the weapon animation. Any
        // hit raises the combo, the first non-roadblock becomes the displayed target, and every
        // monster hit takes damage.
        Vector vectorAttackObject = null;

        if (isSkill && isSkillAttack && skillManager.isFallStone == false)
        {
            vectorAttackObject = skillManager.getAttackedObject();
        } else
        {
            vectorAttackObject = getMap().getAttackedObject(this, weaponAnimation);                 //得到被攻击的对象
        }
        if (vectorAttackObject.size() != 0)
        {
            // One combo point per cycle that hits anything, however many targets, capped at 99.
            skillLinkCount++;             //每击中一次，连击数量加一
            if (skillLinkCount >= 99)
            {
                skillLinkCount = 99;
            }

            for (int i = 0; i < vectorAttackObject.size(); i++)
            {
                if (((ActorMonster) vectorAttackObject.elementAt(i)).getCategory() == CATEGORY_ROADBLOCK)      //如果是石柱
                {
                    continue;
                }
                actorMonsterAttackedByPlayer = null;
                actorMonsterAttackedByPlayer = (ActorMonster) vectorAttackObject.elementAt(i);

                String strMonsterIconPath = actorMonsterAttackedByPlayer.getMonsterIcon();
                // Only a changed path loads a new icon; a failed load is printed and the previous
                // image stays in monster_icon.
                try
                {
                    if (!monster_icon_path.equals(strMonsterIconPath))   //防止重复读取图片
                    {
                        monster_icon_path = strMonsterIconPath;
                        monster_icon = Image.createImage(monster_icon_path);
                    }
                }
                catch (Exception ex)
                {
                    System.out.println("error on load monster icon: " + ex);
                }
                // Only the first non-roadblock becomes the target.
                break;
            }

            for (int i = 0; i < vectorAttackObject.size(); i++)
            {
                ActorMonster actorMonster = (ActorMonster) vectorAttackObject.elementAt(i);
                if (actorMonster.getCategory() == CATEGORY_ROADBLOCK)
                {
                    // Roadblocks are sent straight to state 7 with the current special point and
                    // take no damage.
                    actorMonster.setCurrentState(7, getCurrentSpecialPoint());
                }
                else
                {
                    int iReducedHealth = 0;
                    if (isSkill && skillManager.isSkillInitiative)
                    {
                        // Skill damage is attackPercent tenths of the summed physical and magic
                        // damage: percent 15 with 40 physical and 20 magic deals 15 * 60 / 10 =
                        // 90.
                        iReducedHealth = skillManager.getAttackPercent() * (damageValue(skillManager.getAttackPhysics(), actorMonster.getProperty(7)) + damageValue(skillManager.getAttackMagic(), actorMonster.getProperty(9))) / 10;
                        actorMonster.setCurrentHealth(actorMonster.getCurrentHealth() - iReducedHealth);
                    }
                    else
                    {
                        // Normal hits use final attack 6 against the monster's property 7.
                        iReducedHealth = damageValue(getProperty(6), actorMonster.getProperty(7));
                        actorMonster.setCurrentHealth(actorMonster.getCurrentHealth() - iReducedHealth);
                    }

                    // Launching actions set state 6, or state 7 if the hit killed; other hits set
                    // state 5 with the special point.
                    if (isAttackFly())
                    {
                        if (actorMonster.getCurrentHealth() <= 0)
                        {
                            actorMonster.setCurrentState(7);
                        } else
                        {
                            actorMonster.setCurrentState(6);
                        }
                    } else
                    {
                        actorMonster.setCurrentState(5, getCurrentSpecialPoint());
                    }
                    actorMonster.set_damage(iReducedHealth); // 显示伤害值
                }
            }
        }
    }

    public void saveRms()
    {
        // Writes the layout that loadRms reads back into a 300-byte record: a level byte, 4-byte
        // experience, 4-byte money, each bag as a count byte plus per-entry bytes, then quick
        // slots, map flags and stage flags. Counts, categories and indices are single signed
        // bytes, so values outside -128 to 127 do not round-trip.
        byte data[] = new byte[300];
        int i = 0;

        data[i++] = (byte) (getIntProperty(0));

        // Experience takes the 4 bytes right after the level byte; i is advanced separately below.
        Utility.storeInt(data, i, getProperty(5));
                  
        System.out.println(" 当前经验------- :  " + getProperty(5));

        i += 4;

        Utility.storeInt(data, i, getIntProperty(10)); //Store 用于存数
        i += 4;

        // Items store category and count per slot, including emptied slots with count 0.
        data[i++] = (byte) (itemBagVector.size());
        for (int j = 0; j < itemBagVector.size(); j++)
        {
            data[i++] = (byte) ((Item) itemBagVector.elementAt(j)).getItemCategory();
            data[i++] = (byte) ((Item) itemBagVector.elementAt(j)).getCount();
        }

        // Equipment stores category, count, color, level and equip index per slot.
        data[i++] = (byte) (equipBagVector.size());
        for (int j = 0; j < equipBagVector.size(); j++)
        {
        	Equipment equipment = (Equipment) equipBagVector.elementAt(j);
            data[i++] = (byte) equipment.getEquipmentCategory();
            data[i++] = (byte) equipment.getCount();
            data[i++] = (byte) equipment.getColor();
            data[i++] = (byte) equipment.getLevel();
            data[i++] = (byte) equipment.getEquipIndex();
        }

        // Equipped slots use the same five bytes; loadRms uses the category byte as the slot
        // index.
        data[i++] = (byte) (equipUseVector.size());
        for (int j = 0; j < equipUseVector.size(); j++)
        {
            Equipment equipment = (Equipment) equipUseVector.elementAt(j);
            data[i++] = (byte) equipment.getEquipmentCategory();
            data[i++] = (byte) equipment.getCount();
            data[i++] = (byte) equipment.getColor();
            data[i++] = (byte) equipment.getLevel();
            data[i++] = (byte) equipment.getEquipIndex();
        }

        data[i++] = (byte) (missionItemVector.size());
        for (int j = 0; j < missionItemVector.size(); j++)
        {
            data[i++] = (byte) ((MissionItem) missionItemVector.elementAt(j)).getItemCategory();
            data[i++] = (byte) ((MissionItem) missionItemVector.elementAt(j)).getCount();
        }

        for (int j = 0; j < itemAppend.length; j++)
        {
            data[i++] = (byte) itemAppend[j];
        }

        // Nine world map flags, then nine rows of four stage flags; loadRms reads them with the
        // same array sizes.
        for (int j = 0; j < mapState.length; j++)
        {
            data[i++] = mapState[j];
        }

        for (int j = 0; j < mapLevel.length; j++)
        {
            for (int k = 0; k < mapLevel[j].length; k++)
            {
                data[i++] = mapLevel[j][k];
            }
        }
        System.out.println(" save rms i = " + i);
        Utility.saveToPersistentStore("dnfplayerItem", data);
        // Skills and the three mission stores are saved as separate records after the main one.
        skillManager.saveRms();

        savePlayerMission();
        savePlayerMissionState();
        savePlayerMissionKillMonster();
    }

    public void loadRms()
    {
        String name = "dnfplayerItem";
        int i = 0;
        // Reads the record in exactly the order saveRms wrote it; with no record the defaults
        // stay. Bags are rebuilt from copies of master entries chosen by the saved category, while
        // equipped slots are updated in place.
        byte data[] = Utility.loadFromPersistentStore(name);

        if (data == null || data.length == 0)
        {
            System.out.println("player info rms not exist");
        }
        else
        {
            itemBagVector.removeAllElements();
            equipBagVector.removeAllElements();
            missionItemVector.removeAllElements();

            // The level goes only to the base; the constructor's following setLevel call rebuilds
            // the other stats from it.
            setPropertyValue(0, data[i++]);
            int experience = Utility.parseInt(data, i);
            System.out.println("load 经验 ---------------------- ："+ experience);
            // Experience goes to the final store, which calFinalProperty never overwrites.
            setProperty(5, experience);
            i += 4;
            setPropertyValue(10, Utility.parseInt(data, i));
            i += 4;

            int itemBagSize = data[i++];
            for (int j = 0; j < itemBagSize; j++)
            {
                Item item = new Item((Item) Main.itemAllVector.elementAt(data[i++]));
                item.setCount(data[i++]);
                itemBagVector.addElement(item);
            }

            int equipBagSize = data[i++];
            for (int j = 0; j < equipBagSize; j++)
            {
                Equipment equipment = new Equipment((Equipment) Main.equipAllVector.elementAt(data[i++]));
                equipment.setCount(data[i++]);
                // Java evaluates the arguments left to right, so the three bytes are read in the
                // order they were saved.
                equipment.setFromRms(data[i++], data[i++], data[i++]);
                equipBagVector.addElement(new Equipment(equipment));
            }

            int equipUseSize = data[i++];
            for (int j = 0; j < equipUseSize; j++)
            {
                // The saved category selects which of the six equipped slots to update.
                Equipment equipment=(Equipment)equipUseVector.elementAt(data[i++]);
                equipment.setCount(data[i++]);
                equipment.setFromRms(data[i++], data[i++], data[i++]);
            }

            int missionItemSize = data[i++];
            for (int j = 0; j < missionItemSize; j++)
            {
                MissionItem missionItem = new MissionItem((MissionItem) Main.missionAllVector.elementAt(data[i++]));
                missionItem.setCount(data[i++]);
                missionItemVector.addElement(missionItem);
            }

            for (int j = 0; j < itemAppend.length; j++)
            {
                itemAppend[j] = data[i++];
            }

            for (int j = 0; j < mapState.length; j++)
            {
                mapState[j] = data[i++];
            }

            for (int j = 0; j < mapLevel.length; j++)
            {
                for (int k = 0; k < mapLevel[j].length; k++)
                {
                    mapLevel[j][k] = data[i++];
                }
            }
        }
        // Mission IDs load before mission states and kill counts, which are matched to missions by
        // position.
        loadPlayerMission();
        loadPlayerMissionState();
        loadPlayerMissionKillMonster();
    }

    public void savePlayerMissionState()
    {
        String strFileName = "dnfpsmis";

        // Stores each mission's state as 4 bytes at j * 4, in getMission() order, so
        // loadPlayerMissionState can restore states by index.
        int nOfMissions = getMission().size();
        byte[] data = new byte[nOfMissions * 4];
        System.out.println("保存主角任务: " + nOfMissions);
        for (int j = 0; j < nOfMissions; j++)
        {
            int nMissionState = getMissionState(j);
            byte[] missionbyte = Utility.intToByte(nMissionState);
            for (int a = 0; a < 4; a++)
            {
                data[j * 4 + a] = missionbyte[a];
            }
        }

        Utility.saveToPersistentStore(strFileName, data);
    }

    public void savePlayerMission()
    {
        String strFileName = "dnfpmis";

        // Stores each mission ID as 4 bytes in mission order; loadPlayerMission recreates the list
        // by calling LoadMission for each ID.
        int nOfMissions = getMission().size();
        byte[] data = new byte[nOfMissions * 4];
        System.out.println("保存主角任务: " + nOfMissions);
        for (int j = 0; j < nOfMissions; j++)
        {
            int nMissionID = getMissionID(j);
            System.out.println("主角任务: " + getMissionName(j));
            byte[] missionbyte = Utility.intToByte(nMissionID);// int 转为 4 字节
            for (int a = 0; a < 4; a++)
            {
                data[j * 4 + a] = missionbyte[a];
            }
        }

        Utility.saveToPersistentStore(strFileName, data);
    }

    public void loadPlayerMission()
    {
        String strFileName = "dnfpmis";

        byte data[] = Utility.loadFromPersistentStore(strFileName);

        if (data == null || data.length == 0)
        {
            System.out.println("无存档或无数据 loadPlayerMission");
        }

        else
        {
            // Each 4-byte group is one ID; a trailing group shorter than 4 bytes is ignored.
            int Data_length = data.length / 4;
            for (int i = 0; i < Data_length; i++)
            {
                byte idBytes[] = new byte[4];
                idBytes[0] = data[i * 4 + 0];
                idBytes[1] = data[i * 4 + 1];
                idBytes[2] = data[i * 4 + 2];
                idBytes[3] = data[i * 4 + 3];
                int iMissionID = Utility.bytesToInt(idBytes);
                LoadMission(iMissionID);
            }
        }
    }

    public void loadPlayerMissionState()
    {
        String strFileName = "dnfpsmis";

        // Must run after loadPlayerMission, since states are applied by position to the missions
        // it created.
        byte data[] = Utility.loadFromPersistentStore(strFileName);

        if (data == null || data.length == 0)
        {
            System.out.println("无存档或无数据 loadPlayerMissionState");
        }

        else
        {
            int iDataLength = data.length / 4;
            for (int i = 0; i < iDataLength; i++)
            {
                byte stateBytes[] = new byte[4];
                stateBytes[0] = data[i * 4 + 0];
                stateBytes[1] = data[i * 4 + 1];
                stateBytes[2] = data[i * 4 + 2];
                stateBytes[3] = data[i * 4 + 3];
                int missionState = Utility.bytesToInt(stateBytes);

                setMissionState(i, missionState);
            }
        }
    }

    public void savePlayerMissionKillMonster()
    {
        String strFileName = "dnfkillmonster";

        // Saves detail 9 (the remaining kill count that checkKillMonsterMission decrements) for
        // each type-0 mission, packed in mission order into a fixed 80-byte record that holds 20
        // such missions.
        byte data[] = new byte[20 * 4];
        int i = 0;
        int nOfMissions = getMission().size();

        for (int j = 0; j < nOfMissions; j++)
        {
            if (getIntMissionDetailByTitle(j, 14) == 0)
            {
                int nMissionID = getIntMissionDetailByTitle(j, 9);
                Utility.storeInt(data, i, nMissionID);
                i += 4;
            }
        }

        Utility.saveToPersistentStore(strFileName, data);
    }

    public void loadPlayerMissionKillMonster()
    {
        String strFileName = "dnfkillmonster";

        // Reads the values back in the same order, so the set and order of type-0 missions must
        // match those at save time.
        byte data[] = Utility.loadFromPersistentStore(strFileName);

        int i = 0;
        int nOfMissions = getMission().size();

        for (int j = 0; j < nOfMissions; j++)
        {
            if (getIntMissionDetailByTitle(j, 14) == 0)
            {
                int nMissionID = Utility.parseInt(data, i);
                setIntMissionDetailByTitle(j, 9, nMissionID);

                i += 4;
            }
        }
    }

    public boolean isDieOver()
    {
        return dieOver;
    }

    public void setHp(int hp)
    {
        this.hp = hp;

        // Health at or below 0 is clamped to 0 and starts the dying state.
        if (this.hp <= 0)
        {
            this.hp = 0;
            setCurrentState(7);
        }
    }

    public int getHp()
    {
        // Clamps a negative value written directly, so callers never see it.
        if (hp < 0)
        {
            hp = 0;
        }

        return hp;
    }

    public void setMp(int mp)
    {
        this.mp = mp;
    }

    public int getMp()
    {
        return mp;
    }

    public boolean isUpGrade()
    {
        return upGrade;
    }

    /**
     * 返回 当前开放的 世界地图 索引
     */
    public Vector getProperWorldMap()
    {
        // Indices are added as strings, such as "0" and "2".
        Vector player_have_map_vector = new Vector(0, 1);
        for (int i = 0; i < mapState.length; i++)
        {
            if (mapState[i] == 1)
            {
                player_have_map_vector.addElement(Integer.toString(i));
            }
        }
        return player_have_map_vector;
    }

    /**
     * 判断地图,关卡是否已经开启
     */
    public boolean isMapLevelOpened(int map_index, int level_index)
    {
        // Both indices must be in range: 0 to 8 for the map and 0 to 3 for the stage.
        if (mapLevel[map_index][level_index] == 1)
        {
            return true;
        }
        return false;
    }

    public void setWorldMapOpen(int index)
    {
        mapState[index] = 1;
    }

    /**
     * 2个维度 设置 地图+关卡
     *
     * @param map_index
     * @param level_index
     */
    public void setWorldMapLevelOpen(int map_index, int level_index)
    {
        mapLevel[map_index][level_index] = 1;
    }

    public void setActionNoDirection(int iOrdinal)
    {
        // Ordinals above 8 count as skill uses. Left facing (2) adds 13 to pick the mirrored
        // action, and an attack action puts the player into the attack state.
        if (iOrdinal > 8)
        {
            useSkillCount++;
        }

        if (getFaceTo() == 2)
        {
            iOrdinal += 13;
        }

        setAction(iOrdinal);

        if (isAttackAction())
        {
            setCurrentState(2);
        }
    }

    public void setNextActionNoDirection(int iOrdinal)
    {
        // Queues the next action only if the combo table allows it from the current action. From
        // action 2 (or 15 facing left) only 3, 9, 10 and 11 may follow, and rows holding -1 accept
        // nothing. Linking from action 3 counts a second attack; linking from actions above 8
        // counts a skill use.
        int actionIndex = getActionIndex(); //返回现在人物的动作
        if (actionIndex >= 13)
        {
            //人物有两种朝向的动作 左是 右的ID+13 所以恢复成右
            actionIndex -= 13;
        }

        if (!isCanLink(iOrdinal, skillLinkArray[actionIndex]))
        {
            return;
        }

        if (actionIndex == 3)
        {
            useAttack2Count++;
        }
        else if (actionIndex > 8)
        {
            useSkillCount++;
        }

        if (getFaceTo() == 2)
        {
            iOrdinal += 13;
        }

        setNextAction(iOrdinal);
    }

    public boolean isCanLink(int skill, int[] link)
    {
        // Linear search of one table row; returns false when skill is absent.
        boolean bCanLink = false;
        for (int i = 0; i < link.length; i++)
        {
            if (skill == link[i])
            {
                bCanLink = true;
                break;
            }
        }
        return bCanLink;
    }

    public void setSkillPassivity(int iOrdinal)
    {

        // Triggers passive skill 0 whatever iOrdinal is, and plays its action as a skill.
        skillManager.setSkillPassivity(0);
        setActionNoDirection(skillManager.getSkill());
        isSkill = true;
    }

    public void setSkill(int iOrdinal)
    {
        // Starts active skill slot iOrdinal; an empty slot (-1) or one on cooldown does nothing.
        // While attacking, the skill must be linkable from the current action and is queued;
        // otherwise it plays at once. If setCd(true) returns false, nothing is played. Skills 8 to
        // 11 mark the action as a skill.
        if (skillManager.getSkill(iOrdinal) == -1)
        {
            return;
        }

        if (skillManager.isCd(iOrdinal))                   //是否在CD时间
        {
            return;
        }

        if (getCurrentState() == 2)
        {
            int actionIndex = getActionIndex(); //人物有两种朝向的动作 左是 右的ID+13
            if (actionIndex >= 13)
            {
                actionIndex -= 13;
            }
            if (!isCanLink(skillManager.getSkill(iOrdinal), skillLinkArray[actionIndex]))
            {
                return;
            }
            skillManager.setSkill(iOrdinal);
            if (skillManager.setCd(true) == false)
            {
                return;
            }
            setNextActionNoDirection(skillManager.getSkill());
        }
        else
        {
            skillManager.setSkill(iOrdinal);
            if (skillManager.setCd(true) == false)
            {
                return;
            }
            setActionNoDirection(skillManager.getSkill());
        }

        switch (skillManager.getSkill())
        {
            case -1:
                isSkill = false;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                isSkill = true;
                break;
        }
    }

    public Equipment equipGet(int i)
    {
        // Returns the equipment in bag slot i, or null when i is past the end or the slot is
        // empty; itemGet and missionGet follow the same rule.
        Equipment equipment = null;
        if (i < equipBagVector.size())
        {
            equipment = (Equipment) equipBagVector.elementAt(i);
            if (equipment.getCount() > 0)
            {
                return equipment;
            }
        }
        return null;
    }

    public Item itemGet(int i)
    {
        Item item = null;
        if (i < itemBagVector.size())
        {
            item = (Item) itemBagVector.elementAt(i);
            if (item.getCount() > 0)
            {
                return item;
            }
        }
        return null;
    }

    public MissionItem missionGet(int i)
    {
        MissionItem missionItem = null;
        if (i < missionItemVector.size())
        {
            missionItem = (MissionItem) missionItemVector.elementAt(i);
            if (missionItem.getCount() > 0)
            {
                return missionItem;
            }
        }
        return null;
    }

    public void itemUse(int i)
    {
        // Uses the item in quick slot i; nothing happens for an empty slot or an item on cooldown.
        // Otherwise one is consumed, cooldown starts and the item is queued for itemUseCycle. When
        // the stack runs out, every quick slot pointing to that bag index is cleared.
        if (itemAppend[i] != -1)
        {
            Item item = (Item) itemBagVector.elementAt(itemAppend[i]);
            if (item.isCd())
            {
                return;
            }

            itemUseVector.addElement(item);
            item.setCount(item.getCount() - 1);
            item.setCd(true);

            if (item.getCount() == 0)
            {
                for (int j = 0; j < 3; j++)
                {
                    if (j != i)
                    {
                        if (itemAppend[j] == itemAppend[i])
                        {
                            itemAppend[j] = -1;
                        }
                    }
                }
                itemAppend[i] = -1;
            }
        }
    }

    public void weakRelive()
    {
        // Revives with 10% of max health and returns to idle.
        setHp(getProperty(1) / 10);
        dieOver = false;
        setCurrentState(0);
    }

    public void itemRelive()
    {
        // Revives with full health, costs 5 control points and consumes one from the first
        // category 1 stack that has stock.
        setHp(getProperty(1));
        dieOver = false;
        setCurrentState(0);

        controlScore -= 5;
        for (int i = 0; i < itemBagVector.size(); i++)
        {
            Item item = (Item) itemBagVector.elementAt(i);
            if (item.getItemCategory() == 1 && item.getCount() > 0)
            {
                item.setCount(item.getCount() - 1);
                break;
            }
        }
    }

    public boolean isHaveReliveCoin()
    {
        // Looks for the same item category 1 that itemRelive consumes.
        for (int i = 0; i < itemBagVector.size(); i++)
        {
            Item item = (Item) itemBagVector.elementAt(i);
            if (item.getItemCategory() == 1 && item.getCount() > 0)
            {
                return true;
            }
        }
        return false;
    }


    public void itemBagCycle(long lTimePass)
    {
        // Passes the elapsed time to every bag item, including emptied slots.
        for (int i = 0; i < itemBagVector.size(); i++)
        {
            Item item = (Item) itemBagVector.elementAt(i);
            item.cycle(lTimePass);
        }
    }

    public void itemUseCycle(long lTimePass)
    {
        // Categories 0 to 3 act once and leave the queue. Category 0 either heals 30% or sets
        // thunder for 20% damage next cycle; 1 revives fully for 5 control points; 2 heals 10%; 3
        // restores 10% mana. Categories 4 and 5 raise attack 6 or 8 by 10% while usedTime is at
        // most 100 ms and revert once it passes the item's property 6 in seconds.
        for (int i = 0; i < itemUseVector.size(); i++)
        {
            Item item = (Item) itemUseVector.elementAt(i);

            item.usedTime += lTimePass;

            switch (item.getItemCategory())
            {
                case 0:
                    if (Utility.getRand(1, 100) > 50)
                    {
                        setHp(getHp() + getProperty(1) * 30 / 100);
                    }
                    else
                    {
                        thunder = true;
                    }
                    itemUseVector.removeElement(item);
                    // Steps back after the removal so the element that moved into index i is not
                    // skipped.
                    i--;
                    break;
                case 1:
                    setHp(getProperty(1));
                    dieOver = false;
                    setCurrentState(0);
                    itemUseVector.removeElement(item);
                    controlScore -= 5;
                    i--;
                    break;
                case 2:
                    setHp(getHp() + getProperty(1) * 10 / 100);
                    itemUseVector.removeElement(item);
                    i--;
                    break;
                case 3:
                    setMp(getMp() + getProperty(2) * 10 / 100);
                    itemUseVector.removeElement(item);
                    i--;
                    break;
                case 4:
                    if (item.usedTime > item.getIntProperty(6) * 1000)
                    {
                        item.usedTime = 0;
                        setPropertyValue(6, getIntProperty(6) * 100 / 110);
                        System.out.println("物理攻击增加10%，持续15秒   over");
                        itemUseVector.removeElement(item);
                        i--;
                        calProperty(2);
                    } 
                    else if (item.usedTime <= 100)
                    {
                        setPropertyValue(6, getIntProperty(6) * 110 / 100);
                        System.out.println("物理攻击增加10%，持续15秒 " + getIntProperty(6));
                        calProperty(2);
                    }
                    break;
                case 5:
                    if (item.usedTime > item.getIntProperty(6) * 1000)
                    {
                        item.usedTime = 0;
                        setPropertyValue(8, getIntProperty(8) * 100 / 110);
                        System.out.println("魔法攻击增加10%，持续35秒   over");
                        itemUseVector.removeElement(item);
                        i--;
                        calProperty(2);
                    }
                    else if (item.usedTime <= 100)
                    {
                        setPropertyValue(8, getIntProperty(8) * 110 / 100);
                        System.out.println("魔法攻击增加10%，持续35秒 " + getIntProperty(8));
                        calProperty(2);
                    }
                    break;
            }
            balanceProperty();
            // Once nothing is queued, the stats are rebuilt from scratch through setLevel and the
            // loop stops.
            if(itemUseVector.size()==0)
            {
                calProperty(0);
                break;
            }
        }
    }

    public void balanceProperty()
    {
        // Only lowers current health and mana to their maximums; it never raises them.
        if (getHp() > getProperty(1))
        {
            setHp(getProperty(1));
        }

        if (getMp() > getProperty(2))
        {
            setMp(getProperty(2));
        }
    }

    public void calProperty(int iOrdinal)
    {
        // Case 0 rebuilds everything through setLevel. Cases 1 and 2 copy base stats 3 and 4, or 6
        // to 9, into the final store and rerun calFinalProperty.
        switch (iOrdinal)
        {
            case 0:
                setLevel(getProperty(0), false);
                break;
            case 1:
                setProperty(3, getIntProperty(3));
                setProperty(4, getIntProperty(4));
                calFinalProperty();
                break;
            case 2:
                setProperty(6, getIntProperty(6));
                setProperty(7, getIntProperty(7));
                setProperty(8, getIntProperty(8));
                setProperty(9, getIntProperty(9));
                calFinalProperty();
                break;
        }
    }

    public GameObject moveHorizontal(int iAmount)
    {
        // Moves by iAmount, but undoes the move on hitting an object the player cannot pass
        // through or on leaving the 20-pixel margin at either map edge. Otherwise the map scrolls
        // when the player's screen x reaches 213 or falls to 106. Returns the object touched, or
        // null.
        GameObject gameObject = null;
        if (iAmount == 0)
        {
            return gameObject;
        }

        setX(getX() + iAmount);
        gameObject = getMap().getCollideObject(this);

        // && binds before ||, so a collision blocks only when the object is not crossable, while
        // each margin check blocks on its own.
        if (gameObject != null && !crossCategory(gameObject.getCategory()) || getX() < 20 || getX() > getMap().getMapWidth() - 20)
        {
            setX(getX() - iAmount);
        } else if (getX() + getMap().getMapX() >= 213)
        {
            getMap().moveRight(getMoveSpeed());
        } else if (getX() + getMap().getMapX() <= 106)
        {
            getMap().moveLeft(getMoveSpeed());
        }

        return gameObject;
    }

    public GameObject moveLeft()
    {
        return moveHorizontal(-getMoveSpeed());
    }

    public GameObject moveRight()
    {
        return moveHorizontal(getMoveSpeed());
    }

    public int pickUp()
    {
    	// Returns 0 when nothing or a monster is touched, 1 when the object went into a bag, and 2
    	// when the bag had no room.
    	GameObject gameObject = null;
        gameObject = getMap().getCollideObject(this);
        if (gameObject == null)
        {
            return 0;
        }
        else if (monsterCategory(gameObject.getCategory()))
        {
            return 0;
        }

        else if (bagAdd(gameObject, true) == true)
        {
            return 1;
        }
        else
        {
            return 2;
        }
    }

    public void bagRemoveItem(Item item)
    {
        // Any of the 3 quick slots pointing at its bag index are reset to -1 so they do not
        // reference an empty slot.
        int index = itemBagVector.indexOf(item);
        for (int j = 0; j < 3; j++)
        {
            if (itemAppend[j] == index)
            {
                itemAppend[j] = -1;
            }
        }
        // The slot stays in the bag with count 0, so other bag indices do not shift.
        item.setCount(0);
    }

    public void bagRemoveEuipment(Equipment equipment) {
        equipment.setCount(0);
    }

    /**
     * 单次判别完成添加,切不可循环添加
     *
     * @param object        被添加的对象
     * @param bFinallyToAdd 传给被添加对象 release 的标记
     *
     * @return true=添加成功
     */
    public boolean bagAdd(GameObject object, boolean bFinallyToAdd)
    {
        // Tries in order. Money items (category 6) add their property 3 to money. Otherwise the
        // item stacks onto a same-category slot with room, reuses the first empty slot, or is
        // appended while under BAG_ROW_COUNT * BAG_COL_COUNT. Equipment never stacks. The bag
        // stores a new copy, and the picked object is released with bFinallyToAdd.
        boolean bAdded = false;
        // bAdded stops the later fallbacks; bIsAdded is the result, and when it is false a
        // full-bag tip is shown.
        boolean bIsAdded = false;
        switch (object.getCategory())
        {
            case CATEGORY_ITEM:
            	Item item = (Item) object;
                if (item.getItemCategory() == 6)
                {
                    addMoney(item.getIntProperty(3));
                    item.release(bFinallyToAdd);

                    bAdded = true;
                    bIsAdded = true;
                    break;
                }
                
                if (itemBagVector.size() != 0)
                {
                    for (int i = 0; i < itemBagVector.size(); i++)
                    {
                    	Item itemCurrentInBag = (Item) itemBagVector.elementAt(i);
                        if (item.getItemCategory() == itemCurrentInBag.getItemCategory() && itemCurrentInBag.getCount() < itemCurrentInBag.getMaxCount() && itemCurrentInBag.getCount() > 0)
                        {
                            itemCurrentInBag.setCount(itemCurrentInBag.getCount() + 1);
                            item.release(bFinallyToAdd);

                            bAdded = true;               //仅标记
                            bIsAdded = true;
                            break;
                        }
                    }

                    if (bAdded == false)
                    {
                        for (int i = 0; i < itemBagVector.size(); i++)
                        {
                            if (((Item) itemBagVector.elementAt(i)).getCount() < 1)
                            {
                                // new Item(item, 0, 0) gives the bag its own object rather than
                                // the one taken from the map.
                                itemBagVector.setElementAt(new Item(item, 0, 0), i);
                                item.release(bFinallyToAdd);

                                bAdded = true;               //仅标记
                                bIsAdded = true;
                                break;
                            }
                        }
                    }

                    if (bAdded == false)
                    {
                        if (itemBagVector.size() < Main.BAG_ROW_COUNT * Main.BAG_COL_COUNT)
                        {
                            itemBagVector.addElement(new Item(item, 0, 0));
                            item.release(bFinallyToAdd);

                            bAdded = true;               //仅标记
                            bIsAdded = true;
                            break;
                        }
                    }
                }
                else
                {
                    itemBagVector.addElement(new Item(item, 0, 0));
                    item.release(bFinallyToAdd);

                    bAdded = true;               //仅标记
                    bIsAdded = true;
                }
                break;
            case CATEGORY_EQUIP:
                Equipment equipment = (Equipment) object;
                if (equipBagVector.size() != 0)
                {
                    if (bAdded == false)
                    {
                        for (int i = 0; i < equipBagVector.size(); i++)
                        {
                            if (((Equipment) equipBagVector.elementAt(i)).getCount() < 1)
                            {
                                equipBagVector.setElementAt(new Equipment(equipment), i);
                                equipment.release(bFinallyToAdd);

                                bAdded = true;               //仅标记
                                bIsAdded = true;
                                break;
                            }
                        }
                    }

                    if (bAdded == false)
                    {
                        if (equipBagVector.size() < Main.BAG_ROW_COUNT * Main.BAG_COL_COUNT)
                        {
                            equipBagVector.addElement(new Equipment(equipment));
                            equipment.release(bFinallyToAdd);

                            bAdded = true;               //仅标记
                            bIsAdded = true;
                            break;
                        }
                    }
                }
                else
                {
                    equipBagVector.addElement(new Equipment(equipment));
                    equipment.release(bFinallyToAdd);

                    bAdded = true;               //仅标记
                    bIsAdded = true;
                }
                break;
            case CATEGORY_MISSION_ITEM:
                MissionItem missionItem = (MissionItem) object;
                if (missionItemVector.size() != 0)
                {
                    for (int i = 0; i < missionItemVector.size(); i++)
                    {
                        MissionItem missionItemCurrentInBag = (MissionItem) missionItemVector.elementAt(i);
                        if (missionItem.getItemCategory() == missionItemCurrentInBag.getItemCategory() && missionItemCurrentInBag.getCount() < missionItemCurrentInBag.getMaxCount() && missionItemCurrentInBag.getCount() > 0)
                        {
                            missionItemCurrentInBag.setCount(missionItemCurrentInBag.getCount() + 1);
                            missionItem.release(bFinallyToAdd);

                            bAdded = true;               //仅标记
                            bIsAdded = true;
                            break;
                        }
                    }

                    if (bAdded == false)
                    {
                        for (int i = 0; i < missionItemVector.size(); i++)
                        {
                            if (((MissionItem) missionItemVector.elementAt(i)).getCount() < 1)
                            {
                                missionItemVector.setElementAt(new MissionItem(missionItem, 0, 0), i);
                                missionItem.release(bFinallyToAdd);

                                bAdded = true;               //仅标记
                                bIsAdded = true;
                                break;
                            }
                        }
                    }

                    if (bAdded == false)
                    {
                        if (missionItemVector.size() < Main.BAG_ROW_COUNT * Main.BAG_COL_COUNT)
                        {
                            missionItemVector.addElement(new MissionItem(missionItem, 0, 0));
                            missionItem.release(bFinallyToAdd);

                            bAdded = true;               //仅标记
                            bIsAdded = true;
                            break;
                        }
                    }
                }
                else
                {
                    missionItemVector.addElement(new MissionItem(missionItem));
                    missionItem.release(bFinallyToAdd);

                    bAdded = true;               //仅标记
                    bIsAdded = true;
                }
                break;
        }

        if (!bIsAdded) //发生了没添加成功
        {
            Main.showTip = true;
            Main.showTipStr = "包裹已满";
        }
        return bIsAdded;
    }

    public boolean isAttackFly()
    {
        // Actions 4 and 17 always launch the target; 12 and 25 launch it only when the current
        // special point is 1.
        switch (getActionIndex())
        {
            case 4:
            case 17:
                return true;
            case 12:
            case 25:
                if (getCurrentSpecialPoint() == 1)
                {
                    return true;
                }
                break;
        }
            
        return false;
    }

    public boolean isAttackAction()
    {
        // True during the level-up lock and for both facings of actions 2, 3, 4 and 8 to 12.
        if (upGrade)
        {
            return true;
        }
        boolean isAttackAction = false;
        switch (getActionIndex())
        {
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                isAttackAction = true;
                break;
            default:
                break;
        }
        return isAttackAction;
    }

    public boolean isCannotBreakAction()
    {
        // Attack actions and the hit action (5 or 18) cannot be interrupted.
        if (isAttackAction())
        {
            return true;
        }
        boolean cannotBreak = false;
        int iOrdinal = getActionIndex();
        switch (iOrdinal)
        {
            case 5:
            case 18:
                cannotBreak = true;
                break;
        }
        return cannotBreak;
    }
    /**
     * 根据传送状态 重新定位地图和主角坐标
     */
    public void Transport()
    {
        // States 0 to 2 and 3 to 5 snap the map to its left or right end and take y from a
        // transfer object of action 3 to 5 or 0 to 2. States 6 to 8 and 9 to 11 center the map on
        // a transfer object of action 9 to 11 or 6 to 8. The player then idles facing the same
        // way, at screen x 160.
        if (TransportState != -1)
        {
            Vector vectorTopLayerObjects = getMap().getTopLayerObjects();

            switch (TransportState)
            {
                case 0:
                case 1:
                case 2:
                    getMap().setX(0);
                    for (int i = 0; i < vectorTopLayerObjects.size(); i++)
                    {
                        GameObject gameObject = (GameObject) vectorTopLayerObjects.elementAt(i);
                        if (gameObject.getCategory() == CATEGORY_TRANS && gameObject.getActionIndex() >= 3 && gameObject.getActionIndex() <= 5)
                        {
                            setY(gameObject.getY() - getMap().getMapY());
                            break;
                        }
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    // Map x of 320 minus the width puts the map's right edge at 320.
                    getMap().setX(320 - getMap().getMapWidth());
                    for (int i = 0; i < vectorTopLayerObjects.size(); i++)
                    {
                        GameObject gameObject = (GameObject) vectorTopLayerObjects.elementAt(i);
                        if (gameObject.getCategory() == CATEGORY_TRANS && gameObject.getActionIndex() >= 0 && gameObject.getActionIndex() <= 2)
                        {
                            setY(gameObject.getY() - getMap().getMapY());
                            break;
                        }
                    }
                    break;

                case 6:
                case 7:
                case 8:
                    for (int i = 0; i < vectorTopLayerObjects.size(); i++)
                    {
                        GameObject gameObject = (GameObject) vectorTopLayerObjects.elementAt(i);
                        if (gameObject.getCategory() == CATEGORY_TRANS && gameObject.getActionIndex() >= 9 && gameObject.getActionIndex() <= 11)
                        {
                            getMap().setX(160 - gameObject.getX());
                            //移动地图 + 移动主角位置 逻辑上是正确的
                            setY(gameObject.getY() - getMap().getMapY() - 100);
                            break;
                        }
                    }
                    break;

                case 9:
                case 10:
                case 11:
                    for (int i = 0; i < vectorTopLayerObjects.size(); i++)
                    {
                        GameObject gameObject = (GameObject) vectorTopLayerObjects.elementAt(i);
                        if (gameObject.getCategory() == CATEGORY_TRANS && gameObject.getActionIndex() >= 6 && gameObject.getActionIndex() <= 8)
                        {
                            getMap().setX(160 - gameObject.getX());
                            // Places the player 48 below the transfer object; the 6 to 8 branch
                            // places it 100 above.
                            setY(gameObject.getY() - getMap().getMapY() + 48);
                            break;
                        }
                    }

                default:
                    break;
            }
            if (getFaceTo() == 1)
            {
                setAction(0);
            }
            else
            {
                setAction(13);
            }
            // Player x plus map x equals 160, so the player lands mid-screen.
            setX(160 - getMap().getMapX());
        }
    }

    /**
     * 人物模式
     */
    public int getMode()
    {
        // Hit maps to mode 3 and knock-back to 4; dying and any other state give 0.
        int iMode = 0;
        switch (getCurrentState())
        {
            case 0: //停止
                iMode = 0;
                break;
            case 1://跑步
                iMode = 1;
                break;
            case 2://攻击
                iMode = 2;
                break;
            case 5:
                iMode = 3;
                break;
            case 6:
                iMode = 4;
                break;
        }
        return iMode;
    }

    public Vector getRewardItem(int iMissionIndex)
    {
        // Collects rewards from mission detail 5; only entries of CATEGORY_ITEM count. An ID of -1
        // picks a random item from the master list, and any other ID adds every master item with
        // that ID. The master objects themselves are returned, and bagAdd stores copies.
        Vector vectorItemID = getIntMissionDetailItemID_Vector_ByTitle(iMissionIndex, 5);
        Vector vectorReward = getIntMissionDetailCategory_Vector_ByTitle(iMissionIndex, 5);

        Vector vectorMissionItem = new Vector(0, 1);
        for (int i = 0; i < vectorItemID.size(); i++)
        {
            switch (Integer.parseInt(vectorReward.elementAt(i).toString()))
            {
                case CATEGORY_ITEM:
                    if (Integer.parseInt(vectorItemID.elementAt(i).toString()) != -1)
                    {
                        for (int j = 0; j < Main.itemAllVector.size(); j++)
                        {
                            if (Integer.parseInt(vectorItemID.elementAt(i).toString()) == ((Item) Main.itemAllVector.elementAt(j)).getID())
                            {
                                vectorMissionItem.addElement(Main.itemAllVector.elementAt(j));
                            }
                        }
                    }
                    else if (Integer.parseInt(vectorItemID.elementAt(i).toString()) == -1)
                    {
                        // 随机奖励一个物品
                        vectorMissionItem.addElement(Main.itemAllVector.elementAt(Utility.getRand(0, Main.itemAllVector.size() - 1)));
                    }
                    break;
            }
        }
        return vectorMissionItem;
    }

    /**
     * 主角完成任务后调用
     *
     * @param iMissionComplete 所完成任务对应的编号
     * @param vectorReward     任务奖励的物品
     */
    public void setMissionFinish(int iMissionComplete, Vector vectorReward)
    {
        // Grants money (detail 4) and experience (detail 3), which may level up, then adds the
        // rewards without releasing them. Missions with detail 11 equal to 2 are removed; others
        // get state "3" and their ID is added to the finished list.
        if (iMissionComplete < getMission().size())
        {
            addMoney(getIntMissionDetailByTitle(iMissionComplete, 4));           //处理金币
            addExp(getIntMissionDetailByTitle(iMissionComplete, 3));       //处理经验

            for (int i = 0; i < vectorReward.size(); i++)
            {
                bagAdd((GameObject) vectorReward.elementAt(i), false);        //处理任务奖励道具
            }

            if (getIntMissionDetailByTitle(iMissionComplete, 11) == 2)
            {
                getMission().removeElementAt(iMissionComplete);
            }
            else
            {
                ((Vector) (getMission().elementAt(iMissionComplete))).setElementAt(Integer.toString(3), 1);  //设置已完成
                getFinishedMissions().addElement(Integer.toString(getMissionID(iMissionComplete)));
            }
        }

        else
        {
            System.out.println("setMissionUnComplete(int index)越界");
        }
    }

    /**
     * 增加本人金币,先等于然后更新
     *
     * @param iDelta
     */
    public void addMoney(int iDelta)
    {
        // Money is written to both the final and the base store, so a later recompute keeps it.
        int iMoneyCurrentByHand = getProperty(10);          //提取金币

        System.out.println("currentMoney: " + iMoneyCurrentByHand);
        setProperty(10, iMoneyCurrentByHand + iDelta);
        setPropertyValue(10, iMoneyCurrentByHand + iDelta);  //累加

        System.out.println("updataMoney: " + getIntProperty(10));
    }

    public void useMoney(int iDelta)
    {
        // Same as addMoney, but subtracts iDelta from both stores.
        int iMoneyCurrentByHand = getProperty(10);          //提取金币

        setProperty(10, iMoneyCurrentByHand - iDelta);
        setPropertyValue(10, iMoneyCurrentByHand - iDelta);  //累减

        System.out.println("updataMoney: " + getIntProperty(10));
    }

    public void addExp(int iDelta)
    {
        // Adds experience and levels up once the base threshold is reached. Only one level is
        // gained per call, and setLevel carries the excess over.
        setProperty(5, getProperty(5) + iDelta);  //处理经验
        if (getProperty(5) >= getIntProperty(5))
        {
            upgrade();
        }
    }

    /**
     * 检验送货类任务 参数为传交任务的NPC
     *
     * @param npc
     *
     * @return 符合条件返回 该任务编号,否则返回-1;
     */
    public int checkDeliveryMission(GameObject npc)
    {
        // Finds the first unfinished delivery mission (type 2 or 5) whose NPC detail 12 matches
        // npc and whose required item (detail 17) is in the matching bag. It removes the item and
        // returns the mission index, else -1. For mission items, amount -999 empties the stack;
        // otherwise the stack must hold at least detail 19, which is subtracted.
        int iMissionNO = -1;
        for (int iIndex = 0; iIndex < getMission().size(); iIndex++)
        {
            if (getIntMissionDetailByTitle(iIndex, 14) == 2 || getIntMissionDetailByTitle(iIndex, 14) == 5)
            {
                if (isMissionFinished(iIndex) == false)
                {
                    int iTransportNPC_ID = getIntMissionDetailItemIDByTitle(iIndex, 12);
                    int iMissionRequired_ItemID = getIntMissionDetailItemIDByTitle(iIndex, 17);

                    if (iTransportNPC_ID == (npc.getID()))
                    {
                        if (getIntMissionDetailCategoryByTitle(iIndex, 17) == CATEGORY_ITEM)
                        {
                            for (int i = 0; i < itemBagVector.size(); i++)
                            {
                                Item item = (Item) itemBagVector.elementAt(i);

                                if (item.getCount() > 0 && item.getID() == iMissionRequired_ItemID)
                                {
                                    bagRemoveItem(item);

                                    iMissionNO = iIndex;

                                    return iMissionNO;
                                }
                            }
                        }

                        else if (getIntMissionDetailCategoryByTitle(iIndex, 17) == CATEGORY_EQUIP)
                        {
                            for (int i = 0; i < equipBagVector.size(); i++)
                            {
                                Equipment equipment = (Equipment) equipBagVector.elementAt(i);

                                if (equipment.getCount() > 0 && equipment.getID() == iMissionRequired_ItemID)
                                {
                                    bagRemoveEuipment(equipment);
                                    iMissionNO = iIndex;

                                    return iMissionNO;
                                }
                            }
                        }

                        else if (getIntMissionDetailCategoryByTitle(iIndex, 17) == CATEGORY_MISSION_ITEM) //任务物品
                        {
                            for (int i = 0; i < missionItemVector.size(); i++)
                            {
                                MissionItem missionItem = (MissionItem) missionItemVector.elementAt(i);

                                if (missionItem.getCount() > 0 && missionItem.getID() == iMissionRequired_ItemID)
                                {
                                    int iMissionRequiredAmount = getIntMissionDetailByTitle(iIndex, 19);
                                    if (iMissionRequiredAmount == -999)  // -999 表示删除全部任务物品
                                    {
                                        bagRemoveMissionItem(((MissionItem) missionItemVector.elementAt(i)));
                                        iMissionNO = iIndex;

                                        return iMissionNO;
                                    }
                                    else if (missionItem.getCount() >= iMissionRequiredAmount)
                                    {
                                        missionItem.setCount(missionItem.getCount() - iMissionRequiredAmount);

                                        iMissionNO = iIndex;

                                        return iMissionNO;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return iMissionNO;
    }

    public void bagRemoveMissionItem(MissionItem missionItem)
    {
        missionItem.setCount(0);
    }

    /**
     * 判断 主角所杀怪物是否属于任务,是则减少剩余击杀数量
     */
    public void checkKillMonsterMission(ActorMonster monster)
    {
        // For each type-0 mission on the current map and stage that targets this monster's ID,
        // decrements the remaining kill count, for example 3 to 2. Reaching 0 completes the
        // mission, and the stored count never goes below 0.
        Vector vectorMission = getMission();
        for (int i = 0; i < vectorMission.size(); i++)
        {            
        	if(rightMapAndLevel(i))
        	{
        		if (getIntMissionDetailByTitle(i, 14) == 0 && monster.getID() == getIntMissionDetailItemIDByTitle(i, 8)) //如果 i任务 对话类型 为0
                {
                    int iCurrentKilledMonsterAmount = getIntMissionDetailByTitle(i, 9);
                    iCurrentKilledMonsterAmount--;
                    if (iCurrentKilledMonsterAmount >= 0)
                    {
                        setIntMissionDetailByTitle(i, 9, iCurrentKilledMonsterAmount);
                    }

                    if (iCurrentKilledMonsterAmount == 0)
                    {
                        setMissionComplete(i);
                    }
                }
        	}   
        }
    }

    /**
     * 主角访问的第一个任务
     *
     * @param npc 任务NPC
     *
     * @return 任务可以返回对应的编号 否则返回-1
     */
    public int checkTalkMission(GameObject npc)
    {
        // Returns the first unfinished type-1 mission whose NPC (detail 12) is npc, else -1.
        int iMissionNO = -1;

        for (int i = 0; i < getMission().size(); i++)
        {
            if (getIntMissionDetailByTitle(i, 14) == 1 && isMissionFinished(i) == false)
            {
                int iNpcID = getIntMissionDetailItemIDByTitle(i, 12);

                if (iNpcID == npc.getID())
                {
                    iMissionNO = i;

                    return iMissionNO;
                }
            }
        }
        return iMissionNO;
    }

    /**
     * 主角受攻击判断对话类型为3的任务
     */
    public void checkAttackByMonsterMission()
    {

        // Completes type-3 missions for this map and stage when the hits taken are at most detail
        // 15.
        for (int i = 0; i < getMission().size(); i++)
        {
        	//检查是否在数据范围内 是否已完成检查 检查该地图和同地图下不同关卡
        	if(rightMapAndLevel(i))
        	{
        		if (getIntMissionDetailByTitle(i, 14) == 3  )
        		{
        			if(getIntMissionDetailByTitle(i, 13) == mapLevelRange[worldMapIndex][2]
        			&& getIntMissionDetailByTitle(i, 20) == worldMapLevelIndex)
        			{
                        int iRequiredNotAttackedMonsterAmount = getIntMissionDetailByTitle(i, 15);

                        if (getAttackCountByMonster() <= iRequiredNotAttackedMonsterAmount)
                        {
                            setMissionComplete(i);
                        }
                    }
                }
        	}
        }
    }

    /**
     * 如果对话类型为4,以此为查询任务时的标准
     */
    public void checkComboMission()
    {
        // Completes type-4 missions for this map and stage when the best combo reaches detail 16.
        for (int i = 0; i < getMission().size(); i++)
        {
        	if(rightMapAndLevel(i))
        	{
        		if (getIntMissionDetailByTitle(i, 14) == 4 )
        		{
        			if(getIntMissionDetailByTitle(i, 13) == mapLevelRange[worldMapIndex][2]
        			&& getIntMissionDetailByTitle(i, 20) == worldMapLevelIndex)
        			{
                        int iRequiredMinComboAmount = getIntMissionDetailByTitle(i, 16);

                        if (getMaxSkillLinkCount() >= iRequiredMinComboAmount)
                        {
                            setMissionComplete(i);
                        }
                    }
                }
        	}
        }
    }

    public boolean isInTown()
    {
        // Town is decided only by the map's file name.
        boolean bInTown = false;
        if (getMap().getMapName().equals("0_2.m") || getMap().getMapName().equals("0_1.m"))
        {
            bInTown = true;
        }

        return bInTown;
    }

    public Vector getSkillPassivity()
    {
        return skillManager.getSkillVectorPassivity();
    }

    public Vector getSkillInitiative()
    {
        return skillManager.getSkillVectorInitiative();
    }

    public Vector getSkillInitiativeLearn()
    {
        return skillManager.getSkillVectorInitiativeLearn();
    }

    public Vector getSkillPassivityLearn()
    {
        return skillManager.getSkillVectorPassivityLearn();
    }

    public void TransportInTown()
    {
        // A player left of x 160 goes to the map's right end, otherwise to its left end. The
        // player is then placed at screen x 160, 50 pixels above the map bottom.
        if (getX() < 160)
        {
            getMap().setX(320 - getMap().getMapWidth());
        }
        else
        {
            getMap().setX(0);
        }
        setX(160 - getMap().getMapX());
        setY(getMap().getMapHeight() - 50);
    }

    /**
     * 得到 当前地图 关卡 所有 任务所需要的字符串 适合 view使用
     */
    public Vector getMissionDropItem()
    {
        // Required item IDs (detail 17) of unfinished missions for this map and stage, as strings.
        Vector vector = new Vector(0, 1);
        for (int i = 0; i < getMission().size(); i++)
        {
            if (getIntMissionDetailByTitle(i, 13) == mapLevelRange[worldMapIndex][2])
            {
                if (isMissionFinished(i) == false)
                {
                	
                	int worldMapLevel = getIntMissionDetailByTitle(i, 20);
                	if(worldMapLevel == worldMapLevelIndex)
                	{
                		vector.addElement(Integer.toString(getIntMissionDetailItemIDByTitle(i, 17)));
                	}
                }
            }
        }
        return vector;
    }
    
    /**
    * 任务是否在对应地图地区
    */
    public boolean rightMapAndLevel(int index)
    {
    	// True when the mission's map (detail 13) matches this world map's ID, the mission is
    	// unfinished, and its stage (detail 20) is the current stage.
    	boolean rightMapAndLevel = false;
        if (getIntMissionDetailByTitle(index, 13) == mapLevelRange[worldMapIndex][2]
        && isMissionFinished(index) == false)
        {
        	int worldMapLevel = getIntMissionDetailByTitle(index, 20);
        	if(worldMapLevel == worldMapLevelIndex)
        	{
        		rightMapAndLevel = true;
        	}
        	
        }
        return rightMapAndLevel;
        		
    }
}
