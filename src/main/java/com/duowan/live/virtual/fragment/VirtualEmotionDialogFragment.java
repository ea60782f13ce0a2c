/*
 * Bottom dialog showing a four-column grid of emotions for the current virtual model. initData
 * picks the list from VirtualModelManager's 2D, 3D and Bk living flags, drawing on session
 * emotions, the last selected model's 2D emotions or the Bk emotion list; it runs on view creation
 * and whenever a VirtualShowEmotionEvent arrives. show and hide guard against repeat calls with
 * mShown and isAdded, and show and dismiss broadcast OnVirtualFragmentVisibleEvent and update the
 * dialog controller's emotion-showing flag.
 */
package com.duowan.live.virtual.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.adapter.VirtualEmotionAdapter;
import com.duowan.live.virtual.event.OnVirtualFragmentVisibleEvent;
import com.duowan.live.virtual.event.VirtualShowEmotionEvent;
import com.duowan.live.virtual.fragment.land.VirtualEmotionLandHelper;
import com.duowan.live.virtual.helper.VirtualEmotionHelper;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

import java.util.ArrayList;
import java.util.List;

public class VirtualEmotionDialogFragment extends VirtualBaseSupportDialogFragment{
    private static final String TAG = "VirtualEmotionDialogFra";
    RecyclerView  mRecyclerView;

    private VirtualEmotionAdapter mAdapter;

    /**
     * Reuses a fragment already registered under TAG in the manager, so repeat calls do not create
     * a second dialog; otherwise a new, unattached instance is returned.
     */
    public static VirtualEmotionDialogFragment getInstance(FragmentManager fragmentManager) {
        VirtualEmotionDialogFragment dialogFragment = (VirtualEmotionDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new VirtualEmotionDialogFragment();
        }
        return dialogFragment;
    }

    private List<VirtualActorEmotion> getData3D(){
      return  VirtualEmotionHelper.TranlsateData(VirtualSessionBusUtils.getEmotionList());
    }

    /**
     * Called through the signal center that the base class registers with between onStart and
     * onStop; it reloads the list in place.
     */
    @IASlot(executorID = 1)
    public void onShow2DEmotion(VirtualShowEmotionEvent event){
        initData();
    }

    private void initData() {
        // An event arriving before onCreateView has no adapter to fill, so it is ignored;
        // onCreateView loads the data itself.
        if(mAdapter==null){
            return;
        }
        List<VirtualActorEmotion> dataList = getData3D();
        boolean is3D = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean is2D = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DBk = VirtualModelManager.getInstance().isBkVirtualModelLiving();

        // Cases: 3D living keeps the session list, 2D alone switches to the last selected model's
        // 2D emotions, and neither gives an empty list; the Bk check below then overrides all of
        // these unless 2D is living.
        if(is2D || is3D){
            ModelItem modelItem= TalnoZa.getLastSelectedVirtualModel();
            if(!is3D){
                dataList = VirtualEmotionHelper.get2DEmotionData(modelItem);
            }
        }else{
            dataList = new ArrayList<>();
        }

        if(is3DBk && !is2D){
            dataList = VirtualEmotionLandHelper.get3DBKEmotionList();
        }

        mAdapter.setDatas(dataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initView(View root) {
        mRecyclerView = root.findViewById(R.id.recycleview_emotion_virtual);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 4);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Change animations are off so that notifyDataSetChanged rebinds cells without a
        // cross-fade; the cast relies on the default animator being a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mAdapter = new VirtualEmotionAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new VirtualEmotionAdapter.Listener() {
            @Override
            public void onClick(VirtualActorEmotion virtualActorEmotion, int position) {
                VirtualEmotionHelper.onCLickEmotion(mRecyclerView,virtualActorEmotion,position);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigns the bottom slide animation to the dialog window before it is first shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsComnTransBgDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.debug(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.virtual_fragment_virtual_emotion, container, false);
        // initView must run first, because it creates mAdapter and initData returns at once
        // without it.
        initView(root);
        initData();

        return root;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host while the dialog is visible closes it.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog is sized and placed in onStart, when its window exists: full width,
            // content height, pinned to the bottom, with a transparent background so only the
            // layout is drawn.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private boolean mShown = false;

    public void show(FragmentManager manager) {
        // mShown blocks a second show before the add transaction commits, when isAdded may still
        // be false.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
            ArkUtils.send(new OnVirtualFragmentVisibleEvent(true));
            VirtualModelDialogController.getInstance().setEmotionShowing(true);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss goes through dismissAllowingStateLoss; the visibility event and controller
        // flag are reset only if it does not throw, and any exception is logged.
        try {
            super.dismiss();
            ArkUtils.send(new OnVirtualFragmentVisibleEvent(false));
            VirtualModelDialogController.getInstance().setEmotionShowing(false);
        } catch (Exception e) {
            L.error(TAG,e);
        }
    }


}
