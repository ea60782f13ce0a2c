/*
 * Runs the avatar edit panel: it shows a category's tabs with up to three sliders, or a color
 * grid, and sends each slider or color change at once to TelbeRaActions.editActorItem.
 * showCategory builds tabs from TelbeRaUtilsKt.getUpdateParams, selects the first tab through
 * onClick and backs up cloned items. onProgress records touched seeks in changedSeeks and resends
 * all of them. Confirm keeps the live values, while cancel re-uploads savedColor, copies the
 * backups into changed seeks and resends them. The static buildEditItem and setColorItem fill an
 * edit item from current shape values and a color string without using panel state.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telbera.manager.TelbeRaActions;

import com.duowan.live.R;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorChangeColor;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorChangeShape;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorEditItem;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;
import com.duowan.live.virtual.model.image.VirtualUpdateItem;
import com.duowan.live.virtual.model.image.VirtualUpdateSeek;
import com.duowan.live.virtual.adapter.VirtualAdapterListener;
import com.dallevex.live.virtual3d.telbera.edit.ui.iview.IVirtualEditorContianer;
import com.dallevex.live.virtual3d.telbera.edit.ui.view.VirtualTouchFrameLayout;

import app.virtual.delegate.VirtualLogDelegate;

import coloradapter.CodecWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for tab views and as the seek listener for all three slider rows,
 * so both kinds of input come back into this one panel.
 */
public class VirtualEditPanel implements View.OnClickListener, TelbeRaLinearLayout.SeekListener {
    //整个编辑虚拟形象UI的容器
    private IVirtualEditorContianer editorContainer;

    //虚拟形象可更新
    private List<VirtualUpdateItem> lastUpdateItems = new ArrayList<>();
    /**
     * Holds the live list from the last showCategory, while lastUpdateItems holds clones of it
     * taken at the same moment.
     */
    private List<VirtualUpdateItem> updateItems = new ArrayList<>();
    /**
     * Tab views of the current category in display order; showCategory clears and refills it, and
     * refreshItemViews resets them all before one is marked selected.
     */
    private List<VirtualItemUpdateView> itemViews = new ArrayList<>();

    private LinearLayout tabContainer;
    /**
     * May be absent from the layout, so every use checks it for null.
     */
    private LinearLayout magicsTabContainer;
    /**
     * Swapped with imageUpdateLayout: showImageUpdateLayout shows that one and hides this one, and
     * showCateLayout does the reverse.
     */
    private View styleContainer;

    private View imageUpdateLayout;

    /**
     * Visible only in color mode; showCustomTitle hides it and showCustomColorMode shows it.
     */
    private GridView colorGrid;
    //颜色改变视图
    private TextView cancelText;
    private TextView confirmText;
    private TextView titleText;
    /**
     * Visible only in slider mode; its click keeps the current values in the same way confirmText
     * does.
     */
    private ImageView cancelIcon;
    private ImageView sureIcon;

    /**
     * Both this and touchView are null-checked wherever they are shown or hidden.
     */
    private RelativeLayout titleLayout;
    private VirtualTouchFrameLayout touchView;

    /**
     * Three fixed slider rows; updateSeekBars fills them in order from a seek list of one to three
     * entries.
     */
    private TelbeRaLinearLayout seekLayoutOne;
    private TelbeRaLinearLayout seekLayoutTwo;
    private TelbeRaLinearLayout seekLayoutThree;

    /**
     * Shared by the grid adapter and the grid click handler; loadColors clears and refills it in
     * place rather than replacing it.
     */
    private List<VirtualAllColorItem> allColorItems = new ArrayList<>();
    /**
     * Color passed to applyCustomColor; cancel re-uploads it to undo any grid clicks made since.
     */
    private String savedColor;
    /**
     * Category of the last showCategory, 0 until then; uploadSeekValues and restoreChanges use it,
     * while color uploads use the container's current category instead.
     */
    private int cateType;
    /**
     * Created once in initViews; selectColor calls it without a null check, so it relies on
     * initViews having run.
     */
    private CodecWrapper colorAdapter;

