/*
 * Shows the live room's public-screen display settings as a dialog. It becomes a transparent panel
 * pinned to the right edge in landscape, or a sheet pinned to the bottom in portrait. The check
 * boxes flip values stored in ChannelConfig, broadcast a LiveEvent through ArkUtils and report the
 * click. The back and gift-filter rows hide this dialog and open a sibling settings dialog,
 * passing along the weakly held presenter. The mShown flag is set in show and cleared in hide,
 * dismiss and onDismiss, so repeated show or hide calls do nothing while a change is pending.
 */
package com.duowan.live.live.living.starshow.settingboard;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;

import java.lang.ref.WeakReference;

public class StarShowScreenFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "StarShowScreenFragment";
    private TextView mTvTitle;
    private TextView mTvBack;
    private CheckBox mCbBigText;
    private CheckBox mCbLongPublicScreen;
    private CheckBox mCbPraise;
    private TextView mTvGiftFilterStatus;
    private LinearLayout mShieldThumbsUpLayout;
    private View mShieldThumbsUpLine;

    /**
     * Held weakly so the dialog does not keep the presenter alive. Clicks that need it do nothing
     * for the presenter once it is unset or collected.
     */
    private WeakReference<IBaseLivingPresenter> mLivingPresenter;

    /**
     * Covers the gap after show, when the commit is queued and isAdded is still false, so a second
     * show call in that gap cannot add a second dialog.
     */
    private boolean mShown = false;

    /**
     * Returns the instance already registered under TAG in fm, otherwise a new one. A new instance
     * has no presenter until setLivingPresenter is called.
     */
    public static StarShowScreenFragment getInstance(FragmentManager fm) {
        StarShowScreenFragment fragment = (StarShowScreenFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowScreenFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(IBaseLivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is picked once, when the view is built, from the orientation at that moment.
        int resId = isLandscape() ? R.layout.land_public_screen_setting_fragment : R.layout.port_public_screen_setting_fragment;
        View view = inflater.inflate(resId, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The slide direction matches where onStart pins the window: from the right in
            // landscape, from the bottom in portrait.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Landscape gives a full-height panel against the right edge, portrait a full-width
            // sheet at the bottom. ColorDrawable(0) is fully transparent, so only the inflated
            // layout's own background shows.
            if (isLandscape()){
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
        mTvBack.setVisibility(View.GONE);
        mCbBigText = (CheckBox) view.findViewById(R.id.cb_big_text);
        mCbBigText.setOnClickListener(this);
        mCbLongPublicScreen = (CheckBox) view.findViewById(R.id.cb_long_public_screen);
        mCbLongPublicScreen.setOnClickListener(this);
        mCbPraise = (CheckBox) view.findViewById(R.id.cb_praise);
        mCbPraise.setOnClickListener(this);
        mTvGiftFilterStatus = (TextView) view.findViewById(R.id.tv_gift_filter_status);
        mTvGiftFilterStatus.setOnClickListener(this);
        mShieldThumbsUpLayout = (LinearLayout) view.findViewById(R.id.shield_thumbs_up_layout);
        mShieldThumbsUpLine = view.findViewById(R.id.shield_thumbs_up_line);
        // The thumbs-up shielding row and its divider appear only when the current game id is a
        // face-score live type.
        if (ChannelTypeHelper.isFaceScoreLive(LiveConfigManger.getInstance().getGameId())){
            mShieldThumbsUpLayout.setVisibility(View.VISIBLE);
            mShieldThumbsUpLine.setVisibility(View.VISIBLE);
        } else {
            mShieldThumbsUpLayout.setVisibility(View.GONE);
            mShieldThumbsUpLine.setVisibility(View.GONE);
        }
        mCbBigText.setChecked(ChannelConfig.getBigTextOn());
        // This box means "shield praise", so it is checked when the stored praise value is off.
        mCbPraise.setChecked(!ChannelConfig.getPraiseOn());
        // The long-screen setting is stored per game id, so the same id must be used to read it
        // here and to write it in onClick.
        mCbLongPublicScreen.setChecked(ChannelConfig.getLongPublicScreenOn(LiveConfigManger.getInstance().getGameId()));
        setGiftFilterStatus(ChannelConfig.getGiftMessageFilterMode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    StarShowSettingBoardFragment fragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.setPageIndex(0);
                    fragment.show(getFragmentManager());
                }
                break;
            case R.id.cb_big_text:
                // Flips the stored value instead of reading the box, so the two stay in step only
                // because onViewCreated first checks the box from that same value.
                boolean isBigTextOn = ChannelConfig.getBigTextOn();
                isBigTextOn = !isBigTextOn;
                ChannelConfig.setBigTextOn(isBigTextOn);
                ArkUtils.send(new LiveEvent.BigText());
                // The report's third argument is the new state of the setting after the flip.
                Report.event("Status/Live2/More/SpeechSettings/BigFont", "点击/直播间/更多/公屏设置/公屏大字体", isBigTextOn ? "开启" : "关闭");
                break;
            case R.id.cb_long_public_screen:
                boolean isLongPublicScreenOn = !ChannelConfig.getLongPublicScreenOn(LiveConfigManger.getInstance().getGameId());
                ChannelConfig.setLongPublicScreenOn(LiveConfigManger.getInstance().getGameId(), isLongPublicScreenOn);
                ArkUtils.send(new LiveEvent.LongPublicScreen());
                Report.event("Status/Live2 /SpeechSettings/LongSpeech", "点击/直播间/公屏设置/长公屏");
                break;
            case R.id.cb_praise:
                // The flipped value is saved even when the presenter is gone. In that case the
                // presenter is not told, and no toast or report is sent.
                boolean isPraiseOn = !ChannelConfig.getPraiseOn();
                ChannelConfig.setPraiseOn(isPraiseOn);
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onSwitchPraise(isPraiseOn);
                    ArkToast.show(isPraiseOn? R.string.live_praise_on : R.string.live_praise_off);
                    Report.event("Status/Live2/More/SpeechSettings/NoLikeEffect", "点击/直播间/更多/公屏设置/屏蔽点赞动效展示", isPraiseOn ? "开启" : "关闭");
                }
                break;
            case R.id.tv_gift_filter_status:
                // Hidden first so the two setting dialogs never show at once. The presenter handed
                // over may be null.
                hide();
                StarShowGiftSettingFragment starShowGiftSettingFragment = StarShowGiftSettingFragment.getInstance(getFragmentManager());
                starShowGiftSettingFragment.setLivingPresenter(mLivingPresenter == null ? null : mLivingPresenter.get());
                starShowGiftSettingFragment.show(getFragmentManager());
                Report.event("Status/Live2 /SpeechSettings/Gift", "点击/直播间/公屏设置/礼物展示");
                break;
            default:
                break;
        }
    }

    public void show(FragmentManager fm) {
        // Both checks are needed: isAdded catches an instance that is already attached, and mShown
        // catches one whose show commit has not run yet.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, unless the fragment is hidden, so it does
        // not reappear on return.
        if (!isHidden()){
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets dismiss run from onPause or after the state has been saved
        // without throwing IllegalStateException.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Sent on every dismissal, whether it came from hide, onPause or the user.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * Mode 0 shows all gifts and 1 filters free gifts. Mode 2 formats the stored money threshold
     * into its label, so a threshold of 10 fills the format's placeholder with 10. Any other mode
     * leaves the layout's default text.
     */
    private void setGiftFilterStatus(int mode){
        if (mode == 0){
            mTvGiftFilterStatus.setText(R.string.gift_setting_all_gift);
        } else if (mode == 1){
            mTvGiftFilterStatus.setText(R.string.gift_setting_filter_free_gift);
        }else if (mode == 2){
            mTvGiftFilterStatus.setText(String.format(BaseApp.gContext.getString(R.string.gift_setting_custom_filter_gift_format), ChannelConfig.getGiftMessageFilterMoney()));
        }
    }
}
