/*
 * Lists and counts the open file descriptors of the current process, or of a given pid, by reading
 * /proc/<pid>/fd. It also reads the current process's open-file limit from /proc/self/limits. Each
 * fd entry is named by its descriptor number; the map builders use that number as the key and
 * store the canonical path the entry resolves to. A directory that cannot be listed gives an empty
 * map, or 0 from the pid-based count. Nothing is cached, so each call reads /proc again.
 */
package com.dallevex.mtp.symbolkit.process;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FDInfo {

    /**
     * Entries whose canonical path cannot be read, or comes back empty, are left out, so the map
     * can hold fewer entries than the directory lists.
     */
    private static Map<Integer, String> getAppFDMap(String sourceDIR) {
        File fdFile = new File(sourceDIR);
        File fds[] = fdFile.listFiles();
        if (fds == null) {
            return new HashMap<Integer, String>();
        }

        Map<Integer, String> fdMap = new HashMap<Integer, String>();
        for (File fd : fds) {
            int fdId = Integer.parseInt(fd.getName());
            String path = null;
            try {
                // getCanonicalPath follows the fd symlink to its target; for example, an entry
                // named "3" that points at a log file yields that file's path as the value for key
                // 3.
                path = fd.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdId > -1 && !TextUtils.isEmpty(path)) {
                fdMap.put(fdId, path);
            }
        }

        return fdMap;
    }

    public static int getAppMaxFDLimit() {

        int maxLimit = 0;
        BufferedReader fdLimitReader = null;
        String line = null;
        Matcher m = null;

        try {
            fdLimitReader = new BufferedReader(new FileReader("/proc/self/limits"));
            while ((line = fdLimitReader.readLine()) != null) {
                line = line.trim();
                // After the label the line holds the soft limit, the hard limit and the units. The
                // group takes the first field, the soft limit, so "Max open files 1024 4096 files"
                // gives 1024.
                Pattern pt = Pattern.compile("Max open files\\s*(\\S+).*");
                m = pt.matcher(line);
                if (m.matches()) {
                    maxLimit = Integer.parseInt(m.group(1));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (fdLimitReader != null) {
                    fdLimitReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return maxLimit;
    }

    /**
     * Get the all fd size opend by current application process
     *
     * @return app process fd count
     */
    public static int getAppProcessFDCount() {
        int fds = new File("/proc/self/fd").listFiles().length;
        return fds;
    }

    /**
     * Get the all fd info opend by current application process
     *
     * @return Map<Integer, String> Map fds info, key-> fd_id, value-> canonical path
     */
    public static Map<Integer, String> getAppProcessFDMap() {
        return getAppFDMap("/proc/self/fd");
    }

    /**
     * Get the all fd info opend by specified pid
     *
     * @param pid
     * @return Map<Integer, String> Map fds info, key-> fd_id, value-> canonical path
     */
    public static Map<Integer, String> getAppProcessFDMap(int pid) {
        // Builds "/proc/<pid>/fd" (pid 1234 gives "/proc/1234/fd") and then applies the same
        // filtering as getAppFDMap.
        StringBuilder sourceDIR = new StringBuilder("/proc");
        sourceDIR.append("/");
        sourceDIR.append(Integer.toString(pid));
        sourceDIR.append("/fd");

        File fdFile = new File(sourceDIR.toString());
        File fds[] = fdFile.listFiles();

        if (fds == null) {
            return new HashMap<Integer, String>();
        }

        Map<Integer, String> fdMap = new HashMap<Integer, String>();
        for (File fd : fds) {
            int fdId = Integer.parseInt(fd.getName());
            String path = null;
            try {
                path = fd.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdId > -1 && !TextUtils.isEmpty(path)) {
                fdMap.put(fdId, path);
            }
        }

        return fdMap;
    }

    /**
     * Get the all fd size opend by process
     *
     * @return process fd count
     */
    public static int getAppProcessFDCount(int pid) {
        StringBuilder sourceDIR = new StringBuilder("/proc");
        sourceDIR.append("/");
        sourceDIR.append(Integer.toString(pid));
        sourceDIR.append("/fd");

        File[] fdList = new File(sourceDIR.toString()).listFiles();
        return fdList == null ? 0 : fdList.length;
    }
}
