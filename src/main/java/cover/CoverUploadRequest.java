package cover;

import android.graphics.Bitmap;

/**
 * Asks the cover module to upload a cover image: the bitmap, the game id it is for, the md5 of
 * the image, and the cover slot (idx; 0 or less sends none).
 */
public class CoverUploadRequest {
    public Bitmap bitmap;
    public long gid;
    public String md5;
    public int idx;

    public CoverUploadRequest(Bitmap bitmap, long gid, String md5, int idx) {
        this.bitmap = bitmap;
        this.gid = gid;
        this.md5 = md5;
        this.idx = idx;
    }
}
