/*
 * Builds the noble asset download with id 0 under "/.noble". The constructor copies the static
 * URL, so setUrl must run first.
 */
package com.duowan.live.one.module.props.prop;

public class NoblePropDownloadItem extends PropDownloadItem {
    private static final String DIR_NAME = "/.noble";
    private static String sAssetUrl = "";

    public NoblePropDownloadItem() {
        super(0, sAssetUrl, PropType.BASIC, DIR_NAME);
    }

    public static void setUrl(String url) {
        sAssetUrl = url;
    }
}
