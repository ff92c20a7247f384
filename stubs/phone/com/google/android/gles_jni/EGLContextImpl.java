// Stands in for android-all's EGLContextImpl, whose GLImpl needs native code. getGL() returns a
// GL10 that answers glGetString with the stand-in GPU's texts; its other calls do nothing.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
    private final GL mGLContext;
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
        // The proxy implements only GL10, unlike Android's GLImpl, which also implements GL11 and
        // its extension interfaces, so a cast to GL11 fails here.
        mGLContext = (GL) Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) {
                        return string((Integer) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    return null;
                });
    }

    private static String string(int name) {
        switch (name) {
            case GL10.GL_VERSION: return "OpenGL ES 2.0 (phone stand-in)";
            case GL10.GL_VENDOR: return "phone stand-in";
            case GL10.GL_RENDERER: return "no GPU";
            default: return "";
        }
    }

    @Override
    public GL getGL() {
        return mGLContext;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
