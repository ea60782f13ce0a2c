/*
 * Holds the values for one texture draw: a texture id, x, y, width, height and a key.
 * LinkHardDraw.setData reads x and y as the source width and height, and setValues lets an
 * instance be refilled.
 */
package app.norviren;

public class DrawParams {
    public int textureId;
    public int x, y;
    public int width, height;
    public String key;

    public DrawParams(int textureId, int x, int y, int width, int height, String key) {
        setValues(textureId, x, y, width, height, key);
    }

    public void setValues(int textureId, int x, int y, int width, int height, String key) {
        this.textureId = textureId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.key = key;
    }
}
