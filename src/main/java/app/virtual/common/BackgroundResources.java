/*
 * Returns fixed asset names for a virtual background: a file name, a folder, their direct
 * concatenation with no separator, and a secondary background item key.
 */
package app.virtual.common;

public class BackgroundResources {

    public static String getBackgroundFileName() {
        return "Bkg/VLive_BKG_15.png";
    }

    public static String getBackgroundFolder() {
        return "CL2DBKG";
    }

    public static String getBackgroundPath() {
        return getBackgroundFolder() + getBackgroundFileName() ;
    }

    public static String getSecondaryBackgroundItem() {
        return "virtual_secondary_bg_item_girlhouse";
    }
}
