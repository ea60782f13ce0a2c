/*
 * Holds one timed piece of text read from JSON, with a start time, an end time and the text.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TextSegment {

    /**
     * The JSON keys are "t1", "t2" and "text". Gson maps them to these fields by the annotations,
     * so renaming a field does not change the format.
     */
    @SerializedName("t1")
    public int startTime;
    @SerializedName("t2")
    public int endTime;
    @SerializedName("text")
    public String text;

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson builds TextSegment
     * objects rather than maps. Null or empty input returns null, and malformed JSON makes Gson
     * throw.
     */
    public static List<TextSegment> parseList(String json) {
        Type type = (new com.google.gson.reflect.TypeToken<ArrayList<TextSegment>>(){}).getType();
        Gson gson=new Gson();
        return gson.fromJson(json,type);
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}
