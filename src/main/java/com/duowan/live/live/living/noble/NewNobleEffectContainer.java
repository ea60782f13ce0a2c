/*
 * Runs the same head-first queue of BaseItem entries as the other effect container, over a
 * different layout and with a NobleEffectPresenter. showNext binds items[0], and the item reports
 * back through onItemFinished, which hides the view, removes the head and binds the next. This
 * version has no enqueue method and keeps showItem and showNext private. It also looks up a
 * background image and two stroke text views once it is attached to a window.
 */
package com.duowan.live.live.living.noble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.live.living.noble.neweffectitem.BaseItem;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import noble.NobleEffectPresenter;

public class NewNobleEffectContainer extends BaseViewContainer<NobleEffectPresenter> implements BaseItem.Listener {
    /**
     * Pending items, consumed from index 0; the head is the one currently bound.
     */
    public final List<BaseItem> items = new ArrayList<BaseItem>();
    public ImageView bgImage;
    public StrokeTextView content1Text;
    public StrokeTextView content2Text;


    @Override
    public void onItemFinished(BaseItem item) {
        // Hidden between items; the view shows again only when the next item's bind makes the
        // content visible.
        setVisibility(View.GONE);
        if (item != null) {
            item.setListener(null);
        }

        SafeLists.removeAt(items, 0);
        showNext();
    }

    @Override
    public NobleEffectPresenter createPresenter() {
        return new NobleEffectPresenter(this);
    }

    private void showItem(BaseItem item) {
        if (item == null) {
            onItemFinished(null);
            return;
        }

        item.setListener(this);
        item.bind(this);
    }

    private void showNext() {
        if (items.isEmpty()) {
            return;
        }

        final BaseItem item = SafeLists.get(items, 0, null);
        if (item != null) {
            showItem(item);
        }
    }

    public NewNobleEffectContainer(Context context) {
        super(context);
    }

    public NewNobleEffectContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNobleEffectContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_new_noble_effect_view, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These lookups run on attach, so the three fields stay null until the view is attached to
        // a window.
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        content1Text = (StrokeTextView) findViewById(R.id.tv_content1);
        content2Text = (StrokeTextView) findViewById(R.id.tv_content2);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
