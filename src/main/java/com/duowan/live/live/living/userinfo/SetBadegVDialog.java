/*
 * Bottom sheet that lets the current user grant a badge to another user for 30 days, 90 days or
 * without limit. The constructor stores the nickname and target uid and then builds the view, so
 * the title can include the nickname. Each option click logs a report event, passes the choice to
 * ICallback and closes the sheet, while cancel only closes it.
 */
package com.duowan.live.live.living.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;

import app.report4.ReportUtils2;

public class SetBadegVDialog extends Dialog implements View.OnClickListener{

    public String nickname;
    public long targetUid;

    public TextView titleView, day30View, day90View, dayInfiniteView, cancelView;
    public View contentView;

    public ICallback callback;

    public SetBadegVDialog(Context context,String nickname,long targetUid) {
        super(context, R.style.HyzsWidget_FullScreenDialog);
        this.nickname = nickname;
        this.targetUid = targetUid;
        // initView must run after both fields above are set, because bindViews formats the title
        // with nickname.
        initView();
    }

    public void initView(){
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_set_badeg_v_dialog, null, false);
        // Views are bound before listeners are attached because bindClickListeners dereferences
        // the fields that bindViews fills.
        bindViews(contentView);
        bindClickListeners();
        configureWindow();
    }

    public final void bindClickListeners() {
        day30View.setOnClickListener(this);
        day90View.setOnClickListener(this);
        dayInfiniteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public final void configureWindow() {
        // The attributes object is edited in place to pin the sheet to the bottom edge at full
        // width and content height, and a touch outside cancels it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    public void bindViews(View rootView){
        titleView = rootView.findViewById(R.id.tv_title);
        day30View = rootView.findViewById(R.id.tv_set_day_30);
        day90View = rootView.findViewById(R.id.tv_set_day_90);
        dayInfiniteView = rootView.findViewById(R.id.tv_set_day_infinite);
        cancelView = rootView.findViewById(R.id.tv_cancel);

        String defaultWarning = getContext().getResources().getString(R.string.hyzs_confirm_add_badge_v_tips, nickname);
        titleView.setText(defaultWarning);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set_day_30){
            // Each option reports the same event path with the option label plus a suffix, then
            // calls onSetBadge with the target, the logged-in uid as operator, type 1 and the day
            // count. For example, the 90 button sends (targetUid, LoginApi.getUid(), 1, 90).
            ReportUtils2.reportEventWithValues("Click/Live5/Usercard/Manager","点击/直播间/用户卡片/房管",getContext().getString(R.string.hyzs_add_badge_v)+"30");
            if(callback != null){
                callback.onSetBadge(targetUid, LoginApi.getUid(), 1, 30);
            }
            dismiss();
        }else if (v.getId() == R.id.tv_set_day_90){
            ReportUtils2.reportEventWithValues("Click/Live5/Usercard/Manager","点击/直播间/用户卡片/房管",getContext().getString(R.string.hyzs_add_badge_v)+"90");
            if(callback != null){
                callback.onSetBadge(targetUid, LoginApi.getUid(), 1, 90);
            }
            dismiss();
        }else if (v.getId() == R.id.tv_set_day_infinite){
            ReportUtils2.reportEventWithValues("Click/Live5/Usercard/Manager","点击/直播间/用户卡片/房管",getContext().getString(R.string.hyzs_add_badge_v)+"永久");
            if(callback != null){
                // The unlimited option sends -1 as the day count instead of a positive number of
                // days.
                callback.onSetBadge(targetUid, LoginApi.getUid(), 1, -1);
            }
            dismiss();
        }else if (v.getId() == R.id.tv_cancel){
            // Cancel closes the sheet without reporting or invoking the callback.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface ICallback{
        /**
         * Receives the chosen grant: day is 30, 90 or -1 as sent from onClick, and every call in
         * onClick passes type 1.
         */
        void onSetBadge(long targetUid, long operator, int type, int day);
    }
}
