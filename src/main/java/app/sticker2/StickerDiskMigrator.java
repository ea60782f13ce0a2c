package app.sticker2;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.textwidget.bean.StickerBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sticker folders of "disk mode": one folder per login uid under the app's files dir
 * ("sticker_disk/uid"), holding the sticker folders by id, the living backgrounds and the custom
 * stickers. migrate copies what the older per-uid folder ("sticker/uid") holds into it.
 */
public final class StickerDiskMigrator {
    public static final String TAG = "StickerDiskMigrator";

    public static final StickerDiskMigrator paths = new StickerDiskMigrator();

    public static File getRootDir() {
        return new File(ArkValue.gContext.getFilesDir(), "sticker_disk");
    }

    public static String getUidDir(long uid) {
        File folder = new File(getRootDir(), String.valueOf(uid));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    public static String getBaseDir() {
        return getUidDir(LoginApi.getUid());
    }

    public static String getStickerDir(int stickerId) {
        return getBaseDir() + File.separator + stickerId;
    }

    public static String getFilePath(StickerBean stickerBean) {
        return getStickerDir(stickerBean.id);
    }

    public String getLivingBgDir(long uid) {
        return getUidDir(uid) + File.separator + "livingBg";
    }

    public String getCustomStickerDir(long uid) {
        return getUidDir(uid) + File.separator + "custom_sticker";
    }

    /**
     * Copies the login uid's older sticker folder into the disk folder; files already there are
     * kept unless overwrite is true.
     */
    public void migrate(boolean overwrite) {
        File oldDir = new File(new File(ArkValue.gContext.getFilesDir(), "sticker"), String.valueOf(LoginApi.getUid()));
        if (!oldDir.isDirectory()) {
            return;
        }
        try {
            copyDir(oldDir, new File(getBaseDir()), overwrite);
        } catch (IOException e) {
            L.error(TAG, "migrate failed: " + e);
        }
    }

    private static void copyDir(File from, File to, boolean overwrite) throws IOException {
        if (!to.exists()) {
            to.mkdirs();
        }
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyDir(child, target, overwrite);
            } else if (overwrite || !target.exists()) {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
