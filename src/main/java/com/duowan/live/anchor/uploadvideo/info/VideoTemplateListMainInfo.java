package com.duowan.live.anchor.uploadvideo.info;

import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;

import java.util.List;

/**
 * One category of the template list: its title and its templates, in display order.
 */
public class VideoTemplateListMainInfo {
    public String title;
    public List<VideoModel> itemArray;
}
