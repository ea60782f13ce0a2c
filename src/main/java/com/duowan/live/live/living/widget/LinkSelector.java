/*
 * Container view with a voice button and a video button that reports the user's choice through the
 * OnLinkSelect listener, as TYPE_MIC (1) or TYPE_VIDEO (2). init inflates the layout into this
 * container and wires both buttons to onClick. No presenter is created.
 */
package com.duowan.live.live.living.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;

public class LinkSelector extends BaseViewContainer implements View.OnClickListener
{

    public static int TYPE_MIC = 1;
    public static int TYPE_VIDEO = 2;

    public interface OnLinkSelect
    {
        void onSelect(int type);
    }

    private OnLinkSelect mListener;

    public LinkSelector(Context context)
    {
        super(context);
    }

    public LinkSelector(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LinkSelector(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init()
    {
        UIUtils.inflate(getContext(), R.layout.pub_live_link_selector, this, true);

        findViewById(R.id.sytato_voice).setOnClickListener(this);
        findViewById(R.id.sytato_video).setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    protected void onDestroy()
    {

    }

    public void setSelectedListener(OnLinkSelect listener)
    {
        mListener = listener;
    }

    /**
     * Clicks are routed by view id and call the listener directly, so setSelectedListener must run
     * before either button can be tapped.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.sytato_voice:
            mListener.onSelect(TYPE_MIC);
            break;
        case R.id.sytato_video:
            mListener.onSelect(TYPE_VIDEO);
            break;
        }
    }
}
