/*
 * Turns timed mask shapes into per-frame mosaic draw data. buildMosaic keeps the MaskShapes whose
 * time window covers the frame time and, through addMosaicItems, makes a MosaicItem for each shape
 * that survives the duplicate, style and texture checks, choosing its style and, for style 1, a
 * cached picture to texture it with. syncTextures then releases and allocates MosaicTextures so
 * textureCache matches the picture ids used this frame, and MosaicResult.prepare flattens the
 * items into arrays whose texture indices are positions in textureCache. Pictures must first be
 * stored by addImageCache, and RenderStats gathers counts that are logged in batches.
 */
package render.mosaic;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import app.render7.Logger;
import app.render7.MaskShapes;
import app.render7.MaskShapes.MaskPicture;
import app.render7.MaskShapes.MaskShape;
import render.mosaic.MosaicRenderer.MosaicTexture;

public class MosaicRenderHelper {

    public final String tag = "HYCRenderMosaicHelper";
    /**
     * Caps the stored pictures, the allocated textures and the distinct texture ids used in one
     * frame.
     */
    public final int maxTextures = 3;
    /**
     * Reset by each buildMosaic and set once any item ends up with style 3.
     */
    public boolean mosaicReady = false;
    public final HashMap<Integer, MaskPicture> imageCache = new HashMap<>();
    /**
     * Insertion order gives each texture a stable position; indexOfTexture and getTextureIds walk
     * it in the same order, so an index from one selects the matching entry of the other.
     */
    public final LinkedHashMap<Integer, MosaicTexture> textureCache = new LinkedHashMap<>();
    public RenderStats stats = new RenderStats();
    /**
     * Per-frame counters are summarized into history once at least 1000 time units have passed,
     * and the history is logged and cleared once 20 summaries have built up.
     */
    public static class RenderStats {

        public long lastTime = 0;
        public int frameCount = 0;
        public final List<Integer> signals = new ArrayList<>();
        public final Map<Integer, Integer> styleCounts = new HashMap<>();
        public final List<String> history = new ArrayList<>();

        public RenderStats() {
        }

        public void countFrame() {
            frameCount++;
        }

        public void recordTime(long mosaicTime) {
            // The first call only sets the baseline, so a time of 0 is treated as unset.
            if (lastTime == 0) {
                lastTime = mosaicTime;
                return;
            }

            //每秒记录一次信息
            if (mosaicTime - lastTime >= 1000) {
                lastTime = mosaicTime;
                history.add(summarize());
                //重置
                frameCount = 0;
                // The counters reset after each summary, but style keys are kept at 0 so they
                // still show in later summaries.
                signals.clear();
                for (Map.Entry<Integer, Integer> entry : styleCounts.entrySet()) {
                    entry.setValue(0);
                }
            }

            //打印过去20秒的信息
            if (history.size() >= 20) {
                StringBuilder str = new StringBuilder();
                str.append("render mosaic for the past 20 seconds, each second info [signal num]").append("[draw filed num]").append("[style-num]");
                for (String s : history) {
                    str.append(s).append(", ");
                }
                //清空history
                history.clear();
                Logger.i("HYCRenderMosaicHelper", str.toString());
            }
        }

        public void addSignal(int num) {
            signals.add(num);
        }

        public void countStyle(int style) {
            Integer count = styleCounts.get(style);
            if (count != null) {
                styleCounts.put(style, count + 1);
            } else {
                styleCounts.put(style, 1);
            }
        }

        //总结过去1s的信息
        public final String summarize() {
            // The format is [frames][signal counts][style-count pairs]: 30 frames, signals 2 and
            // 3, and styles 0 and 3 counted 5 and 2 give [30][2,3][0-5,3-2], with pair order
            // following the HashMap.
            StringBuilder str = new StringBuilder();
            str.append("[");
            str.append(frameCount);
            str.append("]");

            str.append("[");
            for (int i = 0; i < signals.size(); i++) {
                str.append(signals.get(i));
                if (i < signals.size() - 1) {
                    str.append(",");
                }
            }
            str.append("]");

            str.append("[");
            for (Map.Entry<Integer, Integer> entry : styleCounts.entrySet()) {
                str.append(entry.getKey()).append("-").append(entry.getValue()).append(",");
            }
            //remove last ","
            if (!styleCounts.isEmpty()) {
                // Drops the comma left after the last pair.
                str.setLength(str.length() - 1);
            }
            str.append("]");
            return str.toString();
        }
    }

