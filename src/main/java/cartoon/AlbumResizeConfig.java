/*
 * Holds the fixed file name for a resized album image.
 */
package cartoon;

public class AlbumResizeConfig {
    public static String albumResizeFileName = "album_resize.jpg";
}
