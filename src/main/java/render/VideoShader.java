/*
 * Draws video frames with OpenGL ES 2.0, taking either a single RGBA texture or YUV planes
 * converted to RGB, with optional Gaussian blur, rectangular mosaics and a split-screen crop. The
 * constructor calls compileShaders, which builds the full fragment shader through buildProgram
 * and, if that leaves a non-positive handle, retries with a reduced shader that has no blur, no
 * priority strategy and one sticker texture. After a successful build, fetchLocations binds the
 * program and caches attribute and uniform locations in the public fields, and callers use those
 * fields to upload values. release deletes the GL objects and resets every handle and location to
 * -1.
 */
package render;

import android.opengl.GLES20;
import app.render7.Logger;
import trace.TraceLog;

public class VideoShader {
    /**
     * Log tag used by compileShaders and buildProgram.
     */
    private static final String TAG = "VideoShader";

    /**
     * Linked program handle: 0 before the first build (Java default), positive after success, -1
     * after a failed build or release.
     */
    public int program;
    /**
     * Attribute location for the vertex position, which the vertex shader multiplies by
     * current_matrix * model_matrix.
     */
    public int positionVertexLoc;
    /**
     * Attribute location for the per-vertex texture coordinate, which is passed through unchanged
     * to the fragment shader as texture_coord.
     */
    public int textureVertexLoc;
    public int currentMatrixLoc;
    public int modelMatrixLoc;
    /**
     * Selects how getColor reads a pixel: 0 or 3 samples tex_y as RGBA, 4 gives opaque black, 1
     * takes V from the alpha of tex_u, and any other value takes V from tex_v.
     */
    public int formatLoc;
    public int texYLoc;
    public int texULoc;
    public int texVLoc;

    /**
     * When the shader reads 1 here, the Gaussian blur path runs and both mosaics and the split
     * crop are skipped for that frame.
     */
    public int blurEnabledLoc;
    /**
     * Radius r of the blur kernel; the shader takes (2r+1)^2 samples, so r = 2 reads 25 weights.
     */
    public int blurRadiusLoc;
    /**
     * Base location of a 441-float array, which is 21 x 21, so the radius can be at most 10.
     * Weights are read row by row with the x offset as the outer loop: for r = 1, index 0 is
     * offset (-1,-1), index 1 is (-1,0) and index 3 is (0,-1).
     */
    public int gaussianWeightsLoc;
    /**
     * Base location of two floats giving the texture-coordinate step per tap in x and y; tap (i,
     * j) samples at texture_coord + offset * (i, j).
     */
    public int blurOffsetLoc;
    /**
     * Upper limit for x in blur taps and in frosted mosaic lookups, which keeps samples from going
     * past this boundary to the right.
     */
    public int boundaryXLoc;

    public int mosaicEnabledLoc;
    /**
     * 0 means every matching mosaic rectangle is applied in array order, so later rectangles
     * overwrite earlier ones. 1 means a later rectangle replaces the current effect only if its
     * type ranks higher in the style priority list.
     */
    public int mosaicWithStrategyLoc;
    /**
     * Number of active mosaic entries; the shader also stops at 32 whatever this holds.
     */
    public int mosaicNumLoc;
    /**
     * Base location of up to 32 vec4 rectangles, with xy the top-left and zw the bottom-right
     * corner. Containment uses strict inequalities, so a pixel lying exactly on an edge is not
     * covered.
     */
    public int mosaicAreaLoc;
    /**
     * Base location of up to 32 RGB colours, used for colour-type entries; the alpha of the
     * underlying frame is kept.
     */
    public int mosaicColorLoc;
    /**
     * Base location of four type codes ordered from highest to lowest priority. In strategy mode,
     * a type that is missing from this list never replaces an effect already chosen.
     */
    public int mosaicStylePriorityLoc;
    /**
     * Base location of up to 32 type codes: 0 colour, 1 image, 2 pixelate, 3 frosted. Any other
     * value is pixelated the same way as 2.
     */
    public int mosaicTypeLoc;
    /**
     * Base location of per-entry sticker indices 0 to 2, choosing mosaicTexture, mosaicTexture1 or
     * mosaicTexture2. These indices are consulted only when the priority strategy is on; otherwise
     * image entries always use mosaicTexture.
     */
    public int mosaicTexIndexLoc;
    public int mosaicTextureLoc;
    public int mosaicTexture1Loc;
    public int mosaicTexture2Loc;
    /**
     * Sampler for a blur image prepared elsewhere; frosted mosaic entries copy from it at the
     * pixel's own, x-clamped coordinate.
     */
    public int blurTextureLoc;
    public int splitEnabledLoc;
    /**
     * Crop rectangle as (x, y, width, height) in texture space. For example, (0.5, 0, 0.5, 1) maps
     * an output x of 0.2 to a source x of 0.6, which shows only the right half of the frame.
     */
    public int splitAreaLoc;
    public int vertexShader;
    public int fragmentShader;

