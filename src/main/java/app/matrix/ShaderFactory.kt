/*
 * Builds GL ES 2.0 programs. createProgram compiles the vertex shader and then the fragment shader
 * through loadShader, links them, and returns the program id or 0. The class holds no state, and
 * the companion hands out one lazily created instance.
 */
package app.matrix

import android.opengl.GLES20
import android.util.Log

/**
 * Compiles and links GL programs. Calls must run on a thread with a current GL context.
 */
class ShaderFactory {

    /**
     * Returns the linked program id, or 0 when a shader does not compile or the program does not link.
     */
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        if (vertexShader == 0) {
            return 0
        }
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        // The vertex shader has already compiled by this point, so it is deleted here before
        // returning 0.
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader)
            return 0
        }
        var program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // On a failed link the program is deleted and 0 is returned, the same failure value a
        // compile error gives.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link program failed: " + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            program = 0
        }
        // Both shaders are deleted whether or not the link succeeded. GL only marks an attached
        // shader for deletion, so a linked program keeps working.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // A compile status of 0 is GL_FALSE. The shader is deleted and 0 is returned, which
        // createProgram checks for.
        if (status[0] == 0) {
            Log.e(TAG, "compile shader $type failed: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    companion object {
        private const val TAG = "ShaderFactory"
        val instance: ShaderFactory by lazy { ShaderFactory() }
    }
}
