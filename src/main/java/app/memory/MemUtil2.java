/*
 * Memory diagnostics helpers. One writes an hprof heap dump into the app's external cache
 * directory, and the other reports the Java heap in use, divided by a caller-chosen unit.
 */
package app.memory;

import android.os.Debug;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import math.MathUtils2;

public class MemUtil2 {

    public static int BYTES_PER_MB = 1024 * 1024;


    public static void dumpJavaHeap(long time) {
        Date curDate = new Date();
        System.out.println(curDate);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String subfix = formatter.format(curDate);
        // The file is named heap_<time>_<yyyyMMddHHmmss>.hprof, so the caller's time value and the
        // current second tell dumps apart.
        String fileName =  ArkValue.gContext.getExternalCacheDir().getAbsolutePath() + File.separator +"heap_"+time+"_" +subfix + ".hprof";
        L.info("MemUtil", "dumpJavaHeap: " + fileName);
        try {
            Debug.dumpHprofData(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // used heap bytes divided by unit
    public static long getUsedMemory(int unit) {
        // Used bytes are totalMemory minus freeMemory, and integer division truncates the result.
        // For example, 48.5 MB in use with unit BYTES_PER_MB returns 48.
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/MathUtils2.max(unit, 1);
    }

}
