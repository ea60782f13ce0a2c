/*
 * Grid cell for the camera entry. Unlike the other holders, it calls the one-argument MediaHolder
 * constructor, so it fetches the selector config from ConfigManager itself and leaves the check
 * views, tint filters and context unset. It then styles and labels the camera text view from
 * PlayerConfig.
 */
package picker.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;

import app.config.PlayerConfig;
import app.convert.ValueChecks;
import picker.config.ConfigManager;
import picker.config.MediaType;

public class CameraHolder extends MediaHolder {

    public CameraHolder(View view) {
        super(view);
        TextView tvCamera = view.findViewById(R.id.tvCamera);
        // Assigns the inherited selectConfig here, because the one-argument super constructor
        // leaves it null.
        PlayerConfig playerConfig = (selectConfig = ConfigManager.getInstance().getSelectorConfig()).playerConfigs.getConfig();
        int hue = playerConfig.getHue();
        if (ValueChecks.isValidResId(hue)) {
            tvCamera.setBackgroundColor(hue);
        }
        int saturation = playerConfig.getSaturation();
        if (ValueChecks.isValidResId(saturation)) {
            tvCamera.setCompoundDrawablesRelativeWithIntrinsicBounds(0, saturation, 0, 0);
        }
        String content = null;
        // A string resource from getPriority wins, then getName. If both give empty text, the tape
        // string is used only when the selector's media type equals the camera type; otherwise the
        // layout text stays.
        if (ValueChecks.isValidResId(playerConfig.getPriority())) {
            content = view.getContext().getString(playerConfig.getPriority());
        } else {
            String name = playerConfig.getName();
            content = name;
        }
        if (ValueChecks.isStringNotEmpty(content)) {
            tvCamera.setText(content);
        } else {
            if (selectConfig.mediaType == MediaType.getCameraType()) {
                tvCamera.setText(view.getContext().getString(R.string.veps_tape));
            }
        }
        int retries = playerConfig.getRetries();
        if (ValueChecks.isPositive(retries)) {
            tvCamera.setTextSize(retries);
        }
        int cacheSize = playerConfig.getCacheSize();
        if (ValueChecks.isValidResId(cacheSize)) {
            tvCamera.setTextColor(cacheSize);
        }
    }
}
