/*
 * Holds per-level play counters for statistics reporting, along with static name tables for props,
 * coin purchases, item sources and ball colors. The counters are package-private ints read and
 * written through getters and setters. addBallCount is the only counter with an increment method,
 * so for every other counter the caller works out the new value. init sets every counter back to
 * zero between rounds.
 */
package com.seldanix.bubble.level;

/**
 * bi统计数据
 */
public class StatisticaData {
    /***
     *  道具消耗数
     */
    public static String[] PropName = {"Firebomb","Rainbow","Lightning","Starlight","Rocketfire", "Coin"};

    /**
     * 用金币购买对应道具统计、每关不足代续-1成功数、每关金币继续数
     */
    public static String[] UseCoinName = {"BuyFirebomb", "BuyRainbow", "BuyLighning", "BuyStarlight",
            "BuyRocketfire", "LessContinue", "FailContinue"};

    /**
     * 获得道具统计
     */
    public static String[] ItemCollect = {"Buy", "Chest", "Daily", "VideoCoin", "ChestVideo"};

    /**
     * 每个颜色成功弹出统计
     */
    public static String[] BallColor = {"Red", "Purple", "Blue", "Green", "Yellow", "Pink", "Firebomb", "Rainbow",
            "Lightning", "Starlight", "Rocketfire"};
    /**
     * Each counter starts at zero. The constructor does nothing, so a new object and one fresh
     * from init are in the same state.
     */
    int itemCollectCountBoom = 0;//获得炸弹数量
    int itemCollectCountRocketfire = 0;//获得焰弹数量
    int itemUsedCountBoom = 0;//使用炸弹数
    int itemUsedCountRocketfire = 0;//使用焰弹数
    int ballCount = 0;//射出球次数
    int ballColor = 0; // 当普通球颜色
    int ballH = 0; //当前最大弹珠高度
    int ballL = 0;//当前最小弹珠

    /**
     * Zeroes all eight counters. Nothing else in the class resets them.
     */
    public void init() {
        itemCollectCountBoom = 0;
        itemCollectCountRocketfire = 0;
        itemUsedCountBoom = 0;
        itemUsedCountRocketfire = 0;
        ballCount = 0;
        ballColor = 0; // 当普通球颜色
        ballH = 0; //当前最大弹珠高度
        ballL = 0;//当前最小弹珠
    }

    public int getBallH() {
        return ballH;
    }

    public void setBallH(int ballH) {
        this.ballH = ballH;
    }

    public int getBallL() {
        return ballL;
    }

    public void setBallL(int ballL) {
        this.ballL = ballL;
    }

    public int getBallColor() {
        return ballColor;
    }

    public void setBallColor(int ballColor) {
        this.ballColor = ballColor;
    }

    public int getItemUsedCountBoom() {
        return itemUsedCountBoom;
    }

    public void setItemUsedCountBoom(int itemUsedCountBoom) {
        this.itemUsedCountBoom = itemUsedCountBoom;
    }

    public int getBallCount() {
        return ballCount;
    }

    /**
     * Adds exactly one per call. An int this large for shots is not reachable in practice, so
     * overflow does not arise.
     */
    public void addBallCount() {
        this.ballCount++;
    }

    public int getItemUsedCountRocketfire() {
        return itemUsedCountRocketfire;
    }

    public void setItemUsedCountRocketfire(int itemUsedCountRocketfire) {
        this.itemUsedCountRocketfire = itemUsedCountRocketfire;
    }

    public int getItemCollectCountBoom() {
        return itemCollectCountBoom;
    }

    public void setItemCollectCountBoom(int itemCollectCountBoom) {
        this.itemCollectCountBoom = itemCollectCountBoom;
    }

    public int getItemCollectCountRocketfire() {
        return itemCollectCountRocketfire;
    }

    public void setItemCollectCountRocketfire(int itemCollectCountRocketfire) {
        this.itemCollectCountRocketfire = itemCollectCountRocketfire;
    }

    public StatisticaData() {
    }
}
