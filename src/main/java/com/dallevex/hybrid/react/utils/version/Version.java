/*
 * Parses a version string into three ints and a pre-release tag, then orders versions by major,
 * minor and patch numerically and, only when all three tie, by the pre-release identifiers.
 * valueOf is the only way to build one. It trims the string, drops everything from the first '+',
 * and rejects anything that is not three digit groups. toString rebuilds the string without the
 * build metadata, so "1.2.3+7" prints as "1.2.3".
 */
package com.dallevex.hybrid.react.utils.version;

/**
 * A semantic version "MAJOR.MINOR.PATCH[-PRERELEASE][+BUILD]" with semver 2.0 precedence: numbers
 * first, then a pre-release sorts below the plain release; build metadata is ignored.
 */
public final class Version implements Comparable<Version> {

    /**
     * Zero or larger, since parseNumber accepts only digit strings.
     */
    private final int major;
    private final int minor;
    private final int patch;
    /**
     * Empty for a plain release; otherwise the text after the first '-', which is never empty.
     */
    private final String preRelease;

    private Version(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
    }

    /**
     * @throws IllegalArgumentException when the string is not a semantic version
     */
    public static Version valueOf(String version) {
        if (version == null) {
            throw new IllegalArgumentException("version is null");
        }
        String core = version.trim();
        // Build metadata is cut first, so a '-' inside it, as in "1.0.0+b-1", is not taken as a
        // pre-release.
        int plus = core.indexOf('+');
        if (plus >= 0) {
            core = core.substring(0, plus);
        }
        String pre = "";
        // The first '-' splits the string: "1.2.3-rc.1" gives core "1.2.3" and pre-release "rc.1",
        // while "1.2.3-" is rejected.
        int dash = core.indexOf('-');
        if (dash >= 0) {
            pre = core.substring(dash + 1);
            core = core.substring(0, dash);
            if (pre.isEmpty()) {
                throw new IllegalArgumentException("empty pre-release in " + version);
            }
        }
        // The -1 limit keeps empty pieces, so "1.2." gives three parts and fails in parseNumber on
        // its empty one.
        String[] parts = core.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("not MAJOR.MINOR.PATCH: " + version);
        }
        return new Version(parseNumber(parts[0], version), parseNumber(parts[1], version),
                parseNumber(parts[2], version), pre);
    }

    /**
     * Leading zeros pass, so "07" is 7. A digit run too large for an int makes Integer.parseInt
     * throw NumberFormatException, which is itself an IllegalArgumentException.
     */
    private static int parseNumber(String part, String version) {
        if (part.isEmpty() || !isDigits(part)) {
            throw new IllegalArgumentException("bad number '" + part + "' in " + version);
        }
        return Integer.parseInt(part);
    }

    /**
     * Uses Character.isDigit, so digits of other scripts count too; an empty string returns true.
     */
    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int getMajorVersion() {
        return major;
    }

    public int getMinorVersion() {
        return minor;
    }

    public int getPatchVersion() {
        return patch;
    }

    public boolean greaterThan(Version other) {
        return compareTo(other) > 0;
    }

    /**
     * other must not be null. For example, 1.10.0 against 1.9.5 is settled at the minor number, 10
     * > 9, which gives a positive result.
     */
    @Override
    public int compareTo(Version other) {
        if (major != other.major) {
            return Integer.compare(major, other.major);
        }
        if (minor != other.minor) {
            return Integer.compare(minor, other.minor);
        }
        if (patch != other.patch) {
            return Integer.compare(patch, other.patch);
        }
        return comparePreRelease(preRelease, other.preRelease);
    }

    /**
     * Dot-separated identifiers are compared pair by pair: digit ones numerically, so "alpha.2" <
     * "alpha.10", and others with String.compareTo. When one list is a prefix of the other, the
     * shorter ranks lower, so "alpha" < "alpha.1".
     */
    private static int comparePreRelease(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            // A release ranks above any pre-release of the same numbers.
            return a.isEmpty() ? (b.isEmpty() ? 0 : 1) : -1;
        }
        String[] ids1 = a.split("\\.");
        String[] ids2 = b.split("\\.");
        for (int i = 0; i < Math.min(ids1.length, ids2.length); i++) {
            String x = ids1[i];
            String y = ids2[i];
            boolean xNum = isDigits(x);
            boolean yNum = isDigits(y);
            int cmp;
            if (xNum && yNum) {
                cmp = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } else if (xNum != yNum) {
                // Numeric identifiers rank below alphanumeric ones.
                cmp = xNum ? -1 : 1;
            } else {
                cmp = x.compareTo(y);
            }
            if (cmp != 0) {
                return cmp;
            }
        }
        return Integer.compare(ids1.length, ids2.length);
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch + (preRelease.isEmpty() ? "" : "-" + preRelease);
    }
}
