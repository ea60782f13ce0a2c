/*
 * Each enum constant owns a separate PerformanceLogger, and its methods pass straight through to
 * it: enter/leave and the ByLinear pair open and close sections, and finish reports under the
 * constant's name.
 */
package com.duowan.ark.util;

import app.trace.PerformanceLogger;

public enum  PLoggerPool {
    Launch,
    ImageLoader;

    private PerformanceLogger mLogger = new PerformanceLogger();

    public void enter(String s){
        mLogger.startThreadSection(s);
    }


    public void enterByLinear(String s) {
        mLogger.startSection(s);
    }

    public void finish() {
        mLogger.report(name());
    }


    public void leave() {
        mLogger.endThreadSection();
    }

    public void leaveByLinear(String s) {
        mLogger.endSection(s);
    }

    public void setEnabled(boolean b) {
        mLogger.setEnabled(b);
    }
}
