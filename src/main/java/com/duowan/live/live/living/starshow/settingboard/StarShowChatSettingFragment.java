/*
 * Shows a bottom-anchored dialog of three chat toggles: gift and interaction messages,
 * subscribe-share messages, and praise. Each checkbox is set from stored config in onViewCreated.
 * Each tap in onClick flips the stored value, and praise changes are also passed to the living
 * presenter. The back link closes this dialog and reopens StarShowSettingBoardFragment on its chat
 * page with the same presenter. show, hide, dismiss and onDismiss keep mShown in step with the
 * dialog, so a repeated show call is ignored.
 */
package com.duowan.live.live.living.starshow.settingboard;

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
import android.widget.CheckBox;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.settingboard.item.ItemData;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;

import java.lang.ref.WeakReference;

public class StarShowChatSettingFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = StarShowChatSettingFragment.class.getSimpleName();

    /**
     * Set as soon as show is called, before the fragment manager has run the add transaction, so a
     * second show cannot slip through while isAdded is still false; cleared again by hide, dismiss
     * and onDismiss.
     */
    private boolean mShown = false;
    private TextView mTvBack;
    private CheckBox mCbGiftChat;
    private CheckBox mCbSubscribeShare;
    private CheckBox mCbPraise;

    /**
     * Held weakly so this dialog does not keep the presenter alive; back navigation and the praise
     * callback silently do nothing once it has been collected or was never set.
     */
    private WeakReference<IBaseLivingPresenter> mLivingPresenter;

    public static StarShowChatSettingFragment getInstance(FragmentManager fragmentManager) {
        // Reuses the instance already registered under TAG in this manager, so repeated calls
        // return the dialog that is showing instead of building another one.
        StarShowChatSettingFragment fragment = (StarShowChatSettingFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowChatSettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(IBaseLivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.port_chat_setting_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a reachable presenter the tap is ignored and this dialog stays open,
                // since there would be nothing to hand to the settings board.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    StarShowSettingBoardFragment starShowSettingBoardFragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
                    starShowSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                    // Opens the board on its chat entry rather than on its default page.
                    starShowSettingBoardFragment.setPageIndex(ItemData.sChatItem);
                    starShowSettingBoardFragment.show(getFragmentManager());
                }
            }
        });

        mCbGiftChat = (CheckBox) view.findViewById(R.id.cb_gift_chat);
        // The box reads as "forbid gift and interaction messages", so it is checked when
        // giftChatOn is false.
        mCbGiftChat.setChecked(!ChannelConfig.giftChatOn()); // 禁止礼物和互动信息
        mCbGiftChat.setOnClickListener(this);

        mCbSubscribeShare = (CheckBox) view.findViewById(R.id.cb_subscribe_share);
        mCbSubscribeShare.setChecked(ChannelConfig.subscribeShareOn());
        mCbSubscribeShare.setOnClickListener(this);

        mCbPraise = (CheckBox) view.findViewById(R.id.cb_praise);
        mCbPraise.setChecked(LiveConfigManger.getInstance().isPraiseOn());
        mCbPraise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_gift_chat:
                // Flips the stored flag and then sets the box to its inverse: turning gift chat on
                // (true) leaves the box unchecked, which matches the forbid wording set up in
                // onViewCreated.
                boolean giftChatOn = !ChannelConfig.giftChatOn();
                ChannelConfig.setGiftChatOn(giftChatOn);
                mCbGiftChat.setChecked(!giftChatOn);
                ArkToast.show(giftChatOn ? R.string.anchor_gift_chat_on : R.string.anchor_gift_chat_off);
                break;
            case R.id.cb_subscribe_share:
                boolean subscribeOn = !ChannelConfig.subscribeShareOn();
                ChannelConfig.setSubscribeShareOn(subscribeOn);
                mCbSubscribeShare.setChecked(subscribeOn);
                break;
            case R.id.cb_praise:
                // The box is not set here; the CheckBox has already toggled itself on the tap. The
                // toast appears only when the presenter was reachable and has been told of the
                // change.
                boolean praiseOn = !ChannelConfig.getPraiseOn();
                ChannelConfig.setPraiseOn(praiseOn);
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onSwitchPraise(praiseOn);
                    ArkToast.show(praiseOn ? R.string.live_praise_on : R.string.live_praise_off);
                }
                break;
        }
    }

    public void show(FragmentManager fm) {
        boolean isAdd = isAdded();

        // isAdded stays false until the queued transaction runs, so mShown covers the gap between
        // two quick calls.
        if (isAdd || mShown) {
            return;
        }

        mShown = true;

        super.show(fm, TAG);

    }

    public void hide() {
        boolean isAdd = isAdded();

        if (!isAdd || !mShown) {
            return;
        }

        mShown = false;
        dismiss();

    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the panel whenever the host pauses while this fragment is not hidden, so it is
        // not left open behind a paused screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets this run from onPause or later without throwing after the
        // activity has saved its state.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;

        // Posted on every dismissal, whether it comes from hide, onPause, back navigation or the
        // dialog itself.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
