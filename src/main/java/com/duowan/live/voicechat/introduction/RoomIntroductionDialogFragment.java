/*
 * Full-height dialog for viewing and editing the room introduction text. Each resume registers the
 * presenter and requests the current announcement, and the presenter routes results back through
 * the IRoomIntroductionView callbacks. mAnnouncement holds the last fetched text. It decides
 * whether a late fetch may overwrite the field, and it lets a save be skipped when nothing
 * changed. Tapping the title bar's right menu sends the trimmed text. Success shows a toast and
 * closes the dialog; failure shows a top snack bar.
 */
package com.duowan.live.voicechat.introduction;

import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.mtp.utils.StringUtils2;

import app.report4.ReportUtils2;

public class RoomIntroductionDialogFragment extends CommonDialogFragment implements IRoomIntroductionView, CustomTitleBar.CustomTitleBarClickAction {

    /**
     * Upper bound shown in the length counter and used to cap the cursor position after a fetch.
     */
    private static final int MAX_ANNOUNCEMENT_SIZE = 1000;
    private static final String TAG = "RoomIntroductionDialogFragment";

    private CustomTitleBar mTitleBar;
    private EditText mEtRoomIntroduction;
    private TextView mTextLengthLimit;

    /**
     * Last fetched announcement. It is null between initViews and the first fetch result, which
     * lets that first result always fill the field.
     */
    private String mAnnouncement;
    private IRoomIntroductionPresenter mPresenter;

    /**
     * Reuses a fragment already added under the same tag that getFragmentTag reports, otherwise
     * creates a new one.
     */
    public static RoomIntroductionDialogFragment getInstance(FragmentManager fm){
        RoomIntroductionDialogFragment dialog = (RoomIntroductionDialogFragment) fm.findFragmentByTag("RoomIntroductionDialogFragment");
        if (dialog == null) {
            dialog = new RoomIntroductionDialogFragment();
        }
        return dialog;
    }

