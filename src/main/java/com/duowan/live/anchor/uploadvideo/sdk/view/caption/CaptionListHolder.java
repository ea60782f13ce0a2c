/*
 * Keeps a list of caption fonts in a statically held instance. getCaptionList returns whatever
 * reference setCaptionList last stored, or null before any call.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;

import java.util.List;

public class CaptionListHolder {

    public static CaptionListHolder instance = new CaptionListHolder();

    public List<CaptionFont> captionList;

    public static CaptionListHolder getInstance() {
        return instance;
    }

    public List<CaptionFont> getCaptionList() {
        return captionList;
    }

    public void setCaptionList(List<CaptionFont> captionList) {
        this.captionList = captionList;
    }
}
