package com.duowan.live.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app under Robolectric (through {@link AppHostRun}) outside surefire.
 * Arguments: the folder for the screenshots. System properties: host.activity (an activity class
 * instead of the launcher), host.extras (k=v,k2=v2 string extras), host.actions (steps separated by
 * ';': click:ID_NAME, type:ID_NAME=TEXT, back), host.plain=true (a plain Application instead of the manifest's, for a start
 * whose application does not boot yet).
 */
public final class AppHost {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("host.out", args[0]);
        Result r = new JUnitCore().run(Boolean.getBoolean("host.plain") ? AppHostRun.PlainApplication.class : AppHostRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
