/*
 * Describes the download of one prop's resource package by tying a PropItem to one of its three
 * resource URLs and a matching type, saved under "/.props". Each nested subclass picks the URL
 * getter for its type. getPropItem hands the prop back after the download.
 */
package com.duowan.live.one.module.props.prop;

public class GamePropDownloadItem extends PropDownloadItem {
    private PropItem mPropItem;

    public GamePropDownloadItem(PropItem propItem, String url, PropType type) {
        // The prop's id is passed as the id, so a prop's basic, extend and FaceU items share an id
        // and differ in URL and type.
        super(propItem.getId(), url, type, "/.props");
        mPropItem = propItem;
    }

    public PropItem getPropItem() {
        return mPropItem;
    }

    public static class GameBasicPropDownloadItem extends GamePropDownloadItem {
        public GameBasicPropDownloadItem(PropItem item) {
            super(item, item.getResUrl(), PropDownloadItem.PropType.BASIC);
        }
    }

    public static class GameExtendPropDownloadItem extends GamePropDownloadItem {
        public GameExtendPropDownloadItem(PropItem item) {
            super(item, item.getExtendResUrl(), PropDownloadItem.PropType.EXTEND);
        }
    }

    public static class GameFaceUPropDownloadItem extends GamePropDownloadItem {
        public GameFaceUPropDownloadItem(PropItem item) {
            super(item, item.getFaceUResUrl(), PropDownloadItem.PropType.FACEU);
        }
    }
}
