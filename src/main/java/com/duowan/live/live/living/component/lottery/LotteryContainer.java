/*
 * Shows a lottery entrance whose look follows each LotteryPanel given to updatePanel. States 0 and
 * 2 hide it. Other states pick one of five backgrounds by ticket count and show the formatted
 * count. The child views are looked up in onAttachedToWindow rather than init, so updatePanel
 * before attachment would hit null views. Each attach also hides the entrance until the next panel
 * arrives. A tap on the background posts an entrance-click event.
 */
package com.duowan.live.live.living.component.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.LotteryPanel;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.one.util.DecimalFormatHelper;
import com.dallevex.live.interact.R;

public class LotteryContainer extends BaseViewContainer implements
        View.OnClickListener, LotteryPanelView {
    private TextView countText;
    private ImageView bgView;

    public LotteryPresenter createLotteryPresenter() {
        // In the layout editor no presenter is built, which keeps previews free of presenter
        // logic.
        return isInEditMode() ? null : new LotteryPresenter(this);
    }

    public LotteryContainer(Context context) {
        super(context);
    }

    public LotteryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseManager createPresenter() {
        return createLotteryPresenter();
    }

    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.lottery_container, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        countText = findViewById(R.id.tv_count);
        bgView = findViewById(R.id.iv_lottery_bg);
        bgView.setOnClickListener(this);
        // Starts hidden on every attach, so a reattached view stays invisible until updatePanel
        // runs again.
        setVisibility(View.GONE);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_lottery_bg) {
            // Posts a ComponentEntranceClick with a fixed label string. Clicks on other views are
            // ignored.
            ArkUtils.send(new LiveComponentEvent.ComponentEntranceClick("海上寻宝"));
        }
    }

    public void updatePanel(LotteryPanel panel) {
        // A null panel leaves visibility and content as they were.
        if (panel == null) {
            return;
        }
        if (panel.iState == 0 || panel.iState == 2) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Reads tData.tAggreData without null checks, so any visible state needs both to be
            // present.
            bgView.setImageDrawable(getResources().getDrawable(
                    getLotteryDrawable(panel.tData.tAggreData.iTicketNum)));
            countText.setText(DecimalFormatHelper.formatNumber(panel.tData.tAggreData.iTicketNum) + "票");

        }
    }

    /**
     * Thresholds are inclusive upper bounds. For example, 299 gives lottery_1, 300 gives
     * lottery_2, 2000 gives lottery_4 and 6666 gives lottery_5. Zero and negative counts fall into
     * lottery_1.
     */
    private int getLotteryDrawable(int tiketCount) {
        int res;
        if (tiketCount <= 299) {
            res = R.drawable.lottery_1;
        } else if (tiketCount <= 799) {
            res = R.drawable.lottery_2;
        } else if (tiketCount <= 1999) {
            res = R.drawable.lottery_3;
        } else if (tiketCount <= 6665) {
            res = R.drawable.lottery_4;
        } else {
            res = R.drawable.lottery_5;
        }
        return res;
    }
}
