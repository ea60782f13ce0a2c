/*
 * Shows the 2D virtual-model picker: the base container's female, male and animal grids, plus a
 * grid of random images and a "next" button, all inflated from a 2D layout. Data comes from
 * VirtualViewModelDataUtils through getData and getLastSelectedItem. setData splits it into the
 * grids, and the data is refreshed whenever an ArkUtils slot here fires or the tab is selected.
 * Clicks go from the adapters to the single Listener given to setViewListener, and random-grid
 * clicks are refused with a toast while ConfigStore.forceReplace2DByNewLiveType is on. Selection
 * is kept in step across all four adapters, and the random grid marks only unsaved random images.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.event.VirtualDressSaveEvent;
import com.duowan.live.virtual.event.Virtual3DLastSelectChangeEvent;
import com.duowan.live.virtual.event.RalsaVexModelDownloadEvent;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

import config.ConfigStore;

public class VirtualModelContainerNew extends VirtualModelNewBaseContainer {

    private static final String TAG = "VirtualModelContainerNe";
    private TextView txtVirtualRecommNext;
    /**
     * Backing list for adapterRandom; setModelRandomData replaces its contents and hands it to the
     * adapter again.
     */
    private List<ModelItem> listRandom = new ArrayList<>();
    protected VirtualModelAdapter adapterRandom;
    protected RecyclerView mVirtualRandomRecyclerView;//随机形象
    /**
     * Receiver of clicks forwarded from this view; until setViewListener is called it is null and
     * those clicks are dropped.
     */
    private Listener listener;

    public VirtualModelContainerNew(Context context) {
        super(context);
    }

    /**
     * Replaces the base init, so the base layout is not inflated, but keeps its order: views
     * before adapters, adapters before the first selection pass, and listeners last because
     * initListener uses adapterRandom.
     */
    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.virtual_model_new_2d, this, true);
        ArkUtils.register(this);
        initView();
        createAdapter();
        // Applies the stored last selection once at startup, with no notice object.
        onVirtualModelSelectedNotice(null);
        initListener();
    }

    @Override
    public void initView() {
        super.initView();
        txtVirtualRecommNext = findViewById(R.id.txtVirtualRecommNext);
        mVirtualRandomRecyclerView = findViewById(R.id.mVirtualRandomRecyclerView);
    }

    @Override
    public void initViewStatus() {
        super.initViewStatus();
        // The base call refreshes data and resets the three gender grids; the random grid needs
        // its own new layout manager to pick up the current portrait or landscape column count.
        mVirtualRandomRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
    }

    @Override
    public void initListener() {
        super.initListener();
        txtVirtualRecommNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickNext();
                }
            }
        });
        // Random-grid clicks are blocked while forceReplace2DByNewLiveType is set: a toast is
        // shown, and neither the listener nor the base add logic runs.
        adapterRandom.setListener(new VirtualAdapterListener() {
            @Override
            public void onClick(ModelItem item, int position) {
                //2D和3D互斥
                if (ConfigStore.forceReplace2DByNewLiveType.get()){
                    ToastHelper.showResToastShort(R.string.virtual_live_mutually_exclusive_tip);
                    return;
                }
                if (listener != null) {
                    listener.onClick(item, position);
                }
            }

            @Override
            public void onClickRandomAdd(ModelItem item, int position) {
                //2D和3D互斥
                if (ConfigStore.forceReplace2DByNewLiveType.get()){
                    ToastHelper.showResToastShort(R.string.virtual_live_mutually_exclusive_tip);
                    return;
                }
                // Runs VirtualAdapterListener's own onClickRandomAdd before the outer listener;
                // the whole random grid is then redrawn, but only when a listener is set.
                super.onClickRandomAdd(item, position);
                if (listener != null) {
                    listener.onClickRandomAdd(item, position);
                    if (adapterRandom != null) {
                        adapterRandom.notifyDataSetChanged();
                    }
                }
            }
        });
        // The gender grids forward only plain clicks and have no 2D/3D check; their other
        // callbacks keep VirtualAdapterListener's own behaviour.
        setListener(new VirtualAdapterListener() {
            @Override
            public void onClick(ModelItem item, int position) {
                if (listener != null) {
                    listener.onClick(item, position);
                }
            }
        });
    }

    /**
     * Overrides the base version without calling it, so initItemListener is not applied to the
     * gender grids here; a fourth adapter, flagged with setVirtualRandomImage(true), serves the
     * random images.
     */
    @Override
    public void createAdapter() {
        adapterFemale = new VirtualModelAdapter();
        adapterFemale.setDatas(listFemale);
        mFemaleRecyclerView.setAdapter(adapterFemale);
        mFemaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        adapterMale = new VirtualModelAdapter();
        adapterMale.setDatas(listMale);
        mMaleRecyclerView.setAdapter(adapterMale);
        mMaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        adapterAnimal = new VirtualModelAdapter();
        adapterAnimal.setDatas(listAnimal);
        mAnimaleRecyclerView.setAdapter(adapterAnimal);
        mAnimaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        adapterRandom = new VirtualModelAdapter();
        adapterRandom.setVirtualRandomImage(true);
        adapterRandom.setDatas(listRandom);
        mVirtualRandomRecyclerView.setAdapter(adapterRandom);
        mVirtualRandomRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
    }


    public void setViewListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public List<ModelItem> getData() {
        return VirtualViewModelDataUtils.getModel2DData();
    }

    @Override
    public ModelItem getLastSelectedItem() {
        return VirtualViewModelDataUtils.getLastSelectedItem2D();
    }

    /**
     * Updates the three gender grids through the base, then the random grid. The random grid is
     * skipped while its RecyclerView is computing a layout, so no adapter update lands mid-layout.
     */
    @Override
    public void setItemSelected(ModelItem item) {
        super.setItemSelected(item);
        if (adapterRandom != null && mVirtualRandomRecyclerView != null && !mVirtualRandomRecyclerView.isComputingLayout()) {
            adapterRandom.setItemSelected(item);
        }
    }

    /**
     * Clears the added-to-mine flag on every random item whose id equals imageRandomId, but
     * redraws only the last match. For example, with matches at 1 and 3, both lose the flag and
     * only row 3 is notified. Items with an empty id never match, and nothing is redrawn when
     * nothing matches.
     */
    public void deleteRandomModelFinish(String imageRandomId) {
        if (adapterRandom != null) {
            List<ModelItem> lis = adapterRandom.getDataList();
            if (lis != null) {
                int index = -1;
                for (int i = 0; i < lis.size(); i++) {
                    ModelItem item = lis.get(i);
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.mImageRandomId) && item.mImageRandomId.equals(imageRandomId)) {
                            item.setHasAdd2MineList(false);
                            index = i;
                        }
                    }
                }
                if (index >= 0) {
                    adapterRandom.notifyItemChanged(index);
                }
            }
        }
    }


    @Override
    @IASlot(executorID = 1)
    public void onVirtualModelSelectedNotice(VirtualModelSelectedNotice notice) {
        L.debug(TAG, "onVirtualModelSelectedNotice rec");
        checkModelSelectByLastSelect();
    }

    /**
     * Reads the last 2D selection. The random grid marks it only when saveTime <= 0 and it is a
     * random image, and is cleared otherwise; for example, a saved random image with saveTime 1700
     * clears it. When no selection is stored the random grid is left as is. The gender grids are
     * then updated through super directly, so the random grid is not touched a second time.
     */
    private void checkModelSelectByLastSelect() {
        ModelItem item;
        item = getLastSelectedItem();
        if (item != null) {
            boolean isRandomImage = item.isRandomImage();
            long saveTime = item.getSaveTime();
            L.info(TAG, "onVirtualModelSelectedNotice name=" + item.name + "-randomImage=" + isRandomImage + "-saveTime=" + saveTime);
            if (adapterRandom != null) {
                // only unsaved random images are selected in the random list
                adapterRandom.setItemSelected(saveTime <= 0 && isRandomImage ? item : null);
            }
        }
        super.setItemSelected(item);
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(VirtualModelFetchedNotice notice) {
        setData(getData());
    }

    /**
     * Same refresh for 3D selection changes; it also clears the selected flag on the shared static
     * sNoneModelItem.
     */
    @IASlot(executorID = 1)
    public void onVirtualModelFetched(Virtual3DLastSelectChangeEvent notice) {
        setData(getData());
        ModelItem.sNoneModelItem.setSelected(false);
    }

    /**
     * Deferred with post so it runs after the current message on the view's thread. It rebuilds
     * the lists first and then re-applies the stored selection to the new data.
     */
    public void onSelectTab() {
        post(new Runnable() {
            @Override
            public void run() {
                setData(getData());
                checkModelSelectByLastSelect();
            }
        });
    }


    /**
     * After a dress save, rebuilds the lists and selects the item from getItemForStartCustom, or
     * clears the selection when the event has no data. The random grid is then cleared, matching
     * the rule that only unsaved random images are marked there.
     */
    @IASlot(executorID = 1)
    public void onSaveVirtual2DModel(VirtualDressSaveEvent notice) {
        setData(getData());
        RalsaVexModelData data = notice.data;
        ModelItem f = data!=null?data.getItemForStartCustom():null;
        setItemSelected(f);
        if (adapterRandom != null) {
            adapterRandom.setItemSelected(null);
        }
    }

    /**
     * Redraws the downloaded item's row in each of the four grids; an event without an item is
     * ignored.
     */
    @IASlot(executorID = 1)
    public void onRalsaVexModel(RalsaVexModelDownloadEvent event) {
        ModelItem mItem = event.mItem;
        if (mItem == null) {
            return;
        }
        changeDressModelDown(adapterRandom,mItem);
        changeDressModelDown(adapterFemale,mItem);
        changeDressModelDown(adapterMale,mItem);
        changeDressModelDown(adapterAnimal,mItem);
    }

    /**
     * Matches by equal iActorId, or by equal non-empty random image ids, and redraws only the last
     * matching row; for example, matches at 0 and 5 notify row 5 only. A null adapter or an empty
     * list does nothing.
     */
    private void changeDressModelDown(VirtualModelAdapter adapter,ModelItem item){
        if (adapter == null) {
            return;
        }
        List<ModelItem> lis = adapter.getDataList();
        int index = -1;
        if (lis != null && adapter.getDataList().size() > 0) {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                ModelItem mm = adapter.getDataList().get(i);
                if (mm != null) {
                    if (mm.iActorId == item.iActorId || (!TextUtils.isEmpty(mm.mImageRandomId) && !TextUtils.isEmpty(item.mImageRandomId) && item.mImageRandomId.equals(mm.mImageRandomId))) {
                        index = i;
                    }
                }
            }
        }
        if (index >= 0) {
            L.info(TAG, "position %s", index);
            adapter.notifyItemChanged(index);
        }
    }
    /**
     * Callbacks to this view's owner: adding a random image, a plain model click, and a tap on
     * txtVirtualRecommNext.
     */
    public interface Listener {

        void onClickRandomAdd(ModelItem item, int position);

        void onClick(ModelItem item, int position);

        void onClickNext();
    }

    /**
     * A null list is ignored and the current random items stay. init runs from the base
     * constructor before this class's field initializers assign listRandom, hence the null check;
     * the items are copied in and the list is handed to the adapter again.
     */
    public void setModelRandomData(List<ModelItem> dataList) {
        if (dataList != null) {
            if (listRandom == null) {
                listRandom = new ArrayList<>();
            }
            listRandom.clear();
            listRandom.addAll(dataList);
            adapterRandom.setDatas(listRandom);
        }
    }

    /**
     * Returns the first selected item in the random grid, or null when none is selected or the
     * adapter has no data.
     */
    public ModelItem getCurSelectRandomModel() {
        if (adapterRandom != null) {
            List<ModelItem> lis = adapterRandom.getDataList();
            if (lis != null) {
                for (int i = 0; i < lis.size(); i++) {
                    ModelItem item = lis.get(i);
                    if (item != null && item.isSelected()) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Position of that same first selected random item, or -1 when there is none.
     */
    public int getCurSelectRandomModelIndex() {
        if (adapterRandom == null) {
            return -1;
        }
        List<ModelItem> lis = adapterRandom.getDataList();
        if (lis == null) {
            return -1;
        }
        for (int i = 0; i < lis.size(); i++) {
            ModelItem item = lis.get(i);
            if (item != null && item.isSelected()) {
                return i;
            }
        }
        return -1;
    }
}
