/*
 * A lazily created singleton that holds observable boolean feature flags. i() uses double-checked
 * locking on the volatile field, so concurrent first calls share one instance. Only anchorLink
 * logs its changes, and clear() resets only anchorLink, leaving the other flags as they are.
 */
package com.dallevex.live.common;

import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.L;

public class FunSwitch {
    private static volatile FunSwitch mInstance = null;

    public static FunSwitch i() {
        if (mInstance == null) {
            synchronized (FunSwitch.class) {
                if (mInstance == null) {
                    mInstance = new FunSwitch();
                }
            }
        }
        return mInstance;
    }

    public FunSwitch() {

    }

    public static final String MarkMultiLink = "anchorLink";
    public Property<Boolean> anchorLink = new Property<Boolean>(false, MarkMultiLink) {
        @Override
        public boolean set(Boolean value) {
            // Logs only when the new value seems to differ from the current one; super.set runs in
            // every case.
            if (super.get() != value) {
                L.info(TagConst.ANCHOR_LINK, MarkMultiLink + " set " + value);
            }
            return super.set(value);
        }
    };

    public static final String MarkOnTvState = "onTvIconState";
    public Property<Boolean> onTvIconState = new Property<>(false, MarkOnTvState);
    public Property<Boolean> voiceChatPk = new Property<>(false);
    public Property<Boolean> voiceChatPkEnabled = new Property<>(false);
    public Property<Boolean> voiceChatAccompanyEnabled = new Property<>(false);

    public void clear() {
        anchorLink.set(false);
    }

}
