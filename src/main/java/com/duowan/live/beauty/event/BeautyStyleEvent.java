/*
 * Groups the beauty-style event types: three carry no data and act only as signals, while the
 * change event carries the selected BeautyStyleInfo.
 */
package com.duowan.live.beauty.event;

import com.duowan.live.beauty.data.BeautyStyleInfo;

public interface BeautyStyleEvent {

    class BeautyStyleSaveEvent {

    }

    class BeautyStyleResetEvent {

    }

    class BeautyStyleListEvent {
    }

    class BeautyStyleChangeEvent {
        public final BeautyStyleInfo styleInfo;

        public BeautyStyleChangeEvent(BeautyStyleInfo styleInfo) {
            this.styleInfo = styleInfo;
        }
    }

}
