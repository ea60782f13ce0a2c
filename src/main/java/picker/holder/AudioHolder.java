/*
 * Grid cell for audio items. On top of MediaHolder's selection handling, it shows a duration label
 * styled from PlayerConfig and draws a fixed audio placeholder instead of loading the item's
 * image. Each style value is applied only when its ValueChecks test passes, so values that fail
 * the test leave the layout's defaults in place.
 */
package picker.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.videoedit.selector.entity.LocalMedia;

import app.config.PlayerConfig;
import app.convert.DurationUtils;
import app.convert.ValueChecks;
import picker.config.SelectorConfig;

public class AudioHolder extends MediaHolder {
    public final TextView durationView;

    public AudioHolder(View view, SelectorConfig selectConfig) {
        super(view,selectConfig);
        durationView = view.findViewById(R.id.tv_duration);
        PlayerConfig playerConfig = this.selectConfig.playerConfigs.getConfig();
        int colorMode = playerConfig.getColorMode();
        if (ValueChecks.isValidResId(colorMode)) {
            durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(colorMode, 0, 0, 0);
        }
        int gain = playerConfig.getGain();
        if (ValueChecks.isPositive(gain)) {
            durationView.setTextSize(gain);
        }
        int dither = playerConfig.getDither();
        if (ValueChecks.isValidResId(dither)) {
            durationView.setTextColor(dither);
        }
        int alpha = playerConfig.getAlpha();
        if (ValueChecks.isValidResId(alpha)) {
            durationView.setBackgroundResource(alpha);
        }
        int[] palette = playerConfig.getPalette();
        // When rules are given, the label drops its bottom alignment and takes each listed
        // RelativeLayout rule instead; label params of any other layout type are left unchanged.
        if (ValueChecks.isArrayNotEmpty(palette) && durationView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int around : palette) {
                ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).addRule(around);
            }
        }
    }

    @Override
    public void bind(LocalMedia media, int position) {
        super.bind(media, position);
        // The duration text is set on every bind, so a recycled cell never keeps the previous
        // item's duration.
        durationView.setText(DurationUtils.format(media.getDuration()));
    }

    @Override
    public void loadImage(String path) {
        // Replaces the image-engine load, so the path that bind passes in has no effect here.
        pictureView.setImageResource(R.drawable.veps_audio_placeholder);
    }
}
