/*
 * Fills its area with a rising, scrolling liquid made of two layers of wave images. Each layer is
 * two copies placed side by side that loop horizontally. Draw renders the children into a frame
 * buffer the size of the group, then draws that buffer through a custom shader at the group's
 * place. The setProcess methods lift all four images toward a height proportional to a fill
 * fraction, using move actions whose duration comes from v.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;

/**
 * 水波效果
 */

public class WaveGroup extends Group implements com.seldanix.bubble.process.Process {
    /**
     * These hold the batch matrices during draw so they can be restored after rendering into the
     * buffer.
     */
    private Matrix4 blurOldProject =  new Matrix4();
    private Matrix4 blurOldTransform = new Matrix4();

    private Matrix4 idt = new Matrix4();
    /**
     * Units per second, used to turn a target height into a move duration.
     */
    private float v = 200; // 上升速度
    float process = 0;

    // 顶点着色器脚本,主要是顶点和矩阵的操作，一般是用来变形顶点
    private String vertexShader = Gdx.files.internal("shader/circleV.glsl").readString();
    // 片段着色器脚本,决定特效
    private String fragmentShader = Gdx.files.internal("shader/circleF.glsl").readString();

    // 着色器程序
    private ShaderProgram shaderProgram;

    // 帧缓存,相当于一个扩张的画布
    private FrameBuffer fbo;
    // 帧缓存宽度
    private int frameWidth;
    // 帧缓存高度
    private int frameHeight;


    private final WaveActor image1;
    private final WaveActor image2;
    private final WaveActor image3;
    private final WaveActor image4;
    /**
     * Shared start point one image height below the group, so at fill 0 the waves lie fully below
     * the visible area.
     */
    private final Vector2 startPos;

    public WaveGroup(float w, float h, Color color1,Color color2) {
        // 关闭着色器严格检查
        ShaderProgram.pedantic = false;
        // 着色器
        shaderProgram = new ShaderProgram(vertexShader, fragmentShader);

        // 容器的宽高设置
        setSize(w, h);

        // 帧缓存的宽高设置
        frameWidth = (int) w;
        frameHeight = (int) h;

        // 申请帧缓存
        try {
            // If the constructor throws IllegalStateException for an RGBA8888 buffer, a
            // lower-precision RGBA4444 buffer is used instead.
            fbo = new FrameBuffer(Pixmap.Format.RGBA8888, frameWidth, frameHeight, false);
        } catch (IllegalStateException e) {
            fbo = new FrameBuffer(Pixmap.Format.RGBA4444, frameWidth, frameHeight, false);
            e.printStackTrace();
        }



        TextureAtlas.AtlasRegion region = Assets.getInstance().getGameSpineAtlas().findRegion("wave1");
        TextureAtlas.AtlasRegion region1 = Assets.getInstance().getGameSpineAtlas().findRegion("wave2");
        // The first pair uses "wave2" with color2 and the second pair uses "wave1" with color1;
        // image3 and image4 are added later, so they draw on top.
        image1 = new WaveActor(region1,color2);
        image2 = new WaveActor(region1,color2);
        image3 = new WaveActor(region,color1);
        image4 = new WaveActor(region,color1);

	    startPos = new Vector2(0,-image3.getHeight());
        image1.setPosition(startPos.x ,startPos.y );
        // Each pair's second copy sits one width to the left of the first, so together the pair
        // covers x from minus one width to one width.
        image2.setPosition(startPos.x - image2.getWidth(),startPos.y);
        image3.setPosition(startPos.x,startPos.y);
        image4.setPosition(startPos.x - image4.getWidth(),startPos.y);

        // Both copies wrap at the first copy's starting right edge back to the second copy's
        // start: with width 300, a copy reaching x 300 jumps to -300, where the other copy just
        // was.
        image1.setEdgex(image1.getX(Align.right));
        image1.setOrix(image2.getX());

        image2.setEdgex(image1.getX(Align.right));
        image2.setOrix(image2.getX());

        image3.setEdgex(image3.getX(Align.right));
        image3.setOrix(image4.getX());

        image4.setEdgex(image3.getX(Align.right));
        image4.setOrix(image4.getX());

        addActor(image1);
        addActor(image2);
        addActor(image3);
        addActor(image4);

        image1.setSpeed(1);
        image2.setSpeed(1);
        image3.setSpeed(1);
        image4.setSpeed(1);


    }

