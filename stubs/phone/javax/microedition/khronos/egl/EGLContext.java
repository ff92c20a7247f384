// Stands in for the phone's EGL: android-all's EGLContext hands out an EGLImpl that needs native
// code. Here getEGL() returns an EGL10 with one display, one config and one context, every call
// succeeding. Sits before android-all on the test classpath.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import com.google.android.gles_jni.EGLDisplayImpl;
import com.google.android.gles_jni.EGLSurfaceImpl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGLDisplay DISPLAY = new EGLDisplayImpl(1);
    private static final EGLConfig CONFIG = new EGLConfig() {};
    private static final EGLSurface SURFACE = new EGLSurfaceImpl(1);
    private static final EGLContext CONTEXT = new EGLContextImpl(1);

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    // The same display, context and surface come back even before eglInitialize or
                    // eglMakeCurrent, where Android's EGL gives EGL_NO_DISPLAY, EGL_NO_CONTEXT or
                    // EGL_NO_SURFACE for the current ones.
                    case "eglGetDisplay": case "eglGetCurrentDisplay": return DISPLAY;
                    case "eglCreateContext": case "eglGetCurrentContext": return CONTEXT;
                    case "eglCreateWindowSurface": case "eglCreatePbufferSurface":
                    case "eglCreatePixmapSurface": case "eglGetCurrentSurface": return SURFACE;
                    case "eglChooseConfig": case "eglGetConfigs": {
                        EGLConfig[] configs = (EGLConfig[]) args[method.getName().equals("eglChooseConfig") ? 2 : 1];
                        if (configs != null && configs.length > 0) configs[0] = CONFIG;
                        int[] num = (int[]) args[args.length - 1];
                        if (num != null) num[0] = 1;
                        return true;
                    }
                    case "eglGetConfigAttrib": ((int[]) args[3])[0] = attrib((Integer) args[2]); return true;
                    case "eglInitialize": {
                        int[] version = (int[]) args[1];
                        if (version != null) { version[0] = 1; version[1] = 4; }
                        return true;
                    }
                    case "eglGetError": return EGL10.EGL_SUCCESS;
                    case "eglQueryString": return "";
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    case "toString": return "EGL10 stand-in";
                    // Every other call, eglMakeCurrent, eglSwapBuffers and the destroy calls
                    // included, reports success and does nothing, and eglQuerySurface and
                    // eglQueryContext leave their value arrays unwritten.
                    default: return true;
                }
            });

    /** An RGBA8888 config with a 16-bit depth buffer and no stencil or multisampling. */
    private static int attrib(int name) {
        switch (name) {
            case EGL10.EGL_RED_SIZE: case EGL10.EGL_GREEN_SIZE: case EGL10.EGL_BLUE_SIZE: case EGL10.EGL_ALPHA_SIZE: return 8;
            case EGL10.EGL_DEPTH_SIZE: return 16;
            case EGL10.EGL_RENDERABLE_TYPE: return 4;
            default: return 0;
        }
    }

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
