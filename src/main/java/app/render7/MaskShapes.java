/*
 * Collects rectangular mask shapes for a frame of width by height pixels over a pts range and
 * flattens them for a renderer. setShapes copies the caller's shapes into the vector.
 * computeRenderInfo then turns each shape into four normalized edges, three colour channels and
 * one style code, gated by switchType bits. mergeShapes appends another instance's shapes and
 * flattened arrays when both share switch type and size. Each MaskShape carries a four-slot style
 * priority built from caller styles with defaultPriority appended, plus a per-style enable map.
 */
package app.render7;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MaskShapes {

    /**
     * Fallback style order; buildPriority appends these after the caller's styles, so a priority
     * list always has four entries.
     */
    public static final int[] defaultPriority = { 1, 3, 2, 0 };

    public static class MaskPicture {

        /**
         * Copies data so later changes to the caller's array don't reach the picture; a
         * non-positive size or null data gives an empty 0x0 picture.
         */
        public MaskPicture(long width, long height, byte[] data) {
            if (width <= 0 || height <= 0 || data == null) {
                this.width = 0;
                this.height = 0;
                this.data = null;
            } else {
                this.width = width;
                this.height = height;
                this.data = new byte[data.length];
                System.arraycopy(data, 0, this.data, 0, data.length);
            }
        }

        /**
         * Requires 4 bytes per pixel, so a 2x3 picture needs 24 bytes; the product is computed as
         * a long.
         */
        public boolean isValid() {
            return this.width > 0 && this.height > 0 && this.data != null &&
                this.width * this.height * 4 == this.data.length;
        }

        @Override
        public String toString() {
            return "w: " + this.width + ", h: " + this.height + ", data len: " + (this.data == null ? "null" : this.data.length) + ", hash: " + this.hashCode();
        }

        public long width;
        public long height;
        public byte[] data;
    }

    public static class MaskShape {

        /**
         * Keeps the picture by reference. priority is copied from defaultPriority because
         * buildPriority writes into it in place, and styles 0 to 3 start enabled.
         */
        public MaskShape(long x, long y, long width, long height, int color, MaskPicture image, int pictureId, int blurriness, int style) {
            this.left = x;
            this.top = y;
            this.shapeWidth = width;
            this.shapeHeight = height;
            this.pictureId = pictureId;
            this.color = color;
            this.image = image;
            this.blurriness = blurriness;
            this.style = style;
            // 初始化优先级
            this.priority = Arrays.copyOf(defaultPriority, defaultPriority.length);

            styleEnabled.put(0, true);
            styleEnabled.put(1, true);
            styleEnabled.put(2, true);
            styleEnabled.put(3, true);

            this.fallbackPictureId = 0;
            this.lastRenderPictureId = 0;
        }

        public boolean isStyleEnabled(int style) {
            // A style missing from the map counts as enabled; only an explicit false disables it.
            if (getStyleEnabledMap() != null && styleEnabled.get(style) != null) {
                return Boolean.TRUE.equals(styleEnabled.get(style));
            }
            return true;
        }

        public Map<Integer, Boolean> getStyleEnabledMap() {
            return styleEnabled;
        }

        public final Map<Integer, Boolean> styleEnabled = new HashMap<>();
        public final int[] priority;

        public int[] getPriority() {
            return priority;
        }

        /**
         * Entries from the given map replace existing entries with the same style key.
         */
        public void addStyles(Map<Integer, Boolean> styleEnabled) {
            if (styleEnabled != null && !styleEnabled.isEmpty()) {
                this.styleEnabled.putAll(styleEnabled);
            }
        }

        /**
         * The LinkedHashSet keeps first-occurrence order and drops repeats, the defaults then fill
         * any gap, and the first four values overwrite priority. Example: styles [2, 2, 5] give
         * the set {2, 5, 1, 3, 0} and priority [2, 5, 1, 3]. Values are not range-checked.
         */
        public void buildPriority(List<Integer> styles) {
            Set<Integer> priorities = new LinkedHashSet<>();
            if (styles != null && !styles.isEmpty()) {
                priorities.addAll(styles);
            }
            // 兜底
            for (int value : defaultPriority) {
                priorities.add(value);
            }

            int offset = 0;
            for (int value : priorities) {
                priority[offset++] = value;
                if (offset >= priority.length) {
                    break;
                }
            }
        }

        /**
         * A null array passes null, which leaves priority at the default order [1, 3, 2, 0].
         */
        public void setPriority(int[] priority) {
            List<Integer> temps = null;
            if (priority != null) {
                temps = new ArrayList<>();
                for (int value : priority) {
                    temps.add(value);
                }
            }
            buildPriority(temps);
        }

        public long left;
        public long top;
        public long shapeWidth;
        public long shapeHeight;
        public int pictureId;
        public int fallbackPictureId; // 兜底图片
        public int lastRenderPictureId; // 最后一次渲染
        public int color;

        public MaskPicture image;

        // 模糊度
        public int blurriness;
        public int style;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<Integer, Boolean> styles : styleEnabled.entrySet()) {
                sb.append("[")
                    .append(styles.getKey())
                    .append("-")
                    .append(styles.getValue())
                    .append("]");
            }
            return "{x: " + left
                + ", y: " + top
                + ", w: " + shapeWidth
                + ", h: " + shapeHeight
                + ", pic id: " + pictureId
                + ", fallback pic id: " + fallbackPictureId
                + ", last render picture id: " + lastRenderPictureId
                + ", image info: " + (image == null ? "null" : image)
                + ", blurriness: " + blurriness
                + ", style: " + style
                + ", priority: " + Arrays.toString(priority)
                + ", fallback style info: " + sb;
        }
    }

    /**
     * Source shapes in render order; clear sets this to null.
     */
    public Vector<MaskShape> shapes = new Vector<>();

    /**
     * Filled by computeRenderInfo or mergeShapes: four edges, three colour channels and one style
     * per shape.
     */
    public float[] areas;
    public float[] colors;
    public int[] styles;

    /** The style priority (up to four styles, first wins) that the render applies to the areas. */
    public int[] shapeIndices;

    public int[] pictureIndex;

    public int[] textureInfo;

    public int[] textureIds;

    public int switchType; // 开关类型，按位控制各样式是否生效

    public long lastRenderTime; // 上次渲染时间

    public long width;
    public long height;

    public long beginPts; // 马赛克区域接口 传入的开始时间 （时间戳）
    public long endPts; // 马赛克区域的 结束时间 （时间戳）

    public MaskShapes(long w, long h) {
        width = w;
        height = h;
        lastRenderTime = 0;
    }

    public void computeRenderInfo(boolean enableImageMaskShape) {
        // Returns without touching earlier arrays when the size is unset or there are no shapes,
        // so previous render data remains.
        if (width <= 0 || height <= 0 || shapes == null || shapes.size() <= 0) {
            return;
        } else {
            // 将shapes信息转化为render所需格式
            areas = new float[shapes.size() * 4];
            colors = new float[shapes.size() * 3];
            styles = new int[shapes.size()];
            // Rebuilt arrays hold one slot group per shape, in vector order. For styles,
            // switchType value 8 enables 3, value 2 enables 1, value 4 enables 2 and value 1
            // enables 0. Style 1 also needs enableImageMaskShape and a valid image, and the last
            // two branches both yield 0.
            for (int k = 0; k < shapes.size(); ++k) {
                MaskShape shape = shapes.get(k);
                // Edges are divided by the frame size: with width 1920, left 480 and shapeWidth
                // 960 give x 0.25 and right 0.75. Shapes reaching outside the frame give values
                // outside [0, 1].
                areas[k * 4] = (shape.left + 0.0f) / width; // x
                areas[k * 4 + 1] = (shape.top + 0.0f) / height; // y
                areas[k * 4 + 2] = (shape.left + shape.shapeWidth + 0.0f) / width; // right
                areas[k * 4 + 3] = (shape.top + shape.shapeHeight + 0.0f) / height; // bottom

                float[] rgb = colorToRgb(shape.color);
                colors[k * 3] = rgb[0];
                colors[k * 3 + 1] = rgb[1];
                colors[k * 3 + 2] = rgb[2];

                // 指定生效情况，通过白名单控制：样式需在 switchType 对应位开启后才生效，否则回落为 0
                if (shape.style == 3 && (switchType & 8) != 0) {
                    styles[k] = 3;
                } else if (shape.style == 1 && (switchType & 2) != 0 && enableImageMaskShape && shape.image != null && shape.image.isValid()) {
                    styles[k] = 1;
                } else if (shape.style == 2 && (switchType & 4) != 0) {
                    styles[k] = 2;
                } else if (shape.style >= 0 && (switchType & 1) != 0) {
                    styles[k] = 0;
                } else {
                    styles[k] = 0;
                }
            }
        }
    }

    public void mergeShapes(MaskShapes other) {
        // Merging requires equal switch type and frame size; otherwise nothing changes.
        if (switchType != other.switchType || width != other.width || height != other.height) {
            return;
        } else {
            if (other.shapes != null && !other.shapes.isEmpty()) {
                if (shapes == null) {
                    shapes = new Vector<>();
                }
                // Shapes are appended by reference, not copied.
                shapes.addAll(other.shapes);
            }
            if (other.areas != null && other.areas.length > 0) {
                if (areas == null) {
                    areas = new float[other.areas.length];
                } else {
                    // Each flat array grows by the other's length and gets the other's values at
                    // the end: areas of length 8 plus 4 become 12, with the copy at offset 8. The
                    // arrays are merged independently of the shapes, so each reflects what that
                    // side last computed.
                    areas = Arrays.copyOf(areas, areas.length + other.areas.length);
                }
                System.arraycopy(other.areas, 0, areas, areas.length - other.areas.length, other.areas.length);
            }
            if (other.colors != null && other.colors.length > 0) {
                if (colors == null) {
                    colors = new float[other.colors.length];
                } else {
                    colors = Arrays.copyOf(colors, colors.length + other.colors.length);
                }
                System.arraycopy(other.colors, 0, colors, colors.length - other.colors.length, other.colors.length);
            }
            if (other.styles != null && other.styles.length > 0) {
                if (styles == null) {
                    styles = new int[other.styles.length];
                } else {
                    styles = Arrays.copyOf(styles, styles.length + other.styles.length);
                }
                System.arraycopy(other.styles, 0, styles, styles.length - other.styles.length, other.styles.length);
            }
        }
    }

    /**
     * Reads bits 16-23, 8-15 and 0-7 and scales each to [0, 1], ignoring the top byte: 0xFF3366CC
     * gives 0.2, 0.4, 0.8.
     */
    public float[] colorToRgb(int color) {
        float[] values = new float[3];
        values[0] = ((color >> 16) & 0xff) / 255.0f;
        values[1] = ((color >> 8) & 0xff) / 255.0f;
        values[2] = ((color) & 0xff) / 255.0f;
        return values;
    }

    public void setShapes(long beginPts, long endPts, Vector<MaskShape> vecShapes) {
        this.beginPts = beginPts;
        this.endPts = endPts;
        // After clear has set shapes to null, only the pts range is stored and the given shapes
        // are dropped.
        if(this.shapes == null) {
            return;
        }
        this.shapes.clear();

        for (int i = 0; i < vecShapes.size(); ++i) {
            MaskShape ms = vecShapes.get(i);
            // Each shape is rebuilt so that its priority and style map are its own; image stays
            // shared by reference, and lastRenderPictureId restarts at 0.
            MaskShape shape = new MaskShape(ms.left, ms.top, ms.shapeWidth, ms.shapeHeight, ms.color, ms.image, ms.pictureId, ms.blurriness, ms.style);
            shape.fallbackPictureId = ms.fallbackPictureId;
            shape.setPriority(ms.getPriority());
            shape.addStyles(ms.getStyleEnabledMap());
            this.shapes.add(shape);
        }
    }

    public void clear() {
        if (shapes != null) {
            shapes.clear();
            // Nulling the vector makes later setShapes calls skip their shape lists.
            shapes = null;
        }
        areas = null;
        colors = null;
        styles = null;
    }

    public String toString() {
        StringBuilder sbShapes = new StringBuilder();
        if(this.shapes != null) {
            for (int i = 0; i < shapes.size(); ++i) {
                MaskShape shape = shapes.get(i);
                sbShapes.append("[index: ").append(i).append(", ").append(shape).append("], ");
            }
        }
        return new StringBuilder()
            .append("HYRMaskShapes {")
            .append("beginPts=").append(beginPts)
            .append(", endPts=").append(endPts)
            .append(", width:").append(width)
            .append(", height:").append(height)
            .append(", switch type: ").append(switchType)
            .append(", mosaic shapes info: ").append(shapes == null ? "null" : sbShapes)
            .append(", render size=").append(areas != null ? areas.length / 4 : 0)
            .append(", style info: ").append(Arrays.toString(styles))
            .append(", color info: ").append(Arrays.toString(colors))
            .append(", areas info: ").append(Arrays.toString(areas))
            .append(", picture idx: ").append(Arrays.toString(pictureIndex))
            .append(", texture info: ").append(Arrays.toString(textureInfo))
            .toString();
    }
}
