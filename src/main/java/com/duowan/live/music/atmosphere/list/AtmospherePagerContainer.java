/*
 * Hosts a ViewPager of atmosphere list pages together with a RadioGroup of tabs, and keeps the two
 * in step. init inflates the layout, installs a PagesAdapter and wires two listeners: selecting a
 * page checks the matching tab, and checking a tab moves the pager, with a guard that stops the
 * change from bouncing back. updateTabs depends on the tabGroup and pagerAdapter that init sets.
 * It builds a sound list page and, when effects are enabled, an effect list page. Page 0 is always
 * the sound page and page 1 the effect page.
 */
package com.duowan.live.music.atmosphere.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.music.atmosphere.AtmosphereCallback;
import com.duowan.live.music.atmosphere.list.effect.AtmosphereEffectListContainer;
import com.duowan.live.music.atmosphere.list.sound.AtmosphereSoundListContainer;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class AtmospherePagerContainer extends BaseViewContainer {
    public static final String TAG = "AtmospherePagerContainer";

    /**
     * Created in init; each updateTabs call replaces its pages.
     */
    public PagesAdapter pagerAdapter;
    public RadioGroup tabGroup;

    /**
     * Serves a list of ready-made views, and each page's key object is the view itself.
     */
    public static class PagesAdapter extends androidx.viewpager.widget.PagerAdapter {
        public List<View> pages;

        public PagesAdapter() {
            this.pages = new ArrayList();
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Removes the page from the pager only when a view exists at that index.
            if (this.pages != null && SafeLists.get(this.pages, i, (View) null) != null) {
                ((ViewPager) viewGroup).removeView(SafeLists.get(this.pages, i, (View) null));
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return this.pages != null ? this.pages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // A view that still has a parent must be detached first, because ViewGroup.addView
            // throws IllegalStateException for a child that already has a parent.
            if (SafeLists.get(this.pages, i, (View) null).getParent() != null) {
                ((ViewGroup) SafeLists.get(this.pages, i, (View) null).getParent()).removeView(SafeLists.get(this.pages, i, (View) null));
            }
            ((ViewPager) viewGroup).addView(SafeLists.get(this.pages, i, (View) null), 0);
            // Returning the view itself lets the identity check in isViewFromObject match it.
            return SafeLists.get(this.pages, i, (View) null);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Clears and refills the adapter's own list, then notifies the pager so it reads getCount
         * and the pages again.
         */
        public void setPages(List<View> list) {
            SafeLists.clear(this.pages);
            SafeLists.addAll(this.pages, list, false);
            notifyDataSetChanged();
        }
    }

    public AtmospherePagerContainer(Context context) {
        super(context);
    }

    public AtmospherePagerContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AtmospherePagerContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created, since this container only arranges views.
        return null;
    }

    @Override
    public void init() {
        // Passing this as the root attaches the inflated layout directly into the container.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_container_atmosphere_pager, this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_list);
        this.tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);
        this.pagerAdapter = new PagesAdapter();
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                L.debug(AtmospherePagerContainer.TAG, "onPageSelected() called with: position = [" + i + "]");
                // Position 0 maps to the sound tab and any other position to the effect tab; for
                // example, position 1 checks rb_tab_effect.
                int i2 = R.id.rb_tab_sound;
                if (i != 0) {
                    i2 = R.id.rb_tab_effect;
                }
                // Checking the tab fires onCheckedChanged, which finds the pager already on that
                // item and does nothing.
                AtmospherePagerContainer.this.tabGroup.check(i2);
            }
        });
        this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                L.debug(AtmospherePagerContainer.TAG, "onCheckedChanged() called with: group = [" + radioGroup + "], checkedId = [" + i + "]");
                // The sound tab maps to page 0 and any other checked id to page 1; for example,
                // checking rb_tab_effect moves the pager to page 1.
                int i2 = i == R.id.rb_tab_sound ? 0 : 1;
                // Skipping the move when the pager is already on the target page ends the loop
                // between the two listeners.
                if (i2 != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(i2);
                }
            }
        });
    }

    /**
     * z decides whether an effect page is added, z2 is passed to every page as its tools flag, and
     * the callback goes only to the effect page.
     */
    public void updateTabs(boolean z, boolean z2, AtmosphereCallback atmosphereCallback) {
        // Fresh page views are built on each call, and setPages drops the previous ones.
        AtmosphereSoundListContainer atmosphereSoundListContainer = new AtmosphereSoundListContainer(getContext());
        atmosphereSoundListContainer.setIsTools(z2);
        ArrayList arrayList = new ArrayList();
        SafeLists.add((List<AtmosphereSoundListContainer>) arrayList, atmosphereSoundListContainer);
        if (z) {
            AtmosphereEffectListContainer atmosphereEffectListContainer = new AtmosphereEffectListContainer(getContext());
            atmosphereEffectListContainer.setCallback(atmosphereCallback);
            atmosphereEffectListContainer.setIsTools(z2);
            SafeLists.add((List<AtmosphereEffectListContainer>) arrayList, atmosphereEffectListContainer);
            // Tabs are shown only when there are two pages to switch between.
            this.tabGroup.setVisibility(View.VISIBLE);
        } else {
            this.tabGroup.setVisibility(View.GONE);
        }
        this.pagerAdapter.setPages(arrayList);
    }
}
