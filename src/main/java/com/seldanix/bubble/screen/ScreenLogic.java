/*
 * Tracks the current level number and per-round win flags, and updates the game data when a level
 * is won or abandoned: the highest unlocked level, the first-completion flag, each level's clear
 * record and a signed win/loss streak. gameWin raises the unlocked level, sets its flags, then
 * calls onClear. noContinue moves the streak down for levels not yet cleared. init resets the two
 * per-round flags. The static helpers list the neighbour cells of a cell on an offset bubble grid.
 */
package com.seldanix.bubble.screen;

import com.seldanix.bubble.MyPoint;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.BubbleGame;

import java.util.ArrayList;

public class ScreenLogic {
    public static final String TAG = "ScreenLogic";
    public int customNum = 1;//当前关卡
    boolean isNewCustom = false;//游戏胜利时判断是否第一次通过
    boolean isGameToCustom = false;//游戏是否向某关卡启动
    boolean gameWin = false;//游戏是胜利
    BubbleGame game;

    public ScreenLogic(BubbleGame game) {
        this.game = game;
    }

    public void setGameToCustom(boolean isGameToCustom) {
        this.isGameToCustom = isGameToCustom;
    }
    public boolean isGameToCustom() {
        return isGameToCustom;
    }

    public void init(){
        isNewCustom = false;
        gameWin = false;
    }
    public boolean isNewCustom(){
        return isNewCustom;
    }

    public void gameWin() {
        // The unlocked count goes up only when this level is the frontier. For example, stored 3
        // and level 3 won gives 4 and isNewCustom true, while replaying level 2 changes nothing.
        if (game.getCustomData().getCustomNum() <= customNum) {
            game.getCustomData().setCustomNum(customNum + 1);
            isNewCustom = true;
        } else {
            isNewCustom = false;
        }
        gameWin = true;
        if (customNum == 1) {
            game.getCustomData().setFirstComplete(true);
        }
        onClear();
    }

    /**
     * 通关后状态记录
     */
    private void onClear() {
        // The streak changes only on a level's first clear, so the record must be set after this
        // check; setting it first would skip every update.
        if (!game.getGameData().isLevelRecordClear(game.screenLogic.customNum)) {
            // The streak is bounded by half the table length: a length of 10 keeps it within -5 to
            // 5.
            int maxVictoryOrLoseCount = Datas.OUTLINE_SHOOTER_PERCENT.length / 2;
            int victoryCount = game.getGameData().getVictoryCount();
            //如果小于0，重置为0，否则加1，不超过上限
            victoryCount = victoryCount < 0 ? 0 : Math.min(victoryCount + 1, maxVictoryOrLoseCount);
            game.getGameData().setVictoryCount(victoryCount);
        }
        game.getGameData().setLevelRecordClear(game.screenLogic.customNum, true);
    }

    /**
     * 未通关记录
     */
    public void noContinue() {
        if (!game.getGameData().isLevelRecordClear(game.screenLogic.customNum)) {
            int maxVictoryOrLoseCount = Datas.OUTLINE_SHOOTER_PERCENT.length / 2;
            int victoryCount = game.getGameData().getVictoryCount();
            //如果大于0，重置为0，否则减1，不低于下限
            victoryCount = victoryCount > 0 ? 0 : Math.max(victoryCount - 1, -maxVictoryOrLoseCount);
            game.getGameData().setVictoryCount(victoryCount);
        }
    }

    /**
     * 根据MyPoint，获取邻近的点
     */
    public static ArrayList<MyPoint> getNeighborPoints(MyPoint point) {
        return getNeighborPoints(point.x, point.y);
    }

    /**
     * 根据坐标，获取邻近的点
     */
    public static ArrayList<MyPoint> getNeighborPoints(int x, int y) {
        ArrayList<MyPoint> neighborPoints = new ArrayList<>();
        // Even rows touch columns y-1 and y in the rows above and below, while odd rows touch y
        // and y+1. For example, (0,0) yields only (0,1) and (1,0).
        if (x % 2 == 0) {//偶数行
            if (y - 1 >= 0) {
                neighborPoints.add(new MyPoint(x, y - 1));
            }
            if (y + 1 < 11) {
                neighborPoints.add(new MyPoint(x, y + 1));
            }
            if (y - 1 >= 0) {
                neighborPoints.add(new MyPoint(x + 1, y - 1));
            }
            if (y < 10) {
                neighborPoints.add(new MyPoint(x + 1, y));
            }
            if (y - 1 >= 0 && x - 1 >= 0) {
                neighborPoints.add(new MyPoint(x - 1, y - 1));
            }
            if (x - 1 >= 0 && y < 10) {
                neighborPoints.add(new MyPoint(x - 1, y));
            }
        } else {//奇数行
            if (y - 1 >= 0) {
                neighborPoints.add(new MyPoint(x, y - 1));
            }
            if (y + 1 < 11) {
                neighborPoints.add(new MyPoint(x, y + 1));
            }
            neighborPoints.add(new MyPoint(x + 1, y));
            if (y + 1 < 11) {
                neighborPoints.add(new MyPoint(x + 1, y + 1));
            }
            if (x - 1 >= 0) {
                neighborPoints.add(new MyPoint(x - 1, y));
            }
            if (y + 1 < 11 && x - 1 >= 0) {
                neighborPoints.add(new MyPoint(x - 1, y + 1));
            }
        }
        return neighborPoints;
    }
}
