/*
 * Shows two switches that turn comment and like notifications on or off, each tied to one fixed IM
 * session id. When the view is set up at runtime, it inflates its layout, listens to both switches
 * and asks the IM module for each session's stored value, where 0 means on and 1 means off. Each
 * reply stores its value and redraws both switches with their listeners detached. A user toggle
 * sends the new value for that session and reports a click event; if the request fails, only a
 * toast and a log line follow.
 */
package com.duowan.live.im.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.ToastUtil;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IMService;

import java.util.Map;

public class ImInteractSettingContainer extends BaseViewContainer implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ImInteractSettingContainer";
    public static final String KEY_COMMENTS_NOTIFY = "key_interact_comment_notify";
    public static final String KEY_LIKE_NOTIFY = "key_interact_like_notify";
    /**
     * Assigned only in init, so it stays null in the layout editor preview; intCheckState checks
     * for that.
     */
    Switch mSwComment;//评论开关
    Switch mSwLike;//赞开关
    /**
     * Starts at 0, so a switch shows as on until a server reply gives another value.
     */
    private int mCommentNotify = 0;//0为开，1为关
    private int mLikeNotify = 0;//0为开，1为关

    public ImInteractSettingContainer(Context context) {
        super(context);
    }

    public ImInteractSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImInteractSettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        // Inflation and IM queries run only on a device, never in the layout editor preview.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.im_interact_setting_layout, this, true);
            mSwComment = (Switch) findViewById(R.id.sw_comment);
            mSwLike = (Switch) findViewById(R.id.sw_like);
            // Listeners are attached before any data arrives; intCheckState detaches them while it
            // applies server values.
            mSwComment.setOnCheckedChangeListener(this);
            mSwLike.setOnCheckedChangeListener(this);
            initNotifySettingData();
        }
    }

    private void initNotifySettingData() {
        //0为开，1为关
        IMService.getModule().getMsgNotifySetting(1860462485L, new IImModel.MsgCallBack<Map<Long, Integer>>() {
            @Override
            public void callBack(int code, Map<Long, Integer> data) {
                if (code == 200 && data != null) {
                    if (data.get(1860462485L) != null) {
                        mCommentNotify = data.get(1860462485L);
                    }
                    // Each reply redraws both switches, so the first reply also shows the other
                    // switch's default 0 (on) until its own reply arrives.
                    intCheckState();
                }
            }
        });
        IMService.getModule().getMsgNotifySetting(1860749853L, new IImModel.MsgCallBack<Map<Long, Integer>>() {
            @Override
            public void callBack(int code, Map<Long, Integer> data) {
                if (code == 200 && data != null) {
                    if (data.get(1860749853L) != null) {
                        mLikeNotify = data.get(1860749853L);
                    }
                    intCheckState();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

    }


    public void setData(int commentNotify, int likeNotify) {
    }

    /**
     * Detaching the listeners around setChecked stops a server-driven update from firing
     * onCheckedChanged, which would send the same value back and report a click. Example:
     * mLikeNotify = 1 leaves the like switch unchecked.
     */
    private void intCheckState() {
        if (mSwLike == null || mSwComment == null) {
            return;
        }
        mSwLike.setOnCheckedChangeListener(null);
        mSwComment.setOnCheckedChangeListener(null);
        mSwComment.setChecked(mCommentNotify == 0);
        mSwLike.setChecked(mLikeNotify == 0);
        mSwLike.setOnCheckedChangeListener(this);
        mSwComment.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each switch to its session id and turns the checked state into the stored code:
        // checked gives 0, unchecked gives 1. The third report argument labels the new position.
        switch (buttonView.getId()) {
            case R.id.sw_comment:
                //0为开，1为关
                settingMsgSessionNotify(1860462485L, isChecked ? 0 : 1);
                Report.event("Click/NoticeCenter/Setting/Comment", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u8bbe\u7f6e/\u4e92\u52a8\u6d88\u606f-\u8bc4\u8bba", isChecked ? "开" : "关");
                break;
            case R.id.sw_like:
                //0为开，1为关
                settingMsgSessionNotify(1860749853L, isChecked ? 0 : 1);
                Report.event("Click/NoticeCenter/Setting/Zan", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u8bbe\u7f6e/\u4e92\u52a8\u6d88\u606f-\u8d5e", isChecked ? "开" : "关");
                break;
        }
    }

    /**
     * The module takes the type before the session id. On a non-200 reply the switch keeps the
     * user's new position and only a toast is shown.
     */
    private void settingMsgSessionNotify(final long sessionId, final int type) {
        IMService.getModule().settingMsgSessionNotify(type, sessionId, new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer data) {
                if (code == 200) {
                    L.info(TAG, "set comment success:sessionId %d,type %d", sessionId, type);
                } else {
                    ToastUtil.showToast(R.string.set_fail);
                    L.info(TAG, "set comment fail:sessionId %d,type %d", sessionId, type);
                }
            }
        });
    }
}
