/*
 * Full-screen dialog for viewing and editing the room introduction text, driven by an
 * IRoomIntroductionPresenter. Each onResume resumes the presenter and asks it to fetch. The
 * response comes back through onGetRoomIntroduction, which fills the field unless the user has
 * edited it since the last fetch. The title bar's right menu sends the trimmed text for
 * publishing, and a success toast closes the dialog. mShown tracks whether show was called without
 * a later hide or dismiss, and onPause dismisses the dialog.
 */
package com.duowan.liveroom.live.living.voicechat.introduction;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.report.Report;

public class RoomIntroductionDialogFragment extends BaseDialogFragment
        implements CustomTitleBar.CustomTitleBarClickAction, IRoomIntroductionView {

    private static final String TAG = "RoomIntroductionDialogFragment";
    /**
     * Created in onCreatePresenter and released in onDestroyPresenter; the presenter holds only a
     * weak reference back to this fragment.
     */
    private IRoomIntroductionPresenter mPresenter;
    /**
     * Set by show and cleared by hide and dismiss, so a second show before the first transaction
     * completes does not add the fragment twice.
     */
    private boolean mShown;

    private CustomTitleBar mTitleBar;
    private EditText mEtRoomIntroduction;
    private TextView mTextLengthLimit;

    /**
     * Text of the last fetched announcement; null from initViews until the first response, and
     * compared with the field to tell user edits and unchanged sends apart.
     */
    private String mAnnouncement;
    /**
     * Used only as the counter's denominator and to clamp the caret position.
     */
    private static final int MAX_ANNOUNCEMENT_SIZE = 1000;

    public RoomIntroductionDialogFragment() {
    }

    /**
     * Reuses the instance the FragmentManager already holds under TAG, so repeated calls return
     * the showing dialog; a new instance is not attached until show.
     */
    public static RoomIntroductionDialogFragment getInstance(FragmentManager fm) {
        RoomIntroductionDialogFragment fragment = (RoomIntroductionDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RoomIntroductionDialogFragment();
        }
        return fragment;
    }

    @Override
    protected void onCreatePresenter() {
        // Guarded so the presenter is built and started once; event registration waits for
        // onResume.
        if (mPresenter == null) {
            mPresenter = new RoomIntroductionPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    //对话框样式
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme without a title; onStart then stretches the window and clears its
        // background.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_room_introduction_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The slide animation is set on the window attributes before the dialog first appears in
        // onStart.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    public void show(FragmentManager fm) {
        // Reported on every call, including calls ignored below because the dialog is already up.
        Report.b("Click/Makefriends/More/RoomIntroduction", "点击/交友/更多/房间介绍");
        // isAdded stays false until the commit runs, so mShown also blocks a second add from
        // back-to-back calls.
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

    @Override
    public void dismiss() {
        // The state-loss variant lets this run from onPause or after state is saved without
        // throwing; clearing mShown afterwards also resets the guard used by show and hide.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // Leaving the screen closes the editor whenever the fragment is not hidden, dropping any
        // unsent text.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
            // The fetch comes after the presenter registers in its onResume, so its response slot
            // is listening when the answer arrives.
            mPresenter.fetchRoomIntroduction();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    private void initViews() {
        mTitleBar = (CustomTitleBar) findViewById(R.id.title_bar);

        mEtRoomIntroduction = (EditText) findViewById(R.id.et_room_introduction);
        mTextLengthLimit = (TextView) findViewById(R.id.tv_length_limit);

        // 点击之前，光标隐藏
        mEtRoomIntroduction.setCursorVisible(false);
        mEtRoomIntroduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEtRoomIntroduction.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // keyboard work as usual.
                return false;
            }
        });
        mEtRoomIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                String content = s.toString();
                // The right menu turns gray99 when the field is empty and color_ff9000 otherwise.
                mTitleBar.getRightMenu().setTextColor(getResources().
                        getColor(TextUtils.isEmpty(content) ? R.color.gray99 : R.color.color_ff9000));
                // Counts UTF-16 chars; e.g. 12 typed characters show 12/1000.
                mTextLengthLimit.setText(String.format("%d/%d", content.length(), MAX_ANNOUNCEMENT_SIZE));
            }
        });
        mTitleBar.getRightMenu().setTextColor(getResources().getColor(R.color.gray99));

        mTitleBar.setCustomTitleBarClickAction(this);

        // A null baseline makes the next fetch response overwrite the field; setting empty text
        // also fires the watcher, so the counter starts at 0/1000.
        mAnnouncement = null;
        setAnnouncement("");
    }

    private void setAnnouncement(String announcement) {
        // For empty text the cursor stays hidden until the user touches the field.
        if (TextUtils.isEmpty(announcement)) {
            mEtRoomIntroduction.setText("");
            mEtRoomIntroduction.setCursorVisible(false);
        } else {
            mEtRoomIntroduction.setCursorVisible(true);
            mEtRoomIntroduction.setText(announcement);
        }
    }

    /**
     * Used when a send would change nothing: drops focus and the keyboard instead of posting a
     * request.
     */
    private void clearAnnouncementFocus() {
        mEtRoomIntroduction.clearFocus();
        mEtRoomIntroduction.setCursorVisible(false);
        UIUtils.hideKeyboard(mEtRoomIntroduction);
    }

    @Override
    public void onGetRoomIntroduction(GetMakeFriendsAnnouncementRsp rsp) {
        // A null response or null text is treated as an empty introduction.
        String announcement = "";
        if (rsp != null && rsp.getSAnnouncement() != null) {
            announcement = rsp.getSAnnouncement();
        }
        // Keeps the user's edit when the field no longer holds the last fetched text.
        if (mAnnouncement != null && !mAnnouncement.equals(mEtRoomIntroduction.getText().toString())) {
            // E.g. fetched Hi, the field now holds Hi!, and a new response says Hey: the field
            // keeps Hi! and Hey becomes the baseline.
            mAnnouncement = announcement;
            return;
        }
        setAnnouncement(announcement);
        mAnnouncement = announcement;
        // The caret goes to the end, capped at 1000; e.g. a 30-character text puts it at 30.
        int selection = Math.min(announcement.length(), MAX_ANNOUNCEMENT_SIZE);
        mEtRoomIntroduction.setSelection(selection);
    }

    @Override
    public void onGetRoomIntroductionFail() {
    }

    @Override
    public void onRoomIntroductionReleaseSuccess(SetMakeFriendsAnnouncementRsp event) {
        ArkToast.show(R.string.room_introduction_release_success);
        // Closes the dialog and hides the keyboard through the back handler.
        onClickBack();
    }

    @Override
    public void onRoomIntroductionReleaseFail(String msg) {
        // A null or empty message falls back to the generic failure string; the presenter's
        // failure slot always passes null.
        ArkToast.show(StringUtils.isNullOrEmpty(msg)
                ? ArkValue.gContext.getString(R.string.room_introduction_release_failed) : msg);
    }

    @Override
    public void onClickBack() {
        // dismiss runs first, then focus and the keyboard are cleared.
        dismiss();
        mEtRoomIntroduction.clearFocus();
        UIUtils.hideKeyboard(mEtRoomIntroduction);
    }

    @Override
    public void onclickRightMenu() {
        sendAnnouncement();
    }

    /**
     * This dialog does not use the other title-bar actions.
     */
    @Override
    public void onclickRight2() {
    }

    @Override
    public void onclickLeft2() {
    }

    /**
     * Trims the text, then takes one of three paths: text equal to the fetched baseline just drops
     * focus, empty text shows a toast, and anything else goes to the presenter. E.g. baseline Hi
     * and a field holding Hi followed by spaces trims to Hi, so nothing is sent.
     */
    private void sendAnnouncement() {
        if (null == mEtRoomIntroduction) {
            return;
        }

        String announcement = mEtRoomIntroduction.getText().toString().trim();
        if (mAnnouncement != null && mAnnouncement.equals(announcement)) {
            clearAnnouncementFocus();
        } else if (TextUtils.isEmpty(announcement)) {
            ArkToast.show(R.string.voice_chat_room_introduction_empty);
        } else {
            mPresenter.releaseRoomIntroduction(announcement);
        }
    }
}
