/*
 * Describes a tracking request and encodes it as JCE fields with tags 0 through 6. The fields are
 * a video URL, a start and an end timestamp, a position list, a UserId, a frame interval and a
 * track id. Every constructor and readFrom assign fields through the setters, and writeTo and
 * readFrom must keep the same tag for each field. The position list and the user id are decoded
 * with static templates that are created on first use and then shared. The position list uses the
 * same Integer element template as AITrackInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class AITrackReq extends JceStruct implements Cloneable {
    public String videoUrl;

    public long startTimestamp;

    public long endTimestamp;

    public ArrayList<Integer> position;

    public UserId userId;

    public int frameInterval;

    public int trackId;

    /**
     * Defaults are an empty URL, zero for the timestamps, interval and track id, and null for the
     * position list and the user.
     */
    public AITrackReq() {
        setVideoUrl("");
        setStartTimestamp(0l);
        setEndTimestamp(0l);
        setPosition(null);
        setUserId(null);
        setFrameInterval(0);
        setTrackId(0);
    }

    /**
     * Each field is first reset and then set through its setter. The list and UserId references
     * are stored as given.
     */
    public AITrackReq(String videoUrl, long startTimestamp, long endTimestamp, ArrayList<Integer> position, UserId userId, int frameInterval, int trackId) {
        this.videoUrl = "";
        this.startTimestamp = 0l;
        this.endTimestamp = 0l;
        this.position = null;
        this.userId = null;
        this.frameInterval = 0;
        this.trackId = 0;
        setVideoUrl(videoUrl);
        setStartTimestamp(startTimestamp);
        setEndTimestamp(endTimestamp);
        setPosition(position);
        setUserId(userId);
        setFrameInterval(frameInterval);
        setTrackId(trackId);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return (("HUYA.AITrackReq"));
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.videoUrl, "videoUrl");
        jceDisplayer.display(this.startTimestamp, "startTimestamp");
        jceDisplayer.display(this.endTimestamp, "endTimestamp");
        jceDisplayer.display(this.position, "position");
        jceDisplayer.display(this.userId, "userId");
        jceDisplayer.display(this.frameInterval, "frameInterval");
        jceDisplayer.display(this.trackId, "trackId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        AITrackReq t = (AITrackReq) obj;
        // All seven fields take part, matching the fields hashCode uses. If one of the two methods
        // changes without the other, hash-based collections break.
        return (JceUtil.equals(this.videoUrl, t.videoUrl))
                && (JceUtil.equals(this.startTimestamp, t.startTimestamp))
                && (JceUtil.equals(this.endTimestamp, t.endTimestamp))
                && (JceUtil.equals(this.position, t.position))
                && (JceUtil.equals(this.userId, t.userId))
                && (JceUtil.equals(this.frameInterval, t.frameInterval))
                && (JceUtil.equals(this.trackId, t.trackId));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AITrackReq";
    }

    public long getEndTimestamp() {
        return this.endTimestamp;
    }

    public int getFrameInterval() {
        return this.frameInterval;
    }

    public ArrayList<Integer> getPosition() {
        return this.position;
    }

    public long getStartTimestamp() {
        return this.startTimestamp;
    }

    public int getTrackId() {
        return this.trackId;
    }

    public UserId getUserId() {
        return this.userId;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int hashCode() {
        // Each field hash goes into one int array in order, so Arrays.hashCode weighs them by
        // position. Swapping two field values between fields therefore usually changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.videoUrl), JceUtil.hashCode(this.startTimestamp), JceUtil.hashCode(this.endTimestamp), JceUtil.hashCode(this.position), JceUtil.hashCode(this.userId), JceUtil.hashCode(this.frameInterval),
                JceUtil.hashCode(this.trackId)});
    }

    public void readFrom(JceInputStream as) {
        // Reads proceed in tag order 0 to 6, matching writeTo. No tag is required, so payloads
        // missing any field still decode.
        this.setVideoUrl(as.readString(0, false));
        this.setStartTimestamp(as.read(this.startTimestamp, 1, false));
        this.setEndTimestamp(as.read(this.endTimestamp, 2, false));
        // The one-element list holding Integer 0 only fixes the element type for decoding tag 3.
        if (cache_position == null) {
            cache_position = new java.util.ArrayList<Integer>();
            cache_position.add(0);
        }
        this.setPosition((java.util.ArrayList<Integer>) as.read(cache_position, 3, false));
        // The empty UserId serves as the decode template for tag 4 and is created only once.
        if (cache_userId == null) {
            cache_userId = new UserId();
        }
        this.setUserId((UserId) as.read(cache_userId, 4, false));
        // Numbers fall back to their current values when their tag is absent. Decoding into a
        // reused object therefore keeps its earlier numbers for any missing tag.
        this.setFrameInterval(as.read(this.frameInterval, 5, false));
        this.setTrackId(as.read(this.trackId, 6, false));
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    public void setPosition(ArrayList<Integer> position) {
        this.position = position;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // An empty URL is still written; only null is skipped.
        if (this.videoUrl != null) {
            jceOutputStream.write(this.videoUrl, 0);
        }
        jceOutputStream.write(this.startTimestamp, 1);
        jceOutputStream.write(this.endTimestamp, 2);
        // The position list and userId are likewise skipped when null. The timestamps, frame
        // interval and track id are always written, even when zero.
        if (this.position != null) {
            jceOutputStream.write(this.position, 3);
        }
        if (this.userId != null) {
            jceOutputStream.write(this.userId, 4);
        }
        jceOutputStream.write(this.frameInterval, 5);
        jceOutputStream.write(this.trackId, 6);
    }

    /**
     * These templates are static, so all AITrackReq instances share them after the first decode.
     */
    static ArrayList<Integer> cache_position;
    static UserId cache_userId;
}
