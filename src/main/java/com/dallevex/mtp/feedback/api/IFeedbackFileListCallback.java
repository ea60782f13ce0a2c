package com.dallevex.mtp.feedback.api;

import java.io.File;
import java.util.List;

/**
 * Gives the log files of the time range (ms) that a feedback packs, in place of the SDK's own
 * collection.
 */
public interface IFeedbackFileListCallback {

    List<File> getFileList(long beginTime, long endTime);
}
