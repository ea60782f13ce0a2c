/*
 * Full-screen dialog where the room introduction is viewed and edited. On each resume it asks the
 * presenter for the stored text and shows it in an edit box with a live character counter. The
 * title bar's right menu sends the trimmed text for saving. mAnnouncement holds the last fetched
 * text and decides both whether a late fetch may overwrite the field and whether a save request is
 * needed at all. Results come back through the IRoomIntroductionView callbacks.
 */
package com.duowan.live.live.living.voicechat.introduction;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;

/**
 * Description: 房间介绍的 Dialog
 *
 * @see {@link IRoomIntroductionPresenter}
 */
public class RoomIntroductionDialogFragment extends BaseDialogFragment implements IRoomIntroductionView,
        CustomTitleBar.CustomTitleBarClickAction {

    private static final String TAG = "RoomIntroductionDialogFragment";
    /**
     * Only the denominator of the counter label, e.g. 12 typed characters show as "12/1000".
     */
    private static final int MAX_ANNOUNCEMENT_SIZE = 1000;
    /**
     * Set in show and cleared in hide and dismiss; it blocks a second show before the fragment
     * reports itself as added.
     */
    private boolean mShown;
    /**
     * Last text received from the server; sendAnnouncement skips the request when the trimmed
     * input equals it.
     */
    private String mAnnouncement;
    private IRoomIntroductionPresenter mPresenter;
    private CustomTitleBar mTitleBar;
    private EditText mEtRoomIntroduction;
    private TextView mTextLengthLimit;

    /**
     * Reuses the instance already attached under TAG, the same tag show() uses, and builds a fresh
     * one only when none is found.
     */
    public static RoomIntroductionDialogFragment getInstance(FragmentManager fm) {
        RoomIntroductionDialogFragment dialog = (RoomIntroductionDialogFragment) fm.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new RoomIntroductionDialogFragment();
        }
        return dialog;
    }

    @Override
    protected void onCreatePresenter() {
        // The null check keeps one presenter per fragment; onDestroyPresenter nulls it so a later
        // create builds a new one.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_room_introduction_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        dialog.getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the dialog window fill the screen, centered, with a transparent background.
            dialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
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
        // The click is reported before the guard, so it is logged even when the dialog is already
        // open.
        Report.event("Click/Makefriends/More/RoomIntroduction", "点击/交友/更多/房间介绍");

        // isAdded can still be false right after show() because the fragment transaction commits
        // later; mShown covers that gap.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fm, TAG);
    }

    public void hide() {
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets dismiss run from onPause and from the result callbacks even
        // after the activity saved its state, where a plain dismiss would throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // A pause closes the dialog, so an unsaved edit does not survive leaving the screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Registration comes before the fetch so the reply can reach the presenter's slots;
            // the text is fetched again on every resume.
            mPresenter.onResume();
            mPresenter.getRoomIntroduction();
        }
    }

    public boolean isShow() {
        return mShown;
    }


    private void initViews() {
        mTitleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        mEtRoomIntroduction = (EditText) findViewById(R.id.et_room_introduction);
        mTextLengthLimit = (TextView) findViewById(R.id.tv_length_limit);

        // The cursor stays hidden until the user touches the box or non-empty text is loaded.
        mEtRoomIntroduction.setCursorVisible(false);
        mEtRoomIntroduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEtRoomIntroduction.setCursorVisible(true);
                }
                // Returning false leaves the touch to the EditText itself, so focus and cursor
                // placement work as usual.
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
                if (s == null) {
                    return;
                }
                String text = s.toString();
                // The right menu takes the active color once there is text and turns gray again
                // when the box is emptied; the counter counts untrimmed characters, so spaces are
                // included.
                mTitleBar.getRightMenu().setTextColor(getResources()
                        .getColor(TextUtils.isEmpty(text) ? R.color.gray99 : R.color.color_ff9000));
                mTextLengthLimit.setText(String.format("%d/%d", text.length(), MAX_ANNOUNCEMENT_SIZE));
            }
        });
        mTitleBar.getRightMenu().setTextColor(getResources().getColor(R.color.gray99));
        mTitleBar.setCustomTitleBarClickAction(this);
        // Cleared on each view creation so the first onGetRoomIntroduction after opening always
        // fills the field.
        mAnnouncement = null;
        setAnnouncement("");
    }

    private void setAnnouncement(String announcement) {
        // Empty text hides the cursor, matching the untouched state set in initViews; non-empty
        // text shows it.
        if (TextUtils.isEmpty(announcement)) {
            mEtRoomIntroduction.setText("");
            mEtRoomIntroduction.setCursorVisible(false);
        } else {
            mEtRoomIntroduction.setCursorVisible(true);
            mEtRoomIntroduction.setText(announcement);
        }
    }

    private void clearAnnouncementFocus() {
        mEtRoomIntroduction.clearFocus();
        mEtRoomIntroduction.setCursorVisible(false);
        UIUtils.hideKeyboard(mEtRoomIntroduction);
    }


    /**
     * 获取房间介绍文本成功
     */
    @Override
    public void onGetRoomIntroduction(GetMakeFriendsAnnouncementRsp announcement) {
        String sAnnouncement;
        // A missing response or missing text is treated as an empty introduction.
        if (announcement == null || announcement.getSAnnouncement() == null) {
            sAnnouncement = "";
        } else {
            sAnnouncement = announcement.getSAnnouncement();
        }
        // Keeps the user's edit when the field no longer holds the last fetched text.
        if (mAnnouncement != null && !mAnnouncement.equals(mEtRoomIntroduction.getText().toString())) {
            // mAnnouncement still moves to the server text, so a later save compares against the
            // newest stored value.
            mAnnouncement = sAnnouncement;
            return;
        }
        setAnnouncement(sAnnouncement);
        mAnnouncement = sAnnouncement;
        // Puts the cursor after the text; e.g. a 40-character text puts it at 40, and the bound
        // holds it at 1000 for longer text.
        mEtRoomIntroduction.setSelection(Math.min(mAnnouncement.length(), 1000));
    }

    /**
     * 房间介绍设置成功
     */
    @Override
    public void onRoomIntroductionReleaseSuccess(SetMakeFriendsAnnouncementRsp setting) {
        ArkToast.show(R.string.room_introduction_release_success);
        // Success closes the dialog through the same path as the back button.
        onClickBack();
    }

    @Override
    public void onGetRoomIntroductionFail() {

    }

    @Override
    public void onRoomIntroductionReleaseFail(String msg) {
        // The presenter here always passes null, so the generic failure string is what the user
        // sees.
        ArkToast.show(StringUtils.isNullOrEmpty(msg) ? BaseApp.gContext.getString(R.string.room_introduction_release_failed) : msg);
    }


    /**
     * 点击返回
     */
    @Override
    public void onClickBack() {
        // Closes the dialog and also drops focus and hides the soft keyboard from the edit box.
        this.dismiss();
        mEtRoomIntroduction.clearFocus();
        UIUtils.hideKeyboard(mEtRoomIntroduction);
    }

    /**
     * 点击发布
     */
    @Override
    public void onclickRightMenu() {
        sendAnnouncement();
    }

    @Override
    public void onclickRight2() {

    }

    @Override
    public void onclickLeft2() {

    }

    private void sendAnnouncement() {
        if (mEtRoomIntroduction == null) {
            return;
        }
        // Trimmed before both checks, so whitespace-only input counts as empty.
        String announcement = mEtRoomIntroduction.getText().toString().trim();
        // Unchanged text sends nothing and only drops focus; e.g. if the fetch returned "" and the
        // box is blank, this branch runs and no empty-text toast appears.
        if (mAnnouncement != null && mAnnouncement.equals(announcement)) {
            clearAnnouncementFocus();
        } else if (TextUtils.isEmpty(announcement)) {
            ArkToast.show(R.string.voice_chat_room_introduction_empty);
        } else {
            mPresenter.saveRoomIntroduction(announcement);
        }
    }
}
