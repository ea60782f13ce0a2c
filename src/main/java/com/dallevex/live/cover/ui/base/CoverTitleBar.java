/*
 * White title bar that inflates its own layout, shows a title and forwards taps on its back icon
 * and right-hand text to a single callback. Taps are ignored until setICoverTitleBarCallback has
 * been called, and a later call replaces the earlier listener.
 */
package com.dallevex.live.cover.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;

public class CoverTitleBar extends FrameLayout {
    public TextView titleView;
    public ICoverTitleBarClickCallback callback;

    public CoverTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public CoverTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoverTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so the layout and click handlers exist however the view is
     * created.
     */
    public final void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.hyzs_white));
        // Attaching to this view lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.hyzs_cover_title_bar, this, true);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.img_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes the tap a no-op rather than an error.
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        });
    }

    /**
     * Looks the view up on each call instead of caching it.
     */
    public TextView getTvRight() {
        return findViewById(R.id.tv_right);
    }

    public void setICoverTitleBarCallback(ICoverTitleBarClickCallback callback) {
        this.callback = callback;
    }


    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * BaseCoverActivity implements this to close itself on back. Its right action does nothing.
     */
    public interface ICoverTitleBarClickCallback {
        public void onBackClick();

        public void onRightClick();
    }
}
