/*
 * Holds the parts as given and compares them with missing trailing parts read as zero, so equals,
 * hashCode and the ordering checks all treat 1.2 and 1.2.0 as the same version.
 */
package com.dallevex.mtp.utils;

/**
 * A dotted version such as 1.2.3, compared part by part.
 */
public class VersionInfo {
    public final int[] parts;

    public VersionInfo(int[] parts) {
        this.parts = parts;
    }

    private int compareTo(VersionInfo other) {
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++) {
            // A missing part counts as 0: 1.2 against 1.2.1 compares 0 with 1 at index 2 and gives
            // -1.
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean isNewerThan(VersionInfo other) {
        // A null other counts as older, so any version is newer than none.
        return other == null || compareTo(other) > 0;
    }

    public boolean isNotOlderThan(VersionInfo other) {
        return other == null || compareTo(other) >= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionInfo && compareTo((VersionInfo) o) == 0;
    }

    @Override
    public int hashCode() {
        int h = 0;
        int end = parts.length;
        // Trailing zeros are skipped so that versions equal under compareTo, such as 1.2 and
        // 1.2.0, get the same hash.
        while (end > 0 && parts[end - 1] == 0) {
            end--;
        }
        for (int i = 0; i < end; i++) {
            h = h * 31 + parts[i];
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
