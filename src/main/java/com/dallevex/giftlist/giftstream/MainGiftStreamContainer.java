/*
 * Inflates the gift stream container layout into itself during init and, once attached to a
 * window, looks up the child list container. It creates no presenter and does nothing on destroy.
 */
package com.dallevex.giftlist.giftstream;

import android.content.Context;
import android.view.LayoutInflater;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.giftlist.income.IncomeStreamContainer;

public class MainGiftStreamContainer extends BaseViewContainer {

    public IncomeStreamContainer streamContainer = null;

    public MainGiftStreamContainer(Context context) {
        super(context);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_stream_list_container, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup happens only after attachment, so streamContainer is null before
        // onAttachedToWindow runs.
        streamContainer = (IncomeStreamContainer) findViewById(R.id.gift_stream_container);
    }

    @Override
    public void onDestroy() {

    }

}