    /**
     * Last color tapped in the grid, held until confirm hands it to the container or cancel drops
     * it.
     */
    private String selectedColor;
    /**
     * When true the sliders are laid out vertically, and the color and button handlers toggle the
     * title layout only when it is false.
     */
    private boolean vertical;

    private int selectedIndex = 0;

    //记录更新过滑动条信息
    private List<VirtualUpdateSeek> changedSeeks = new ArrayList<>();

    /**
     * Gets each seek at the same moment as changedSeeks, but only resetValues clears it; a
     * category change leaves it as it is.
     */
    private List<VirtualUpdateSeek> pendingSeeks = new ArrayList<>();

    /**
     * Views are bound at once, so container.getView() must already be inflated; vertical is
     * assigned first because bindViews reads it.
     */
    public VirtualEditPanel(IVirtualEditorContianer container, boolean vertical) {
        this.editorContainer = container;
        this.vertical = vertical;
        initViews(container.getView());
    }

    /**
     * Adds one shape for every seek of the category whose fixed value is above zero, using the
     * seek's own item index; e.g. seeks with fixes 0.3, 0 and -1 give a single shape of value 0.3.
     * The shape list is replaced only when the category has parameters, and then the color is
     * applied through setColorItem. The passed item is changed in place and returned.
     */
    public static HuyaVirtualActorEditItem buildEditItem(HuyaVirtualActorEditItem huyaVirtualActorEditItem,int cateType,String rgba) {
        List<VirtualUpdateItem> itemList = TelbeRaUtilsKt.getUpdateParams(cateType);
        if (null != itemList && itemList.size() > 0) {
            int itemSize = itemList.size();
            ArrayList<HuyaVirtualActorChangeShape> vecShapes = new ArrayList<>();
            for (int i = 0; i < itemSize; i++) {
                List<VirtualUpdateSeek> updateSeekList = itemList.get(i).getValue();
                if (null != updateSeekList && updateSeekList.size() > 0) {
                    for (int j = 0; j < updateSeekList.size(); j++) {
                        VirtualUpdateSeek virtualUpdateSeek = updateSeekList.get(j);
                        // Zero or negative fixed values count as unset and are left out, and that
                        // includes the value resetValues writes.
                        if (virtualUpdateSeek.getSeekProgressFix() > 0f) {
                            HuyaVirtualActorChangeShape huyaVirtualActorChangeShape = new HuyaVirtualActorChangeShape();
                            huyaVirtualActorChangeShape.setValue(virtualUpdateSeek.getSeekProgressFix());
                            huyaVirtualActorChangeShape.setItemIndex(virtualUpdateSeek.getItemIndex());
                            huyaVirtualActorChangeShape.setShapeType(virtualUpdateSeek.getType());
                            vecShapes.add(huyaVirtualActorChangeShape);
                        }
                    }
                }
            }
            // Set even when no seek passed the filter, so any earlier shapes are then replaced by
            // an empty list.
            huyaVirtualActorEditItem.setVecShapes(vecShapes);
        }
        setColorItem(huyaVirtualActorEditItem, cateType,rgba);
        return huyaVirtualActorEditItem;
    }
    /**
     * A null or empty rgba returns at once and leaves existing colors untouched. Otherwise the
     * colors become one entry carrying the item's own index and the given type, and colorIndex and
     * colorKey are reset to -1 and null.
     */
    public static void setColorItem(HuyaVirtualActorEditItem huyaVirtualActorEditItem, int cateType,String rgba){
        if(TextUtils.isEmpty(rgba)){
            return;
        }
        ArrayList<HuyaVirtualActorChangeColor> vecColors = new ArrayList<>();
        if(!TextUtils.isEmpty(rgba)){
            HuyaVirtualActorChangeColor huyaVirtualActorChangeColor = new HuyaVirtualActorChangeColor();
            huyaVirtualActorChangeColor.setItemIndex(huyaVirtualActorEditItem.getItemIndex());
            huyaVirtualActorChangeColor.setStrRGBA(rgba);
            huyaVirtualActorChangeColor.setType(cateType);
            vecColors.add(huyaVirtualActorChangeColor);
            huyaVirtualActorEditItem.setVecColors(vecColors);
            huyaVirtualActorEditItem.colorIndex = -1;
            huyaVirtualActorEditItem.colorKey = null;
        }
    }
    public void showImageUpdateLayout() {
        imageUpdateLayout.setVisibility(View.VISIBLE);
        styleContainer.setVisibility(View.GONE);
    }

