// Stands in for the phone's GL thread and window surface behind android.opengl.GLSurfaceView,
// whose real GL thread waits for a surface forever under Robolectric. It keeps the Renderer; each
// drawFrame() is one pass of the GL thread: the surface (the view's size, else the display's) is
// created once, queued events run, and a frame is drawn when the render mode asks for one.
package com.garvirio.bubble.phone;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGlSurfaceView extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private volatile boolean requested;
    private boolean created;
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        // Android's GLSurfaceView throws IllegalStateException on a second setRenderer and starts
        // its GL thread here; this stub only stores the renderer and replaces any earlier one.
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        // The mode is stored as given, whereas Android rejects any mode other than
        // RENDERMODE_WHEN_DIRTY or RENDERMODE_CONTINUOUSLY with IllegalArgumentException.
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        requested = true;
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        events.add(r);
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        // This runs at once, whereas Android runs finishDrawing only after the GL thread has drawn
        // a frame.
        finishDrawing.run();
    }

    public boolean hasRenderer() {
        return renderer != null;
    }

    public synchronized void drawFrame() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();
        if (!created) {
            created = true;
            EGLConfig[] config = new EGLConfig[1];
            egl.eglChooseConfig(egl.eglGetCurrentDisplay(), null, config, 1, new int[1]);
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            renderer.onSurfaceCreated(gl, config[0]);
            renderer.onSurfaceChanged(gl, view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels,
                    view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels);
            requested = true;
        }
        Runnable event;
        while ((event = events.poll()) != null) {
            event.run();
        }
        if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || requested) {
            requested = false;
            renderer.onDrawFrame(gl);
        }
    }
}
