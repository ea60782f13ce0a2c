/*
 * Shows the user's exts in a four-column grid, with an empty-state panel whose button reports an
 * event and forwards to the Listener. requestData first fills the adapter from what TalnoToManager
 * already holds and hides the empty panel, then starts ExtStoreLoader.loadExtList. On success it
 * reads the manager's list again and, on the main handler, replaces the adapter data and sets the
 * empty panel from FP.empty on that list; on error it posts a toast. Both callbacks touch views
 * only while the container is attached to a window. Each grid cell binds one ExtMain through
 * MyExtItemHolder, whose click shows a tip when the down label is visible and otherwise passes the
 * ext to Listener.onExtClick.
 */
package com.dallevex.live.talnoto.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.ExtMain;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.talnoto.R;
import com.dallevex.live.talnoto.api.OnLoadExtListListener;
import com.dallevex.live.talnoto.impl.ExtStoreLoader;
import com.dallevex.live.talnoto.module.TalnoToManager;
import com.dallevex.live.utils.image.AvatarImageLoader;

import java.util.List;

/**
 * Ext List View
 *
 */
public class MyExtListContainer extends BaseViewContainer {

    private RecyclerView recyclerView;

    private LinearLayout emptyTipsLayout;

    private Button goChooseButton;

    private ExtAdapter adapter;

    /**
     * Set by the host through setListener and may stay null, so both callbacks check it before
     * calling.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public BaseManager createPresenter() {
        // Delegates to newPresenter, so the framework receives null here.
        return newPresenter();
    }

    public MyExtListContainer(Context context) {
        super(context);
    }

    public MyExtListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExtListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Inflation and view lookup are skipped in the layout editor, so every view field of this
        // class stays null there.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.talnoto_list_container, this, true);
            recyclerView = findViewById(R.id.rv_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Items flow into four columns per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // With no item animator, the whole-list swaps made by setDatas redraw without change
            // animations.
            recyclerView.setItemAnimator(null);
            adapter = new ExtAdapter();
            recyclerView.setAdapter(adapter);
            emptyTipsLayout = findViewById(R.id.ll_empty_tips);
            goChooseButton = findViewById(R.id.btn_go_choose);
            goChooseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("Click/Live2/More/MiniProgram/Personal/Toselect", "点击/直播间/更多/小程序/我的/去挑选");
                    if (listener != null) {
                        listener.onGoChooseClick();
                    }
                }
            });
        }
    }

    /**
     * This container uses no presenter.
     *
     * @return BasePresenter
     */
    public BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Two phases: show whatever TalnoToManager already holds right away, then ask ExtStoreLoader to
     * reload and replace the list once it answers.
     */
    @Override
    public void requestData() {
        super.requestData();
        // The identity Adapter makes mapExts hand back the manager's current ExtMain objects as
        // they are, giving an immediate first fill that may be stale.
        List<ExtMain> data = TalnoToManager.getInstance().mapExts(new TalnoToManager.Adapter<ExtMain>() {

            @Override
            public ExtMain convert(ExtMain extMain) {
                return extMain;
            }
        });
        adapter.setDatas(data);
        // The empty panel stays hidden during the load even when the cached list is empty; only
        // the success callback decides whether to show it.
        emptyTipsLayout.setVisibility(GONE);
        ExtStoreLoader.loadExtList(new OnLoadExtListListener() {
            @Override
            public void onLoaded() {
                // onLoaded carries no data, so the fresh list is read back from TalnoToManager
                // with the same identity Adapter.
                final List<ExtMain> extMains = TalnoToManager.getInstance().mapExts(new TalnoToManager.Adapter<ExtMain>() {
                    @Override
                    public ExtMain convert(ExtMain extMain) {
                        return extMain;
                    }
                });
                // View updates are posted to the main handler so they run on the UI thread
                // whatever thread calls onLoaded; the isAttachedToWindow check drops the update if
                // the container has left the window meanwhile.
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAttachedToWindow()) {
                            Report.event("pageview/talnoto/show/appanchor", "页面预览/虎牙小程序/显示/appanchor");
                            adapter.setDatas(extMains);
                            emptyTipsLayout.setVisibility(FP.empty(extMains) ? VISIBLE : GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(final String msg) {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAttachedToWindow()) {
                            // When FP.empty reports the message, the generic
                            // talnoto_request_failed string is shown instead of it.
                            if (FP.empty(msg)) {
                                ArkToast.show(R.string.talnoto_request_failed);
                            } else {
                                ArkToast.show(msg);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Every position uses the same item layout, so the int argument plays no part in choosing it.
     */
    private class ExtAdapter extends BaseRecyclerAdapter<ExtMain> {

        @Override
        protected int getLayoutResource(int i) {
            return R.layout.talnoto_list_item;
        }

        @Override
        protected ItemViewHolder getViewHolder(View view, int i) {
            return new MyExtItemHolder(view, i);
        }


    }

    /**
     * An inner class, so it can reach the container's listener, context and resources.
     */
    private class MyExtItemHolder extends ItemViewHolder<ExtMain, ExtAdapter> implements OnClickListener {

        private View mVRoot;

        private TextView mTvTitle;

        private CircleImageView mIvExtIcon;

        private TextView mTvDownShow;

        private ExtMain mData;

        public MyExtItemHolder(View itemView, int position) {
            super(itemView, position);
        }

        @Override
        protected void initView(View view) {
            mVRoot = view;
            mIvExtIcon = view.findViewById(R.id.iv_ext_icon);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvDownShow = view.findViewById(R.id.tv_ext_down_show);
        }

        @Override
        protected void setData(ExtMain data, int position) {
            // mData keeps the bound ext for onClick; the click listener is set again on every
            // bind.
            mData = data;
            mVRoot.setOnClickListener(this);
            // Reads data.extVersionDetail.extIcon directly, so extVersionDetail must be non-null;
            // react_no_cover is the placeholder image.
            AvatarImageLoader.loadImage(getContext(), mIvExtIcon, data.extVersionDetail.extIcon, R.drawable.react_no_cover, null);
            mTvTitle.setText(data.extName);
            // The down label shows only for extVersionType 3 or more with a non-zero extStatus:
            // type 3 with status 1 shows it, while type 2 with status 1 or type 3 with status 0
            // hides it. Both branches set visibility because holders are reused across items.
            if (data.extVersionType >= 3 && data.extStatus != 0) {
                mTvDownShow.setVisibility(VISIBLE);
            } else {
                mTvDownShow.setVisibility(GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (null != mData) {
                // The event name carries uuid and version type, e.g. uuid "abc" with type 2 gives
                // "click/talnoto/abc/2/icon/appanchor".
                Report.event(String.format("click/talnoto/%s/%d/icon/appanchor", mData.getExtUuid(), mData.extVersionType), String.format("click/talnoto/%s/%d/icon/appanchor", mData.getExtUuid(), mData.extVersionType));
                // The label's visibility, set in setData, serves as the down flag here: a visible
                // label shows the talnoto_down_tips toast instead of passing the ext on.
                if (mTvDownShow.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(getResources().getString(R.string.talnoto_down_tips));
                } else {
                    if (listener != null) {
                        listener.onExtClick(mData);
                    }
                }
            }
        }
    }

    /**
     * Callbacks from the container to its host, for the empty-state button and for a tap on an ext
     * whose down label is hidden.
     */
    public interface Listener {
        void onGoChooseClick();

        void onExtClick(ExtMain extMain);
    }

}
