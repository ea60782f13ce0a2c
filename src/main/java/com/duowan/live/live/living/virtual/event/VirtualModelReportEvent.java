/*
 * Lists the report events for the virtual avatar screens, each pairing a slash-separated event key
 * with a Chinese description. Keys and values ending in "/" are prefixes: callers such as the
 * dialog and the click listeners append an item's event and des to them before passing both to
 * Report.event.
 */
package com.duowan.live.live.living.virtual.event;

public enum VirtualModelReportEvent {
    ClickLiveTypeVoiceAvatar(
            "Click/LiveType/Voice_Avatar",
            "点击/直播类型页/语音_虚拟主播"),
    ClickPreviewAvatar(
            "Click/Preview/Avatar",
            "点击/预览页/虚拟形象"),
    ClickLive2Avatar(
            "Click/Live2/Avatar",
            "点击/直播间/虚拟形象"),
    ClickLive2AvatarImage(
            "Click/Live2/Avatar/Image/",
            "点击/直播间/虚拟形象/形象/"),
    ClickLive2AvatarBackground(
            "Click/Live2/Avatar/Background/",
            "点击/直播间/虚拟形象/背景/"),
    UseLive2AvatarImage(
            "Use/Live2/Avatar/Image/",
            "使用/直播间/虚拟形象/形象/"),
    UseLive2AvatarBackground(
            "Use/Live2/Avatar/Background/",
            "使用/直播间/虚拟形象/背景/"),
    UseLive3DAvatarImage(
            "Use/Live2/Avatar/3DImage/",
            "使用/直播间/虚拟形象/3D形象/"),
    ClickLive3Demotion(
            "Click/Live2/Avatar/3DEmotion",
            "点击/直播间/虚拟形象/3D表情"),
    ClickLive3DemotionItem(
            "Click/Live2/Avatar/3DEmotion/",
            "点击/直播间/虚拟形象/3D表情/"),
    ClickVirtualInteract(
            "Click/Live2/Avatar/Interact",
            "点击/直播间/虚拟形象/互动"),
    LipSyncUse(
            "Use/Live2/Avatar/LipSync",
            "使用/直播间/虚拟形象/口型同步"),
    LipSyncDownSuccess(
            "Download/Avatar/LipSync/Success",
            "下载/虚拟形象/口型同步/成功");

    /**
     * Event key sent to Report.event; for prefix constants the final key is this plus an item's
     * event field.
     */
    public String key;
    /**
     * Description sent with the key; for prefix constants an item's des is appended to it.
     */
    public String value;

    VirtualModelReportEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
