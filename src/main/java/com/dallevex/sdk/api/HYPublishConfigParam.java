/*
 * Holds one push-address request as final fields that the constructor sets once, so a changed
 * request means building a new instance.
 */
package com.dallevex.sdk.api;

/**
 * The parameters a publisher asks its push address with (HYPublisherImp.setGetPushConfParam).
 */
public class HYPublishConfigParam {
    public final int appId;
    public final String anchorLabel;
    public final String roomGuid;
    public final long uid;
    public final String ext;
    public final int playType;
    public final int profileId;
    public final int publishPriority;
    public final int publicFlag;
    public final String appSysName;

    /**
     * Stores each argument as given, with no null or range checks. playType, profileId,
     * publishPriority and publicFlag are adjacent ints, so passing two of them in the wrong order
     * still compiles.
     */
    public HYPublishConfigParam(int appId, String anchorLabel, String roomGuid, long uid, String ext, int playType,
            int profileId, int publishPriority, int publicFlag, String appSysName) {
        this.appId = appId;
        this.anchorLabel = anchorLabel;
        this.roomGuid = roomGuid;
        this.uid = uid;
        this.ext = ext;
        this.playType = playType;
        this.profileId = profileId;
        this.publishPriority = publishPriority;
        this.publicFlag = publicFlag;
        this.appSysName = appSysName;
    }
}
