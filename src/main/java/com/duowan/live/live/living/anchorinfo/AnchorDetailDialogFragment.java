/*
 * Full-screen dialog showing one anchor's avatar, name, fan count and praise count, with a follow
 * button. show stores the target uid and shows the dialog only when it is neither added nor
 * already marked shown; dismiss clears that mark. setAnchorInfo and subscribeSuccess write to
 * views that initView looks up, so they only work after the view has been created. Tapping follow
 * opens login for a logged-out user. Otherwise it calls SubscribeAnchor with the stored uid and
 * changes the button look at once. Any pause dismisses the dialog.
 */
package com.duowan.live.live.living.anchorinfo;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.subscribe.SubscribeInterface;
import com.duowan.live.one.util.DecimalFormatHelper;

public class AnchorDetailDialogFragment extends BaseDialogFragment {
    public static String TAG = "AnchorDetailDialogFragment";

    /**
     * Set before the show transaction and cleared in dismiss. It stops a second show during the
     * gap before isAdded() turns true, since fragment transactions commit asynchronously.
     */
    private boolean mShown = false;
    private boolean hasFocus = false;

    private CircleImageView mAvatarView;
    private TextView        mUsername;
    private TextView        mSign;
    private TextView        mFansNum;
    private TextView        mPraiseNum;
    private View            mFocusBg;
    private View            mFocusBtn;
    private TextView        mFocusTxt;
    /**
     * 0 until show has been called; the follow click sends whatever value is here.
     */
    private long            mTargetUid = 0;
    /**
     * The raw count is kept, not the formatted text, so subscribeSuccess can increment it and
     * format it again.
     */
    private long            mFansCount = 0;

    public static AnchorDetailDialogFragment getInstance(FragmentManager fm) {
        AnchorDetailDialogFragment fragment = (AnchorDetailDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AnchorDetailDialogFragment();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pub_anchor_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The uid is stored even when the dialog is already up, so a later call points the follow
     * button at the new anchor without showing the dialog again.
     */
    public void show(FragmentManager fm, long targetUid) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
        mTargetUid = targetUid;
    }

    private void initView() {
        mAvatarView = (CircleImageView) findViewById(R.id.anchor_detail_avatar);
        mUsername = (TextView) findViewById(R.id.anchor_detail_username);
        mSign = (TextView) findViewById(R.id.anchor_detail_sign);
        mFansNum = (TextView) findViewById(R.id.anchor_detail_fans_num);
        mPraiseNum = (TextView) findViewById(R.id.anchor_detail_praise_num);
        mFocusBtn = findViewById(R.id.anchor_detail_focus_btn);
        mFocusBg = findViewById(R.id.anchor_detail_focus_bg);
        mFocusTxt = (TextView) findViewById(R.id.anchor_detail_focus_txt);

        mFocusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Ln.isUserLogined()) {
                    StartActivity.login(getActivity());
                    L.info(TAG, "to login activity");
                } else {
                    // The button switches to the state opposite hasFocus straight away, without
                    // waiting for the subscribe result; subscribeSuccess applies the followed
                    // state again.
                    ArkUtils.call(new SubscribeInterface.SubscribeAnchor(mTargetUid));
                    toggleFocusState(!hasFocus);
                }
            }
        });

    }

    /**
     * true shows the followed icon and text and disables the button so it cannot be tapped again;
     * false restores the follow icon and text and enables it.
     */
    public void toggleFocusState(boolean toggle) {
        if (toggle) {
            mFocusBg.setBackgroundResource(R.drawable.icon_subscribe_success);
            mFocusTxt.setText(R.string.mobile_live_focus_on_ok);
            mFocusBtn.setEnabled(false);
            mFocusBtn.setSelected(true);
        } else {
            mFocusBg.setBackgroundResource(R.drawable.icon_message_tab_subscribe);
            mFocusTxt.setText(R.string.mobile_live_focus_on);
            mFocusBtn.setEnabled(true);
        }
    }

    /**
     * A null argument leaves every view unchanged. Both counts are turned into strings, then
     * formatted with W_PATTERN, and the fan count is also stored in mFansCount.
     */
    public void setAnchorInfo(AnchorInfo anchorInfo) {
        if (anchorInfo != null) {
            mUsername.setText(anchorInfo.getNickName());
            mUsername.setSelected(!anchorInfo.isMale());
            mPraiseNum.setText(DecimalFormatHelper.format("" + anchorInfo.getFavorNum(), DecimalFormatHelper.DecimalPattern.W_PATTERN));
            ViewBind.mobileLiveUser(mAvatarView, anchorInfo.getAvatar());
            mFansCount = anchorInfo.getFansNum();
            mFansNum.setText(DecimalFormatHelper.format("" + mFansCount, DecimalFormatHelper.DecimalPattern.W_PATTERN));
        }
    }

    public void subscribeSuccess() {
        toggleFocusState(true);
        ArkToast.show(R.string.mobile_live_focus_success);
        // Adds one to the stored raw fans count and reformats it.
        mFansCount++;
        mFansNum.setText(DecimalFormatHelper.format("" + mFansCount, DecimalFormatHelper.DecimalPattern.W_PATTERN));
        L.info(this, "Subscribe---[onSubscribeSuccess]");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isHidden is false unless the fragment was hidden with hide(), so a pause normally closes
        // the dialog.
        if (!this.isHidden()) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss does not throw when called after the state has been saved,
        // which can happen on the onPause path. Resetting mShown lets the next show call go ahead.
        super.dismissAllowingStateLoss();
        mShown = false;
    }
}
