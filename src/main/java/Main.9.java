import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Main extends GameCanvas implements Runnable, Variable {
    private int STATE = 0;

    private long LoadingTime = -1;
    public static String g_strMapToLoad = "0_1.m";
    private Map map = null;
    private ActorPlayer actorCharactor = null;
    private Vector completeMapVector = new Vector(0, 1);
    public long lastTime=0;
    public long currentTime=0;
    public int loadingProgress= 0;
    public static int TIME_PER_FRAME = 80;
    private int logoShowTime=0;
    private Image imgInfoEquip;
    private Image[] imgGameStateUI;
    private Image imgExtraFrame;
    private Image imgSmallNumber;
    public static  Image imgLargeNumber=null;
    public static Image imgComboNumber=null;
    private Image[] imgTaklFrame;
    private Image imgTransBG;
    private Image[] imgNpcMenuFrame;
    private Image imgLineSelection;
    private Image imgBagBlock;
    private Image imgBar;
    private Image[] imgSkillBlock;
    private Image[] imgSkillIcon;
    public static  Image imgRedNumber= null;
    private Image imgBagSelect;
    private Image[] imgItemKey;
    private Image moneyBox;
    private Image imgSkillIconBigAll;
    private Image worldamp_arrow;
    public static Image imgHit = null;
    private AnimationLoader gameUIanimation;

    public ImageLoader imageLoader;
    public GameObject ObjectNPC;
    public int GAME_SUBSTATE;
    public int NpcMenuIndex;

    private int missionSelectionIndex;
    private int missionPointer;

    private int skillPointer;
    private int skillIndex;
    private int skillSelectionIndex;
    private int skillKeySelectIndex;
    private boolean isPrimerySkill;

    private int missionIndex;
    private int conversationIndex;

    private Vector currentNpcMissionIDVector;
    private Vector currentPlayerMissionIDVector;

    private int equipPointerX;
    private int focusInBag;

    private Vector properWorldMap;
    public int properWorldMapIndex;

    private Vector lastFinishedMissionRewardItem;

    private boolean g_blnShowMessage;

    private int helpIndex;
    private int title_index;
    private final String[] str_skill_title;
    public static boolean cheatForTest = false;
    public static boolean showTip = false;
    public static String showTipStr = "";
    public boolean shouTouchIcon;
    private SmsInfoBox infoBox;
    public boolean showPause;

    public void setCurrentGameSubState(int GAME_SUBSTATE) {
        this.GAME_SUBSTATE = GAME_SUBSTATE;
        setCommands(-1, -1);
        Key.ClearKey();
        switch (GAME_SUBSTATE) {
        case 0:
            releaseLoadingImage();
            releaseWorldMapImage();
            releasePauseMenuImage();
            break;
        case 1:
            loadPlayerInfo();
            if (((Equipment) actorCharactor.equipUseVector.elementAt(
                    equipPointerX)).getCount() > 0) {
                setCommands(2, 0);
            } else {
                setCommands(-1, 0);
            }
            gameUIanimation.setAction(2);
            break;
        case 2:
            lastFinishedMissionRewardItem = new Vector(0, 1);
            loadNpc();
            setConversationText();
            conversationIndex = 0;
            break;
        case 3:
            NpcMenuIndex = 0;
            missionSelectionIndex = 0;
            break;
        case 4:
            setCommands(2, 0);
            gameUIanimation.setAction(0);
            checkNpcMission();
            getProperNpcMission();
            missionSelectionIndex = 0;
            missionPointer = 0;
            break;
        case 5:
            skillSelectionIndex = 0;
            skillPointer = 0;
            skillIndex = 0;
            loadSkillImage();
            setCommands(2, 0);
            gameUIanimation.setAction(4);
            if (isPrimerySkill) {
                title_index = 0;
            }
            else {
                title_index = str_skill_title.length - 1;
            }
            break;
        case 6:
        case 7:
            gameUIanimation.setAction(0);
            setCommands(11, 0);
            break;
        case 8:
            setCommands(2, 0);
            gameUIanimation.setAction(1);
            break;
        case 9:
            setCommands(2, 0);
            gameUIanimation.setAction(3);
            title_index = 1;
            break;
        case 10:
            loadSkillImage();
            setCommands(2, 0);
            gameUIanimation.setAction(4);
            if (isPrimerySkill) {
                title_index = 0;
            }
            else {
                title_index = str_skill_title.length - 1;
            }
            break;
        case 11:
            skillKeySelectIndex = 0;
            setCommands(-1, 0);
            gameUIanimation.setAction(0);
            String text = SkillManager.skillInitiative[((Skill) (actorCharactor.
                    getSkillInitiative().elementAt(skillIndex))).getCategory()][2];
            infoBox.setText(text, 15, 78, 290, 122);

            break;
        case 12:
            text = SkillManager.skillPassivity[((Skill) (actorCharactor.
                    getSkillPassivity().elementAt(skillIndex))).getCategory()][2];
            infoBox.setText(text, 15, 78, 290, 122);
            setCommands(-1, 0);
            gameUIanimation.setAction(0);
            break;
        case 13:
            gameUIanimation.setAction(5);
            getProperPlayerMission(title_index);
            setMissionCommand();

            break;
        case 14:
            missionIndex = getCurrentMissionIndex(currentNpcMissionIDVector);
            if (ObjectNPC.isMissionComplete(missionIndex)) {
                setCommands(6, 0);
            }
            else {
                if (ObjectNPC.isMissionTaken(missionIndex)) {
                    setCommands(-1, 0);
                }
                else {
                    setCommands(5, 0);
                }
            }
            gameUIanimation.setAction(0);
            break;
        case 15:
            missionIndex = getCurrentMissionIndex(currentPlayerMissionIDVector);
            if (actorCharactor.isMissionFinished(missionIndex) ||
                    actorCharactor.isMissionComplete(missionIndex)) {
                setCommands(-1, 0);
            }
            else {
                setCommands(4, 0);
            }
            gameUIanimation.setAction(0);
            break;
        case 16:
            setCommands(14, 15);
            break;
        case 17:
            setCommands(14, 15);
            break;
        case 18:
            stopAllSound();
            missionSelectionIndex = 0;
            loadPauseMenuImage();
            break;
        case 19:
            if (focusInBag != -1) {
                setCommands(2, 0);
            }
            else {
                setCommands(7, 0);
            }
            gameUIanimation.setAction(3);
            break;
        case 20:
            setCommands(-1, 0);
            break;
        case 21:
            skillKeySelectIndex = 0;
            loadSkillImage();
            if (isSale()) {
                setCommands(9, 0);
            }
            else {
                setCommands(12, 0);
            }
            gameUIanimation.setAction(0);
            break;
        case 22:
            if (isSale()) {
                setCommands(9, 0);
            }
            else {
                setCommands(12, 0);
            }
            loadEquipAll();
            gameUIanimation.setAction(0);
            break;
        case 23:
            if (isSale()) {
                setCommands(9, 0);
            }
            else {
                setCommands(13, 0);
            }
            gameUIanimation.setAction(0);
            break;
        case 24:
            if (equipPointerX != 0) {
                setCommands(8, 0);
            }
            else {
                setCommands(-1, 0);
            }
            loadEquipAll();
            gameUIanimation.setAction(0);
            break;
        case 25:
            loadMissionFinishImage();
            setNpcMissionIcon();
            break;
        case 26:
            setCommands(14, 15);
            break;
        case 27:
            setCommands(14, 15);
            break;
        case 28:
            setCommands(10, 0);
            g_blnShowMessage = false;
            reSetKeyScreenPos();
            loadEquipAll();
            gameUIanimation.setAction(0);
            break;
        case 29:
            setCommands(10, 0);
            g_blnShowMessage = false;
            reSetKeyScreenPos();
            gameUIanimation.setAction(0);
            break;
        case 30:
            setCommands(14, 15);
            break;
        case 31:
            setCommands(14, 15);
            break;
        case 32:
            setCommands(14, 15);
            break;
        case 33:
            stopAllSound();
            loadSysMenu();
            break;
        case 34:
            clearMap();
            releaseLoadingImage();
            properWorldMap = actorCharactor.getProperWorldMap();
            actorCharactor.worldMapIndex = Integer.parseInt(properWorldMap.
                    firstElement().toString());
            setCommands(7, 0);
            gameUIanimation.setAction(0);
            break;
        case 35:
            loadingProgress = 0;
            stopAllSound();
            resetTimer();
            loadLoadingImage();
            break;
        case 36:
            setCommands(14, 15);
            break;
        case 38:
            helpIndex = 0;
            gameUIanimation.setAction(0);
            setCommands(7, 0);
            break;
        case 39:
            gameUIanimation.setAction(0);
            setCommands(-1, 0);
            break;
        case 40:
            gameUIanimation.setAction(0);
            setCommands(-1, 0);
            break;
        case 41:
            loadingProgress = 0;
            stopAllSound();
            clearMap();
            resetTimer();
            loadLoadingImage();
            break;
        case 44:
            setCommands(14, 15);
            break;
        default:
            break;
        }
    }


    public void stopAllSound() {
        StopSound();
    }

    private void setMapToLoad(String map) {
        g_strMapToLoad = map + ".m";
        if (map.equals("0_1")) {
            shouTouchIcon = false;
        }
        else {
            shouTouchIcon = true;
        }
    }


    private void processCollision(GameObject col1, GameObject col2) {
        if (col1 == actorCharactor) {
            switch (col2.getCategory()) {
            case 3:
                // transport object: its first text property names the target map
                actorCharactor.TransportState = col2.getActionIndex();

                actorCharactor.TransportX = col2.getX();
                if (col2.getType() == 1) {
                    actorCharactor.TransportY = col2.getY();
                }
                else {
                    actorCharactor.TransportY = col2.getY() +
                                                col2.getImageHeight();
                }
                if (col2.getTextProperty(0).equals("999")) {
                    g_strMapToLoad = "999.m";
                    setCurrentGameSubState(35);
                    break;
                }
                if (col2.getActionIndex() != 2) {
                    if (col2.getActionIndex() != 5) {
                        if (col2.getActionIndex() != 8) {
                            if (col2.getActionIndex() != 11) {
                                setMapToLoad(col2.getTextProperty(0));
                                setCurrentState(3);
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    private GameObject moveCharactorLR(ActorPlayer actor) {
        GameObject col = null;

        if (actorCharactor.getCurrentState() == 7) {
            return col;
        }

        if (!actorCharactor.isCannotBreakAction()) {

            if (Key.IsKeyHold(8) && Key.IsKeyHold(4)) {
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }

                if (actor.getFaceTo() == 1) {
                    col = actor.moveRight();
                }
                else {
                    col = actor.moveLeft();
                }

            }
            else if (Key.IsKeyHold(8)) {

                if (actor.getFaceTo() != 1) {
                    actor.setFaceTo(1);
                    actor.setCurrentState(1);
                }
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }

                col = actor.moveRight();

            }
            else if (Key.IsKeyHold(4)) {

                if (actor.getFaceTo() != 2) {
                    actor.setFaceTo(2);
                    actor.setCurrentState(1);
                }
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }

                col = actor.moveLeft();

            }
        }
        return col;
    }

    private GameObject moveCharactorUD(ActorPlayer actor) {
        GameObject col = null;

        if (actorCharactor.getCurrentState() == 7) {
            return col;
        }

        if (!actorCharactor.isCannotBreakAction()) {

            if (Key.IsKeyHold(1) && Key.IsKeyHold(2)) {
                if (actor.getCurrentState() != 1) {
                    actor.setCurrentState(1);
                }
                if (actor.getDirection() == 3) {
                    col = actor.moveUp();
                }
                else {
                    col = actor.moveDown();
                }
            }
            else {

                if (Key.IsKeyHold(2)) {

                    if (actor.getDirection() != 4) {
                        actor.setDirectiron(4);
                    }
                    if (actor.getCurrentState() != 1) {
                        actor.setCurrentState(1);
                    }
                    col = actor.moveDown();
                }

                if (Key.IsKeyHold(1)) {

                    if (actor.getDirection() != 3) {
                        actor.setDirectiron(3);
                    }
                    if (actor.getCurrentState() != 1) {
                        actor.setCurrentState(1);
                    }
                    col = actor.moveUp();

                }
            }
        }
        return col;
    }

    public void processMonsterAI() {
        for (int i = 0; i < map.getTopLayerObjects().size(); i++) {
            GameObject col = ( (GameObject) map.getTopLayerObjects().
                              elementAt(i));
            col.cycle(100L);
        }
    }


    private void runGame() {
        Object col = null;

        processMonsterAI();

        col = moveCharactorLR(actorCharactor);
        if (col != null) {
            processCollision(actorCharactor, (GameObject) col);
        }
        col = moveCharactorUD(actorCharactor);
        if (col != null) {
            processCollision(actorCharactor, (GameObject) col);
        }

        if (Actor.isBossKilled) {

            actorCharactor.setMapLevel();

            if (Actor.slowDownVector.size() == 0) {
                actorCharactor.checkAttackByMonsterMission();
                actorCharactor.checkComboMission();
                Actor.isBossKilled = false;
                System.out.println("BOSS KILLED");
                TIME_PER_FRAME = 80;
                Actor.isReadToGameResault = true;
                resetTimer();
            }
            else {
                Actor.slowDownVector.removeElementAt(0);
            }
        }
        if (map != null) {
            map.resetMapObjectSequence_OnTopLayer();
        }
    }

    private long getTime() {
        LoadingTime += 50L;
        return this.LoadingTime;
    }

    private void resetTimer() {
        LoadingTime = 0;
    }

    public void processGameKeyPressed() {

        if (actorCharactor.getCurrentState() != 7) {
            if (!Key.IsAnyKeyHold() && !actorCharactor.isCannotBreakAction()) {
                if (actorCharactor.getCurrentState() != 0) {
                    actorCharactor.setCurrentState(0);
                }
            }
            else if (!actorCharactor.isCannotBreakAction()) {
                if (Key.IsKeyPressed(8) ||
                    Key.IsKeyPressed(1024)) {
                    actorCharactor.setFaceTo(1);
                    actorCharactor.setCurrentState(1);
                }
                else if (Key.IsKeyPressed(4) ||
                         Key.IsKeyPressed(256)) {
                    actorCharactor.setFaceTo(2);
                    actorCharactor.setCurrentState(1);
                }
                if (Key.IsKeyPressed(1) ||
                    Key.IsKeyPressed(64)) {
                    actorCharactor.setDirectiron(3);
                    if (actorCharactor.getCurrentState() == 0) {
                        actorCharactor.setCurrentState(1);
                    }
                }
                else if (Key.IsKeyPressed(2) ||
                         Key.IsKeyPressed(4096)) {
                    actorCharactor.setDirectiron(4);
                    if (actorCharactor.getCurrentState() == 0) {
                        actorCharactor.setCurrentState(1);
                    }
                }
            }
        }
        else if (actorCharactor.isDieOver()) {
            if (actorCharactor.isHaveReliveCoin()) {
                this.setCurrentGameSubState(36);
            }
            else {
                this.setCurrentGameSubState(37);
            }
        }

        if (g_strMapToLoad.equals("0_2.m") || g_strMapToLoad.equals("0_1.m")) {
            return;
        }

        if (Key.IsKeyPressed(262144) ||
            Key.IsKeyPressed(512)) {
            try {
                if (actorCharactor.pickUp() == 1) {
                    return;
                }
                if (actorCharactor.pickUp() == 2) {
                    showTipStr = "\u5305\u88f9\u5df2\u6ee1";
                    showTip = true;
                    return;
                }
            }
            catch (Exception ex) {
            }

            switch (actorCharactor.getActionIndex()) {
            case 0:
            case 1:
            case 13:
            case 14:
                actorCharactor.setActionNoDirection(2);
                break;
            case 2:
            case 15:
                actorCharactor.setNextActionNoDirection(3);
                break;
            case 3:
            case 16:
                actorCharactor.setNextActionNoDirection(4);
                break;
            default:
                actorCharactor.setNextActionNoDirection(2);
                break;
            }
        }
        if (Key.IsKeyPressed(32)) {
            actorCharactor.setSkill(0);
        }
        else if (Key.IsKeyPressed(128)) {
            actorCharactor.setSkill(1);
        }
        else if (Key.IsKeyPressed(2048)) {
            actorCharactor.setSkill(2);
        }
        else if (Key.IsKeyPressed(8192)) {
            actorCharactor.setSkill(3);
        }
        else if (Key.IsKeyPressed(16384)) {
            actorCharactor.itemUse(0);
        }
        else if (Key.IsKeyPressed(16)) {
            actorCharactor.itemUse(1);
        }
        else if (Key.IsKeyPressed(32768)) {
            actorCharactor.itemUse(2);
        }
        if (cheatForTest && Key.IsKeyPressed(16)) {
            actorCharactor.upgrade();
        }
    }


    public void run() {

        while (true) {
            Key.UpdateKey();

            // while paused only repaint, the game state is not advanced
            if(showPause){
                repaint();
                this.serviceRepaints();
                try {
                    Thread.yield();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }
            switch (STATE) {
            case 0:
                logoShowTime += 100;
                if (logoShowTime / 2000 > 2) {
                    releaseLogo();
                    setCurrentState(4);
                }
                break;

            case 2:
                switch (GAME_SUBSTATE) {
                case 0:
                    if (!showTip) {
                        processGameKeyPressed();
                        runGame();
                    }
                    break;
                case 35:
                    if (getTime() > 400L) {
                        try {
                            loadWorldMap();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 41:
                    if (getTime() > 400L) {
                        try {
                            loadGameResault();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
                }
                break;

            case 3:
                if (getTime() < 200L) {
                    clearMap();
                    releaseTitleImage();
                    releaseMainMenuImage();
                    releaseGameResaultImage();
                }
                if (getTime() > 400L) {
                    try {
                        loadMapData(g_strMapToLoad);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
            }

            currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < TIME_PER_FRAME) {
                try {
                    Thread.sleep(TIME_PER_FRAME - (currentTime - lastTime));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastTime = System.currentTimeMillis();
            this.repaint();
            this.serviceRepaints();
        }
    }

    private void isMapCleared(String mapName) {
        boolean isOldMap = false;
        for (int i = 0; i < completeMapVector.size(); i++) {
            if ( ( (String) completeMapVector.elementAt(i)).equals(mapName)) {
                isOldMap = true;
                break;
            }
        }
        if (isOldMap) {
            map.removeObjectsByCategory(6);
            map.removeObjectsByCategory(14);
            actorCharactor.setDoorOpen();
        }
        else {
            completeMapVector.addElement(mapName);
        }
    }

    public void loadUI() {
        loadGameCommonImage();
        gameUIanimation = new AnimationLoader();
        gameUIanimation.LoadAnimation("All.dat");

        imgInfoEquip = loadPNG("/info_equip.png");
        imgLineSelection = loadPNG("/select03.png");

        loadMissionImage();
        loadImageImage();
        loadPlayerInfoImage();
        loadSkillImage();
    }

    private void loadWorldMap() {
        switch (loadingProgress) {
        case 0:
            loadingProgress++;
            break;
        case 1:
            loadingProgress++;
            break;
        case 2:
            loadingProgress++;
            break;
        case 3:
            loadingProgress++;
            break;
        case 4:
            loadingProgress++;
            break;
        case 5:
            loadingProgress++;
            break;
        case 6:
            loadingProgress++;
            break;
        case 7:
            loadingProgress++;
            break;
        case 8:
            worldamp_arrow = loadPNG("/select06.png");
            loadingProgress++;
            break;
        case 9:
            loadingProgress++;
            break;
        case 10:
            this.setCurrentGameSubState(34);
            properWorldMapIndex = 0;
            actorCharactor.worldMapLevelIndex = 0;
            loadingProgress = 0;
            break;
        default:
            break;
        }
    }

    private void loadImageImage() {
        imgItemKey = imageLoader.CreatPngArray("/itemkey.dat");
    }

    public void loadSkillImage() {
        if (imgSkillBlock != null) {
            imgSkillBlock = (null);
        }

        imgSkillIconBigAll = (null);

        System.gc();
        imgSkillIconBigAll = this.loadPNG("/skillicon_big.png");

        if (imgSkillBlock == null) {
            imgSkillBlock = new Image[2];
            for (int i = 0; i < imgSkillBlock.length; i++) {
                imgSkillBlock[i] = this.loadPNG("/skillBlock" + i + ".png");
            }
        }
    }

    private void loadPlayerInfoImage() {
        moneyBox = loadPNG("/moneybox.png");
    }


    private void loadMissionImage() {

    }

    private void loadMissionFinishImage() {
    }

    private void loadGameCommonImage() {

        imgExtraFrame = loadPNG("/extraframe.png");

        imgGameStateUI = imageLoader.CreatPngArray("/GameStateUI.dat");
        imgSmallNumber = loadPNG("/number02.png");
        imgLargeNumber = loadPNG("/number01.png");
        imgComboNumber = loadPNG("/number05.png");
        imgRedNumber = loadPNG("/numberred.png");

        imgBagBlock = loadPNG("/icon_itemBlock.png");
        imgBagSelect = loadPNG("/select01.png");
        imgTaklFrame = imageLoader.CreatPngArray("talkFrame.dat");
        imgTransBG = loadPNG("/talk_background.png");

        imgNpcMenuFrame = imageLoader.CreatPngArray("npcMenu.dat");

        imgSkillIcon = imageLoader.CreatPngArray("/skillicon.png", 13, 16);

        imgBar = loadPNG("/gundongtiao02.png");

        imgHit = loadPNG("/hit.png");
    }

    private void loadPauseMenuImage() {
        releasePlayerInfo();
        relaseSystemMenuImage();
    }

}
