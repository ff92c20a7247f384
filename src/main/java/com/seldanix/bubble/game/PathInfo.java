package com.seldanix.bubble.game;

import com.badlogic.gdx.math.Vector2;
import com.seldanix.bubble.actor.BubbleActor;

public class PathInfo {
    public Vector2 startPos;
    public Vector2 endPos;

    public PathInfo(Vector2 startPos, Vector2 endPos){
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public PathInfo(float startPosX, float startPosY, float endPosX, float endPosY){
        startPos = new Vector2(startPosX, startPosY);
        endPos = new Vector2(endPosX, endPosY);
    }

    public PathInfo() {
        startPos = new Vector2();
        endPos = new Vector2();
    }

    public void set(float startPosX, float startPosY, float endPosX, float endPosY){
        startPos.set(startPosX, startPosY);
        endPos.set(endPosX, endPosY);
    }

    /**
     * Stores the given vectors themselves. Later set(float...) or move calls then change the
     * caller's vectors.
     */
    public void set(Vector2 startPos, Vector2 endPos){
        this.startPos = startPos;
        this.endPos = endPos;
    }

    /**
     * Shifts the end point down the screen by whole rows. Rows overlap by 10 units, so each row
     * step is get2R() - 10.
     */
    public void endMove(int row){
        endPos.add( 0 , row * (BubbleActor.get2R() - 10));
    }

    public void startMove(int row){
        startPos.add( 0  , row * (BubbleActor.get2R() - 10));
    }

    @Override
    public String toString() {
        return startPos.toString() + "\n" + endPos.toString();
    }
}
