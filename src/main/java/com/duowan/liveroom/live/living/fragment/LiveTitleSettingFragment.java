/*
 * Edits the live room title in a dialog. initViews fills the input with the title stored for the
 * current uid, opens the keyboard after a delay and asks the server for a recommended title. The
 * AI button asks again and puts that title into the input. Save trims the text and rejects an
 * empty title; an unchanged title just closes the dialog. Otherwise a modify request goes out and
 * its result reaches onChangeLiveInfo, which stores the title and closes on success or shows a
 * toast on failure. Both requests run on the io scheduler, deliver on the main thread and are
 * bound to this fragment through RxLife.
 */
package com.duowan.liveroom.live.living.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.GetRecommendLiveTitleReq;
import com.duowan.HUYA.GetRecommendLiveTitleRsp;
import com.duowan.HUYA.ModifyLiveRoomTitleReq;
import com.duowan.HUYA.ModifyLiveRoomTitleRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup;
import com.dallevex.live.ui.CommInputDialogFragment;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.hyns.NS;
import com.rxjava.rxlife.RxLife;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTitleSettingFragment extends CommInputDialogFragment {
    private static final String TAG = "LiveTitleSettingFragment";
    private TextView mTvSave;
    private EditText mEtInput;
    private ImageView mIvAiTitle;
    /**
     * Set by each recommendation response: true when the response carried a non-empty title, false
     * when the title was empty.
     */
    private boolean mHasAiTitle = false;

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_live_title_setting;
    }

    @Override
    public String getFragmentTag() {
        return "LiveTitleSettingFragment";
    }

    @Override
    public int getContentId() {
        return R.id.ll_content;
    }

    @Override
    public int getWindowWidth() {
        // The dialog is a fixed 375dp wide, converted to pixels for the current screen density.
        return DisplayUtil.dpToPx(375f);
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsInputHideDialog;
    }

    @Override
    public void initViews() {
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });

        mIvAiTitle = (ImageView) findViewById(R.id.iv_ai_title);
        mIvAiTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes a non-empty recommended title replace whatever is in the
                // input. The click is then reported with the current label id as "gid".
                getRecommendLiveTitle(true);
                try {
                    // JSONObject.put declares JSONException, so the report is wrapped and only
                    // logged; the title request above is already sent by then.
                    JSONObject params = new JSONObject();
                    params.put("gid", ChannelInfoConfig.getLastLabelId());
                    ReportUtils2.reportEventWithFields("usr/click/ai-title/live",
                            "\u7528\u6237/\u70b9\u51fb/\u76f4\u64ad\u95f4\u6807\u9898ai\u4e00\u952e\u751f\u6210\u5165\u53e3/\u5f00\u64ad\u4e2d",
                            "", params.toString());
                } catch (JSONException e) {
                    L.error(e.getMessage());
                }
            }
        });

        mEtInput = (EditText) findViewById(R.id.et_input);
        mEtInput.setFocusable(true);
        mEtInput.setFocusableInTouchMode(true);
        // The field takes focus here so that the delayed keyboard toggle below targets it.
        mEtInput.requestFocus();
        //  获取当前直播频道的name
        String lastLiveName = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        mEtInput.setText(lastLiveName);
        //  将焦点移到末尾
        mEtInput.setSelection(mEtInput.getText().length());

        // Dialog 弹出后延迟弹出键盘
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) ArkValue.gContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, so the toggle is skipped in that case.
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }, 500);

        // The flag only decides whether the icon is shown up front. The recommendation response
        // can still show the icon, or hide it when no title comes back.
        if ( LiveProperties.hasAiTitle.get() ) {
            mIvAiTitle.setVisibility(View.VISIBLE);
        }
        // False means a recommended title never overwrites the stored one on open. This first call
        // only updates the icon's visibility and the page-show report.
        getRecommendLiveTitle(false);

        final View emptyView = findViewById(R.id.v_empty);
        // The layout may omit v_empty, hence the null check; tapping it closes the dialog without
        // saving.
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 请求修改频道标题
     */
    private void doGetChangeLiveInfo(final String sLiveTitle) {
        // Sends the user id, the uid and the already trimmed title. A null response and any error
        // both end in onChangeLiveInfo with isSuccess false.
        final ModifyLiveRoomTitleReq req = new ModifyLiveRoomTitleReq();
        req.tId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();
        req.sLiveTitle = sLiveTitle;
        NS.get(IChannelInfoWup.class)
                .modifyLiveRoomTitle(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<ModifyLiveRoomTitleRsp>() {
                    @Override
                    public void onNext(ModifyLiveRoomTitleRsp rsp) {
                        if (rsp == null) {
                            L.error(TAG, "changeLiveInfo response is null");
                            onChangeLiveInfo(null, false);
                        } else {
                            L.info(TAG, "changeLiveInfo, resp=" + rsp.toString());
                            onChangeLiveInfo(rsp, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If the failure's cause is a ParseException carrying a
                        // ModifyLiveRoomTitleRsp, that server reply is passed on so its sErrMsg
                        // can be shown. Every other error gets the generic failure text.
                        if (e.getCause() instanceof ParseException) {
                            JceStruct jce = ((ParseException) e.getCause()).mResponse;
                            if (jce instanceof ModifyLiveRoomTitleRsp) {
                                ModifyLiveRoomTitleRsp rsp = (ModifyLiveRoomTitleRsp) jce;
                                onChangeLiveInfo(rsp, false);
                                return;
                            }
                        }
                        onChangeLiveInfo(null, false);
                    }
                });
    }

    /**
     * hasClick is true only for the AI button. On the initial request (false) the input keeps its
     * text and only the icon and the report react.
     */
    private void getRecommendLiveTitle(final boolean hasClick) {
        GetRecommendLiveTitleReq req = new GetRecommendLiveTitleReq();
        req.tId = UserApi.getUserId();
        req.iGameId = ChannelInfoConfig.getLastLabelId();
        NS.get(IChannelInfoWup.class)
                .getRecommendLiveTitle(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<GetRecommendLiveTitleRsp>() {
                    @Override
                    public void onNext(GetRecommendLiveTitleRsp rsp) {
                        if (rsp == null) {
                            L.warn(TAG,"getRecommendLiveTitle resp null");
                            return;
                        }
                        // An empty recommended title hides the icon, even if the config flag in
                        // initViews had made it visible.
                        if ( TextUtils.isEmpty(rsp.sTitle) ) {
                            L.info(TAG, "getRecommendLiveTitle sTitle is null !");
                            mHasAiTitle = false;
                            if ( mIvAiTitle != null ) {
                                mIvAiTitle.setVisibility(View.GONE);
                            }
                        } else {
                            mHasAiTitle = true;
                            if ( hasClick ) {
                                mEtInput.setText(rsp.sTitle);
                                mEtInput.setSelection(mEtInput.getText().length());
                            }
                            // The page-show event is reported only when the icon goes from hidden
                            // to visible. For example, with the flag on, the icon is already
                            // visible at open, so a non-empty first response sends no report.
                            if (mIvAiTitle.getVisibility() != View.VISIBLE) {
                                mIvAiTitle.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject params = new JSONObject();
                                    params.put("gid", ChannelInfoConfig.getLastLabelId());
                                    ReportUtils2.reportEventWithFields("sys/pageshow/ai-title/live",
                                            "\u7cfb\u7edf/\u9875\u9762\u5c55\u793a/\u76f4\u64ad\u95f4\u6807\u9898ai\u4e00\u952e\u751f\u6210\u5165\u53e3/\u5f00\u64ad\u4e2d",
                                            "", params.toString());
                                } catch (JSONException e) {
                                    L.error(e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error(TAG, "getRecommendLiveTitle error %s", e);
                    }
                });
    }

    /**
     * isSuccess only means a non-null response arrived. A non-empty sErrMsg in such a response is
     * still a rejection: it is toasted and the dialog stays open.
     */
    private void onChangeLiveInfo(ModifyLiveRoomTitleRsp rsp, boolean isSuccess) {
        if (isSuccess) {
            if ( !TextUtils.isEmpty(rsp.sErrMsg) ) {
                ToastHelper.getToastApi().setType(1).showToast(rsp.sErrMsg);
            } else {
                //  校验成功之后显示的是去除空格之后的 title
                String trim = mEtInput.getText().toString().trim();
                mEtInput.setText(trim);
                mEtInput.setSelection(trim.length());
                // Stored per uid; onSaveClick and the next initViews compare against and show this
                // value.
                ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), trim);
                //  屏幕采集状态下 更改直播标题
                if (LiveConfigManager.getInstance().isScreenCapture()) {
                    LiveConfigManager.getInstance().setSceneName(trim);
                }
                ArkToast.show(R.string.hyzs_anchor_title_release_success);
                dismiss();
            }
        } else {
            //  发布失败
            String tips = ArkValue.gContext.getString(R.string.hyzs_anchor_title_release_failed);
            //  如果返回参数不为空 且 包含 error msg 则显示
            if (rsp != null && !TextUtils.isEmpty(rsp.sErrMsg)) {
                tips = rsp.sErrMsg;
            }
            ToastHelper.getToastApi().setType(1).showToast(tips);
        }
    }

    /**
     * 点击保存
     */
    private void onSaveClick() {
        // Guard kept in case save is reached before initViews has bound the field.
        if (mEtInput == null) {
            return;
        }
        String trim = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ArkToast.show(R.string.hyzs_anchor_title_not_empty);
            return;
        }
        //  内容没有改变直接退出
        String lastLiveName = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        // Comparison is on the trimmed text. For example, input "  abc " trims to "abc"; if "abc"
        // is stored, the dialog closes with no request.
        if (trim.equals(lastLiveName)) {
            dismiss();
        } else {
            doGetChangeLiveInfo(trim);
            // Reported only when a modify request is actually sent, not for empty or unchanged
            // input.
            ReportUtils2.reportEvent("usr/click/change-title-save/live",
                    "\u7528\u6237/\u70b9\u51fb/\u4fee\u6539\u6807\u9898\u4fdd\u5b58\u6309\u94ae/\u5f00\u64ad\u4e2d");
        }
    }
}
