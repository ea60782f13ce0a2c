/*
 * Settings panel for star-show chat, with three checkboxes that each mirror a stored setting flag.
 * Each click flips the stored flag, and for two of the boxes the code then redraws the box from
 * the new value. getInstance reuses a fragment already registered under TAG and installs the
 * listener, which the back button passes on when it reopens the main setting board.
 */
package com.duowan.live.settingboard.starshow.chat;

import android.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.R;
import com.duowan.live.settingboard.SettingBoardHelper;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.constant.SettingBoardConstants;

public class StarShowChatSettingFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = StarShowChatSettingFragment.class.getSimpleName();

    private TextView mTvBack;
    private CheckBox mCbGiftChat;
    private CheckBox mCbPraise;//点赞设置
    private CheckBox mCbSubscribeShare;//关注分享

    private SettingBoardListener mListener;

    /**
     * Looks up an existing instance by TAG so repeated opens share one fragment; the listener is
     * overwritten on every call, whether the fragment was found or newly created.
     */
    public static StarShowChatSettingFragment getInstance(FragmentManager fm,SettingBoardListener listener){
        StarShowChatSettingFragment fragment = (StarShowChatSettingFragment) fm.findFragmentByTag(TAG);
        if(fragment == null){
            fragment = new StarShowChatSettingFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.port_chat_setting_fragment;
    }

    @Override
    protected boolean isLandscape() {
        return false;
    }

    @Override
    protected int getWindowAnimationsId() {
        return R.style.anim_bottom_slide_inout;
    }

    @Override
    protected void initViews(View view) {
        mTvBack = view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this panel, then reopens the star-show setting board with mListener so
                // panels opened from there keep the same callback.
                hide();
                SettingBoardHelper.showSettingBoard(getFragmentManager(),-1,
                        SettingBoardConstants.TYPE_STAR_SHOW,mListener);
            }
        });

        mCbGiftChat = view.findViewById(R.id.cb_gift_chat);
        // This box is inverted: checked means gift chat is off, so a stored true shows as
        // unchecked.
        mCbGiftChat.setChecked(!SettingConfig.isGiftChatOn());
        mCbGiftChat.setOnClickListener(this);

        mCbSubscribeShare = view.findViewById(R.id.cb_subscribe_share);
        mCbSubscribeShare.setChecked(SettingConfig.isSubscribeShareOn());
        mCbSubscribeShare.setOnClickListener(this);

        mCbPraise = view.findViewById(R.id.cb_praise);
        // The initial praise state is read from LiveConfig, while the click handler below reads
        // and writes SettingConfig.
        mCbPraise.setChecked(LiveConfig.getInstance().isPraiseEnabled());
        mCbPraise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_gift_chat) {
            // Flips the stored flag, then forces the box to the inverse of the new value,
            // overriding the CheckBox's own toggle; e.g. stored true becomes false, the box ends
            // checked and the off toast is shown.
            boolean giftOn = !SettingConfig.isGiftChatOn();
            SettingConfig.setGiftChatOn(giftOn);
            mCbGiftChat.setChecked(!giftOn);
            ArkToast.show(giftOn ? R.string.anchor_gift_chat_on : R.string.anchor_gift_chat_off);

        } else if (id == R.id.cb_subscribe_share) {
            boolean shareOn = !SettingConfig.isSubscribeShareOn();
            SettingConfig.setSubscribeShareOn(shareOn);
            mCbSubscribeShare.setChecked(shareOn);

        } else if (id == R.id.cb_praise) {
            // praiseOff holds the value stored before the click; the store receives its negation,
            // updatePraiseButton receives the old value, and the box is left to its own toggle.
            boolean praiseOff = SettingConfig.isPraiseOn();
            SettingConfig.setPraiseOn(!praiseOff);
            //更新点赞按钮UI
            SettingBoardHelper.updatePraiseButton(praiseOff);

        }
    }
}
