/*
 * Reads CPU facts from Linux procfs and sysfs: each core's current, minimum and maximum frequency,
 * the first line of /proc/cpuinfo, and thermal-zone readings. Core indices run from 0 to one less
 * than availableProcessors. getCpuUsed combines the three per-core frequency readers into one
 * percentage. Errors are printed and turned into -1, null, a partial list or an appended error
 * string, depending on the method.
 */
package com.dallevex.mtp.symbolkit.device;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 *
 * cpu属性
 */

public class CpuInfoUtil {

    /**
     * 返回所有核的频率
     */
    public static ArrayList<Integer> getAllCurCpuFreq() {
        ArrayList<Integer> cpuCurFreq = new ArrayList<>();
        try {

            // An IOException on any core ends the whole loop, so the list holds only the cores
            // read before it.
            for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
                try (Reader fr = new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
                     BufferedReader br = new BufferedReader(fr)) {
                    int freq = Integer.parseInt(br.readLine().trim());
                    cpuCurFreq.add(freq);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuCurFreq;
    }

    public static String getCpuInfo() {
        try (FileReader fr = new FileReader(
                    "/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            // Splits the first line once, at a colon followed by whitespace; the text after it is
            // returned as array[1].
            String[] array = text.split(":\\s+", 2);
            for (int i = 0; i < array.length; i++) {
                Log.i("cpuname", "cpu: " + array[i] + "\n");
            }
            return array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据各核当前、最小、最大频率估算CPU使用率（百分比）
     */
    public static int getCpuUsed() {
        int cpuCurFreq = 0;
        int cpuMinFreq = 0;
        int cpuMaxFreq = 0;
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            cpuMinFreq += getMinCpuFreq(i);
            cpuMaxFreq += getMaxCpuFreq(i);
            cpuCurFreq += getCurCpuFreq(i);
        }
        // Sums over all cores before dividing, and a failed read adds -1 to its sum. E.g. current
        // 6,000,000, minimum 2,400,000 and maximum 14,400,000 give (3,600,000 × 100) / 14,400,000
        // = 25.
        return ((cpuCurFreq - cpuMinFreq) * 100) / cpuMaxFreq;
    }

    /**
     * 获取CPU核数
     */
    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getCurCpuFreq(int coreIndex) {
        // -1 is returned when the file cannot be opened or read; otherwise the value is the number
        // the kernel writes to the file.
        int result = -1;
        FileReader fr;
        BufferedReader br;

        try {
            fr = new FileReader(
                    "/sys/devices/system/cpu/cpu" + coreIndex + "/" + "cpufreq/scaling_cur_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = Integer.parseInt(text.trim());
            fr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getMaxCpuFreq(int coreIndex) {
        int result = -1;
        FileReader fr;
        BufferedReader br;

        try {
            fr = new FileReader(
                    "/sys/devices/system/cpu/cpu" + coreIndex + "/" + "cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = Integer.parseInt(text.trim());
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getMinCpuFreq(int coreIndex) {
        int result = -1;
        FileReader fr;
        BufferedReader br;

        try {
            fr = new FileReader(
                    "/sys/devices/system/cpu/cpu" + coreIndex + "/" + "cpufreq/cpuinfo_min_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = Integer.parseInt(text.trim());
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取设备温度信息
     */
    public static List<String> getThermalInfo() {

        List<String> result = new ArrayList<>();

        BufferedReader rd = null;
        BufferedReader rdt = null;

        try {
            File dir = new File("/sys/class/thermal/");
            // Counts entries named thermal_zone plus digits, then reads zones 0 to count minus 1
            // by index, so the numbering is taken to be contiguous.
            final int LEN = dir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }).length;

            String line = null;
            String type = null;
            // type and degree keep the last value read when a file is empty
            String degree = null;
            for (int i = 0; i < LEN; i++) {
                rdt = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone" + i + "/type"));
                line = rdt.readLine();
                rdt.close();
                if (line != null) {
                    type = line;
                }

                rd = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp"));
                line = rd.readLine();
                rd.close();
                if (line != null) {
                    // The temp file holds thousandths of a degree, so 45300 becomes 45.3°C; a
                    // negative reading is shown as "Unknow".
                    long temp = Long.parseLong(line);
                    if (temp < 0) {
                        degree = "Unknow";
                    } else {
                        float celt = (float) (temp / 1000.0);
                        degree = "" + celt + "°C";
                    }
                }
                result.add(type + " : " + degree);

            }
        } catch (FileNotFoundException e) {
            // A missing zone file adds the exception text as a final entry and stops the loop,
            // keeping the entries already added.
            result.add(e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The loop already closes each reader; closing again here covers an exception between
            // opening and closing.
            if (rdt != null) {
                try {
                    rdt.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
