/*
 * Resolves where activity banner resources live on disk and reads a banner's page. Every path lies
 * under the props external directory plus /activityBanner, with one zip and one unpacked folder
 * per banner id. A banner counts as ready when index.html exists as a file in that folder.
 */
package com.duowan.live.live.living.banner;

import com.duowan.live.one.module.props.PropsPathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class BannerPathUtil {
    // dir for All Activity Banner
    private static final String ACTIVITY_BANNER = "/activityBanner";
    // each Activit Html name
    private static final String ACTIVITY_HTML = "index.html";

    public static File getActivityBannerDir(){
        String props = PropsPathUtil.getExternalDirPath();
        String dir = props + ACTIVITY_BANNER;
        return new File(dir);
    }

    public static boolean deleteOldRes(long id){
        // For id 42 this is <external dir>/activityBanner/42, the unpacked folder, not the zip.
        File file = new File(getActivityBannerDir(), String.format(Locale.US, "%d", id));
        return PropsPathUtil.removeDirOrFile(file);
    }

    public static File getItemZipFile(long id){
        return new File(getActivityBannerDir(), String.format(Locale.US, "%d.zip", id));
    }

    public static File getItemUnzipFileDir(long id){
        return new File(getActivityBannerDir(), String.format(Locale.US, "%d", id));
    }

    /**
     * True once the banner's page has been downloaded and unpacked.
     */
    public static boolean isItemReady(long id) {
        return new File(getItemUnzipFileDir(id), ACTIVITY_HTML).isFile();
    }

    public static String getActivityBannerItemHtml(long id) {
        File file = new File(getItemUnzipFileDir(id), ACTIVITY_HTML);
        String content = null;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // Decoded with the platform default charset, since no charset is given.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            // Each line gets a trailing newline, so the result ends with one even when the file
            // does not.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            reader.close();
            inputStream.close();
            content = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
