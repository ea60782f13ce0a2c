/*
 * Maps each codec choice to a MIME type string read via getType; H264 and H265 use Android's
 * standard video MIME names.
 */
package com.dallevex.hydt.modules.StreamManagement;

public enum IStreamConstant$HYDT_CODEC_MIME_TYPE {

    CODEC_MIME_NONE("video/unknow"),
    CODEC_MIME_H264("video/avc"),
    CODEC_MIME_H265("video/hevc");
    private final String type;
    IStreamConstant$HYDT_CODEC_MIME_TYPE(String type){
        this.type = type;
    }
    public String getType(){
        return type;
    }

}
