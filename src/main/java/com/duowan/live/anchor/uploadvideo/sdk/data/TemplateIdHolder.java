package com.duowan.live.anchor.uploadvideo.sdk.data;

/**
 * One template id for the process: the video navigator sets it when an edit starts from a
 * template, the edit reports read it and reset it to "0" when the edit ends.
 */
public class TemplateIdHolder {

    private static final TemplateIdHolder instance = new TemplateIdHolder();

    private String templateId = "0";

    public static TemplateIdHolder getInstance() {
        return instance;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
