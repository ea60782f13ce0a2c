/*
 * Full-screen dialog showing the current anchor's own profile: nickname, avatar, noble level,
 * gender, subscriber count, charm value and live title. initView fills what is known locally from
 * Properties and ChannelConfig, shows "0" placeholders, then requests charm and profile data.
 * Those replies arrive in the @IASlot handlers, which fill the placeholders only while the
 * fragment is added. Tapping the title switches to an edit row; Enter validates and sends
 * ChangeLiveInfo, and onChangeLiveInfo commits the new title to mServerTitle and ChannelConfig on
 * success.
 */
package com.duowan.live.live.living.widget;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;

public class AnchorInfoDialogFragment extends BaseDialogFragment implements View.OnClickListener, View.OnKeyListener {

    public static String TAG = "AnchorInfoDialogFragment";

    private TextView mTvSubscribe;
    private TextView mTvCharme;
    private TextView mTvTitle;
    private TextView mTvGameName;
    private ImageView mIvGender;
    private EditText mEtTitle;
    private LinearLayout mLlEditTitle;
    private NobleAvatarView mNavAvatar;
    private TextView mTvNick;
    /**
     * Set by show and cleared by dismiss; it stops a second show before the asynchronous show
     * transaction marks the fragment as added.
     */
    private boolean mShown = false;

