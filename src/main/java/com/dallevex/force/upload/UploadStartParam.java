/*
 * Start arguments: destination url and key, a flow-control policy from the k constants, and its
 * callback.
 */
package com.dallevex.force.upload;

public class UploadStartParam {
    public static final int kNoPolicy = 0;
    public static final int kFastReactingPolicy = 1;
    public static final int kTimeWindowsPolicy = 2;

    public String url;
    public String key;
    public int flowControlPolicy;
    public IFlowControlCallback flowControlCallback;
}
