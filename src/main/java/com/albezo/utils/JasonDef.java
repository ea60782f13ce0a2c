package com.albezo.utils;

/**
 * The JSON bodies of the upload server (read and written with Gson in JasonBuild): the answer to
 * an upload's init (its zone and upload id), the complete request (the part count), and the
 * m3u8 (transcode) task with the answers about it (the task's data, its id).
 */
public class JasonDef {

    public class UploadInitAck {
        private String zone;
        private String uploadid;

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getUploadid() {
            return uploadid;
        }

        public void setUploadid(String uploadid) {
            this.uploadid = uploadid;
        }
    }

    public class UploadCompleteReq {
        private String partcount;

        public String getPartcount() {
            return partcount;
        }

        public void setPartcount(String partcount) {
            this.partcount = partcount;
        }
    }

    /** The transcode task posted to the m3u8 url for an uploaded video. */
    public class VideoHandle {
    }

    public class Data {
        private String id;

        public String getId() {
            return id;
        }
    }

    public class VideoHandleResult {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public class FindVideoResult {
        private Data data;

        public Data getData() {
            return data;
        }
    }
}
