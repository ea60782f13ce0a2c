/*
 * A rectangle given by four edges, with width and height cached from them; height is top minus
 * bottom, so top sits above bottom.
 */
package app.anim.curve;

public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public float width;// 宽度

    public float height;// 高度


    public final float getHeight() {
        return height;
    }

    /**
     * Call after changing edges, since the getters return the cached values. A zero extent becomes
     * 1, e.g. left=right=5 gives width 1; negative extents are kept.
     */
    public void updateSize(){
        width = right - left;
        if(width == 0){
            width = 1;
        }
        height = top - bottom;
        if(height == 0){
            height = 1;
        }
    }

    public final float getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "Viewport{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
