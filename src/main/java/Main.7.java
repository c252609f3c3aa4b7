import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class Main extends GameCanvas implements Runnable,Variable {

    
    private boolean isPrimerySkill;
    private int skillIndex;
    private int skillPointer;
    private int skillSelectionIndex;
    private int maxSkillPerPage;
    private int skillKeySelectIndex;
    private int focusInBag;
    private ActorPlayer actorCharactor = null;
    public static Vector itemAllVector = new Vector(0, 1);
    public static Vector missionAllVector = new Vector(0, 1);
    public GameObject ObjectNPC;
    private int missionIndex;
    private Vector currentNpcMissionIDVector;
    private Vector currentPlayerMissionIDVector;
    private int bagPointerX, bagPointerY,  missionSelectionIndex, missionPointer;
    private int title_index;
    private final String[] str_mission_title;
    private final String[] str_bag_title;
    private int maxMissionPerPage;
    private Equipment EquipmentToSale;
    private MissionItem MissionItemToSale;
    private Vector shopItem;
    private boolean g_blnShowMessage;
    private String strMessage;
    public static int BAG_ROW_COUNT = 5, BAG_COL_COUNT = 5;
    public void keyPressedSkill_Detail1(int keyCode) {
        switch (keyCode) {
            case RIGHT:
            case KEY_NUM6:
                if (skillKeySelectIndex < 3) {
                    skillKeySelectIndex++;
                } else {
                    skillKeySelectIndex = 0;
                }
                break;
            case LEFT:
            case KEY_NUM4:
                if (skillKeySelectIndex > 0) {
                    skillKeySelectIndex--;
                } else {
                    skillKeySelectIndex = 3;
                }
                break;
            case -7:
                setCurrentGameSubState(10);
                
                break;
        }
    }

    public void keyPressedSkillLearn(int keyCode) {
        // size starts as the active list length and is swapped for the passive length only on UP
        // and DOWN when the passive tab (title_index 1) is shown.
        int size = actorCharactor.getSkillInitiativeLearn().size();
        switch (keyCode) {

            case LEFT:
            case KEY_NUM4:
                // There are only two tabs, so LEFT and RIGHT both just flip between them and reset
                // the cursor to the top.
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index=1;
                } else if(title_index==1) {
                    isPrimerySkill = true;
                    title_index=0;
                }
                
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case UP:
            case KEY_NUM2:
                if(title_index==1){
                    size = actorCharactor.getSkillPassivityLearn().size();
                }
                if (skillIndex > 0) {
                    skillIndex--;
                    // The page scrolls up only once the selection is above the last full page; for
                    // example, with 8 skills and 5 per page, moving to index 2 scrolls back while
                    // skillPointer is greater than 0.
                    if ((skillIndex < size - maxSkillPerPage) && (skillPointer > 0)) {
                        skillPointer--;
                    }
                    if (skillSelectionIndex > 0) {
                        skillSelectionIndex--;
                    }

                } 
                break;
            case DOWN:
            case KEY_NUM8:
                if (title_index == 1) {
                    size = actorCharactor.getSkillPassivityLearn().size();
                }
                // There is no wraparound here: the cursor stops at both ends of the list.
                if (skillIndex < size - 1) {
                    skillIndex++;

                    // skillPointer is limited to size minus maxSkillPerPage, so the last page
                    // always stays full; for example, with 8 skills and 5 per page it never goes
                    // past 3.
                    if ((skillIndex >= maxSkillPerPage) && (skillPointer < size - maxSkillPerPage)) {
                        skillPointer++;
                    }
                    if (skillSelectionIndex < maxSkillPerPage - 1) {
                        skillSelectionIndex++;
                    }

                } 
                break;

            case RIGHT:
            case KEY_NUM6:
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index = 1;
                } else if (title_index == 1) {
                    isPrimerySkill = true;
                    title_index = 0;
                }
                
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case -7:
                isPrimerySkill = true;
                setCurrentGameSubState(3);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                    // The detail screen opens only for a non-empty list, because the learn
                    // handlers index the list directly.
                    if (title_index == 0) {
                        if(actorCharactor.getSkillInitiativeLearn().size()>0)
                            setCurrentGameSubState(6);
                    } else if (title_index == 1) {
                        if(actorCharactor.getSkillPassivityLearn().size()>0)
                            setCurrentGameSubState(7);
                    }

                
                break;
        }
    }
    public void keyPressedSkill_learn_Detail1(int keyCode) {
        if (g_blnShowMessage) {
            if (keyCode ==FIRE||keyCode ==KEY_NUM5) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
            }
            return;
        }
        switch(keyCode){
        case -7:
                setCurrentGameSubState(5);
                break;
        case -6:
            // skillIndex is the position in the learnable active list, so it must be within that
            // list; the list screen only opens here when the list is not empty.
            Skill skill= (Skill)actorCharactor.getSkillInitiativeLearn().elementAt(skillIndex);

                // property 10: money
                if(skill.getStudyMoney()>actorCharactor.getProperty(10)){
                            strMessage="金钱不足";
                            g_blnShowMessage = true;
                }else{
                            actorCharactor.addMoney(-1*skill.getStudyMoney());
                            // Only the learned level is stored for an active skill; the learnable
                            // list is not changed here, unlike the passive case.
                            actorCharactor.skillManager.skillStudy_1[skill.getCategory()][1]=skill.getLevel();
						// The list cursor is reset because the learnable list may change after the
						// save and reload below.
						skillSelectionIndex = 0;
						skillPointer = 0;
						skillIndex = 0;
                            // Save and then reload, so the skill data in memory is rebuilt from
                            // what was just stored.
                            actorCharactor.skillManager.saveRms();
                            actorCharactor.skillManager.loadRms();
                    setCurrentGameSubState(43);
                }
                break;
        }
    }
    public void keyPressedSkill_learn_Detail2(int keyCode) {
        if (g_blnShowMessage) {
            if (keyCode ==FIRE||keyCode ==KEY_NUM5) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
            }
            return;
        }
        switch(keyCode){
            case -7:
                setCurrentGameSubState(5);
                break;
            case -6:
                Skill skill= (Skill)actorCharactor.getSkillPassivityLearn().elementAt(skillIndex);

                // property 10: money
                if(skill.getStudyMoney()>actorCharactor.getProperty(10)){
                            strMessage="金钱不够";
                            g_blnShowMessage = true;
                }else{
                        actorCharactor.addMoney(-1*skill.getStudyMoney());
                        	// The learned passive skill is removed from the learnable list before
                        	// the indices are reset, so the cursor never points past the shorter
                        	// list.
                        	actorCharactor.getSkillPassivityLearn().removeElementAt(skillIndex);
                        	// Column 0 marks the passive category as learned and column 1 holds
                        	// its level.
                        	actorCharactor.skillManager.skillStudy_2[skill.getCategory()][0]=1;
                            actorCharactor.skillManager.skillStudy_2[skill.getCategory()][1]=skill.getLevel();
                        	skillSelectionIndex = 0;
                        	skillPointer = 0;
                        	skillIndex = 0;
                            actorCharactor.skillManager.saveRms();
                            actorCharactor.skillManager.loadRms();
                            
                            // property 0: level
                            actorCharactor.setLevel(actorCharactor.getIntProperty(0),false);
                            
                            setCurrentGameSubState(43);
                }
                break;
        }
    }
    public void keyPressedSkill(int keyCode) {
        int size = actorCharactor.getSkillInitiative().size();
        switch (keyCode) {

            case LEFT:
            case KEY_NUM4:
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index=1;
                } else if(title_index==1) {
                    isPrimerySkill = true;
                    title_index=0;
                }
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case UP:
            case KEY_NUM2:
                if(title_index==1){
                    size = actorCharactor.getSkillPassivity().size();
                }
                if (skillIndex > 0) {
                    skillIndex--;
                    if ((skillIndex < size - maxSkillPerPage) && (skillPointer > 0)) {
                        skillPointer--;
                    }
                    if (skillSelectionIndex > 0) {
                        skillSelectionIndex--;
                    }

                } 
                break;
            case DOWN:
            case KEY_NUM8:
                if (title_index == 1) {
                    size = actorCharactor.getSkillPassivity().size();
                }
                if (skillIndex < size - 1) {
                    skillIndex++;

                    if ((skillIndex >= maxSkillPerPage) && (skillPointer < size - maxSkillPerPage)) {
                        skillPointer++;
                    }
                    if (skillSelectionIndex < maxSkillPerPage - 1) {
                        skillSelectionIndex++;
                    }

                } 
                break;

            case RIGHT:
            case KEY_NUM6:
                if (title_index == 0) {
                    isPrimerySkill = false;
                    title_index = 1;
                } else if (title_index == 1) {
                    isPrimerySkill = true;
                    title_index = 0;
                }
                
                skillSelectionIndex = 0;
                skillPointer = 0;
                skillIndex = 0;
                break;

            case -7:
                isPrimerySkill = true;
                setCurrentGameSubState(18);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                    if (title_index == 0) {

                        // Same empty-list guard as the learn screen, here for the active and
                        // passive skills the player has already learned.
                        if(actorCharactor.getSkillInitiative().size()>0)
                            setCurrentGameSubState(11);

                    } else if (title_index == 1) {
                        if(actorCharactor.getSkillPassivity().size()>0)
                            setCurrentGameSubState(12);
                    }

                
                break;
        }

    }

    public void keyPressedRepaire(int keyCode) {
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(3);
                break;
        }
    }

    public void keyPressedShop(int keyCode) {
        switch (keyCode) {
            case LEFT:
            case KEY_NUM4:
                bagPointerX--;
                break;
            case RIGHT:
            case KEY_NUM6:
                bagPointerX++;
                break;
            case DOWN:
            case KEY_NUM8:
                bagPointerY++;
                break;
            case UP:
            case KEY_NUM2:
                bagPointerY--;
                break;
            case -7:
                bagPointerX = 0;
                bagPointerY = 0;
                setCurrentGameSubState(3);
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                // The slot index multiplies the row by BAG_ROW_COUNT, the row count, not the
                // column count; both are 5, so row 2, column 3 gives 2*5+3 = 13.
                shopItemGet(bagPointerY * BAG_ROW_COUNT + bagPointerX);
                break;
        }
        // Pointers are wrapped after every key, including confirm, so moving left from column 0
        // lands on column 4 and moving down from row 4 lands on row 0.
        bagPointerX = Utility.getMod(bagPointerX, BAG_COL_COUNT);
        bagPointerY = Utility.getMod(bagPointerY, BAG_ROW_COUNT);
    }

    public void keyPressedShopComformEquipmentBuy(int keyCode) {
        switch (keyCode) {
            case -6:
                // This index must match the slot chosen on the shop grid, so bagPointerX and
                // bagPointerY have to stay unchanged between the shop screen and this
                // confirmation.
                int index = bagPointerY * BAG_ROW_COUNT + bagPointerX;

                Equipment equipment = (Equipment) shopItem.elementAt(index);
                // Money is taken only when bagAdd reports the equipment went into the bag; if the
                // bag refuses it, the player keeps the money and still goes back to the shop.
                if (actorCharactor.bagAdd(equipment, false)) {
                    // property 4: buy price
                    actorCharactor.useMoney(equipment.getIntProperty(4));
                }
                setCurrentGameSubState(8);
                reSetKeyScreenPos();
                break;
            case -7:
                setCurrentGameSubState(28);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedShopComformReplaceEquipmen(int keyCode) {
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(22);
                reSetKeyScreenPos();
                break;
            case -6:
                // Swap the worn piece for the chosen bag piece: the old one is read before its
                // category slot in equipUseVector is overwritten, then put into the bag slot under
                // the cursor.
                Equipment equi2 = (Equipment) actorCharactor.equipUseVector.elementAt(EquipmentToSale.getEquipmentCategory());
                actorCharactor.equipUseVector.setElementAt(EquipmentToSale, EquipmentToSale.getEquipmentCategory());
                // The bag slot is recomputed from the cursor, so the cursor must still point at
                // the slot EquipmentToSale came from.
                actorCharactor.equipBagVector.setElementAt(equi2, bagPointerY * BAG_ROW_COUNT + bagPointerX);
                setCurrentGameSubState(19);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedShopComformItemBuy(int keyCode) {
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(29);
                reSetKeyScreenPos();
                break;
            case -6:
                int index = bagPointerY * BAG_ROW_COUNT + bagPointerX;
                Item item = (Item) shopItem.elementAt(index);

                // As with equipment, payment follows only a successful bagAdd, so a full bag costs
                // nothing.
                if (actorCharactor.bagAdd(item, false)) {
                    // property 3: buy price
                    actorCharactor.useMoney(item.getIntProperty(3));
                }

                setCurrentGameSubState(8);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedShopEquipmentDetail(int keyCode) {
        switch (keyCode) {
            case -7:
                if (!g_blnShowMessage) {
                    setCurrentGameSubState(8);
                }
                break;
        }

        // While a message is shown, confirm only dismisses it and returns, so the same press
        // cannot also start a purchase.
        if (keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
                return;
            }
        }
        
        // The money check happens here, before the confirmation screen; the confirmation screen
        // itself charges without checking again.
        if (keyCode == -6 || keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                return;
            }
            int index = bagPointerY * BAG_ROW_COUNT + bagPointerX;
            Equipment equipment = (Equipment) shopItem.elementAt(index);

            // property 10: money, property 4: buy price
            if (actorCharactor.getProperty(10) < equipment.getIntProperty(4)) {
                strMessage = "金币不足";
                g_blnShowMessage = true;

            } else {
                setCurrentGameSubState(30);
            }
        }

    }

    public void keyPressedComformSaleMissionItem(int keyCode) {
        switch (keyCode) {
            case FIRE:
            case KEY_NUM5:
            case -6:
                // Selling a mission item always pays exactly 1, whatever the item is.
                actorCharactor.addMoney(1);
                actorCharactor.bagRemoveMissionItem(MissionItemToSale);
                setCurrentGameSubState(19);
                reSetKeyScreenPos();
                break;    

            case -7:
                setCurrentGameSubState(23);
                reSetKeyScreenPos();
                break;
        }
    }

    
    public void keyPressedShopItemDetail(int keyCode) {
        switch (keyCode) {
            case -7:
                if (!g_blnShowMessage) {
                    setCurrentGameSubState(8);
                }
                break;

        }
        
        // Same message handling as the equipment detail: confirm dismisses first and no purchase
        // check runs on that press.
        if (keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                g_blnShowMessage = false;
                reSetKeyScreenPos();
                return;
            }
        }
        
        if (keyCode == -6 || keyCode == FIRE || keyCode == KEY_NUM5) {
            if (g_blnShowMessage) {
                return;
            }
            int index = bagPointerY * BAG_ROW_COUNT + bagPointerX;
            Item item = (Item) shopItem.elementAt(index);

            // property 10: money, property 3: buy price
            if (actorCharactor.getProperty(10) < item.getIntProperty(3)) {
                strMessage = "金币不足";
                g_blnShowMessage = true;

            } else {
                setCurrentGameSubState(31);
            }
        }

    }


    public void keyPressedGamePlayerBag(int keyCode) {

        // focusInBag is -1 while the tab row has focus; otherwise it holds the tab that owns the
        // grid.
        if (focusInBag == -1) {
            switch (keyCode) {
                case RIGHT:
                case KEY_NUM6:
                    title_index++;
                    title_index = Utility.getMod(title_index, str_bag_title.length);
                    break;
                case LEFT:
                case KEY_NUM4:
                    title_index--;
                    title_index = Utility.getMod(title_index, str_bag_title.length);
                    break;


                case -6:
                case FIRE:
                case KEY_NUM5:
                    // Confirm moves focus from the tab row into the grid of the current tab.
                    setCommands(2, 0);
                    focusInBag = title_index;
                    break;

                case -7:
                    if (isSale()) {
                        setSale(false);
                        setCurrentGameSubState(3);
                        return;
                    } else {
                        setCurrentGameSubState(18);
                        return;
                    }
            }
        } else {
            switch (keyCode) {
                case LEFT:
                case KEY_NUM4:
                    bagPointerX--;
                    break;
                case RIGHT:
                case KEY_NUM6:
                    bagPointerX++;
                    break;
                case DOWN:
                case KEY_NUM8:
                    bagPointerY++;
                    break;
                case UP:
                case KEY_NUM2:
                    bagPointerY--;
                    break;
                // Leaving the grid resets the cursor, so the next tab always opens at slot 0.
                case -7:
                    setCommands(7, 0);
                    focusInBag = -1;
                    bagPointerX = 0;
                    bagPointerY = 0;
                    return;
                case -6:
                case FIRE:
                case KEY_NUM5:
                    // A detail screen opens only when the slot under the cursor holds something,
                    // so empty slots do nothing.
                    switch (title_index) {
                        case 0:
                            if (actorCharactor.equipGet(bagPointerY * BAG_ROW_COUNT + bagPointerX) != null) {
                                setCurrentGameSubState(22);
                            }
                            break;
                        case 1:
                            if (actorCharactor.itemGet(bagPointerY * BAG_ROW_COUNT + bagPointerX) != null) {
                                setCurrentGameSubState(21);
                            }
                            break;
                        case 2:
                            if (actorCharactor.missionGet(bagPointerY * BAG_ROW_COUNT + bagPointerX) != null) {
                                setCurrentGameSubState(23);
                            }                            
                            break;
                    }
                    break;

            }

            bagPointerX = Utility.getMod(bagPointerX, BAG_COL_COUNT);
            bagPointerY = Utility.getMod(bagPointerY, BAG_ROW_COUNT);
        }
    }

    public void keyPressedPlayerMissionDetail(int keyCode) {
        switch (keyCode) {
            case -6:
            case FIRE:
            case KEY_NUM5:
                // A mission can be dropped only while it is neither finished nor complete.
                if (!actorCharactor.isMissionFinished(missionIndex) && !actorCharactor.isMissionComplete(missionIndex)) {
                    setCurrentGameSubState(17);
                }
                break;
            case -7:
                setCurrentGameSubState(13);
                break;

        }
    }

    public void keyPressedDropMission(int keyCode) {
        switch (keyCode) {
            case -7:
                setCurrentGameSubState(15);
                reSetKeyScreenPos();
                break;
            case -6:
            case FIRE:
            case KEY_NUM5:
                // missionIndex must be the one set when the detail screen was entered; it is not
                // read again from the selection here.
                actorCharactor.removeMission(missionIndex);
                setCurrentGameSubState(13);
                reSetKeyScreenPos();
                break;
                
        }
        
    }

    public void keyPressedPlayerMission(int keyCode) {
        switch (keyCode) {
            case UP:
            case KEY_NUM2:
                // UP at the top wraps to the last mission and scrolls so the last page is full;
                // for example, with 7 missions and 4 per page, missionPointer becomes 3.
                if (missionSelectionIndex > 0) {
                    missionSelectionIndex--;
                    if (missionSelectionIndex < missionPointer) {
                        missionPointer--;
                    }
                } else {
                    // With an empty list this sets the selection to -1; confirm is guarded by the
                    // size check further down.
                    missionSelectionIndex = currentPlayerMissionIDVector.size()- 1;
                    if(currentPlayerMissionIDVector.size() > maxMissionPerPage){
                        missionPointer = currentPlayerMissionIDVector.size() - maxMissionPerPage;
                    }else{
                        missionPointer = 0;
                    }
                }
                break;
            case DOWN:
            case KEY_NUM8:
                if (missionSelectionIndex < currentPlayerMissionIDVector.size() - 1) {
                    missionSelectionIndex++;
                    // The page scrolls down once the selection would fall one row below the
                    // visible page.
                    if (missionSelectionIndex - missionPointer == maxMissionPerPage) {
                        missionPointer++;
                    }

                } else {
                    // DOWN at the bottom wraps back to the first mission and the first page.
                    missionSelectionIndex = 0;
                    missionPointer = 0;
                }
                break;

            case -6:
            case FIRE:
            case KEY_NUM5:
                if(currentPlayerMissionIDVector.size() > 0){
                    setCurrentGameSubState(15);
                }
                break;
            case -7:
                setCurrentGameSubState(18);
                break;

            case LEFT:
            case KEY_NUM4:
                title_index--;
                title_index = Utility.getMod(title_index, str_mission_title.length);
                // Switching tabs rebuilds the filtered mission list and commands; the selection is
                // not reset here.
                getProperPlayerMission(title_index);
                setMissionCommand();
                break;
            case RIGHT:
            case KEY_NUM6:
                title_index++;
                title_index = Utility.getMod(title_index, str_mission_title.length);
                getProperPlayerMission(title_index);
                setMissionCommand();
                break;
        }
        System.out.println(" missionPointer " + missionPointer);
    }

    public void keyPressedNpcMission(int keyCode) {
        switch (keyCode) {
            case UP:
            case KEY_NUM2:
                if (missionSelectionIndex > 0) {
                    missionSelectionIndex--;
                    if (missionSelectionIndex < missionPointer) {
                        missionPointer--;
                    }
                } else {
                    missionSelectionIndex = currentNpcMissionIDVector.size() - 1;
                    if (currentNpcMissionIDVector.size() > maxMissionPerPage) {
                        missionPointer = currentNpcMissionIDVector.size() - maxMissionPerPage;
                    } else {
                        missionPointer = 0;
                    }
                }
                break;
            case DOWN:
            case KEY_NUM8:
                if (missionSelectionIndex < currentNpcMissionIDVector.size() - 1) {
                    missionSelectionIndex++;
                    if (missionSelectionIndex - missionPointer == maxMissionPerPage) {
                        missionPointer++;
                    }

                } else {
                    missionSelectionIndex = 0;
                    missionPointer = 0;
                }
                break;

            case -6:
            case FIRE:
            case KEY_NUM5:
                // Unlike the player list, confirm here does not check for an empty list.
                setCurrentGameSubState(14);
                break;
            case -7:
                setCurrentGameSubState(3);
                break;
        }
    }

    public void keyPressedNpcMissionDetail(int keyCode) {
        switch (keyCode) {
            case -6:
            case FIRE:
            case KEY_NUM5:
                int missionIndex =getCurrentMissionIndex(currentNpcMissionIDVector);                
                // A complete mission goes to hand-in; a mission already taken is ignored, so each
                // mission can be accepted only once.
                if (ObjectNPC.isMissionComplete(missionIndex)) {
                    System.out.println("交任务");
                    setCurrentGameSubState(2);
                } else {
                    if (ObjectNPC.isMissionTaken(missionIndex)) {
                        break;
                    }	//接受过此任务，只可接取1次

                    // Detail 14 set to 2 means the mission grants an item at once, and detail 17
                    // gives the item's id and category.
                    if(ObjectNPC.getIntMissionDetailByTitle(missionIndex,14)==2){
                        //任务包包含道具
                        int id=ObjectNPC.getIntMissionDetailItemIDByTitle(missionIndex,17);
                        int category=ObjectNPC.getIntMissionDetailCategoryByTitle(missionIndex,17);
                        // Category 19 is looked up in itemAllVector and 22 in missionAllVector;
                        // every entry with a matching id is added, and the cast to MissionItem
                        // expects those entries to be MissionItem objects.
                        if(category==19){
                            for(int i=0;i<itemAllVector.size();i++){
                                MissionItem missionItem=(MissionItem)itemAllVector.elementAt(i);
                                if(missionItem.getID()==id){
                                    actorCharactor.bagAdd(missionItem,false);
                                }
                            }
                        }else if(category==22){
                            for(int i=0;i<missionAllVector.size();i++){
                                MissionItem missionItem=(MissionItem)missionAllVector.elementAt(i);
                                if(missionItem.getID()==id){
                                    actorCharactor.bagAdd(missionItem,false);
                                }
                            }
                        }
                    
                    }
                    setCurrentGameSubState(16);

                }
                break;
            case -7:
                setCurrentGameSubState(4);
                break;
        }
    }

    public void keyPressedMissionFinish(int keyCode) {
        switch (keyCode) {
            case FIRE:
            case KEY_NUM5:
                setCurrentGameSubState(0);
                reSetKeyScreenPos();
                break;
        }
    }

    public void keyPressedTakeMission(int keyCode) {

        switch (keyCode) {
            case -6:
                missionIndex = getCurrentMissionIndex(currentNpcMissionIDVector);
                // The mission is copied to the player, then marked incomplete on both sides; the
                // player's copy is the last element just appended.
                Vector missionStructVector = (Vector) ObjectNPC.getMission().elementAt(missionIndex);
                actorCharactor.addMission(missionStructVector);
                actorCharactor.setMissionUnComplete(actorCharactor.getMission().size() - 1);
                System.out.println("mission name: " + missionStructVector.elementAt(0));

                ObjectNPC.setMissionUnComplete(missionIndex);

                // A mission whose detail 1 text is anything other than the no-match marker goes to
                // state 2 next; otherwise it returns to state 0.
                if (!ObjectNPC.getTextMissionDetailByTitle(missionIndex, 1).equals("未找到匹配项")) {
                    setCurrentGameSubState(2);

                } else {
                    setCurrentGameSubState(0);

                }
                reSetKeyScreenPos();
                break;
            case -7:

                setCurrentGameSubState(14);
                reSetKeyScreenPos();
                break;
        }

    }
}
