/*
 * Base for a tree of drawers that paint onto a Canvas. Each node links to its parent and its
 * children, a repaint request climbs to the root and reaches the root's listener, and each node
 * runs its delayed work on its own Handler. Teardown goes down the tree: release clears pending
 * messages and the listener in every node, and destroy calls release and then destroys each child.
 */
package com.dallevex.live;

import android.graphics.Canvas;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class IDrawer {

    public interface InvalidateImpl {
        void onInvalidate();
    }

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public List<IDrawer> children = new ArrayList<>();
    public IDrawer parent;

    public volatile Handler handler;
    public volatile InvalidateImpl invalidateListener;

    /**
     * Registers with the parent during construction; the no-argument Handler binds to the current
     * thread's Looper, so construction must happen on a thread that has one.
     */
    public IDrawer(IDrawer parent) {
        this.parent = parent;
        if (this.parent != null) {
            this.parent.addChild(this);
        }
        this.handler = new Handler();
    }

    public final void addChild(IDrawer child) {
        this.children.add(child);
    }

    public abstract void draw(Canvas canvas);

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Only the root's listener is ever used, because a node with a parent forwards to it instead.
     * For example, leaf.invalidate calls root.invalidate, which has no parent and calls the root's
     * listener.
     */
    public void invalidate() {
        dispatchInvalidate(this.parent, this.invalidateListener);
    }

    // Invalidation bubbles up to the root drawer, which notifies its listener.
    public final void dispatchInvalidate(IDrawer parent, InvalidateImpl listener) {
        if (parent != null) {
            parent.invalidate();
        } else if (listener != null) {
            listener.onInvalidate();
        }
    }

    public void onAttach() {
    }

    public boolean isAnimating() {
        return false;
    }

    public void postDelayed(Runnable runnable, long j) {
        if (this.handler != null) {
            this.handler.postDelayed(runnable, j);
        }
    }

    public void destroy() {
        release();
        for (IDrawer child : this.children) {
            child.destroy();
        }
    }

    public void removePost(Runnable runnable) {
        if (this.handler != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    public void setInvalidateImpl(InvalidateImpl listener) {
        this.invalidateListener = listener;
    }

    public void setPaddingAll(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Passing null removes every pending callback and message on this node's handler; the children
     * are released before this node drops its listener.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        for (IDrawer child : this.children) {
            child.release();
        }
        this.invalidateListener = null;
    }
}
