package com.dallevex.live.talnoto.common.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.hybrid.react.HYReactRouter;

/**
 * A view that shows the React Native page of a router url: the page's fragment is put into this
 * view by the given fragment manager.
 */
public class TalnotoReactContainer extends FrameLayout {

    public TalnotoReactContainer(Context context) {
        super(context);
    }

    public TalnotoReactContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the page for routerUrl with extras as its start properties and puts it into this
     * view, replacing the page shown before. Does nothing without a manager or url, or when no
     * page can be made from the url.
     */
    public void commit(FragmentManager fragmentManager, String routerUrl, Bundle extras) {
        if (fragmentManager == null || TextUtils.isEmpty(routerUrl)) {
            return;
        }
        Fragment fragment = HYReactRouter.createFragmentWithUri(Uri.parse(routerUrl), extras, null, null);
        if (fragment == null) {
            return;
        }
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        fragmentManager.beginTransaction().replace(getId(), fragment).commitAllowingStateLoss();
    }
}
