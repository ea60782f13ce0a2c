package com.dallevex.force.log;

/** Where the force upload library writes its log lines (the app hands in ForceLog). */
public interface ILog {

    void info(String tag, String log);

    void error(String tag, String log);

    void debug(String tag, String log);

    void warn(String tag, String log);
}
