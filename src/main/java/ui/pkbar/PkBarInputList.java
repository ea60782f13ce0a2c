/*
 * Holds the inputs of one pk bar layer as PkBarInputItem entries placed inside this element's
 * putRect. Items are added through a chain of overloads that ends in addItemInRect. It stacks each
 * new item one zOrder above the previous one and turns its percentage rectangle into absolute
 * coordinates with resolveRect. toJsonList then writes the items out in insertion order, skipping
 * any whose toJson returns null.
 */
package ui.pkbar;

import android.graphics.Rect;

import app.live.model.TextStyle;
import app.ixlevik.output.LayoutElement;

import com.duowan.live.ixlevik.pkbar.PkBarInputItem;

import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PkBarInputList extends LayoutElement {

    public final List<PkBarInputItem> items = new ArrayList<>();

    public void addItem(int id, String type, String content) {
        this.addItemWithProperty(id, type, content, null, null);
    }

    public void addItemWithProperty(int id, String type, String content, TextStyle property, Rect position) {
        this.addItemInRect(id, type, content, property, position, null);
    }

    public void addItemInRect(int id, String type, String content, TextStyle property, Rect position, Rect extraOffset) {
        // putRect must be set before adding items, because resolveRect measures everything against
        // it.
        if (this.putRect == null) {
            throw new RuntimeException("putRect is null.");
        }
        int c = items.size();
        PkBarInputItem item = new PkBarInputItem();
        item.id = id;
        item.type = type;
        item.content = content;
        item.property = property;
        // Items stack above the list's own zOrder in insertion order: with zOrder 5, the first
        // item gets 5 and the third gets 7.
        item.zOrder = this.zOrder + c;
        item.putRect = resolveRect(position, extraOffset);
        SafeLists.add(this.items, item);
    }

    /**
     * A linear scan that returns the first match, so with duplicate ids later items are never
     * found; returns null when the id is absent.
     */
    public PkBarInputItem findItem(int id) {
        for (PkBarInputItem it : items) {
            if (it.id == id) return it;
        }
        return null;
    }

    /**
     * position holds percentages of putRect. Left and top are clamped to at least 0 and right and
     * bottom to at most 100, then scaled and truncated to int. Example: putRect (100,50,300,150)
     * with position (10,0,50,120) gives left 100+20=120, right 100+100=200, top 50 and bottom
     * 50+100=150.
     */
    public final Rect resolveRect(/* 百分比矩形*/Rect position, Rect extraOffset) {
        int left, right, top, bottom;
        // A null position fills the whole putRect.
        if (position == null) {
            left = this.putRect.left;
            right = this.putRect.right;
            top = this.putRect.top;
            bottom = this.putRect.bottom;
        } else {
            left = this.putRect.left + (int) (Math.max(0, position.left) / 100f * this.putRect.width());
            right = this.putRect.left + (int) (Math.min(100, position.right) / 100f * this.putRect.width());
            top = this.putRect.top + (int) (Math.max(0, position.top) / 100f * this.putRect.height());
            bottom = this.putRect.top + (int) (Math.min(100, position.bottom) / 100f * this.putRect.height());
        }
        // extraOffset is added edge by edge in pixels after scaling, so it can push edges outside
        // putRect.
        if (extraOffset != null) {
            left += extraOffset.left;
            top += extraOffset.top;
            right += extraOffset.right;
            bottom += extraOffset.bottom;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Clearing also restarts the zOrder numbering, because that numbering is based on the current
     * size.
     */
    public void clearItems() {
        SafeLists.clear(items);
    }

    public List<JSONObject> toJsonList() {
        ArrayList<JSONObject> list = new ArrayList<>();
        for (PkBarInputItem item : items) {
            JSONObject obj = item.toJson();
            if (obj != null) {
                SafeLists.add(list, obj);
            }
        }
        return list;
    }

}
