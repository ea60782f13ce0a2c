package com.dallevex.ai.sofahand;

/**
 * Stand-in for the native hand SDK's result for one hand (the SDK is not served by any registry):
 * its id, 2D and 3D boxes, key points with confidences, palm centre and direction.
 */
public class HandAttr {
    public int id;
    public SFRect rect;
    public SFRect3D rect_3d;
    public SFPoint2F[] pts_2d;
    public SFPoint3F[] pts_3d;
    public float[] pts_conf;
    public SFPoint3F palm_center;
    public SFPoint3F palm_oritation;
}
