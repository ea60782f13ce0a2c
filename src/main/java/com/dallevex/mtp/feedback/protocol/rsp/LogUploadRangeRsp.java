package com.dallevex.mtp.feedback.protocol.rsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload server's answer about a feedback's log zip (JSON): status 1 when it is complete, the
 * byte ranges already stored ("start-end", both inclusive) and the zip's metadata (its size in
 * bytes).
 */
public class LogUploadRangeRsp {

    private int status;
    private List<String> range = new ArrayList<>();
    private Metadata metadata;

    public int getStatus() {
        return status;
    }

    public List<String> getRange() {
        return range;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private String size = "";

        public String getSize() {
            return size;
        }

        @Override
        public String toString() {
            return "Metadata{size=" + size + "}";
        }
    }

    @Override
    public String toString() {
        return "LogUploadRangeRsp{status=" + status + ", range=" + range + ", metadata=" + metadata + "}";
    }
}
