/*
 * Groups integer media message codes; the only code here is onVideoEncodeFrameLoss, with the value
 * 101.
 */
package com.duowan.live.one.library.media.manager;

public class MediaMsg {

    public static class MsgType {

        public static final int onVideoEncodeFrameLoss = 101;
    }
}