    /**
     * Releases every texture before clearing both caches; mosaicReady is left as it is.
     */
    public void release() {
        for (MosaicTexture texture : textureCache.values()) {
            texture.release();
        }
        imageCache.clear();
        textureCache.clear();
    }

    public void addImageCache(Map<Integer, MaskPicture> info) {
        Logger.i(tag, "add image cache size: " + info.size() + ", exist cache size: " + imageCache.size());
        // A full cache rejects the whole batch; otherwise entries are taken one by one until it
        // fills, skipping id 0, invalid pictures and ids already stored.
        if (imageCache.size() >= maxTextures) {
            Logger.e(tag, "add image cache failed, image info: " + info);
            return;
        }

        for (Map.Entry<Integer, MaskPicture> entry : info.entrySet()) {
            int pictureId = entry.getKey();
            if (pictureId == 0) {
                Logger.e(tag, "add image cache failed, invalid picture id, info: " + entry.getValue());
                continue;
            }
            MaskPicture image = entry.getValue();
            //只缓存合法的图片资源
            if (image == null || !image.isValid()) {
                Logger.e(tag, "invalid image, picture id: " + pictureId);
                continue;
            }
            if (imageCache.containsKey(pictureId)) {
                continue;
            }
            if (imageCache.size() >= maxTextures) {
                Logger.e(tag, "image cache size: "  + imageCache.size() + ", exceeding the maximum value: " + maxTextures);
                break;
            }
            // Stores a new MaskPicture built from the same width, height and data rather than the
            // caller's object.
            MaskPicture copy = new MaskPicture(image.width, image.height, image.data);
            imageCache.put(pictureId, copy);
            Logger.i(tag, "add picture cache succ, picture id: " + pictureId + ", image info: " + copy);
        }
    }

    public final boolean hasImage(int pictureId) {
        // Id 0 means no picture and never counts as cached.
        return pictureId != 0 && imageCache.containsKey(pictureId);
    }

    public final void releaseTexture(int pictureId) {
        //释放纹理
        MosaicTexture texture = textureCache.get(pictureId);
        // An id without a texture is ignored, so releasing the same id twice does nothing the
        // second time.
        if (texture != null) {
            Logger.i(tag, "release texture info, picture id: " + pictureId + ", texture id: " + texture.getTextureId() + ", hash: " + texture.hashCode());
            texture.release();
            textureCache.remove(pictureId);
        }
    }

    /**
     * Called from syncTextures with imageCache.get, so a picture id without a stored image reaches
     * the invalid-image branch and gets no texture.
     */
    public final void allocateTexture(int pictureId, MaskPicture image) {
        if (pictureId == 0) {
            Logger.e(tag, "allocate texture failed, invalid picture id. image info: " + image);
            return;
        }
        if (image == null || !image.isValid()) {
            Logger.e(tag, "allocate texture failed, invalid image. picture id: " + pictureId + ", info: " + image);
            return;
        }
        //已经上传的，无需再上传
        if (textureCache.containsKey(pictureId)) {
            Logger.w(tag, "allocate texture failed, it had been allocated. picture id: " + pictureId + ", mosaic texture info size: " + textureCache.size());
            return;
        }
        if (textureCache.size() >= maxTextures) {
            Logger.e(tag, "allocate texture failed, it can't allocate texture to picture id: " + pictureId + ", texture info size: "  + textureCache.size() + ", exceeding the maximum value： " + maxTextures);
            return;
        }
        //上传纹理
        MosaicTexture texture = new MosaicTexture(image.width, image.height, image.data);
        textureCache.put(pictureId, texture);
        Logger.i(tag, "allocate texture info succ, picture id: " + pictureId + ", texture id: " + texture.getTextureId() + ", hash: "+ texture.hashCode());
    }