    /**
     * 原理：就是将该组下的所有演员渲染到帧缓存上，再将帧缓存显示到屏幕，所以要用shader着色器，必须重写group的draw方法。
     * 因为如果不用shader着色器，那么原本group里面的演员的draw方法是在batch.begin
     * 和 beatc.end方法之间的，当执行完group的draw后，batch.begin 和batch.end
     * 之间的内容就会立即刷新，即会立即进行帧渲染。所以加shader需要重写group的draw方法，
     * 将group的draw和其他渲染时分离开，不在同一帧缓存周期。
     * 
     * @see com.badlogic.gdx.scenes.scene2d.Group#draw(com.badlogic.gdx.graphics.g2d.Batch,
     *      float)
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // 将上一次的(包括上一次容器外的演员渲染)渲染完毕
        batch.flush();
        // 开启帧缓存，该容器帧渲染到专属帧缓存上
        fbo.begin();
        // 记住旧的转换矩阵,取出后面再用
        blurOldProject.set(batch.getProjectionMatrix());
        blurOldTransform.set(batch.getTransformMatrix());

        // A projection of the group's own size plus an identity transform puts the children at
        // their local coordinates inside the buffer.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, getWidth(), getHeight());
        batch.setTransformMatrix(idt);
        // 关闭特效眼镜(着色器)
        batch.setShader(null);

        // 初始化帧缓存
        Gdx.gl.glClearColor(1, 1, 1, 0);
        // Clearing to alpha 0 leaves areas with no wave transparent.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // 迭代在该容器中的演员列表,就像Stage中的一样,将这些元素都画到帧缓存上面
        drawChildren(batch, parentAlpha);
        // Flushing before fbo.end sends the children's pending vertices into the buffer rather
        // than to the screen.
        batch.flush();
        // 缓存结束，下面使用取出的最初的帧缓存，即屏幕的缓存(最初正常的缓存)(将该容器和其中的演员根据设定的特效渲染)
        fbo.end();

        // 将以前的转换矩阵取出
        batch.getProjectionMatrix().set(blurOldProject);
        batch.setTransformMatrix(blurOldTransform);
        // 将着色器拿上
        batch.setShader(shaderProgram);
        // setShader has already flushed and bound this program, so the group size reaches it as
        // outWidth.
        shaderProgram.setUniformf("outWidth", getWidth(), getHeight());
        // The buffer texture is drawn flipped vertically so the content rendered into it appears
        // upright.
        batch.draw(fbo.getColorBufferTexture(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                getRotation(), 0, 0, frameWidth, frameHeight, false, true);

        // Resetting the shader flushes this quad with the custom program before other actors draw
        // with the default one.
        batch.setShader(null);

    }

    /**
     * Nulling the shader and buffer after release makes a second call do nothing.
     */
    public void dispose() {
        if (shaderProgram != null) {
            shaderProgram.dispose();
            shaderProgram = null;
        }
        if (fbo != null) {
            fbo.dispose();
            fbo = null;
        }
    }

    /**
     * A new v affects only moves started afterwards.
     */
    @Override
    public void setV(float v) {
        this.v = v;
    }

    /**
     * Moves all images to one target height; only image1's sequence runs the callback, after its
     * move ends, and the process field is not updated here.
     */
    public void setProcess(float process,Runnable run) {
        //全部
        float toY = startPos.y + (getHeight()+10)*process;
        // Duration uses the target y, not the distance still left: with height 400, image height
        // 100, fill 0.5 and v 200, toY = -100 + 410*0.5 = 105 and duration is 0.525 s; the extra
        // 10 lifts the wave tops 10 above the group at fill 1.
        float duration = Math.abs(toY/ v);

        // Pending moves are cleared so a new target replaces an unfinished move instead of
        // queueing behind it.
        image1.clearActions();
        image2.clearActions();
        image3.clearActions();
        image4.clearActions();

        image1.addAction(Actions.sequence(Actions.moveTo(image1.getX(),toY,duration), Actions.run(run)));
        image2.addAction(Actions.moveTo(image2.getX(),toY,duration));
        image3.addAction(Actions.moveTo(image3.getX(),toY,duration));
        image4.addAction(Actions.moveTo(image4.getX(),toY,duration));
    }

    /**
     * Only the stored fraction is reset; the images keep their positions.
     */
    @Override
    public void init() {
        process = 0 ;
    }

    /**
     * Values above 1 are clamped to 1; negative values pass through.
     */
    @Override
    public void setProcess(float process) {
        this.process = process ;
        if(this.process >= 1){
            this.process = 1;
        }
        image1.clearActions();
        image2.clearActions();
        image3.clearActions();
        image4.clearActions();

        // This tests the argument, not the clamped field, and zero snaps the images back to their
        // start positions without animating.
        if(process == 0){
            image1.setPosition(startPos.x ,startPos.y );
            image2.setPosition(startPos.x - image2.getWidth(),startPos.y);
            image3.setPosition(startPos.x,startPos.y);
            image4.setPosition(startPos.x - image4.getWidth(),startPos.y);
            return;
        }
        //全部
        float toY = startPos.y + getHeight()*this.process;
        // Fill 1 puts the wave tops exactly at the group's top: with height 400 and image height
        // 100, toY = 300 and duration is 300/200 = 1.5 s.
        float duration = Math.abs(toY/ v);
        image1.addAction(Actions.sequence(Actions.moveTo(image1.getX(),toY,duration)));
        image2.addAction(Actions.moveTo(image2.getX(),toY,duration));
        image3.addAction(Actions.moveTo(image3.getX(),toY,duration));
        image4.addAction(Actions.moveTo(image4.getX(),toY,duration));
    }

    /**
     * Returns the last fraction from the one-argument setProcess, or 0 after init.
     */
    @Override
    public float getProcess() {
        return process;
    }
}
