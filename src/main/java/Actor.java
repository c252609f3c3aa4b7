/*
 * Actor is a map-bound game object that holds an int property array, moves with collision
 * rollback, ends a boss fight, opens doors and floats damage numbers. Each move method steps
 * first, asks the map for a collision, and undoes the step unless the hit object may be crossed.
 * set_damage queues numbers that drawObject paints every frame through draw_damage_show, which
 * also moves and expires them. isBossKilled, isReadToGameResault and slowDownVector are static, so
 * every actor shares them.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Actor extends GameObject implements Variable {

    private Map map;//所在地图对象
    /**
     * Pixels per step for the four move methods; moveHorizontal also uses it as the map scroll
     * amount.
     */
    private int moveSpeed = 8;
    private int[] property;

    //角色状态
    public static final int STATE_STAND = 0;//站立
    public static final int STATE_MOVE = 1;//移动
    public static final int STATE_ATTACK1 = 2;//攻击1
    public static final int STATE_ATTACK2 = 3;//攻击2
    public static final int STATE_ATTACK3 = 4;//攻击3
    public static final int STATE_DAMAGE = 5;//受攻击
    public static final int STATE_DAMAGE_FLY = 6;//受攻击
    public static final int STATE_DIE = 7;//死亡
    public static final int STATE_DAMAGE_FLY_02 = 8;//受攻击
    private int currentState = STATE_STAND;
    //boss死亡标志
    public static boolean isBossKilled = false;
    /**
     * When true, setDoorOpen returns without touching any door.
     */
    public static boolean isReadToGameResault = false;
    //慢动作
    public static Vector slowDownVector = new Vector(0, 1);
    //伤害数字显示2
    public int damage_show_life = 10;
    /**
     * Each element is an int[5] whose slots 0 to 3 hold the damage value, x, y and remaining
     * frames of life.
     */
    private Vector damage_shows = new Vector(0, 1);

    public Actor(GameObject object, int x, int y, Map map) {
        super(object, x, y);
        this.map = map;
        Vector v = getPropertyVector();
        // The array has one slot for each entry in the property vector. Each slot but the last is
        // filled by parsing the entry's text as an int: a monster's last entry is its name.
        this.property = new int[v.size()];
        for (int i = 0; i < v.size() - 1; i++) {
            this.property[i] = Integer.parseInt(v.elementAt(i).toString());
        }
    }

    public int[] getProperty() {
        return this.property;
    }

    public int getProperty(int index) {
        return this.property[index];
    }

    public void setProperty(int index, int value) {
        this.property[index] = value;
    }

    public void addProperty(int index, int value) {
        this.property[index] += value;
    }

    public int getMoveSpeed() {
        return moveSpeed;
    }

    public void setMoveSpeed(int moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;

        //判断boss死亡
        if (currentState == STATE_DIE && getCategory() == CATEGORY_MONSTER_BOSS) {
            Vector v = map.getTopLayerObjects();
            for (int i = 0; i < v.size(); i++) {
                GameObject obj = (GameObject) v.elementAt(i);
                if (obj.getCategory() == CATEGORY_MONSTER || obj.getCategory() == CATEGORY_MONSTER_CAPTAIN) {
                    ((ActorMonster) obj).setCurrentHealth(0);
                    ((ActorMonster) obj).setCurrentState(STATE_DIE);
                }
            }
            Main.TIME_PER_FRAME = 800;
            // The vector is cleared first so it holds exactly three entries, whatever was there
            // before.
            slowDownVector.removeAllElements();
            for (int i = 0; i < 3; i++) {

                slowDownVector.addElement("");
            }

            isBossKilled = true;
        }
    }

    public int getCurrentState() {
        return this.currentState;
    }

    public void setLevel(int n) {
    }

    public void cycle(long t) {
        super.cycle(t);
    }

    public void drawObject(Graphics g, int offsetX, int offsetY) {
        super.drawObject(g, offsetX, offsetY);
        // Numbers are drawn after the base sprite so they appear on top of it.
        draw_damage_show(g, offsetX, offsetY);
    }

    public void setDoorOpen() {
        if (Actor.isReadToGameResault == true) {
            return;
        } else {
            Vector v = getMap().getTopLayerObjects();
            for (int i = 0; i < v.size(); i++) {
                GameObject gameobj = (GameObject) v.elementAt(i);
                if (gameobj.getCategory() == CATEGORY_TRANS) {
                    // Transition objects at action 2, 5, 8 or 11 step back by 2 when int property
                    // 1 is 0, or by 1 when it is 1: action 5 becomes 3 or 4. Any other property
                    // value leaves the action unchanged.
                    if (gameobj.getActionIndex() == 2 || gameobj.getActionIndex() == 5 || gameobj.getActionIndex() == 8 || gameobj.getActionIndex() == 11) {
                        if (gameobj.getIntProperty(1) == 0) {
                            gameobj.setAction(gameobj.getActionIndex() - 2);
                        } else if (gameobj.getIntProperty(1) == 1) {
                            gameobj.setAction(gameobj.getActionIndex() - 1);
                        }
                    }
                }
            }
        }//判断开门
    }//setDoorOpen

    public GameObject moveUp() {
        GameObject collideObj = null;
        // The object hit is returned even when the step is undone. Null means the bound stopped
        // the move or nothing was hit.
        if (getY() > SCREEN_UPBOUND) {
            setY(getY() - moveSpeed);
            collideObj = map.getCollideObject(this);
            if (collideObj != null) {
                // The step stays only if the hit object is crossable or is the main character.
                if (!crossCategory(collideObj.getCategory()) && !playerCategory(collideObj.getCategory())) {
                    setY(getY() + moveSpeed);
                }
            }
        }
        return collideObj;
    }

    public GameObject moveDown() {
        GameObject collideObj = null;
        // The lower bound is the map height minus SCREEN_DOWNBOUND.
        if (getY() < map.getMapHeight() - SCREEN_DOWNBOUND) {
            setY(getY() + moveSpeed);
            collideObj = map.getCollideObject(this);
            if (collideObj != null) {
                if (!crossCategory(collideObj.getCategory()) && !playerCategory(collideObj.getCategory())) {
                    setY(getY() - moveSpeed);
                }
            }
        }
        return collideObj;
    }

    public GameObject moveLeft() {
        GameObject collideObj = null;
        // The actor keeps a 20-pixel margin from the map's left edge, and moveRight keeps one from
        // the right edge.
        if (getX() > 20) {
            setX(getX() - moveSpeed);
            collideObj = map.getCollideObject(this);
            if (collideObj != null) {
                if (!crossCategory(collideObj.getCategory()) && !playerCategory(collideObj.getCategory())) {
                    setX(getX() + moveSpeed);
                }
            }
        }
        return collideObj;
    }//moveLeft

    public GameObject moveRight() {
        GameObject collideObj = null;
        if (getX() < map.getMapWidth() - 20) {
            setX(getX() + moveSpeed);
            collideObj = map.getCollideObject(this);
            if (collideObj != null) {
                if (!crossCategory(collideObj.getCategory()) && !playerCategory(collideObj.getCategory())) {
                    setX(getX() - moveSpeed);
                }
            }
        }
        return collideObj;
    }//moveRight

    public GameObject moveHorizontal(int amount) {
        GameObject collideObject = null;
        setX(getX() + amount);
        collideObject = getMap().getCollideObject(this);
        // && binds tighter than ||, so the step is undone on a non-crossable hit or when x leaves
        // the 20-pixel margins. With map width 400, x at 375 plus 8 gives 383, which is past 380,
        // so the step is undone. Unlike moveLeft, hitting the main character is not exempt here.
        if (collideObject != null && !crossCategory(collideObject.getCategory()) || (getX() < 20 || getX() > getMap().getMapWidth() - 20)) {
            setX(getX() - amount);
        } else if (getX() + getMap().getMapX() >= 213) {
            getMap().moveRight(this.getMoveSpeed());
        } else if (getX() + getMap().getMapX() <= 106) {
            getMap().moveLeft(this.getMoveSpeed());
        }
        return collideObject;
    }//moveHorizontal

    /**
     * Items, equipment, mission items and all three monster categories can be walked through.
     */
    public boolean crossCategory(int category) {
        switch (category) {
            case CATEGORY_ITEM:
            case CATEGORY_EQUIP:
            case CATEGORY_MISSION_ITEM: {
                return true;
            }
            default: {
                return monsterCategory(category) ? true : false;
            }
        }
    }//crossCategory

    public boolean monsterCategory(int category) {
        switch (category) {
            case CATEGORY_MONSTER:
            case CATEGORY_MONSTER_CAPTAIN:
            case CATEGORY_MONSTER_BOSS: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public boolean playerCategory(int category) {
        //判断玩家角色
        return category == CATEGORY_MAIN_CHARACTOR ? true : false;
    }//playerCategory

    /**
     * 30 attack against 12 defence gives 18. 5 against 12 gives a random value from
     * Utility.getRand(10, 20) instead of a negative. A result of exactly 0 stays 0.
     */
    public int damageValue(int attack, int defence) {
        int damage = attack - defence;
        if (damage < 0) {
            damage = Utility.getRand(10, 20);
        }
        return damage;
    }//damageValue

    public void set_damage(int damage) {
        int[] one_damage_show = new int[5];
        one_damage_show[0] = damage;
        // X is jittered by getRand(-5, 5) and y starts 50 above the actor, so repeated hits do not
        // overlap exactly.
        one_damage_show[1] = this.getX() + Utility.getRand(-5, 5);
        one_damage_show[2] = this.getY() - 50;
        one_damage_show[3] = damage_show_life;
        damage_shows.addElement(one_damage_show);
    }

    public void clear_damage_show() {
        if (!damage_shows.isEmpty()) {
            damage_shows.removeAllElements();
        }
    }

    public void draw_damage_show(Graphics g, int x, int y) {
        for (int i = 0; i < damage_shows.size(); i++) {
            int[] one_show = (int[]) damage_shows.elementAt(i);
            // This draws the last of the 11 equal glyph cells in imgRedNumber. With anchor 10
            // (Graphics.RIGHT | Graphics.VCENTER), its right edge sits the digits' width left of
            // the point where Main.drawNumber places the number.
            g.drawRegion(Main.imgRedNumber, Main.imgRedNumber.getWidth() - Main.imgRedNumber.getWidth() / 11, 0, Main.imgRedNumber.getWidth() / 11, Main.imgRedNumber.getHeight(), 0, one_show[1] + x - Main.getNumberOfDigits(one_show[0]) * (Main.imgRedNumber.getWidth() / 11), one_show[2] + y, 10);
            Main.drawNumber(g, one_show[1] + x, one_show[2] + y, one_show[0], Main.imgRedNumber, 11, 10);
            // 10 / 3 is 3 in integer math, so y rises by life minus 3: 7 pixels at life 10, down
            // to 0 at life 3, then drifts down 1 and 2 pixels.
            one_show[2] -= one_show[3] - damage_show_life / 3;
            one_show[3]--;
            if (one_show[3] <= 0) {
                // After 10 draws life reaches 0. i-- keeps the loop on the element that shifts
                // into the removed slot.
                damage_shows.removeElementAt(i--);
            }
        }
    }
}
