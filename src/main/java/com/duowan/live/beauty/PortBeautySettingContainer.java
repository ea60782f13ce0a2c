/*
 * Portrait beauty panel built on CommBeautySettingContainer that adds a research watermark, a
 * button for switching back to the old version and a try-new entry. initContainers binds these
 * views. Both buttons refuse to act while living or recording, and otherwise call restart on the
 * host-supplied ClickListener. When the new beauty UI is visible, the switch row is hidden and the
 * cancel area made taller. Otherwise updateSwitchVersionViews shows one of the two buttons
 * depending on HD mode.
 */
package com.duowan.live.beauty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.layout.IxnoVanCancelLayout;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.utils.DensityUtil;

import beauty.config.ConfigManager;
import app.device.ActivityStateChecker;
import app.device.AppConfig;

public class PortBeautySettingContainer extends CommBeautySettingContainer {

    public TextView switchVersionView;
    public LinearLayout tryNewLayout;
    public RelativeLayout switchVersionLayout;
    public ClickListener clickListener;

    public TextView watermarkView;

    public PortBeautySettingContainer(Context context) {
        super(context);
    }

    public PortBeautySettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautySettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void hideAdjustMakeUpExtra() {
        // Sets the left padding to the hyzs_dp20 dimension and keeps the other three sides.
        mValueSeekBar.setPadding(getResources().getDimensionPixelSize(R.dimen.hyzs_dp20), mValueSeekBar.getPaddingTop(), mValueSeekBar.getPaddingRight(), mValueSeekBar.getPaddingBottom());
    }

    @Override
    public void showAdjustTwoSeekbarExtra() {
        // Narrows the left padding to the hyzs_dp10 dimension and keeps the other sides.
        mValueSeekBar.setPadding(getResources().getDimensionPixelSize(R.dimen.hyzs_dp10), mValueSeekBar.getPaddingTop(), mValueSeekBar.getPaddingRight(), mValueSeekBar.getPaddingBottom());
    }

    @Override
    public int getBeautyLayoutResId() {
        return R.layout.hyzs_port_beauty_container;
    }

    @SuppressLint("SetTextI18n")
	@Override
    public void initContainers() {
        watermarkView = findViewById(R.id.tv_watermark);
        // The watermark shows only when the enableBeautyResearch config flag is true and the app
        // state passes ActivityStateChecker; a missing flag counts as false.
        boolean b = ConfigManager.getInstance().getConfig().getSREBoolean("enableBeautyResearch", false);
        if (b && ActivityStateChecker.check(AppConfig.getInstance().getState())) {
            watermarkView.setVisibility(VISIBLE);
            // The suffix marks the active beauty version: B in HD mode, A otherwise, appended to
            // "v" plus the app version name.
            if(BeautyConfigManager.getInstance().isHDMode()) {
                watermarkView.setText("v" + DeviceUtil.getVersionName() + "B");
            } else {
                watermarkView.setText("v" + DeviceUtil.getVersionName() + "A");
            }
        } else {
            watermarkView.setVisibility(GONE);
        }
        switchVersionView = findViewById(R.id.tv_switch_version);
        if (switchVersionView != null) {
            switchVersionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppConfig.getInstance().isLiving() && !AppConfig.getInstance().isRecording()) {
                        // Syncs beauty through the presenter before restart without checking HD
                        // mode; updateSwitchVersionViews makes this button visible only in HD
                        // mode.
                        if(mBasePresenter != null) {
                            mBasePresenter.syncBeauty();
                        }

                        if (clickListener != null) {
                            clickListener.restart();
                        }
                    } else {
                        ToastHelper.showResToastShort(R.string.hyzs_living_can_not_change_beauty);
                    }
                }
            });
        }

        tryNewLayout = findViewById(R.id.tv_try_new);
        if (tryNewLayout != null) {
            // Taps go to onTryNewClick, which restarts under the same living/recording check but
            // does not sync beauty first.
            tryNewLayout.setOnClickListener(this::onTryNewClick);
        }

        switchVersionLayout = findViewById(R.id.rl_switch_version);
        if (BeautyConfigManager.getInstance().isNewBeautyVisible()) {
            adjustCancelLayout();
        } else {
            updateSwitchVersionViews();
        }

    }

    public final void adjustCancelLayout() {
        View viewBgSwitch = findViewById(R.id.view_bg_switch_version);
        // The switch row and its background are hidden only when both views exist.
        if (switchVersionLayout != null && viewBgSwitch != null) {
            switchVersionLayout.setVisibility(GONE);
            viewBgSwitch.setVisibility(GONE);
        }
        IxnoVanCancelLayout cancelLayout = findViewById(R.id.sub_beauty_ly_cancel);
        if (cancelLayout != null) {
            ViewGroup.LayoutParams params = cancelLayout.getLayoutParams();
            // Fixes the cancel area at 124dp, converted with the density of the application
            // context.
            params.height = DensityUtil.dp2px(ArkValue.gContext, 124.0f);
            cancelLayout.setLayoutParams(params);
        }
    }

    public final void onTryNewClick(View v) {
        if (!AppConfig.getInstance().isLiving() && !AppConfig.getInstance().isRecording()) {
            if (clickListener != null) {
                clickListener.restart();
            }
        } else {
            ToastHelper.showResToastShort(R.string.hyzs_living_can_not_change_beauty);
        }
    }

    public final void updateSwitchVersionViews() {
        // INVISIBLE rather than GONE keeps the hidden button's space, so the layout does not shift
        // between modes.
        if (BeautyConfigManager.getInstance().isHDMode()) {
            if (switchVersionView != null) {
                switchVersionView.setText(R.string.hyzs_beauty_change_to_old);
                switchVersionView.setVisibility(VISIBLE);
            }
            if (tryNewLayout != null) {
                tryNewLayout.setVisibility(INVISIBLE);
            }
        } else {
            if (tryNewLayout != null) {
                tryNewLayout.setVisibility(VISIBLE);
            }
            if (switchVersionView != null) {
                switchVersionView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Implemented by the host; restart is called only after a version switch request passes the
     * living/recording check.
     */
    public interface ClickListener {
        void restart();
    }

    @Override
    public boolean isVerticalLayout() {
        return true;
    }
}
