package com.dallevex.live.link.api;

/**
 * Asset paths of the link and multi-link pictures (PK background, default link icons, "no data" cells,
 * multi-video background). AudienceSdkManager.configureLinkResources points them at the app's own set.
 */
public final class LinkResConfig {

    public static String StarshowPkBgAssetName = "pk/pk_bg.png";
    public static String DefualtLinkPcIconAssetName = "pk/defualt_link_pc_icon.png";
    public static String DefaultLinkPhoneIconAssetName = "pk/default_link_phone_icon.png";
    public static String MultiLinkNoData_8_9AssetName = "pk/multi_link_no_data_8_9.png";
    public static String MultiLinkNoData_16_9AssetName = "pk/multi_link_no_data_16_9.png";
    public static String MultiLinkNoData_9_16AssetName = "pk/multi_link_no_data_9_16.png";
    public static String MultiLinkNoData_1_1AssetName = "pk/multi_link_no_data_1_1.jpg";
    public static String MultiLinkNoData_8_11AssetName = "pk/multi_link_no_data_8_11.jpg";
    public static String IxleVikBgAssetName = "pk/pk_bg.png";
    public static String MultiVideoBg = "mv/multi_video_default.png";

    private LinkResConfig() {
    }
}
