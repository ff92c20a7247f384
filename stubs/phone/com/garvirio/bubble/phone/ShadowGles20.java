// Stands in for the phone's GPU driver behind android.opengl.GLES20. Robolectric's ShadowGLES20
// answers the int[] queries; libGDX asks through the IntBuffer ones and reads glGetString. Shaders
// compile and programs link with no active attributes or uniforms; other calls stay no-ops.
package com.garvirio.bubble.phone;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

@Implements(GLES20.class)
public class ShadowGles20 extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Any pname other than the status query reads 0, including the info log length.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return ((GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL()).glGetString(name);
    }
}
