/*
 * Holds the head's state (password, encryption and notice flags, bound label, channel and location
 * configs) and two presenters. initView creates the presenters when the context allows it, and the
 * container forwards its lifecycle through onContainerResume, pause and destroy. Head events reach
 * the container only through the listener from setHeadListener, and each relay does nothing when
 * no listener is set.
 */
package com.dallevex.live.channelsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.live.cannelsetting.api.IChannelSettingService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.channel.ChannelTypeSelectContainer;
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer;
import com.dallevex.live.channelsetting.head.IRenvaVikView;
import com.dallevex.live.channelsetting.utils.LocationPresenter;

import java.util.Map;

import configevent.ChannelConfigEvent;
import configevent.LocationConfigEvent;
import renvavik.RenvaVikPresenter;

/**
 * Head of the channel setting screen (R.id.rl_channel_set_title): the channel label, the live
 * notice and room encryption states, the password and the anchor's location. Its user actions go
 * to the container through ChannelTopHeadContainerViewListener; its mine entry opens the anchor centre.
 */
public class RenvaVikView extends FrameLayout implements IRenvaVikView {

    /** What the head view reports to the container that holds it. */
    public interface ChannelTopHeadContainerViewListener {
        void onPridaTorNoticeClick();

        void onHeadReset();

        void onCameraFlashToggle(boolean isCloseFlashLight);

        void onRoomEncryptionClick();

        void onLocationTipShow(boolean show);

        void onSettingsChanged(boolean isOpen, boolean force);

        void onGameOrientationChanged(boolean isLandscape);
    }

    /**
     * Null until setHeadListener is called; every relay below checks it.
     */
    private ChannelTopHeadContainerViewListener headListener;
    private BaseChannelSettingContainer.LayoutInflateCallBack layoutInflateCallBack;
    private ChannelTypeSelectContainer channelTypeSelectContainer;
    private ConstraintLayout clRoot;
    /**
     * Never null, because setPassword turns null into an empty string.
     */
    private String password = "";
    private int passwordMode;
    private boolean pridaTorNoticeSelected;
    private boolean roomEncryptionSelected;
    /**
     * The label bound last; refreshView rebinds it.
     */
    private ChannelInfoConfig.LastChannelLabel labelInfo;
    private Map<String, String> channelConfig;
    private Map<String, String> locationConfig;
    private RenvaVikPresenter presenter;
    private LocationPresenter locationPresenter;

    public RenvaVikView(Context context) {
        super(context);
    }

    public RenvaVikView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenvaVikView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Creates the presenters; the head needs an activity for them. */
    public void initView() {
        Context context = getContext();
        // The presenter needs a FragmentActivity and the location presenter any Activity. The null
        // checks let initView run again without making second copies.
        if (presenter == null && context instanceof FragmentActivity) {
            presenter = new RenvaVikPresenter(context, this);
            presenter.onCreate();
        }
        if (locationPresenter == null && context instanceof Activity) {
            locationPresenter = new LocationPresenter((Activity) context, null);
            locationPresenter.onCreate();
        }
        // The anchor's own entry: the channel setting service asks for the anchor centre.
        View mine = findViewById(R.id.rl_channel_setting_mine);
        if (mine != null) {
            // The service is looked up on each click, and if it is missing the click does nothing.
            mine.setOnClickListener(v -> {
                IChannelSettingService service = ServiceManager.getInstance().getService(IChannelSettingService.class);
                if (service != null) {
                    service.navigateToAnchorActivity();
                }
            });
        }
        // This runs after the presenters and the mine click are set up, so the callback must be
        // set before initView to be called.
        if (layoutInflateCallBack != null) {
            layoutInflateCallBack.onLayoutInflated(this);
        }
    }

    public void setHeadListener(ChannelTopHeadContainerViewListener headListener) {
        this.headListener = headListener;
    }

    public void setLayoutInflateCallBack(BaseChannelSettingContainer.LayoutInflateCallBack layoutInflateCallBack) {
        this.layoutInflateCallBack = layoutInflateCallBack;
    }

