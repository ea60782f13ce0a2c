package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stands in for OkGo's transfer progress (no served artifact): where the file goes, how much of it
 * has come, and the state of the transfer.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String url;
    public String folder;
    public String fileName;
    /** The part done, from 0 to 1. */
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public Throwable exception;
    /** The download server's task tag, its priority (higher runs first) and the finished file. */
    public Object tag;
    public int priority;
    public String filePath;
    /** What the caller keeps with the task. */
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
}
