/*
 * Adapts a GiftProp into a downloadable item, taking its id and always using the directory
 * "/.props". The nested subclasses choose which of the prop's URLs to download and tag the item
 * with the matching PropType.
 */
package com.duowan.live.one.module.props.prop;

import gift.GiftProp;

public class SourcePropItem extends PropDownloadItem {
    public GiftProp source;

    public SourcePropItem(GiftProp source, String url, PropType propType) {
        // The id comes from the source prop, so source must be non-null before the super call
        // runs.
        super(source.getId(), url, propType, "/.props");
        this.source = source;
    }

    public GiftProp getSource() {
        return source;
    }

    public static class BasicPropItem extends SourcePropItem {

        public BasicPropItem(GiftProp source) {
            super(source, source.getUrl(), PropType.BASIC);
        }
    }

    public static class FaceuPropItem extends SourcePropItem {

        public FaceuPropItem(GiftProp source) {
            super(source, source.getFaceUUrl(), PropType.FACEU);
        }
    }

    public static class ExtendPropItem extends SourcePropItem {
        public ExtendPropItem(GiftProp source) {
            super(source, source.getExtendUrl(), PropType.EXTEND);
        }
    }
}
