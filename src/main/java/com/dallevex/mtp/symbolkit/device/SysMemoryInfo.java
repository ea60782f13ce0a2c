/*
 * Reads the kernel's /proc/meminfo text to report system memory figures in kB. One method returns
 * the whole file as text. The others go through a private helper that finds one named field and
 * returns its number as a string, which the public getters parse to long. Every call opens and
 * reads the file again, so figures from separate calls come from separate snapshots and may not
 * add up. No state is kept between calls.
 */
package com.dallevex.mtp.symbolkit.device;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysMemoryInfo {
    /**
     * Each constant is used as the start of a regular expression, not as plain text, which is why
     * the parenthesised names below are escaped; any new constant must follow the same rule.
     */
    public static final String MEM_TOTAL = "MemTotal";
    public static final String MEM_FREE = "MemFree";
    public static final String MEM_AVAIL = "MemAvailable";
    public static final String MEM_BUFFERS = "Buffers";
    public static final String MEM_CACHED = "Cached";
    public static final String MEM_SWAPCACHED = "SwapCached";
    public static final String MEM_ACTIVE = "Active";
    public static final String MEM_INACTIVE = "Inactive";
    /**
     * The escaped parentheses let this match the literal "Active(anon):" line; the plain "Active"
     * pattern cannot match that line, because its regex needs optional whitespace and then a colon
     * right after the name.
     */
    public static final String MEM_ACTIVE_ANON = "Active\\(anon\\)";
    public static final String MEM_INACTIVE_ANON = "Inactive\\(anon\\)";
    public static final String MEM_ACTIVE_FILE = "Active\\(file\\)";
    public static final String MEM_INACTIVE_FILE = "Inactive\\(file\\)";
    public static final String MEM_UNEVICTABLE = "Unevictable";
    public static final String MEM_MLOCKED = "Mlocked";
    public static final String MEM_SWAPTOTAL = "SwapTotal";
    public static final String MEM_SWAPFREE = "SwapFree";
    public static final String MEM_DIRTY = "Dirty";
    public static final String MEM_WRITEBACK = "Writeback";
    public static final String MEM_ANONPAGES = "AnonPages";
    public static final String MEM_MAPPED = "Mapped";
    public static final String MEM_SHMEM = "Shmem";
    public static final String MEM_SLAB = "Slab";
    public static final String MEM_SRECLAIMABLE = "SReclaimable";
    public static final String MEM_SUNRECLAIM = "SUnreclaim";
    public static final String MEM_KERNELSTACK = "KernelStack";
    public static final String MEM_PAGETABLES = "PageTables";
    public static final String MEM_NFS_UNSTABLE = "NFS_Unstable";
    public static final String MEM_BOUNCE = "Bounce";
    public static final String MEM_WRITEBACKTMP = "WritebackTmp";
    public static final String MEM_COMMITLIMIT = "CommitLimit";
    public static final String MEM_COMMITTED_AS = "Committed_AS";
    public static final String MEM_VMALLOCTOTAL = "VmallocTotal";
    public static final String MEM_VMALLOCUSED = "VmallocUsed";
    public static final String MEM_VMALLOCCHUNK = "VmallocChunk";
    public static final String MEM_PERCPU = "Percpu";
    public static final String MEM_CMATOTAL = "CmaTotal";
    public static final String MEM_CMAFREE = "CmaFree";
    public static final String MEM_KRECLAIMABLE = "KReclaimable";

    /**
     * Get System all meminfo
     * @return meminfo details strings
     */
    public static String getAllMemoryInfo() {
        BufferedReader systemMemoryReader = null;
        String line = null;
        StringBuilder sb = new StringBuilder();

        try {
            // Lines are copied in order. If reading fails part way, the text read so far is
            // returned, and if the file cannot be opened the result is an empty string.
            systemMemoryReader = new BufferedReader(new FileReader("/proc/meminfo"));
            while ((line = systemMemoryReader.readLine()) != null) {
                sb.append(line);
                // Char 10 is the newline character, so the result keeps one field per line even
                // though readLine strips each terminator.
                sb.append((char)10);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (systemMemoryReader != null) {
                    systemMemoryReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Returns the text between the colon and " kB" on the first line whose whole content matches,
     * or null if no line matches or reading fails. For example, "MemFree:   123456 kB" with field
     * "MemFree" gives "123456". Because matches() must cover the full line, "MemTotal" does not
     * match the "SwapTotal" line, and lines without a " kB" suffix never match.
     */
    private static String getFieldFromMemoryinfo(String field) {
        BufferedReader systemMemoryReader = null;
        String line = null;
        String value = null;

        try {
            systemMemoryReader = new BufferedReader(new FileReader("/proc/meminfo"));
            // The field goes straight into the regex, so callers must pass names with regex
            // characters escaped, as the constants do.
            Pattern pattern = Pattern.compile(field + "\\s*:\\s*(.*) kB");
            while ((line = systemMemoryReader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    value = matcher.group(1);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (systemMemoryReader != null) {
                    systemMemoryReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Get available memory (MemAvailable)
     *
     * @return System Memory Available in kB
     */
    public static long getMemoryAvailable() {
        // A missing field (null or empty) or a value that does not parse both leave the result at
        // 0, so a 0 here cannot be told apart from a real zero reading.
        long MemoryAvailable = 0;
        try {
            String available = getFieldFromMemoryinfo(MEM_AVAIL);
            if (!TextUtils.isEmpty(available)) {
                MemoryAvailable = Long.parseLong(available);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return MemoryAvailable;
    }

    /**
     * Get quantity of the memory spec by memtype
     * @param memType {@link #MEM_FREE},
     *                {@link #MEM_AVAIL},
     *                {@link #MEM_TOTAL}...
     * @return System Memory by Type in kB
     */
    public static long getMemoryByType(String memType) {
        // A null or empty type returns 0 without opening the file.
        if (TextUtils.isEmpty(memType)) {
            return 0;
        }
        long MemoryAvailable = 0;
        try {
            String available = getFieldFromMemoryinfo(memType);
            if (!TextUtils.isEmpty(available)) {
                MemoryAvailable = Long.parseLong(available);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return MemoryAvailable;
    }

    /**
     * Get free memory (MemFree)
     *
     * @return System Memory Free in kB
     */
    public static long getMemoryFree() {
        long MemoryAvailable = 0;
        try {
            String available = getFieldFromMemoryinfo(MEM_FREE);
            if (!TextUtils.isEmpty(available)) {
                MemoryAvailable = Long.parseLong(available);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return MemoryAvailable;
    }

    /**
     * Get system total memory (MemTotal)
     *
     * @return System Memory Total in kB
     */
    public static long getMemoryTotal() {
        // Any 0 returned here means no MemTotal figure was read, so a caller that divides by this
        // total has to handle 0.
        long MemoryAvailable = 0;
        try {
            String available = getFieldFromMemoryinfo(MEM_TOTAL);
            if (!TextUtils.isEmpty(available)) {
                MemoryAvailable = Long.parseLong(available);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return MemoryAvailable;
    }
}