    /**
     * 2.添加马赛克items，并确定是否使用纹理
     * @param time 全局时间
     * @param result 马赛克映射结果
     * @param keySet 关键词（起始位置、大小、参考尺寸）
     * @param textureIds 构建的纹理id
     * @param shapeInfo mask shape 信息
     */
    public final void addMosaicItems(long time, MosaicResult result, Set<String> keySet, Set<Integer> textureIds, MaskShapes shapeInfo) {
        if (shapeInfo == null) {
            return;
        }

        // Shapes are taken in list order, so when two overlap, the one met first in this frame is
        // drawn.
        for (MaskShape shape : shapeInfo.shapes) {
            //判断关键词是否重叠
            String key = buildKey(shapeInfo.width, shapeInfo.height, shape);
            // An exact key match means the same rectangle on the same base size was already taken
            // this frame.
            if (keySet.contains(key)) {
                continue;
            }

            boolean isReget = false;
            // Any taken key within the 1% tolerance of isSameRegion also suppresses this shape.
            for (String k : keySet) {
                if (isSameRegion(key, k)) {
                    key = k;
                    isReget = true;
                    break;
                }
            }
            if (isReget) {
                //相近区域已存在，不绘制
                continue;
            }

            MosaicItem item = new MosaicItem();
            //2.1 坐标
            item.rect = new float[4];
            // The rect holds left, top, right and bottom as fractions of the base size: left 100
            // and width 200 on a base width of 1000 give 0.1 and 0.3.
            item.rect[0] = (float) (shape.left + 0) / (float) shapeInfo.width;
            item.rect[1] = (float) (shape.top + 0) / (float) shapeInfo.height;
            item.rect[2] = (float) (shape.left + shape.shapeWidth + 0) / (float) shapeInfo.width;
            item.rect[3] = (float) (shape.top + shape.shapeHeight + 0) / (float) shapeInfo.height;

            //2.2 颜色
            item.color = shapeInfo.colorToRgb(shape.color);

            //2.3 选样式
            item.state = chooseStyle(shapeInfo.switchType, shape);
            // itemStyles is a copy of the shape's priority array, so later changes to that array
            // do not alter the item.
            item.itemStyles = Arrays.copyOf(shape.getPriority(), shape.getPriority().length);
            item.textureId = 0;
            // Items skipped from here on never add their key, so a later shape in the same region
            // can still be drawn.
            if (item.state == -1) {
                //样式被禁用，不绘制
                continue;
            }
            //2.4 确定是否使用纹理
            if (item.state == 1) {
                int pictureId = pickTextureId(shape);
                // && binds before ||, so texturing fails when no cached picture is found, or when
                // the picture is new to this frame and maxTextures ids are already taken. The item
                // then falls back to style 0 only if styles 1 and 0 are enabled on the shape and
                // bit 1 of switchType allows style 0.
                if (pictureId == 0 || !textureIds.contains(pictureId) && textureIds.size() >= maxTextures) {
                    //使用纹理，但图片缓存找不到，或无空余纹理位置给此次勾画
                    if (shape.isStyleEnabled(1) && (shapeInfo.switchType & 1) != 0 && shape.isStyleEnabled(0)) {
                        //降级处理
                        item.state = 0;
                    } else {
                        //不绘制
                        continue;
                    }
                } else {
                    //使用纹理
                    textureIds.add(pictureId);
                    item.textureId = pictureId;
                    // Remembered so pickTextureId can reuse this picture later if the shape's own
                    // picture is not cached.
                    shape.lastRenderPictureId = pictureId;
                }
            }

            if (item.state == 3) {
                // maxLevel keeps the largest blurriness among style 3 items.
                mosaicReady = true;
                //标记最大的级别
                result.maxLevel = Math.max(shape.blurriness, result.maxLevel);
            }
            //2.5 构建item
            result.addItem(item);

            //关键字符串加入到关键列表
            keySet.add(key);

            //统计
            stats.countStyle(item.state);
        }
    }


    /**
     * One shape's draw data: rect holds four normalized edges, color three components, state the
     * chosen style, and textureId is 0 when no texture is used.
     */
    public static class MosaicItem {
        public float[] rect;       //坐标
        public float[] color;      //颜色
        public int          state;      //样式
        public int textureId;
        public int[] itemStyles;
    }

    public static class MosaicResult {
        public int maxLevel;
        public float[] rects;
        public float[] colors;
        public int[] states;
        public int[] texIndices; //纹理索引
        public int[] textureIds;
        public int[] styles;
        public final Vector<MosaicItem> items = new Vector<>();
        /**
         * minTime is the beginPts of the first matching shape group, with 0 meaning unset; maxTime
         * is the endPts of the last one.
         */
        public long minTime = 0;
        public long maxTime = 0;
        /**
         * Held weakly so a result does not keep its helper alive; once the helper is gone, prepare
         * leaves texIndices at 0 and textureIds unset.
         */
        public final WeakReference<MosaicRenderHelper> owner;

        public MosaicResult(MosaicRenderHelper helper) {
            owner = new WeakReference<>(helper);
        }

