/*
 * Builds an invite dialog in one of three modes, chosen by an int in its arguments: 0 is a tip
 * with one fixed button, 1 is a confirm with buttons from the info, and 2 is a custom page loaded
 * into a web view. Each static factory sets its info's width to 300dp in pixels and stores the
 * info with its mode. initViews reads them back, binds views, sizes the root, fills title and
 * content, then adds buttons or loads the URL. Every button, the close image and the web view's
 * quit callback end in hide. The fragment tag carries the mode.
 */
package com.dallevex.live.talnoto.ui.invite;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.DEV.ActionConfirmInfo;
import com.duowan.DEV.ActionCustomInfo;
import com.duowan.DEV.ActionTipsInfo;
import com.duowan.DEV.ButtonInfo;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.SimpleWebJump;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.FP;

import androidx.core.content.ContextCompat;

public class ExtInviteDialogFragment extends BaseInviteSupportDialogFragment  {

    /**
     * Base of the fragment tag; getFragmentTag appends the mode number.
     */
    private static final String TAG = "ExtH5InviteDialogFragment";

    private static final String ARG_TIP_INFO = "ARG_TIP_INFO";
    private static final String ARG_CONFIRM_INFO = "ARG_CONFIRM_INFO";
    private static final String ARG_CUSTOM_INFO = "ARG_CUSTOM_INFO";
    private static final String ARG_TYPE = "ARG_TYPE";
    private ActionTipsInfo mActionTipsInfo;
    private ActionCustomInfo mActionCustomInfo;
    private ActionConfirmInfo mActionConfirmInfo;
    private KiwiWeb mWebView = null;

    private TextView mTitleTv;
    private TextView mContentTv;
    private LinearLayout mBtnLy;
    private ImageView mCloseImg;
    private View lineView;
    private RelativeLayout mRlMain;
    /**
     * Mode read from ARG_TYPE in initViews; getFragmentTag falls back to it when there are no
     * arguments.
     */
    private int type;