    /**
     * Compiles straight away, so a GL context must be current on the calling thread when the
     * object is created.
     */
    public VideoShader() {
        compileShaders();
    }

    /**
     * Resets every handle and location to -1 so stale values are not mistaken for live ones.
     * Because compileShaders rebuilds whenever a handle is non-positive, calling it after this
     * creates a fresh program.
     */
    public void release() {
        GlHelper.deleteProgram(this.program, this.vertexShader, this.fragmentShader);
        TraceLog.trace("YUV destroy");
        this.program = -1;
        this.vertexShader = -1;
        this.fragmentShader = -1;
        this.positionVertexLoc = -1;
        this.textureVertexLoc = -1;
        this.currentMatrixLoc = -1;
        this.modelMatrixLoc = -1;
        this.formatLoc = -1;
        this.texYLoc = -1;
        this.texULoc = -1;
        this.texVLoc = -1;
        this.blurEnabledLoc = -1;
        this.blurRadiusLoc = -1;
        this.gaussianWeightsLoc = -1;
        this.blurOffsetLoc = -1;
        this.boundaryXLoc = -1;
        this.mosaicEnabledLoc = -1;
        this.mosaicWithStrategyLoc = -1;
        this.mosaicNumLoc = -1;
        this.mosaicAreaLoc = -1;
        this.mosaicColorLoc = -1;
        this.mosaicStylePriorityLoc = -1;
        this.mosaicTypeLoc = -1;
        this.mosaicTexIndexLoc = -1;
        this.mosaicTextureLoc = -1;
        this.mosaicTexture1Loc = -1;
        this.mosaicTexture2Loc = -1;
        this.blurTextureLoc = -1;
        this.splitEnabledLoc = -1;
        this.splitAreaLoc = -1;
    }

