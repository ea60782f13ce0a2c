/*
 * Wraps one inflated tab layout and forwards clicks on it to a Listener, which TabContainer sets
 * to itself. The layout is expected to contain a TextView with id tv_tab_title for setTitle, and
 * selection is applied to the inflated content so its state drawables react.
 */
package com.duowan.live.common.widget.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;

public class TabView extends FrameLayout {
    public View contentView;
    public TextView titleView;
    public Listener listener;
    public int layoutRes;

    public TabView(Context context, int layoutRes){
        super(context);
        this.layoutRes = layoutRes;
        initView();
    }

    /**
     * This constructor does not inflate, so contentView and titleView stay null.
     */
    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void initView() {
        // Inflated without a parent, then added with full-size params so the content fills the
        // tab.
        contentView = inflate(getContext(), layoutRes, null);
        addView(contentView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        titleView = (TextView) findViewById(R.id.tv_tab_title);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TabView.this.listener != null){
                    TabView.this.listener.onTabClicked(TabView.this);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the content view's selected state changes; super is not called, so the frame keeps
        // its own state.
        contentView.setSelected(selected);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface Listener{
        void onTabClicked(TabView tab);
    }
}
