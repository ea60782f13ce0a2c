/*
 * Applies makeup to a camera frame on the GPU with OpenGL ES 2.0: lip color, eye shadow, blush and
 * an optional eye-enlarging warp, each limited to triangles built from face landmark points.
 * setFaceKeyPoints turns landmark pixel positions into normalized-device vertices and matching
 * source UVs on the GL thread. onDraw then copies the input texture into a work texture and runs
 * the region passes over it. Each region pass first copies its own area from the work texture into
 * a backup texture, then draws a shader that samples the backup and writes back into the work
 * texture, because a texture can't be sampled while it is being rendered to. setPreviewSize has to
 * come before onInit, which sizes both work textures from it, and onDraw returns the work texture
 * id, or -1 while mIsInitialized is false.
 */
package com.yy.hymedia.makeup;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import com.yy.hymedia.gles.Drawable2d;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.gpuimage.OpenGlUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GPUImageMakeupFilter extends GPUImageFilter {
    private final static String TAG = "[HV]" + "MakeupFilter";

    /**
     * Shader programs loaded in onInit and deleted in onDestroy; each one is compiled from the
     * asset folder whose name matches the field (copy, pupil, big_eye, debug, mix, lips1234).
     */
    private int mProgramCopy;
    private int mProgramPupil;
    private int mProgramBigEye;
    private int mProgramDebug;
    private int mProgramMix;
    private int mProgramLips1234;

    /**
     * Material, LUT, mask and blush images are loaded once from makeup/textures in onInit and
     * released together with the work textures in onDestroy.
     */
    private int mTexMaterialLipsAlpha;
    private int mTexMaterialLipsShadow;
    private int mTexMaterialLipsTexture;
    private int mTexEyeShadow;
    private int mTexMaterialPupil;
    private int mTexLutBright;
    private int mTexLutDark;
    private int mTexEyeMaskLeft;
    private int mTexEyeMaskRight;
    private int mTexBlusher;

    /**
     * One framebuffer object is shared by every offscreen pass; each pass attaches its own target
     * texture to it before drawing and binds framebuffer 0 again afterwards.
     */
    private int mGLFbo;

    /**
     * Written only by the synchronized setters; onDraw skips every makeup pass while this is
     * false.
     */
    private boolean mHasKeyPoints = false;

    /**
     * Lip index and material UV buffers are fixed in onInit; the vertex and source UV buffers are
     * rebuilt on each landmark update.
     */
    private ShortBuffer mLipsIndexBuffer;
    private FloatBuffer mLipsTextureBuffer;
    private FloatBuffer mLipsVertexBuffer;
    private FloatBuffer mLipsSrcUVBuffer;
    /**
     * Refilled from landmarks 84 to 103 on each update; x and y are in normalized device
     * coordinates (-1..1) and z is fixed at 0.5.
     */
    float[] mLipsVertices = new float[60]; // 20 points // 20 * 3
    float[] mLipsSrcUV = new float[40]; // 20 points // 20 * 2

    /**
     * Fixed UVs into the left and right eye mask images, set once in onInit.
     */
    private FloatBuffer mLeftEyeMaskTextureBuffer;
    private FloatBuffer mRightEyeMaskTextureBuffer;
    /**
     * Six points per eye (xyz each), taken from landmarks 52 to 57 and 58 to 63 and then pushed
     * outward by enlargeEyeVertices, so the area drawn by drawEyeShadow reaches past the landmark
     * outline.
     */
    float[] mLeftEyeVertices = new float[18];
    float[] mRightEyeVertices = new float[18];

    /**
     * Replaced by new arrays from getUVFromVertices after the enlargement, so these UVs follow the
     * enlarged shape rather than the raw landmarks.
     */
    float[] mLeftEyeSrcUV = new float[12];
    float[] mRightEyeSrcUV = new float[12];

    /**
     * Left and right eye data are concatenated into one buffer each, so both eyes are drawn by a
     * single draw call.
     */
    private FloatBuffer mEyeVertexBuffer;
    private FloatBuffer mEyeSrcUVBuffer;

    /**
     * Landmarks 72 to 74 fill the left pupil and 75 to 77 the right; getPupilVertices reads only
     * the first and third point of each.
     */
    float[] mLeftPupilVertices = new float[9]; //left pupil, original, 3 points
    float[] mRightPupilVertices = new float[9];

    /**
     * Blush material UVs and indices are fixed in onInit; the vertex and source UV buffers are
     * rebuilt from landmarks on each update.
     */
    private FloatBuffer mBlusherTextureBuffer;
    private ShortBuffer mBlusherIndexBuffer;
    private FloatBuffer mBlusherVertexBuffer;
    private FloatBuffer mBlushSrcUVBuffer;
    /**
     * Filled from nine single landmarks, 1, 6, 11, 16, 21, 26, 31, 44 and 46, in that slot order.
     */
    float[] mBlusherVertices = new float[27]; // 9 points // 9 * 3
    float[] mBlusherSrcUV = new float[18]; //9 points // 9 * 2

    float[] mLeftPupilSrcUV = new float[6];
    float[] mRightPupilSrcUV = new float[6];

    /**
     * Frame size in pixels: it sizes the two work textures at onInit, sets the viewport of most
     * passes, and supplies the aspect ratios used by the pupil quad and the big-eye warp.
     */
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;

    /**
     * Orientation code from the last landmark update; getPupilVertices checks only whether it is
     * odd or even.
     */
    private int mDir = 0;

    /**
     * Makeup is on by default, while the big-eye warp stays off until setDisableBigEye(false) is
     * called.
     */
    private boolean mDisableMakeup = false;
    private boolean mDisableBigEye = true;

    /**
     * Full-screen quad whose vertex and texture-coordinate arrays feed the final base-class draw
     * of the finished frame.
     */
    private final Drawable2d mRectDrawable =
            new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);

    /**
     * Its checkSameThread result decides in setFaceKeyPoints whether an update runs at once or is
     * posted as a Runnable.
     */
    private GlManager mGlManager = null;

    private Context mContext;
    private FpsCalc mFpsCalc;

    /**
     * Two frame-sized RGBA textures: mTexDst holds the frame being built and is what onDraw
     * returns, and mTexBackup holds the copy that the current pass samples from.
     */
    private int mTexBackup;
    private int mTexDst;

    /**
     * The base filter gets a pass-through shader pair that only samples inputImageTexture at the
     * interpolated coordinate; that pair draws the finished frame, while the makeup shaders are
     * loaded later in onInit, once a GL context is current.
     */
    public GPUImageMakeupFilter(Context context, GlManager glManager) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        mContext = context;
        mGlManager = glManager;
        mFpsCalc = new FpsCalc();
    }

    /**
     * Must be called before onInit for the work textures to get this size; a later call changes
     * the viewport and aspect ratios but leaves the textures at the size they were created with.
     */
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    /**
     * Builds the makeup/shaders/<name>/Vertex.glsl and Fragment.glsl asset paths, reads both as
     * strings, and returns the linked program handle from OpenGlUtils.
     */
    private int loadProgram(String programName) {
        String vertexShaderSourceFile = "makeup/shaders/" + programName + "/Vertex.glsl";
        String fragShaderSourceFile = "makeup/shaders/" + programName + "/Fragment.glsl";
        return OpenGlUtils.loadProgram(
                OpenGlUtils.loadStringFromAsset(mContext, vertexShaderSourceFile),
                OpenGlUtils.loadStringFromAsset(mContext, fragShaderSourceFile));
    }

    /**
     * Reads an image from makeup/textures in the app assets into a new GL texture and returns its
     * id.
     */
    private int loadTexture(String textureFile) {
        String textureSourceFile = "makeup/textures/" + textureFile;
        return OpenGlUtils.loadTextureFromAsset(mContext, textureSourceFile);
    }

    @Override
    public void onInit() {
        // Base setup comes first because it builds the pass-through program that onDraw uses for
        // the final output.
        super.onInit();
        GlUtil.checkGlError("super.init");

        mProgramCopy = loadProgram("copy");
        mProgramPupil = loadProgram("pupil");
        mProgramBigEye = loadProgram("big_eye");

        mProgramDebug = loadProgram("debug");
        mProgramMix = loadProgram("mix");

        mProgramLips1234 = loadProgram("lips1234");

        GlUtil.checkGlError("load program");

        // Only the framebuffer name is generated here; its color attachment is set separately by
        // each pass.
        int[] temp = new int[1];
        GLES20.glGenFramebuffers(1, temp, 0);
        mGLFbo = temp[0];

        GlUtil.checkGlError("init fbo");

        mTexMaterialLipsAlpha = loadTexture("material_lips_alpha.png");
        mTexMaterialLipsShadow = loadTexture("material_lips_shadow.png");
        mTexMaterialLipsTexture = loadTexture("material_lips_texture.png");
        mTexEyeShadow = loadTexture("eye_shadow.png");
        mTexMaterialPupil = loadTexture("material_pupil.png");
        mTexLutBright = loadTexture("lut_bright.png");
        mTexLutDark = loadTexture("lut_dark.png");

        mTexEyeMaskLeft = loadTexture("eye_mask_left.png");
        mTexEyeMaskRight = loadTexture("eye_mask_right.png");

        mTexBlusher = loadTexture("blusher.png");

        // Created with null pixel data at the preview size current at this moment, so the sizes
        // come from setPreviewSize, and a 0 by 0 size gives textures with no pixels.
        mTexBackup = GlUtil.createImageTexture(null, mPreviewWidth, mPreviewHeight,
                GLES20.GL_RGBA);
        mTexDst = GlUtil.createImageTexture(null, mPreviewWidth, mPreviewHeight,
                GLES20.GL_RGBA);

        GlUtil.checkGlError("init texture");

        // Fixed geometry from MakeupConstant: triangle indices and material UVs that stay the same
        // between frames, unlike the vertex buffers built in doSetFaceKeyPoints.
        mLipsIndexBuffer = ShortBuffer.wrap(MakeupConstant.LIPS_INDEX);
        mLipsTextureBuffer = GlUtil.createFloatBuffer(MakeupConstant.LIPS_COORDINATE);
        mLeftEyeMaskTextureBuffer = GlUtil.createFloatBuffer(MakeupConstant.LEFT_EYE_MASK_COORDINATE);
        mRightEyeMaskTextureBuffer = GlUtil.createFloatBuffer(MakeupConstant.RIGHT_EYE_MASK_COORDINATE);

        mEyeIndexBuffer = ShortBuffer.wrap(MakeupConstant.EYE_INDEX);
        mEyeShadowTextureBuffer = GlUtil.createFloatBuffer(MakeupConstant.EYE_SHADOW_COORDINATE);

        mBlusherTextureBuffer = GlUtil.createFloatBuffer(MakeupConstant.BLUSHER_COORDINATE);
        mBlusherIndexBuffer = ShortBuffer.wrap(MakeupConstant.BLUSHER_INDEX);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteProgram(mProgramCopy);
        GLES20.glDeleteProgram(mProgramPupil);
        GLES20.glDeleteProgram(mProgramBigEye);

        GLES20.glDeleteProgram(mProgramDebug);
        GLES20.glDeleteProgram(mProgramMix);

        GLES20.glDeleteProgram(mProgramLips1234);

        // The framebuffer handle is zeroed after deletion.
        GLES20.glDeleteFramebuffers(1, new int[]{mGLFbo}, 0);
        mGLFbo = 0;

        // All twelve textures, the two work textures included, are freed with one glDeleteTextures
        // call.
        int[] textures = new int[] {
                mTexBackup,
                mTexDst,
                mTexMaterialLipsAlpha,
                mTexMaterialLipsShadow,
                mTexMaterialLipsTexture,
                mTexEyeShadow,
                mTexEyeMaskLeft,
                mTexEyeMaskRight,
                mTexMaterialPupil,
                mTexLutBright,
                mTexLutDark,
                mTexBlusher,
        };
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }

    /**
     * Synchronized with doSetFaceKeyPoints so that a clear and an update can't interleave; onDraw
     * then skips the makeup passes until points are set again.
     */
    public synchronized void clearFaceKeyPoints() {
        mHasKeyPoints = false;
    }

    /**
     * Reads len consecutive landmarks starting at pt[startIdx] and stores them from slot offsetIdx
     * onward: vertices get (x*2-1, y*2-1, 0.5), where x and y are the point divided by w and h,
     * and srcUV gets the plain 0..1 ratios. For example, the point (360, 640) in a 720x1280 frame
     * gives ratios (0.5, 0.5), vertex (0, 0, 0.5) and UV (0.5, 0.5). The y axis is not flipped. pt
     * must hold at least startIdx+len points, and the arrays need room for offsetIdx+len slots.
     */
    private void extractVerticesAndSrcUV(PointF[] pt, float[] vertices, int offsetIdx, float[] srcUV,
                                         int len, int startIdx, int w, int h) {
        for (int i = 0; i < len; i++) {
            int idx = startIdx + i;
            float x = pt[idx].x / w;
            float y = pt[idx].y / h;

            int j = i + offsetIdx;
            vertices[j * 3] = x * 2 - 1;
            vertices[j * 3 + 1] = y * 2 - 1;
            vertices[j * 3 + 2] = 0.5f;

            srcUV[j * 2] = x;
            srcUV[j * 2 + 1] = y;
        }
    }

    /**
     * Pushes two points apart along the line joining them: half their separation, times (factor -
     * 1), is taken from the first point and added to the second. A factor of 1 leaves a point in
     * place, and a factor below 1 pulls it inward. Example: x going from 0.0 to 0.2 with factors
     * 2.5 and 1.5 gives a half-gap of 0.1, so the first x becomes 0 - 1.5*0.1 = -0.15 and the
     * second 0.2 + 0.5*0.1 = 0.25.
     */
    private void enlargeEyeVerticesInternal(float[] eyeVertices, int idx1, int idx2, float xWidth1, float xWidth2) {
        float ax = eyeVertices[idx1 * 3];
        float ay = eyeVertices[idx1 * 3 + 1];
        float bx = eyeVertices[idx2 * 3];
        float by = eyeVertices[idx2 * 3 + 1];

        //横向扩大
        float xwid1 = (bx - ax) / 2;
        eyeVertices[idx1 * 3] = ax - (xWidth1 - 1) * xwid1;
        eyeVertices[idx2 * 3] = bx + (xWidth2 - 1) * xwid1;

        // The y step uses ay and by as read above, so the x writes before it don't change it; y
        // moves with its own half-gap and the same factors.
        float ywid1 = (by - ay) / 2;
        eyeVertices[idx1 * 3 + 1] = ay - (xWidth1 - 1) * ywid1;
        eyeVertices[idx2 * 3 + 1] = by + (xWidth2 - 1) * ywid1;
    }

    /**
     * Symmetric form that moves both points by the same factor.
     */
    private void enlargeEyeVerticesInternal(float[] eyeVertices, int idx1, int idx2, float xWidth) {
        enlargeEyeVerticesInternal(eyeVertices, idx1, idx2, xWidth, xWidth);
    }

    /**
     * Widens the six eye points pair by pair: (0,3) with uneven factors, then (1,5) and (2,4) with
     * 3.5 and 3.0. The left eye pushes point 0 by 2.5 and point 3 by 1.5, and the right eye swaps
     * these, so the two eyes mirror each other. The three pairs share no point, so the order of
     * the calls doesn't change the result.
     */
    private void enlargeEyeVertices(float[] eyeVertices, boolean left) {
        if (left) {
            enlargeEyeVerticesInternal(eyeVertices, 0, 3, 2.5f, 1.5f);
            enlargeEyeVerticesInternal(eyeVertices, 1, 5, 3.5f, 3.0f);
            enlargeEyeVerticesInternal(eyeVertices, 2, 4, 3.5f, 3.0f);
        } else {
            enlargeEyeVerticesInternal(eyeVertices, 0, 3, 1.5f, 2.5f);
            enlargeEyeVerticesInternal(eyeVertices, 1, 5, 3.5f, 3.0f);
            enlargeEyeVerticesInternal(eyeVertices, 2, 4, 3.5f, 3.0f);
        }
    }

    /**
     * Returns a new array holding a followed by b; neither input is changed.
     */
    private float[] mergeFloatArray(float[] a, float[] b) {
        float[] c = new float[a.length + b.length];

        for (int i = 0; i < a.length; i++) {
            c[i] = a[i];
        }

        for (int i = 0; i < b.length; i++) {
            c[a.length + i] = b[i];
        }

        return c;
    }

    /**
     * Can be called from any thread. On the GL thread the update runs at once; otherwise it is
     * posted to mGlManager and runs when that Runnable executes. The pt array is captured by
     * reference, so its contents are read only at that later time.
     */
    public void setFaceKeyPoints(final int dir, final PointF[] pt, final int w, final int h) {
        if (mGlManager.checkSameThread()) {
            doSetFaceKeyPoints(dir, pt, w, h);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetFaceKeyPoints(dir, pt, w, h);
                }
            });
        }
    }

    /**
     * A null pt means no face: the flag is cleared and the old buffers are kept. Otherwise pt must
     * hold at least 104 points, since the lips read up to index 103, and each per-frame buffer is
     * rebuilt from pixel positions scaled by w and h. dir is stored for getPupilVertices.
     */
    public synchronized void doSetFaceKeyPoints(int dir, PointF[] pt, int w, int h) {
        if (pt == null) {
            mHasKeyPoints = false;
            //no faces found
            return;
        }
        mHasKeyPoints = true;
        mDir = dir;

        //拷贝嘴唇的数据
        extractVerticesAndSrcUV(pt, mLipsVertices, 0, mLipsSrcUV, 20, 84, w, h);
        mLipsVertexBuffer = GlUtil.createFloatBuffer(mLipsVertices);
        mLipsSrcUVBuffer = GlUtil.createFloatBuffer(mLipsSrcUV);

        //拷贝眼睛的数据
        extractVerticesAndSrcUV(pt, mLeftEyeVertices, 0, mLeftEyeSrcUV, 6, 52, w, h);
        enlargeEyeVertices(mLeftEyeVertices, true);
        mLeftEyeSrcUV = getUVFromVertices(mLeftEyeVertices);

        extractVerticesAndSrcUV(pt, mRightEyeVertices, 0, mRightEyeSrcUV, 6, 58, w, h);
        enlargeEyeVertices(mRightEyeVertices, false);
        mRightEyeSrcUV = getUVFromVertices(mRightEyeVertices);

        // The left eye comes first, so slots 0 to 5 of the merged buffers hold the left eye and
        // slots 6 to 11 the right.
        mEyeVertexBuffer = GlUtil.createFloatBuffer(mergeFloatArray(mLeftEyeVertices, mRightEyeVertices));
        mEyeSrcUVBuffer = GlUtil.createFloatBuffer(mergeFloatArray(mLeftEyeSrcUV, mRightEyeSrcUV));

        //左右瞳孔的点
        extractVerticesAndSrcUV(pt, mLeftPupilVertices, 0, mLeftPupilSrcUV, 3, 72, w, h);
        extractVerticesAndSrcUV(pt, mRightPupilVertices, 0, mRightPupilSrcUV, 3, 75, w, h);

        //腮红
        extractVerticesAndSrcUV(pt, mBlusherVertices, 0, mBlusherSrcUV, 1, 1, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 1, mBlusherSrcUV, 1, 6, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 2, mBlusherSrcUV, 1, 11, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 3, mBlusherSrcUV, 1, 16, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 4, mBlusherSrcUV, 1, 21, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 5, mBlusherSrcUV, 1, 26, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 6, mBlusherSrcUV, 1, 31, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 7, mBlusherSrcUV, 1, 44, w, h);
        extractVerticesAndSrcUV(pt, mBlusherVertices, 8, mBlusherSrcUV, 1, 46, w, h);

        mBlusherVertexBuffer = GlUtil.createFloatBuffer(mBlusherVertices);

        // Recomputing from the vertices returns the extracted ratios, because x/2+0.5 undoes
        // x*2-1; for example, ratio 0.3 gives vertex -0.4, which gives back UV 0.3.
        mBlusherSrcUV = getUVFromVertices(mBlusherVertices);
        mBlushSrcUVBuffer = GlUtil.createFloatBuffer(mBlusherSrcUV);
    }

    /**
     * Same as textureCopy, with the target viewport set to the full preview size.
     */
    private void textureCopyNormal(int fbo, int texSrc, int texDst, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, ShortBuffer indexBuffer) {
        textureCopy(fbo, texSrc, texDst, mPreviewWidth, mPreviewHeight, vertexBuffer, textureBuffer, indexBuffer);
    }

    /**
     * Draws the triangles in indexBuffer with the copy program, sampling texSrc at the
     * textureBuffer UVs and writing into texDst through fbo. Only pixels covered by the triangles
     * change, so a region drawn with its own source UVs is copied in place. Positions are 3 floats
     * per point and UVs 2, and the index count is the buffer's capacity, so the whole index buffer
     * is drawn. The pass ends with framebuffer 0 bound rather than the caller's framebuffer;
     * onDraw restores the caller's binding at the end.
     */
    private void textureCopy(int fbo, int texSrc, int texDst, int dstWidth, int dstHeight, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, ShortBuffer indexBuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texDst);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texDst, 0);
        GLES20.glViewport(0, 0, dstWidth, dstHeight);

        GlUtil.checkGlError("bind fbo and texture");

        GLES20.glUseProgram(mProgramCopy);

        int gPositionLoc = GLES20.glGetAttribLocation(mProgramCopy, "position");
        int gCoordinateLoc = GLES20.glGetAttribLocation(mProgramCopy, "texcoord");
        int gTextureLoc = GLES20.glGetUniformLocation(mProgramCopy, "texture");

        GlUtil.checkGlError("get location");

        // Positions are reset to 0 because glVertexAttribPointer reads a client buffer from its
        // current position.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gPositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(gPositionLoc);

        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(gCoordinateLoc, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(gCoordinateLoc);

        GlUtil.checkGlError("update attribute");

        // The source goes on texture unit 0, and the sampler uniform is pointed at that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texSrc);
        GLES20.glUniform1i(gTextureLoc, 0);

        GlUtil.checkGlError("update uniform");

        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GlUtil.checkGlError("draw");

        GLES20.glDisableVertexAttribArray(gPositionLoc);
        GLES20.glDisableVertexAttribArray(gCoordinateLoc);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkGlError("clean up");
    }

    /**
     * Copies all of texSrc into texDst with the fixed full-screen quad, UVs and indices from
     * MakeupConstant; onDraw uses it to fill mTexDst with the input frame.
     */
    private void textureFullCopy(int texSrc, int texDst) {
        FloatBuffer vertexBuffer = MakeupConstant.NORMAL_CUBE_BUFFER;
        FloatBuffer coordinateBuffer = MakeupConstant.NORMAL_COORDINATE_BUFFER;
        ShortBuffer indexBuffer =  MakeupConstant.NORMAL_INDEX_BUFFER;

        textureCopyNormal(mGLFbo, texSrc, texDst, vertexBuffer, coordinateBuffer, indexBuffer);
    }

    /**
     * Eye shadow material UVs and triangle indices, fixed in onInit and used for both eyes in the
     * merged eye buffers.
     */
    private FloatBuffer mEyeShadowTextureBuffer;
    private ShortBuffer mEyeIndexBuffer;

    /**
     * Copies the lip area from mTexDst into mTexBackup, then draws the four-layer shader that
     * reads mTexBackup and writes into mTexDst. Layer 1 uses the lips alpha material with the
     * bright LUT, layers 2 and 3 use the shadow material (layer 3 with the dark LUT), and layer 4
     * uses the texture material. Each RGBA array becomes one vec4 uniform.
     */
    private void drawLips() {
        textureCopyNormal(mGLFbo, mTexDst, mTexBackup, mLipsVertexBuffer, mLipsSrcUVBuffer, mLipsIndexBuffer);
        drawLips1234(mLipsVertexBuffer, mLipsSrcUVBuffer, mLipsTextureBuffer, mLipsIndexBuffer, mTexBackup, mTexDst,
                mTexMaterialLipsAlpha, mTexLutBright, new float[] {0f, 0f, 0f, .6f},
                mTexMaterialLipsShadow, new float[] {0.95f, 0.37f, 0.345f, .3f},
                mTexMaterialLipsShadow, mTexLutDark, new float[] {0.9529412f, 0.372549f, 0.345098f, .35f},
                mTexMaterialLipsTexture, new float[] {0f, 0f, 0f, .2f});
    }

    /**
     * Uses the same copy-then-blend order over both eyes at once, through the two-layer form:
     * layer 1 is the eye shadow material with the dark LUT and rgba, and layer 2 is the same
     * material with the second color. The elapsed time is logged on each call.
     */
    private void drawEyeShadow() {
        long a = System.currentTimeMillis();
        float[] rgba = new float[] {0.890625f, 0.26953125f, 0.2109375f, 0.2f};
        textureCopyNormal(mGLFbo, mTexDst, mTexBackup, mEyeVertexBuffer, mEyeSrcUVBuffer, mEyeIndexBuffer);
        drawLips12(mEyeVertexBuffer, mEyeSrcUVBuffer, mEyeShadowTextureBuffer, mEyeIndexBuffer, mTexBackup, mTexDst,
                mTexEyeShadow, mTexLutDark, rgba,
                mTexEyeShadow, new float[] {0f, 0f, 0f, .3f});
        long b = System.currentTimeMillis();
        Log.d(TAG, String.format("eye shadow cost: %d", b - a));
    }

    /**
     * Returns the axis-aligned bounds of xyz triples, where top holds the smallest y and bottom
     * the largest. The array must hold at least one point, since the first point seeds all four
     * edges.
     */
    private RectF calcRectByVertices(float[] vertices) {
        float left = vertices[0];
        float right = vertices[0];
        float top = vertices[1];
        float bottom = vertices[1];
        for (int i = 0; i < vertices.length / 3; i++) {
            float x = vertices[i * 3];
            float y = vertices[i * 3 + 1];

            if (left > x) left = x;
            if (right < x) right = x;
            if (top > y) top = y;
            if (bottom < y) bottom = y;
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Maps each point into the rect's own normalized device space: left goes to -1 and right to
     * +1, and y is flipped, so bottom goes to -1 and top to +1. Example: with rect left -0.2,
     * right 0.2, top 0.1 and bottom 0.3, the point (0, 0.1) becomes (0, 1). z is set to 0.5, and a
     * rect with zero width or height gives infinite or NaN coordinates.
     */
    private float[] calcVerticesInRect(float[] vertices, RectF rect) {
        float[] newVertices = new float[vertices.length];

        float width = rect.width();
        float height = rect.height();

        float left = rect.left;
        float bottom = rect.bottom;

        for (int i = 0; i < vertices.length / 3; i++) {
            float x = vertices[i * 3];
            float y = vertices[i * 3 + 1];

            newVertices[i * 3] = 2f * (x - left) / width - 1f;
            newVertices[i * 3 + 1] = 2f * (bottom - y) / height - 1f;
            newVertices[i * 3 + 2] = 0.5f;
        }

        return newVertices;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Builds a 4-corner quad centered on the third input point (floats 6 and 7). Its horizontal
     * half-size is the distance from the first to the third point times ratio, and its vertical
     * half-size is that value times wRatio. Example: points (0, 0) and (0.03, 0.04) are 0.05
     * apart, so ratio 3 gives a half-size of 0.15. The input must hold at least 8 floats.
     */
    private float[] getPupilVertices(float[] originalVertices, float ratio) {
        float[] vertices = new float[12];
        float x1 = originalVertices[0];
        float y1 = originalVertices[1];

        float x2 = originalVertices[6];
        float y2 = originalVertices[7];

        float width = distance(x1, y1, x2, y2);
        width *= ratio;

        float wRatio = 1.0f;
        // For an odd mDir, the vertical half size is scaled by width / height. For
        // example, at 1280x720 this factor is about 1.78.
        if (mDir % 2 == 0) { //正常方向
            wRatio = 1.0f;
        } else {
            wRatio = (float)mPreviewWidth / mPreviewHeight;
        }

        // Corner order is (-,-), (+,-), (-,+), (+,+), so uv[0] and uv[2] are the left and right x,
        // and uv[1] and uv[5] the lower and upper y, which drawEyeBigWithVertices relies on.
        for (int i = 0; i < 4; i++) {
            vertices[i * 3] = x2 + ((i % 2 == 0)? -width: width);
            vertices[i * 3 + 1] = y2 + ((i < 2)? -width * wRatio: width * wRatio);
            vertices[i * 3 + 2] = 0.5f;
        }

        return vertices;
    }

    /**
     * Turns xyz vertices into 0..1 UVs with u = x/2 + 0.5, so -1 becomes 0, 0 becomes 0.5 and 0.5
     * becomes 0.75; the result has 2 floats per point, and z is dropped.
     */
    private float[] getUVFromVertices(float[] vertices) {
        float[] uv = new float[vertices.length / 3 * 2];
        for (int i = 0; i < vertices.length / 3; i++) {
            float x = vertices[i * 3];
            float y = vertices[i * 3 + 1];
            uv[i * 2] = x / 2.0f + 0.5f;
            uv[i * 2 + 1] = y / 2.0f + 0.5f;
        }
        return uv;
    }

    /**
     * Draws with the pupil program into texDst: texSrc on unit 0 is sampled at srcUVBuffer, the
     * material on unit 1, and the mask on unit 2 at maskUVBuffer. The material UVs are the fixed
     * full-quad coordinates from MakeupConstant, one per quad corner, so the vertex buffer must
     * hold a 4-corner quad. texSrc and texDst must be different textures.
     */
    private void drawEyePupilWithMask(int texSrc,
                                      int texDst,
                                      FloatBuffer vertexBuffer,
                                      FloatBuffer srcUVBuffer,
                                      FloatBuffer maskUVBuffer,
                                      ShortBuffer indexBuffer,
                                      int texMaterial,
                                      int texMask) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texDst);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texDst, 0);
        GLES20.glViewport(0, 0, mPreviewWidth, mPreviewHeight);

        GlUtil.checkGlError("bind fbo and texture");

        GLES20.glUseProgram(mProgramPupil);

        int gPositionLoc = GLES20.glGetAttribLocation(mProgramPupil, "vPosition");
        int gCoordinateLoc = GLES20.glGetAttribLocation(mProgramPupil, "vUV");
        int gSrcUVLoc = GLES20.glGetAttribLocation(mProgramPupil, "vSrcUV");
        int gMaskUVLoc = GLES20.glGetAttribLocation(mProgramPupil, "vMaskUV");

        int gSrcMapLoc = GLES20.glGetUniformLocation(mProgramPupil, "srcMap");
        int gMaterialMapLoc = GLES20.glGetUniformLocation(mProgramPupil, "materialMap");
        int gMaskMapLoc = GLES20.glGetUniformLocation(mProgramPupil, "maskMap");

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gPositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(gPositionLoc);

        srcUVBuffer.position(0);
        GLES20.glVertexAttribPointer(gSrcUVLoc, 2, GLES20.GL_FLOAT, false, 0, srcUVBuffer);
        GLES20.glEnableVertexAttribArray(gSrcUVLoc);

        maskUVBuffer.position(0);
        GLES20.glVertexAttribPointer(gMaskUVLoc, 2, GLES20.GL_FLOAT, false, 0, maskUVBuffer);
        GLES20.glEnableVertexAttribArray(gMaskUVLoc);

        FloatBuffer textureBuffer = MakeupConstant.NORMAL_COORDINATE_BUFFER;
        GLES20.glVertexAttribPointer(gCoordinateLoc, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(gCoordinateLoc);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texSrc);
        GLES20.glUniform1i(gSrcMapLoc, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texMaterial);
        GLES20.glUniform1i(gMaterialMapLoc, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texMask);
        GLES20.glUniform1i(gMaskMapLoc, 2);

        GlUtil.checkGlError("update value");

        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(gPositionLoc);
        GLES20.glDisableVertexAttribArray(gCoordinateLoc);
        GLES20.glDisableVertexAttribArray(gSrcUVLoc);
        GLES20.glDisableVertexAttribArray(gMaskUVLoc);

        // Unbinds each unit in turn, which leaves unit 2 as the active texture unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkGlError("clean up");
    }

    private void drawEyePupil() {
    }

    /**
     * Debug draw: connects every point in vertexBuffer, in order, as a line strip in texDst with
     * the debug program. The point count is capacity/3, and no textures are sampled.
     */
    private void drawVertexLineStrip(int fbo, int texDst, FloatBuffer vertexBuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texDst);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texDst, 0);
        GLES20.glViewport(0, 0, mPreviewWidth, mPreviewHeight);

        GlUtil.checkGlError("bind fbo and texture");

        GLES20.glUseProgram(mProgramDebug);

        GlUtil.checkGlError("use program");

        int gPositionLoc = GLES20.glGetAttribLocation(mProgramDebug, "position");

        GlUtil.checkGlError("get attribute location");

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gPositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(gPositionLoc);

        GlUtil.checkGlError("set attribute value");

        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, vertexBuffer.capacity() / 3);

        GlUtil.checkGlError("draw");

        GLES20.glDisableVertexAttribArray(gPositionLoc);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkGlError("clean up");
    }

    /**
     * Pupil pass with a mask. It takes the eye's bounding box, creates a temporary texture whose
     * size is the box size times the preview size, and renders the eye mask image into it. It then
     * draws a pupil quad (ratio 1) from mTexDst into mTexBackup, using frame UVs for the source
     * and box-relative UVs for the mask. Finally it copies that quad back into mTexDst. This runs
     * the opposite way to the other passes: the blend reads mTexDst and the copy returns the
     * result. The temporary texture is deleted at the end of each call.
     */
    private void drawEyePupilInternal(float[] eyeVertices, int texEyeMask, FloatBuffer eyeMaskTextureBuffer, ShortBuffer eyeMaskIndexBuffer,
                                      float[] pupilVertices, float[] pupilSrcUV, int texMaterial) {

        RectF rectF = calcRectByVertices(eyeVertices);
        int width = (int)(rectF.width() * mPreviewWidth);
        int height = (int)(rectF.height() * mPreviewHeight);

        Log.d(TAG, String.format("init mask texture(%d, %d)", width, height));
        int texMask = GlUtil.createImageTexture(null, width, height, GLES20.GL_RGBA);

        // Eye points are restated in the box's own normalized device space, so the mask fills the
        // small texture rather than a corner of a frame-sized one.
        float[] newEyeVertices = calcVerticesInRect(eyeVertices, rectF);
        FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(newEyeVertices);
        textureCopy(mGLFbo, texEyeMask, texMask, width, height, vertexBuffer, eyeMaskTextureBuffer, eyeMaskIndexBuffer);

        GlUtil.checkGlError("draw eye mask");

        // The same quad gives two sets of UVs: in frame space they address the camera pixels, and
        // restated in box space (where y is flipped) they address the mask texture.
        float[] newPupilVertices = getPupilVertices(pupilVertices, 1);
        float[] newPupilSrcUV = getUVFromVertices(newPupilVertices);

        float[] newPupilVertices2 = calcVerticesInRect(newPupilVertices, rectF);
        float[] newPupilSrcUV2 = getUVFromVertices(newPupilVertices2);

        //pupil
        vertexBuffer = GlUtil.createFloatBuffer(newPupilVertices);
        FloatBuffer srcUVBuffer = GlUtil.createFloatBuffer(newPupilSrcUV);
        ShortBuffer indexBuffer = MakeupConstant.NORMAL_INDEX_BUFFER;

        drawEyePupilWithMask(mTexDst, mTexBackup, vertexBuffer, srcUVBuffer,
                GlUtil.createFloatBuffer(newPupilSrcUV2), indexBuffer, texMaterial, texMask);

        // Only the quad's area is copied back, so mTexDst changes nowhere outside the pupil.
        textureCopyNormal(mGLFbo, mTexBackup, mTexDst, vertexBuffer, srcUVBuffer, indexBuffer);

        GLES20.glDeleteTextures(1, new int[]{texMask}, 0);
        GlUtil.checkGlError("delete texture");
    }

    /**
     * Warp pass with the big_eye program: it samples texSrc over the given triangles into texDst
     * and passes center, radius, its precomputed inverse, scale and aspectRatio as uniforms.
     * texSrc and texDst must be different textures.
     */
    private void drawEyeBigInternal(int texSrc,
                                    int texDst,
                                    FloatBuffer vertexBuffer,
                                    FloatBuffer srcUVBuffer,
                                    ShortBuffer indexBuffer,
                                    float centerX, float centerY, float radius, float inv_radius, float scale, float aspectRadio) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texDst);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texDst, 0);
        GLES20.glViewport(0, 0, mPreviewWidth, mPreviewHeight);

        GlUtil.checkGlError("bind fbo and texture");

        GLES20.glUseProgram(mProgramBigEye);

        int gPositionLoc = GLES20.glGetAttribLocation(mProgramBigEye, "position");
        int gCoordinateLoc = GLES20.glGetAttribLocation(mProgramBigEye, "texcoord");
        int gTextureLoc = GLES20.glGetUniformLocation(mProgramBigEye, "texture");
        int gCenterLoc = GLES20.glGetUniformLocation(mProgramBigEye, "center");
        int gRadiusLoc = GLES20.glGetUniformLocation(mProgramBigEye, "radius");
        int gInvRadiusLoc = GLES20.glGetUniformLocation(mProgramBigEye, "inv_radius");
        int gScaleLoc = GLES20.glGetUniformLocation(mProgramBigEye, "scale");
        int gAspectRadioLoc = GLES20.glGetUniformLocation(mProgramBigEye, "aspectRatio");

        GlUtil.checkGlError("get location");

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gPositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(gPositionLoc);

        srcUVBuffer.position(0);
        GLES20.glVertexAttribPointer(gCoordinateLoc, 2, GLES20.GL_FLOAT, false, 0, srcUVBuffer);
        GLES20.glEnableVertexAttribArray(gCoordinateLoc);

        GlUtil.checkGlError("update attribute");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texSrc);
        GLES20.glUniform1i(gTextureLoc, 0);

        GLES20.glUniform2f(gCenterLoc, centerX, centerY);
        GLES20.glUniform1f(gRadiusLoc, radius);
        GLES20.glUniform1f(gInvRadiusLoc, inv_radius);
        GLES20.glUniform1f(gScaleLoc, scale);
        GLES20.glUniform1f(gAspectRadioLoc, aspectRadio);

        GlUtil.checkGlError("update uniform");

        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GlUtil.checkGlError("draw");

        GLES20.glDisableVertexAttribArray(gPositionLoc);
        GLES20.glDisableVertexAttribArray(gCoordinateLoc);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkGlError("clean up");
    }

    /**
     * Trace: a pupil quad centered at (0, 0) with half-size 0.15 has corner UVs x 0.425 and 0.575,
     * so centerX is 0.5, radius is 0.075 and inv_radius is about 13.33. centerY averages the lower
     * and upper corner y in the same way. The radius is measured on the x axis only.
     */
    private void drawEyeBigWithVertices(float[] pupilVertices) {
        float[] vertices = getPupilVertices(pupilVertices, 3);
        float[] uv = getUVFromVertices(vertices);

        float centerX = (uv[0] + uv[2]) / 2;
        float centerY = (uv[1] + uv[5]) / 2;
        float radius = (uv[2] - uv[0]) / 2;
        float inv_radius = 1.0f / radius;

        float scale = 0.25f;
        // Height over width, for example 720/1280 = 0.5625, handed to the shader as aspectRatio.
        float aspectRadio = (float)mPreviewHeight / mPreviewWidth;

        FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(vertices);
        FloatBuffer srcUVBuffer = GlUtil.createFloatBuffer(uv);
        ShortBuffer indexBuffer = MakeupConstant.NORMAL_INDEX_BUFFER;

        // Copies the quad into mTexBackup first so the warp can read unchanged pixels while it
        // writes mTexDst.
        textureCopyNormal(mGLFbo, mTexDst, mTexBackup, vertexBuffer, srcUVBuffer, indexBuffer);
        drawEyeBigInternal(mTexBackup, mTexDst, vertexBuffer, srcUVBuffer, indexBuffer, centerX, centerY, radius, inv_radius, scale, aspectRadio);
    }

    /**
     * The left eye is warped first, then the right; each call copies and warps its own quad.
     */
    private void drawEyeBig() {
        drawEyeBigWithVertices(mLeftPupilVertices);
        drawEyeBigWithVertices(mRightPupilVertices);
    }

    /**
     * Eye shadow runs on every call, and the big-eye warp only when it is enabled; the timings of
     * the steps and the total are logged.
     */
    private void drawEye() {
        long a = System.currentTimeMillis();
        drawEyeShadow();
        long b = System.currentTimeMillis();
        long c = System.currentTimeMillis();
        if (!mDisableBigEye) {
            drawEyeBig();
        }
        long d = System.currentTimeMillis();
        Log.d(TAG, String.format("draw eye cost: (shadow, pupil, big) = (%d, %d, %d), total: %d", b - a, c - b, d - c, d - a));
    }

    /**
     * Single-material blend with the mix program: texSrc on unit 0 at srcUVBuffer and the material
     * on unit 1 at textureBuffer, with factor as a float uniform, drawn into texDst over the given
     * triangles.
     */
    private void drawMixWithMaterial(int texSrc,
                                     int texDst,
                                     FloatBuffer vertexBuffer,
                                     FloatBuffer srcUVBuffer,
                                     FloatBuffer textureBuffer,
                                     ShortBuffer indexBuffer,
                                     int texMaterial,
                                     float factor) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texDst);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texDst, 0);
        GLES20.glViewport(0, 0, mPreviewWidth, mPreviewHeight);

        GlUtil.checkGlError("bind fbo and texture");

        GLES20.glUseProgram(mProgramMix);

        int gPositionLoc = GLES20.glGetAttribLocation(mProgramMix, "vPosition");
        int gCoordinateLoc = GLES20.glGetAttribLocation(mProgramMix, "vUV");
        int gSrcUVLoc = GLES20.glGetAttribLocation(mProgramMix, "vSrcUV");

        int gSrcMapLoc = GLES20.glGetUniformLocation(mProgramMix, "srcMap");
        int gMaterialMapLoc = GLES20.glGetUniformLocation(mProgramMix, "materialMap");
        int gFactorLoc = GLES20.glGetUniformLocation(mProgramMix, "factor");

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gPositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(gPositionLoc);

        srcUVBuffer.position(0);
        GLES20.glVertexAttribPointer(gSrcUVLoc, 2, GLES20.GL_FLOAT, false, 0, srcUVBuffer);
        GLES20.glEnableVertexAttribArray(gSrcUVLoc);

        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(gCoordinateLoc, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(gCoordinateLoc);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texSrc);
        GLES20.glUniform1i(gSrcMapLoc, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texMaterial);
        GLES20.glUniform1i(gMaterialMapLoc, 1);

        GLES20.glUniform1f(gFactorLoc, factor);

        GlUtil.checkGlError("update value");

        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(gPositionLoc);
        GLES20.glDisableVertexAttribArray(gCoordinateLoc);
        GLES20.glDisableVertexAttribArray(gSrcUVLoc);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkGlError("clean up");
    }

    /**
     * Two-layer form of drawLips1234: layers 3 and 4 get texture 0, meaning nothing is bound on
     * those units, and a zero vec4 color, and the second LUT is also 0.
     */
    private void drawLips12(FloatBuffer vertexBuffer,
                            FloatBuffer srcUVBuffer,
                            FloatBuffer textureBuffer,
                            ShortBuffer indexBuffer,
                            int texSrc,
                            int texDst,
                            int texMaterial1,
                            int texLut1,
                            float[] mixColor1,
                            int texMaterial2,
                            float[] mixColor2) {
        drawLips123(vertexBuffer, srcUVBuffer, textureBuffer, indexBuffer, texSrc, texDst,
                texMaterial1, texLut1, mixColor1, texMaterial2, mixColor2,
                0, 0, new float[] {0f, 0f, 0f, 0f});
    }

    /**
     * Three-layer form: layer 4 gets texture 0 and a zero vec4 color.
     */
    private void drawLips123(FloatBuffer vertexBuffer,
                             FloatBuffer srcUVBuffer,
                             FloatBuffer textureBuffer,
                             ShortBuffer indexBuffer,
                             int texSrc,
                             int texDst,
                             int texMaterial1,
                             int texLut1,
                             float[] mixColor1,
                             int texMaterial2,
                             float[] mixColor2,
                             int texMaterial3,
                             int texLut2,
                             float[] mixColor3) {
        drawLips1234(vertexBuffer, srcUVBuffer, textureBuffer, indexBuffer, texSrc, texDst,
                texMaterial1, texLut1, mixColor1, texMaterial2, mixColor2,
                texMaterial3, texLut2, mixColor3, 0, new float[] {0f, 0f, 0f, 0f});
    }

    /**
     * Binds seven textures on units 0 to 6 in this order: source, material1, lut1, lut2,
     * material2, material3, material4. It sets four vec4 mix colors and draws the triangles of
     * indexBuffer into texDst. The LUT units are set by position, not by layer number, so changing
     * the order here must match the shader's sampler names. Each color array needs at least 4
     * elements, and texSrc must differ from texDst, which is why callers copy the region into
     * mTexBackup first.
     */
    private void drawLips1234(FloatBuffer vertexBuffer,
                             FloatBuffer srcUVBuffer,
                             FloatBuffer textureBuffer,
                             ShortBuffer indexBuffer,
                             int texSrc,
                             int texDst,
                             int texMaterial1,
                             int texLut1,
                             float[] mixColor1,
                             int texMaterial2,
                             float[] mixColor2,
                             int texMaterial3,
                             int texLut2,
                             float[] mixColor3,
                             int texMaterial4,
                             float[] mixColor4) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texDst);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texDst, 0);
        GLES20.glViewport(0, 0, mPreviewWidth, mPreviewHeight);

        GlUtil.checkGlError("bind fbo and texture");

        GLES20.glUseProgram(mProgramLips1234);

        int gPositionLoc = GLES20.glGetAttribLocation(mProgramLips1234, "vPosition");
        int gCoordinateLoc = GLES20.glGetAttribLocation(mProgramLips1234, "vUV");
        int gSrcUVLoc = GLES20.glGetAttribLocation(mProgramLips1234, "vSrcUV");

        int gSrcMapLoc = GLES20.glGetUniformLocation(mProgramLips1234, "srcMap");
        int gMaterialMapLoc1 = GLES20.glGetUniformLocation(mProgramLips1234, "materialMap1");
        int gMaterialMapLoc2 = GLES20.glGetUniformLocation(mProgramLips1234, "materialMap2");
        int gMaterialMapLoc3 = GLES20.glGetUniformLocation(mProgramLips1234, "materialMap3");
        int gMaterialMapLoc4 = GLES20.glGetUniformLocation(mProgramLips1234, "materialMap4");

        int gLutMapLoc1 = GLES20.glGetUniformLocation(mProgramLips1234, "lutMap1");
        int gLutMapLoc2 = GLES20.glGetUniformLocation(mProgramLips1234, "lutMap2");

        int gMixColor1Loc = GLES20.glGetUniformLocation(mProgramLips1234, "vMixColor1");
        int gMixColor2Loc = GLES20.glGetUniformLocation(mProgramLips1234, "vMixColor2");
        int gMixColor3Loc = GLES20.glGetUniformLocation(mProgramLips1234, "vMixColor3");
        int gMixColor4Loc = GLES20.glGetUniformLocation(mProgramLips1234, "vMixColor4");

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gPositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(gPositionLoc);

        srcUVBuffer.position(0);
        GLES20.glVertexAttribPointer(gSrcUVLoc, 2, GLES20.GL_FLOAT, false, 0, srcUVBuffer);
        GLES20.glEnableVertexAttribArray(gSrcUVLoc);

        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(gCoordinateLoc, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(gCoordinateLoc);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texSrc);
        GLES20.glUniform1i(gSrcMapLoc, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texMaterial1);
        GLES20.glUniform1i(gMaterialMapLoc1, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texLut1);
        GLES20.glUniform1i(gLutMapLoc1, 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texLut2);
        GLES20.glUniform1i(gLutMapLoc2, 3);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texMaterial2);
        GLES20.glUniform1i(gMaterialMapLoc2, 4);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texMaterial3);
        GLES20.glUniform1i(gMaterialMapLoc3, 5);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texMaterial4);
        GLES20.glUniform1i(gMaterialMapLoc4, 6);

        GLES20.glUniform4f(gMixColor1Loc, mixColor1[0], mixColor1[1], mixColor1[2], mixColor1[3]);
        GLES20.glUniform4f(gMixColor2Loc, mixColor2[0], mixColor2[1], mixColor2[2], mixColor2[3]);
        GLES20.glUniform4f(gMixColor3Loc, mixColor3[0], mixColor3[1], mixColor3[2], mixColor3[3]);
        GLES20.glUniform4f(gMixColor4Loc, mixColor4[0], mixColor4[1], mixColor4[2], mixColor4[3]);

        GlUtil.checkGlError("update value");

        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(gPositionLoc);
        GLES20.glDisableVertexAttribArray(gCoordinateLoc);
        GLES20.glDisableVertexAttribArray(gSrcUVLoc);

        // Unbinds all seven units in turn, which leaves unit 6 as the active texture unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkGlError("clean up");
    }
    /**
     * Blush uses the same copy-then-blend order with the three-layer form: the blusher material
     * with the bright LUT, then on its own, then with the dark LUT, each with its own RGBA.
     */
    private void drawBlusher() {
        textureCopyNormal(mGLFbo, mTexDst, mTexBackup, mBlusherVertexBuffer, mBlushSrcUVBuffer, mBlusherIndexBuffer);
        drawLips123(mBlusherVertexBuffer, mBlushSrcUVBuffer, mBlusherTextureBuffer, mBlusherIndexBuffer,
                mTexBackup, mTexDst, mTexBlusher, mTexLutBright, new float[] {0f, 0f, 0f, .6f},
                mTexBlusher, new float[] {0.95f, 0.37f, 0.345f, .36f},
                mTexBlusher, mTexLutDark, new float[] {0.9529412f, 0.372549f, 0.345098f, .35f});
    }

    /**
     * Per-frame entry point. The input is copied into mTexDst, then lips, eyes and blush are
     * applied in that order, each seeing the previous pass's result in mTexDst. The finished
     * texture is drawn with the base program to whatever target the caller had bound, and its id
     * is returned.
     */
    public int onDraw(int textureId) {
        int ret = 0;
        if (!mIsInitialized) {
            ret = -1;
        } else {
            // The caller's viewport and framebuffer are saved, because every pass sets its own
            // viewport and ends with framebuffer 0 bound.
            int[] oldViewPort = new int[4];
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, oldViewPort, 0);
            int[] oldFrameBuffer = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFrameBuffer, 0);

            long a = System.currentTimeMillis();
            textureFullCopy(textureId, mTexDst);
            long b = System.currentTimeMillis();
            long c = b;
            long d = b;
            // With no face or with makeup disabled, mTexDst stays a plain copy of the input.
            if (mHasKeyPoints && !mDisableMakeup) {
                drawLips();
                c = System.currentTimeMillis();
                drawEye();
                d = System.currentTimeMillis();
                drawBlusher();
            }
            long e = System.currentTimeMillis();

            // The caller's framebuffer and viewport are restored before the final draw, so the
            // frame goes to the caller's target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFrameBuffer[0]);
            GLES20.glViewport(oldViewPort[0], oldViewPort[1], oldViewPort[2], oldViewPort[3]);

            onDraw(mTexDst, mRectDrawable.getVertexArray(), mRectDrawable.getTexCoordArray());
            long f = System.currentTimeMillis();
            Log.d(TAG, String.format("makeup cost: (beauty, makeup(a, b, c), draw) = (%d, %d(%d, %d, %d), %d), total: %d", b - a, e - b, c - b, d - c, e - d, f - e, f - a));

            // Counted once for each frame that was drawn.
            mFpsCalc.onDraw();
            ret = mTexDst;
        }
        return ret;
    }

    /**
     * Plain field writes; onDraw reads the flag when it draws the next frame.
     */
    public void setDisableMakeup(boolean disable) {
        mDisableMakeup = disable;
    }

    /**
     * Off by default; passing false turns on the big-eye warp inside drawEye.
     */
    public void setDisableBigEye(boolean disable) {
        mDisableBigEye = disable;
    }
}
