package com.duowan.live.anchor.uploadvideo.event;

/**
 * Integer codes: 0 to 2 name the video source or edit step, and 100 to 102 select what the edit
 * screen is used for.
 */
public class Contest {
    public static final int VIDEO_PICK = 0;
    public static final int CAMERA_CAPTURE = 1;
    public static final int EDIT_VIDEO_INFO = 2;
    /*for video only edit*/
    public static final int FOR_ONLY_EDIT = 100;
    /*for video upload*/
    public static final int FOR_UPLOAD_VIDEO = 101;
    /*for point release*/
    public static final int FOR_POINT_RELEASE = 102;
}
