package app.render7;

/**
 * One view of a multi-view (mosaic) layout: its type, index and rectangle in the canvas.
 */
public class ViewInfo {
    public int type;
    public int viewIndex;
    public int x;
    public int y;
    public int left;
    public int top;
    public int width;
    public int height;

    public void copyFrom(ViewInfo other) {
        type = other.type;
        viewIndex = other.viewIndex;
        x = other.x;
        y = other.y;
        left = other.left;
        top = other.top;
        width = other.width;
        height = other.height;
    }

    @Override
    public String toString() {
        return "ViewInfo{type=" + type + ", viewIndex=" + viewIndex + ", x=" + x + ", y=" + y + ", left=" + left
                + ", top=" + top + ", width=" + width + ", height=" + height + "}";
    }
}
