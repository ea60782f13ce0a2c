/*
 * A full-screen dialog with a transparent background that asks the user to bind a phone number.
 * Tapping the bind button dismisses the dialog and opens the bind page in a web view; the close
 * icon and the main background instead show a toast and dismiss. Callers create it with
 * newInstance and display it with show(FragmentManager). show, hide and dismiss keep the mShown
 * flag in step, so calling show again while a show is pending or the fragment is attached does
 * nothing. The layout is inflated in onCreateView, listeners are wired in onViewCreated, the
 * window is stretched in onStart, and onPause dismisses it.
 */
package com.hy.component.im.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.solletix.LoginProxy;

/**
 * 绑定手机号弹框
 */
public class BindPhoneDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    private static final String TAG = "BindPhoneDialogFragment";

    /**
     * Set before super.show and cleared in dismiss. It covers the gap after show is called: the
     * fragment transaction runs later, so isAdded can still be false, and a second show would
     * otherwise add a duplicate.
     */
    private boolean mShown;

    /**
     * rl_content is given a listener so it consumes its own taps, but onClick has no branch for
     * its id, so those taps do nothing.
     */
    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        TextView tvBind = findViewById(R.id.tv_bind_phone);
        tvBind.setOnClickListener(this);
        RelativeLayout rlMain = findViewById(R.id.rl_main);
        rlMain.setOnClickListener(this);
        RelativeLayout rlContent = findViewById(R.id.rl_content);
        rlContent.setOnClickListener(this);
    }


    /**
     * The attached Bundle is empty, and no code here reads any arguments back.
     */
    public static BindPhoneDialogFragment newInstance() {
        Bundle args = new Bundle();
        BindPhoneDialogFragment fragment = new BindPhoneDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        // Every exit path ends here, including close, bind, background tap, onPause and hide.
        // Clearing the flag after super.dismiss lets a later show run again.
        super.dismiss();
        mShown = false;
    }

    public void hide() {
        // Does nothing unless the fragment is both attached and flagged as shown, so calling it
        // twice, or before show, is harmless.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon and rl_main share the same behaviour: a short toast from the same string
        // resource, then dismiss.
        if (v.getId() == R.id.iv_close) {
            ToastUtil.showResToastShort(R.string.hyzs_no_bind_phone_send_msg_fail);
            dismiss();
        } else if (v.getId() == R.id.tv_bind_phone) {
            //去绑定手机号
            dismiss();
            // The dialog is already dismissed at this point. If no IWebViewService is registered,
            // the user just sees the dialog close and nothing opens.
            IWebViewService iWebViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (iWebViewService != null) {
                // The target URL comes from LoginProxy at click time. setDynamicTitle(true) is
                // passed alongside the fixed title string.
                WebViewInfo info = new WebViewInfo.Builder().setUrl(LoginProxy.getInstance().getBindMobileUrl())
                    .setTitle(getString(R.string.hyzs_im_bind_phone_title)).setDynamicTitle(true).build();
                iWebViewService.openWebViewActivity(getActivity(), info);
            }
        } else if (v.getId() == R.id.rl_main) {
            ToastUtil.showResToastShort(R.string.hyzs_no_bind_phone_send_msg_fail);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the layout is inflated and attached as
        // the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.hyzs_fragment_bind_phone, container, false);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause that happens while the fragment isn't hidden closes the dialog, so it does not
        // reappear when the user returns.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs each time the fragment starts and the dialog exists, stretching the window to
            // match the parent in both directions and centring it. The transparent background set
            // in onCreateView is applied again here.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void show(FragmentManager fragmentManager) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fragmentManager, TAG);
    }
}
