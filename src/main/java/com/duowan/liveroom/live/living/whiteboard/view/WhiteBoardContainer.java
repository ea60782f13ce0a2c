/*
 * A full-screen FrameLayout that holds WhiteBoardItem views in boardGroup and their ItemInfo
 * records in items; the code keeps child i and list entry i paired by adding to the end of both
 * and removing at matching positions. Events arrive through ArkUtils while the view is attached to
 * a window: showWebView adds or updates an item, updateView and onUpdateWBView act on the selected
 * item, the watermask events hide or show the board, onEditWhiteBoard enters edit mode, and
 * dismissView clears everything. In edit mode the container takes touches, darkens, shows its
 * title bar and comes to the front. saveBoard commits item state back to the list, removes deleted
 * items, sends per-item events, and leaves edit mode, putting the container back at its recorded
 * position in the parent.
 */
package com.duowan.liveroom.live.living.whiteboard.view;

import common.util.StatusBarUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.liveroom.live.living.whiteboard.WhiteBoardEvent;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.module.wb.RNWhiteBoardEvent;
import com.dallevex.live.talnoto.module.wb.ToEditWhiteBoardEvent;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SafeLists;

import image.ImageLoader;

import app.host.info.DismissCoverEvent;
import app.host.info.ValueHolder;

public class WhiteBoardContainer extends FrameLayout {

    public final static String TAG = "WhiteBoardContainer";

    public FrameLayout boardGroup;
    public FrameLayout titleBar;
    /**
     * While false, dispatchTouchEvent rejects every touch, so touches fall through to the views
     * behind.
     */
    public boolean editMode = false;
    /**
     * Position among the parent's children, restored when edit mode ends.
     */
    public int parentIndex;
    public ImageView setButton;
    /**
     * The item that updateView, onUpdateWBView and the set button act on.
     */
    public WhiteBoardItem selectedItem;
    public WhiteBoardItem.Callback itemCallback;
    /**
     * saveBoard commits only when this is true; otherwise it just leaves edit mode.
     */
    public boolean changed;
    /**
     * Parallel to boardGroup's children: entry i describes child i.
     */
    public ArrayList<WhiteBoardItem.ItemInfo> items;
    /**
     * While true, showWebView adds items without making the container visible.
     */
    public boolean orderWarning;


    public WhiteBoardContainer(Context context) {
        this(context, null);
    }

    public WhiteBoardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemCallback = new WhiteBoardItem.Callback() {

            @Override
            public void onTouchStateChanged(WhiteBoardItem item, boolean cancel) {
                if (cancel) {
                    changed = true;
                    titleBar.setVisibility(GONE);
                    setButton.setVisibility(GONE);
                } else {
                    titleBar.setVisibility(VISIBLE);
                    setButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onItemClick(WhiteBoardItem item) {
                openTalnotoDialog(item.info.source);
                if (selectedItem != item) {
                    if (selectedItem != null) {
                        selectedItem.setSelect(false);
                    }
                    selectedItem = item;
                    selectedItem.setSelect(true);
                } else {
                    selectedItem.setSelect(true);
                }

            }

            @Override
            public void onItemDelete(WhiteBoardItem item) {
                changed = true;
                item.setVisibility(GONE);
            }
        };
        initViews();
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_back) {
                // Both back and save commit the board, so leaving edit mode always goes through
                // saveBoard.
                saveBoard();
            } else if (view.getId() == R.id.tv_save) {
                saveBoard();
            } else if (view.getId() == R.id.iv_white_board_set) {
                if (selectedItem != null) {
                    openTalnotoDialog(selectedItem.info.source);
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!editMode) {
            // Returning false without dispatching means neither the children nor this view handle
            // the gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void addOrUpdateItem(WhiteBoardItem.ItemInfo info) {

        WhiteBoardItem item = findItemById(info.source);
        // An existing item keeps its enabled flag and, if visible, its current position, so a
        // position the user dragged wins over the event's x and y. A hidden (deleted) item takes
        // the event's position and is shown again. It is removed at the same index from both the
        // view and the list, then re-added at the end, which puts it on top.
        if (item != null) {//update
            info.enabled = item.info.enabled;
            if (item.getVisibility() == VISIBLE) {
                info.x = item.info.x;
                info.y = item.info.y;
            }
            selectedItem = item;
            int index = boardGroup.indexOfChild(item);
            boardGroup.removeViewAt(index);
            SafeLists.removeAt(items, index);
            selectedItem.setVisibility(VISIBLE);
        } else {//new
            // A new item is created with the shared callback. The set button loads info.tag as its
            // image, and the item starts enabled.
            if (selectedItem != null) {
                selectedItem.setSelect(false);
            }
            selectedItem = new WhiteBoardItem(getContext());
            selectedItem.setCallback(itemCallback);
            ImageLoader.loadImage(setButton, info.tag);
            info.enabled = true;
        }
        // The web content is padded by webLeftMargin on each side. For example, a width of 300
        // with a margin of 10 gives 320, and x=50 gives a leftMargin of 40, so the content itself
        // starts at x.
        int w = info.width + selectedItem.webLeftMargin * 2;
        int h = info.height + selectedItem.webLeftMargin * 2;
        FrameLayout.LayoutParams itemLp = new FrameLayout.LayoutParams(w, h);
        itemLp.leftMargin = info.x - selectedItem.webLeftMargin;
        itemLp.topMargin = info.y - selectedItem.webLeftMargin;

        boardGroup.addView(selectedItem, itemLp);
        if (!TextUtils.isEmpty(info.label)) {
            selectedItem.loadUrl(info.label);
        }

        // Selection follows the mode: items appear selected only while editing.
        if (editMode) {
            selectedItem.setSelect(true);
        } else {
            selectedItem.setSelect(false);
        }
        // The view gets a copy while the list keeps the original, so drags change only the copy
        // until saveBoard copies it back with copyFrom.
        selectedItem.info = info.copy();
        SafeLists.add(items, info);
        changed = true;

    }


    public final WhiteBoardItem findItemById(String id) {
        // Linear scan that casts every child, so boardGroup must hold only WhiteBoardItem views.
        // It returns the first item whose source matches, or null.
        for (int i = 0; i < boardGroup.getChildCount(); i++) {
            WhiteBoardItem item = (WhiteBoardItem) boardGroup.getChildAt(i);
            if (item.info.source.equals(id)) {
                return item;
            }
        }
        return null;
    }


    public final void initViews() {
        // Inflating with this as the root attaches the layout's views directly to the container.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_white_board_container, this);
        // A parent's index is recorded only if one exists now; otherwise parentIndex keeps 0
        // until setMode(true) records it.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            parentIndex = vg.indexOfChild(this);
        }
        boardGroup = (FrameLayout) findViewById(R.id.fl_board_group);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        setButton = (ImageView) findViewById(R.id.iv_white_board_set);
        setButton.setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_save).setOnClickListener(clickListener);
        StatusBarUtils.addStatusBarMarginToView(titleBar);
        items = new ArrayList<>();
    }


