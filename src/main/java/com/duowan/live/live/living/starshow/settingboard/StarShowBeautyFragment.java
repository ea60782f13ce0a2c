/*
 * Bottom-anchored beauty settings dialog. It keeps mShown in step with showing and closing, and
 * reports each change to the presenter through onBeautyFragment(true or false). Its panel height
 * depends on whether exposure compensation is enabled. The back button closes it and opens
 * StarShowSettingBoardFragment with the same presenter, unless the page was entered from the
 * preview, in which case the back button is hidden.
 */
package com.duowan.live.live.living.starshow.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.living.settingboard.beauty.NewBeautyContainer;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;

import java.lang.ref.WeakReference;

public class StarShowBeautyFragment extends BaseDialogFragment {

    private static final String TAG = "StarShowBeautyFragment";
    private WeakReference<IBaseLivingPresenter> mLivingPresenter;
    private boolean mShown = false;

    private TextView mTvNewBeauty;
    private NewBeautyContainer mNewBeautyContainer;

    /**
     * Returns the instance already registered under TAG, or a new unattached one. Callers set the
     * presenter again each time.
     */
    public static StarShowBeautyFragment getInstance(FragmentManager fm) {
        StarShowBeautyFragment f = (StarShowBeautyFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new StarShowBeautyFragment();
        }
        return f;
    }

    public void setLivingPresenter(final IBaseLivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0,R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.port_beauty_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window animation for sliding in and out from the bottom.
        if(getDialog()!=null && getDialog().getWindow() !=null )
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;

        // Reported each time the activity is created for this fragment.
        Report.event("Click/Preview/Beautify", "点击/预览页/美化设置");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Full-width, content-height window pinned to the bottom; ColorDrawable(0) gives it a
        // fully transparent background.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 220dp by default, or 250dp when exposure compensation is on, converted to pixels for
        // ll_main. Calling setLayoutParams again applies the changed height.
        int nHeight = 220;
        if(Properties.enableExposureCompensation.get()) {
            nHeight = 250;//开启了曝光补偿
        }
        int height = DensityUtil.dip2px(getActivity(),nHeight);

        final LinearLayout llMain = (LinearLayout) view.findViewById(R.id.ll_main);
        llMain.getLayoutParams().height = height;
        llMain.setLayoutParams(llMain.getLayoutParams());

        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing once the presenter is gone, so the board is never opened without
                // one.
                if(mLivingPresenter != null && mLivingPresenter.get() != null){
                    hide();
                    StarShowSettingBoardFragment starShowSettingBoardFragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
                    starShowSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                    starShowSettingBoardFragment.show(getFragmentManager());
                }
            }
        });

        // When requestPreview is true, there is no board to return to.
        if(LiveConfigManger.getInstance().requestPreview()){//预览页面入口，没有返回按钮
            tvBack.setVisibility(View.GONE);
        }

        mTvNewBeauty = (TextView) view.findViewById(R.id.tv_new_beauty);
        mNewBeautyContainer = (NewBeautyContainer) view.findViewById(R.id.new_beauty_container);
        mTvNewBeauty.setText(R.string.beauty);
    }

    public void show(FragmentManager fm) {
        // Setting mShown before show makes repeated calls no-ops until the dialog is hidden or
        // dismissed.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);

            if(mLivingPresenter!=null && mLivingPresenter.get()!=null){
                mLivingPresenter.get().onBeautyFragment(true);
            }
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Clears the flag and notifies the presenter here. onDismiss then sees mShown already
        // false and does not notify a second time.
        super.dismissAllowingStateLoss();
        mShown = false;
        if(mLivingPresenter!=null && mLivingPresenter.get()!=null){
            mLivingPresenter.get().onBeautyFragment(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers closes that bypass dismiss(), such as the back key: mShown is still true, so the
        // presenter is notified exactly once.
        boolean wasShown = mShown;
        mShown = false;
        if (wasShown && mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().onBeautyFragment(false);
        }
        // Broadcast on every dismissal, as the base settings dialog does.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

}
