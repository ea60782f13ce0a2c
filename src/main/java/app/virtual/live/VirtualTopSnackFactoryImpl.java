/*
 * Builds and shows a top snack bar from a layout, optionally sets its text, and wraps it so
 * callers can hide it later.
 */
package app.virtual.live;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.livevirtual.iinterface.IVirtualTopSnack;
import com.duowan.live.livevirtual.iinterface.IVirtualTopSnackFactory;
import com.dallevex.live.ui.TopSnackBar;

public class VirtualTopSnackFactoryImpl implements IVirtualTopSnackFactory {
    @Override
    public IVirtualTopSnack createTopSnack(Activity activity, int duration, boolean overlap, int layoutId, int tvId, String tvTip) {
        // A negative duration, such as -1, is replaced with TopSnackBar.indefiniteDuration.
        TopSnackBar topSnackBar = TopSnackBar.makeWithFlags(activity, duration < 0 ? TopSnackBar.indefiniteDuration : duration, overlap, layoutId);
        View tv = topSnackBar.findViewById2(tvId);
        // The text is set only when the view is a TextView and the tip is non-empty. Otherwise the
        // layout's own text stays.
        if (tv instanceof TextView && !TextUtils.isEmpty(tvTip)) {
            ((TextView) tv).setText(tvTip);
        }
        topSnackBar.show();
        return new VirtualTopSnackImpl(topSnackBar);
    }
}
