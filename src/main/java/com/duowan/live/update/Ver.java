/*
 * Compares versions field by field in the order major, minor, build. isNewerThan, isOlderThan and
 * equals all rest on compareTo, and hashCode uses the same three fields, so equal versions hash
 * alike.
 */
package com.duowan.live.update;

/**
 * A version major.minor.build, as the update check reads and compares them.
 */
public class Ver {
    public int major;
    public int minor;
    public int build;

    /**
     * The first field that differs decides. For example, 2.0.0 is newer than 1.9.9 because its
     * major is larger, and minor and build are never consulted.
     */
    private int compareTo(Ver other) {
        if (major != other.major) {
            return major < other.major ? -1 : 1;
        }
        if (minor != other.minor) {
            return minor < other.minor ? -1 : 1;
        }
        if (build != other.build) {
            return build < other.build ? -1 : 1;
        }
        return 0;
    }

    public boolean isNewerThan(Ver other) {
        return compareTo(other) > 0;
    }

    public boolean isOlderThan(Ver other) {
        return compareTo(other) < 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ver && compareTo((Ver) o) == 0;
    }

    @Override
    public int hashCode() {
        return (major * 31 + minor) * 31 + build;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + build;
    }
}
