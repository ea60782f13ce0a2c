/*
 * Holds one component status notice. process fills its public fields by name from the JSON text in
 * a message body through JsonUtils. toString lists every field for logging.
 */
package com.dallevex.live.talnoto.message;

import com.duowan.DEV.Message;
import com.duowan.auk.NoProguard;

import java.util.Map;

import json.JsonUtils;

/**
 * 组件状态通知
 */

public class EXTComponentStatusNotice implements NoProguard {
    /**
     * The event name under which this notice is identified.
     */
    public static final String EVENT_NAME = "ext_component_status_notice";

    public String extUuid;
    public String anchorUuid;
    public int triggerTime;
    public String componentTypeTags;
    public int isCountDown;
    public int countDown;
    public String isCornerMark;
    public String cornerMarkUrl;
    public int serverCurrentTime;
    //显示的标志位，1：显示，0：隐藏
    public int showFlag;

    /**
     * Any extra key-value pairs from the JSON, read as strings.
     */
    public Map<String, String> param;

    public static EXTComponentStatusNotice process(Message msg) {
        // Reads msg.body.content, so both msg and its body must be present. What it returns for
        // malformed JSON depends on JsonUtils.
        return JsonUtils.fromJson(msg.body.content, EXTComponentStatusNotice.class);
    }

    @Override
    public String toString() {
        return "EXTComponentStatusNotice{" +
                "extUuid='" + extUuid + '\'' +
                ", anchorUuid='" + anchorUuid + '\'' +
                ", triggerTime=" + triggerTime +
                ", componentTypeTags='" + componentTypeTags + '\'' +
                ", isCountDown=" + isCountDown +
                ", countDown=" + countDown +
                ", isCornerMark='" + isCornerMark + '\'' +
                ", cornerMarkUrl='" + cornerMarkUrl + '\'' +
                ", serverCurrentTime=" + serverCurrentTime +
                ", showFlag=" + showFlag +
                ", param=" + param +
                '}';
    }
}
