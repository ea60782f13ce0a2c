package detectparams;

import android.graphics.Rect;

import app.faceaction.FaceActionInfo;
import com.dallevex.gallery.facedetect.api.QuateBexConfig;
import facedetect.MediaInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one face scan: the detection limits, the actions to make in order, how long
 * one action may take to record (ms) and how many passing frames it needs, where a face must lie
 * on the screen (engine coordinates are mapped by scale and offset before they are compared with
 * faceRange), and the results of the actions done so far.
 */
public class DetectParams {
    public QuateBexConfig config = new QuateBexConfig();
    public List<FaceActionInfo> actions = new ArrayList<>();
    public int maxScanTime = 10 * 1000;
    public int maxValidFrameCount = 10;
    public Rect faceRange = new Rect();
    public int offsetX;
    public int offsetY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public final List<MediaInfo2> scanResults = new ArrayList<>();
}
