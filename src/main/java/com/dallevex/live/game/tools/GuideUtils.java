/*
 * Builds an inflated guide overlay whose arrow points at a given anchor view, with a button that
 * switches the guide off. The arrow's top margin is first set from the anchor's screen position,
 * then corrected just before the first draw, once the overlay's own screen position is known. The
 * button stores the guide as not-to-show and then calls the optional dismiss callback.
 */
package com.dallevex.live.game.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ScreenUtils;

import util.SafeArrays;

public class GuideUtils {

    public interface GuideDismiss {
        void dismiss();
    }

    public static View createGuideToolHideView(Context context, View anchorView, GuideDismiss dismissCallback) {
        int locations[] = new int[2];
        anchorView.getLocationOnScreen(locations);
        int screenTop = ScreenUtils.getStatusBarHeight();
        // The arrow top is the anchor's screen y minus 45dp. For example, an anchor at y 800 on a
        // density-3 screen gives 800 - 135 = 665. A missing y defaults to 0.
        int top = SafeArrays.getInt(locations, 1, 0) - DisplayUtil.dpToPx(45.0F);
        final View guideView = LayoutInflater.from(context).inflate(R.layout.hyzs_guide_tool_hide_layout, null);
        L.info("getGuideToolHideView", "location:%d,top %d,screenTop %d", SafeArrays.getInt(locations, 1, 0), top, screenTop);
        View arrowView = guideView.findViewById(R.id.arrow_view);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        lp.topMargin = top;
        arrowView.setLayoutParams(lp);

        View iKnowBtn = guideView.findViewById(R.id.i_know);
        iKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelInfoConfig.setGuideToolShow(false);
                if (dismissCallback != null) {
                    dismissCallback.dismiss();
                }
            }
        });

        guideView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the correction is applied only once. Returning
                // false below skips this frame, so the arrow is drawn only with the corrected
                // margin.
                guideView.getViewTreeObserver().removeOnPreDrawListener(this);
                int realLocation[] = new int[2];
                guideView.getLocationOnScreen(realLocation);
                View arrowView = guideView.findViewById(R.id.arrow_view);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
                // The margin becomes relative to the overlay only here: an overlay at screen y 60
                // turns the margin 665 into 605.
                lp.topMargin -= SafeArrays.getInt(realLocation, 1, 0);
                arrowView.setLayoutParams(lp);
                return false;
            }
        });
        return guideView;
    }
}
