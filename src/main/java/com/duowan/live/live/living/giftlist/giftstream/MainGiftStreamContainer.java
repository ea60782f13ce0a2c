/*
 * Hosts a two-tab panel where a radio group switches between a gift-stream view and a privilege
 * view, with only one of them shown at a time. The layout is inflated in init. The child views are
 * looked up and the checked-change listener is attached only when the container is attached to a
 * window. Each check change logs a report event and calls switchPage, and the gift-stream tab is
 * shown again on every attach. createPresenter returns null, so no presenter drives this
 * container.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.report.Report;

public class MainGiftStreamContainer extends BaseViewContainer {
    public static final int TAB_LEFT = 0;
    public static final int TAB_RIGHT =1;

    private RadioGroup mRgItemTitle;

    private RadioButton mRbGiftStream;

    private RadioButton mRbGiftPrivilege;

    private GiftStreamContainer mGiftStreamContainer;
    private GiftPrivilegeContainer mGiftPrivilegeContainer;

    public MainGiftStreamContainer(Context context) {
        super(context);
        // Both child containers stay null until onAttachedToWindow looks them up, so switchPage
        // must not run before the view is attached.
        mGiftStreamContainer = null;
        mGiftPrivilegeContainer = null;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.gift_stream_list_container, this, true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRgItemTitle = (RadioGroup) findViewById(R.id.rg_gift);

        mRbGiftStream=(RadioButton) findViewById(R.id.rb_gift_left);
        mRbGiftPrivilege=(RadioButton) findViewById(R.id.rb_gift_right);

        mGiftStreamContainer = (GiftStreamContainer) findViewById(R.id.gift_stream_container);
        mGiftPrivilegeContainer =  (GiftPrivilegeContainer) findViewById(R.id.gift_privilege_container);

        mRgItemTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids that match neither button change nothing and log nothing.
                if (checkedId == mRbGiftStream.getId()) {
                    switchPage(TAB_LEFT);
                    Report.event("Click/Live2/RankingList/Bill/Gift", "点击/直播间新版/榜单/本次流水/礼物");
                } else if (checkedId == mRbGiftPrivilege.getId()) {
                    switchPage(TAB_RIGHT);
                    Report.event("Click/Live2/RankingList/Bill/Privilege", "点击/直播间新版/榜单/本次流水/特权");
                }
            }
        });
        // Runs on every attach, so reattaching always shows the gift-stream page again.
        switchPage(TAB_LEFT);
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Hides both pages first and then shows the one for tab, so at most one is visible. A value
     * other than TAB_LEFT or TAB_RIGHT leaves both hidden.
     */
    private void switchPage(int tab){
        mGiftStreamContainer.setVisibility(GONE);//每次切换都先把原来的页面隐藏起来
        mGiftPrivilegeContainer.setVisibility(GONE);//每次切换都先把原来的页面隐藏起来
        switch (tab) {
            case TAB_LEFT:
                mGiftStreamContainer.setVisibility(VISIBLE);//显示礼物的tab
                break;
            case TAB_RIGHT:
                mGiftPrivilegeContainer.setVisibility(VISIBLE);//显示特权的tab
                break;
        }
    }
}
