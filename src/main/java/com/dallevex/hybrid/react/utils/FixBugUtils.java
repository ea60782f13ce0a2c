/*
 * Registers an exit shared-element callback on an activity. Once a shared-element transition ends,
 * the callback forces the drawable of each SimpleDraweeView among the shared views visible again.
 * It replaces any exit callback set earlier on that activity.
 */
package com.dallevex.hybrid.react.utils;

import android.app.Activity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;

public final class FixBugUtils {
    // 修复部分机型(HUAWEI BND-AL00)上TabFragment中Image变为空白的问题
    public static void fixBugTransition(Activity activity) {
        ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);

                // With no shared views there is nothing to restore.
                if (sharedElements == null || sharedElementNames.isEmpty()) {
                    return;
                }
                for (View sharedElement : sharedElements) {
                    if (sharedElement instanceof SimpleDraweeView) {
                        SimpleDraweeView draweeView = (SimpleDraweeView) sharedElement;
                        // setVisible(true, true) marks the drawable visible and asks it to restart
                        // any animation it runs.
                        draweeView.getDrawable().setVisible(true, true);
                    }
                }
            }
        });
    }
}
