/*
 * Holds one tracking sample (a long timestamp, a list of Integer positions and an int score) and
 * encodes it as JCE fields with tags 0, 1 and 2. Both constructors and readFrom assign fields
 * through the setters. AITrackNotice decodes lists of these, using a default AITrackInfo as its
 * element template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class AITrackInfo extends JceStruct implements Cloneable {

    public long timestamp;
    public ArrayList<Integer> position;
    public int score;

    public AITrackInfo() {
        setTimestamp(0L);
        setPosition(null);
        setScore(0);
    }

    /**
     * Fields are reset to defaults before the setters run. The position list is kept by reference.
     */
    public AITrackInfo(long timestamp, ArrayList<Integer> position, int score) {
        this.timestamp = 0L;
        this.position = null;
        this.score = 0;
        setTimestamp(timestamp);
        setPosition(position);
        setScore(score);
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
        return "HUYA.AITrackInfo";
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.timestamp, "timestamp");
        jceDisplayer.display(this.position, "position");
        jceDisplayer.display(this.score, "score");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AITrackInfo info = (AITrackInfo) obj;
        // Objects are equal only when all three fields agree, and these are the same fields that
        // hashCode mixes.
        return JceUtil.equals(this.timestamp, info.timestamp) && JceUtil.equals(this.position, info.position) && JceUtil.equals(this.score, info.score);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AITrackInfo";
    }

    public ArrayList<Integer> getPosition() {
        return this.position;
    }

    public int getScore() {
        return this.score;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.timestamp), JceUtil.hashCode(this.position), JceUtil.hashCode(this.score)});
    }

    public void readFrom(JceInputStream as) {
        // Tags must follow writeTo: 0 is the timestamp, 1 the position list and 2 the score. Each
        // tag is optional, and for the numbers the current value is passed in as the fallback.
        this.setTimestamp(as.read(this.timestamp, 0, false));
        // The template list holds a single Integer 0 only to tell the reader the element type. It
        // is built on the first decode and then reused.
        if (AITrackInfo.cache_position == null) {
            AITrackInfo.cache_position = new ArrayList<Integer>();
            AITrackInfo.cache_position.add(0);
        }
        this.setPosition((ArrayList<Integer>) as.read(AITrackInfo.cache_position, 1, false));
        this.setScore(as.read(this.score, 2, false));
    }

    public void setPosition(ArrayList<Integer> position) {
        this.position = position;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.timestamp, 0);
        // A null position list is skipped, while the timestamp and score are always written.
        if (this.position != null) {
            jceOutputStream.write(this.position, 1);
        }
        jceOutputStream.write(this.score, 2);
    }

    /**
     * Shared by all instances and never cleared once created.
     */
    static ArrayList<Integer> cache_position;
}
