package com.dallevex.banner.callback;

import com.duowan.HUYA.BannerNotice;
import com.duowan.HUYA.BannerResourceList;

import item.model.GiftWordInfo;

/**
 * Events of the room banner: a banner push, the banner resource list, and a gift-word banner.
 */
public interface BannerCallback {

    class BannerNoticeEvent {
        public final BannerNotice notice;

        public BannerNoticeEvent(BannerNotice notice) {
            this.notice = notice;
        }
    }

    class BannerResourceListEvent {
        public final BannerResourceList resourceList;

        public BannerResourceListEvent(BannerResourceList resourceList) {
            this.resourceList = resourceList;
        }
    }

    class GiftWordEvent {
        public final GiftWordInfo info;

        public GiftWordEvent(GiftWordInfo info) {
            this.info = info;
        }
    }
}
