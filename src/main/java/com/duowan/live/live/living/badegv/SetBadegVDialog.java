/*
 * Bottom-anchored dialog that asks how long to grant a badge to one fan: 30 days, 90 days or
 * permanently. The constructor stores the fan's name and uid and builds the whole view at once, so
 * the title already holds the name before the dialog is shown. Each duration button records a
 * report event, then sends an AnchorInterface.SetBadgeV request carrying the fan uid, the current
 * YY uid, 1 and the chosen day count, then dismisses. Cancel only dismisses.
 */
package com.duowan.live.live.living.badegv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.YY;

public class SetBadegVDialog extends Dialog implements View.OnClickListener {

    public static final int DAY_30 = 30;
    public static final int DAY_90 = 90;
    /**
     * Sent as the day count for the permanent option in place of a positive number of days.
     */
    public static final int DAY_INFINITE = -1;

    private View rootView;
    private TextView mTvTitle;
    private TextView mTvSetDay30;
    private TextView mTvSetDay90;
    private TextView mTvSetDayInfinite;
    private TextView mTvCancel;
    private String mFansName;
    private long mFansUid;

    public SetBadegVDialog(Context context, String fansName, long fansUid) {
        super(context, R.style.Widget_FullScreenDialog);
        mFansName = fansName;
        mFansUid = fansUid;
        // Runs from the constructor rather than onCreate, so the content view and listeners exist
        // as soon as the object does.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init(){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.set_badeg_v_dialog, null, false);
        // Order matters: initView fills the TextView fields that initActions registers click
        // listeners on, and initShowParams then sets the inflated root as content.
        initView(rootView);
        initActions();
        initShowParams();
    }

    private void initShowParams() {
        // Edits the window's own attributes object to pin the dialog to the bottom edge at full
        // width and content height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(rootView);

        // Touching outside the dialog closes it without sending any request.
        setCanceledOnTouchOutside(true);

    }

    private void initActions() {
        mTvSetDay30.setOnClickListener(this);
        mTvSetDay90.setOnClickListener(this);
        mTvSetDayInfinite.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public void initView(View root){
        mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        mTvSetDay30 = (TextView) root.findViewById(R.id.tv_set_day_30);
        mTvSetDay90 = (TextView) root.findViewById(R.id.tv_set_day_90);
        mTvSetDayInfinite = (TextView) root.findViewById(R.id.tv_set_day_infinite);
        mTvCancel = (TextView) root.findViewById(R.id.tv_cancel);

        // The fan's name is substituted into the confirm_add_badge_v_tips format string.
        String str = getContext().getResources().getString(R.string.confirm_add_badge_v_tips, mFansName);
        mTvTitle.setText(str);
    }


    @Override
    public void onClick(View v) {
        // An id that matches no case falls through the switch and leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_set_day_30:
                Report.event("Click/Live5/Usercard/Manager", "点击/直播间/用户卡片/房管", getContext().getString(R.string.add_badge_v)+DAY_30);
                ArkUtils.send(new AnchorInterface.SetBadgeV(mFansUid, YY.getUid(), 1, DAY_30));
                dismiss();
                break;
            case R.id.tv_set_day_90:
                Report.event("Click/Live5/Usercard/Manager", "点击/直播间/用户卡片/房管", getContext().getString(R.string.add_badge_v)+DAY_90);
                ArkUtils.send(new AnchorInterface.SetBadgeV(mFansUid, YY.getUid(), 1, DAY_90));
                dismiss();
                break;
            case R.id.tv_set_day_infinite:
                // The report label for the permanent option ends in fixed text rather than
                // DAY_INFINITE, so -1 never appears in the event.
                Report.event("Click/Live5/Usercard/Manager", "点击/直播间/用户卡片/房管", getContext().getString(R.string.add_badge_v)+"永久");
                ArkUtils.send(new AnchorInterface.SetBadgeV(mFansUid, YY.getUid(), 1, DAY_INFINITE));
                dismiss();
                break;
        }
    }
}