    public void showCategoryThree() {
        showCategory(3, "眉毛");
    }


    /**
     * show category four 眼睛
     */
    public void showCategoryFour() {
        showCategory(4, "眼睛");
    }

    /**
     * show category eight
     */
    public void showCategoryEight() {
        showCategory(8, "嘴巴");
    }

    public void showTouchView() {
        if(null!=touchView) {
            touchView.setVisibility(View.VISIBLE);
        }
    }

    public void showTitleLayout() {
        if(null!=titleLayout) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示二级界面
     *
     * @param categoryType 分类类型
     * @param titleName    标题名称
     */
    public void showCategory(int categoryType, String titleName) {
        // Does nothing unless the container reports itself shown, so a call made while it is
        // hidden is dropped.
        if (null != editorContainer && editorContainer.isShow()) {
            // Touched seeks are kept when the same category is reopened, so a later cancel can
            // still find them; switching to another category forgets them.
            if (cateType != categoryType) {
                changedSeeks.clear();//分类改变时清空记录
            }
            cateType = categoryType;
            showImageUpdateLayout();
            showCustomTitle(titleName);

            // Old tabs are removed first so that reopening never stacks a second set.
            tabContainer.removeAllViews();
            if (magicsTabContainer != null) {
                magicsTabContainer.removeAllViews();
            }
            itemViews.clear();

            List<VirtualUpdateItem> items = TelbeRaUtilsKt.getUpdateParams(categoryType);
            // With no parameters the panel stays in slider mode with no tabs and no backup taken.
            if (items == null || items.size() == 0) {
                return;
            }
            int itemSize = items.size();
            // Zero width with weight 1 shares the row equally among all tabs.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            for (int j = 0; j < itemSize; j++) {
                VirtualUpdateItem item = items.get(j);
                VirtualItemUpdateView updateChildView = createItemView(item, this);
                tabContainer.addView(updateChildView, layoutParams);
                updateChildView.resetState();
                itemViews.add(updateChildView);
                //first click
                if (j == 0) {
                    updateChildView.setSelectedState();
                    this.onClick(updateChildView);
                }
            }
            // Cloned after the views are built, so the backup holds the values as they were when
            // the category opened.
            backupItems(items);
        }
    }

    public void showNoseCategory() {
        showCategory(7, "鼻子");
    }


    public void showFaceCategory() {
        showCategory(1, "脸型");
    }

    @Override
    public void onClick(View v) {
        if (v instanceof VirtualItemUpdateView) {
            VirtualItemUpdateView updateChildView = (VirtualItemUpdateView) v;
            VirtualUpdateItem config = updateChildView.getConfig();
            if (config != null) {
                VirtualLogDelegate.debug("VirtualHelper", "iconName = " + config.getIconName());
                updateSeekBars(config.getValue());
                refreshItemViews();
                updateChildView.setSelectedState();
            }
        }
    }

    @Override
    public void onProgress(VirtualUpdateSeek virtualUpdateSeek) {
        if (null == editorContainer) {
            return;
        }
        VirtualLogDelegate.info("VirtualHelper", "virtualUpdateSeek.getSeekProgressFix() = " + virtualUpdateSeek.getSeekProgressFix());
        virtualUpdateSeek.setHasChange(true);
        if (!changedSeeks.contains(virtualUpdateSeek)) {
            changedSeeks.add(virtualUpdateSeek);
            pendingSeeks.add(virtualUpdateSeek);
        }
        uploadSeekValues(changedSeeks);
    }

