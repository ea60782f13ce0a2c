/*
 * Abstract FrameLayout that lists virtual models in three grids (female, male, animal), each with
 * a header container that is hidden when its list is empty. Subclasses supply the data and the
 * stored selection through getData and getLastSelectedItem. setData splits the data into three
 * backing lists and hands them to the adapters, and setItemSelected marks the selection in each
 * adapter. init, run from the constructor, builds views, adapters and listeners and registers with
 * ArkUtils. Detaching unregisters and tears the adapters down, while re-attaching registers again
 * and resumes them.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

public abstract class VirtualModelNewBaseContainer extends FrameLayout {

    private static final String TAG = "VirtualModelNewBaseCont";

    /**
     * Backing lists owned by this view and handed to the adapters; setData clears and refills them
     * in place.
     */
    protected List<ModelItem> listFemale = new ArrayList<>();
    protected List<ModelItem> listMale = new ArrayList<>();
    protected List<ModelItem> listAnimal = new ArrayList<>();
    protected VirtualModelAdapter adapterFemale;
    protected VirtualModelAdapter adapterMale;
    protected VirtualModelAdapter adapterAnimal;

    protected RecyclerView mFemaleRecyclerView;
    protected RecyclerView mMaleRecyclerView;
    protected RecyclerView mAnimaleRecyclerView;
    protected LinearLayout llViewFemale;
    protected LinearLayout llViewMale;
    protected LinearLayout llViewAnimale;
    protected NestedScrollView nestedScrollView;

    /**
     * False means portrait; it is read only when a layout manager is built.
     */
    private boolean isLandScreen = false;

    /**
     * Set once a detach has unregistered this view. onAttachedToWindow then registers again, but
     * not on the first attach, because init has already registered.
     */
    private boolean mUnregistered;

    /**
     * Calls the overridable init from the constructor, so a subclass override runs before that
     * subclass's field initializers.
     */
    public VirtualModelNewBaseContainer(Context context) {
        super(context);
        init();
    }

    /**
     * Views must be found before the adapters are built, and the adapters must exist before the
     * selection is applied. ArkUtils registration happens here. onDetachedFromWindow
     * unregisters this view and its adapters, and a later attach registers them again.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.virtual_model_new, this, true);
        ArkUtils.register(this);
        initView();
        createAdapter();
        onVirtualModelSelectedNotice(null);
        initListener();
    }

    /**
     * Hook for subclasses; init calls it last, after the adapters exist.
     */
    public void initListener() {

    }

    public void initView() {
        mFemaleRecyclerView = findViewById(R.id.mFemaleRecyclerView);
        mMaleRecyclerView = findViewById(R.id.mMaleRecyclerView);
        mAnimaleRecyclerView = findViewById(R.id.mAnimaleRecyclerView);
        llViewFemale = findViewById(R.id.llViewFemale);
        llViewMale = findViewById(R.id.llViewMale);
        llViewAnimale = findViewById(R.id.llViewAnimale);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        mFemaleRecyclerView.setFocusable(false);
        mMaleRecyclerView.setFocusable(false);
        mAnimaleRecyclerView.setFocusable(false);
    }

    public void createAdapter() {
        adapterFemale = new VirtualModelAdapter();
        adapterFemale.setDatas(listFemale);
        mFemaleRecyclerView.setAdapter(adapterFemale);
        mFemaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        initItemListener(adapterFemale);
        adapterMale = new VirtualModelAdapter();
        adapterMale.setDatas(listMale);
        mMaleRecyclerView.setAdapter(adapterMale);
        mMaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        initItemListener(adapterMale);
        adapterAnimal = new VirtualModelAdapter();
        adapterAnimal.setDatas(listAnimal);
        mAnimaleRecyclerView.setAdapter(adapterAnimal);
        mAnimaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        initItemListener(adapterAnimal);
    }

    /**
     * Forwards a row click to the item's own onClickListener, passing the root view; items without
     * one ignore the click.
     */
    private void initItemListener(VirtualModelAdapter adapter) {
        adapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<ModelItem>() {
            @Override
            public void onItemClick(ModelItem item, int position) {
                if (item != null && item.onClickListener != null) {
                    item.onClickListener.onClick(getRootView());
                }
            }
        });
    }

    /**
     * Gives the same listener to all three gender adapters, skipping any that has not been built
     * yet.
     */
    public void setListener(VirtualAdapterListener listener) {
        if (adapterFemale != null) {
            adapterFemale.setListener(listener);
        }
        if (adapterMale != null) {
            adapterMale.setListener(listener);
        }
        if (adapterAnimal != null) {
            adapterAnimal.setListener(listener);
        }
    }

    /**
     * Builds a new grid on each call, because one layout manager cannot serve two RecyclerViews: 4
     * columns in portrait, 3 in landscape.
     */
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        if (!isLandScreen) {
            layoutManager = new GridLayoutManager(getContext(), 4);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 3);
        }
        return layoutManager;
    }

    /**
     * Refreshes data and rebuilds the layout managers, so a changed orientation takes effect here.
     */
    public void initViewStatus() {
        setData(getData());
        mFemaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        mMaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        mAnimaleRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mUnregistered) {
            ArkUtils.register(this);
            mUnregistered = false;
        }
        // On every attach, each existing adapter is resumed and put into 2D item-select mode.
        if (adapterFemale != null) {
            adapterFemale.onResume();
            adapterFemale.setVirtual2DItemSelect(true);
        }
        if (adapterMale != null) {
            adapterMale.onResume();
            adapterMale.setVirtual2DItemSelect(true);
        }
        if (adapterAnimal != null) {
            adapterAnimal.onResume();
            adapterAnimal.setVirtual2DItemSelect(true);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Adapter teardown failures are swallowed so the ArkUtils unregister below still runs.
        try {
            if (adapterFemale != null) {
                adapterFemale.onDestroy();
            }
            if (adapterMale != null) {
                adapterMale.onDestroy();
            }
            if (adapterAnimal != null) {
                adapterAnimal.onDestroy();
            }
        } catch (Exception e) {

        }

        try {
            ArkUtils.unregister(this);
            mUnregistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each grid is skipped while its RecyclerView is computing a layout, and a skipped grid keeps
     * its old marking. A null item is passed through to the adapters.
     */
    public void setItemSelected(ModelItem item) {
        if (adapterFemale != null && !mFemaleRecyclerView.isComputingLayout()) {
            adapterFemale.setItemSelected(item);
        }
        if (adapterMale != null && !mMaleRecyclerView.isComputingLayout()) {
            adapterMale.setItemSelected(item);
        }
        if (adapterAnimal != null && !mAnimaleRecyclerView.isComputingLayout()) {
            adapterAnimal.setItemSelected(item);
        }

    }

    /**
     * All three lists are cleared first, so null or empty input hides every section. Each item
     * goes to the first category it matches, checked as female, then male, then animal, and an
     * item matching none is dropped. For example, 5 items with 2 female, 2 male and 1 unmatched
     * give sizes 2, 2 and 0, and the animal header is hidden.
     */
    public void setData(List<ModelItem> list) {
        listFemale.clear();
        listMale.clear();
        listAnimal.clear();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ModelItem item = list.get(i);
                if (item.isFemale()) {
                    listFemale.add(item);
                } else if (item.isMale()) {
                    listMale.add(item);
                } else if(item.isAnimal()){
                    listAnimal.add(item);
                }
            }
            L.info(TAG, "list.size=%s, listFemale.size=%s, listMale.size=%s, listAnimal.size=%s", list.size(), listFemale.size(), listMale.size(),listAnimal.size());
        }
        adapterFemale.setDatas(listFemale);
        adapterMale.setDatas(listMale);
        adapterAnimal.setDatas(listAnimal);
        setTitleViewVisibility(listFemale,llViewFemale);
        setTitleViewVisibility(listMale,llViewMale);
        setTitleViewVisibility(listAnimal,llViewAnimale);

        int listFemaleSize = listFemale== null ? -1 : listFemale.size();
        int listMaleSize = listMale == null ? -1 : listMale.size();
        int listAnimalSize = listAnimal == null ? -1 : listAnimal.size();
        L.info(TAG,"listFemaleSize="+listFemaleSize+"--listMaleSize="+listMaleSize+"--listAnimalSize="+listAnimalSize);
    }

    /**
     * Hides the given header container for a null or empty list and shows it otherwise.
     */
    public void setTitleViewVisibility(List list, View view) {
        boolean femaleEmpty = list == null || list.isEmpty();
        view.setVisibility(femaleEmpty ? GONE : VISIBLE);
    }

    /**
     * 获得数据列表
     */
    public abstract List<ModelItem> getData();

    /**
     * 获得最后选中的item
     */
    public abstract ModelItem getLastSelectedItem();


    /**
     * Empty hook that init calls once; subclasses override it to apply the stored selection.
     */
    public void onVirtualModelSelectedNotice(VirtualModelSelectedNotice notice) {

    }

    /**
     * Only records the orientation; the grids keep their column count until new layout managers
     * are built.
     */
    public void setIsPortScreen(boolean isPort) {
        isLandScreen = !isPort;
    }
}
