package com.duowan.live.live.living.anchorinfo.event;

import com.duowan.HUYA.PresenterLevelNotice;

public interface AnchorInfoCallback {

    /**
     * Wraps a decoded presenter level push for delivery through ArkUtils.
     */
    class PresenterLevelEvent {

        public final PresenterLevelNotice presenterLevel;

        public PresenterLevelEvent( PresenterLevelNotice presenterLevel ) {
            this.presenterLevel = presenterLevel;
        }
    }

    class EmptyHolder {
    }

    @Deprecated
    class DeprecatedPlaceholder {
    }

    /**
     * Contribution score for a uid. responseState separates a normal result from an empty or
     * failed one.
     */
    class ContributePresenterInfo {

        public long uid;
        public long score; //贡献分数

        public ResponseState responseState;

        public enum ResponseState {
            NORMAL,
            EMPTY,
            ERROR,
        }

        public ContributePresenterInfo( long uid, long score, ResponseState responseState ) {
            this.uid = uid;
            this.score = score;
            this.responseState = responseState;
        }
    }
}
