/*
 * Base for the horizontal pickers that list virtual models; subclasses supply the rows and the
 * item to highlight. When it attaches, it finds the RecyclerView, builds the adapter once from
 * getData and sends each row click to that item's own click handler. After wiring, and again on
 * every VirtualModelSelectedNotice received through ArkUtils, it highlights the subclass's
 * last-selected item. Registration happens in onCreate, and onDestroy undoes it and releases the
 * adapter.
 */
package com.duowan.live.live.living.virtual.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.virtual.model.ModelItem;

import java.util.List;

public abstract class AbstractVirtualModelContainer extends BaseViewContainer {

    protected RecyclerView mRecyclerView;
    protected VirtualModelAdapter mAdapter;

    public AbstractVirtualModelContainer(Context context) {
        super(context);
    }

    public AbstractVirtualModelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractVirtualModelContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Skips inflation in the layout editor preview, where the layout's runtime dependencies
        // are unavailable.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.beauty_operator_container, this, true);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Required before the @IASlot handler below can receive notices; onDestroy removes it
        // again.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The adapter registers itself with SS and ArkUtils when it is constructed, so it must be
        // destroyed here as well, or it keeps receiving events.
        ArkUtils.unregister(this);

        if (null != mAdapter) {
            mAdapter.onDestroy();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The view is only looked up on attach, so mRecyclerView is null until then, and
        // initRecyclerView must not run earlier.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        initRecyclerView();
    }

    protected void initRecyclerView() {
        // The adapter is built only once, so reattaching keeps its rows and selection; the layout
        // manager and adapter are still set on the view at every attach.
        if (null == mAdapter) {
            mAdapter = new VirtualModelAdapter();

            mAdapter.setDatas(getData());

            mAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<ModelItem>() {

                @Override
                public void onItemClick(ModelItem data, int type) {
                    if (null != data && null != data.onClickListener) {
                        // The handler receives the root view, not the tapped row.
                        data.onClickListener.onClick(getRootView());
                    }
                }
            });
        }

        mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());

        // Change animations are switched off and the animator is then removed, so the frequent
        // notifyDataSetChanged calls for selection and progress rebind rows without item
        // animations.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.setAdapter(mAdapter);

        // Passes null because the handler ignores the notice; this applies the saved selection on
        // first display.
        onVirtualModelSelectedNotice(null);
    }

    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        return layoutManager;
    }

    protected abstract List<ModelItem> getData();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    protected void setItemSelected(ModelItem modelItem) {
        // Requires initRecyclerView to have created mAdapter.
        mAdapter.setItemSelected(modelItem);
    }

    // below methods is handle event

    @IASlot(executorID = 1)
    public void onVirtualModelSelectedNotice(LiveEvent.VirtualModelSelectedNotice notice) {
        // The notice's contents are unused; the highlight is re-read from the subclass's stored
        // value every time.
        ModelItem lastSelectedItem = getLastSelectedItem();
        setItemSelected(lastSelectedItem);
    }

    /**
     * Returning null leaves the current highlights unchanged, because the adapter ignores a null
     * item.
     */
    protected abstract ModelItem getLastSelectedItem();

}
