package com.albezo.interfacefile;

/**
 * The kinds of requests the file client sends: what a find asks the server, and what a download
 * fetches.
 */
public interface ITypeEnum {

    enum FindType {
        /** The uploads still open for the file. */
        FIND_FILE_STATUS,
        /** The last part stored of an open upload. */
        FIND_LASTBLOCK_ID
    }

    enum DownloadType {
        /** The whole file. */
        DOWNLOAD_FILE
    }
}
