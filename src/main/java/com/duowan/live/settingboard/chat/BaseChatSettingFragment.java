/*
 * Shared base for the chat settings panels: it wires a back link and two checkboxes, gift chat and
 * subscribe share, to flags in SettingConfig. Each checkbox starts from its stored flag. Each
 * change flips the stored flag and then sets the box from the value read before the flip.
 * Subclasses supply the layout and orientation and set mListener, which the back link passes on
 * when it reopens the chat board.
 */
package com.duowan.live.settingboard.chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.R;
import com.duowan.live.settingboard.SettingBoardHelper;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.constant.SettingBoardConstants;

public abstract class BaseChatSettingFragment extends BaseSettingFragment implements CompoundButton.OnCheckedChangeListener {

    private TextView mTvBack;
    private CheckBox mCbGiftChat;
    private CheckBox mCbSubscribeShare;

    /**
     * Handed unchanged to the chat board that the back link reopens.
     */
    protected SettingBoardListener mListener;

    @Override
    protected void initViews(View rootView) {
        mTvBack = (TextView) rootView.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                SettingBoardHelper.showBoard(getFragmentManager(), -1, SettingBoardConstants.CHAT_BOARD, mListener);
            }
        });

        mCbGiftChat = (CheckBox) rootView.findViewById(R.id.cb_gift_chat);
        // The box shows the inverse of the stored disabled flag, and its state is restored before
        // the listener is attached, so this setChecked call does not flip the stored flag.
        mCbGiftChat.setChecked(!SettingConfig.isGiftChatDisabled());
        mCbGiftChat.setOnCheckedChangeListener(this);

        mCbSubscribeShare = (CheckBox) rootView.findViewById(R.id.cb_subscribe_share);
        mCbSubscribeShare.setChecked(SettingConfig.isSubscribeShareEnabled());
        mCbSubscribeShare.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_gift_chat) {
            // The flip works from the stored flag, not from isChecked. For example, stored
            // disabled=true becomes false, and the box is set to true (checked), which matches the
            // inverted display used at setup.
            boolean disabled = SettingConfig.isGiftChatDisabled();
            SettingConfig.setGiftChatDisabled(!disabled);
            mCbGiftChat.setChecked(disabled);
            ArkToast.show(disabled ? R.string.anchor_gift_chat_on : R.string.anchor_gift_chat_off);

        } else if (id == R.id.cb_subscribe_share) {
            // This box is not inverted: stored enabled=false becomes true and the box is set to
            // true.
            boolean enabled = SettingConfig.isSubscribeShareEnabled();
            SettingConfig.setSubscribeShareEnabled(!enabled);
            mCbSubscribeShare.setChecked(!enabled);
        }
    }
}
