/*
 * Keeps up to two overlay draw items, stored under key 0 (the assistant item) and key 1 (the
 * bubble), and composes them into one texture. updateItem is the entry point: it rebuilds, hides,
 * updates, adds or removes an item, and addItem reuses a cached hidden item before it creates a
 * new one. Every change sets dirty, which getDrawItemData checks before it rebuilds its list. Each
 * onDraw renders every item, moves the bubble above item 0 and then draws each item's result into
 * the framebuffer built by init. onTouch drags item 0 through findDataAt.
 */
package app.dalvanix;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;
import com.dallevex.mint.filter.api.beatuty.smartassitant.IDalvaNixDraw;
import com.dallevex.mint.filter.api.beatuty.smartassitant.IDalvaNixMgr;

import java.util.ArrayList;
import java.util.List;

import app.gl.GlUtil2;
import log.MintLogFacade;
import matrix.GlMatrices;

/**
 * Combined management of the assistant item (key 0) and its bubble (key 1)
 */
public class DalvaNixManager implements IDalvaNixMgr {


    private static final String TAG = "DalvaNixMgr";
    /**
     * When false, onDraw returns -1 before any item is drawn.
     */
    public boolean enabled = true;
    /**
     * render canvas size
     */
    public int width;
    /**
     * Set by init; turns the normalized putRect into pixels, e.g. a width of 1080 and a putRect
     * width of 0.2 give a 216-pixel-wide item.
     */
    public int height;
    /**
     * Intermediate texture the items are composed into
     */
    public int textureId = -1;
    /**
     * Created in init with textureId attached; onDraw binds it for composition and release deletes
     * both.
     */
    public int framebufferId = -1;
    /**
     * Created lazily by addItem with a capacity of 2; it stays null until the first add.
     */
    public SparseArray<IDalvaNixDraw> items;
    /**
     * Hidden when not in use
     */
    public SparseArray<IDalvaNixDraw> cachedItems;

    /**
     * Track the current touched item
     */
    public DalvaNixDrawData touchedData;

    /**
     * Set by every add, update, cache move and removal of a live item; getDrawItemData clears it
     * when it rebuilds drawData.
     */
    public boolean dirty;

    /**
     * The same list instance is refilled and returned each time; it stays null until items is
     * non-empty on a dirty call.
     */
    public List<DalvaNixDrawData> drawData;

