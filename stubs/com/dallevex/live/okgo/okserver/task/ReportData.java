package com.dallevex.live.okgo.okserver.task;

import java.io.Serializable;

/**
 * Stands in for the report record of the vendor's OkGo download-server fork (no served artifact): who asked for a
 * download (function) and when it was queued, started and ended, with the thread it ran on; the download reports
 * read it back from the task's extra3.
 */
public class ReportData implements Serializable {
    public String function;
    public String thread;
    public long queueTime;
    public long startTime;
    public long endTime;
}
