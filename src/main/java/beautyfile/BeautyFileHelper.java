package beautyfile;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;

import java.io.File;

/**
 * Where a downloaded beauty face resource is kept: one file per resource id and url in the app's
 * beauty_face folder, so a new url for the same id downloads again.
 */
public class BeautyFileHelper {
    public static final String FACE_FOLDER = "beauty_face";

    /** The local file for the resource; empty when it has no url. */
    public static String getFilePath(String fileUrl, String id) {
        if (TextUtils.isEmpty(fileUrl)) {
            return "";
        }
        File folder = new File(ArkValue.gContext.getFilesDir(), FACE_FOLDER);
        return new File(folder, id + "_" + Integer.toHexString(fileUrl.hashCode())).getAbsolutePath();
    }
}
