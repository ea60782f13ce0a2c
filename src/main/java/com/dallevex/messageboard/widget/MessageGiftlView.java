/*
 * Gift panel with two tabs, each a MessageContainer shown as one page of a ViewPager. The first
 * page shows every message. The second keeps only gift messages whose gift info uid is empty or
 * "0". Tab buttons and pager stay in sync: a click goes through showTab, and a swipe goes through
 * the page listener, which calls selectTab. Messages and lifecycle calls (pause, resume, stop)
 * reach this view and are fanned out by the adapter to both containers.
 */
package com.dallevex.messageboard.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.constant.ReportConst;
import com.duowan.live.one.module.report.Report;
import com.dallevex.messageboard.IMessageFilter;
import com.dallevex.messageboard.R;
import com.dallevex.messageboard.data.GiftMessage;
import com.dallevex.messageboard.data.MessageItem;
import com.dallevex.messageboard.container.MessageContainer;
import com.dallevex.messageboard.presenter.MessagePresenter;

import java.util.ArrayList;

/**
 * 礼物界面
 */
public class MessageGiftlView extends MessageContainer implements View.OnClickListener {

    private View allGiftTab;
    private Button allGiftButton;
    private Button payGiftButton;
    private View payGiftTab;

    private ViewPager viewPager;

    /**
     * Set to null in onDestroy, which is why addMessage, onPause and onResume check it first.
     */
    private GiftPagerAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public MessageGiftlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageGiftlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.pub_live_gift_view, this, true);
        allGiftButton = (Button) findViewById(R.id.btn_all_gift);
        allGiftTab = findViewById(R.id.tab_all_gift);
        payGiftButton = (Button) findViewById(R.id.btn_pay_gift);
        payGiftTab = findViewById(R.id.tab_pay_gift);
        viewPager = (ViewPager) findViewById(R.id.view_pager);


        allGiftButton.setOnClickListener(this);
        payGiftButton.setOnClickListener(this);

        adapter = new GiftPagerAdapter(getContext());
        // The listener is added before setAdapter so that swipes update the tab highlight from the
        // first page change.
        viewPager.addOnPageChangeListener(new PageChangeHandler());
        viewPager.setAdapter(adapter);

        // The pager already starts on page 0, but this call is what marks the all-gift button and
        // tab as selected.
        showTab(0);

    }

    @Override
    public MessagePresenter buildPresenter() {
        MessagePresenter presenter = new MessagePresenter(this);
        // The adapter's two inner containers receive the actual messages shown in each page.
        presenter.setScrollable(true);
        return presenter;
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Stops both inner containers before the pager drops the adapter and the reference is
            // cleared.
            adapter.stopAll();
        }
        viewPager.setAdapter(null);
        adapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pauseAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumeAll();
        }
    }

    private class PageChangeHandler implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe has already moved the pager, so only the button and tab highlight are
            // updated here.
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Positions other than 0 and 1 leave the highlight unchanged. The adapter only has those two
     * pages.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                allGiftButton.setSelected(true);
                allGiftTab.setSelected(true);
                payGiftButton.setSelected(false);
                payGiftTab.setSelected(false);
                break;
            case 1:
                payGiftButton.setSelected(true);
                payGiftTab.setSelected(true);
                allGiftButton.setSelected(false);
                allGiftTab.setSelected(false);
                break;
        }
    }

    @Override
    public void onEmptyRefresh() {
    }

    @Override
    public void addMessage(MessageItem item) {
        // Messages are not added to this view's own list. They go to both pages, and each page's
        // filter decides what it keeps.
        if (adapter != null) {
            adapter.addMessage(item);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_all_gift) {
            showTab(0);
            Report.event(ReportConst.CLICK_ALL_GIFT, ReportConst.CLICK_ALL_GIFT_DESC);
        } else if (id == R.id.btn_pay_gift) {
            showTab(1);
            Report.event(ReportConst.CLICK_PAY_GIFT, ReportConst.CLICK_PAY_GIFT_DESC);
        }
    }

    /**
     * setCurrentItem can trigger onPageSelected, which calls selectTab again with the same
     * position. The repeat has no effect because selectTab only sets fixed selected states.
     */
    private void showTab(int position) {
        selectTab(position);
        viewPager.setCurrentItem(position);
    }


    private class GiftPagerAdapter extends PagerAdapter {

        /**
         * Holds exactly two pages, added in the constructor. Index 0 is the all-gift page and
         * index 1 the filtered page, matching the tab positions used by showTab and selectTab.
         */
        private ArrayList<BaseViewContainer> containers = new ArrayList<>();
        private MessageContainer allGiftContainer;
        private int currentPosition;
        private MessageContainer payGiftContainer;

        public GiftPagerAdapter(Context context) {
            allGiftContainer = new MessageContainer(getContext());
            // Both empty tips start visible; addMessage hides a page's tip once its count goes
            // above zero.
            allGiftContainer.getEmptyTipTextView().setVisibility(VISIBLE);
            payGiftContainer = new MessageContainer(getContext());
            payGiftContainer.getEmptyTipTextView().setVisibility(VISIBLE);
            payGiftContainer.setMessageFilter(new IMessageFilter() {
                @Override
                public boolean accept(MessageItem item) {
                    // For example, a GiftMessage with uid "0" or an empty uid is accepted, while
                    // uid "123" or any non-gift message is rejected.
                    boolean ret = false;
                    if (item instanceof GiftMessage) {
                        String vuid = ((GiftMessage) item).getGiftInfo().uid;
                        if (TextUtils.isEmpty(vuid) || "0".equals(vuid)) {
                            ret = true;
                        }
                    }
                    return ret;
                }
            });
            containers.add(allGiftContainer);
            containers.add(payGiftContainer);
        }

        @Override
        public int getCount() {
            return containers.size();
        }

        public void resumeAll() {
            for (BaseViewContainer container : containers) {
                container.onResume();
            }
        }

        public void stopAll() {
            for (BaseViewContainer container : containers) {
                container.onStop();
            }
        }

        public void pauseAll() {
            for (BaseViewContainer container : containers) {
                container.onPause();
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the container view itself, because instantiateItem returns the
            // view it added.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(containers.get(position) != null) {
                container.removeView(containers.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A View can have only one parent, so a container still attached elsewhere is
                // removed from that parent before being added here.
                if (containers.get(position).getParent() == null) {
                    container.addView(containers.get(position), 0);
                } else {
                    ((ViewGroup) containers.get(position).getParent()).removeView(containers.get(position));
                    container.addView(containers.get(position), 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                currentPosition = position;
            }

            return containers.get(position);
        }

        public void addMessage(MessageItem item) {
            if (containers != null) {
                for (BaseViewContainer container : containers) {
                    if (container instanceof MessageContainer) {
                        MessageContainer container1 = (MessageContainer) container;
                        container1.addMessage(item);
                        // The count is checked per container, so the filtered page keeps its empty
                        // tip until it holds at least one item.
                        if (container1.getPropCount() > 0) {
                            container1.getEmptyTipTextView().setVisibility(GONE);
                        }
                    }

                }
            }

        }

    }

}