    /**
     * Width 0 with weight 1 makes the row share space equally, so three buttons each take a third
     * of the width.
     */
    private TextView createBtn(ButtonInfo buttonInfo) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tParams.width = 0;
        tParams.weight = 1;
        tParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        tv.setLayoutParams(tParams);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // A null or malformed color string makes parseColor throw, and the button falls back to
        // black text.
        try {
            tv.setTextColor(Color.parseColor(buttonInfo.contentColor));
        } catch (Exception e) {
            tv.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_black));
        }
        tv.setGravity(Gravity.CENTER);
        tv.setText(buttonInfo.content);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL jump happens only when clickOpenUrl is 1, the URL is non-empty and the
                // action service is available; the dialog hides in every case.
                if (buttonInfo.clickOpenUrl == 1) {
                    if (!TextUtils.isEmpty(buttonInfo.zsH5Url)) {
                        IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
                        if (null != service) {
                            service.jumpUrl(buttonInfo.zsH5Url,"ExtInviteDialogFragment",getActivity());
                        }
                    }
                }
                hide();
            }
        });
        return tv;
    }

    public static ExtInviteDialogFragment getConfirmDialog(ActionConfirmInfo confirmInfo) {
        ExtInviteDialogFragment extH5InviteDialogFragment = new ExtInviteDialogFragment();
        Bundle bundle = new Bundle();
        // Writes the 300dp width into the caller's info object before it goes into the bundle;
        // initViews applies it to the root layout.
        confirmInfo.width = DisplayUtil.dpToPx(300);
        bundle.putParcelable(ARG_CONFIRM_INFO, confirmInfo);
        // Mode 1 makes initViews read the confirm info.
        bundle.putInt(ARG_TYPE, 1);
        extH5InviteDialogFragment.setArguments(bundle);
        return extH5InviteDialogFragment;
    }

    public static ExtInviteDialogFragment getCustomDialog(ActionCustomInfo customInfo) {
        ExtInviteDialogFragment extH5InviteDialogFragment = new ExtInviteDialogFragment();
        Bundle bundle = new Bundle();
        customInfo.width = DisplayUtil.dpToPx(300);
        bundle.putParcelable(ARG_CUSTOM_INFO, customInfo);
        bundle.putInt(ARG_TYPE, 2);
        extH5InviteDialogFragment.setArguments(bundle);
        return extH5InviteDialogFragment;
    }

    public static ExtInviteDialogFragment getTipDialog(ActionTipsInfo tipsInfo) {
        ExtInviteDialogFragment extH5InviteDialogFragment = new ExtInviteDialogFragment();
        Bundle bundle = new Bundle();
        tipsInfo.width = DisplayUtil.dpToPx(300);
        bundle.putParcelable(ARG_TIP_INFO, tipsInfo);
        bundle.putInt(ARG_TYPE, 0);
        extH5InviteDialogFragment.setArguments(bundle);
        return extH5InviteDialogFragment;
    }

    /**
     * Orientation is taken from the application context's configuration, not from the dialog's own
     * window.
     */
    private static boolean isLandscape() {
        return ArkValue.gContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * isWeb overrides the content visibility set above it: web mode hides the message even when it
     * is non-empty, and text mode shows the content view even when msg is empty.
     */
    private void setContent(String title, String msg, boolean isNeedBtn, boolean isWeb) {
        mTitleTv.setText(title);
        mContentTv.setText(msg);
        if (TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(msg)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setVisibility(View.VISIBLE);
        }

        //内容太长滑动
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (isNeedBtn) {
            mBtnLy.setVisibility(View.VISIBLE);
        } else {
            mBtnLy.setVisibility(View.GONE);
        }

        if (isWeb) {
            //直接显示 web
            lineView.setVisibility(View.GONE);
            mContentTv.setVisibility(View.GONE);
            mCloseImg.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            mContentTv.setVisibility(View.VISIBLE);
            mCloseImg.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
        }

        // The web view's height is fixed at 250dp in landscape and 300dp otherwise.
        if (mWebView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
            boolean isFullScreenLandscape = isLandscape();
            if (isFullScreenLandscape) {
                lp.height = DisplayUtil.dpToPx(250);
            } else {
                lp.height = DisplayUtil.dpToPx(300);
            }

            mWebView.setLayoutParams(lp);
        }
    }

    /**
     * Only the width reaches the root layout, cast from float to int.
     */
    private void setLayout(float width, float height) {
        ViewGroup.LayoutParams layoutParams = mRlMain.getLayoutParams();
        layoutParams.width = (int)width;
        mRlMain.setLayoutParams(layoutParams);
        mRlMain.requestLayout();
    }

    @Override
    public String getFragmentTag() {
        Bundle arguments = getArguments();
        // Mode 1 gives ExtH5InviteDialogFragment1, so each mode gets its own FragmentManager tag.
        return TAG + (arguments != null ? arguments.getInt(ARG_TYPE) : type);
    }

    @Override
    public int getLayout() {
        return R.layout.hyzs_fragment_ext_invite_h5;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // Without arguments the dialog hides and binds no views.
        if (arguments != null) {
            type = arguments.getInt(ARG_TYPE);
            if (type == 0) {
                mActionTipsInfo = arguments.getParcelable(ARG_TIP_INFO);
            } else if (type == 1) {
                mActionConfirmInfo = arguments.getParcelable(ARG_CONFIRM_INFO);
            } else if (type == 2) {
                mActionCustomInfo = arguments.getParcelable(ARG_CUSTOM_INFO);
            }
        } else {
            hide();
            return;
        }
        // The views are looked up only after the mode's info has been read, and the rest of
        // initViews depends on both.
        mRlMain = (RelativeLayout) this.findViewById(R.id.ext_root_rl);
        mWebView = (KiwiWeb) this.findViewById(R.id.ext_webView);
        mTitleTv = (TextView) this.findViewById(R.id.ext_title_tv);
        mContentTv = (TextView) this.findViewById(R.id.ext_content_tv);
        mBtnLy = (LinearLayout) this.findViewById(R.id.ext_btn_ly);
        mCloseImg = (ImageView) this.findViewById(R.id.ext_img_close);
        lineView = this.findViewById(R.id.ext_divider);


        // A quit request from the page closes the dialog.
        mWebView.setWebJump(new SimpleWebJump(mWebView) {
            @Override
            public void onQuit() {
                hide();
            }
        });

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // Only the info for the stored mode was read, so at most one branch runs; a mode outside 0
        // to 2 leaves the layout as it was inflated.
        if (mActionTipsInfo != null) {
            setLayout(mActionTipsInfo.width,mActionTipsInfo.height);
            setContent(mActionTipsInfo.messageTitle, mActionTipsInfo.messageContent, true, false);
            // The tip's own acknowledgment button has no clickOpenUrl set, so a click only hides
            // the dialog.
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.content = ArkValue.gContext.getString(R.string.hyzs_i_known);
            buttonInfo.contentColor = "#508EF8";
            TextView openBtn = createBtn(buttonInfo);
            mBtnLy.addView(openBtn);
        } else if (mActionConfirmInfo != null) {
            setLayout(mActionConfirmInfo.width,mActionConfirmInfo.height);
            setContent(mActionConfirmInfo.messageTitle, mActionConfirmInfo.messageContent, true, false);
            // Buttons are added in list order; an empty list leaves the button row visible but
            // empty.
            if (!FP.isCollectionEmpty(mActionConfirmInfo.buttons)) {
                for(ButtonInfo item : mActionConfirmInfo.buttons) {
                    TextView openBtn = createBtn(item);
                    mBtnLy.addView(openBtn);
                }
            }
        } else if (mActionCustomInfo != null) {
            setLayout(mActionCustomInfo.width,mActionCustomInfo.height);
            setContent(mActionCustomInfo.messageTitle, mActionCustomInfo.messageContent, false, true);
            // Custom mode hides the button row, so the close image and the page's quit are the
            // ways to dismiss it.
            mWebView.loadUrl(mActionCustomInfo.zsH5Url);
        }
    }
}