        /**
         * 将整理的item转换成数组，用作渲染
         * @return 是否有item
         */
        public boolean prepare() {
            if (items.isEmpty()) {
                return false;
            }
            // Each item takes four floats in rects and three in colors, so two items fill arrays
            // of 8 and 6.
            rects = new float[items.size() * 4];
            colors = new float[items.size() * 3];
            states = new int[items.size()];
            texIndices = new int[items.size()];
            for (int i = 0; i < items.size(); i++) {
                MosaicItem item = items.get(i);
                System.arraycopy(item.rect, 0, rects, 4 * i, 4);
                System.arraycopy(item.color, 0,  colors, 3 * i, 3);
                states[i] = item.state;
                // styles is overwritten for each item and ends as the last item's priority array.
                styles = item.itemStyles;
                if (owner.get() != null) {
                    if (item.state == 1) {
                        // Indices are positions in textureCache at call time, so prepare must run
                        // after buildMosaic has synced the textures; non-textured items get -1.
                        texIndices[i] = owner.get().indexOfTexture(item.textureId);
                    } else {
                        texIndices[i] = -1;
                    }
                    textureIds = MosaicRenderHelper.accessTextureIds(owner.get());
                }
            }
            return true;
        }

        public void addItem(MosaicItem item) {
            items.add(item);
        }
    }

    public static int[] accessTextureIds(MosaicRenderHelper helper) {
        return helper.getTextureIds();
    }

    /**
     * Returns the textures' own ids in textureCache order, matching indexOfTexture, or null when
     * there are none.
     */
    public final int[] getTextureIds() {
        if (textureCache.isEmpty()) {
            return null;
        }

        int[] ids = new int[textureCache.size()];
        int index = 0;
        for (Map.Entry<Integer, MosaicTexture> entry : textureCache.entrySet()) {
            ids[index] = entry.getValue().getTextureId();
            index++;
        }
        return ids;
    }


    public void countFrame() {
        stats.countFrame();
    }

    public boolean isMosaicReady() {
        return mosaicReady;
    }

    public MosaicResult buildMosaic(long time, LinkedList<MaskShapes> maskShapes) {
        //reset
        mosaicReady = false;
        // mosaicReady is cleared before this check, so an empty input also reports not ready.
        if (maskShapes == null || maskShapes.isEmpty()) {
            return null;
        }

        MosaicResult result = new MosaicResult(this);
        //重复不绘制的尺寸
        Set<String> keySet = new HashSet<>();
        // 只在这里控制纹理Id的分配
        Set<Integer> texIds = new HashSet<>();

        //1.筛选
        for (MaskShapes shapeInfo : maskShapes) {
            // Both ends of the time window are inclusive.
            if (time >= shapeInfo.beginPts && time <= shapeInfo.endPts) {
                if (result.minTime == 0) {
                    result.minTime = shapeInfo.beginPts;
                }
                result.maxTime = shapeInfo.endPts;
                //2.构建item
                addMosaicItems(time, result, keySet, texIds, shapeInfo);
                // Counts the frames in which this group was considered.
                shapeInfo.lastRenderTime += 1;
            }
        }

        //3.同步纹理
        syncTextures(texIds);

        //4.统计
        stats.addSignal(keySet.size());
        // The signal count recorded for the frame, added just above, is the number of distinct
        // regions taken, which is keySet's size.
        stats.recordTime(time);
        return result;
    }

    public boolean isSameRegion(String key1, String key2) {
        // Keys have the form left-top-width-height-baseWidth-baseHeight from buildKey; a negative
        // value adds extra dashes, so the part count check fails and the two regions are treated
        // as different.
        String[] params1 = key1.split("-");
        String[] params2 = key2.split("-");

        //若key参数不完整，返回false
        if (params1.length != 6 || params2.length != 6) {
            return false;
        }

        try {
            //取key1的参数
            long x1 = Long.parseLong(params1[0]);
            long y1 = Long.parseLong(params1[1]);
            long w1 = Long.parseLong(params1[2]);
            long h1 = Long.parseLong(params1[3]);
            long baseW1 = Long.parseLong(params1[4]);
            long baseH1 = Long.parseLong(params1[5]);

            //取key2的参数
            long x2 = Long.parseLong(params2[0]);
            long y2 = Long.parseLong(params2[1]);
            long w2 = Long.parseLong(params2[2]);
            long h2 = Long.parseLong(params2[3]);
            long baseW2 = Long.parseLong(params2[4]);
            long baseH2 = Long.parseLong(params2[5]);

            //允许参考尺寸1%的偏移
            float percentLimit = 0.01f;
            // The tolerance is 1% of key1's base size and requires equal bases: on 1920x1080 it is
            // 19.2 and 10.8, so x 100 against 115 matches but width 200 against 221 does not.
            float offsetW = baseW1 * percentLimit;
            float offsetH = baseH1 * percentLimit;

            //相同参考尺寸的偏移量
            if (baseW1 == baseW2 && baseH1 == baseH2 && Math.abs(w1 - w2) <= offsetW
                    && Math.abs(h1 - h2) <= offsetH
                    && Math.abs(x1 - x2) <= offsetW
                    && Math.abs(y1 - y2) <= offsetH ) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }

        return false;
    }

