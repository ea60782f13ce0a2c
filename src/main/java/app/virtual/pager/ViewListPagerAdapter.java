/*
 * Pages over a fixed list of views that are already built. instantiateItem adds the view at a
 * position to the ViewPager and returns that view as the page key, and destroyItem removes it.
 * isViewFromObject matches pages to keys by identity.
 */
package app.virtual.pager;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import util.SafeLists;

public class ViewListPagerAdapter extends PagerAdapter {
    public List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The views list must be non-null, and the count follows its current size.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(SafeLists.get(views, position, null));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(SafeLists.get(views, position, null));
        // Returns the same view that was just added, so the identity check in isViewFromObject
        // links the page to its key. An out-of-range position yields the null default from
        // SafeLists.
        return SafeLists.get(views, position, null);
    }

}
