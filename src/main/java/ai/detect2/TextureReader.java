/*
 * Renders a texture into an offscreen framebuffer at a fixed size and copies the result back to
 * CPU memory as RGBA bytes. init creates the target texture, attaches it to a new framebuffer and
 * allocates a direct buffer. drawFrame, which needs init first, draws through the parent
 * transformer with a full-screen quad and the rotated or mirrored coordinates chosen in the
 * constructor, then reads the pixels back. release deletes both GL objects, and every GL call
 * needs a context current on the calling thread.
 */
package ai.detect2;

import android.opengl.GLES20;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import com.yy.hymedia.gles.GlUtil;
import glutil.TextureUtil;
import log.MintLogFacade;
import transformer.FrameTransformer;

public class TextureReader extends FrameTransformer {
    public int fboId = 0;
    public int textureId = 0;
    public int width;
    public int height;
    /**
     * Shared by all instances: the four corners of clip space from -1 to 1, ordered bottom-left,
     * bottom-right, top-left, top-right.
     */
    public static FloatBuffer vertexBuffer = GlUtil.
            createFloatBuffer(new float[]{
                    -1.0f, -1.0f,
                    1.0f, -1.0f,
                    -1.0f, 1.0f,
                    1.0f, 1.0f
            });

    /**
     * Built once from size, rotation and mirror flags, so these cannot change after construction.
     */
    public FloatBuffer textureCoordBuffer;

    public ByteBuffer pixelBuffer = null;
    public ByteBuffer byteBuffer = null;
    /**
     * One array reused for every frame and handed out by getPixelBytes, so each drawFrame
     * overwrites what callers received before.
     */
    public byte[] pixelBytes = null;
    public FileOutputStream dumpStream = null;


    public TextureReader(int width, int height, int rotated, int mirror) {
        this.width = width;
        this.height = height;
        this.textureCoordBuffer = TextureUtil.createRotatedTextureCoords(width, height, rotated, mirror);
    }

    @Override
    public void release() {
        super.release();
        int[] tempTexture = new int[1];
        tempTexture[0] = fboId;
        GLES20.glDeleteFramebuffers(1, tempTexture, 0);
        // Ids are set to -1 after deletion so they no longer name the deleted objects.
        fboId = -1;
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
    }

    @Override
    public void init() {
        super.init();

        //1、创建接收渲染结果的texture
        textureId = TextureUtil.createTexture(GLES20.GL_TEXTURE_2D, width, height);

        //2、创建FBO并把渲染结果的texture绑定到FBO上
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        fboId = fbo[0];
        GlUtil.checkGlError("init fbo");

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // With the texture as colour attachment 0, every draw into this framebuffer lands in
        // textureId; both bindings are then undone so later rendering goes to the default
        // framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkGlError("bind fbo and texture");

        //3、准备byteBuffer，存放渲染结果
        pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
        // Four bytes per pixel for RGBA, so a 640x480 reader holds 1,228,800 bytes; direct memory
        // lets glReadPixels write straight into it.
        pixelBuffer.order(ByteOrder.nativeOrder());
    }

    public void drawFrame(int textureId) {
        // Before initialisation there is no framebuffer or pixel buffer, so the call only logs.
        if (!initialized) {
            MintLogFacade.logError("DataTransformer", "!mIsInitialized");
            return;
        }
        //1、绑定fbo和渲染用的texture，并设置合适的viewport
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glClearColor(0, 0, 1.0f, 0);
        // The viewport matches the texture size so the quad fills the whole output.
        GLES20.glViewport(0, 0, width, height);

        GlUtil.checkGlError("bind fbo and texture");

        //2、交给父类渲染
        GlUtil.checkGlError("createFloatBuffer");
        super.draw(textureId, vertexBuffer, textureCoordBuffer);
        GlUtil.checkGlError("onDraw");

        //3、读取渲染结果到pixelBuffer
        pixelBuffer.clear();
        // The clear above resets the position to 0, which the previous frame's get left at the
        // end, so the read and the copy both start at the beginning of the buffer.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        GlUtil.checkGlError("glReadPixels");

        // Allocated on the first frame at the same size as pixelBuffer.
        if (pixelBytes == null) {
            pixelBytes = new byte[width * height * 4];
        }
        // Copies the whole frame and moves the position to the end, which the next frame's clear
        // undoes.
        pixelBuffer.get(pixelBytes);

        GlUtil.checkGlError("read");

        //4、清理
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("clean up");
    }

    /**
     * Returns the shared array, which stays null until the first drawFrame; copy it to keep a
     * frame.
     */
    public byte[] getPixelBytes() {
        return pixelBytes;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
