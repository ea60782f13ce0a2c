/*
 * Base for a paged grid of live-room setting buttons. Subclasses fill mItemDatas in
 * appendItemDatas and may change mPageSize in updatePageSize, and onCreate runs those two before
 * working out the starting page. onViewCreated builds a ViewPager whose pages are GridViews over
 * consecutive slices of mPageSize items, plus one indicator dot per page. mCurrIndex is shared by
 * the page listener, the dots and the click handler, which turns a grid position into a list index
 * and passes the item to dealClick. An echo-cancellation confirm dialog toggles the setting and
 * rebuilds the pages.
 */
package com.duowan.live.live.living.settingboard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.item.ItemData;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSettingBoardDialogFragment extends BaseDialogFragment {

    protected WeakReference<ILivingPresenter> mLivingPresenter;
    protected boolean mShown = false;
    protected ViewPager mViewPager;

    /**
     * Items per page, default 8; it must be final before the adapter is built, since page slicing,
     * dots and click offsets all read it.
     */
    protected int mPageSize = 8;
    /**
     * Current page; it can be set before the view exists and is reset to 0 by updateViewPager when
     * out of range.
     */
    protected int mCurrIndex = 0;
    protected LinearLayout mLlDot;
    protected ArrayList<ItemData> mItemDatas = new ArrayList<>();

    /**
     * Item whose page should open first; when null, page 0 is used.
     */
    protected ItemData mEntryItem;

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    public void setPageIndex(int pageIndex) {
        mCurrIndex = pageIndex;
    }

    public void setPageIndex(ItemData itemData) {
        mEntryItem = itemData;
        updatePageIndex();
    }

    /**
     * Uses the first item whose iconId matches the entry item and takes its page as i / mPageSize;
     * e.g. a match at index 10 with 8 per page gives page 1. With no match, page 0 is used. Only
     * mCurrIndex is stored; the pager moves when updateViewPager next runs.
     */
    protected void updatePageIndex() {
        if (mEntryItem != null) {
            int pageIndex = 0;
            for (int i = 0; i < mItemDatas.size(); i++) {
                if (mItemDatas.get(i) != null) {
                    if (mItemDatas.get(i).iconId == mEntryItem.iconId) {
                        pageIndex = i / mPageSize;
                        break;
                    }
                }
            }
            setPageIndex(pageIndex);
        } else {
            setPageIndex(0);
        }
    }

    protected void updatePageSize() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
        // Order matters: the page index depends on both the item list and the page size.
        appendItemDatas();
        updatePageSize();
        updatePageIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    protected void appendItemDatas() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager gets its adapter and initial page before the listener is added, so the initial
        // setCurrentItem does not fire onPageSelected while mLlDot is still null.
        updateViewPager();
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());

        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
        // Dots are built after updateViewPager has clamped mCurrIndex, so the child selected below
        // exists.
        setOvalLayout();
    }

    protected void setOvalLayout() {
        // Page count is the ceiling of items over page size; e.g. 10 items at 8 per page gives 2
        // pages, and 8 gives 1. A single page gets no dots.
        int pageCount = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                if (i > 0) {
                    // Every dot after the first is spaced 9dp from the one before.
                    layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 9f);
                }

                ImageView iv = new ImageView(getActivity());
                iv.setLayoutParams(layoutParams);
                iv.setSelected(false);
                iv.setBackgroundResource(R.drawable.setting_view_pager_dot);
                mLlDot.addView(iv);
            }

            mLlDot.getChildAt(mCurrIndex).setSelected(true);
        }
    }

    protected void updateViewPager() {
        if (mViewPager != null) {
            // Clearing the adapter first drops the old pages before new ones are built from the
            // current mItemDatas.
            mViewPager.setAdapter(null);
            // Falls back to the application context when the fragment has no activity.
            mViewPager.setAdapter(new ViewPagerAdapter(getActivity() == null
                    ? BaseApp.gContext : getActivity(), mItemDatas));
            int size = mViewPager.getAdapter().getCount();
            // An out-of-range index is reset to 0 without calling setCurrentItem, so the new
            // adapter starts at its first page.
            if (mCurrIndex >= 0 && mCurrIndex < size) {
                mViewPager.setCurrentItem(mCurrIndex);
            } else {
                mCurrIndex = 0;
            }
        }
    }

    /**
     * Rebuilds the pages from the current items and reselects mCurrIndex; it does not show the
     * dialog or set mShown.
     */
    public void showDialogs() {

        updateViewPager();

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
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so a dismiss after state is saved, as from onPause, does not
        // throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * The alert cannot be cancelled by back or outside taps; only the positive button toggles echo
     * cancellation, and the negative one just closes it.
     */
    public void firstEchoCancellationAlert() {
        LiveAlert alert = new LiveAlert.Builder(getActivity())
                .title(R.string.tips)
                .message(Html.fromHtml(getString(R.string.open_echo_cancellation_tip)))
                .cancelable(false)
                .positive(R.string.open_echo_cancellation)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            switchEchoCancellation();
                        }
                    }
                })
                .create();
        alert.show();
    }

    protected void switchEchoCancellation() {
        // Flips the stored flag, broadcasts the new state, then re-runs appendItemDatas and
        // rebuilds the pager so the buttons reflect it.
        boolean isOn = !ChannelConfig.echoCancellationOn();
        ChannelConfig.setEchoCancellationOn(isOn);
        ArkUtils.send(new LiveEvent.SwitchEchoCancellation(isOn));
        appendItemDatas();
        updateViewPager();
       Report.event("Status/Live2/More/NoEcho", "点击/直播间/更多/消除回音", isOn ? "开启" : "关闭");
    }


    protected abstract int getLayoutResourceId();

    protected class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Dots exist only when there is more than one page, so this check keeps getChildAt
            // from returning null on a single page.
            int pageCount = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);
            if (pageCount > 1) {
                mLlDot.getChildAt(mCurrIndex).setSelected(false);
                mLlDot.getChildAt(position).setSelected(true);
                // mCurrIndex is updated after the old dot is cleared; the shared click handler
                // uses it to offset grid positions.
                mCurrIndex = position;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    protected class ViewPagerAdapter extends PagerAdapter {

        /**
         * Every page view is inflated up front in the constructor and kept, so instantiateItem
         * reattaches the same views.
         */
        private ArrayList<View> mViewList = new ArrayList<>();
        private int mPagerNum;

        public ViewPagerAdapter(Context mContext, ArrayList<ItemData> datas) {
            // Reads mPageSize at construction; changing it later needs a new adapter.
            int pageCount = (int) Math.ceil(datas.size() * 1.0 / mPageSize);

            for (int i = 0; i < pageCount; i++) {
                // getGridLayoutId must supply a layout containing grid_view.
                View view = UIUtils.inflate(mContext, getGridLayoutId());

                GridView gridView = (GridView) view.findViewById(R.id.grid_view);
                gridView.setAdapter(new GridViewAdapter(mContext, datas, i, mPageSize));
                // All grids share one listener, which uses mCurrIndex to know which page was
                // tapped.
                gridView.setOnItemClickListener(mOnItemClickListener);
                mViewList.add(view);
            }
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A page view still attached to another parent, such as a previous pager, is
                // detached before being added; any failure is only printed.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the last requested position is recorded even when adding the
                // view failed.
                mPagerNum = position;
            }
            return mViewList.get(position);
        }

    }

    protected class GridViewAdapter extends BaseAdapter {

        private int curIndex;
        private int pageSize;
        private Context mContext = null;
        private List<ItemData> mDatas;

        public GridViewAdapter(Context context, List<ItemData> datas, int curIndex, int pageSize) {
            mContext = context;
            mDatas = datas;
            this.curIndex = curIndex;
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            // A page past which more items remain shows a full pageSize; otherwise it shows the
            // remainder. E.g. 10 items at 8 per page: page 0 has 8, page 1 has 10 - 8 = 2; with 16
            // items, page 1 has 16 - 8 = 8.
            return (mDatas.size() > (curIndex + 1) * pageSize) ? pageSize : (mDatas.size() - curIndex * pageSize);
        }

        @Override
        public Object getItem(int position) {
            // Grid positions are offset by the page start, curIndex * pageSize, to index the full
            // list.
            return mDatas.get((curIndex * pageSize + position));
        }

        @Override
        public long getItemId(int position) {
            return (curIndex * pageSize + position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled rows through the tagged ViewHolder, so only new rows are inflated
            // and looked up.
            if (convertView == null) {
                convertView = UIUtils.inflate(mContext, R.layout.setting_btn_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.item_tv);
                viewHolder.redDot = convertView.findViewById(R.id.item_point);
                viewHolder.unreadNumber = (TextView) convertView.findViewById(R.id.tv_unread_number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.setData(position + curIndex * pageSize);
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
            View redDot;
            TextView unreadNumber;

            public void setData(int pos) {
                ItemData data = mDatas.get(pos);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, data.iconId, 0, 0);
                // A negative size shows the plain label; otherwise the count is appended, e.g.
                // size 3 gives "label(3)".
                if (data.size < 0) {
                    tvContent.setText(data.textId);
                } else {
                    String text = getString(data.textId) + "(" + data.size + ")";
                    tvContent.setText(text);
                }
                // The red dot shows only when flagged and no unread count is positive, and the
                // badge only when the count is positive, so the two never show together.
                redDot.setVisibility((data.isDotVisible && data.unreadNumber <= 0) ? View.VISIBLE : View.GONE);
                unreadNumber.setVisibility((data.unreadNumber <= 0) ? View.GONE : View.VISIBLE);
                unreadNumber.setText(Utils.getUnReadCount(data.unreadNumber));
            }


        }
    }

    protected abstract int getGridLayoutId();

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the grid position to a list index using the current page; e.g. position 2 on
            // page 1 at 8 per page gives 10. Indexes past the list end are ignored.
            int pos = (position + mCurrIndex * mPageSize);

            if (mItemDatas != null && pos < mItemDatas.size()) {
                dealClick(mItemDatas.get(pos));
            }

        }

    };

    /**
     * No-op here; subclasses act on the tapped item.
     */
    protected void dealClick(ItemData itemData) {

    }

}
