/*
 * Shows the lottery entrance in the room's interaction area. A container holding a background
 * image and a ticket count is inflated once and placed on a fast-entrance slot obtained from
 * IInteract by entranceId, so setEntranceId must come before createEntrance. The constructor
 * creates and starts a LotteryPresenter, which passes each new LotteryPanel to updatePanel. States
 * 0 and 2 take the container off the entrance; other states put it back and fill it with a tiered
 * icon and the formatted ticket count. Clicking the entrance posts a ComponentTypeEvent of
 * LOTTERY.
 */
package com.duowan.live.live.living.component.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.LotteryPanel;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.one.util.DecimalFormatHelper;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractFastEntrance;

public class LotteryEntryView implements View.OnClickListener, LotteryPanelView {

    public ViewGroup            container;
    public ImageView            ivBg;
    public TextView             tvCount;

    public IInteractFastEntrance fastEntrance;

    public Context             context;
    public IInteract           interact;
    public LotteryPresenter    presenter;
    public int                 entranceId;
    /**
     * Set true once showEntrance has taken the container off the fast entrance and false once
     * createEntrance has put it on; updatePanel reads it so each switch happens only on a change.
     */
    public boolean             entranceAdded;

    /**
     * The container is inflated and ivBg and tvCount are looked up before the presenter is created
     * and started.
     */
    public LotteryEntryView(Context context, IInteract interact){
        this.interact = interact;
        this.context  = context;
        this.inflateContainer();
        this.createPresenter();
        this.startPresenter();
    }

    public LotteryPresenter createPresenter() {
        presenter = new LotteryPresenter(this);
        return presenter;
    }

    /**
     * Upper bounds are inclusive: 299 gives hyzs_lottery_1, 300 gives hyzs_lottery_2, 2000 gives
     * hyzs_lottery_4, and anything above 6665 gives hyzs_lottery_5.
     */
    private int getTicketIcon(int ticketNum) {
        if (ticketNum <= 299) {
            return R.drawable.hyzs_lottery_1;
        } else if (ticketNum <= 799) {
            return R.drawable.hyzs_lottery_2;
        } else if (ticketNum <= 1999) {
            return R.drawable.hyzs_lottery_3;
        } else if (ticketNum <= 6665) {
            return R.drawable.hyzs_lottery_4;
        } else {
            return R.drawable.hyzs_lottery_5;
        }
    }

    public void showEntrance(){
        // Does nothing until createEntrance has obtained fastEntrance.
        if (interact != null && fastEntrance != null){
            fastEntrance.removeCustomView(container);
            interact.setLayoutType(entranceId);
            entranceAdded = true;
        }
    }

    public void inflateContainer(){
        // Inflated with no parent and left unattached; addCustomView in createEntrance is what
        // places it.
        container = (ViewGroup) UIUtils.inflate(context, R.layout.hyzs_lottery_container, null, false);
        tvCount = (TextView) container.findViewById(R.id.tv_count);
        ivBg = (ImageView) container.findViewById(R.id.iv_lottery_bg);
    }

    public void startPresenter(){
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    public void stopPresenter(){
        if(presenter != null){
            presenter.onDestroy();
        }
    }

    public void bindViewsAndResume(){
        // Finds the child views again in the same container, then resumes the presenter, which
        // refetches the panel.
        tvCount = (TextView) container.findViewById(R.id.tv_count);
        ivBg = (ImageView) container.findViewById(R.id.iv_lottery_bg);
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void setEntranceId(int id){
        entranceId = id;
    }

    public void createEntrance(){
        if (interact != null){
            // Registers this view as the entrance's click listener, so onClick fires for taps on
            // it.
            fastEntrance = interact.getFastEntrance(entranceId, Integer.MAX_VALUE);
            fastEntrance.setEntranceClickListener(this);
            fastEntrance.addCustomView(container);
            entranceAdded = false;
        }
    }

    public void updatePanel(LotteryPanel panel) {
        if (panel == null) {
            return;
        }
        // States 0 and 2 remove the container at most once, guarded by entranceAdded; any other
        // state restores it if it was removed and then refreshes the count.
        if (panel.iState == 0 || panel.iState == 2) {
            if (!entranceAdded) {
                showEntrance();
            }
        } else {
            if (entranceAdded){
                createEntrance();;
            }
            // tData and tAggreData must be set in these states. For example, 1500 tickets selects
            // hyzs_lottery_3, and the text is the formatted count followed by 票.
            ivBg.setImageDrawable(context.getDrawable(getTicketIcon(panel.tData.tAggreData.iTicketNum)));
            tvCount.setText(DecimalFormatHelper.format(panel.tData.tAggreData.iTicketNum) + "票");
        }
    }

    @Override
    public void onClick(View v) {
        // Posts the same event whichever view was clicked.
        ArkUtils.send(new LiveComponentEvent.ComponentTypeEvent("LOTTERY"));
    }

}
