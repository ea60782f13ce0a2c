package util;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Starts an activity for a result from a fragment, so the result comes back to that fragment.
 */
public class FragmentStarter {

    public static void start(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (fragment == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode, options);
    }
}
