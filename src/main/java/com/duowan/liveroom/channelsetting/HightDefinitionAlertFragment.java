package com.duowan.liveroom.channelsetting;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.util.DensityUtil2;
import com.duowan.auk.ArkValue;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;

/**
 * 主播端手机直播，超高清采集的提示弹窗
 */
public class HightDefinitionAlertFragment extends BaseDialogFragment {
    private static final String TAG = "HightDefinitionAlertFragment";
    private ImageView mIvClose;
    private ImageView mIvTips;
    private TextView mTvIKnow;

    /**
     * Set in show before the transaction runs and cleared in dismiss. It blocks a second add in
     * the gap before isAdded turns true, since DialogFragment.show commits asynchronously.
     */
    private boolean mShown = false;

    public static HightDefinitionAlertFragment getInstance(FragmentManager fm) {
        // Looks up the same tag that show uses, so a dialog already in the manager is returned
        // instead of a second instance.
        HightDefinitionAlertFragment presenterCustomLoadingFragment = (HightDefinitionAlertFragment) fm.findFragmentByTag(TAG);
        if (presenterCustomLoadingFragment == null) {
            presenterCustomLoadingFragment = new HightDefinitionAlertFragment();
        }
        return presenterCustomLoadingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme; onStart later sets the window's fixed size.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hight_definition_alert, container, false);
        view.findViewById(R.id.tv_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.iv_hight_definition_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page titled with the super-HD string; the dialog stays open, and
                // nothing happens if no web view service is registered.
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (webViewService != null) {
                    webViewService.openWebViewActivity(getActivity(), "https://api-m.streamapp.example/content/detail/3559", R.string.super_hd_mode);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the dialog window's enter and exit animation to the bottom slide style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Converts 279 by 299 dp to pixels, e.g. 837 by 897 px at density 3, and centers the
            // window. This is done in onStart because the dialog window exists by then.
            dialog.getWindow().setLayout(DensityUtil2.dip2px(ArkValue.gContext, 279),
                    DensityUtil2.dip2px(ArkValue.gContext, 299));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void show(FragmentManager fm) {
        // The report below is sent on every call, including calls that add nothing.
        if (!isAdded() && !mShown) { //过滤调重复添加，这个弹窗没有添加进入back堆栈
            mShown = true;
            super.show(fm, TAG);
        }
        //pv统计上报
        Report.event("pv/setting/ultrabeauty/guide", "pv/配置页/超高清开播/指引");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss still works after the activity state is saved, where plain
        // dismiss would throw. Resetting mShown lets a later show add the dialog again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }
}
