/*
 * Keeps Cover filters in a SparseArray keyed by layer id and draws them from a source GlDrawer to
 * a destination GlDrawer in ascending key order. renderFrame and renderOverlay both go through
 * applyFilters, passing layer type 2 or 1 on to each Cover's draw. updateFilter creates a layer's
 * Cover from CoverData through CoverFactory, updates it, or removes it. removeFilter and clearAll
 * release each Cover before dropping it.
 */
package filter.chain;

import android.util.SparseArray;

import app.cover2.Cover;
import app.cover2.CoverData;
import app.cover2.CoverFactory;
import com.dallevex.mint.common.gles.GlDrawer;

public class FilterChain {

    public SparseArray<Cover> filters = new SparseArray<>();

    /**
     * SparseArray.append is cheapest when layerId is above every existing key; otherwise it acts
     * like put and replaces whatever Cover is already at that key.
     */
    public void addFilter(int layerId, Cover filter) {
        filters.append(layerId, filter);
    }

    public final void applyFilters(GlDrawer src, GlDrawer dst, int width, int height, int layerType) {
        for (int i = 0; i < filters.size(); i++) {
            int key = filters.keyAt(i);
            Cover filter = filters.get(key);
            if (filter != null) {
                filter.draw(src, dst, width, height, layerType);
            }
        }
    }

    public void renderFrame(GlDrawer src, GlDrawer dst, int width, int height) {
        applyFilters(src, dst, width, height, 2);
    }

    public void renderOverlay(GlDrawer src, GlDrawer dst, int width, int height) {
        applyFilters(src, dst, width, height, 1);
    }

    public Cover getFilter(int layerId) {
        return filters.get(layerId);
    }

    /**
     * Released Covers stay in the map, so getFilter keeps returning them until removeFilter or
     * clearAll runs.
     */
    public void releaseAll() {
        for (int i = 0; i < filters.size(); i++) {
            int key = filters.keyAt(i);
            Cover filter = filters.get(key);
            if (filter != null) {
                filter.release();
            }
        }
    }

    public void removeFilter(int layerId) {
        Cover mCover = filters.get(layerId);
        if (mCover != null) {
            mCover.release();
            filters.remove(layerId);
        }
    }

    public void clearAll() {
        for (int i = 0; i < filters.size(); i++) {
            int key = filters.keyAt(i);
            Cover filter = filters.get(key);
            if (filter != null) {
                filter.release();
            }
        }
        filters.clear();
    }

    public void setFilterParam(int layerId, CoverData cover) {
        Cover filter = filters.get(layerId);
        if (filter != null) {
            filter.updateData(cover);
        }
    }

    /**
     * With a null cover the layer is removed, and setFilterParam then finds nothing and does
     * nothing. With a new layerId and non-null data, a Cover is created and then also receives
     * updateData with the same data.
     */
    public void updateFilter(int layerId, CoverData cover) {
        if (getFilter(layerId) == null && cover != null) {
            addFilter(layerId, CoverFactory.create(cover));
        }
        if (cover == null) {
            removeFilter(layerId);
        }

        setFilterParam(layerId, cover);
    }
}
