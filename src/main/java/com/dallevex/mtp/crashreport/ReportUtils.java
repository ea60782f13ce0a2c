package com.dallevex.mtp.crashreport;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * What the crash reports are filed under: the device guid that the network service gave this
 * client, and this process's command line (its package or process name).
 */
public class ReportUtils {

    private static volatile String sGUid = "";

    public static void setGUid(String guid) {
        sGUid = guid == null ? "" : guid;
    }

    public static String getGUid() {
        return sGUid;
    }

    /** This process's name as its command line gives it; empty when it cannot be read. */
    public static String getPackageName() {
        byte[] buffer = new byte[256];
        int length;
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            length = in.read(buffer);
        } catch (IOException e) {
            return "";
        }
        int end = 0;
        while (end < length && buffer[end] != 0) {
            end++;
        }
        return new String(buffer, 0, end);
    }
}
