/*
 * Shows a cancelable real-name verification dialog on a transparent window with no title. The
 * dialog has two layouts, a normal one and a forced one, each with its own button. Either button
 * dismisses the dialog and opens the real-name URL from AnchorProperties in a web view; both paths
 * do the same thing. getInstance returns the fragment already registered under TAG if there is
 * one.
 */
package com.duowan.liveroom.channelsetting;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.liveroom.R;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.anchor.AnchorProperties;
import com.dallevex.live.service.ServiceManager;

public class VerifyDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static String TAG = VerifyDialogFragment.class.getSimpleName();


    private RelativeLayout mNormalVerifyView;
    //强制认证时的view
    private LinearLayout mForceVerifyView;


    public static VerifyDialogFragment getInstance(FragmentManager fm) {
        VerifyDialogFragment presenterDialog = (VerifyDialogFragment) fm.findFragmentByTag(TAG);
        if (presenterDialog == null) {
            presenterDialog = new VerifyDialogFragment();
        }
        return presenterDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it happens
        // here in onCreateView. The transparent background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_anchor_verify, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applies the transparent background again, this time behind a null check on the
            // dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNormalVerifyView = (RelativeLayout) view.findViewById(R.id.normal_verify_view);
        Button mVerifyFirst = (Button) view.findViewById(R.id.verify_btn);
        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        mVerifyFirst.setOnClickListener(this);

        mForceVerifyView = (LinearLayout) view.findViewById(R.id.force_verify_view);
        Button forceVerifyBtn = (Button) view.findViewById(R.id.force_verify_btn);
        forceVerifyBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verify_btn) {
            // The dialog closes before the page opens, and it closes even when no web view service
            // is registered; the state-loss variant lets the dismissal run after the activity has
            // saved its state.
            dismissAllowingStateLoss();
            //开播后实名认证
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                webViewService.openWebViewActivity(getActivity(), AnchorProperties.realNameUrl.get(), R.string.real_name_title);
            }

        } else if (id == R.id.force_verify_btn) {
            // Same steps as the normal button: dismiss first, then open the real-name page if a
            // web view service exists.
            dismissAllowingStateLoss();
            //开播前强制实名认证
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                webViewService.openWebViewActivity(getActivity(), AnchorProperties.realNameUrl.get(), R.string.real_name_title);
            }
        }
    }
}
