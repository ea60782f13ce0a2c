package com.albezo.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The XML documents of the file client (read and written with EasyXml): the saved upload states
 * (blockstates.xml) and the server's list of the parts of an open upload.
 */
public class xmldef {

    public static class States {
        public List<State> state = new ArrayList<State>();
    }

    public static class State {
        public String fileName;
        public String offtime;
        public String index;
        public String total;
        public String zone;
        public String uploadId;
        public String bucketName;
    }

    /** The part number of the last part listed. */
    public static class GetLastPart {
        public String partnumber;
    }
}
