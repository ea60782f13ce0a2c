/*
 * Wraps an OpenGL ES 2.0 framebuffer object whose attachments are chosen by bit flags: a color
 * texture, a color renderbuffer and a depth renderbuffer. The constructor first creates each
 * selected attachment, then attachBuffers generates the framebuffer, attaches every ID that is not
 * -1, and leaves framebuffer 0 bound. create adds two checks, the renderbuffer size limit and
 * framebuffer completeness, and returns null if either fails. release deletes every object that
 * exists and sets its ID back to -1. All methods issue GL calls, so they need a current GL context
 * on the calling thread.
 */
package render;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;

public class FrameBuffer {
    /**
     * Each ID field uses -1 to mean "not created"; attachBuffers and release test against it.
     */
    public int framebufferId = -1;
    public int textureId = -1;
    public int colorRenderbuffer = -1;
    public int depthRenderbuffer = -1;

    public FrameBuffer(int width, int height, int formats) {
        // formats is a bitmask of the constants at the bottom of the class; for example Texture |
        // Depth = 3 creates a texture and a depth renderbuffer but no color renderbuffer.
        if (Texture == (formats & Texture)) {
            createTexture(width, height);
        }
        if (Color == (formats & Color)) {
            createRenderbuffer(width, height, Color);
        }
        if (Depth == (formats & Depth)) {
            createRenderbuffer(width, height, Depth);
        }
        // Must run after the create calls above, because it attaches only the IDs they have
        // already stored.
        attachBuffers();
    }
    public static FrameBuffer create(int width, int height, int formats) {
        FrameBuffer result = null;
        int[] renderSize = new int[1];
        GLES20.glGetIntegerv(GL_MAX_RENDERBUFFER_SIZE, renderSize, 0);
        // Both sizes must be strictly below the limit: with a limit of 4096, a width of exactly
        // 4096 skips construction and returns null.
        if (renderSize[0] > width && renderSize[0] > height) {
            FrameBuffer buf = new FrameBuffer(width, height, formats);
            buf.bind();
            // The status is only meaningful while this framebuffer is bound, so it is bound for
            // the check and unbound right after.
            int status = GLES20.glCheckFramebufferStatus(GL_FRAMEBUFFER);
            buf.unbind();
            // An incomplete framebuffer has all its GL objects deleted before null is returned, so
            // callers get either a complete buffer or nothing.
            if (GL_FRAMEBUFFER_COMPLETE != status) {
                buf.release();
                buf = null;
            }
            result = buf;
        }
        return result;
    }
    public void bind() {
        GLES20.glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);
    }
    public void unbind() {
        GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }
    public final void attachBuffers() {
        int[] idBuffer = new int[1];
        GLES20.glGenFramebuffers(1, idBuffer, 0);
        framebufferId = idBuffer[0];
        GLES20.glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);
        if (-1 != textureId) {
            // If both the Texture and Color flags are set, the renderbuffer attached next takes
            // this same GL_COLOR_ATTACHMENT0 point.
            GLES20.glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureId, 0);
        }
        if (-1 != colorRenderbuffer) {
            GLES20.glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_RENDERBUFFER, colorRenderbuffer);
        }
        if (-1 != depthRenderbuffer) {
            GLES20.glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT, GL_RENDERBUFFER, depthRenderbuffer);
        }
        GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }
    public int getTextureId() {
        return textureId;
    }
    /**
     * Allocates RGBA8 storage with null data, so the contents are undefined until rendered into;
     * it leaves texture unit 0 active and no texture bound.
     */
    public final void createTexture(int width, int height) {
        int[] idBuffer = new int[1];
        GLES20.glGenTextures(1, idBuffer, 0);
        textureId = idBuffer[0];
        int textureMode = GL_TEXTURE0;
        GLES20.glActiveTexture(textureMode);
        GLES20.glBindTexture(GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GL_TEXTURE_2D, 0);
    }
    /**
     * A Color request stores RGBA4 and sets colorRenderbuffer; a Depth request stores 16-bit depth
     * and sets depthRenderbuffer.
     */
    public final void createRenderbuffer(int width, int height, int formats) {
        int[] idBuffer = new int[1];
        GLES20.glGenRenderbuffers(1, idBuffer, 0);
        GLES20.glBindRenderbuffer(GL_RENDERBUFFER, idBuffer[0]);
        if (Color == formats) {
            colorRenderbuffer = idBuffer[0];
            GLES20.glRenderbufferStorage(GL_RENDERBUFFER, GLES20.GL_RGBA4, width, height);
        } else if (Depth == formats) {
            depthRenderbuffer = idBuffer[0];
            GLES20.glRenderbufferStorage(GL_RENDERBUFFER, GL_DEPTH_COMPONENT16, width, height);
        }
        GLES20.glBindRenderbuffer(GL_RENDERBUFFER, 0);
    }
    /**
     * Attachments are deleted before the framebuffer; because each ID is reset to -1, a second
     * call deletes nothing.
     */
    public void release() {
        if (-1 != textureId) {
            int[] idBuffer = new int[1];
            idBuffer[0] = textureId;
            GLES20.glDeleteTextures(1, idBuffer, 0);
            textureId = -1;
        }
        if (-1 != colorRenderbuffer) {
            int[] idBuffer = new int[1];
            idBuffer[0] = colorRenderbuffer;
            GLES20.glDeleteRenderbuffers(1, idBuffer, 0);
            colorRenderbuffer = -1;
        }
        if (-1 != depthRenderbuffer) {
            int[] idBuffer = new int[1];
            idBuffer[0] = depthRenderbuffer;
            GLES20.glDeleteRenderbuffers(1, idBuffer, 0);
            depthRenderbuffer = -1;
        }
        if (-1 != framebufferId) {
            int[] idBuffer = new int[1];
            idBuffer[0] = framebufferId;
            GLES20.glDeleteFramebuffers(1, idBuffer, 0);
            framebufferId = -1;
        }
    }
    /**
     * Bit values 1, 2 and 4, so they can be OR-ed together in the formats argument.
     */
    public static final int Texture = 1;
    public static final int Depth = 1 << 1;
    private static final int Color = 1 << 2;
}
