/*
 * Shows gift messages for the game public screen in a two-tab ViewPager, with one page for all
 * gifts and one for paid gifts, backed by GiftPagerAdapter. Tab buttons and page swipes both go
 * through the same selection code, so the buttons and tab markers always match the visible page.
 * GiftPresenter feeds items into the adapter through addItem. The lifecycle methods resume the
 * adapter, and onDestroy pauses it and detaches it.
 */
package com.dallevex.messageboard.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.dallevex.messageboard.api.ISpeechApi;
import com.dallevex.messageboard.presenter.IMessageInterface;

import app.chat.notice.MessageItem;
import app.message.gift.GiftPagerAdapter;
import app.report4.ReportUtils2;
import app.tracking.GiftTrackingKeys;

/**
 * 游戏公屏礼物页面
 */
public class MessageGiftView extends BaseViewContainer<GiftPresenter> implements View.OnClickListener, IMessageInterface {
    /**
     * The buttons and tab views are selected in pairs by updateTabSelection: index 0 is all gifts,
     * and index 1 is paid gifts.
     */
    public Button allGiftButton;
    public View allGiftTab;
    public Button payGiftButton;
    public View payGiftTab;
    public ViewPager viewPager;
    public GiftPagerAdapter adapter;

    public MessageGiftView(Context context) {
        super(context);
    }

    public MessageGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The presenter holds this view as its IMessageInterface and calls addItem on it.
     */
    @Override
    public GiftPresenter createPresenter() {
        return new GiftPresenter(this);
    }

    @Override
    public void init() {
        UIUtils.inflate(getContext(), R.layout.hyzs_pub_live_gift_view, this, true);
        allGiftButton = (Button) findViewById(R.id.btn_all_gift);
        allGiftTab = findViewById(R.id.tab_all_gift);
        payGiftButton = (Button) findViewById(R.id.btn_pay_gift);
        payGiftTab = findViewById(R.id.tab_pay_gift);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        allGiftButton.setOnClickListener(this);
        payGiftButton.setOnClickListener(this);

        adapter = new GiftPagerAdapter(getContext());
        // Keeps the tab highlight in step when the user swipes between pages instead of tapping a
        // button.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);

        // Starts on the all-gifts page.
        selectTabAndPage(0);
    }

    /**
     * Of the IMessageInterface methods, only addItem does any work here.
     */
    @Override
    public void notifyAdapter() {

    }

    @Override
    public void addMessage(MessageItem item) {

    }

    /**
     * After onDestroy the adapter is null, so any items that arrive later are dropped.
     */
    @Override
    public void addItem(MessageItem item) {
        if (adapter != null) {
            adapter.addMessage(item);
        }
    }

    @Override
    public void setFoldType(int foldType) {

    }

    @Override
    public void setBig(boolean isBig) {

    }

    /**
     * Each tab button switches the page and reports its own tracking event.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_all_gift) {
            selectTabAndPage(0);
            ReportUtils2.reportEventWithValue(GiftTrackingKeys.ALL_GIFT_KEY, GiftTrackingKeys.ALL_GIFT_LOCALE_KEY);
        } else if (viewId == R.id.btn_pay_gift) {
            selectTabAndPage(1);
            ReportUtils2.reportEventWithValue(GiftTrackingKeys.PAID_GIFT_KEY, GiftTrackingKeys.PAID_GIFT_LOCALE_KEY);
        }
    }

    /**
     * Updates the selection before switching pages. A resulting onPageSelected simply applies the
     * same selection again.
     */
    private void selectTabAndPage(int index) {
        updateTabSelection(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * Any index other than 0 or 1 leaves the current selection unchanged.
     */
    private void updateTabSelection(int index) {
        switch (index) {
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

    /**
     * Pauses the adapter and detaches it from the pager. Setting it to null then turns addItem and
     * onResume into no-ops.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.pause();
        }
        viewPager.setAdapter(null);
        adapter = null;
    }


    /**
     * Has no effect if the presenter has not been created yet.
     */
    public void setSpeechApi(ISpeechApi api) {
        if (mBasePresenter != null) {
            mBasePresenter.setSpeechApi(api);
        }
    }

    /**
     * The adapter keeps running while the view is paused; it is paused only in onDestroy.
     */
    @Override
    public void onPause() {

    }

    /**
     * Resumes the adapter only while it still exists, which means not after onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
    }
}
