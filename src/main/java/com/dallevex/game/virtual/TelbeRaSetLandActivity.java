/*
 * Landscape form of the setup screen: it marks saved pendant info as landscape and uses the
 * reported inset as a left margin for the header and the selector button instead of as a top
 * margin.
 */
package com.dallevex.game.virtual;

import android.widget.FrameLayout;

import com.duowan.live.one.util.ScreenUtil2;

import screenadapt.LivePreviewState;
import screeninset.ScreenInsets;

public class TelbeRaSetLandActivity extends TelbeRaSetActivity {
    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    public void onInsetsChanged(ScreenInsets insets) {
        if (insets.isValid()) {
            int inset = insets.getTopInset();
            if (inset == 0) {
                // When the top inset is zero, the value of livePreviewMode is used instead; if
                // that is also zero, nothing is changed. With 60px, the header gets 60px+5dp and
                // the selector 60px+10dp.
                inset = LivePreviewState.livePreviewMode.get();
            }
            if (inset == 0) {
                return;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlHead.getLayoutParams();
            params.leftMargin = inset + ScreenUtil2.dpToPx(5.0F);
            mLlHead.setLayoutParams(params);

            params = (FrameLayout.LayoutParams) mLlToSelectVirtual.getLayoutParams();
            params.leftMargin = inset + ScreenUtil2.dpToPx(10.0F);
            mLlToSelectVirtual.setLayoutParams(params);
        }
    }
}
