/*
 * Fragment that shows the presenter's profile card: avatar with a blurred copy behind it, an
 * editable nickname, phone-binding state and real-name status. Each onResume reads the cached
 * phone-bind flag for the current uid and attaches the click handlers. The slot-annotated methods
 * redraw parts of the card when the matching property or anchor response is signalled. The
 * isRealName field, set by the audit response, decides whether tapping the real-name label opens
 * the verification web page. On pause, an edited nickname is written back to the shared property
 * and sent as a profile update.
 */
package com.duowan.live.live.channelsetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkProperties;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseFragment;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.channelsetting.AlwaysMarquee;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.ToastUtil;

@IAFragment(R.layout.channel_presenter_card)
public class PresenterCard extends BaseFragment {

    private static final String TAG = "PresenterCard";

    private ArkView<AsyncImageView> mAvatar;
    private ArkView<ImageView> mAvatarBlur;
    private ArkView<TextView> mPhoneBind;
    private ArkView<ImageView> mIvPhoneBind;
    private ArkView<ImageView> mIvToAnchor;
    private ArkView<ImageView> mIvRealName;
    private ArkView<TextView> mRealName;
    private ArkView<EditText> mNick;

    private ArkView<AlwaysMarquee> mTvUnrealnameTip;
    /**
     * Stays false until an audit response with status 1 arrives, so before any response a tap on
     * the real-name label leads to the verification page whenever the network is available.
     */
    private boolean isRealName = false;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the bind label and icon also reflect a change made on another
        // screen, such as returning from phone binding.
        initPresenterCard();
    }

    @IASlot(executorID = 1)
    public void getAuthAuditedInfoByUid(AnchorCallback.GetAuthAuditedInfoByUid resp) {
        // Only statuses 0 and 1 are handled; any other status leaves the tip, label, icon and
        // isRealName as they were.
        switch (resp.status) {
            case 0:
                mTvUnrealnameTip.setVisibility(View.VISIBLE);
                mRealName.get().setText(getResources().getString(R.string.anchor_no_real_name));
                mIvRealName.get().setImageDrawable(getResources().getDrawable(R.drawable.selector_channel_realname_icon));
                isRealName = false;
                break;
            case 1:
                mTvUnrealnameTip.setVisibility(View.GONE);
                mRealName.get().setText(getResources().getString(R.string.anchor_real_name));
                mIvRealName.get().setImageDrawable(getResources().getDrawable(R.drawable.icon_real_name));
                isRealName = true;
                break;
        }
    }

    @IASlot(executorID = 1, mark = "yyPortrait")
    public void onPortrait(PropertySet<Bitmap> portrait) {

        // The avatar is updated through LIVE.updatePortrait, with the default drawable as
        // fallback. The blurred background reads Properties.portrait rather than the slot
        // argument, and decodes the default avatar resource when that property is null.
        LIVE.updatePortrait(mAvatar.get(), R.drawable.icon_presenter_avatar_default);
        Bitmap pt = Properties.portrait.get();
        if (pt == null) {
            pt = BitmapFactory.decodeResource(LiveApplication.gContext.getResources(), R.drawable.icon_presenter_avatar_default);
        }
        Bitmap ptnew = BitmapUtils.BoxBlurFilter(pt);
        // If the blur returns null, the background keeps whatever bitmap it already had.
        if (ptnew != null) {
            mAvatarBlur.get().setImageBitmap(ptnew);
        }
    }

    @IASlot(executorID = 1, mark = "yyNickName")
    public void onNickName(PropertySet<String> p) {
        // A default or empty nickname is skipped so that a value not yet loaded cannot clear the
        // field. The field is only rewritten when its text differs from the property.
        if (!Properties.nickName.isDefault()) {
            String s = Properties.nickName.get();
            if (!s.isEmpty()) {
                if (s.compareTo(mNick.get().getText().toString()) != 0) {
                    mNick.get().setText(s);
                }
            }
        }
    }

    @IASlot(executorID = 1, mark = "UidPhoneBind")
    public void onUidPhoneBind(PropertySet<Boolean> p) {
        // The latest flag is stored in ChannelConfig under the uid and then read back for both the
        // label and the icon. This is the same lookup initPresenterCard uses, so both paths show
        // the same state.
        ChannelConfig.setUidPhoneBind(Properties.uid.get(), Properties.uidPhoneBind.get());
        mPhoneBind.get().setText(ChannelConfig.getUidPhoneBind(Properties.uid.get()) ? R.string.channel_setting_presenter_card_phone_bind : R.string.channel_setting_presenter_card_phone_unbind);
        mIvPhoneBind.get().setImageDrawable(ChannelConfig.getUidPhoneBind(Properties.uid.get()) ?
                getResources().getDrawable(R.drawable.icon_bind_phone) :
                getResources().getDrawable(R.drawable.selector_channel_setting_bind_phone_icon));
    }

    @Override
    public void onPause() {
        // Nickname edits are committed each time the card leaves the foreground.
        saveUserInfo();
        super.onPause();
    }

    private void initPresenterCard() {
        mPhoneBind.get().setText(ChannelConfig.getUidPhoneBind(Properties.uid.get()) ? R.string.channel_setting_presenter_card_phone_bind : R.string.channel_setting_presenter_card_phone_unbind);
        mIvPhoneBind.get().setImageDrawable(ChannelConfig.getUidPhoneBind(Properties.uid.get()) ?
                getResources().getDrawable(R.drawable.icon_bind_phone) :
                getResources().getDrawable(R.drawable.selector_channel_setting_bind_phone_icon));
        // Phone binding opens only while Properties.uidPhoneBind is false (the live property, not
        // the ChannelConfig cache) and the network is available. Click/Bind is reported on every
        // tap except the no-network case.
        mPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Properties.uidPhoneBind.get()) {
                    if (!ArkProperties.networkAvailable.get()) {
                        ToastUtil.showToast(R.string.network_error);
                        return;
                    }
                    StartActivity.phoneBind(PresenterCard.this.getActivity());
                }
                Report.event("Click/Bind");
            }
        });

        mAvatar.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps are broadcast as an event instead of being handled in this fragment.
                ArkUtils.send(new ChannelSettingEvent.ClickAvatar());
            }
        });

        mIvToAnchor.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity.anchorActivity(getActivity(), 0);
            }
        });

        mRealName.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A verified user's tap does nothing. An unverified tap needs the network; it then
                // reports and opens verifyUrl titled with the real-name string.
                if (!isRealName) {
                    if (!ArkProperties.networkAvailable.get()) {
                        ToastUtil.showToast(R.string.network_error);
                        return;
                    }
                    Report.event("Click/Certification");
                    StartActivity.openWebViewActivity(getActivity(), Properties.verifyUrl.get(), R.string.real_name_title);
                }
            }
        });
    }

    private void saveUserInfo() {
        String nick = mNick.get().getText().toString();

        // Only a changed nickname triggers the property write and the request. For example, with
        // the property "abc" and the field "abc", nothing is sent.
        if (nick.compareTo(Properties.nickName.get()) != 0) {
            Properties.nickName.set(nick);

            // Gender maps Male to "1"; any other value maps to "0".
            String sex = "0";
            if (Properties.gender.get() == UserInfo.Gender.Male) {
                sex = "1";
            }

            // The request carries the stored signature unchanged alongside the new nickname and
            // the sex code.
            LoginInterface.ModifyMyInfo call =
                    new LoginInterface.ModifyMyInfo(nick, Properties.signature.get(), sex);

            ArkUtils.send(call);
        }
    }
}