    /**
     * Builds the program, preferring the full fragment shader. In both shaders getColor converts
     * video-range YUV: Y is stretched as 1.1643*Y - 0.0728 and chroma is centred by subtracting
     * 0.5. For example, Y = U = V = 0.5 gives a grey of about 0.509 on every channel.
     */
    public final void compileShaders() {
        // Blur is tested first and ignores the split crop. The mosaic paths apply the crop first
        // and then test rectangles in source coordinates. Pixelation snaps to 16-unit cells on a
        // 400 x 400 grid: x = 0.13 gives 52, then floor(52/16)*16 = 48, then 0.12. In strategy
        // mode, the priority list is scanned for whichever of the current and new types appears
        // first. With priorities [3,2,1,0], a colour rectangle followed by a pixelate rectangle
        // switches to pixelate, while the reverse order keeps pixelate. Equal types keep the
        // earlier rectangle.
        String FSH_CODE = "precision highp float;" +
                "varying vec2 texture_coord;" +
                "uniform int format;" +
                "uniform sampler2D tex_y;" +
                "uniform sampler2D tex_u;" +
                "uniform sampler2D tex_v;" +
                "uniform int uBlurEnabled;" +
                "uniform int uBlurRadius;" +
                "uniform float uBoundaryX;" +
                "uniform float uGaussianWeights[441];" +
                "uniform float vBlurOffset[2];" +

                // 马赛克
                "const int maxVecSize=32;" + // 马赛克的最大个数
                "const int MOSAIC_COLOR = 0;" + // 颜色
                "const int MOSAIC_IMAGE = 1;" + // 图片贴纸
                "const int MOSAIC_MOSAIC = 2;" + // 像素
                "const int MOSAIC_BLURRINESS = 3;" + // 毛玻璃
                "const int MOSAIC_PRIORITY_SIZE = 4;" + // 样式优先级个数
                "const int MOSAIC_MAX_TEXTURE_SIZE = 3;" + // 最大支持的贴纸个数
                "uniform int uMosaicEnabled;" + // 是否启用马赛克
                "uniform int uMosaicWithStrategy;" + // 是否使用优先级策略
                "uniform int uMosaicNum;" + // 马赛克的数量
                "uniform int uMosaicType[maxVecSize];" + // 马赛克的类型，0 颜色，1 贴纸 2 像素 3 毛玻璃
                "uniform vec4 vMosaicArea[maxVecSize];" + // 其中xy为左上角，zw为右下角
                "uniform vec3 vMosaicColor[maxVecSize];" + // 颜色
                "uniform int uMosaicStylePriority[4];" + // 样式优先级
                "uniform int uMosaicTexIndex[maxVecSize];" + // 使用的贴纸索引
                "uniform int uEnableSplit;" +
                "uniform vec4 uSplitArea;" +
                // 像素高度.
                "const vec2 TexSize = vec2(400.0, 400.0);" +
                // 马赛克颗粒度
                "const vec2 MosaicSize = vec2(16.0, 16.0);" +
                "uniform sampler2D mosaicTexture;" +
                "uniform sampler2D mosaicTexture1;" +
                "uniform sampler2D mosaicTexture2;" +
                "uniform sampler2D blurTexture;" +

                "vec4 getColor(vec2 coord) {" +
                "    vec4 color = vec4(0.0);" +
                "    if (format == 0 || format == 3) {" +
                "        color = texture2D(tex_y, coord);" +
                "    } else if(format == 4) {" +
                "        color = vec4(0, 0, 0, 1);" +
                "    } else {" +

                // convert yuv to rgb
                "       vec3 yuv;" +
                "       yuv.x = texture2D(tex_y, coord).r;" +
                "       yuv.y = texture2D(tex_u, coord).r - 0.5;" +

                "       if(format == 1) {" +
                "           yuv.z = texture2D(tex_u, coord).a - 0.5;" +
                "       } else {" +
                "           yuv.z = texture2D(tex_v, coord).r - 0.5;" +
                "       }" +

                "       yuv.x = 1.1643 * yuv.x - 0.0728;" +

                "       color = vec4(" +
                "           yuv.x + 1.5958 * yuv.z," +
                "           yuv.x - 0.39173 * yuv.y - 0.8129 * yuv.z," +
                "           yuv.x + 2.017 * yuv.y," +
                "           1.0);" +
                "    }" +

                "    return color;" +
                "}" +

                "vec4 gaussianBlur() {" +
                "    vec4 color = vec4(0.0);" +
                "    int index = 0;" +
                "    for (int i = -uBlurRadius; i <= uBlurRadius; ++i) {" +
                "        for (int j = -uBlurRadius; j <= uBlurRadius; ++j) {" +
                "            float w = uGaussianWeights[index];" +
                // 防止模糊时，越过边界取到非原始像素值
                "            vec2 coord = texture_coord + vec2(vBlurOffset[0], vBlurOffset[1]) * vec2(i, j);" +
                "            coord.x = min(coord.x, uBoundaryX);" +
                "            color += getColor(coord) * w;" +
                "            ++index;" +
                "        }" +
                "    }" +
                "    return color;" +
                "}" +

                "vec2 getScaleCoord(vec2 coord) {" +
                "   if (uEnableSplit == 1) {" +
                "      return vec2(uSplitArea.r + uSplitArea.b * coord.x, uSplitArea.g + uSplitArea.a * coord.y);" +
                "   } else {" +
                "       return coord;" +
                "   }" +
                "}" +

                "void main() {" +
                // 毛玻璃
                "    if (uBlurEnabled == 1) {" +
                "        gl_FragColor = gaussianBlur();" +
                "    } else if (uMosaicEnabled == 0) {" +
                // 分屏
                "        vec2 coord = getScaleCoord(texture_coord);" +
                "        gl_FragColor = getColor(coord);" +
                "    } else {" +
                // 马赛克
                "        vec2 coord = getScaleCoord(texture_coord);" +
                "        gl_FragColor = getColor(coord);" +
                "        if (uMosaicWithStrategy == 0) {" + // 完全由 type 指定
                "            for (int i = 0; i < uMosaicNum && i < maxVecSize; i++)" +
                "            {" +
                "                vec4 mosaicArea = vMosaicArea[i];" +
                "                if (coord.x < mosaicArea.z && coord.x > mosaicArea.x && coord.y < mosaicArea.w && coord.y > mosaicArea.y) \n" +
                "                {" +
                // 颜色
                "                    if (uMosaicType[i] == MOSAIC_COLOR) {" +
                "                        gl_FragColor = vec4(vMosaicColor[i].rgb, gl_FragColor.a);" +
                // 贴纸
                "                    } else if (uMosaicType[i] == MOSAIC_IMAGE) {" +
                "                        vec2 vMosaicCoord = vec2((coord.x - mosaicArea.x) / (mosaicArea.z - mosaicArea.x), (coord.y - mosaicArea.y) / (mosaicArea.w - mosaicArea.y));" +
                "                        vec4 texTop = texture2D(mosaicTexture, vMosaicCoord);" +
                "                        vec4 texBottom = getColor(coord);" +
                "                        gl_FragColor = mix(texBottom, texTop, texTop.a);" +
                // 像素
                "                    } else if (uMosaicType[i] == MOSAIC_MOSAIC) {" +
                "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
                "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
                "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
                "                        gl_FragColor = getColor(UVMosaic);" +
                // 毛玻璃
                "                    } else if (uMosaicType[i] == MOSAIC_BLURRINESS) {" +
                "                        vec2 coord = vec2(min(coord.x, uBoundaryX), coord.y);" +
                "                        gl_FragColor = texture2D(blurTexture, coord);" +
                "                    } else {" +
                "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
                "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
                "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
                "                        gl_FragColor = getColor(UVMosaic);" +
                "                    }" +
                "                }" +
                "             }" +
                "        } else {" + // 效果优先策略
                "             int mosaicType = -1;" +
                // Traverse through the mosaic array.
                "            for (int i = 0; i < uMosaicNum && i < maxVecSize; i++) {" +
                "                vec4 mosaicArea = vMosaicArea[i];" +
                "                if (coord.x < mosaicArea.z && coord.x > mosaicArea.x && coord.y < mosaicArea.w && coord.y > mosaicArea.y) {" +
                // Type selection strategy according to priority.
                "                    if (mosaicType == -1) {" +
                "                        mosaicType = uMosaicType[i];" +
                "                    } else {" +
                "                        int useNewStyleType = 0;" +
                "                        for (int priorityIdx = 0; priorityIdx < 4; ++priorityIdx) {" +
                "                            if (uMosaicStylePriority[priorityIdx] == mosaicType) {" +
                "                                break;" +
                "                            } else if (uMosaicStylePriority[priorityIdx] == uMosaicType[i]) {" +
                "                                mosaicType = uMosaicType[i];" +
                "                                useNewStyleType = 1;" +
                "                                break;" +
                "                            }" +
                "                        }" +
                "                        if (useNewStyleType == 0) {" +
                "                            continue;" +
                "                        }" +
                "                    }" +
                // 颜色
                "                    if (mosaicType == MOSAIC_COLOR) {" +
                "                        gl_FragColor = vec4(vMosaicColor[i].rgb, gl_FragColor.a);" +
                // 贴纸
                "                    } else if (mosaicType == MOSAIC_IMAGE) {" +
                "                        vec2 vMosaicCoord = vec2((coord.x - mosaicArea.x) / (mosaicArea.z - mosaicArea.x), (coord.y - mosaicArea.y) / (mosaicArea.w - mosaicArea.y));" +
                "                        int textureIdx = uMosaicTexIndex[i];" +
                // samplers are picked by branching on the index
                "                        vec4 texTop;" +
                "                        if (textureIdx == 0) {" +
                "                            texTop = texture2D(mosaicTexture, vMosaicCoord);" +
                "                        } else if (textureIdx == 1) {" +
                "                            texTop = texture2D(mosaicTexture1, vMosaicCoord);" +
                "                        } else if (textureIdx == 2) {" +
                "                            texTop = texture2D(mosaicTexture2, vMosaicCoord);" +
                "                        }" +
                "                        vec4 texBottom = getColor(coord);" +
                "                        gl_FragColor = mix(texBottom, texTop, texTop.a);" +
                // 像素
                "                    } else if (mosaicType == MOSAIC_MOSAIC) {" +
                "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
                "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
                "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
                "                        gl_FragColor = getColor(UVMosaic);" +
                // 毛玻璃
                "                    } else if (mosaicType == MOSAIC_BLURRINESS) {" +
                "                        vec2 coord = vec2(min(coord.x, uBoundaryX), coord.y);" +
                "                        gl_FragColor = texture2D(blurTexture, coord);" +
                "                    } else {" +
                "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
                "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
                "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
                "                        gl_FragColor = getColor(UVMosaic);" +
                "                    }" +
                "                }" +
                "            }" +
                "        }" +
                "    }" +
                "}";

        // Reduced shader used as the fallback. It keeps format conversion, the split crop and
        // in-order mosaics of colour, image (mosaicTexture only) and pixelate types, and any other
        // type code pixelates. Blur, frosted, strategy, sticker index and boundary uniforms do not
        // exist here, so their locations come back as -1, which GLES ignores on upload.
        final String FSH_CODE_SIMPLE = "precision highp float;" +
                "varying vec2 texture_coord;" +
                "uniform int format;" +
                "uniform sampler2D tex_y;" +
                "uniform sampler2D tex_u;" +
                "uniform sampler2D tex_v;" +
                // 马赛克
                "const int maxVecSize=32;" + // 马赛克的最大个数
                "const int MOSAIC_COLOR = 0;" + // 颜色
                "const int MOSAIC_IMAGE = 1;" + // 图片贴纸
                "const int MOSAIC_MOSAIC = 2;" + // 像素
                "uniform int uMosaicEnabled;" + // 是否启用马赛克
                "uniform int uMosaicNum;" + // 马赛克的数量
                "uniform int uMosaicType[maxVecSize];" + // 马赛克的类型，0 颜色，1 贴纸 2 像素
                "uniform vec4 vMosaicArea[maxVecSize];" + // 其中xy为左上角，zw为右下角
                "uniform vec3 vMosaicColor[maxVecSize];" + // 颜色
                "uniform int uEnableSplit;" +
                "uniform vec4 uSplitArea;" +
                // 像素高度.
                "const vec2 TexSize = vec2(400.0, 400.0);" +
                // 马赛克颗粒度
                "const vec2 MosaicSize = vec2(16.0, 16.0);" +
                "uniform sampler2D mosaicTexture;" +

                "vec4 getColor(vec2 coord) {" +
                "    vec4 color = vec4(0.0);" +
                "    if (format == 0 || format == 3) {" +
                "        color = texture2D(tex_y, coord);" +
                "    } else if(format == 4) {" +
                "        color = vec4(0, 0, 0, 1);" +
                "    } else {" +

                // convert yuv to rgb
                "       vec3 yuv;" +
                "       yuv.x = texture2D(tex_y, coord).r;" +
                "       yuv.y = texture2D(tex_u, coord).r - 0.5;" +

                "       if(format == 1) {" +
                "           yuv.z = texture2D(tex_u, coord).a - 0.5;" +
                "       } else {" +
                "           yuv.z = texture2D(tex_v, coord).r - 0.5;" +
                "       }" +

                "       yuv.x = 1.1643 * yuv.x - 0.0728;" +

                "       color = vec4(" +
                "           yuv.x + 1.5958 * yuv.z," +
                "           yuv.x - 0.39173 * yuv.y - 0.8129 * yuv.z," +
                "           yuv.x + 2.017 * yuv.y," +
                "           1.0);" +
                "    }" +

                "    return color;" +
                "}" +

                "vec2 getScaleCoord(vec2 coord) {" +
                "   if (uEnableSplit == 1) {" +
                "      return vec2(uSplitArea.r + uSplitArea.b * coord.x, uSplitArea.g + uSplitArea.a * coord.y);" +
                "   } else {" +
                "       return coord;" +
                "   }" +
                "}" +

                "void main() {" +
                "    if (uMosaicEnabled == 0) {" +
                "        vec2 coord = getScaleCoord(texture_coord);" +
                "        gl_FragColor = getColor(coord);" +
                "    } else {" +
                "        vec2 coord = getScaleCoord(texture_coord);" +
                "        gl_FragColor = getColor(coord);" +
                "        for (int i = 0; i < uMosaicNum && i < maxVecSize; i++)" +
                "        {" +
                "            vec4 mosaicArea = vMosaicArea[i];" +
                "            if (coord.x < mosaicArea.z && coord.x > mosaicArea.x && coord.y < mosaicArea.w && coord.y > mosaicArea.y) \n" +
                "            {" +
                // 颜色
                "                if (uMosaicType[i] == MOSAIC_COLOR) {" +
                "                    gl_FragColor = vec4(vMosaicColor[i].rgb, gl_FragColor.a);" +
                // 贴纸
                "                } else if (uMosaicType[i] == MOSAIC_IMAGE) {" +
                "                    vec2 vMosaicCoord = vec2((coord.x - mosaicArea.x) / (mosaicArea.z - mosaicArea.x), (coord.y - mosaicArea.y) / (mosaicArea.w - mosaicArea.y));" +
                "                    vec4 texTop = texture2D(mosaicTexture, vMosaicCoord);" +
                "                    vec4 texBottom = getColor(coord);" +
                "                    gl_FragColor = mix(texBottom, texTop, texTop.a);" +
                // 像素
                "                } else if (uMosaicType[i] == MOSAIC_MOSAIC) {" +
                "                    vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
                "                    vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
                "                    vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
                "                    gl_FragColor = getColor(UVMosaic);" +
                "                } else {" +
                "                    vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
                "                    vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
                "                    vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
                "                    gl_FragColor = getColor(UVMosaic);" +
                "                }" +
                "            }" +
                "        }" +
                "    }" +
                "}";

        // Catches any Throwable, including errors raised while building, logs it and leaves the
        // handle fields as they were when the failure happened.
        try {
            // fall back to the simple shader when the full one fails to build
            if (vertexShader <= 0 || fragmentShader <= 0 || program <= 0) {
                // True on the first call because the fields default to 0, and after release
                // because they are -1; a program that is already built is not rebuilt.
                Logger.info(TAG, "init try FSH_CODE");
                buildProgram(FSH_CODE);
            }
            // Detects the -1 values that buildProgram assigns after a failed build, so the
            // fallback shader is tried only then.
            if (vertexShader <= 0 || fragmentShader <= 0 || program <= 0) {
                Logger.info(TAG, "init try FSH_CODE_SIMPLE");
                buildProgram(FSH_CODE_SIMPLE);
            }
        } catch (Throwable t) {
            // Nothing is rethrown, so callers must check that program is positive to know whether
            // a build succeeded.
            Logger.error(TAG, "init video shader error:" + t);
        }
    }

