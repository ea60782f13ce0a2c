package com.duowan.live.anchor.uploadvideo.info;

/**
 * The config.json of a downloaded video template (read by VideoAssetUtil.getTemplateInfo): the
 * template content handed to the player, the template's preview video and, when the template
 * plays a pag file, the name of that file in the asset folder.
 */
public class VideoTemplateJsonInfo {
    public String templateContent;
    public String videoUrl;
    public String pagFileNameKey;
}
