/*
 * Drives the landscape emotion panel. It binds the views, wires the back button and fills a
 * three-column grid whose data depends on the kind of model that is live. A BK model gets a fixed
 * four-entry list. A 3D model gets cloned session emotions passed through VirtualEmotionHelper,
 * and a 2D model gets data for the last selected model. With nothing live the list is empty.
 * Showing and hiding switch the emotion, game and model-list layouts and record the state in
 * VirtualModelDialogController. The emotion button's visibility comes from live state and, for 2D,
 * from whether the selected model has emotions.
 */
package com.duowan.live.virtual.fragment.land;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.fragment.VirtualModelDialogController;
import com.duowan.live.virtual.fragment.utils.VirtualEmotionsUtils;
import com.duowan.live.virtual.helper.VirtualEmotionHelper;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

import java.util.ArrayList;
import java.util.List;

import app.virtual.util.IntListFormatter;

public class VirtualEmotionLandHelper {
    private static final String TAG = "VirtualEmotionLandHelpe";
    private VirtualEmotionAdapterLand mAdapter;
    private RecyclerView rlVirtualEmotionLand;
    private ImageView ivVirtualEmotion;
    private LinearLayout emotionRootLayout;
    private LinearLayout mLlVirtualModelLand;
    private LinearLayout gameRootLayout;
    private ImageView ivBack;
    /**
     * The button is visible only when both are true. For example, hasEmotion true with no 2D model
     * live gives INVISIBLE. emotions2D is logged only when a model is selected.
     */
    private void checkEmotionBtn() {
        boolean is2DVirtual = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        ModelItem selectedVirtualModel = TalnoZa.getLastSelectedVirtualModel();
        boolean hasEmotion = VirtualEmotionsUtils.hasEmotion(selectedVirtualModel);
        if (selectedVirtualModel != null) {
            L.info(TAG, "emotions2D =" + IntListFormatter.format(selectedVirtualModel.emotions2D));
        }
        L.info(TAG, "hasEmotion =" + hasEmotion + "-is2DLiving=" + is2DVirtual);
        ivVirtualEmotion.setVisibility(hasEmotion && is2DVirtual ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * Builds a new four-entry list on each call. Resource ids are positive, so the adapter takes
     * its local-drawable branch for these.
     */
    public static List<VirtualActorEmotion> get3DBKEmotionList() {
        List<VirtualActorEmotion> data = new ArrayList<>();
        VirtualActorEmotion emotion1 = new VirtualActorEmotion();
        emotion1.setResId(R.drawable.virtual_emotion_angry);
        emotion1.emotionKey = "angry";
        emotion1.emotionDesc=  "生气";
        data.add(emotion1);
        VirtualActorEmotion emotion2 = new VirtualActorEmotion();
        emotion2.setResId(R.drawable.virtual_emotion_bixin);
        emotion2.emotionKey = "love";
        emotion2.emotionDesc=  "比心";
        data.add(emotion2);
        VirtualActorEmotion emotion3 = new VirtualActorEmotion();
        emotion3.setResId(R.drawable.virtual_emotion_happy);
        emotion3.emotionKey = "smile";
        emotion3.emotionDesc=  "开心";
        data.add(emotion3);
        VirtualActorEmotion emotion4 = new VirtualActorEmotion();
        emotion4.setResId(R.drawable.virtual_emotion_cry);
        emotion4.emotionKey = "cry";
        emotion4.emotionDesc=  "哭泣";
        data.add(emotion4);
        return data;
    }

    /**
     * Each entry is cloned so translation does not change the session list's own objects. An entry
     * whose clone throws, or is not a VirtualActorEmotion, is dropped, so the result can be
     * shorter than the source.
     */
    private List<VirtualActorEmotion> getData3D(){
        List<VirtualActorEmotion> emotionList = VirtualSessionBusUtils.getEmotionList();
        List<VirtualActorEmotion> emotions=new ArrayList<>();
        for (int i = 0; i < emotionList.size(); i++) {
            Object clone = null;
            try {
                clone = emotionList.get(i).clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (clone != null && clone instanceof VirtualActorEmotion) {
                VirtualActorEmotion tmpEmotion = (VirtualActorEmotion) clone;
                emotions.add(tmpEmotion);
            }
        }
        int size = emotions.size();
        return VirtualEmotionHelper.TranlsateData(emotions);
    }


    private List<VirtualActorEmotion> getDatas() {
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean bkVirtualModelLiving = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        // The BK check comes first, so it wins over the 2D and 3D flags.
        if (bkVirtualModelLiving){
            return get3DBKEmotionList();
        }
        if (is2DLiving || is3DLiving) {
            ModelItem selectedVirtualModel = TalnoZa.getLastSelectedVirtualModel();
            // 3D is checked before 2D, so 3D wins when both are true. The selected model is used
            // only on the 2D path.
            if (is3DLiving) {
                return getData3D();
            }
            return VirtualEmotionHelper.get2DEmotionData(selectedVirtualModel);
        }
        return new ArrayList<>();
    }
    /**
     * The null check allows a call before initView. INVISIBLE keeps the button's space.
     */
    public void hideBack() {
        if (ivBack == null) {
            return;
        }
        ivBack.setVisibility(View.INVISIBLE);
    }
    /**
     * Has no null checks, so it needs initView to have run. It also clears the controller's
     * emotion-showing flag.
     */
    public void hideEmotonLayout() {
        emotionRootLayout.setVisibility(View.GONE);
        mLlVirtualModelLand.setVisibility(View.VISIBLE);
        gameRootLayout.setVisibility(View.GONE);
        VirtualModelDialogController.getInstance().setEmotionShowing(false);
    }

    private void initEmotionRecycleView() {
        if (mAdapter == null) {
            mAdapter = new VirtualEmotionAdapterLand();
        }
        GridLayoutManager layoutManager = new GridLayoutManager(emotionRootLayout.getContext(), 3);
        mAdapter.setDatas(getDatas());
        rlVirtualEmotionLand.setLayoutManager(layoutManager);
        rlVirtualEmotionLand.setAdapter(mAdapter);
        mAdapter.setListener(new VirtualEmotionAdapterLand.Listener() {
            @Override
            public void onClickEmotion(int position, VirtualActorEmotion emotion) {
                // The recycler view is passed along with the emotion and its position to the
                // shared click handler.
                VirtualEmotionHelper.onCLickEmotion(rlVirtualEmotionLand,emotion,position);
            }
        });
    }
    /**
     * All views are found before initEmotionRecycleView, which reads emotionRootLayout and the
     * recycler.
     */
    public void initView(View view) {
        ivVirtualEmotion =  view.findViewById(R.id.iv_virtual_emotion);
        mLlVirtualModelLand =view.findViewById(R.id.ll_virtual_model_land);
        ivBack = view.findViewById(R.id.iv_virtual_emotion_back);
        rlVirtualEmotionLand = view.findViewById(R.id.rl_virtual_emotion_land);
        emotionRootLayout = view.findViewById(R.id.ll_virtual_emotion);
        gameRootLayout = view.findViewById(R.id.ll_virtual_game);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmotonLayout();
            }
        });
        initEmotionRecycleView();
    }
    /**
     * The button first shows for any live model. For 2D, checkEmotionBtn can then hide it, for
     * example when the selected model has no emotions.
     */
    public void onClickVirtualModel(ClickVirtualModel clickVirtualModel) {
        boolean isLiving = VirtualModelManager.getInstance().isVirtualModelLiving();
        ivVirtualEmotion.setVisibility(isLiving  ? View.VISIBLE : View.INVISIBLE);
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        if (is2DLiving) {
            checkEmotionBtn();
        }
    }

    /**
     * Does nothing until initView has created the adapter. checkEmotionBtn runs here for every
     * model kind, so with a 3D model live the button ends INVISIBLE.
     */
    public void setNewEmotionData() {
        if (mAdapter != null) {
            mAdapter.setDatas(getDatas());
            mAdapter.notifyDataSetChanged();
            checkEmotionBtn();
        }
    }
    /**
     * The null check makes this a no-op before initView. The data is reloaded on each show so it
     * matches the model that is live now, and the controller flag is set to true.
     */
    public void showEmotionLayout() {
        if (emotionRootLayout == null) {
            return;
        }
        emotionRootLayout.setVisibility(View.VISIBLE);
        gameRootLayout.setVisibility(View.GONE);
        mLlVirtualModelLand.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.setDatas(getDatas());
            mAdapter.notifyDataSetChanged();
        }
        VirtualModelDialogController.getInstance().setEmotionShowing(true);
    }




}
