/*
 * Wraps a GLES20 framebuffer with one attachment: either an RGBA color texture or a 16-bit depth
 * renderbuffer. createFBO checks the size against GL_MAX_RENDERBUFFER_SIZE, builds the attachment
 * and then the framebuffer, and returns null if the size is too large or the framebuffer is
 * incomplete. Callers bind to draw into it, unBind to return to framebuffer 0, read the texture
 * through getFrameTextureId, and call delete to free every GL name. All calls need a current GL
 * context.
 */
package com.dallevex.sdk.live.video.glutils.tools;

import android.opengl.GLES20;

public class FBO {

    public static final int TYPE_RENDER_BUFFER = 0;
    public static final int TYPE_TEXTURE = 1;
    /**
     * -1 marks a name that was never created or is already deleted, so delete skips it.
     */
    private static final int InValidId = -1;
    private int mFrameBufferId = -1;
    private int mRenderBufferId = -1;
    private int mTextureId = -1;

    /**
     * @param width width
     * @param height height
     * @param type TYPE_RENDER_BUFFER or TYPE_TEXTURE
     */
    private FBO(int width, int height, int type) {
        // The attachment must exist before createFrameBuffer attaches its id; any other type
        // creates no attachment, and the completeness check then decides the result.
        if (TYPE_TEXTURE == type) {
            createFrameTexture(width, height);
        } else if (TYPE_RENDER_BUFFER == type) {
            createRenderBuffer(width, height);
        }
        createFrameBuffer(type);
    }

    /**
     * @param width width
     * @param height height
     * @param type TYPE_RENDER_BUFFER or TYPE_TEXTURE
     * @return new FBO
     */
    public static FBO createFBO(int width,int height,int type) {
        FBO fbo = null;
        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, maxSize, 0);
        // The comparison is strict: with a maximum of 4096, a width of 4096 is rejected and null
        // is returned. The texture type is checked against the renderbuffer limit as well.
        if(maxSize[0] > width && maxSize[0] > height)
        {
            fbo = new FBO(width,height,type);
            // The status check reads the bound framebuffer, so it must be bound first; unBind then
            // leaves 0 bound, not any earlier binding.
            fbo.bind();
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            fbo.unBind();
            if(GLES20.GL_FRAMEBUFFER_COMPLETE != status)
            {
                // Frees the attachment and framebuffer names that were already generated.
                fbo.delete();
                fbo = null;
            }
        }

        return fbo;
    }

    /**
     * @return mTextureId
     */
    public int getFrameTextureId() {
        // Returns -1 for the render buffer type or after delete.
        return mTextureId;
    }

    /**
     * Active
     */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,mFrameBufferId);
    }

    /**
     * Unactive
     */
    public void unBind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
    }

    /**
     * Delete FBO
     */
    public void delete() {

        // Each name is deleted only once, and repeated delete calls do nothing.
        if(InValidId  !=  mTextureId)
        {
            GLES20.glDeleteTextures(1, new int[]{mTextureId},0);
            mTextureId = InValidId;
        }

        if(InValidId  !=  mRenderBufferId)
        {
            GLES20.glDeleteRenderbuffers(1,new int[]{mRenderBufferId},0);
            mRenderBufferId = InValidId;
        }

        if(InValidId  !=  mFrameBufferId)
        {
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBufferId},0);
            mFrameBufferId = InValidId;
        }
    }

    //创建FrameBuffer
    private void createFrameBuffer(int type) {
        int[] temp = new int[1];

        GLES20.glGenFramebuffers(1, temp, 0);
        mFrameBufferId = temp[0];

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        if (TYPE_TEXTURE == type) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D,mTextureId,0);
        } else if (TYPE_RENDER_BUFFER == type) {
            // The render buffer type attaches only a depth buffer, with no color attachment.
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER,GLES20.GL_DEPTH_ATTACHMENT,GLES20.GL_RENDERBUFFER,mRenderBufferId);
        }

        // Leaves framebuffer 0 bound after setup, whatever was bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    //创建纹理
    private void createFrameTexture(int width, int height) {
        int[] temp = new int[1];

        GLES20.glGenTextures(1,temp,0);
        mTextureId = temp[0];

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,mTextureId);
        // Nearest filtering without mipmaps and clamp-to-edge wrapping let GLES 2.0 use
        // non-power-of-two sizes such as 1280x720.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        // 8-bit RGBA uses 4 bytes per pixel, so 1280x720 takes 3,686,400 bytes. Null data
        // allocates the storage without contents.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,GLES20.GL_RGBA,
                width,height,0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    //创建RenderBuffer
    private void createRenderBuffer(int width, int height) {
        int[] temp = new int[1];

        GLES20.glGenRenderbuffers(1,temp,0);
        mRenderBufferId = temp[0];

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER,mRenderBufferId);
        // A 16-bit depth value takes 2 bytes per pixel, so 1280x720 takes 1,843,200 bytes.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER,GLES20.GL_DEPTH_COMPONENT16,width,height);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER,0);
    }
}
