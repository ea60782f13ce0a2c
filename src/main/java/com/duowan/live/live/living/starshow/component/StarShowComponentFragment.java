/*
 * Shows the component list as a bottom-anchored dialog with a horizontal, non-vertical-scrolling
 * row. getInstance reuses the fragment registered under TAG and stores the list. That list reaches
 * the adapter only in initViews, which runs from onViewCreated. Tapping an item clears the unread
 * mark for server components, posts a ComponentClick event and closes the dialog. The mShown flag
 * gates show and hide. It is reset on every dismissal path, and onDismiss also announces the close
 * with LivingDynamicFragmentDismissed.
 */
package com.duowan.live.live.living.starshow.component;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

public class StarShowComponentFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "StarShowComponentFragment";
    private boolean mShown = false;
    private RecyclerView mRvHitCall;
    private StarShowComponentAdapter mAdapter;
    private View mFragmentlayout;
    private ArrayList<BaseComponentInfo> mList;

    /**
     * Returns the fragment already registered under TAG, or a new one, and replaces its list on
     * every call.
     */
    public static StarShowComponentFragment getInstance(FragmentManager manager, ArrayList<BaseComponentInfo> list) {
        StarShowComponentFragment fragment = (StarShowComponentFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowComponentFragment();
        }
        // Only mList is stored here; if the view already exists, the adapter keeps its old data
        // until the view is recreated.
        fragment.setData(list);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_Live_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.starshow_component_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The slide animation is set on the window's attributes before the dialog becomes
            // visible.
            window.getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full width, height wrapped to content and pinned to the bottom; ColorDrawable(0)
            // makes the window background fully transparent.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Sends an analytics event each time onStart runs, so it fires again if the dialog
        // restarts.
        Report.event("Click/Live2/Interaction/Activities",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u4e92\u52a8/\u52a8\u6001\u4e0b\u53d1\u529f\u80fd");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvHitCall = (RecyclerView) view.findViewById(R.id.rv_hit_call);
        mFragmentlayout = view.findViewById(R.id.fragment_layout);
        // A tap on the root layout calls hide(), which closes the dialog.
        mFragmentlayout.setOnClickListener(this);

        initViews();
    }

    private void initViews() {
        // The anonymous subclass returns false from canScrollVertically, so the list scrolls only
        // sideways.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvHitCall.setLayoutManager(mLayoutManager);

        mAdapter = new StarShowComponentAdapter();
        L.error(TAG, "onItemClick:initViews");
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<BaseComponentInfo>() {
            @Override
            public void onItemClick(BaseComponentInfo info, int type) {
                L.error(TAG, "onItemClick:" + info);
                // A null item sends no event but still closes the dialog.
                if (info != null) {
                    if (info.getType() == 2) {
                        // Passing false clears the unread mark, which makes the adapter hide this
                        // component's red dot.
                        ChannelConfig.setDynamicRead(false, ((ComponentInfo) info).iComID);
                    }
                    ArkUtils.send(new LiveEvent.ComponentClick(info));
                }
                hide();
            }
        });
        mRvHitCall.setAdapter(mAdapter);
        mAdapter.setDatas(mList);
    }

    public void show(FragmentManager manager) {
        // mShown is set before super.show, so a second call made before the fragment attaches is
        // ignored.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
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
        // Closes the dialog whenever the host pauses, unless the fragment itself is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant avoids IllegalStateException when this runs after state was
        // saved, for example from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Runs for every dismissal path, including hide(), onPause and system dismissal.
        ArkUtils.send(new LiveEvent.LivingDynamicFragmentDismissed());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_layout) {
            hide();
        }
    }

    public void setData(ArrayList<BaseComponentInfo> list) {
        mList = list;
    }
}