    public void setChannelTypeSelectContainer(ChannelTypeSelectContainer channelTypeSelectContainer) {
        this.channelTypeSelectContainer = channelTypeSelectContainer;
    }

    public void setClRoot(ConstraintLayout clRoot) {
        this.clRoot = clRoot;
    }

    public void setPassword(String password) {
        // Encryption is selected exactly when the password is non-empty: "abc" selects it, while
        // null or "" clears it.
        this.password = password == null ? "" : password;
        setRoomEncryptionSelected(!TextUtils.isEmpty(this.password));
    }

    /** A new live mode and password (hash) from the live config. */
    public void applyPassword(int mode, String hash) {
        // The mode is stored before the hash goes through setPassword, which also sets the
        // encryption state.
        passwordMode = mode;
        setPassword(hash);
    }

    public void setPridaTorNoticeSelected(boolean selected) {
        pridaTorNoticeSelected = selected;
    }

    public void setRoomEncryptionSelected(boolean selected) {
        roomEncryptionSelected = selected;
    }

    /** Shows the given channel label and loads its head data. */
    public void bindChannelLabel(ChannelInfoConfig.LastChannelLabel labelInfo) {
        this.labelInfo = labelInfo;
        // The label is kept even when it is null or no presenter exists yet; only a non-null label
        // is passed to an existing presenter.
        if (presenter != null && labelInfo != null) {
            presenter.onLabelDataChanged(labelInfo);
        }
    }

    /** A newly bound template starts with the head's settings folded: the container hears a forced close. */
    public void resetExpandState() {
        if (headListener != null) {
            headListener.onSettingsChanged(false, true);
        }
    }

    public void refreshView() {
        // Rebinds the bound label, or the last saved one when none is bound, so the presenter
        // reloads the head data.
        bindChannelLabel(labelInfo != null ? labelInfo : ChannelInfoConfig.getLastChannelLabelData());
    }

    public void refreshCover() {
        // Only redraws; no data is reloaded.
        invalidate();
    }

    public void refreshTitle() {
        invalidate();
    }

    /** A cover picked and cropped on the cover page (request code 6). */
    public void onCropResult(Intent data) {
        // The intent is not read; the cover is only redrawn.
        refreshCover();
    }

    public void onChannelPresenterConfig(ChannelConfigEvent event) {
        // Each event replaces the stored config as a whole.
        channelConfig = event.config;
    }

    public void onLocationPresenterConfig(LocationConfigEvent event) {
        locationConfig = event.config;
    }

    public void onLocationVisibilityChanged(boolean show) {
        if (headListener != null) {
            headListener.onLocationTipShow(show);
        }
    }

    public void getLocationPermission() {
        if (locationPresenter != null) {
            // Asks with true as the argument, and does nothing before initView has made the
            // location presenter.
            locationPresenter.requestLocationPermission(true);
        }
    }

    public void onContainerResume() {
        if (presenter != null) {
            // The head presenter resumes before the location presenter, and pause keeps the same
            // order.
            presenter.onResume();
        }
        if (locationPresenter != null) {
            locationPresenter.onResume();
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
        if (locationPresenter != null) {
            locationPresenter.onPause();
        }
    }

    public void destroy() {
        if (presenter != null) {
            // Both presenters are set to null, so a later initView can create fresh ones.
            presenter.onDestroy();
            presenter = null;
        }
        if (locationPresenter != null) {
            locationPresenter.onDestroy();
            locationPresenter = null;
        }
    }

    @Override
    public void dismissProgress() {
        invalidate();
    }

    /** Shows (or, with an empty value, hides) the head child with the given id. */
    @Override
    public void showErrorMessage(int code, String message) {
        // The code is used as a view id within this head. An empty message hides that view, any
        // other message shows it, and an id with no view here is ignored.
        View view = findViewById(code);
        if (view != null) {
            view.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
