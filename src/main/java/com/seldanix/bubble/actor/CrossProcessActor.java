/*
 * Draws a horizontal progress bar by revealing a growing left slice of one texture region, up to a
 * target fraction stored in process. act advances the revealed width at v pixels per second and
 * calls drawBg.processComplete once when the target is reached, while setProcessComplete jumps
 * straight to the target without that call. An optional top icon follows the bar's leading edge.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.process.DrawBg;

public class CrossProcessActor extends ProcessActor {
    private TextureRegion texture;
    /*顶端图标*/
    TextureRegion top = null;
    /*进度修正值*/
    float exX = 4;
    float exY;
    /**
     * Reusable copy of texture that draw crops to the revealed width each frame.
     */
    TextureRegion texturec;

    public void setTop() {
        top = Assets.getInstance().getGameAtlas().findRegion("processTop");
    }

    public float getTWidth() {
        return texture.getRegionWidth();

    }


    public CrossProcessActor(DrawBg drawBg, TextureRegion region, float x, float y) {
        super(drawBg);
        this.texture = region;
        //使用纹理过滤
        texture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.texturec = new TextureRegion(texture);
        texturec.setRegion(texture);
        setSize(this.texture.getRegionWidth(), this.texture.getRegionHeight());
        setPosition(x, y,Align.center);
        // Fill speed in pixels per second.
        v = 400;

    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // Example: process 0.5 on a 300-wide region targets 150 px, reached in 0.375 s at v = 400.
        // The value is then clamped to the target, and processComplete fires only on that crossing
        // frame.
        if(sumElapsed<process*texture.getRegionWidth()){
            sumElapsed+=delta*v;
            if(sumElapsed>=process*texture.getRegionWidth()){
                drawBg.processComplete();
                        sumElapsed=process*texture.getRegionWidth();
            }
        }
    }


    public void setExX(float exX) {
        this.exX = exX;
    }

    public void setExY(float exY) {
        this.exY = exY;
    }

    public void setProcessComplete(float process){
        this.process=process;
        sumElapsed=process*texture.getRegionWidth();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        float color = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, batch.getColor().a * parentAlpha);
        texturec.setRegion(texture,0,0,(int)sumElapsed,texture.getRegionHeight());
        batch.draw(texturec,getX()+exX,getY()+exY,sumElapsed,texture.getRegionHeight());
        // The icon appears once more than 10 px are revealed, 1 px left of the fill's leading
        // edge.
        if(top!=null&&sumElapsed>10){
            batch.draw(top,getX()+sumElapsed+exX-1,getY(),top.getRegionWidth(),top.getRegionHeight());
        }
        batch.setPackedColor(color);
    }
}