    @IASlot(executorID = 1)
    public void dismissView(WhiteBoardEvent.ClearEvent event) {
        // The list and the children are cleared together, so they stay paired, and edit mode ends.
        SafeLists.clear(items);
        if (boardGroup != null) {
            boardGroup.removeAllViews();
        }
        setMode(false);
    }

    @IASlot(executorID = 1)
    public void onEditWhiteBoard(ToEditWhiteBoardEvent event) {
        // Requests with needEdit false are ignored. If the id matches no item, selectedItem
        // becomes null but edit mode is still entered.
        if (event.needEdit) {
            selectedItem = findItemById(event.whiteBoardId);
            if (selectedItem != null) {
                selectedItem.setSelect(true);
            }
            setMode(true);
        }
    }


    public final void openTalnotoDialog(String sourceId) {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        // Does nothing when the service is not available.
        if (reactService != null) {
            reactService.openTalnotoDialog(sourceId);
        }
    }


    @Override
    public void onAttachedToWindow() {
        // Registered only while attached, so a detached container receives no events.
        ArkUtils.register(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        ArkUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    @IASlot(executorID = 1)
    public void onExitWB(RNWhiteBoardEvent.ExitWB event) {
        L.info(TAG, "onExitWB ");
        saveBoard();
    }

    public final void removeItemById(String source) {
        // Removes only the first entry whose source matches; -1 means no entry matched, and then
        // the list is unchanged.
        int removeIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            WhiteBoardItem.ItemInfo info = SafeLists.get(items, i, null);
            if (info.source.equals(source)) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            SafeLists.removeAt(items, removeIndex);
        }
    }

    public final void removeItems(ArrayList<WhiteBoardItem> removeItems) {
        // A null or empty list does nothing. Each item leaves the view and the list, and a
        // MessageEvent with its source is sent.
        if (removeItems != null && removeItems.size() > 0) {
            for (int i = 0; i < removeItems.size(); i++) {
                WhiteBoardItem item = SafeLists.get(removeItems, i, null);
                boardGroup.removeView(item);
                removeItemById(item.info.source);
                ArkUtils.send(new WhiteBoardEvent.MessageEvent(item.info.source));
            }
        }
    }

    public final void saveBoard() {
        if (changed) {
            // changed is cleared first. If a child is missing for some list index, the method
            // returns early: it shows no toast, removes nothing and leaves edit mode as it is.
            changed = false;
            ArrayList<WhiteBoardItem> removeItems = null;
            for (int i = 0; i < items.size(); i++) {
                WhiteBoardItem item = (WhiteBoardItem) boardGroup.getChildAt(i);
                if (item == null) {
                    L.error(TAG, "save : WhiteBoardItem number error");
                    return;
                }
                // Deleted items are collected and removed after the loop, so child indices stay
                // valid while it runs.
                if (item.getVisibility() == GONE) {
                    if (removeItems == null) {
                        removeItems = new ArrayList<>();
                    }
                    SafeLists.add(removeItems, item);
                } else {
                    // Each visible item's copy is marked disabled, copied into list entry i, and
                    // announced with a PointEvent carrying its position.
                    item.info.enabled = false;
                    WhiteBoardItem.ItemInfo info = SafeLists.get(items, i, null);
                    info.copyFrom(item.info);
                    ArkUtils.send(new WhiteBoardEvent.PointEvent(item.info.x, item.info.y));
                }
            }
            removeItems(removeItems);
            // The success toast appears only when something was committed.
            ToastHelper.showToastShort(getResources().getString(R.string.hyzs_plugin_text_add_success));
        }
        setMode(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    @IASlot(executorID = 1)
    public void onRemoveWaterMask(DismissCoverEvent event) {
        // The group becomes visible again when the watermask is removed.
        orderWarning = false;
        if(boardGroup != null){
            boardGroup.setVisibility(View.VISIBLE);
        }
    }


    @IASlot(executorID = 1)
    public void onSetWaterMask(ValueHolder event) {
        orderWarning = true;
        if(boardGroup != null){
            // INVISIBLE hides the items but keeps their layout, so positions survive the
            // watermask.
            boardGroup.setVisibility(View.INVISIBLE);
        }
    }




    @IASlot(executorID = 1)
    public void onUpdateWBView(WhiteBoardEvent.RectEvent event) {
        if (selectedItem != null) {
            // Only the selected item is resized; with no selection the event is dropped.
            selectedItem.setItemBounds(event.left, event.top, event.right, event.bottom);
        }
    }

    public void setMode(boolean editMode) {
        // Repeating the current mode does nothing, so parentIndex is not overwritten while already
        // in edit mode.
        if (editMode == this.editMode) {
            return;
        }
        this.editMode = editMode;
        if (editMode) {
            setBackgroundColor(getResources().getColor(R.color.hyzs_black_transparent_70));
            setClickable(true);
            titleBar.setVisibility(VISIBLE);
            setButton.setVisibility(VISIBLE);
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                // The index is recorded before bringToFront moves the container to the end. For
                // example, a container at index 2 of 5 goes to index 4 while editing and is put
                // back at 2 when editing ends.
                parentIndex = ((ViewGroup) parent).indexOfChild(this);
            }
            bringToFront();
        } else {
            if (selectedItem != null) {
                selectedItem.setSelect(false);
            }
            setBackgroundColor(Color.TRANSPARENT);
            setClickable(false);
            titleBar.setVisibility(GONE);
            setButton.setVisibility(GONE);
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                // Removing and re-adding at parentIndex restores the stacking order that the
                // container had before edit mode.
                viewGroup.removeView(this);
                viewGroup.addView(this, parentIndex);
            }
        }
    }


    @IASlot(executorID = 1)
    public void showWebView(WhiteBoardEvent.StyledTextEvent event) {
        L.info(TAG, "showWebView "+" mFlBoardGroup:"+(boardGroup!=null)+" mIsOrderWarning:"+orderWarning   +" url:" + event.content);
        if (boardGroup != null) {

            // The item is still added while a watermask is shown; only the container's visibility
            // is held back.
            if (!orderWarning) {
                setVisibility(VISIBLE);
            }
            WhiteBoardItem.ItemInfo info = new WhiteBoardItem.ItemInfo(event.title, event.content, event.subtitle, event.size, event.color, event.style, event.alpha);
            addOrUpdateItem(info);
        }
    }


    @IASlot(executorID = 1)
    public void updateView(WhiteBoardEvent.TextEvent event) {
        L.info(TAG, "updateView " + event.text);
        // Messages go only to the selected item and are dropped when nothing is selected.
        if (selectedItem != null) {
            String params = event.text;
            JSONObject base = new JSONObject();
            try {
                base.put("topic", "extraWhiteBoardMessage");
                JSONObject msg = new JSONObject();
                msg.put("data", params);
                base.put("msg", msg);
                // wrap in a JSON array and strip the brackets to get an escaped string literal
                JSONArray array = new JSONArray();
                array.put(0, base.toString());
                String value = array.toString();
                // Example: the array text ["{...}"] minus its first and last characters leaves the
                // quoted, escaped string "{...}".
                String strRet = "javascript:recieveHyPCSDKMsg(" + value.substring(1, value.length() - 1) + ")";
                selectedItem.loadUrl(strRet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
