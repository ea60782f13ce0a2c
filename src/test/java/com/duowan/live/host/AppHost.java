package com.duowan.live.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app under Robolectric (through {@link AppHostRun}) outside surefire.
 * Arguments: the folder for the screenshots. System properties: host.activity (an activity class
 * instead of the launcher), host.extras (k=v,k2=v2 string extras), host.actions (the user's steps
 * separated by ';', see {@link AppUser#play}: click:ID_NAME or click:ID_NAME=TEXT, click?:..., type:ID_NAME=TEXT,
 * ime:ID_NAME, back, allow, allow?), host.plain=true (a plain Application instead of the manifest's, for a start
 * whose application does not boot yet), hyns.wup.address (where the app's wup servers are: the
 * stand-in of them, started with the app, listens there; unset, on a free loopback port, which then
 * becomes the setting), and the stand-ins' settings of a run (signin.accounts, signin.sms, signin.tokens,
 * minicamera.attached). The start command hands each of these on; one not given comes empty and is unset.
 */
public final class AppHost {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("host.out", args[0]);
        for (String setting : new String[] {"hyns.wup.address", "signin.accounts", "signin.sms", "signin.tokens", "minicamera.attached"}) {
            if (System.getProperty(setting, "").isEmpty()) System.clearProperty(setting);
        }
        Result r = new JUnitCore().run(Boolean.getBoolean("host.plain") ? AppHostRun.PlainApplication.class : AppHostRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
