package com.duowan.live.one.module.yysdk.channel;

/**
 * The channel property values that ChannelHelper.updateChannelInfo writes (key 8196: template,
 * key 275: style) and that ChannelTask checks when the channel info comes back.
 */
public class ChannelDefine {

    public static final String KChannelTemplateHuya = "huya";

    /** The style of a channel whose guests take chairs (Properties.isHyMic). */
    public static final String KChannelStyleCHAIR = "chair";

    /** The style of a channel with a mic queue. */
    public static final String KChannelStyleMIC = "mic";
}
