/*
 * Draws a ribbon trail through the latest points passed to setPoint, which are kept oldest first
 * in tailArray. Each draw walks consecutive point pairs from newest to oldest. For each pair,
 * drawTexture builds one textured quad whose half-width shrinks toward the older end. The up and
 * down fields carry one quad's far edge into the next, so neighbouring quads share an edge and the
 * ribbon has no gaps.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.bubble.assets.Assets;

import java.util.ArrayList;

/**
 * 拖尾演示
 */
public class TailActor extends Actor {
    /**
     * Sliding window of at most length points, oldest at index 0.
     */
    private ArrayList<Vector2> tailArray = new ArrayList<Vector2>();

    private Vector2 up = new Vector2(0, 0);
    private Vector2 down = new Vector2(0, 0);

    // 默认配置15个点
    private int length = 15;
    // 默认颜色
    private final Color tailColor = new Color(255f, 255f, 255f, 0.3f);

    /**
     * Last accepted point; it starts at 0, so a first point at the origin is ignored.
     */
    private float oldx, oldy;
    private Texture texture;

    /**
     * Linear filtering keeps the texture smooth when it is stretched over quads of varying size.
     */
    public TailActor() {
        texture = Assets.getManager().get("white.png", Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Rejecting a repeat of the last point means consecutive stored points always differ, so the
     * segment direction normalised in drawTexture is never zero.
     */
    public void setPoint(float x, float y) {
        if (oldx == x && y == oldy) return;
        // Once 15 points are held, the oldest is dropped before the new one is added.
        if (tailArray.size() >= length) {
            tailArray.remove(0);
        }
        oldx = x;
        oldy = y;
        tailArray.add(new Vector2(x, y));

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Zeroed edges tell drawTexture that the next quad is the first of this frame.
        up.set(0, 0);
        down.set(0, 0);
        Vector2 p, q;
        for (int i = tailArray.size()-1; i >=0 ; i--) {
            // Index 0 has no older neighbour, so n points give n-1 quads.
            if(i-1<0) continue;
            p = tailArray.get(i);
            q = tailArray.get(i-1);
            // 绘制图像(颜色渐变);
            color = tailColor;
            // The batch color is saved and restored around each quad so later drawing is not
            // tinted.
            oldColor = batch.getColor();
            batch.setColor(color);
            drawTexture(p, q, i, color);
            // The 20 floats are four vertices, each made of x, y, packed color, u and v.
            batch.draw(texture, tmpArr, 0, 20);
            batch.setColor(oldColor);
        }
    }

    /**
     * Unlike clear, this keeps oldx and oldy, so the same point sent right after is still ignored.
     */
    public void clearTailArray() {
        tailArray.clear();
    }

    Color color,oldColor;
	Vector2 vector2,vector21;
    private final float width=20;
    private Vector2 upTmp1 = new Vector2(),downTmp1 = new Vector2();
    private Vector2 upTmp2 = new Vector2(),downTmp2 = new Vector2();
    private Vector2 tmp = new Vector2();
    private void drawTexture(Vector2 p,Vector2 q,int j,Color color) {
        // Rotates the p-to-q direction by a right angle to get the offset direction across the
        // ribbon.
        tmp.set((q.y - p.y), (p.x - q.x));
        tmp.nor();
        // Half-width grows with the newer point's index: with 15 points, index 14 gives 14*10/14 =
        // 10 on each side and index 7 gives 5.
        this.tmp.x = this.tmp.x * (j*10f/(length-1));
        this.tmp.y = this.tmp.y * (j*10f/(length-1));
        upTmp1.set(0, 0);
        downTmp1.set(0, 0);
        if (this.up.epsilonEquals(0, 0) && this.down.epsilonEquals(0, 0)) {
            upTmp1.set(p.x + this.tmp.x, p.y + this.tmp.y);
            downTmp1.set(p.x - this.tmp.x, p.y - this.tmp.y);
        } else {
            // Later quads start from the previous quad's far edge, which lies at this same point
            // p.
            upTmp1.set(this.up);
            downTmp1.set(this.down);
        }
        // The far edge sits at the older point q and is stored for the next, older quad.
        upTmp2.set(q.x + this.tmp.x, q.y + this.tmp.y);
        downTmp2.set(q.x - this.tmp.x, q.y - this.tmp.y);
        this.up.set(this.upTmp2);
        this.down.set(this.downTmp2);

        //构建三角形
        tmpArr[0] = upTmp1.x;
        tmpArr[1] = upTmp1.y;
        tmpArr[2] = color.toFloatBits();
        // The corners run up-p, up-q, down-q, down-p, so u runs along the segment and v runs
        // across it.
        tmpArr[3] = 0;
        tmpArr[4] = 0;

        tmpArr[5] = upTmp2.x;
        tmpArr[6] = upTmp2.y;
        tmpArr[7] = color.toFloatBits();
        tmpArr[8] = 1;
        tmpArr[9] = 0;

        tmpArr[10] = downTmp2.x;
        tmpArr[11] = downTmp2.y;
        tmpArr[12] = color.toFloatBits();
        tmpArr[13] = 1;
        tmpArr[14] = 1;

        tmpArr[15] = downTmp1.x;
        tmpArr[16] = downTmp1.y;
        tmpArr[17] = color.toFloatBits();
        tmpArr[18] = 0;
        tmpArr[19] = 1;
    }

    /**
     * Written by drawTexture and read by the batch.draw that follows, so the two calls stay paired
     * for each segment.
     */
    float[] tmpArr = new float[20];

    /**
     * Empties the trail and resets the remembered last point to the origin.
     */
    @Override
    public void clear() {
        if (tailArray != null) {
            tailArray.clear();
        }
        oldx = oldy = 0;
    }

}
