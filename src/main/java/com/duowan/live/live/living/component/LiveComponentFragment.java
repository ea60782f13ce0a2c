/*
 * A bottom dialog listing components in a non-scrolling vertical RecyclerView placed from x and y
 * coordinates handed in by the caller. getInstance reuses the fragment under its tag and stores
 * the list and coordinates through setData, and onViewCreated then builds the list from those
 * values. The item listener marks a net component as read in ChannelConfig, posts a click event
 * and closes the dialog; a tap on the background also closes it. show and hide keep mShown in step
 * with the fragment, and any dismissal posts a dismissed event.
 */
package com.duowan.live.live.living.component;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.one.util.SystemUI;

import java.util.ArrayList;

public class LiveComponentFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "LiveComponentFragment";
    private static final String KEY_LIST = "key_list";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";

    private boolean mShown = false;

    private RecyclerView mRvHitCall;
    private View mFragmentlayout;
    private ComponentAdapter mAdapter;
    private ArrayList<BaseComponentInfo> mList;
    private int mX;
    private int mY;

    public static LiveComponentFragment getInstance(FragmentManager fragmentManager, ArrayList<BaseComponentInfo> mList, int x, int y) {
        LiveComponentFragment fragment = (LiveComponentFragment) fragmentManager.findFragmentByTag(TAG);
        if(null==fragment){
            fragment = new LiveComponentFragment();
        }
        // setData runs even for a reused fragment, so the latest list and position replace the old
        // ones; they only take effect when initViews next runs from onViewCreated.
        fragment.setData(mList, x, y);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_Live_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();//去除底部黑边
        // The inner block always runs: the panel is always full width at the bottom with a
        // transparent background.
        if (window != null) {
            {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvHitCall = (RecyclerView) view.findViewById(R.id.rv_hit_call);
        mFragmentlayout = view.findViewById(R.id.fragment_layout);
        mFragmentlayout.setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        // Only LinearLayout params are adjusted; under any other parent the list keeps the
        // layout's own position.
        if (mRvHitCall.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvHitCall.getLayoutParams();
            // Moves the list left of x by half of 130dp in pixels; if SystemUI.dpToPx(130) returns
            // 390, x = 300 gives a left margin of 300 - 195 = 105.
            layoutParams.leftMargin = mX - SystemUI.dpToPx(65 * 2) / 2;
            // Negative margins are clamped, e.g. x = 100 with the same 390 gives -95, which
            // becomes 0.
            layoutParams.leftMargin = layoutParams.leftMargin < 0 ? 0 : layoutParams.leftMargin;
            // y is used unchanged as the distance from the bottom.
            layoutParams.bottomMargin = mY;
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvHitCall.setLayoutManager(mLayoutManager);
        mAdapter = new ComponentAdapter();
        L.error(TAG, "onItemClick:initViews");
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<BaseComponentInfo>() {
            @Override
            public void onItemClick(BaseComponentInfo data, int clickType) {
                L.error(TAG, "onItemClick:"+data);
                if (data != null) {
                    // The cast to ComponentInfo is made only when the type is the net type; local
                    // entries skip the read flag.
                    if (data.getType() == BaseComponentInfo.TYPE_NET_COMPONENT) {
                        ChannelConfig.setDynamicRead(false, ((ComponentInfo)data).iComID);
                    }
                    ArkUtils.send(new LiveEvent.ComponentClick(data));
                }
                // The dialog closes after every item click, including one with null data.
                hide();
            }
        });
        mRvHitCall.setAdapter(mAdapter);
        // Uses the list as last passed to setData.
        mAdapter.setDatas(mList);
    }

    public void show(FragmentManager fragmentManager) {
        if (isAdded()) {
            return;
        }
        if (mShown) {
            return;
        }
        mShown = true;
        super.show(fragmentManager, TAG);
    }

    public void hide() {
        if (!isAdded()) {
            return;
        }
        if (!mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    public boolean isShow() {
        return this.mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog rather than keeping it across the pause.
        if (!isHidden()) {
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Allowing state loss lets this run from onPause after the state has been saved without
        // throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared here as well as in dismiss, so mShown is false however the dialog closes,
        // including ways that do not go through dismiss.
        mShown = false;
        ArkUtils.send(new LiveEvent.LivingDynamicFragmentDismissed());
    }

    @Override
    public void onClick(View v) {
        // A tap on fragment_layout, the view that takes this listener, closes the dialog.
        if (v.getId() == R.id.fragment_layout) {
            hide();
        }
    }


    /**
     * Only stores the values; nothing is redrawn until the view is created again.
     */
    public void setData(ArrayList<BaseComponentInfo> list, int x, int y) {
        this.mList = list;
        this.mX = x;
        this.mY = y;
    }
}
