/*
 * Reports storage and memory sizes in kilobytes. Disk figures multiply StatFs block counts by
 * block size and divide by 1024. External storage is queried only when mounted and reports 0
 * otherwise. Total memory comes from ActivityManager and falls back to 0 on failure.
 */
package app.device2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {

    /**
     * 外部总存储, 单位:KB
     */
    public static long getExternalTotalKb(Context context) {
        // Unmounted or removed external storage returns 0 instead of querying StatFs.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File sdcardDir;
        if (sdCardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
            // 获取SDCARD的状态信息
            StatFs sf = new StatFs(sdcardDir.getPath());
            long mBlockSize = sf.getBlockSizeLong();
            //获取SDCARD的总BLOCK数量
            long mTotalBlocks = sf.getBlockCountLong();
            // For example, 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, reported as
            // 4,000,000 KB.
            return mTotalBlocks * mBlockSize / 1024;
        } else {
            return 0;
        }
    }

    /**
     * 外部可用存储, 单位:KB
     */
    public static long getExternalAvailableKb(Context context) {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File sdcardDir;
        if (sdCardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
            // 获取SDCARD的状态信息
            StatFs sf = new StatFs(sdcardDir.getPath());
            long mBlockSize = sf.getBlockSizeLong();
            // Counts only blocks available to applications, which can be fewer than the free
            // blocks.
            long mAvailableBlocks = sf.getAvailableBlocksLong();
            //获取可用存储空间
            return mAvailableBlocks * mBlockSize / 1024;
        } else {
            return 0;
        }
    }

    /**
     * 数据区可用存储, 单位:KB
     */
    public static long getDataAvailableKb(Context context) {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize;
        long blockCount;
        long availableBlocks;
        blockSize = statFs.getBlockSizeLong();
        blockCount = statFs.getBlockCountLong();
        availableBlocks = statFs.getAvailableBlocksLong();
        // Uses available blocks, so reserved blocks are excluded from this figure.
        return availableBlocks * blockSize / 1024;
    }

    /**
     * 数据区总存储, 单位:KB
     */
    public static long getDataTotalKb(Context context) {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize;
        long blockCount;
        long availableBlocks;
        blockSize = statFs.getBlockSizeLong();
        blockCount = statFs.getBlockCountLong();
        availableBlocks = statFs.getAvailableBlocksLong();
        // Uses the total block count, so the result includes used and reserved space.
        return blockCount * blockSize / 1024;
    }

    /**
     * 系统总内存. 单位: KB
     */
    public static long getTotalMemoryKb(Context context) {
        long memory = 0;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(mi);
            // totalMem is in bytes, so dividing by 1024 gives KB. For example, 4294967296 bytes
            // becomes 4194304.
            memory = mi.totalMem / 1024;
        } catch (NoSuchFieldError ignored) {
        } catch (Exception ignored) {
        }
        return memory;
    }

}
