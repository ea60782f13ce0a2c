/*
 * Fills the star-show link and encode sizes in Properties, but only while openStarShowPk is on. It
 * first stores the invite flag and sets sytaToEncodeSize to 1 when isPC is true, screenType is 1
 * or the own config is landscape, and to 2 otherwise. That value then picks the PC-high, PC-low or
 * phone link presets. The encode width is always twice the link width, and the encode height
 * equals the link height.
 */
package com.duowan.live.live.living.media.cameralive;

import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.auk.util.L;

public class SytaToEncodeSizeHelper {
    private static final String TAG = "SytaToEncodeSizeHelper";

    public static void initStarShowProperties(boolean isPC, int screenType, boolean isOwnerInviteTo) {
        L.info(TAG, "isPC =" + isPC + " screenType = " + screenType + " isMeOwner = " + isOwnerInviteTo);
        if (Properties.openStarShowPk.get()) {

            Properties.starShowLinkIsOwnerInvite.set(isOwnerInviteTo);
            if (isPC) {
                Properties.sytaToEncodeSize.set(1);
            } else {
                boolean selfIsLand = LiveConfigManger.getInstance().getLandscape();
                // Value 2 is reached only when isPC is false, screenType is not 1 and the own
                // config is portrait.
                if (screenType == 1 || selfIsLand) {
                    Properties.sytaToEncodeSize.set(1);
                } else {
                    Properties.sytaToEncodeSize.set(2);
                }
            }

            // A resolution above 1 picks the high presets, and 0 or 1 picks the low ones; for
            // example, a high preset of 640x360 gives a link of 640x360 and an encode size of
            // 1280x360.
            if (Properties.sytaToEncodeSize.get() == 1) {
                int resolution = LiveConfigManger.getInstance().getResolution();
                if (resolution > 1) {
                    Properties.anchorLinkWidth.set(Properties.starShowPCHighLinkWidth.get());
                    Properties.anchorLinkHeight.set(Properties.starShowPCHighLinkHeight.get());
                    Properties.starShowEncodeWidth.set(Properties.starShowPCHighLinkWidth.get() * 2);
                    Properties.starShowEncodeHeight.set(Properties.starShowPCHighLinkHeight.get());
                } else {
                    Properties.anchorLinkWidth.set(Properties.starShowPCLowLinkWidth.get());
                    Properties.anchorLinkHeight.set(Properties.starShowPCLowLinkHeight.get());
                    Properties.starShowEncodeWidth.set(Properties.starShowPCLowLinkWidth.get() * 2);
                    Properties.starShowEncodeHeight.set(Properties.starShowPCLowLinkHeight.get());
                }
            } else {
                Properties.anchorLinkWidth.set(Properties.starShowPhoneLinkWidth.get());
                Properties.anchorLinkHeight.set(Properties.starShowPhoneLinkHeight.get());
                Properties.starShowEncodeWidth.set(Properties.starShowPhoneLinkWidth.get() * 2);
                Properties.starShowEncodeHeight.set(Properties.starShowPhoneLinkHeight.get());
            }

        }
    }
}
