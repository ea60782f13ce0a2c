package com.duowan.live.im.interact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.im.ImBaseFragment;
import com.duowan.live.one.util.ToastUtil;

/**
 * Switches for muting the two notice sessions. A checked switch sends setting 0 (not muted) and an
 * unchecked one sends 1.
 */
@IAFragment(R.layout.fragment_interact_setting)
public class ImInteractSettingFragment extends ImBaseFragment implements CompoundButton.OnCheckedChangeListener {
    public static final String KEY_COMMENTS_NOTIFY = "key_interact_comment_notify";
    public static final String KEY_LIKE_NOTIFY = "key_interact_like_notify";
    public static final String TAG = "ImInteractSettingFragment";

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private int mCommentNotify = 0;//0是不屏蔽，1是屏蔽
    private int mLikeNotify = 0;//0是不屏蔽，1是屏蔽
    ArkView<Switch> mSwComment;
    ArkView<Switch> mSwLike;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or keys leave both settings at 0, so both switches start checked.
        if (getArguments() != null) {
            mCommentNotify = getArguments().getInt(KEY_COMMENTS_NOTIFY, 0);
            mLikeNotify = getArguments().getInt(KEY_LIKE_NOTIFY, 0);
        }
        updateViews();
    }

    private void updateViews() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickRightMenu() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickLeft2() {

            }
        });
        // The initial state is set before the listener is attached, so these calls send nothing to
        // the server.
        mSwComment.get().setChecked(mCommentNotify == 0);
        mSwLike.get().setChecked(mLikeNotify == 0);
        mSwLike.get().setOnCheckedChangeListener(this);
        mSwComment.get().setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_comment:
                settingMsgSessionNotify(1860462485L, isChecked ? 0 : 1);
                break;
            case R.id.sw_like:
                settingMsgSessionNotify(1860749853L, isChecked ? 0 : 1);
                break;
        }
    }

    private void settingMsgSessionNotify(final long sessionId, final int type) {
        // On failure only a toast is shown. The switch keeps its new position and no retry is
        // made.
        IMService.getModule().settingMsgSessionNotify(type, sessionId, new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int resultCode, Integer data) {
                if (resultCode == 200) {
                    L.info(TAG, "set comment success:sessionId %d,type %d", sessionId, type);
                } else {
                    ToastUtil.showToast(R.string.set_fail);
                    L.info(TAG, "set comment fail:sessionId %d,type %d", sessionId, type);
                }
            }
        });
    }


}
