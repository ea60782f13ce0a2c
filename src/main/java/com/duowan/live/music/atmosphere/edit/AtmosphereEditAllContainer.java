/*
 * Shows every candidate atmosphere in a swipeable pager: sounds in a three-column grid and, when
 * any exist, effects in a two-column grid on a second page, with a pair of tabs kept in step with
 * the pager. init must run before bindAtmospheres, because it inflates the layout and creates the
 * tab views, the ViewPager and its adapter that binding fills. A tap on a grid item is passed to
 * the ReplaceFloatListener. The owner later calls clearFloat to unmark an item that has left the
 * float slots, so its cell becomes clickable again.
 */
package com.duowan.live.music.atmosphere.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.music.atmosphere.data.Atmosphere;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class AtmosphereEditAllContainer extends BaseViewContainer implements View.OnClickListener, ViewPager.OnPageChangeListener, BaseRecyclerAdapter.OnItemClick<Atmosphere> {

    /**
     * Receives the atmosphere the user tapped in either grid; AtmosphereEditContainer implements
     * it to put that item into a float slot.
     */
    public interface ReplaceFloatListener {
        void onReplace(Atmosphere atmosphere);
    }

    public LinearLayout tabLayout;
    public TextView tipsView;
    public FrameLayout soundTab;
    public FrameLayout effectTab;
    /**
     * Created once in init and refilled by each bindAtmospheres call.
     */
    public ViewListPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    /**
     * Both adapters stay null until bindAtmospheres runs, which the null checks in clearFloat and
     * setDark cover. effectAdapter also stays null when the effect list is empty.
     */
    public AtmosphereEditSoundAdapter soundAdapter;
    public AtmosphereEditEffectAdapter effectAdapter;

    public ReplaceFloatListener floatListener;

    public AtmosphereEditAllContainer(Context context) {
        super(context);
    }

    public AtmosphereEditAllContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtmosphereEditAllContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the pages afresh on every call and hands them to the pager adapter, replacing any
     * earlier pages. atmospheres fills the sound grid. effects adds a second page only when it is
     * non-null and non-empty; otherwise the tab row is hidden and the tips text is shown. Example:
     * an effect list of size 0 gives one page, hidden tabs and visible tips.
     */
    public void bindAtmospheres(List<Atmosphere> atmospheres, List<Atmosphere> effects) {
        List<View> views = new ArrayList<>();
        // Inflating against viewPager with attachToRoot false gives the page its layout params
        // without adding it; the pager adapter adds it when the page is instantiated.
        View soundListView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_container_edit_sound_list, viewPager, false);
        SafeLists.add(views, soundListView);
        RecyclerView rvAtmosphere = soundListView.findViewById(R.id.rv_atmosphere);
        rvAtmosphere.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // With no item animator, the single-row notifyItemChanged from clearFloat redraws the cell
        // in place without an animation.
        rvAtmosphere.setItemAnimator(null);
        soundAdapter = new AtmosphereEditSoundAdapter();
        soundAdapter.setDatas(atmospheres);
        soundAdapter.setOnItemClick(this);
        rvAtmosphere.setAdapter(soundAdapter);


        if (effects != null && !effects.isEmpty()) {
            View effectListView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_container_edit_effect_list, viewPager, false);
            SafeLists.add(views, effectListView);
            RecyclerView rvAtmosphere1 = effectListView.findViewById(R.id.rv_atmosphere);
            effectAdapter = new AtmosphereEditEffectAdapter();
            effectAdapter.setDatas(effects);
            rvAtmosphere1.setAdapter(effectAdapter);
            rvAtmosphere1.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rvAtmosphere1.setItemAnimator(null);
            effectAdapter.setOnItemClick(this);
            tabLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(GONE);
            tipsView.setVisibility(View.VISIBLE);
        }

        pagerAdapter.setViews(views);
    }

    @Override
    public void onItemClick(Atmosphere atmosphere, int position) {
        if (floatListener != null) {
            floatListener.onReplace(atmosphere);
        }
    }

    /**
     * Looks only in the grid that matches isEffect and finds the item with indexOf, so it relies
     * on Atmosphere equality rather than identity. It does nothing if that grid has not been built
     * or the item is not listed. On a match it clears the float flag and rebinds that one row, so
     * setData makes the cell unselected and clickable again.
     */
    public void clearFloat(Atmosphere atmosphere) {
        if (atmosphere.isEffect()) {
            if (effectAdapter == null || effectAdapter.getDataList() == null) {
                return;
            }
            int index = SafeLists.indexOf(effectAdapter.getDataList(), atmosphere);
            if (index >= 0) {
                Atmosphere atmos = SafeLists.get(effectAdapter.getDataList(), index, null);
                atmos.setFloat(false);
                effectAdapter.notifyItemChanged(index);
            }
        } else {
            if (soundAdapter == null || soundAdapter.getDataList() == null) {
                return;
            }
            int index = SafeLists.indexOf(soundAdapter.getDataList(), atmosphere);
            if (index >= 0) {
                Atmosphere atmos = SafeLists.get(soundAdapter.getDataList(), index, null);
                atmos.setFloat(false);
                soundAdapter.notifyItemChanged(index);
            }
        }
    }


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_atmosphere_edit_all, this);
        tabLayout = findViewById(R.id.ll_tab);
        tipsView = findViewById(R.id.tv_tips);
        soundTab = findViewById(R.id.fl_tab_sound);
        effectTab = findViewById(R.id.fl_tab_effect);

        // The sound tab starts selected to match the pager's first page.
        soundTab.setSelected(true);
        effectTab.setOnClickListener(this);
        soundTab.setOnClickListener(this);

        viewPager = findViewById(R.id.vp_list);
        pagerAdapter = new ViewListPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_tab_sound) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
        } else if (v.getId() == R.id.fl_tab_effect) {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            soundTab.setSelected(true);
            effectTab.setSelected(false);
        } else if (position == 1) {
            soundTab.setSelected(false);
            effectTab.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the sound grid gets the dark flag.
     */
    public void setDark(boolean dark) {
        if (soundAdapter != null) {
            soundAdapter.setDark(dark);
        }
    }

    public void setListener(ReplaceFloatListener floatFLandListener) {
        this.floatListener = floatFLandListener;
    }

    /**
     * Pager adapter over a list of prebuilt views. Each page object is the View itself, which is
     * why isViewFromObject compares identity.
     */
    public static class ViewListPagerAdapter extends PagerAdapter {

        public List<View> views;

        public ViewListPagerAdapter() {
            views = new ArrayList<>();
        }

        /**
         * Clears its own list, adds the given views into it, then notifies the pager.
         */
        public void setViews(List<View> views) {
            SafeLists.clear(this.views);
            SafeLists.addAll(this.views, views, false);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.views == null ? 0 : this.views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the pager but keeps it in the list, so instantiateItem
            // can add the same view back.
            if (views != null && SafeLists.get(views, position, null) != null) {
                ((ViewPager) container).removeView(SafeLists.get(views,position, null));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so it is detached from any previous parent first;
            // without this, addView throws IllegalStateException.
            if (SafeLists.get(views,position, null).getParent() != null) {
                ((ViewGroup) SafeLists.get(views,position, null).getParent()).removeView(SafeLists.get(views,position, null));
            }
            ((ViewPager) container).addView(SafeLists.get(views,position, null), 0);
            // Returning the view itself makes it the key that isViewFromObject checks.
            return SafeLists.get(views,position, null);
        }
    }
}
