/*
 * Lets the anchor view and edit a live announcement through one screen that switches between a
 * display TextView and an EditText. onCreate shows a placeholder, then fetches the current
 * announcement from the server; the result is rendered, copied into the editor and also broadcast
 * as a TextHolder event. Tapping the display switches to editing, and the title bar's right menu
 * submits. Submitting trims the text, skips unchanged or empty input, then sends it; on success
 * the sent text becomes the published value. mLiveAnnouncement holds the last known published text
 * and mPendingAnnouncement the last sent text. Both requests run on the io scheduler, deliver on
 * the main thread and are bound to this activity's lifecycle through RxLife.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.presenter2.TextHolder;

import com.duowan.HUYA.LiveAnnouncementFetchReq;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.LiveAnnouncementSettingReq;
import com.duowan.HUYA.LiveAnnouncementSettingRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import avatar.AvatarConfig;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

public class AnchorAnnouncementActivity extends BaseFragmentActivity implements CustomTitleBar.CustomTitleBarClickAction {

    private static final String TAG = "AnchorAnnouncementActivity";
    private TextView mTvAnchorAnnouncement, mTvLenghLimit;
    /**
     * Set by each fetch and by each successful submit. It stays null until the first fetch
     * returns, and submit compares against it to skip unchanged text.
     */
    private String mLiveAnnouncement;
    /**
     * Written just before each send and read only when the server reports success. It supplies the
     * text to publish, because the success response does not carry it.
     */
    private String mPendingAnnouncement;
    private EditText mEtAnchorAnnouncement;
    /**
     * Used for the counter's denominator and as the upper bound of the cursor position. No code in
     * this class cuts input to this length.
     */
    private static final int MAX_ANNOUNCEMENT_SIZE = 60;


    public static void launch(Activity context) {
        try {
            Intent intent = new Intent(context, AnchorAnnouncementActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        // Registers the activity on the event bus; onDestroy undoes this.
        ArkUtils.register(this);
        setContentView(R.layout.hyzs_activity_anchor_announcement);
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
        mTvLenghLimit = findViewById(R.id.tv_lengh_limit);
        mEtAnchorAnnouncement = findViewById(R.id.et_anchor_announcement);
        mEtAnchorAnnouncement.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                String inputStr = s.toString();
                // The counter uses the raw, untrimmed length. For example, "hello " shows "6/60"
                // even though submit would send the 5-character "hello".
                getLengthLimitView(AnchorAnnouncementActivity.this).setText(String.format("%d/%d", inputStr.length(), MAX_ANNOUNCEMENT_SIZE));
            }
        });
        mTvAnchorAnnouncement = findViewById(R.id.tv_anchor_announcement);
        mTvAnchorAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditing(AnchorAnnouncementActivity.this);
            }
        });

        CustomTitleBar titleBar = findViewById(R.id.title_bar);
        TextView rightMenu = titleBar.getRightMenu();
        rightMenu.setTextColor(getResources().getColor(R.color.hyzs_color_ff9000));
        titleBar.setCustomTitleBarClickAction(this);
        // Renders the placeholder first, so the screen is not blank while the fetch is in flight.
        renderAnnouncement("");
        fetchAnnouncement();
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onclickLeft2() {
    }

    @Override
    public void onclickRight2() {

    }

    @Override
    public void onclickRightMenu() {
        // The title bar's right menu acts as the submit button.
        submitAnnouncement();
    }



    /**
     * This static helper and the two below only forward to private members of the given activity.
     */
    public static void startEditing(AnchorAnnouncementActivity activity) {
        activity.showEditView();
    }

    public static void dispatchReleaseResult(AnchorAnnouncementActivity activity, String message, boolean success) {
        activity.onReleaseResult(message, success);
    }

    /**
     * Returns to display mode: the editor is hidden, loses focus and closes the soft keyboard.
     */
    private void showDisplayView() {
        mTvAnchorAnnouncement.setVisibility(View.VISIBLE);
        mEtAnchorAnnouncement.setVisibility(View.GONE);
        mEtAnchorAnnouncement.clearFocus();
        UIUtils.hideKeyboard(mEtAnchorAnnouncement);
    }

    /**
     * On success the trimmed text that was sent is stored as the published value. Display mode is
     * restored afterwards.
     */
    private void onReleaseResult(String msg, boolean success) {
        if (success) {
            ArkToast.show(R.string.hyzs_anchor_announcement_release_success);
            // On success the published value, the editor text and the display all take the pending
            // text. The server's message is ignored in this branch.
            String input = mPendingAnnouncement;
            mLiveAnnouncement = input;
            mEtAnchorAnnouncement.setText(input);
            renderAnnouncement(input);
            showDisplayView();
        } else {
            // An empty or null server message falls back to the generic "release failed" text.
            if (StringUtils2.isEmpty(msg)) {
                msg = ArkValue.gContext.getString(R.string.hyzs_anchor_announcement_release_failed);
            }
            ArkToast.show(msg);
        }

    }

    private void sendAnnouncement(String input) {
        L.info(TAG, "setLiveAnnouncement: " + input);
        // Stored before the request so that onReleaseResult can publish exactly what was sent.
        mPendingAnnouncement = input;
        LiveAnnouncementSettingReq req = new LiveAnnouncementSettingReq();
        req.tId = UserApi.getUserId();
        req.sLiveAnnouncement = input;
        NS.get(IPresenterWup.class)
                .setLiveAnnouncement(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(AnchorAnnouncementActivity.this))
                .subscribe(new EmptyObserver<LiveAnnouncementSettingRsp>() {
                    @Override
                    public void onNext(LiveAnnouncementSettingRsp rsp) {
                        L.info(TAG, "onLiveAnnouncementSetting " + rsp);
                        // Any non-null response counts as success. A null response counts as
                        // failure with an empty message, which leads to the generic failure toast.
                        dispatchReleaseResult(AnchorAnnouncementActivity.this, rsp != null ? rsp.sMessage : "", rsp != null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        String msg = "";
                        try {
                            // Extracts the server's own sMessage when the error wraps a WupError
                            // whose response is a setting response. Any other error, or an
                            // exception while extracting, leaves msg empty and falls back to the
                            // generic toast.
                            if (error instanceof DataException) {
                                Throwable throwable = NetworkErrorMapper.extractError((DataException) error);
                                if (throwable instanceof WupError && ((WupError) throwable).mResponse instanceof LiveAnnouncementSettingRsp) {
                                    msg = ((LiveAnnouncementSettingRsp) ((WupError) throwable).mResponse).sMessage;
                                }
                            }
                        } catch (Exception e) {
                            L.error(TAG, e);
                        }
                        dispatchReleaseResult(AnchorAnnouncementActivity.this, msg, false);
                    }
                });
    }

    private void submitAnnouncement() {
        if (this.mEtAnchorAnnouncement == null) {
            return;
        }
        // Input is trimmed before both checks. The equality check runs first, so text equal to the
        // published value just leaves edit mode with no request. For example, after a failed fetch
        // the published value is "", so blank input returns to display silently instead of showing
        // the "not empty" toast.
        String input = this.mEtAnchorAnnouncement.getText().toString().trim();
        if (mLiveAnnouncement != null && mLiveAnnouncement.equals(input)) {
            showDisplayView();
            return;
        }

        if (TextUtils.isEmpty(input)) {
            ArkToast.show(R.string.hyzs_anchor_announcement_not_empty);
            return;
        }
        sendAnnouncement(input);
    }


    private void renderAnnouncement(String announcement) {
        // A null announcement leaves the current display unchanged.
        if (announcement == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The placeholder has three differently coloured parts: an intro line formatted with the
        // avatar config value, a grey hint, and a half-transparent orange prompt to tap and edit.
        if (announcement.isEmpty()) {  // 未设置公告

            String top = getResources().getString(R.string.hyzs_anchor_announcement_init, AvatarConfig.avatar.get());
            SpannableString topSpannable = new SpannableString(top);
            topSpannable.setSpan(new ForegroundColorSpan(Color.argb(255, 51, 51, 51)), 0, top.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(topSpannable);
            builder.append("\n");

            String bottomLeft = getResources().getString(R.string.hyzs_anchor_announcement_hint);
            SpannableString bottomLeftSpannable = new SpannableString(bottomLeft);
            bottomLeftSpannable.setSpan(new ForegroundColorSpan(Color.argb(255, 209, 209, 209)), 0, bottomLeft.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(bottomLeftSpannable);
            builder.append(" ");

            String bottomRight = getResources().getString(R.string.hyzs_click_here_to_edit_announcement);
            SpannableString bottomRightSpannable = new SpannableString(bottomRight);
            bottomRightSpannable.setSpan(new ForegroundColorSpan(Color.argb(128, 255, 144, 0)), 0, bottomRight.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(bottomRightSpannable);
        } else {   // 已有公告
            SpannableString spannableString = new SpannableString(announcement);
            spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 51, 51, 51)), 0, announcement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(spannableString);
        }
        mTvAnchorAnnouncement.setText(builder);
        // LinkMovementMethod lets link spans in the text respond to taps. Long-press is turned off
        // on this view.
        mTvAnchorAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAnchorAnnouncement.setLongClickable(false);
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then the editor loses focus and the keyboard is hidden.
        super.onBackPressed();
        mEtAnchorAnnouncement.clearFocus();
        UIUtils.hideKeyboard(mEtAnchorAnnouncement);
    }

    private void showEditView() {
        mTvAnchorAnnouncement.setVisibility(View.GONE);
        mEtAnchorAnnouncement.setVisibility(View.VISIBLE);
        mEtAnchorAnnouncement.requestFocus();
        UIUtils.showKeyBoard(mEtAnchorAnnouncement);
    }

    public static TextView getLengthLimitView(AnchorAnnouncementActivity activity) {
        return activity.mTvLenghLimit;
    }

    public final void fetchAnnouncement() {
        LiveAnnouncementFetchReq req = new LiveAnnouncementFetchReq();
        // The request carries the user id struct and the login uid.
        req.tId = UserApi.getUserId();
        req.lUId = LoginApi.getUid();
        NS.get(IPresenterWup.class).fetchLiveAnnouncement(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(AnchorAnnouncementActivity.this))
                .subscribe(new EmptyObserver<LiveAnnouncementFetchRsp>() {
                    @Override
                    public void onNext(LiveAnnouncementFetchRsp rsp) {
                        // A null response is treated as an empty announcement, both for the
                        // broadcast and for the display.
                        ArkUtils.send(new TextHolder(rsp != null ? rsp.sLiveAnnouncement : ""));
                        showAnnouncement(rsp != null ? rsp.sLiveAnnouncement : "");
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed fetch is also broadcast and shown as empty, which brings back
                        // the placeholder.
                        ArkUtils.send(new TextHolder(""));
                        showAnnouncement("");
                    }
                });
    }

    public void showAnnouncement(String announcement) {
        // Renders first, then stores the value and copies it into the editor, so editing starts
        // from the published text.
        renderAnnouncement(announcement);
        mLiveAnnouncement = announcement;
        mEtAnchorAnnouncement.setText(mLiveAnnouncement);
        if (!FP.isTextEmpty(mLiveAnnouncement)) {
            // Puts the cursor at the end of the text, capped at 60. For example, a 75-character
            // announcement puts the cursor at 60.
            mEtAnchorAnnouncement.setSelection(Math.min(mLiveAnnouncement.length(), MAX_ANNOUNCEMENT_SIZE));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }


}
