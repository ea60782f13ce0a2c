package com.duowan.live.host;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire ignores the name): boots the Application, opens the launcher activity (or
 * host.activity), plays host.actions as a user would (see {@link AppUser#play}), follows each
 * activity that the app starts, and prints every screen's activity and visible texts, with a PNG
 * of each; tab screens run their tabs' activities ({@link HostTabs}). Started by {@link AppHost}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostTabs.LocalActivities.class, HostTabs.Group.class, HostTabs.Tabs.class, HostTabs.Host.class, HostTabs.Spec.class})
public class AppHostRun extends AppUser {

    /** The same run on a plain Application, for a start whose application does not boot yet. */
    @Config(application = Application.class)
    public static class PlainApplication extends AppHostRun {
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[host] application: " + app.getClass().getName());
        String cls = System.getProperty("host.activity", "");
        if (cls.isEmpty()) {
            launch();
        } else {
            Intent intent = new Intent().setClassName(app, cls);
            for (String kv : System.getProperty("host.extras", "").split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
            open(intent);
        }
        play(System.getProperty("host.actions", ""));
    }

    /** Prints the screen and writes a PNG of it. */
    @Override
    protected void show() throws Exception {
        int n = screen;
        super.show();
        View decor = current.getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("host.out", "target/host"), "screen-" + n + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[host] wrote " + out);
    }
}
