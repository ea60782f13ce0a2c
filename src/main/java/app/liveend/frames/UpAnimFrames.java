/*
 * Holds the asset paths of the animation frames in playback order, so index i in paths is frame i.
 */
package app.liveend.frames;

/**
 * 直播结束页 up 动画的逐帧图片路径
 */

public class UpAnimFrames {
    /**
     * Twenty entries, numbered 00 to 19; the array length is the frame count, so a new frame is
     * appended with the next two-digit number.
     */
    public static final String[] paths = new String[] {
        "hyzs/liveend/hyzs_up_anim_00.png",
        "hyzs/liveend/hyzs_up_anim_01.png",
        "hyzs/liveend/hyzs_up_anim_02.png",
        "hyzs/liveend/hyzs_up_anim_03.png",
        "hyzs/liveend/hyzs_up_anim_04.png",
        "hyzs/liveend/hyzs_up_anim_05.png",
        "hyzs/liveend/hyzs_up_anim_06.png",
        "hyzs/liveend/hyzs_up_anim_07.png",
        "hyzs/liveend/hyzs_up_anim_08.png",
        "hyzs/liveend/hyzs_up_anim_09.png",
        "hyzs/liveend/hyzs_up_anim_10.png",
        "hyzs/liveend/hyzs_up_anim_11.png",
        "hyzs/liveend/hyzs_up_anim_12.png",
        "hyzs/liveend/hyzs_up_anim_13.png",
        "hyzs/liveend/hyzs_up_anim_14.png",
        "hyzs/liveend/hyzs_up_anim_15.png",
        "hyzs/liveend/hyzs_up_anim_16.png",
        "hyzs/liveend/hyzs_up_anim_17.png",
        "hyzs/liveend/hyzs_up_anim_18.png",
        "hyzs/liveend/hyzs_up_anim_19.png",
    };
}
