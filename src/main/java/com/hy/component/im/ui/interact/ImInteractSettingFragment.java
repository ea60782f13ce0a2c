/*
 * A settings screen for interaction notifications. onViewCreated reads a comment-notify value and
 * a like-notify value from the arguments, then updateViews wires the title bar and passes both
 * values to the settings container. When there are no arguments, or a key is missing, each value
 * stays at 0.
 */
package com.hy.component.im.ui.interact;

import android.os.Bundle;
import android.view.View;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.hy.component.im.ui.ImBaseFragment;
import com.hy.component.im.ui.setting.ImInteractSettingContainer;

public class ImInteractSettingFragment extends ImBaseFragment {

    public final static String TAG = "ImInteractSettingFragment";
    private ArkView<CustomTitleBar> mCustomTitleBar;

    ArkView<ImInteractSettingContainer> mImInteractSettingContainer;

    /**
     * Both default to 0. That value reaches the container whenever the arguments don't supply the
     * key.
     */
    private int mCommentNotify = 0;
    private int mLikeNotify = 0;

    private void updateViews() {
        // Only the back action does anything, and it dismisses the fragment; the other three
        // callbacks are left empty.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickLeft2() {
            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickRightMenu() {

            }
        });
        // The argument order matters: the comment value goes first, then the like value.
        mImInteractSettingContainer.get().setData(mCommentNotify, mLikeNotify);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_interact_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mCommentNotify = getArguments().getInt("key_interact_comment_notify", 0);
            mLikeNotify = getArguments().getInt("key_interact_like_notify", 0);
        }
        updateViews();
    }


}
