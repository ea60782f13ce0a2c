package dynamicconfig;

/**
 * A three-part version number, major.minor.patch, as the dynamic config reads it.
 */
public class VersionInfo {
    public int major;
    public int minor;
    public int patch;
}
