/*
 * A popup of four music actions whose size is measured once, in the constructor, so showAnchored
 * can centre it above or below an anchor view. The constructor flags set each item's selected
 * state and the mute label; the effect and change items are skipped if the layout lacks them. Any
 * click dismisses the popup first and then calls the matching IMusicPopMenuListener method when a
 * listener was given.
 */
package com.duowan.live.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MusicEffectPopMenu extends PopupWindow implements View.OnClickListener {

    /**
     * Measured content size, reused by showAnchored to centre and offset the popup.
     */
    private int width;
    private int height;

    private IMusicPopMenuListener listener;

    public MusicEffectPopMenu(Context context, IMusicPopMenuListener listener, boolean isMute,
            boolean isSetAudioEffect, boolean isOpen, boolean isLandscape) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_effect_pop_menu_view, null, false);
        //setup menu
        setContentView(view);
        View layout = view.findViewById(R.id.ll_content);
        layout.setBackgroundResource(isLandscape ? R.drawable.living_land_music_menu_bg : R.drawable.living_port_music_menu_bg);
        TextView muteView = (TextView) view.findViewById(R.id.tv_music_mute);
        muteView.setOnClickListener(this);
        muteView.setSelected(isMute);
        if (isMute) {
            muteView.setText(context.getText(R.string.music_mute_on));
        } else {
            muteView.setText(context.getText(R.string.music_mute_off));
        }
        View musicEffectView = view.findViewById(R.id.tv_music_effect);
        if (musicEffectView != null) {
            musicEffectView.setOnClickListener(this);
            musicEffectView.setSelected(isSetAudioEffect);
        }

        View turnMute = view.findViewById(R.id.tv_music_change);
        if (turnMute != null) {
            turnMute.setOnClickListener(this);
            turnMute.setSelected(isOpen);
        }

        View musicTv = view.findViewById(R.id.tv_music);
        musicTv.setOnClickListener(this);

        //start measure
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An UNSPECIFIED spec lets the content take its natural size, which becomes the popup's
        // fixed width and height.
        view.measure(spec, spec);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        setWidth(width);
        setHeight(height);
        //set attribute
        setFocusable(true);
        // Focusable and outside-touchable with a transparent background, so a touch outside the
        // popup closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();

        this.listener = listener;
    }

    /**
     * Example with an anchor at window x 100, y 500, sized 80 by 40 px, a 120 by 200 px popup and
     * 4 dp = 12 px: x = 100 + 40 - 60 = 80 either way. Above, y = 500 - 200 - 12 = 288; below, y =
     * 500 + 40 + 12 = 552. A null anchor shows nothing.
     */
    public void showAnchored(View anchorView, boolean showAtTop) {
        if (anchorView != null) {
            final int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            int x;
            int y;
            if (showAtTop) {
                y = location[1] - height - (int) dpToPx(anchorView.getContext(), 4);
                x = location[0] + anchorView.getWidth() / 2 - width / 2;
            } else {
                x = location[0] + anchorView.getWidth() / 2 - width / 2;
                y = location[1] + anchorView.getHeight() + (int) dpToPx(anchorView.getContext(), 4);
            }
            // The coordinates are window positions from the top-left, hence LEFT | TOP gravity.
            showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, x, y);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_music_mute) {
            // Dismissing before the callback means the listener never sees the menu still showing.
            dismiss();
            if (listener != null) {
                listener.onMuteClick();
            }
        } else if (id == R.id.tv_music_effect) {
            dismiss();
            if (listener != null) {
                listener.onEffectClick();
            }
        } else if (R.id.tv_music_change == id) {
            dismiss();
            if (listener != null) {
                listener.onChangeClick();
            }
        } else if (R.id.tv_music == id) {
            dismiss();
            if (listener != null) {
                listener.onMusicClick();
            }
        }
    }

    /**
     * Converts dp to pixels with the given context's display density.
     */
    private float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public interface IMusicPopMenuListener {
        void onMuteClick();

        void onEffectClick();

        void onChangeClick();

        void onMusicClick();
    }
}