    public final int pickTextureId(MaskShape shape) {
        // Tries the shape's own picture, then the one it was last drawn with, then its fallback; 0
        // means none of them is in imageCache.
        if (shape == null) {
            return 0;
        }
        // 图片缓存
        if (hasImage(shape.pictureId)) {
            return shape.pictureId;
        }
        if (hasImage(shape.lastRenderPictureId)) {
            return shape.lastRenderPictureId;
        }
        if (hasImage(shape.fallbackPictureId)) {
            return shape.fallbackPictureId;
        }
        return 0;
    }

    public int indexOfTexture(int pictureId) {
        if (textureCache.isEmpty()) {
            return -1;
        }

        int index = 0;
        // The position follows insertion order, the same order getTextureIds uses; the result is
        // -1 when the id has no texture.
        for (Integer key: textureCache.keySet()) {
            if (key.equals(pictureId)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * @param shapeInfo 允许的样式位
     * @param shape 每一个提取出来的关键层
     * @return 实际使用的样式，-1 表示不绘制
     */
    public final int chooseStyle(int shapeInfo, MaskShape shape) {
        int style  = shape.style;  //期望的样式

        //降级处理
        int state; //实际的样式
        boolean checkConfig = false;
        // switchType bits allow styles: 8 for style 3, 2 for style 1, 4 for style 2 and 1 for
        // style 0; a requested style whose bit is clear drops to 0.
        if (style == 3 && (shapeInfo & 8) != 0) {
            state = 3;
        } else if (style == 1 && (shapeInfo & 2) != 0) {
            state = 1;
        } else if (style == 2 && (shapeInfo & 4) != 0) {
            state = 2;
        } else {
            //其余情况降级为0，样式0被允许时不检查配置
            checkConfig = !(style >= 0 && (shapeInfo & 1) != 0 && style == 0);
            state = 0;
        }

        //配置的style位
        if (checkConfig) {
            // This check runs for every request that dropped to 0 except a style 0 request with
            // bit 1 set, and it reads the map with the requested style: style 2 with switchType 1
            // falls to 0, and a map entry of 2 to false then turns it into -1.
            if (shape.getStyleEnabledMap() != null
                    && shape.getStyleEnabledMap().get(style) != null
                    && Objects.equals(shape.getStyleEnabledMap().get(style) , false)) {
                //配置禁用样式，不绘制
                state = -1;
            }
        }

        return state;
    }


    /**
     * 3.同步纹理
     * @param texIds 本次使用的纹理id
     */
    public final void syncTextures(Set<Integer>texIds ) {
        // currentIds is a live view of textureCache's keys, so both sets are copied before
        // textureCache changes.
        Set<Integer> currentIds = textureCache.keySet();

        // intersection ends up holding textured ids this frame no longer uses, and newIds ends up
        // holding used ids that still lack a texture.
        Set<Integer> intersection = new HashSet<>(currentIds);
        Set<Integer> newIds = new HashSet<>(texIds);
        // 删除：在现有的中，但未复用的
        // 新增：在新纹理组中，但不在现有的中

        // 需要被删除的纹理id
        intersection.removeAll(texIds);

        // 需要被加入的纹理id
        newIds.removeAll(currentIds);

        //1.删除本地多余的纹理
        for (Integer pictureId: intersection) {
            // Releasing first frees slots, so the allocations below stay under maxTextures.
            releaseTexture(pictureId);
        }

        //2.补充不存在的纹理
        for (Integer pictureId: newIds) {
            // New textures are appended, so kept textures shift to lower positions only when
            // earlier ones were released.
            allocateTexture(pictureId, imageCache.get(pictureId));
        }
    }


    public String buildKey(long baseWidth, long baseHeight, MaskShape maskShape) {
        // Builds the region key that isSameRegion splits on dashes.
        return maskShape.left + "-" + maskShape.top + "-" + maskShape.shapeWidth + "-" + maskShape.shapeHeight + "-" + baseWidth + "-" + baseHeight;
    }
}
