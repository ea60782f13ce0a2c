/*
 * Builds and holds the shader program that draws an external OES video texture. The vertex shader
 * multiplies each position by current_matrix and model_matrix, and each texture coordinate by
 * uTexMatrix; the fragment shader samples the external texture at the result. Callers run init,
 * then use only if init returned true, and read the handles straight from the protected fields.
 * destroy frees the program and sets every handle to -1.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.omx;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.util.glutils.utils.ShaderUtils;

public final class VideoShader
{
    /**
     * Filled by use; GLVideoRender passes them to the camera and the screen.
     */
    protected int mPositionHandle;
    protected int mTextureHandle;
    protected int mCurrentMatrixHandle;
    protected int mModelMatrixHandle;
    protected int mTextMatrixHandle;
    protected int mProgram;
    private int mVertexShaderHandle;
    private int mFragmentShaderHandle;

    public VideoShader()
    {

    }

    /**
     * Each stage is followed by a CatchError call labelled with its step. A zero vertex shader,
     * fragment shader or program handle counts as failure.
     */
    public boolean init()
    {
        String vsh = "precision highp float;"
                + "attribute vec4 position_vertex;"
                + "attribute vec4 texture_vertex;"
                + "varying vec2 texture_coord;"
                + "uniform mat4 uTexMatrix;"
                + "uniform mat4 current_matrix;"
                + "uniform mat4 model_matrix;"
                + "void main() {"
                + "gl_Position = current_matrix * model_matrix * position_vertex;"
                + "texture_coord = (uTexMatrix * texture_vertex).xy;"
                + "}";

        mVertexShaderHandle = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER,
                vsh);
        CatchError.catchError("VideoShaderInit1 OMX");

        // The extension line ends with a newline because a preprocessor directive must stand on
        // its own line; the rest is joined without line breaks.
        String fsh = "#extension GL_OES_EGL_image_external : require\n"
                + "precision highp float;"
                + "varying vec2 texture_coord;"
                + "uniform samplerExternalOES texture_sampler;"
                + "void main() {"
                + "gl_FragColor = texture2D(texture_sampler, texture_coord);"
                + "}";

        mFragmentShaderHandle = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER,
                fsh);
        CatchError.catchError("VideoShaderInit2 OMX");

        mProgram = ShaderUtils.linkShader(mVertexShaderHandle, mFragmentShaderHandle);
        CatchError.catchError("VideoShaderInit3 OMX");
        ShaderUtils.validateShaderProgram(mProgram);
        CatchError.catchError("VideoShaderInit4 OMX");
        if (0 == mVertexShaderHandle || 0 == mFragmentShaderHandle
                || 0 == mProgram)
        {
            YCLog.error("CatchError", "OMX video shader init error vsh %d fsh %d program %d",
                    mVertexShaderHandle, mFragmentShaderHandle, mProgram);
            // On failure every part is deleted, including any part that did build, and the handles
            // are set to -1.
            GLES20.glDeleteProgram(mProgram);
            GLES20.glDeleteShader(mVertexShaderHandle);
            GLES20.glDeleteShader(mFragmentShaderHandle);
            mVertexShaderHandle   = -1;
            mFragmentShaderHandle = -1;
            mProgram              = -1;
            return false;
        }

        return true;
    }

    public void use()
    {
        // Must follow a successful init on the thread that holds the GL context. The locations are
        // read for the linked program after glUseProgram.
        GLES20.glUseProgram(mProgram);
        CatchError.catchError("use video shader 1 OMX");
        mPositionHandle = (GLES20.glGetAttribLocation(mProgram,
                "position_vertex"));
        mTextureHandle = (GLES20.glGetAttribLocation(mProgram,
                "texture_vertex"));
        mCurrentMatrixHandle = (GLES20.glGetUniformLocation(mProgram,
                "current_matrix"));
        mModelMatrixHandle = (GLES20.glGetUniformLocation(mProgram,
                "model_matrix"));
        mTextMatrixHandle = (GLES20.glGetUniformLocation(mProgram,
                "uTexMatrix"));
        CatchError.catchError("use video shader 2 OMX");
    }

    /**
     * Leaves every handle at -1, so the shader needs a new init before use can be called again.
     */
    public void destroy()
    {
        ShaderUtils.deleteShaderProgram(mProgram, mVertexShaderHandle,
                mFragmentShaderHandle);
        CatchError.catchError("destroy video shader OMX");
        mProgram              = -1;
        mPositionHandle       = -1;
        mTextureHandle        = -1;
        mCurrentMatrixHandle  = -1;
        mModelMatrixHandle    = -1;
        mVertexShaderHandle   = -1;
        mFragmentShaderHandle = -1;
        mTextMatrixHandle = -1;
    }
}