    @Override
    public String getFragmentTag() {
        return "RoomIntroductionDialogFragment";
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        mTitleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        mEtRoomIntroduction = (EditText) findViewById(R.id.et_room_introduction);
        mTextLengthLimit = (TextView) findViewById(R.id.tv_length_limit);

        // The cursor stays hidden until the first touch-down. Returning false leaves normal
        // EditText touch handling in place.
        mEtRoomIntroduction.setCursorVisible(false);
        mEtRoomIntroduction.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEtRoomIntroduction.setCursorVisible(true);
                }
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
                String announcement = s.toString();
                // The right menu is gray while the text is empty and switches to the other color
                // once anything is entered. The counter reads "12/1000" for twelve characters.
                mTitleBar.getRightMenu().setTextColor(getResources().getColor(TextUtils.isEmpty(announcement) ?
                        R.color.hyzs_gray99 : R.color.hyzs_color_ff9000));
                mTextLengthLimit.setText(String.format("%d/%d", announcement.length(), MAX_ANNOUNCEMENT_SIZE));
            }
        });
        mTitleBar.getRightMenu().setTextColor(getResources().getColor(R.color.hyzs_gray99));
        mTitleBar.getRightMenu().setTextSize(16);
        mTitleBar.setCustomTitleBarClickAction(this);
        // Clearing the baseline before blanking the field makes the next fetch result fill the
        // field. The blanking also resets the counter to "0/1000" through the watcher.
        mAnnouncement = null;
        setAnnouncement("");
    }

    @Override
    public void onClickBack() {
        // Closes the dialog, then drops focus and hides the keyboard; the success callback reuses
        // this path.
        dismiss();
        mEtRoomIntroduction.clearFocus();
        UIUtils.hideKeyboard(mEtRoomIntroduction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.HyzsComnBgDialog);
    }

    @Override
    public void onCreatePresenter() {
        // This guard keeps a single presenter even if creation is requested twice.
        if (mPresenter == null) {
            mPresenter = new RoomIntroductionPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onGetRoomIntroduction(GetMakeFriendsAnnouncementRsp rsp) {
        String announcement = "";
        if (rsp != null && rsp.sAnnouncement != null) {
            announcement = rsp.sAnnouncement;
        }
        // Keeps the user's edit when the field no longer holds the last fetched text.
        if (mAnnouncement != null && !mAnnouncement.equals(mEtRoomIntroduction.getText().toString())) {
            // Only the baseline moves, so a later save compares against the newest server text.
            mAnnouncement = announcement;
            return;
        }
        setAnnouncement(announcement);
        mAnnouncement = announcement;
        // Places the cursor at the end of the text, capped at the limit; a 1200-character
        // announcement leaves it at index 1000.
        mEtRoomIntroduction.setSelection(Math.min(announcement.length(), MAX_ANNOUNCEMENT_SIZE));
    }

    @Override
    public void onGetRoomIntroductionFail() {

    }

    @Override
    public void onMeasureWindow(Window window, int winWidth, int winHeight, int marginHorizontal, boolean isLandscape) {
        super.onMeasureWindow(window, winWidth, winHeight, marginHorizontal, isLandscape);
        // A white status bar with the light flag makes the system draw dark status icons on it.
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter registers its slots before the fetch event is sent, so they are in place
        // when the reply arrives.
        if (mPresenter != null) {
            mPresenter.onResume();
            mPresenter.fetchAnnouncement();
        }
    }

    @Override
    public void onRoomIntroductionReleaseFail(String errorTips) {
        // Falls back to a generic failure string when no tips are given.
        if (StringUtils2.isEmpty(errorTips)) {
            errorTips = ArkValue.gContext.getString(R.string.hyzs_room_introduction_release_failed);
        }
        try {
            // Uses the dialog's own window token so the snack bar attaches to the dialog window.
            // Any exception here is logged instead of propagating.
            IBinder token = null;
            if (getDialog().getWindow() != null) {
                token = getDialog().getWindow().getDecorView().getWindowToken();
            }
            TopSnackBar.makeWithText(getActivity(), errorTips, 2000)
                    .setType(TopSnackBar.SnackBarType.TYPE_NORMAL)
                    .setWindowToken(token)
                    .show();
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    @Override
    public void onRoomIntroductionReleaseSuccess(SetMakeFriendsAnnouncementRsp rsp) {
        ArkToast.show(R.string.hyzs_room_introduction_release_success);
        onClickBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onclickLeft2() {

    }

    @Override
    public void onclickRight2() {

    }

    @Override
    public void onclickRightMenu() {
        sendAnnouncement();
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_voice_chat_room_introduction_dialog_fragment;
    }

    @Override
    public void show(FragmentManager fm) {
        // Reports a click event each time before showing.
        ReportUtils2.reportEventWithValue("Click/Makefriends/More/RoomIntroduction", "点击/交友/更多/房间介绍");
        super.show(fm);
    }

    private void sendAnnouncement() {
        if (mEtRoomIntroduction == null) {
            return;
        }
        // Leading and trailing whitespace is removed before both the comparison and the release.
        String announcement = mEtRoomIntroduction.getText().toString().trim();

        // Text equal to the last fetched text closes the dialog without sending a release.
        if (mAnnouncement != null && mAnnouncement.equals(announcement)) {
            clearAnnouncementFocus();
            dismiss();
            return;
        }
        // Empty or whitespace-only text keeps the dialog open and shows a toast.
        if (TextUtils.isEmpty(announcement)) {
            ArkToast.show(R.string.hyzs_voice_chat_room_introduction_empty);
            return;
        }
        mPresenter.releaseAnnouncement(announcement);
    }

    private void clearAnnouncementFocus() {
        mEtRoomIntroduction.clearFocus();
        mEtRoomIntroduction.setCursorVisible(false);
        UIUtils.hideKeyboard(mEtRoomIntroduction);
    }

    private void setAnnouncement(String announcement) {
        // Empty text also hides the cursor, matching the untouched state set up in initViews.
        if (TextUtils.isEmpty(announcement)) {
            mEtRoomIntroduction.setText("");
            mEtRoomIntroduction.setCursorVisible(false);
            return;
        }
        mEtRoomIntroduction.setCursorVisible(true);
        mEtRoomIntroduction.setText(announcement);
    }
}
