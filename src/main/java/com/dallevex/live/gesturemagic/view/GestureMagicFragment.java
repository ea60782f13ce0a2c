/*
 * Shows gesture magic groups in a dialog: a vertical list with one row per TabInfo, each row
 * holding a horizontal list of PasterInfo items. onActivityCreated obtains the
 * GestureMagicViewModel and ties it to the fragment lifecycle, then builds the views, then starts
 * observing. The views must exist first because both observers use mAdapter and the tip views.
 * Taps travel from MagicAdapter through GestureAdapter to this fragment, which passes them to the
 * view model. The view model's selected-paster LiveData then drives a refresh of the affected
 * cell. The dialog closes on pause and on configuration change, and its window is laid out in
 * onStart.
 */
package com.dallevex.live.gesturemagic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.gesture.api.IGestureDismissListener;
import com.dallevex.live.gesturemagic.view.adapter.GestureAdapter;
import com.dallevex.live.gesturemagic.viewmodel.GestureMagicViewModel;
import com.dallevex.live.utils.DensityUtil;

import app.device.AppConfig;

import dialogwindow.DialogWindowHelper;

import app.gesture.model.PasterInfo;
import app.gesture.model.TabInfo;

import registry.Registry2;

import style.GestureStyleBean;

import java.util.List;

public class GestureMagicFragment extends DialogFragment implements View.OnClickListener, GestureAdapter.MagicItemSelectedListener {

    public static final String TAG = "GestureMagicFragment";
    /**
     * Widths in dp for the landscape side panel, converted to pixels in onStart; MAGICS_WIDTH
     * replaces LIVE_WIDTH when the magics style is active.
     */
    private static final int LIVE_WIDTH = 350;
    private static final int MAGICS_WIDTH = 280;

    private RecyclerView mRecyclerView;
    private GestureAdapter mAdapter;
    private GestureMagicViewModel viewModel;
    private IGestureDismissListener listener;
    private TextView mTvTip;
    private TextView mTvCancelAll;
    private LinearLayout mLlEmptyTips;
    private ImageView mIvEmpty;
    private View mView;
    private GestureStyleBean mGestureStyleBean;

    public GestureMagicFragment() {
        // The returned style is not used here
        Registry2.Companion.getRegistry().getConfig();
    }

    /**
     * Looks ids up in the inflated root rather than the dialog window, and returns null before
     * onCreateView has run.
     */
    private View findViewById(int id) {
        if (mView == null) {
            return null;
        }
        return mView.findViewById(id);
    }

    /**
     * Full display height in pixels, read from the default display; onStart uses it to size the
     * list in landscape.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Fills the adapter from the view model's group list, ignoring a null list or a missing
     * adapter. The empty tips are only ever hidden here, never shown again. For example, three
     * tabs hide the tips, give the adapter three rows and refresh the tip text.
     */
    private void initData() {
        viewModel.loadGroups().observe(this, new Observer<List<TabInfo>>() {
            @Override
            public void onChanged(List<TabInfo> datas) {
                if (mAdapter != null && datas != null) {
                    if (datas.size() > 0) {
                        mLlEmptyTips.setVisibility(View.GONE);
                    }
                    mAdapter.setDatas(datas);
                    updateTipsContent();
                }
            }
        });
    }

    /**
     * The empty tips start visible and stay so until initData receives a non-empty list; a tap on
     * v_empty closes the dialog.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GestureAdapter();
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvCancelAll = (TextView) findViewById(R.id.tv_cancel_all);
        mLlEmptyTips = (LinearLayout) findViewById(R.id.ll_empty_tips);
        mIvEmpty = (ImageView) findViewById(R.id.hyzs_iv_gesture_empty);
        if (mTvCancelAll != null) {
            mTvCancelAll.setOnClickListener(this);
        }
        if (mLlEmptyTips != null) {
            mLlEmptyTips.setVisibility(View.VISIBLE);
        }
        View vEmpty = findViewById(R.id.v_empty);
        if (vEmpty != null) {
            vEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private boolean isLandscape() {
        return AppConfig.getInstance().isLandscape();
    }

    private void subscribe() {
        // A null selection is ignored; otherwise the matching cell is redrawn and the tip text
        // follows the new selection state.
        viewModel.getSelectedLiveData().observe(this, new Observer<PasterInfo>() {
            @Override
            public void onChanged(PasterInfo magicItem) {
                if (magicItem == null) {
                    return;
                }
                notifyMagicItemChange(magicItem);
                updateTipsContent();
            }
        });
    }

    /**
     * Applies only to the non-magics layout, which has the tip and cancel-all views; cancel-all is
     * visible only while something is selected.
     */
    private void updateTipsContent() {
        if (AppConfig.getInstance().isMagicsStyle()) {
            return;
        }
        if (mTvTip == null || mTvCancelAll == null) {
            return;
        }
        boolean isSelect = viewModel.hasSelected();
        mTvTip.setText(isSelect ? R.string.hyzs_gm_tip_select : R.string.hyzs_gm_tip_no_select);
        mTvCancelAll.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }

    /**
     * Matches by reference (==), not equals. The outer index i is the row in the vertical list and
     * j the cell inside that row's MagicAdapter. For example, a paster at tab 2, index 4 refreshes
     * cell 4 of the holder at position 2. A row that is off screen has no holder and is simply
     * rebound when it scrolls back.
     */
    public void notifyMagicItemChange(PasterInfo pasterInfo) {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            List<PasterInfo> datas = mAdapter.getDataList().get(i).getPasters();
            for (int j = 0; j < datas.size(); j++) {
                if (datas.get(j) == pasterInfo) {
                    GestureAdapter.GestureViewHolder viewHolder = (GestureAdapter.GestureViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        viewHolder.getAdapter().notifyItemChanged(j);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Landscape slides in from the right, portrait from the bottom, matching the window
        // gravity chosen in onStart.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.hyzs_anim_right_slide_inout : R.style.hyzs_anim_bottom_slide_inout;
        }

        // The view model must exist before subscribe and initData, and initView must run before
        // them so the observers find the adapter and tip views.
        viewModel = ViewModelProviders.of(this).get(GestureMagicViewModel.class);
        getLifecycle().addObserver(viewModel);
        initView();
        subscribe();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Cancel-all is the only view registered with this listener.
        if (v.getId() == mTvCancelAll.getId()) {
            viewModel.cancelAll();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The window sizing depends on orientation, so the dialog closes instead of relaying out.
        super.onConfigurationChanged(newConfig);
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsBlackCommDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(AppConfig.getInstance().isMagicsStyle() ?
                R.layout.magics_fragment_gesture_magic : R.layout.hyzs_fragment_gesture_magic, container, false);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onMagicItemSelected(PasterInfo pasterInfo) {
        viewModel.onGestureClick(pasterInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes when the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs on every start. In landscape the width is dp-to-px(350) plus getNavX(), or
        // dp-to-px(280) plus getNavX() in magics style, at END gravity and full height. For
        // example, at density 2 that gives 700 px plus the nav offset. The list is then capped at
        // screen height minus 50 dp, so 1080 px becomes 980 px. In portrait the window is full
        // width, wraps its content and sits at the bottom.
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (isLandscape()) {
                int width = DensityUtil.dpToPx(ArkValue.gContext, LIVE_WIDTH)
                        + NavigationUtil.INSTANCE.getNavX();
                if (AppConfig.getInstance().isMagicsStyle()) {
                    width = DensityUtil.dpToPx(ArkValue.gContext, MAGICS_WIDTH)
                            + NavigationUtil.INSTANCE.getNavX();
                }
                DialogWindowHelper.applyWindow(getDialog().getWindow(), false, width,
                        ConstraintLayout.LayoutParams.MATCH_PARENT, Gravity.END, false, false);
                int height = getScreenHeight(getActivity()) - DensityUtil.dpToPx(getActivity(), 50);
                if (height > 0) {
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.height = height;
                    mRecyclerView.requestLayout();
                }
            } else {
                DialogWindowHelper.applyWindow(getDialog().getWindow(), false, ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, true, false);
            }
        }
    }

    public void setDismissListener(IGestureDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Acts as a toggle: a second call while the fragment is added closes it. Otherwise it adds the
     * fragment with commitAllowingStateLoss, which does not throw if the host has already saved
     * state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        } else {
            if (manager != null) {
                FragmentTransaction ft = manager.beginTransaction();
                if (ft != null) {
                    ft.add(this, tag).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Reached from GestureAdapter when the user taps a paster whose state is 0.
     */
    @Override
    public void startDownloadMagic(PasterInfo pasterInfo) {
        viewModel.downloadGesture(pasterInfo);
    }
}
