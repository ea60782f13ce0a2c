/*
 * Plays marquee items one at a time in a single inflated TextView. addItem appends to a list whose
 * head is the item currently playing, and it starts an item only when the list was empty. Each
 * item's onEnd callback hides the view, removes the head and starts the next. MarqueePresenter
 * feeds it through addItem, and the container registers itself with ArkUtils while it is alive.
 */
package com.duowan.live.live.living.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;

import java.util.ArrayList;
import java.util.List;

public class MarqueeContainer extends BaseViewContainer<MarqueePresenter> implements BaseItem.Listener {
    private static final String TAG = "MarqueeContainer";

    public MarqueeContainer(Context context) {
        super(context);
    }

    public MarqueeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.cangbaotu_view, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the ArkUtils registration made in onCreate and again in each onResume.
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mTvMessage stays null until the view is attached, so items started before then end at
        // once inside their start and the queue drains without showing anything.
        mTvMessage = (TextView) findViewById(R.id.tv_message);
    }

    private TextView mTvMessage;


    @Override
    public MarqueePresenter createPresenter() {
        return new MarqueePresenter(this);
    }

    private final List<BaseItem> mItemList = new ArrayList<>();
    public void addItem(BaseItem item) {
        if(item!=null){
            // Checked before adding, because an empty list means nothing is playing and the new
            // item must start now. Example: A added to an empty list runs at once; B added while A
            // plays waits at index 1 until A's onEnd.
            boolean noRunning = mItemList.isEmpty();
            mItemList.add(item);
            if(noRunning){
                runNext();
            }
        }
    }

    private void runItem(BaseItem item) {
        if(item == null){
            onEnd(null);
            return;
        }
        item.setListener(this);
        item.start(mTvMessage);
    }

    private void runNext(){
        if(!mItemList.isEmpty()){
            BaseItem item = mItemList.get(0);
            if(item!=null){
                runItem(item);
            }
        }
    }

    @Override
    public void onEnd(BaseItem item) {
        // Hidden between items; the next item's start makes it visible again.
        if(mTvMessage!=null){
            mTvMessage.setVisibility(GONE);
        }
        if(item!=null){
            item.setListener(null);
        }
        // The finished item is the head, since runNext only ever starts index 0.
        mItemList.remove(0);
        runNext();
    }

}
