/*
 * Shows a centered, fixed-size alert dialog with two close controls and a tips image that opens a
 * web page. getInstance reuses a fragment already registered under TAG, show adds it only when it
 * is neither added nor flagged as shown, and dismiss clears that flag so the dialog can be shown
 * again. Each call to show also reports a page-view event.
 */
package com.dallevex.live.channelsetting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.dallevex.live.channelsetting.R;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.utils.DensityUtil;

import app.report4.ReportUtils2;

public class HightDefinitionAlertFragment extends BaseSupportDialogFragment {
    /**
     * Used both to register the dialog in show and to find it again in getInstance, so both places
     * must keep using this one value.
     */
    private static final String TAG = "HightDefinitionAlertFragment";
    private TextView mTvIKnow;
    private ImageView mIvClose;
    private ImageView mIvTips;
    public static HightDefinitionAlertFragment getInstance(FragmentManager fm) {
        // Reuses the fragment the manager already holds under TAG if there is one, otherwise
        // creates a new one; the cast assumes nothing else registers under this tag.
        HightDefinitionAlertFragment instance = (HightDefinitionAlertFragment) fm.findFragmentByTag(TAG);
        return instance == null ? new HightDefinitionAlertFragment() : instance;
    }

    /**
     * Set just before show adds the dialog and cleared in dismiss; it blocks a second add between
     * the call and the moment isAdded becomes true.
     */
    private boolean mShown = false;


    @Override
    public void dismiss() {
        // Allowing state loss avoids an exception when the host has already saved its state; the
        // flag is cleared afterwards so show works again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists only after onCreateView, so window animations are set here rather than
        // in onCreate.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the full-screen theme's size is then overridden
        // in onStart.
        setStyle(0, R.style.HyzsWidget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hyzs_fragment_hight_definition_alert, container, false);
        // Both the text and the close image call this class's dismiss, so the shown flag is reset
        // either way.
        view.findViewById(R.id.tv_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.iv_hight_definition_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
                // The web view service may be absent; then the tap does nothing.
                if(service != null) {
                    service.openWebViewActivity(getActivity(), "https://api.m.live.example/content/detail/3559", R.string.hyzs_super_hd_mode);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // The size is fixed at 279 by 299 dp, converted to pixels with the app context, and
            // applied on every start, overriding the full-screen theme.
            dialog.getWindow().setLayout(DensityUtil.dip2px(ArkValue.gContext, 279.0f), DensityUtil.dip2px(ArkValue.gContext, 299.0f));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void show(FragmentManager fragmentManager) {
        // Once shown, further calls add nothing until dismiss clears the flag.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
        // Sent on every call, including calls that did not show the dialog.
        ReportUtils2.onEvent("pv/setting/ultrabeauty/guide", "pv/配置页/超高清开播/指引");
    }
}
