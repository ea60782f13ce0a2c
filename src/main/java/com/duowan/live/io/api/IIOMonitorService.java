package com.duowan.live.io.api;

import java.util.List;

/**
 * IO monitor module, fetched from ServiceManager at start (LiveApplication) and by ThreadMonitor,
 * which reads the recorded IO errors ("a;stack;b" entries) and removes the ones it reported.
 */
public interface IIOMonitorService {
    boolean isEnable();

    void startIoMonitor(String appId, String channel, long startTime, long uid, String debuggable);

    void closeDetectedProblemApiDialog();

    List<String> getIoErrorList();

    void removeErrorList(List<String> errorList);
}
