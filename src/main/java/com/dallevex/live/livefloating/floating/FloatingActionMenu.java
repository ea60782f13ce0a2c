package com.dallevex.live.livefloating.floating;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Items laid out on an arc around an action view. Angles are in degrees, clockwise on screen from
 * the right (270 is straight up). In a system overlay menu every item is its own overlay window;
 * otherwise items are added to the action view's root view.
 */
public class FloatingActionMenu {

    /** One menu item: its view, its size and, while the menu is open, its top-left position. */
    public static class Item {
        public View view;
        public int width;
        public int height;
        public int x;
        public int y;

        public Item(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }
    }

    private final Context context;
    private final boolean systemOverlay;
    private final List<Item> subActionItems;
    private View actionView;
    private int startAngle;
    private int endAngle;
    private int radius;
    private int offset;
    private boolean open;

    public FloatingActionMenu(Context context, View actionView, int startAngle, int endAngle, int radius,
                              List<Item> subActionItems, boolean systemOverlay) {
        this.context = context;
        this.actionView = actionView;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.subActionItems = subActionItems;
        this.systemOverlay = systemOverlay;
    }

    public View getActionView() {
        return actionView;
    }

    public List<Item> getSubActionItems() {
        return subActionItems;
    }

    public boolean isOpen() {
        return open;
    }

    public int getRadius() {
        return radius;
    }

    /** The largest item side, or 0 without items. */
    public int getItemSize() {
        int size = 0;
        for (Item item : subActionItems) {
            size = Math.max(size, Math.max(item.width, item.height));
        }
        return size;
    }

    /** Takes effect at the next open. */
    public void setAngles(int startAngle, int endAngle) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    /**
     * The screen y of the overlay windows' origin, subtracted from the items' screen positions
     * (overlay windows are placed in window coordinates).
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void toggle() {
        if (open) {
            close(true);
        } else {
            open();
        }
    }

    public void open() {
        if (actionView == null || subActionItems.isEmpty()) {
            return;
        }
        int[] location = new int[2];
        actionView.getLocationOnScreen(location);
        int centerX = location[0] + actionView.getMeasuredWidth() / 2;
        int centerY = location[1] + actionView.getMeasuredHeight() / 2;
        if (systemOverlay) {
            centerY -= offset;
        } else {
            int[] rootLocation = new int[2];
            actionView.getRootView().getLocationOnScreen(rootLocation);
            centerX -= rootLocation[0];
            centerY -= rootLocation[1];
        }
        int count = subActionItems.size();
        // A full circle would put the first and the last item on one spot, so it is split in count
        // parts; an arc is split in count - 1 gaps with items on both ends.
        int sweep = endAngle - startAngle;
        int parts = (Math.abs(sweep) >= 360 || count == 1) ? count : count - 1;
        for (int i = 0; i < count; i++) {
            Item item = subActionItems.get(i);
            double angle = Math.toRadians(startAngle + (parts == 0 ? 0 : (double) sweep * i / parts));
            item.x = (int) Math.round(centerX + radius * Math.cos(angle)) - item.width / 2;
            item.y = (int) Math.round(centerY + radius * Math.sin(angle)) - item.height / 2;
            addItemView(item);
        }
        open = true;
    }

    /** Removes the items; animated closes are shown the same way. */
    public void close(boolean animated) {
        if (!open) {
            return;
        }
        for (Item item : subActionItems) {
            removeItemView(item);
        }
        open = false;
    }

    public void hide(boolean animated) {
        close(animated);
    }

    /** Closes the menu and lets go of its action view. */
    public void detach() {
        close(false);
        actionView = null;
    }

    private void addItemView(Item item) {
        if (item.view.getParent() != null) {
            removeItemView(item);
        }
        if (systemOverlay) {
            WindowManager.LayoutParams params = FloatingActionButton.FloatParamsFactory.createLayoutParams(context);
            params.width = item.width;
            params.height = item.height;
            params.x = item.x;
            params.y = item.y;
            getWindowManager().addView(item.view, params);
        } else if (actionView != null && actionView.getRootView() instanceof ViewGroup) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height);
            params.leftMargin = item.x;
            params.topMargin = item.y;
            ((ViewGroup) actionView.getRootView()).addView(item.view, params);
        }
    }

    private void removeItemView(Item item) {
        if (item.view.getParent() == null) {
            return;
        }
        if (systemOverlay) {
            getWindowManager().removeView(item.view);
        } else {
            ((ViewGroup) item.view.getParent()).removeView(item.view);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static class Builder {
        private final Context context;
        private final boolean systemOverlay;
        private final List<Item> subActionItems = new ArrayList<>();
        private View actionView;
        private int startAngle = 180;
        private int endAngle = 270;
        private int radius;

        public Builder(Context context, boolean systemOverlay) {
            this.context = context;
            this.systemOverlay = systemOverlay;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder addSubActionView(View view, int width, int height) {
            subActionItems.add(new Item(view, width, height));
            return this;
        }

        /** The view the items are laid out around. */
        public Builder attachTo(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(context, actionView, startAngle, endAngle, radius, subActionItems, systemOverlay);
        }
    }
}
