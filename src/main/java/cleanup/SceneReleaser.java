package cleanup;

import android.app.Activity;

import app.env2.AppEnv;

/**
 * Releases what a mini app's face scan set up for it once its module goes: the gallery's
 * whitelist entry that SimpleFaceScan.start added for the extension's uuid.
 */
public class SceneReleaser {

    public static void release(Activity activity, String uuid) {
        while (AppEnv.whitelist.remove(uuid)) {
            // SimpleFaceScan adds the uuid once per scan
        }
    }
}