    /**
     * Compiles the shared vertex shader together with the given fragment source, links them and
     * stores the three handles. Because the position is computed as current_matrix * model_matrix
     * * position, the model matrix is applied first.
     */
    public final void buildProgram(String fsh) {
        final String VSH_CODE = "precision highp float;" +
                "attribute vec4 position_vertex;" +
                "attribute vec2 texture_vertex;" +
                "varying vec2 texture_coord;" +
                "uniform mat4 current_matrix;" +
                "uniform mat4 model_matrix;" +
                "void main() {" +
                "   gl_Position = current_matrix * model_matrix * position_vertex;" +
                "   texture_coord = texture_vertex;" +
                "}";

        // Trace markers around each step show how far initialisation got if it stalls or fails.
        TraceLog.trace("initVideoShaderYUV0");
        this.vertexShader = GlHelper.loadShader(GLES20.GL_VERTEX_SHADER, VSH_CODE);

        TraceLog.trace("initVideoShaderYUV1");
        this.fragmentShader = GlHelper.loadShader(GLES20.GL_FRAGMENT_SHADER, fsh);

        TraceLog.trace("initVideoShaderYUV2");
        this.program = GlHelper.createProgram(this.vertexShader, this.fragmentShader);

        TraceLog.trace("initVideoShaderYUV3");
        // The result of validation is not used here; only zero handles are treated as failure
        // below.
        GlHelper.validateProgram(this.program);

        TraceLog.trace("initVideoShaderYUV4");
        // A zero handle from any step means the build failed. The partial objects are then deleted
        // and all three handles set to -1, which makes the second check in compileShaders try the
        // simple shader.
        if (vertexShader == 0 || fragmentShader == 0 || program == 0) {
            Logger.errorFormat("CatchError", "soft video shader init error vsh %d fsh %d program %d", this.vertexShader, this.fragmentShader, this.program);

            GlHelper.deleteProgram(this.program, this.vertexShader, this.fragmentShader);
            TraceLog.trace("YUV destroy");
            this.program = -1;
            this.fragmentShader = -1;
            this.vertexShader = -1;
        }

        Logger.info(TAG, "VideoShader init vertex:" + this.vertexShader + ", frag:" + this.fragmentShader + ", program:" + this.program);
    }