    /**
     * bindViews runs first because it reads vertical and wires the sliders; the grid and its
     * adapter are then set up with the colors of the container's current category.
     */
    private void initViews(View rootView) {
        bindViews(rootView);
        titleLayout = rootView.findViewById(R.id.rlVirtualtitle);
        touchView = rootView.findViewById(R.id.touchview_virtual);
        colorGrid = rootView.findViewById(R.id.ryview_allcolor);
        cancelIcon = rootView.findViewById(R.id.iv_cancel);
        sureIcon = rootView.findViewById(R.id.iv_sure);
        confirmText = rootView.findViewById(R.id.txtConfirm);
        cancelText = rootView.findViewById(R.id.txtVirtualCancel);
        titleText = rootView.findViewById(R.id.txtTitle);
        styleContainer = rootView.findViewById(R.id.ll_show_cate_layout);
        tabContainer = rootView.findViewById(R.id.ll_virtual_image_container);
        magicsTabContainer = rootView.findViewById(R.id.ll_virtual_image_container2);
        imageUpdateLayout = rootView.findViewById(R.id.layout_image_update);
        // Keeps the current values, then shows the touch view again and, when not vertical, the
        // title.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmChanges();
                showTouchView();
                if(!vertical) {
                    showTitleLayout();
                }
            }
        });
        sureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//完全保留当前用户更改的数据
                confirmChanges();
                showTouchView();
                if(!vertical) {
                    showTitleLayout();
                }
            }
        });
        // Undoes this editing session through restoreChanges before returning to the category
        // view.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//当前取消了，还原至上一次的数值
                restoreChanges();
                showTouchView();
                if(!vertical) {
                    showTitleLayout();
                }
            }
        });
        // loadColors runs before the adapter exists, so its setData branch is skipped here and the
        // list is handed to the adapter right after.
        if (null == colorAdapter) {
            loadColors(editorContainer.getCurCateType());
            colorAdapter = new CodecWrapper();
            colorAdapter.setData(allColorItems);
            colorGrid.setAdapter(colorAdapter);
            colorAdapter.setListener(new VirtualAdapterListener() {
                @Override
                public void onClickPosition(int position) {
                    // Returns when the list is empty or there is no container; the position must
                    // lie within allColorItems.
                    if (allColorItems.size() == 0 || null == editorContainer) {
                        return;
                    }
                    String colorRGBA = allColorItems.get(position).getColorRGBA();
                    // Every flag is cleared before the tapped one is set, so only one color shows
                    // as selected.
                    for (int i = 0; i < allColorItems.size(); i++) {
                        allColorItems.get(i).setSelect(false);
                    }
                    allColorItems.get(position).setSelect(true);
                    if (colorAdapter != null) {
                        colorAdapter.notifyDataSetChanged();
                    }
                    // Sent at once as a preview; the container only receives it as a saved choice
                    // on confirm.
                    uploadColor(colorRGBA);
                    selectedColor = colorRGBA;
                }
            });
        }
        //设置触摸View监听器
        touchView.setListener(new VirtualScaleListener());
    }

    /**
     * All three rows get this panel as their listener, so every slider reports through onProgress.
     */
    private void bindViews(View rootView) {
        seekLayoutOne = rootView.findViewById(R.id.ll_seek_layout_one);
        seekLayoutTwo = rootView.findViewById(R.id.ll_seek_layout_two);
        seekLayoutThree = rootView.findViewById(R.id.ll_seek_layout_three);

        if (vertical) {
            seekLayoutOne.setOrientation(LinearLayout.VERTICAL);
            seekLayoutTwo.setOrientation(LinearLayout.VERTICAL);
            seekLayoutThree.setOrientation(LinearLayout.VERTICAL);
            seekLayoutOne.setGravity(Gravity.CENTER_HORIZONTAL);
            seekLayoutTwo.setGravity(Gravity.CENTER_HORIZONTAL);
            seekLayoutThree.setGravity(Gravity.CENTER_HORIZONTAL);
            seekLayoutOne.setSeekVertical(true);
            seekLayoutTwo.setSeekVertical(true);
            seekLayoutThree.setSeekVertical(true);
        }

        seekLayoutOne.setSeekListener(this);
        seekLayoutTwo.setSeekListener(this);
        seekLayoutThree.setSeekListener(this);
    }

    /**
     * Rows fill from the top: one seek shows only the first row and two seeks show the first two.
     * A list longer than three matches no branch and leaves the rows as they were.
     */
    private void updateSeekBars(List<VirtualUpdateSeek> seekList) {
        if (seekList == null || seekList.size() == 0) {
            seekLayoutOne.setVisibility(View.GONE);
            seekLayoutTwo.setVisibility(View.GONE);
            seekLayoutThree.setVisibility(View.GONE);
            return;
        }
        int seekSize = seekList.size();
        if (seekSize == 3) {
            seekLayoutOne.setVisibility(View.VISIBLE);
            VirtualLogDelegate.debug("VirtualHelper", "checkShowSeekBar: seekList.get(0) ");
            seekLayoutOne.setVirtualUpdateSeek(seekList.get(0));
            seekLayoutTwo.setVisibility(View.VISIBLE);
            VirtualLogDelegate.debug("VirtualHelper", "checkShowSeekBar: seekList.get(1) ");
            seekLayoutTwo.setVirtualUpdateSeek(seekList.get(1));
            seekLayoutThree.setVisibility(View.VISIBLE);
            VirtualLogDelegate.debug("VirtualHelper", "checkShowSeekBar: seekList.get(2) ");
            seekLayoutThree.setVirtualUpdateSeek(seekList.get(2));
        } else if (seekSize == 2) {
            seekLayoutOne.setVisibility(View.VISIBLE);
            seekLayoutOne.setVirtualUpdateSeek(seekList.get(0));
            seekLayoutTwo.setVisibility(View.VISIBLE);
            seekLayoutTwo.setVirtualUpdateSeek(seekList.get(1));
            seekLayoutThree.setVisibility(View.GONE);
        } else if (seekSize == 1) {
            seekLayoutOne.setVisibility(View.VISIBLE);
            seekLayoutOne.setVirtualUpdateSeek(seekList.get(0));
            seekLayoutTwo.setVisibility(View.GONE);
            seekLayoutThree.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and refills allColorItems in place; when getAllColorItems returns null the list stays
     * empty and setData is skipped.
     */
    private void loadColors(int curCateType) {
        allColorItems.clear();
        List<VirtualAllColorItem> dataList = TelbeRaUtilsKt.getAllColorItems(curCateType);
        if (dataList != null) {
            allColorItems.addAll(dataList);
            //首次加载时适配器尚未创建
            if (colorAdapter != null) {
                colorAdapter.setData(allColorItems);
            }
        }
    }

    private void refreshItemViews() {
        int cateSize = itemViews.size();
        for (int i = 0; i < cateSize; i++) {
            itemViews.get(i).resetState();
        }
    }

    /**
     * Builds an item for the container's current category and selected detail index that carries
     * this one color, with colorIndex -1. It then passes through buildEditItem with an empty rgba,
     * so setColorItem leaves the color alone while positive slider values are added as shapes;
     * e.g. seeks at 0.4 and 0 send the color plus one shape of value 0.4.
     */
    private void uploadColor(String colorRGBA) {
        if (TextUtils.isEmpty(colorRGBA) || null == editorContainer) {
            return;
        }
        VirtualLogDelegate.info("VirtualHelper", "uploadChangeColor rgba = " + colorRGBA);
        HuyaVirtualActorChangeColor huyaVirtualActorChangeColor = new HuyaVirtualActorChangeColor();
        huyaVirtualActorChangeColor.setType(editorContainer.getCurCateType());
        huyaVirtualActorChangeColor.setItemIndex(editorContainer.getCurSelectCateDetailIndex());
        huyaVirtualActorChangeColor.setStrRGBA(colorRGBA);
        ArrayList<HuyaVirtualActorChangeColor> vecColors = new ArrayList<>();
        vecColors.add(huyaVirtualActorChangeColor);
        HuyaVirtualActorEditItem huyaVirtualActorEditItem = new HuyaVirtualActorEditItem();
        huyaVirtualActorEditItem.setType(editorContainer.getCurCateType());
        huyaVirtualActorEditItem.setItemIndex(editorContainer.getCurSelectCateDetailIndex());
        huyaVirtualActorEditItem.setVecColors(vecColors);
        huyaVirtualActorEditItem.setColorIndex(-1);
        HuyaVirtualActorEditItem huyaVirtualActorEditItem1 = buildEditItem(huyaVirtualActorEditItem, editorContainer.getCurCateType(),"");
        TelbeRaActions.editActorItem(huyaVirtualActorEditItem1);
    }

    /**
     * Every shape and every seek is stamped with the container's currently selected detail index
     * at upload time. The item type comes from cateType of showCategory, and no color is included.
     */
    private void uploadSeekValues(List<VirtualUpdateSeek> tempList) {
        if (tempList == null || tempList.size() == 0) {
            return;
        }
        ArrayList<HuyaVirtualActorChangeShape> virtualActorChangeShapes = new ArrayList<>();
        for (VirtualUpdateSeek virtualUpdateSeek : tempList) {
            HuyaVirtualActorChangeShape huyaVirtualActorChangeShape = new HuyaVirtualActorChangeShape();
            huyaVirtualActorChangeShape.setShapeType(virtualUpdateSeek.getType());
            huyaVirtualActorChangeShape.setValue(virtualUpdateSeek.getSeekProgressFix());
            huyaVirtualActorChangeShape.setItemIndex(editorContainer.getCurSelectCateDetailIndex());
            virtualUpdateSeek.setItemIndex(editorContainer.getCurSelectCateDetailIndex());
            virtualActorChangeShapes.add(huyaVirtualActorChangeShape);
        }

        HuyaVirtualActorEditItem huyaVirtualActorEditItem = new HuyaVirtualActorEditItem();
        huyaVirtualActorEditItem.setType(cateType);
        huyaVirtualActorEditItem.setItemIndex(editorContainer.getCurSelectCateDetailIndex());
        huyaVirtualActorEditItem.setVecShapes(virtualActorChangeShapes);
        huyaVirtualActorEditItem.setColorIndex(-1);
        TelbeRaActions.editActorItem(huyaVirtualActorEditItem);
    }

    /**
     * 通过外部选中颜色
     *
     * @param color 设置选中颜色
     */
    public void selectColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        int allColorSize = allColorItems.size();
        for (int i = 0; i < allColorSize; i++) {
            allColorItems.get(i).setSelect(false);
            if (color.equals(allColorItems.get(i).getColorRGBA())) {
                allColorItems.get(i).setSelect(true);
            }
        }
        colorAdapter.setData(allColorItems);
    }

    /**
     * 确认改变数值
     */
    public void confirmChanges() {
        //恢复成初始显示状态
        showCateLayout();
        hideSeekBars();
        // Hands the tapped color to the container only if one was tapped, then clears it so a
        // later confirm does not pass it again.
        if (!TextUtils.isEmpty(selectedColor)) {
            editorContainer.changeColorSelect(selectedColor);
            editorContainer.addTypeColor(selectedColor);//保存该类型设置过的颜色
            selectedColor = null;
        }
        // changedSeeks is not cleared, so a cancel after reopening the same category still finds
        // these seeks flagged.
        int size = changedSeeks.size();
        if (size > 0) {//记录上一次的历史记录
            for (int i = 0; i < size; i++) {
                changedSeeks.get(i).setHasChange(true);//记录已改变
            }
        }
    }

    /**
     * 初始化状态
     */
    public void showCateLayout() {
        imageUpdateLayout.setVisibility(View.GONE);
        styleContainer.setVisibility(View.VISIBLE);
    }

    public void hideTouchView() {
        if(null!=touchView) {
            touchView.setVisibility(View.INVISIBLE);
        }
    }

    public  void hideSeekBars() {
        seekLayoutOne.setVisibility(View.GONE);
        seekLayoutTwo.setVisibility(View.GONE);
        seekLayoutThree.setVisibility(View.GONE);
    }

    public void hideTitleLayout() {
        if(null!=titleLayout) {
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches the shared bottom area to slider mode: tabs and cancel icon shown, color grid and
     * text buttons hidden, and the title set to the category name plus a fixed suffix.
     */
    private void showCustomTitle(String titleName) {
        tabContainer.setVisibility(View.VISIBLE);
        if (magicsTabContainer != null) {
            magicsTabContainer.setVisibility(View.VISIBLE);
        }
        colorGrid.setVisibility(View.GONE);
        confirmText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.VISIBLE);
        titleText.setText(titleName + "自定义");
    }

    /**
     * 保存备份数据
     *
     * @param itemList 列表
     */
    private void backupItems(List<VirtualUpdateItem> itemList) {
        int dataSize = itemList.size();
        lastUpdateItems.clear();
        updateItems = itemList;
        for (int i = 0; i < dataSize; i++) {
            Object obj = itemList.get(i).clone();
            if (obj instanceof VirtualUpdateItem) {
                lastUpdateItems.add((VirtualUpdateItem) obj);
            }
        }
    }


    /**
     * Builds one tab with icon, selected icon and name from the item, keeps the item as its config
     * for onClick, and attaches the listener only when one is given.
     */
    public VirtualItemUpdateView createItemView(VirtualUpdateItem virtualUpdateItem, View.OnClickListener onClickListener) {
        VirtualItemUpdateView updateChildView = new VirtualItemUpdateView(editorContainer.getContext());
        updateChildView.buildLayout();
        updateChildView.setImageUrl(virtualUpdateItem.getIconUrl())
                .setLabel(virtualUpdateItem.getIconUrlSelect())
                .setText(virtualUpdateItem.getIconName());
        updateChildView.setConfig(virtualUpdateItem);
        if (onClickListener != null) {
            updateChildView.setOnClickListener(onClickListener);
        }
        VirtualLogDelegate.debug("VirtualHelper",
                "creatItemView getIconUrl=" + virtualUpdateItem.getIconUrl() + "-getIconUrlSelect="
                        + virtualUpdateItem.getIconUrlSelect());
        return updateChildView;
    }

    /**
     * Puts every seek of the container's current category back to progress 50 with a fixed value
     * that buildEditItem treats as unset, clears the change flags and both tracking lists, and
     * returns to the category view. Nothing is uploaded. An empty category returns before anything
     * is cleared.
     */
    public void resetValues() {
        List<VirtualUpdateItem> curItems = TelbeRaUtilsKt.getUpdateParams(editorContainer.getCurCateType());
        if (curItems == null || curItems.size() == 0) {
            return;
        }
        int curSizeNum = curItems.size();
        for (int i = 0; i < curSizeNum; i++) {
            VirtualUpdateItem updateItem = curItems.get(i);
            List<VirtualUpdateSeek> curValueList = updateItem.getValue();
            if (null != curValueList && curValueList.size() > 0) {
                for (int j = 0; j < curValueList.size(); j++) {
                    curValueList.get(j).setSeekProgress(50f);
                    // Not above zero, so buildEditItem leaves this seek out.
                    curValueList.get(j).setSeekProgressFix(-2.1474836E9f);
                    curValueList.get(j).setHasChange(false);
                }
            }
        }
        changedSeeks.clear();
        pendingSeeks.clear();
        showCateLayout();
        hideSeekBars();

    }

    /**
     * 恢复之前的数值（包括颜色）
     */
    private void restoreChanges() {
        if (null == editorContainer) {
            return;
        }
        showCateLayout();
        hideSeekBars();
        selectedColor = null;
        if (!TextUtils.isEmpty(savedColor)) {
            uploadColor(savedColor);
        }
        List<VirtualUpdateItem> curItems = TelbeRaUtilsKt.getUpdateParams(cateType);
        if (curItems == null || curItems.size() == 0) {
            return;
        }
        int curSizeNum = curItems.size();
        int lastSizeNum = lastUpdateItems.size();
        if (curSizeNum == 0 || lastSizeNum == 0) {
            return;
        }
        if (curSizeNum != lastSizeNum) {
            return;
        }
        List<VirtualUpdateSeek> valueList = new ArrayList<>();//恢复数值列表
        //循环复原数据
        for (int i = 0; i < curSizeNum; i++) {
            VirtualUpdateItem updateItemCur = lastUpdateItems.get(i);
            VirtualUpdateItem updateItem = curItems.get(i);
            if (updateItemCur.getValue() == null
                    || updateItem.getValue() == null
                    || updateItem.getValue().size() != updateItemCur.getValue().size()) {
                continue;
            }
            for (int j = 0; j < updateItemCur.getValue().size(); j++) {
                VirtualLogDelegate.debug("VirtualHelper", "restore: j == " + j);
                if (updateItem.getValue().get(j).isHasChange()//判断是否已经更改
                ) {
                    float seekProgress = updateItemCur.getValue().get(j).getSeekProgress();
                    float seekProgressCur = updateItem.getValue().get(j).getSeekProgress();
                    VirtualLogDelegate.debug("VirtualHelper", "restore: seekProgress = " + seekProgress + " -- cur seekProgressCur = " + seekProgressCur);
                    updateItem.getValue().get(j).setSeekProgress(seekProgress);
                    updateItem.getValue().get(j).setSeekProgressFix(updateItemCur.getValue().get(j).getSeekProgressFix());
                    // The clone, not the live seek, is collected, so the flag read below is the
                    // one saved when the category opened.
                    valueList.add(updateItemCur.getValue().get(j));
                }
            }
        }
        int sizeCancelList = valueList.size();
        VirtualLogDelegate.debug("VirtualHelper", "sizeRestoreValueList = " + sizeCancelList);
        if (sizeCancelList > 0) {
            // Only the first collected clone decides. E.g. a seek first moved in this session has
            // a clone flagged false, so the container re-applies its current detail; after a
            // confirm and a reopen of the same category the clone is flagged true and its values
            // are resent.
            if (valueList.get(0).isHasChange()) {//判断是否已经更改
                uploadSeekValues(valueList);//还原至上一次的数值
            } else {//数据默认显示
                editorContainer.clickCurCateDetailListIndex();
            }
        }
    }

    /**
     * 显示自定义颜色编辑
     *
     * @param virtualColor 当前选中的颜色
     */
    public void applyCustomColor(String virtualColor) {
        showImageUpdateLayout();
        showCustomColorMode();
        loadColors(editorContainer.getCurCateType());
        selectColor(virtualColor);
        savedColor = virtualColor;
    }

    /**
     * 显示颜色编辑模式
     */
    private void showCustomColorMode() {
        tabContainer.setVisibility(View.GONE);
        if (magicsTabContainer != null) {
            magicsTabContainer.setVisibility(View.GONE);
        }
        colorGrid.setVisibility(View.VISIBLE);
        confirmText.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.GONE);
        titleText.setText("自定义");
        if (!vertical) {
            hideTitleLayout();
        }
    }
}
