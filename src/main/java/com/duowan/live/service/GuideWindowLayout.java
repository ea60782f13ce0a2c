/*
 * A guide panel whose only handled button, gw_ok, is forwarded to an OnBtnClickedListener;
 * FloatingWindowService adds it to the window manager and removes it when that callback fires.
 */
package com.duowan.live.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.R;
import com.duowan.live.base.JRelativeLayout;
import com.duowan.live.utils.JUI;

public class GuideWindowLayout extends JRelativeLayout implements View.OnClickListener {

    private OnBtnClickedListener listener;

    public GuideWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the background and the 10, 10, 10, 20 content padding; the
     * constructor taking attrs leaves both unset.
     */
    public GuideWindowLayout(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.background_guide_window);
        setContentPadding(10, 10, 10, 20);
    }

    public void setOnBtnClickedListener(OnBtnClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentViewId() {
        return R.layout.guide_window;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        JUI.setOnClickListeners(this, this, new int[]{R.id.gw_ok});
    }


    @Override
    public void onClick(View v) {
        // Clicks on any other id do nothing, and when no listener is set the click is dropped.
        switch (v.getId()) {
            case R.id.gw_ok: {
                if (listener != null) {
                    listener.onOkClicked(v);
                }
                break;
            }
        }
    }

    public interface OnBtnClickedListener {
        void onOkClicked(View v);
    }

}
