/*
 * Abstract settings dialog that splits the flat mItemDatas list into pages of mPageSize items.
 * Each page is a GridView inside a ViewPager, with a row of dots marking the current page.
 * Subclasses fill the list in appendItemDatas, supply the layouts, and handle taps in dealClick.
 * onCreate fills the data and works out the starting page from the entry item; onViewCreated then
 * builds the pager and the dots. mCurrIndex is shared state: it sets the initial page, tracks
 * which dot is selected, and converts a tap inside a grid into an index in the whole list.
 */
package com.duowan.live.live.living.starshow.settingboard;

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
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.item.ItemData;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置弹窗基类，通过 pageSize 和 pageIndex 分页显示
 */
public abstract class StarShowBaseSettingBoardDialogFragment extends
        BaseDialogFragment {

    /**
     * Cleared by hide, dismiss and onDismiss; hide only dismisses while this is true.
     */
    protected boolean mShown = false;

    protected ViewPager mViewPager;//翻页ViewPager
    protected LinearLayout mLlDot;//翻页圆点

    /**
     * Held weakly, so get() can return null once the presenter is gone.
     */
    protected WeakReference<IBaseLivingPresenter> mLivingPresenter;
    /**
     * Item whose page should open first; it is matched against the list by iconId only.
     */
    protected ItemData mEntryItem;
    protected int mPageSize = 8;//每页设置个数
    /**
     * Zero-based page number, used for setCurrentItem, the selected dot and the tap-to-index
     * offset.
     */
    protected int mCurrIndex = 0;//页面翻页index
    /**
     * Item at index i appears on page i / mPageSize, at grid position i % mPageSize.
     */
    protected ArrayList<ItemData> mItemDatas = new ArrayList<ItemData>();

    public void setLivingPresenter(final IBaseLivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<IBaseLivingPresenter>(livingPresenter);
    }

    /**
     * Only stores the value; the pager moves on the next updateViewPager.
     */
    public void setPageIndex(int index) {
        mCurrIndex = index;
    }

    public void setPageIndex(ItemData itemData) {
        mEntryItem = itemData;

        // If this runs before onCreate has filled the list, no match is found and the page falls
        // back to 0; onCreate recomputes it afterwards.
        updatePageIndex();
    }

    /**
     * 根据EntryItem 更新grid 到对应page
     */
    protected void updatePageIndex() {
        if (mEntryItem != null) {
            int index = 0;
            for (int i = 0; i < mItemDatas.size(); i++) {
                ItemData item = mItemDatas.get(i);
                // The first item with the same iconId wins. For example, with 8 per page, a match
                // at index 10 gives page 10 / 8 = 1. With no match, index stays 0.
                if (item != null && item.iconId == mEntryItem.iconId) {
                    index = i / mPageSize;
                    break;
                }
            }

            setPageIndex(index);
        } else {
            setPageIndex(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);

        // The data must be appended before updatePageIndex, otherwise the search runs over an
        // empty list and always picks page 0.
        appendItemDatas();
        updatePageIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must hold R.id.view_pager and R.id.ll_dot, which onViewCreated looks
        // up.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    /**
     * Default adds nothing. switchEchoCancellation also calls it before the pages are rebuilt.
     */
    protected void appendItemDatas() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        updateViewPager();

        // The listener is attached after the first setCurrentItem, so that call cannot reach
        // onPageSelected while mLlDot is still unassigned.
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());

        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
        setOvalLayout();
    }

    protected void setOvalLayout() {

        // Dots are added only when there is more than one page. The current page's dot starts
        // selected.
        int pageSize = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);
        if (pageSize > 1) {
            //设置圆点
            for (int i = 0; i < pageSize; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 9);
                }
                ImageView iv = new ImageView(getActivity());
                iv.setLayoutParams(layoutParams);
                iv.setSelected(false);
                iv.setBackgroundResource(R.drawable.setting_view_pager_dot);
                mLlDot.addView(iv);
            }
            // mCurrIndex is in range here because updateViewPager, which runs first, resets it to
            // 0 when it exceeds the page count.
            mLlDot.getChildAt(mCurrIndex).setSelected(true);
        }
    }


    protected void updateViewPager() {
        if (mViewPager != null) {
            // Clearing the adapter first makes the pager drop the old page views before the new
            // adapter supplies fresh ones.
            mViewPager.setAdapter(null);
            // Falls back to the application context when the fragment is detached, since
            // showDialogs can call this at any time.
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getActivity() == null ? BaseApp.gContext : getActivity(), mItemDatas);
            mViewPager.setAdapter(viewPagerAdapter);
            int viewPageCount = mViewPager.getAdapter().getCount();
            // An index past the end, such as 3 with only 2 pages, is reset to 0 and the pager
            // stays on its first page.
            if (mCurrIndex >= 0 && mCurrIndex < viewPageCount) {
                mViewPager.setCurrentItem(mCurrIndex);
            } else {
                mCurrIndex = 0;
            }
        }
    }

    /**
     * Only rebuilds the pages from the current data; it does not show the dialog.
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
        // Pausing closes the dialog unless the fragment is hidden.
        if (!isHidden()) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets a dismissal from onPause go ahead after the state has been
        // saved, without throwing IllegalStateException.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Broadcast on every dismissal, whichever path closed the dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * The alert cannot be cancelled from outside; only the positive button toggles echo
     * cancellation.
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
        // Flips the stored setting and broadcasts the new value, then rebuilds the item list and
        // pages so they reflect it.
        boolean on = !ChannelConfig.echoCancellationOn();
        ChannelConfig.setEchoCancellationOn(on);
        ArkUtils.send(new LiveEvent.SwitchEchoCancellation(on));

        appendItemDatas();
        updateViewPager();

        // The last argument records the new state, either on or off.
        Report.event("Status/Live2/More/NoEcho", "点击/直播间/更多/消除回音", on ? "开启" : "关闭");
    }

    protected abstract int getLayoutResourceId();

    protected void dealClick(ItemData itemData) {
    }

    protected abstract int getGridLayoutId();

    protected class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            // With more than one page, the selected dot moves from the old page to the new one and
            // mCurrIndex follows. With one page there are no dots, so mCurrIndex is left as it is.
            int pageSize = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);

            if (pageSize > 1) {
                mLlDot.getChildAt(mCurrIndex).setSelected(false);
                mLlDot.getChildAt(position).setSelected(true);

                mCurrIndex = position;
            }
        }
    }

    /**
     * Builds every page view up front in the constructor. Each page inflates getGridLayoutId,
     * which must contain R.id.grid_view, and all grids share mOnItemClickListener.
     */
    protected class ViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> mViewList = new ArrayList<View>();
        private int mPagerNum;

        public ViewPagerAdapter(Context mContext, ArrayList<ItemData> dataLists) {
            int pageSize = (int) Math.ceil(dataLists.size() * 1.0 / mPageSize);
            for (int i = 0; i < pageSize; i++) {
                View view = UIUtils.inflate(mContext, getGridLayoutId());
                GridView gridView = (GridView) view.findViewById(R.id.grid_view);
                // Each grid adapter sees the whole list plus its page number and picks out its own
                // slice.
                GridViewAdapter adapter = new GridViewAdapter(mContext, dataLists, i, mPageSize);
                gridView.setAdapter(adapter);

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
            // The page view itself is the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mViewList.get(position) != null)
                ((ViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, so a page still attached elsewhere is detached
                // before being added here; addView would throw otherwise.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Records the last position that was instantiated, even when adding failed.
                mPagerNum = position;
            }
            return mViewList.get(position);
        }
    }

    /**
     * Shows one page's slice of the shared list, mapping a grid position to the global index
     * curIndex * pageSize + position.
     */
    protected class GridViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private List<ItemData> mDatas;
        private int curIndex;
        private int pageSize;

        class ViewHolder {
            TextView tvContent;
            View redDot;
            TextView unreadNumber;
        }

        public GridViewAdapter(Context context, List<ItemData> datas, int curIndex, int pageSize) {
            super();
            this.mContext = context;
            this.mDatas = datas;
            this.curIndex = curIndex;
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            // With 17 items and 8 per page: page 0 has 17 > 8, so 8 items; page 1 has 17 > 16, so
            // 8 items; page 2 has 17 > 24 false, so 17 - 16 = 1 item.
            return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(curIndex * pageSize + position);
        }

        @Override
        public long getItemId(int position) {
            return curIndex * pageSize + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled; the holder saved in the tag avoids looking the children up
            // again.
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

            // Converts the position within the page to an index in the whole list.
            position += curIndex * pageSize;
            ItemData data = mDatas.get(position);

            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, data.iconId, 0, 0);// 图片

            // A negative size means a plain label. Otherwise the count is appended, giving
            // something like "label(3)".
            if (data.size < 0)//Default
                viewHolder.tvContent.setText(data.textId);
            else {
                String text;// 文字+数量
                text = getString(data.textId) + "(" + data.size + ")";
                viewHolder.tvContent.setText(text);
            }
            // A positive unread count shows the number badge in place of the red dot; the dot
            // appears only when isDotVisible is set and the count is 0 or less.
            viewHolder.redDot.setVisibility(data.isDotVisible && data.unreadNumber <= 0 ? View.VISIBLE : View.GONE);
            viewHolder.unreadNumber.setVisibility(data.unreadNumber <= 0 ? View.GONE : View.VISIBLE);
            viewHolder.unreadNumber.setText(Utils.getUnReadCount(data.unreadNumber));
            return convertView;
        }
    }


    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 换算成全部数据中的下标
            int index = position + mCurrIndex * mPageSize;
            if (mItemDatas != null && index < mItemDatas.size())
                dealClick(mItemDatas.get(index));
        }
    };
}