    /**
     * Call this before adding items, because addItem sizes items from width and height and onDraw
     * composes into the framebuffer made here.
     */
    @Override
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, width, height);
        framebufferId = GlUtil2.createFramebuffer();
        GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, framebufferId, GLES20.GL_TEXTURE_2D, textureId);
    }


    @Override
    public void setEnable(boolean enable) {
        enabled = enable;
    }

    @Override
    public void updateItem(int type, DalvaNixDrawData itemData) {
        // updateItem accepts only keys 0 and 1.
        if (type != 0 && type != 1) {
            MintLogFacade.warn(TAG, "no support");
            return;
        }
        // Delete
        if (itemData == null) {
            removeItem(type);
            return;
        }
        // Determine if the item has to be hidden: without effect path and put rect there is nothing to display
        boolean needHide =
                TextUtils.isEmpty(itemData.effectPath) && itemData.putRect == null;
        // The item already exists: rebuild, hide or update it
        if (items != null && items.get(type) != null) {
            // old
            IDalvaNixDraw assistantMgrItem = items.get(type);
            // DrawType changed, the draw item has to be rebuilt
            if (assistantMgrItem.getData().drawType != itemData.drawType) {
                // removeItem also releases any cached item under this key, so addItem builds a
                // fresh one; if the new putRect is null or has zero size, addItem adds nothing and
                // the key stays empty.
                removeItem(type);
                addItem(type, itemData);
                dirty = true;
                return;
            }
            if (needHide) {// Keep the hidden item in the cache, so adding it again reuses it
                moveToCache(type, itemData);
            } else {// Enable update
                MintLogFacade.info(TAG, "updateItem update: key=" + type);
                assistantMgrItem.update(itemData);
            }
            dirty = true;
            return;
        }
        // A hidden item that does not exist yet is not added
        if (needHide) {
            MintLogFacade.info(TAG, "updateItem needHide: key=" + type);
            return;
        }
        // If an effect path is available or a drawing position exists, it means it is available.
        addItem(type, itemData);
    }

    /**
     * Keys 0 and 1 share one SparseArray; a cached item is taken back before drawType decides
     * which class to create, so a cached entry of the same drawType wins.
     */
    public final void addItem(int index, DalvaNixDrawData itemData) {
        // Created here even if the putRect check below rejects the data.
        if (items == null) {
            items = new SparseArray<>(2);
        }
        // A null or zero-sized putRect would give an item of zero pixels, so nothing is added.
        if (itemData.putRect == null || itemData.putRect.width() == 0 || itemData.putRect.height() == 0) {
            MintLogFacade.info(TAG, "addItem error: key=" + index);
            return;
        }
        IDalvaNixDraw item = null;
        IDalvaNixDraw cached = cachedItems != null ? cachedItems.get(index) : null;
        // A cached item of another drawType cannot serve the new data, so it is released and
        // dropped, and a new item is created below.
        if (cached != null && cached.getData().drawType != itemData.drawType) {
            cachedItems.remove(index);
            cached.release();
        }
        // Any cached entry still present here has the same drawType and is reused, then
        // initialized again with the new data.
        if (cachedItems != null && cachedItems.get(index) != null) {
            item = cachedItems.get(index);
            cachedItems.remove(index);
            MintLogFacade.info(TAG, "addItem  cache key:" + index);
        } else if (itemData.drawType == 1) {
            MintLogFacade.info(TAG, "addItem new BitmapDrawItem key:" + index);
            item = new BitmapAssistantDraw();
        } else if (index == 1) {// Key 1 is the bubble
            MintLogFacade.info(TAG, "addItem new BkBubbleItem key:" + index);
            item = new BubbleAssistantDraw();
        } else {
            MintLogFacade.info(TAG, "addItem new BkDrawItem key:" + index);
            item = new DalvaNixDraw();
        }

        // The pixel size is the canvas size times the normalized rect size, truncated: 1080x1920
        // with a putRect of 0.25x0.1 gives 270x192.
        item.init(index, (int) (width * itemData.putRect.width()), (int) (height * itemData.putRect.height()), itemData);
        items.put(index, item);
        dirty = true;
    }

    /**
     * Keeps a temporarily hidden item so its state is saved
     */
    public final void moveToCache(int index, DalvaNixDrawData itemData) {
        // If items is null or the key has no live item, this only logs and nothing moves.
        if (items != null) {
            IDalvaNixDraw item = items.get(index);
            if (item != null) {
                dirty = true;
                items.remove(index);
                if (cachedItems == null) {
                    cachedItems = new SparseArray<>(2);
                }
                cachedItems.put(index, item);
                // The cached item still receives the hiding data, so its stored data stays
                // current.
                item.update(itemData);
                MintLogFacade.info(TAG, "moveToCache key:" + index);
            } else {
                MintLogFacade.info(TAG, "moveToCache item is null key:" + index);
            }
        } else {
            MintLogFacade.info(TAG, "moveToCache mItemArray is null.key:" + index);
        }
    }

    /**
     * Clears the key in both the live and the cached array, releasing each item found; dirty is
     * set only when a live item was removed.
     */
    public final void removeItem(int index) {
        MintLogFacade.info(TAG, "removeItem key:" + index);
        if (items != null) {
            IDalvaNixDraw drawItem = items.get(index);
            if (drawItem != null) {
                dirty = true;
                items.remove(index);
                drawItem.release();
            }
        }

        if (cachedItems != null) {
            IDalvaNixDraw cacheItem = cachedItems.get(index);
            if (cacheItem != null) {
                cachedItems.remove(index);
                cacheItem.release();
            }
        }

    }

    @Override
    public List<DalvaNixDrawData> getDrawItemData() {
        // When nothing changed since the last call, the previous list is returned as it is;
        // SparseArray iterates keys in ascending order, so key 0's data comes before key 1's.
        if (dirty) {
            dirty = false;
            if (drawData != null) {
                drawData.clear();
            }
            if (items != null && items.size() > 0) {
                if (drawData == null) {
                    drawData = new ArrayList<>(items.size());
                }
                for (int i = 0; i < items.size(); i++) {
                    IDalvaNixDraw drawItem = items.get(items.keyAt(i));
                    if (drawItem != null) {
                        drawData.add(drawItem.getData());
                    }
                }
            }
        }
        return drawData;
    }

    @Override
    public void setDalvaNixAnimation(int assistantId, String animationPath) {
        // A null path, or an assistantId with no live item, is ignored.
        if (animationPath == null) {
            return;
        }
        if (items != null && items.size() > 0) {
            IDalvaNixDraw dalvaNixDraw = items.get(assistantId);
            if (dalvaNixDraw != null) {
                dalvaNixDraw.setAnimation(animationPath);
            }
        }
    }


    @Override
    public int onDraw(GlDrawer renderer, int inputTextureID, boolean isDrawConventionBeauty) {
        if (!enabled) {
            return -1;
        }
        if (items == null || items.size() == 0) {
            return -1;
        }
        // First pass: each item renders from the input texture into its own resultTextureId, which
        // the composition below reads.
        for (int i = 0; i < items.size(); i++) {
            IDalvaNixDraw drawItem = items.get(items.keyAt(i));
            if (drawItem != null) {
                drawItem.draw(inputTextureID);
            }
        }

        // The bubble follows item 0: centered horizontally on it, placed by its top
        IDalvaNixDraw breatheDrawItem = items.get(0);
        IDalvaNixDraw bubbleDrawItem = items.get(1);
        // Runs only when both items exist; item 0 keeps its rect and only the bubble is moved.
        if (bubbleDrawItem != null && breatheDrawItem != null && breatheDrawItem.getData().putRect != null) {
            DalvaNixDrawData breatheData = breatheDrawItem.getData();
            DalvaNixDrawData bubbleData = bubbleDrawItem.getData();
            if (bubbleData.putRect != null) {
                // Keep the bubble's width and height, only move it
                float left = breatheData.putRect.centerX() - bubbleData.putRect.width()*0.5f;
                float right = left + bubbleData.putRect.width();
                float bottom = breatheData.putRect.top + breatheData.marginToBubble; // Bubble bottom = item top + marginToBubble
                float top = bottom - bubbleData.putRect.height();
                bubbleData.putRect.set(left, top, right, bottom);
            }
            // Same for preViewPutRect
            if (breatheData.preViewPutRect != null) {
                // Keep the bubble's width and height, only move it
                float previewCenterX = breatheData.preViewPutRect.centerX();
                if (bubbleData.preViewPutRect == null) {// First time: start from the bubble's putRect
                    bubbleData.preViewPutRect = new RectF(bubbleData.putRect);
                }
                float left = previewCenterX - bubbleData.preViewPutRect.width()*0.5f;
                float right = left + bubbleData.preViewPutRect.width();

                float bottom = breatheData.preViewPutRect.top + breatheData.marginToBubble; // Bubble bottom = item top + marginToBubble
                float top = bottom - bubbleData.preViewPutRect.height();
                bubbleData.preViewPutRect.set(left, top, right, bottom);
            }
        }

        // In this mode the items are still drawn and the bubble still moved, but no composition
        // happens and -1 is returned.
        if (isDrawConventionBeauty) {
            return -1;
        }

        // Composition
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        // Clearing to transparent leaves every area outside the item rects empty in the composed
        // texture.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        for (int i = 0; i < items.size(); i++) {
            IDalvaNixDraw drawItem = items.get(items.keyAt(i));
            // Items with no result texture (-1) are skipped.
            if (drawItem != null && drawItem.getData().resultTextureId != -1) {
                RectF adjustPutRect = drawItem.getData().putRect;
                int x = (int) (width * adjustPutRect.left);
                // GL viewports start at the bottom left while putRect grows downward, so y is
                // flipped: a height of 1920 and a bottom of 0.8 give y = 384.
                int y = (int) (height - height * adjustPutRect.bottom);
                int itemWidth = (int) (width * (adjustPutRect.width()));
                int itemHeight = (int) (height * (adjustPutRect.height()));
                // The viewport stretches the item's whole result texture over its current putRect,
                // which may have moved since the item was initialized.
                GLES20.glViewport(x, y, itemWidth, itemHeight);
                renderer.drawFrame(drawItem.getData().resultTextureId, drawItem.getData().clipTextureBuffer, GlMatrices.DEFAULT_MATRIX,
                        -1);
            }
        }

        return textureId;
    }

    @Override
    public void onTouch(int motionEvent, float x, float y, int event) {
        // x and y must be in the same normalized units as putRect for the hit test and the offsets
        // to line up.
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN:
                // Only item 0 can be grabbed; the bubble follows it through the repositioning in
                // the next onDraw.
                touchedData = findDataAt(x, y);
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move shifts the rect by the delta since the last event, e.g. moving from
                // 0.50 to 0.53 adds 0.03; the baseline is updated even when nothing is held.
                float offsetX = x - lastTouchX;
                float offsetY = y - lastTouchY;
                if (touchedData != null && touchedData.putRect != null) {
                    touchedData.putRect.offset(offsetX, offsetY);
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedData = null;
                break;
        }

    }

    @Override
    public void release() {
        MintLogFacade.info(TAG, "release");
        boolean needReturn = false;
        // Releases both live and cached items and empties the arrays; needReturn only decides
        // whether to log that nothing was held.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                IDalvaNixDraw drawItem = items.get(items.keyAt(i));
                if (drawItem != null) {
                    drawItem.release();
                }
            }
            items.clear();
        } else {
            needReturn = true;
        }

        if (cachedItems != null && cachedItems.size() > 0) {
            for (int i = 0; i < cachedItems.size(); i++) {
                IDalvaNixDraw drawItem = cachedItems.get(cachedItems.keyAt(i));
                if (drawItem != null) {
                    drawItem.release();
                }
            }
            cachedItems.clear();
        } else if (needReturn) {
            MintLogFacade.info(TAG, "release needReturn");
        }

        // Both GL objects go, so init must run again before composition can be used.
        textureId = GlUtil2.deleteTexture(textureId);
        this.framebufferId = GlUtil2.deleteFramebuffer(this.framebufferId);
        MintLogFacade.info(TAG, "release finish");
    }

    /**
     * Hit-tests only key 0; returns its data when the point lies inside its putRect, otherwise
     * null.
     */
    public final DalvaNixDrawData findDataAt(float x, float y) {

        if (items == null || items.get(0) == null) {
            return null;
        }
        DalvaNixDrawData dalvaNixDrawData;
        IDalvaNixDraw item = items.get(0);
        if (item != null && item.getData() != null && item.getData().putRect != null) {
            if (item.getData().putRect.contains(x, y)) {
                dalvaNixDrawData = item.getData();
                return dalvaNixDrawData;
            }
        }
        return null;


    }

    /**
     * Last pointer position, used as the baseline for the move deltas in onTouch.
     */
    public float lastTouchX, lastTouchY;

}
