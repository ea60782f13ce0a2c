/*
 * Screen that shows cover slots in a two-column grid and uploads a picked picture into one of
 * them. init builds the adapter and grid. initViews shows cached covers padded to three slots and
 * then asks the presenter for fresh data. showCoverList replaces the data and clears the
 * selection. The upload button is recomputed from the adapter's selection and slot validity after
 * each of these steps and after every item click.
 */
package com.dallevex.live.cover.ui.multi;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cover.CoverItem;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.cover.ui.base.BaseCoverActivity;

import java.util.List;

import util.SafeLists;

public abstract class MultiCoverActivity extends BaseCoverActivity<IMultiCoverView, MultiCoverPresenter> implements IMultiCoverView, BaseRecyclerAdapter.OnItemClick<CoverItem> {
    private ArkView<RecyclerView> mRvCovers;
    private ArkView<TextView> mTvCoverRuleTitle;
    private ArkView<TextView> mTvCoverRule;
    private MultiCoverAdapter mAdapter;

    @Override
    public void onPictureReady(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The selected slot is used, or, with no selection, the first slot whose item is valid;
        // that slot's positionX becomes the upload source, and a non-positive value aborts with a
        // toast instead of uploading.
        int position = mAdapter.getSelectedPosition();
        if (position == -1) {
            position = mAdapter.findFirstEmptySlot();
        }
        int sourceFrom = SafeLists.get(mAdapter.getDataList(), position, null).getPositionX();
        if (sourceFrom <= 0) {
            ToastHelper.postToast("暂未获取到封面数据", true);
            return;
        }
        mCoverPresenter.uploadCover(bitmap, md5, sourceFrom);
    }

    @Override
    public void initViews() {
        // Data is set before the button update so the button reflects the cached slots; only then
        // is fresh data requested.
        mAdapter.setDatas(mCoverPresenter.getCoverListPadded(3));
        updateUploadButton();

        mCoverPresenter.requestCoverInfo();
    }

    @Override
    public void showCoverList(List<CoverItem> coverItems) {
        mAdapter.setDatas(coverItems);
        mAdapter.clearSelection();
        updateUploadButton();
    }

    @Override
    public MultiCoverPresenter createPresenter() {
        return new MultiCoverPresenter(this);
    }

    @Override
    public void onItemClick(CoverItem data, int pos) {
        updateUploadButton();
    }

    public final void updateUploadButton() {
        // With no selection the button is enabled once at least one slot is valid (countEmptySlots
        // below 3); otherwise it shows the full text and is disabled. With a selection it always
        // reads change-cover and is enabled only for positionY 0 or 2.
        if (mAdapter.getSelectedPosition() == -1) {
            if (mAdapter.countEmptySlots() < 3) {
                mTvUploadCover.get().setText(R.string.hyzs_upload_cover);
                mTvUploadCover.get().setEnabled(true);
            } else {
                mTvUploadCover.get().setText(R.string.hyzs_cover_number_full);
                mTvUploadCover.get().setEnabled(false);
            }
        } else {
            CoverItem selectedItem = SafeLists.get(mAdapter.getDataList(), mAdapter.getSelectedPosition(), null);
            if (selectedItem.getPositionY() == 0 || selectedItem.getPositionY() == 2) {
                mTvUploadCover.get().setEnabled(true);
            } else {
                mTvUploadCover.get().setEnabled(false);
            }
            mTvUploadCover.get().setText(R.string.hyzs_click_change_cover);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_multi_cover;
    }

    @Override
    public void init() {
        // mAdapter is created here, so initViews, onPictureReady and updateUploadButton rely on
        // init having run first.
        super.init();
        mTvCoverRuleTitle.get().setText(mOptions.getRuleTitle());
        mTvCoverRule.get().setText(mOptions.getRuleContent());

        mAdapter = new MultiCoverAdapter(mOptions.getDrawableRes());
        mAdapter.setOnItemClick(this);
        mRvCovers.get().setAdapter(mAdapter);
        // Turning off change animations keeps the adapter's notifyItemChanged rebinds from
        // cross-fading the selection highlight.
        RecyclerView.ItemAnimator animator = mRvCovers.get().getItemAnimator();
        if (animator != null) {
            SimpleItemAnimator sa = (SimpleItemAnimator) animator;
            sa.setSupportsChangeAnimations(false);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Item 0 spans both columns, so three slots lay out as one wide cover above two
        // side-by-side ones.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRvCovers.get().setLayoutManager(manager);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upload_cover) {
            showPhotoSelector();
        } else {
            super.onClick(v);
        }
    }
}
