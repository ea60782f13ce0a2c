/*
 * Static helpers for a download flow. They turn byte counts and timestamps into progress and speed
 * text, check that a downloaded APK exists and can be parsed, start the ad SDK once, and preload
 * an image file through Glide. Speeds under 1024 KB/s print with one decimal in Kb/s, and larger
 * ones print in Mb/s with two decimals.
 */
package download.util;

import meeting.heartbeat.AdConfig;
import meeting.heartbeat.AdManager;

import math.MathUtils2;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadUtils {

    public static final DecimalFormat ONE_DECIMAL = new DecimalFormat("0.0");
    public static final DecimalFormat TWO_DECIMAL = new DecimalFormat("0.00");

    /**
     * Converts both byte counts to mebibytes by dividing by 1048576; for example, 1572864 of
     * 10485760 bytes gives "1.5M/10.0M".
     */
    public static String formatSizeProgress(long currentSize, long totalSize){
        float single = 1024F * 1024F;
        float currentM = currentSize / single;
        float totalM = totalSize / single;

        return ONE_DECIMAL.format(currentM) + "M" + "/" + ONE_DECIMAL.format(totalM) + "M";
    }

    /**
     * Reads sizes as bytes and timestamps as milliseconds; a shrinking size, a backwards clock,
     * zero new bytes or zero elapsed time all give "0Kb/s".
     */
    public static String formatSpeed(long prevSize, long curSize, long prevTs, long curTs){
        if(prevSize > curSize || prevTs > curTs) {
            return "0Kb/s";
        }
        float sizeDelta = curSize - prevSize;
        float timeDelta = curTs - prevTs;
        float sizeKB = sizeDelta / 1024F;
        float timeS = timeDelta / 1000F;
        if(sizeKB == 0 || timeS == 0){
            return "0Kb/s";
        }

        // Example: 512000 bytes over 2000 ms is 500 KB in 2 s, which gives "250.0Kb/s".
        float speed = sizeKB / timeS;
        if(speed < 1024){
            return ONE_DECIMAL.format(speed) + "Kb/s";
        }
        else{
            return TWO_DECIMAL.format(speed / 1024F) + "Mb/s";
        }
    }

    /**
     * An archive PackageManager cannot read yields null info, and any exception also gives false.
     */
    public static boolean isApkParsable(Context context, String filePath){
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            return info != null;
        }catch (Exception ex){
            return false;
        }
    }


    public static void initAdSdk(Context context){
        if(!AdManager.getInstance().isInit()){
            AdConfig config = new AdConfig();
            config.setTimeout(10);
            config.setMode(1);
            AdManager.getInstance().init(context, config);
        }
    }


    public static void loadImage(Context context, File file){
        Glide.with(context).asDrawable().
                load(file).
                preload();
    }


    /**
     * Looks for "<appName>.apk" directly inside downloadPath.
     */
    public static boolean isApkDownloaded(Context context, String downloadPath, String appName){
        File file = new File(downloadPath, appName + ".apk");
        return file.exists() && file.isFile() && isApkParsable(context, file.getAbsolutePath());
    }


    /**
     * Takes a speed already in KB/s; for example, 1536 becomes "1.50Mb/s".
     */
    public static String formatSpeedSingle(float speed){
        if(speed < 1024){
            return ONE_DECIMAL.format(speed) + "Kb/s";
        }
        else{
            return TWO_DECIMAL.format(speed / 1024F) + "Mb/s";
        }
    }


}
