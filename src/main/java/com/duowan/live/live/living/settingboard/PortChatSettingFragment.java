/*
 * Presents a bottom-anchored dialog with three chat display switches and a back link to the main
 * setting board. The gift chat and subscribe/share switches read and write static ChannelConfig
 * values. The praise switch goes through the living presenter, which is held weakly and set via
 * setLivingPresenter. Callers get the instance with getInstance and open it with show. The mShown
 * flag, the overridden dismiss and onDismiss keep the shown state in step, and a dialog dismissal
 * broadcasts a GiftListDialogDismiss event through ArkUtils.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

import java.lang.ref.WeakReference;

public class PortChatSettingFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Doubles as the fragment tag passed by show and looked up by getInstance, so both paths find
     * the same instance.
     */
    private static final String TAG = PortChatSettingFragment.class.getSimpleName();

    private TextView mTvBack;
    private CheckBox mCbGiftChat;
    private CheckBox mCbSubscribeShare;
    private CheckBox mCbPraise;

    /**
     * Held weakly so this fragment does not keep the presenter alive; the click handlers re-check
     * get() before each use.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;

    /**
     * Returns the fragment already registered under TAG if there is one, so a repeat call while it
     * is attached reuses it instead of creating a duplicate. Otherwise it returns a new,
     * unattached fragment, and setLivingPresenter must be called on it before show.
     */
    public static PortChatSettingFragment getInstance(FragmentManager fm) {
        PortChatSettingFragment fragment = (PortChatSettingFragment) fm.findFragmentByTag(TAG);

        if (fragment == null) {
            fragment = new PortChatSettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<ILivingPresenter>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customized.
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.port_chat_setting_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Set on the window attributes once the dialog exists; getDialog() is assumed non-null
        // here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied in onStart, once the dialog window exists: full width, content height,
            // pinned to the bottom, with a transparent background so only the inflated layout is
            // visible.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvBack = view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reachable presenter the tap does nothing and this dialog stays open,
                // since the board could not be given a presenter.
                if (mLivingPresenter == null || mLivingPresenter.get() == null) {
                    return;
                }
                // This dialog is hidden before the board is shown with the same presenter, so the
                // two are not left open together from this path.
                PortChatSettingFragment.this.hide();

                PortSettingBoardFragment fragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                fragment.setLivingPresenter(mLivingPresenter.get());
                fragment.show(getFragmentManager());
            }
        });

        // The gift chat box shows the inverse of the stored setting
        mCbGiftChat = view.findViewById(R.id.cb_gift_chat);
        mCbGiftChat.setChecked(!ChannelConfig.giftChatOn());
        // Listeners are attached only after each box is seeded, so the initial setChecked calls do
        // not toggle settings or send reports.
        mCbGiftChat.setOnCheckedChangeListener(this);

        mCbSubscribeShare = view.findViewById(R.id.cb_subscribe_share);
        mCbSubscribeShare.setChecked(ChannelConfig.subscribeShareOn());
        mCbSubscribeShare.setOnCheckedChangeListener(this);

        mCbPraise = view.findViewById(R.id.cb_praise);
        // Unlike the handlers, this read has no null check: setLivingPresenter must already have
        // been called, and the presenter and its live config must be non-null.
        mCbPraise.setChecked(mLivingPresenter.get().getLiveConfig().isPraiseOn());
        mCbPraise.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_gift_chat:
                // Each branch toggles the stored value rather than using isChecked, then re-syncs
                // the box. Example: stored on means the box is unchecked. Checking it gives
                // giftChatOn=false, so the setting is stored off. setChecked(true) then matches
                // the current state, so CompoundButton does not call back again.
                boolean giftChatOn = !ChannelConfig.giftChatOn();
                ChannelConfig.setGiftChatOn(giftChatOn);
                mCbGiftChat.setChecked(!giftChatOn);
                Report.event(giftChatOn
                                ? "Status/Live2/More/BarrageSettings/MessageOn" : "Status/Live2/More/BarrageSettings/MessageOff",
                        giftChatOn
                                ? "点击/直播间/更多/弹幕设置/开启仅接收发言消息" : "点击/直播间/更多/弹幕设置/关闭仅接收发言消息");
                ArkToast.show(giftChatOn ? R.string.anchor_gift_chat_on : R.string.anchor_gift_chat_off);
                break;
            case R.id.cb_subscribe_share:
                boolean subscribeShareOn = !ChannelConfig.subscribeShareOn();
                ChannelConfig.setSubscribeShareOn(subscribeShareOn);
                mCbSubscribeShare.setChecked(subscribeShareOn);
                Report.event(subscribeShareOn
                                ? "Status/Live2/More/BarrageSettings/ShareMessageOn" : "Status/Live2/More/BarrageSettings/ShareMessageOff",
                        subscribeShareOn
                                ? "点击/直播间/更多/弹幕设置/开启仅接收订阅与分享" : "点击/直播间/更多/弹幕设置/关闭仅接收订阅与分享");
                break;
            case R.id.cb_praise:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    // The presenter performs the toggle itself. The box, toast and report then
                    // follow whatever isPraiseOn returns afterwards, not the isChecked value
                    // passed in.
                    mLivingPresenter.get().onSwitchPraise();
                    if (mLivingPresenter.get().getLiveConfig() != null) {
                        boolean praiseOn = mLivingPresenter.get().getLiveConfig().isPraiseOn();
                        mCbPraise.setChecked(praiseOn);
                        ArkToast.show(praiseOn ? R.string.live_praise_on : R.string.live_praise_off);
                        Report.event(praiseOn
                                        ? "Status/Live2/More/BarrageSettings/EffectOn" : "Status/Live2/More/BarrageSettings/EffectOff",
                                praiseOn
                                        ? "点击/直播间/更多/弹幕设置/开启点赞动效展示" : "点击/直播间/更多/弹幕设置/关闭点赞动效展示");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set true as soon as show is called, before the asynchronous fragment transaction makes
     * isAdded() true, so a second show in that gap is ignored.
     */
    private boolean mShown = false;

    public void show(FragmentManager fm) {
        if (isAdded() || mShown) {
            return;
        }

        mShown = true;
        super.show(fm, TAG);
    }

    /**
     * Dismisses only when the fragment is both attached and marked shown; otherwise the call does
     * nothing.
     */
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
        // A visible instance is closed whenever the host pauses, so the dialog does not stay open
        // across a pause.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets this run from onPause or later without throwing if the host
        // state has already been saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Notifies ArkUtils subscribers on each onDismiss callback, whichever path closed the
        // dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

}