    /**
     * Call only after a successful build, with the context current. Until this runs, every
     * location field holds 0, which is a valid location, so uploads made earlier would reach the
     * wrong uniform. Uniforms that are absent from the active shader, or that the compiler
     * dropped, return -1.
     */
    public void fetchLocations() {
        // Binding the program first leaves it active for the uniform uploads the caller makes
        // next.
        GLES20.glUseProgram(this.program);
        TraceLog.trace("YUV use");

        // Attribute locations feed glVertexAttribPointer; -1 would mean the attribute is inactive.
        this.positionVertexLoc = GLES20.glGetAttribLocation(this.program, "position_vertex");
        this.textureVertexLoc = GLES20.glGetAttribLocation(this.program, "texture_vertex");
        this.currentMatrixLoc = GLES20.glGetUniformLocation(this.program, "current_matrix");
        this.modelMatrixLoc = GLES20.glGetUniformLocation(this.program, "model_matrix");
        this.formatLoc = GLES20.glGetUniformLocation(this.program, "format");

        this.texYLoc = GLES20.glGetUniformLocation(this.program, "tex_y");
        this.texULoc = GLES20.glGetUniformLocation(this.program, "tex_u");
        this.texVLoc = GLES20.glGetUniformLocation(this.program, "tex_v");

        this.blurEnabledLoc = GLES20.glGetUniformLocation(this.program, "uBlurEnabled");
        this.blurRadiusLoc = GLES20.glGetUniformLocation(this.program, "uBlurRadius");
        // Looking up an array by its base name returns the location of element 0, so whole arrays
        // are uploaded from it with the vector forms of glUniform.
        this.gaussianWeightsLoc = GLES20.glGetUniformLocation(this.program, "uGaussianWeights");
        this.blurOffsetLoc = GLES20.glGetUniformLocation(this.program, "vBlurOffset");

        this.boundaryXLoc = GLES20.glGetUniformLocation(this.program, "uBoundaryX");

        this.mosaicEnabledLoc = GLES20.glGetUniformLocation(this.program, "uMosaicEnabled");
        this.mosaicWithStrategyLoc = GLES20.glGetUniformLocation(this.program, "uMosaicWithStrategy");
        this.mosaicAreaLoc = GLES20.glGetUniformLocation(this.program, "vMosaicArea");
        this.mosaicTypeLoc = GLES20.glGetUniformLocation(this.program, "uMosaicType");
        this.mosaicStylePriorityLoc = GLES20.glGetUniformLocation(this.program, "uMosaicStylePriority");
        this.mosaicColorLoc = GLES20.glGetUniformLocation(this.program, "vMosaicColor");
        this.mosaicTexIndexLoc = GLES20.glGetUniformLocation(this.program, "uMosaicTexIndex");
        this.mosaicNumLoc = GLES20.glGetUniformLocation(this.program, "uMosaicNum");
        // Sampler uniforms receive texture unit numbers rather than texture handles.
        this.mosaicTextureLoc = GLES20.glGetUniformLocation(this.program, "mosaicTexture");
        this.mosaicTexture1Loc = GLES20.glGetUniformLocation(this.program, "mosaicTexture1");
        this.mosaicTexture2Loc = GLES20.glGetUniformLocation(this.program, "mosaicTexture2");
        this.blurTextureLoc = GLES20.glGetUniformLocation(this.program, "blurTexture");
        this.splitEnabledLoc = GLES20.glGetUniformLocation(this.program, "uEnableSplit");
        this.splitAreaLoc = GLES20.glGetUniformLocation(this.program, "uSplitArea");

        TraceLog.trace("YUV use2");

        // Logs the mosaic locations; in the simple shader the strategy, priority, index and extra
        // sticker entries show -1.
        Logger.info("VideoSahder", "mMosaicEnabledLoc: " + mosaicEnabledLoc +
                ", mMosaicWithStrategyEnabledLoc: " + mosaicWithStrategyLoc +
                ", mMosaicAreaLoc: " + mosaicAreaLoc +
                ", mMosaicTypeLoc: " + mosaicTypeLoc +
                ", mMosaicStylePriorityLoc: " + mosaicStylePriorityLoc +
                ", mMosaicColorLoc: " + mosaicColorLoc +
                ", mMosaicTexIndex: " + mosaicTexIndexLoc +
                ", mMosaicNumLoc: " + mosaicNumLoc +
                ", mMosaicTextureLoc: " + mosaicTextureLoc +
                ", mMosaicTextureLoc1: " + mosaicTexture1Loc +
                ", mMosaicTextureLoc2: " + mosaicTexture2Loc);
    }
}
