/*
 * Fades a scene2d Group between drawing its children normally and drawing a blurred copy of them.
 * act moves blurProgress toward 1 or 0 depending on blur. While blurProgress is above 0, draw
 * renders the children into a small offscreen buffer, blurs it with a horizontal pass and then a
 * vertical pass, restores the batch and GL state it changed, and draws the result with alpha tied
 * to blurProgress. The framebuffers and shaders are static, so every instance shares them and they
 * are sized by the first instance that creates them.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class BlurGroup3 extends Group
{
    /**
     * Holds the downscaled children and, after the vertical pass, the final blurred image.
     */
    static FrameBuffer sceneBuffer;
    static FrameBuffer blurBuffer;
    static ShaderProgram horizontalBlurShader;
    static ShaderProgram verticalBlurShader;
    /**
     * Direct native-order buffer for glGetIntegerv; draw reads one value for the framebuffer
     * binding and four for the viewport.
     */
    static IntBuffer intbuf = ByteBuffer.allocateDirect(16 * Integer.SIZE / 8).order(ByteOrder.nativeOrder()).asIntBuffer();
    static Field worldTransformField;

    static
    {
        try
        {
            // Looked up by reflection so draw can reset the group's stored world transform to
            // identity before rendering the children offscreen.
            worldTransformField = Group.class.getDeclaredField("worldTransform");
            worldTransformField.setAccessible(true);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
    }

    public boolean blur;
    /**
     * Offscreen resolution factor: a 720x1280 group gives 144x256 buffers.
     */
    float scale = 0.2f;
    private Matrix4 computedTransform = new Matrix4();
    Matrix4 blurOldProject = new Matrix4();
    Matrix4 blurOldTransform = new Matrix4();
    private Affine2 blurWorldTransform = new Affine2();
    /**
     * Kept in [0,1]; with btime 0.3, a 0.1 second frame moves it by about 0.33.
     */
    float blurProgress = 0;
    Matrix4 identityTransform = new Matrix4();
    float btime = 0.3f;

    public BlurGroup3(int srcWidth, int srcHeight)
    {
        setSize(srcWidth, srcHeight);
        // Buffers already exist, so later instances reuse the first size whatever their own width
        // and height.
        if (sceneBuffer != null)
        {
            return;
        }

        // RGBA8888 is tried when the display has 8 red bits; any failure is swallowed and RGB565
        // is tried next.
        if (Gdx.graphics.getBufferFormat().r == 8)
        {
            try
            {
                sceneBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (scale * srcWidth), (int) (scale * srcHeight), false);
                blurBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (scale * srcWidth), (int) (scale * srcHeight), false);
            }
            catch (Throwable e)
            {
            }
        }
        if (sceneBuffer == null)
        {
            try
            {
                sceneBuffer = new FrameBuffer(Pixmap.Format.RGB565, (int) (scale * srcWidth), (int) (scale * srcHeight), false);
                blurBuffer = new FrameBuffer(Pixmap.Format.RGB565, (int) (scale * srcWidth), (int) (scale * srcHeight), false);

            }
            catch (Throwable e)
            {
            }
        }
        // Without a buffer no shaders are made, and draw then only draws the children directly.
        if (sceneBuffer == null)
        {
            return;
        }
        if (horizontalBlurShader != null)
        {
            return;
        }

        horizontalBlurShader = new ShaderProgram(Gdx.files.internal("shader2/xblur.vert"), Gdx.files.internal("shader2/xblur.frag"));
        verticalBlurShader = new ShaderProgram(Gdx.files.internal("shader2/yblur.vert"), Gdx.files.internal("shader2/yblur.frag"));

    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        if (blur)
        {
            blurProgress += delta / btime;
        }
        else
        {
            blurProgress -= delta / btime;
        }
        blurProgress = MathUtils.clamp(blurProgress, 0, 1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Children are drawn directly until the blur is complete; at 1 only the blurred image is
        // drawn.
        if (blurProgress < 1 || sceneBuffer == null)
        {
            super.draw(batch, parentAlpha);
        }
        if (blurProgress <= 0)
        {
            return;
        }

        if (sceneBuffer == null)
        {
            return;
        }
        // Pending sprites must reach the current target before another framebuffer is bound.
        batch.flush();

        blurOldProject.set(batch.getProjectionMatrix());
        blurOldTransform.set(batch.getTransformMatrix());
        // The caller's framebuffer and viewport are saved here and rebound at the end.
        Gdx.gl.glGetIntegerv(GL20.GL_FRAMEBUFFER_BINDING, intbuf);
        int oldFramebuffer = intbuf.get(0);
        Gdx.gl.glGetIntegerv(GL20.GL_VIEWPORT, intbuf);
        int oldViewPortX = intbuf.get(0);
        int oldViewPortY = intbuf.get(1);
        int oldViewPortW = intbuf.get(2);
        int oldViewPortH = intbuf.get(3);

        batch.getProjectionMatrix().setToOrtho2D(0, 0, getWidth(), getHeight());

        batch.setTransformMatrix(identityTransform);

        batch.setShader(null);

        int oldSrcFunc = batch.getBlendSrcFunc();
        int oldDstFunc = batch.getBlendDstFunc();
        int oldAlphaSrcFunc = batch.getBlendSrcFuncAlpha();
        int oldAlphaDstFunc = batch.getBlendDstFuncAlpha();
        // Shrinks the GL viewport to the scaled screen size so the children fit the small buffer.
        getStage().getViewport().update((int) (Gdx.graphics.getWidth() * scale), (int) (Gdx.graphics.getHeight() * scale), false);

        //场景纹理
        sceneBuffer.begin();
        // Transparent clear, so areas with no children add no colour to the blur.
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        try
        {
            // The same Affine2 instance is reset in place, so the children draw in local
            // coordinates.
            blurWorldTransform = (Affine2) worldTransformField.get(this);
            blurWorldTransform.idt();
        }
        catch (IllegalAccessException e)
        {
            blurWorldTransform = new Affine2();
            e.printStackTrace();
        }
        drawChildren(batch, parentAlpha);
        batch.flush();
        sceneBuffer.end();

        // Colour uses normal alpha blending, while destination alpha is kept and added to.
        batch.setBlendFunctionSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE);

        blurBuffer.begin();
        batch.setShader(horizontalBlurShader);
        // One texel of the buffer: width 720 at 0.2 gives 1/144.
        horizontalBlurShader.setUniformf("uBlurBufferSize", 1.0F / getWidth() / scale);
        // The negative height flips the image, because framebuffer textures are stored upside
        // down.
        batch.draw(sceneBuffer.getColorBufferTexture(), 0, getHeight(), getWidth(), -getHeight());
        batch.flush();
        blurBuffer.end();

        // The vertical pass writes back into sceneBuffer, which the final draw uses.
        sceneBuffer.begin();
        batch.setShader(verticalBlurShader);
        verticalBlurShader.setUniformf("uBlurBufferSize", 1.0F / getHeight() / scale);
        batch.draw(blurBuffer.getColorBufferTexture(), 0, getHeight(), getWidth(), -getHeight());
        batch.flush();
        sceneBuffer.end();

        batch.setBlendFunctionSeparate(oldSrcFunc, oldDstFunc, oldAlphaSrcFunc, oldAlphaDstFunc);

        Gdx.gl20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, oldFramebuffer);
        Gdx.gl20.glViewport(oldViewPortX, oldViewPortY, oldViewPortW, oldViewPortH);

        getStage().getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        batch.getProjectionMatrix().set(blurOldProject);
        batch.setTransformMatrix(blurOldTransform);
        batch.setShader(null);
        // The group's own transform is applied so the blurred image lands where the children would
        // appear.
        Matrix4 transform = computeTransform();

        applyTransform(batch, transform);

        // The blurred image fades in with blurProgress and the parent's alpha; colour is reset
        // afterwards so later batch draws are not tinted.
        batch.setColor(1, 1, 1, blurProgress * parentAlpha);
        batch.draw(sceneBuffer.getColorBufferTexture(), 0, getHeight(), getWidth(), -getHeight());

        resetTransform(batch);
        batch.setShader(null);
        batch.flush();
        batch.setColor(1, 1, 1, 1);
    }
}
