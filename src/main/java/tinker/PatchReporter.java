package tinker;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * The app's listener that checks a received patch before Tinker applies it; it keeps Tinker's
 * default checks.
 */
public class PatchReporter extends DefaultPatchListener {
    public PatchReporter(Context context) {
        super(context);
    }
}
