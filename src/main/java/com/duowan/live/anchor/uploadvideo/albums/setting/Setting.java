package com.duowan.live.anchor.uploadvideo.albums.setting;

import java.util.ArrayList;

/**
 * Process-wide options of the album scan and the album pick: what the scan shows (videos, GIFs,
 * the camera and puzzle entries, only the MIME types named in filterTypes when it is not empty)
 * and, with limitSelection, how many pictures and videos may be picked and whether the two may
 * be mixed. The video home sets them before it scans.
 */
public class Setting {
    public static boolean showPuzzle = false;
    public static boolean showGif = false;
    public static boolean showCamera = false;
    public static boolean showVideo = false;
    public static ArrayList<String> filterTypes = new ArrayList<>();

    public static boolean limitSelection = false;
    public static boolean singleMediaType = false;
    public static int maxPictureCount = Integer.MAX_VALUE;
    public static int maxVideoCount = Integer.MAX_VALUE;
}