    public static AnchorInfoDialogFragment getInstance(FragmentManager fm) {
        AnchorInfoDialogFragment instance = (AnchorInfoDialogFragment) fm.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new AnchorInfoDialogFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Noble anchors get a separate layout; setBackground relies on that layout containing
        // iv_noble_bg.
        return inflater.inflate(NobleUtil.isNoble(Properties.nobleLevel.get()) ? R.layout.fragment_living_dialog_anchor_info_noble : R.layout.fragment_living_dialog_anchor_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping anywhere on the root outside a child that handles clicks closes the dialog.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView();

    }

    public void show(FragmentManager fm) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fm, TAG);

    }

    private void initView() {
        mNavAvatar = (NobleAvatarView) findViewById(R.id.nav_avatar);
        mTvNick = (TextView) findViewById(R.id.tv_nick);
        mTvNick.setText(Properties.nickName.get());

        if(Properties.portrait.get()!=null){
            mNavAvatar.getAvatarImageView().setImageBitmap(Properties.portrait.get());
        }else{
            mNavAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        }
        mNavAvatar.setNobleLevel(Properties.nobleLevel.get());
        mNavAvatar.setOnClickListener(this);

        mTvSubscribe = (TextView) findViewById(R.id.tv_subcribe);
        mTvCharme = (TextView) findViewById(R.id.tv_charme);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setOnClickListener(this);

        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtTitle.setOnKeyListener(this);
        // mServerTitle holds the last accepted title; sendTitle compares edits against it, and it
        // is restored when an empty title is entered.
        mServerTitle = ChannelConfig.getLastLiveName(Properties.uid.get());
        mEtTitle.setText(mServerTitle);
        // Places the cursor at the end of the seeded title.
        mEtTitle.setSelection(mServerTitle.length());
        mTvGameName = (TextView) findViewById(R.id.tv_game_name);

        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        String gamename = "";
        if (labelData != null && labelData.getGameName() != null)
            gamename = String.format("//%s/", labelData.getGameName());
        mTvGameName.setText(gamename);
        mTvTitle.setText(String.format("%s%s", gamename, mServerTitle));
        mIvGender = (ImageView) findViewById(R.id.iv_gender);

        Button close_btn = (Button) findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);

        Button clear_btn = (Button) findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(this);
        mLlEditTitle = (LinearLayout) findViewById(R.id.ll_edit_title);

        // Placeholder values until queryPresenterInfoResp and onGetUserProfile fill in real
        // numbers.
        mTvSubscribe.setText(getResources().getString(R.string.subscribe_count_label) + "0");
        mTvCharme.setText(getResources().getString(R.string.charme_value_label) + "0");

        // The charm value arrives later in queryPresenterInfoResp and the profile in
        // onGetUserProfile.
        ArkUtils.call(new LiveInterface.ContributePresenterInfo(Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get(), YY.getUid()));
        ArkUtils.send(new AnchorInterface.GetUserProfile(YY.getUid()));
        setBackground();

    }

    private void setBackground() {
        // Only noble anchors get a level-specific background; the view is null-checked in case the
        // layout lacks it.
        if (NobleUtil.isNoble(Properties.nobleLevel.get())) {
            ImageView iv_noble_bg = (ImageView) findViewById(R.id.iv_noble_bg);
            if (iv_noble_bg != null) {
                iv_noble_bg.setImageResource(NobleUtil.anchorInfoBgNobleId(Properties.nobleLevel.get()));
            }
        }
    }

    @IASlot
    public void queryPresenterInfoResp(LiveCallback.ContributePresenterInfo info) {
        // Error states and empty payloads leave the placeholder unchanged.
        if (info == null || info.state == LiveCallback.RESPONSE_STATE.ERROR || info.userInfo == null)
            return;

        // getResources needs an attached fragment, so late replies after dismissal are dropped.
        if (!isAdded()) {
            return;
        }
        String strCharme = getResources().getString(R.string.charme_value_label) + DigitUtil.longFormat(info.userInfo.score);
        mTvCharme.setText(strCharme);
    }

    @IASlot(executorID = 1)
    public void onGetUserProfile(AnchorCallback.GetUserProfile resp) {

        // Ignores profile replies for any uid other than the current user's.
        if (resp.uid != YY.getUid())
            return;

        if (resp == null || resp.userProfile == null || resp.userProfile.tUserBase == null) {
            L.error(TAG, "get_user_profile_failed");
            return;
        }

        if (!isAdded()) {
            L.error(TAG, "!isAdded()");
            return;
        }

        int gender = resp.userProfile.tUserBase.iGender;
        ViewBind.setGender(mIvGender, gender);

        int subscribedCount = resp.userProfile.tUserBase.iSubscribedCount;
        // The subscriber count is shortened by DigitUtil.shortFormat1 and inserted into a format
        // string.
        mTvSubscribe.setText(String.format(getString(R.string.format_subscribed_count), DigitUtil.shortFormat1(subscribedCount)));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on key-down only, so a single Enter press sends the title once rather than on both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            UIUtils.hideKeyboard(mEtTitle);
            sendTitle();
        }

        // Returning false leaves the key event to the EditText's default handling.
        return false;
    }

    private String mServerTitle = null;

    private void sendTitle() {
        if (mEtTitle == null) {
            return;
        }
        String title = mEtTitle.getText().toString().trim();
        // An empty or whitespace-only title is refused: the last accepted title is put back and
        // edit mode closes.
        if (TextUtils.isEmpty(title)) {
            ArkToast.show(R.string.anchor_title_not_empty);
            mEtTitle.setText(mServerTitle);
            clearTitleFocus();
            return;
        }

        // An unchanged title closes edit mode without a server request.
        if (mServerTitle != null && mServerTitle.equals(title)) {
            clearTitleFocus();
            return;
        }

        // Edit mode stays open until onChangeLiveInfo reports the outcome.
        ArkUtils.send(new AnchorInterface.ChangeLiveInfo(title));
    }

    @IASlot(executorID = 1)
    public void onChangeLiveInfo(AnchorCallback.ChangeLiveInfo changeLiveInfo) {
        if (changeLiveInfo == null) {
            return;
        }
        if (changeLiveInfo.isSuccess) {
            // A success reply that carries a message only shows it in an alert; the title is not
            // stored and edit mode stays open.
            if(!TextUtils.isEmpty(changeLiveInfo.message)) {
                new LiveAlert.Builder(getActivity())
                        .message(changeLiveInfo.message)
                        .positive(R.string.confirm)
                        .cancelable(true)
                        .show();
            } else {
                String title = mEtTitle.getText().toString().trim();
                // Commits the title as the new baseline, rebuilds the game-name prefix as in
                // initView, and saves it per uid in ChannelConfig.
                mServerTitle = title;
                mEtTitle.setText(title);
                mEtTitle.setSelection(title.length());

                ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
                String gamename = "";
                if (labelData != null && labelData.getGameName() != null)
                    gamename = String.format("//%s/", labelData.getGameName());
                mTvTitle.setText(String.format("%s%s", gamename, mServerTitle));
                ChannelConfig.setLastLiveName(Properties.uid.get(), title);
                clearTitleFocus();

                ArkToast.show(R.string.anchor_title_release_success);
            }
        } else {
            // On failure the edit row stays open with the rejected text.
            ArkToast.show(R.string.anchor_title_release_failed);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            setTitleFocus();
        } else if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.nav_avatar) {
            // Opens the avatar viewer with the anchor's avatar URL and uid.
            AvatarDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), Properties.avatarUrl.get(), Properties.uid.get());
        } else if (id == R.id.clear_btn) {
            mEtTitle.setText("");
            mEtTitle.setSelection(0);
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    public void dismiss() {
        // Uses the state-loss variant so closing from onPause cannot throw after state is saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Leaves edit mode: shows the title text, hides the edit row and drops the keyboard.
     */
    private void clearTitleFocus() {
        mTvTitle.setVisibility(View.VISIBLE);
        mLlEditTitle.setVisibility(View.GONE);
        mEtTitle.clearFocus();
        UIUtils.hideKeyboard(mEtTitle);
    }

    /**
     * Enters edit mode: hides the title text, shows the edit row, focuses the field and raises the
     * keyboard.
     */
    private void setTitleFocus() {
        mTvTitle.setVisibility(View.GONE);
        mLlEditTitle.setVisibility(View.VISIBLE);
        mEtTitle.requestFocus();
        UIUtils.showKeyBoard(mEtTitle);
    }

}
