/*
 * Drives a text-entry bar for a sticker plugin. bindView inflates or adopts a root view, wires the
 * click, key and text listeners, and sets up the EditText, a color grid and a typeface grid from a
 * StyleConfig and a PluginInfo, which must be supplied first through setStyleConfig and
 * setPluginInfo. While the user types, afterTextChanged either reflows multi-line text to at most
 * three lines or refreshes the single-line counter. Confirming copies the chosen color, stroke
 * color and typeface into the shared pluginInfo, then runs checkTextResult directly or through an
 * asynchronous checker that calls back into the same method. The gift and style panels share
 * switchPanel, which swaps the soft keyboard for one panel at a time.
 */
package com.dallevex.live.textwidget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LineHeightSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.conventional.view.GiftEmojiLayout;
import com.dallevex.live.textwidget.adapter.TypefaceAdapter;
import com.dallevex.live.textwidget.api.IInputTextCallback;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.mtp.utils.DensityUtil;

import app.device.AppConfig;
import app.gift4.GiftPanelPresenter;
import app.sticker7.InputMethodUtils;
import app.sticker7.StickerFileUtils;
import app.sticker7.StickerTextChecker;
import app.storage.paths.IconItem;
import aimodule.AiModuleHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import gift.emoji.CharLimitFilter;
import gift.emoji.GiftEmojiHelper;
import schedulers.RxSchedulers;
import typeface.TypefaceItem;
import presenter.resource.PresenterResourceApi;
import rxutil.EmptyObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * One instance is its own click, key, text-change and checker listener, so each bound view needs
 * its own instance; state from bindView persists until release.
 */
public class LBTextStrokeInputLayout implements View.OnClickListener, View.OnKeyListener, ISticker.Callback, TextWatcher {

    /**
     * Set in bindView and cleared by release; the delayed keyboard runnable in bindPluginInfo
     * checks it for null, and selectColor returns early while it is null.
     */
    public Context context;

    public View rootView;
    public LinearLayout textStyleLayout;
    public View giftStyleLayout;
    public TextView textCountView;

    public ImageView styleSwitchView;
    public ImageView giftSwitchView;
    public EditText editText;
    public ColorAdapter colorAdapter;
    public TypefaceAdapter typefaceAdapter;

    /**
     * Recomputed in bindView from styleConfig.hintMode; it picks the hint string and the default
     * length limit, 40 when true and 20 when false.
     */
    public boolean marquee = true; // 跑马灯
    /**
     * Captured once in bindView and read by resizeGiftPanel, whereas isLandscape re-reads the
     * current configuration on each call.
     */
    public boolean landscape = false; // 横屏
    /**
     * Single-line mode only: shown as the denominator of the counter; a negative value hides the
     * counter and blanks the hint, zero installs no length filter, and a positive value installs a
     * CharLimitFilter.
     */
    public int maxTextCount;
    /**
     * Derived in setPluginInfo from type 8 and read throughout bindView, so setPluginInfo must run
     * before bindView.
     */
    public boolean multiLine; // 多行

    public static String TAG = "LBTextStrokeInputLayout";
    /**
     * Blocks confirmInput from re-entering while an asynchronous check is pending; only a false
     * result clears it, because a true result closes the view.
     */
    public boolean checking;
    public boolean useAsyncCheck;
    /**
     * The trimmed text captured by confirmInput, which checkTextResult later reads.
     */
    public String inputText;
    public PluginInfo pluginInfo;
    public StyleConfig styleConfig;
    public IInputViewCallback viewCallback;
    public IInputTextCallback textCallback;
    public boolean hasTextResult;
    /**
     * Holds the showPanel argument of the last switchPanel call, so it is true while a style or
     * gift panel is up and the keyboard was hidden; the field's touch listener uses it to fold the
     * panel back.
     */
    public boolean keyboardVisible = false;

    public GridView gridView;
    public GiftPanelPresenter giftEmojiPanel;
    /**
     * Scratch buffer for the multi-line reflow in afterTextChanged; it is cleared before and after
     * each pass.
     */
    public List<String> splitLines = new ArrayList<>();

    public void setViewCallback(IInputViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void setTextCallback(IInputTextCallback textCallback) {
        this.textCallback = textCallback;
    }

    /**
     * A fill color resource and a stroke color resource for one swatch, plus the checkmark
     * drawable, which is always the white select icon.
     */
    public static class ColorItem {
        public int colorRes;
        public int strokeColorRes;
        public int selectIconRes;

        public ColorItem(int colorRes, int strokeColorRes) {
            this.colorRes = colorRes;
            this.strokeColorRes = strokeColorRes;
            this.selectIconRes = R.drawable.hyzs_icon_plugin_select_white;
        }
    }

    /**
     * selectedIndex starts at 0, so the first swatch is highlighted until selectColor or a tap
     * changes it; confirmInput indexes the data list with it.
     */
    public static class ColorAdapter extends BaseRecyclerAdapter<ColorItem> {

        public int selectedIndex;

        @Override
        public int getLayoutResource(int viewType) {
            return R.layout.hyzs_item_text_style_color;
        }

        @Override
        public ViewHolder getViewHolder(View view, int viewType) {
            return new ViewHolder(view, viewType, this);
        }

        public static class ViewHolder extends ItemViewHolder<ColorItem, ColorAdapter> {

            ImageView ivColor;
            ImageView ivStrokeColor;
            ImageView ivSelected;

            public ViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
            }

            @Override
            public void initView(View rootView) {
                ivColor = rootView.findViewById(R.id.iv_color);
                ivStrokeColor = rootView.findViewById(R.id.iv_stroke_color);
                ivSelected = rootView.findViewById(R.id.iv_selected);
            }

            /**
             * getViewHolder uses this constructor, and the adapter passed here is what getCallback
             * returns in setData.
             */
            public ViewHolder(View itemView, int viewType, ColorAdapter adapter) {
                super(itemView, viewType, adapter);
            }

            @Override
            public void setData(ColorItem item, int position) {
                // Visibility is set on every bind so a recycled view never keeps the checkmark of
                // an item it showed before.
                ivSelected.setVisibility(getCallback().selectedIndex == position ? View.VISIBLE : View.GONE);
                ivSelected.setImageResource(item.selectIconRes);
                ivColor.setImageResource(item.colorRes);
                ivStrokeColor.setImageResource(item.strokeColorRes);
            }
        }
    }

    /**
     * Overwrites the line metrics of every line it covers with those of a plain Paint at the given
     * size, so line height stays fixed whatever the typeface or other spans would report.
     */
    public static class FontMetricsSpan implements LineHeightSpan {

        public Paint.FontMetricsInt fontMetrics;

        public FontMetricsSpan(float textSize) {
            // Metrics are computed once, with the default typeface, when the span is created.
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            this.fontMetrics = paint.getFontMetricsInt();
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.ascent = fontMetrics.ascent;
            fm.bottom = fontMetrics.bottom;
        }
    }

    /**
     * Each mode is tri-state: ENABLED and DISABLED force the behavior, and DEFAULT leaves it to
     * the layout's own rule at each use. hintText applies only when textHintMode is ENABLED, and a
     * maxLength of 0 means the marquee-dependent default.
     */
    public static class StyleConfig {

        public static int MODE_DISABLED = -1;
        public static int MODE_DEFAULT = 0;
        public static int MODE_ENABLED = 1;

        /**
         * 字体颜色
         */
        public int colorMode = MODE_DEFAULT;
        /**
         * 字体样式
         */
        public int typefaceMode = MODE_DEFAULT;
        /**
         * 展示hint
         */
        public int hintMode = MODE_DEFAULT;

        /**
         * 默认hint
         */
        public String hintText;

        /**
         * 限制长度
         */
        public int maxLength = 0;

        /**
         * inputbar 输入框hint
         */
        public int textHintMode = MODE_DEFAULT;

        /**
         * 默认输入文字
         */
        public int textMode = MODE_DEFAULT;
    }

    public LBTextStrokeInputLayout() {
    }

    /**
     * Black fill, white stroke, empty text and type 0, which counts as single-line and turns the
     * color grid on by default.
     */
    public static PluginInfo createDefaultInfo() {
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.color = Color.BLACK;
        pluginInfo.strokeColor = Color.WHITE;
        pluginInfo.text = "";
        pluginInfo.position = 1;
        pluginInfo.type = 0;
        return pluginInfo;
    }

    /**
     * Filling the text with the hint lets bindPluginInfo recognize it and leave the field empty so
     * the real hint shows.
     */
    public static PluginInfo createHintInfo(boolean isMarquee) {
        PluginInfo pluginInfo = createDefaultInfo();
        pluginInfo.text = getHintText(isMarquee);
        return pluginInfo;
    }

    /**
     * Uses the global application context, so static callers work without a bound view.
     */
    public static String getHintText(boolean isMarquee) {
        return ArkValue.gContext.getResources().getString(isMarquee ? R.string.hyzs_marquee_text_hint : R.string.hyzs_land_sticker_input_hint);
    }

    /**
     * Runs at the end of bindView, after both adapters exist, so selectColor and
     * applyPluginTypeface can mark the stored choices. With no pluginInfo the color is 0 and the
     * text is empty.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindPluginInfo() {
        int color = 0;
        String text = "";
        if (pluginInfo != null) {
            color = pluginInfo.color;
            // Only type 0 treats text equal to the hint as empty; other types show the stored text
            // unchanged.
            if (pluginInfo.type == 0) {
                // 文字与hint相同时保持为空，以显示hint
                if (!Objects.equals(getHintText(marquee), pluginInfo.text)) {
                    text = pluginInfo.text;
                }
            } else {
                text = pluginInfo.text;
            }
        }
        selectColor(color);
        applyPluginTypeface();
        SpannableString spannableString = new SpannableString(text);
        // Applies the helper's gift spans, sized to the current text size, before the text goes
        // into the field.
        GiftEmojiHelper.INSTANCE.applyScaledGiftSpans(spannableString, (int) editText.getTextSize());
        // The text watcher was added earlier in bindView, so this setText already runs
        // afterTextChanged and may reflow multi-line text.
        editText.setText(spannableString);
        editText.requestFocus();
        // The keyboard is requested 100 ms after focus, and context is re-checked because release
        // may have run in the meantime.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    InputMethodUtils.showKeyboard(context, editText);
                }
            }
        }, 100);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the field while a panel is up hides whichever panel is visible and
                // brings the keyboard back; returning false lets the EditText still handle the
                // touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN && keyboardVisible) {
                    if (textStyleLayout.getVisibility() == View.VISIBLE) {
                        switchPanel(false, textStyleLayout, giftStyleLayout);
                    } else if (giftStyleLayout.getVisibility() == View.VISIBLE) {
                        switchPanel(false, giftStyleLayout, textStyleLayout);
                    }
                }
                return false;
            }
        });
        // In single-line mode the cursor goes to the end so typing appends, and the counter is set
        // from the bound text.
        if (!multiLine) {
            editText.setSelection(editText.getText().length());
            updateTextCount(GiftEmojiHelper.INSTANCE.getEmojiLength(text));
        }
    }

    private boolean isLandscape() {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onShow() {
    }

    /**
     * To show a panel, the keyboard is hidden first and the visibility swap is posted 100 ms
     * later. To hide, the keyboard is shown and both views go GONE at once. For example,
     * toggleStylePanel with the style panel visible passes false, which hides both panels.
     */
    public final void switchPanel(boolean showPanel, final View shownPanel, final View hiddenPanel) {
        keyboardVisible = showPanel;
        if (showPanel) {
            InputMethodUtils.hideKeyboard(context, editText);
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hiddenPanel.setVisibility(View.GONE);
                    shownPanel.setVisibility(View.VISIBLE);
                }
            }, 100);
        } else {
            InputMethodUtils.showKeyboard(context, editText);
            hiddenPanel.setVisibility(View.GONE);
            shownPanel.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument is replaced by createDefaultInfo, so later code can rely on a non-null
     * pluginInfo. confirmInput and checkTextResult then mutate this object, and the text callback
     * receives it.
     */
    public void setPluginInfo(PluginInfo info) {
        this.pluginInfo = info;

        if (this.pluginInfo == null) {
            this.pluginInfo = createDefaultInfo();
        }

        // type 8 为多行文字
        multiLine = this.pluginInfo.type == 8;
    }

    /**
     * Compares the ARGB value with each swatch's resolved color and selects the first match. With
     * no match, the previous selectedIndex stays (0 at first). The text color is applied either
     * way.
     */
    public final void selectColor(int color) {
        // init view 未完成
        if (rootView == null || context == null || colorAdapter == null) {
            return;
        }
        Resources resources = context.getResources();
        List<ColorItem> colorItems = colorAdapter.getDataList();
        for (int i = 0; i < colorItems.size(); i++) {
            if (color == resources.getColor(colorItems.get(i).colorRes)) {
                colorAdapter.selectedIndex = i;
                break;
            }
        }
        editText.setTextColor(color);
    }

    /**
     * Selects the first entry whose path equals the given one, or keeps the previous selection if
     * none does, then loads and applies the typeface regardless. It runs once from bindPluginInfo
     * and again after the downloaded entries arrive, so a downloaded typeface can be marked once
     * its entry exists.
     */
    public final void selectTypeface(String path) {
        // init view 未完成
        if (typefaceAdapter == null) {
            return;
        }
        List<TypefaceItem> items = typefaceAdapter.getDataList();
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(items.get(i).typefacePath, path)) {
                typefaceAdapter.setSelectedPosition(i);
                break;
            }
        }
        Typeface typeface = StickerFileUtils.loadTypeface(path);
        editText.setTypeface(typeface);
    }

    public void setStyleConfig(StyleConfig config) {
        styleConfig = config;
    }

    public final void initEditText() {
        // 15 dp converted to pixels and set in pixel units, so the span metrics and the field size
        // agree.
        float textSize = DensityUtil.dip2px(context, 15f);
        FontMetricsSpan span = new FontMetricsSpan(textSize);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                Editable spannable = super.newEditable(source);
                // Every editable the field creates gets the one shared span over its whole text;
                // the inclusive-inclusive flags let it cover text later typed at either end.
                spannable.setSpan(span, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return spannable;
            }
        });
    }

    /**
     * Shows the gift panel unless it is already visible; otherwise both panels close and the
     * keyboard returns.
     */
    public final void toggleGiftPanel() {
        switchPanel(giftStyleLayout.getVisibility() != View.VISIBLE, giftStyleLayout, textStyleLayout);
    }

    /**
     * Same toggle as toggleGiftPanel, with the roles of the two panels swapped.
     */
    public final void toggleStylePanel() {
        switchPanel(textStyleLayout.getVisibility() != View.VISIBLE, textStyleLayout, giftStyleLayout);
    }

    public final void updateTextCount(int count) {
        // Renders "count/max", for example 12/40; the fixed locale keeps the digits ASCII whatever
        // the device locale is.
        textCountView.setText(String.format(Locale.CHINA,
                "%d/%d",
                count,
                maxTextCount));
    }

    /**
     * Eleven swatches, all with white stroke; selectedIndex and confirmInput depend on this order.
     */
    public final List<ColorItem> createColorList() {
        List<ColorItem> items = new ArrayList<>();
        items.add(new ColorItem(R.color.hyzs_black, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_2C2C2C, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_A6A2A2, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_4BE17F, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_F64E4E, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_548EF5, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_F4D056, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_15E0AD, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_B35CF9, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_51C9F9, R.color.hyzs_white));
        items.add(new ColorItem(R.color.hyzs_color_6C5AFD, R.color.hyzs_white));
        return items;
    }

    public final List<TypefaceItem> createTypefaceList() {
        List<TypefaceItem> items = new ArrayList<>();
        // The single built-in entry sits at position 0, and loadPresenterResources appends
        // downloaded entries after it.
        items.add(new TypefaceItem("系统字体"));
        return items;
    }

    @SuppressLint("InflateParams")
    public View bindView(Context context, View viewRoot, boolean async) {
        if (viewRoot == null) {
            viewRoot = LayoutInflater.from(context).inflate(R.layout.hyzs_plugin_input_bar_view, null, false);
        }
        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        useAsyncCheck = async;
        rootView = viewRoot;
        this.context = context;

        viewRoot.findViewById(R.id.input_empty).setOnClickListener(this);
        viewRoot.findViewById(R.id.iv_finish).setOnClickListener(this);
        textCountView = viewRoot.findViewById(R.id.tv_text_count);

        editText = viewRoot.findViewById(R.id.input_et);
        // Added before bindPluginInfo, so that method's setText also goes through the reflow and
        // the counter.
        editText.addTextChangedListener(this);
        initEditText();

        styleSwitchView = viewRoot.findViewById(R.id.iv_style_switch);
        styleSwitchView.setOnClickListener(this);
        textStyleLayout = viewRoot.findViewById(R.id.ll_text_style);

        giftSwitchView = viewRoot.findViewById(R.id.iv_gift_switch);
        giftSwitchView.setOnClickListener(this);
        giftStyleLayout = viewRoot.findViewById(R.id.ll_gift_style);
        gridView = viewRoot.findViewById(R.id.grid_view);

        // Worked case: a config with hintMode DISABLED and maxLength 0 gives marquee false and a
        // limit of 20, while a null config gives marquee true and 40.
        final int defaultMax = 40;
        String hintText = null;
        if (styleConfig != null) {
            if (styleConfig.hintMode != StyleConfig.MODE_DEFAULT) {
                marquee = styleConfig.hintMode == StyleConfig.MODE_ENABLED;
            } else {
                marquee = true;
            }
            maxTextCount = styleConfig.maxLength == 0 ? (marquee ? defaultMax : 20) : styleConfig.maxLength;

            // DISABLED forces an empty hint and ENABLED uses the configured text; DEFAULT leaves
            // null so the branches below pick a hint.
            if (styleConfig.textHintMode == StyleConfig.MODE_DISABLED) {
                hintText = "";
            } else if (styleConfig.textHintMode == StyleConfig.MODE_ENABLED) {
                hintText = styleConfig.hintText;
            }

        } else {
            marquee = true;
            maxTextCount = defaultMax;
        }

        // Multi-line mode allows three visible lines, hides the counter and installs no key
        // listener, so Enter inserts a newline instead of confirming. Its built-in hint is used
        // only when no hint was chosen above.
        if (multiLine) {
            editText.setSingleLine(false);
            editText.setMaxLines(3);
            textCountView.setVisibility(View.GONE);
            if (hintText == null) {
                editText.setHint(context.getResources().getString(R.string.hyzs_multi_line_input_hint));
            }
        } else {
            editText.setSingleLine(true);
            // In single-line mode Enter confirms through onKey.
            editText.setOnKeyListener(this);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setMaxLines(1);

            if (hintText == null) {
                if (!marquee) {
                    // The format gets the limit, for example 20 when the marquee is off and
                    // maxLength is 0.
                    hintText = String.format(Locale.CHINA, context.getResources().getString(R.string.hyzs_plugin_input_hint_format), maxTextCount);
                } else {
                    hintText = context.getResources().getString(R.string.hyzs_marquee_text_hint);
                }
            }

            // A negative limit hides the counter, blanks the hint and adds no filter; zero also
            // adds no filter but keeps the counter, which then reads n/0.
            if (maxTextCount < 0) {
                textCountView.setVisibility(View.GONE);
                hintText = "";
            } else {
                if (maxTextCount > 0) {
                    editText.setFilters(new InputFilter[]{new CharLimitFilter(maxTextCount)});
                }
            }
            editText.setHint(hintText);
        }

        boolean hasStyles = false;

        RecyclerView recyclerView = viewRoot.findViewById(R.id.rv_color);
        // The color grid uses 13 columns in landscape and 8 in portrait; the typeface grid later
        // uses 7 and 4.
        int spanCount = isLandscape() ? 13 : 8;
        if (isColorEnabled()) {
            hasStyles = true;
            colorAdapter = new ColorAdapter();
            colorAdapter.setDatas(createColorList());
            colorAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<ColorItem>() {
                @Override
                public void onItemClick(ColorItem data, int position) {
                    // The tap previews the color on the field, but pluginInfo is not updated until
                    // confirmInput reads selectedIndex.
                    colorAdapter.selectedIndex = colorAdapter.getDataList().indexOf(data);
                    // A full refresh is needed because the old and the new positions both change
                    // their checkmark.
                    colorAdapter.notifyDataSetChanged();
                    editText.setTextColor(LBTextStrokeInputLayout.this.context.getResources().getColor(data.colorRes));
                }
            });
            recyclerView.setAdapter(colorAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this.context, spanCount));
        } else {
            recyclerView.setVisibility(View.GONE);
            viewRoot.findViewById(R.id.tv_color).setVisibility(View.GONE);
        }

        recyclerView = viewRoot.findViewById(R.id.rv_typeface);
        if (isTypefaceEnabled()) {
            hasStyles = true;
            typefaceAdapter = new TypefaceAdapter();
            // Started before setDatas, but the response is delivered later on the main thread, by
            // which time the built-in list is in place.
            loadPresenterResources();
            typefaceAdapter.setDatas(createTypefaceList());
            typefaceAdapter.setApplyListener(new TypefaceAdapter.TypefaceApplyListener() {
                @Override
                public void onApply(TypefaceItem item) {
                    // Previews the typeface only; confirmInput reads the adapter's selected
                    // position for the stored path.
                    Typeface typeface = StickerFileUtils.loadTypeface(item.typefacePath);
                    editText.setTypeface(typeface);
                }
            });
            spanCount = isLandscape() ? 7 : 4;
            recyclerView.setAdapter(typefaceAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this.context, spanCount));
        } else {
            recyclerView.setVisibility(View.GONE);
            viewRoot.findViewById(R.id.tv_typeface).setVisibility(View.GONE);
        }

        // The style toggle is hidden when neither grid is enabled, since the panel would be empty.
        styleSwitchView.setVisibility(hasStyles ? View.VISIBLE : View.GONE);
        bindPluginInfo();
        initGiftPanel();
        return viewRoot;
    }

    /**
     * Sizes the panel, attaches the presenter to the grid and requests the gifts. A click replaces
     * the current selection with the gift span, inserts it at the cursor, or appends it when no
     * valid cursor exists (getSelectionStart returns -1 when there is none).
     */
    public final void initGiftPanel() {
        resizeGiftPanel();
        giftEmojiPanel = new GiftPanelPresenter();
        giftEmojiPanel.attachGrid(context, gridView);
        giftEmojiPanel.setGiftListener(new GiftEmojiLayout.GiftEmojiListener() {
            @Override
            public void onGiftClick(int position, IconItem item) {
                SpannableString spanString = GiftEmojiHelper.INSTANCE.createScaledGiftSpan(
                        item.sortOrder,
                        (int) editText.getTextSize()
                );
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                Editable editable = editText.getEditableText();
                if (selectionStart >= 0 && selectionStart <= editable.length()) {
                    if (selectionStart != selectionEnd) {
                        editable.replace(selectionStart, selectionEnd, spanString);
                    } else {
                        editable.insert(selectionStart, spanString);
                    }
                } else {
                    editable.append(spanString);
                }
            }
        });
        giftEmojiPanel.requestGifts();
    }

    /**
     * Depends on the landscape flag from bindView, so it must run after that is set. It does
     * nothing while the panel has no layout params.
     */
    public final void resizeGiftPanel() {
        ViewGroup.LayoutParams params = giftStyleLayout.getLayoutParams();
        if (params != null) {
            if (landscape) {
                params.height = context.getResources().getDimensionPixelSize(R.dimen.hyzs_sticker_input_bar_land_height);
            } else {
                params.height = context.getResources().getDimensionPixelSize(R.dimen.hyzs_sticker_input_bar_height);
            }
            giftStyleLayout.setLayoutParams(params);
        }
    }

    /**
     * Fetches typeface resources on the IO scheduler and handles the result on the main thread.
     * Each returned config becomes a TypefaceItem whose local path comes from its file URL. An
     * error is only logged, leaving just the built-in entry.
     */
    public final void loadPresenterResources() {
        PresenterResourceApi.getPresenterResource((int) AppConfig.getInstance().getGameId(), 0, "5", AiModuleHelper.buildDeviceParams())
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<GetPresenterResourceRsp>() {
                               @Override
                               public void onNext(GetPresenterResourceRsp resp) {
                                   if (resp != null && resp.vConf != null) {
                                       // Items are appended straight into the adapter's own list,
                                       // so the refresh below is what makes them visible.
                                       List<TypefaceItem> items = typefaceAdapter.getDataList();
                                       for (PresenterResourceConf config : resp.vConf) {
                                           TypefaceItem item = new TypefaceItem(config.sName);
                                           item.fileUrl = config.sFileUrl;
                                           item.iconUrl = config.sIconUrl;
                                           item.typefacePath = StickerFileUtils.getTypefacePath(item.fileUrl);
                                           items.add(item);
                                       }
                                       // Re-selecting after the append lets a stored typeface that
                                       // exists only among the downloaded entries get marked.
                                       applyPluginTypeface();
                                       typefaceAdapter.notifyDataSetChanged();
                                   }
                               }

                               @Override
                               public void onError(Throwable t) {
                                   L.error(TAG, "onError: " + t);
                               }
                           }
                );
    }

    public final void applyPluginTypeface() {
        // With no pluginInfo an empty path is passed, which matches only an entry whose path is
        // also empty.
        String path = pluginInfo != null ? pluginInfo.typefacePath : "";
        selectTypeface(path);
    }

    /**
     * An explicit config mode wins; otherwise types 0 and 8 show the color grid and every other
     * type hides it. A null pluginInfo also gives false.
     */
    public final boolean isColorEnabled() {
        if (styleConfig != null && styleConfig.colorMode != StyleConfig.MODE_DEFAULT) {
            return styleConfig.colorMode == StyleConfig.MODE_ENABLED;
        }

        if (pluginInfo != null) {
            return pluginInfo.type == 0 ||
                    pluginInfo.type == 8;
        }

        return false;
    }

    /**
     * On unless the config explicitly sets typefaceMode to DISABLED.
     */
    public final boolean isTypefaceEnabled() {
        boolean ret = true;
        if (styleConfig != null && styleConfig.typefaceMode != StyleConfig.MODE_DEFAULT) {
            ret = styleConfig.typefaceMode == StyleConfig.MODE_ENABLED;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.input_empty) {
            // Tapping the empty area closes the bar without confirming or checking.
            closeView();
        } else if (vid == R.id.iv_finish) {
            confirmInput();
        } else if (vid == R.id.iv_style_switch) {
            toggleStylePanel();
        } else if (vid == R.id.iv_gift_switch) {
            toggleGiftPanel();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Confirms on key up only, so one press does not confirm twice; returning false passes the
        // event on to the EditText.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            confirmInput();
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Splits on newlines, so blank lines drop out, and cuts any line longer than ten units
        // into chunks, stopping at three lines. Example, if each character counts one unit: 25
        // characters on one line become lines of 10, 10 and 5, and any text past the third line is
        // dropped.
        if (multiLine) {
            String text = s.toString();
            String[] singles = text.split("\n");
            splitLines.clear();
            for (String line : singles) {
                if (splitLines.size() >= 3) { // max 3 lines
                    break;
                }
                GiftEmojiHelper.INSTANCE.getTextIndexForWidth(line, 10);
                if (GiftEmojiHelper.INSTANCE.getEmojiLength(line) > 10) {
                    // Each pass takes the prefix the helper fits into ten units and continues with
                    // the rest until the rest fits or three lines are filled.
                    while (GiftEmojiHelper.INSTANCE.getEmojiLength(line) > 10 && splitLines.size() < 3) { // max 10 per line
                        int endIndex = GiftEmojiHelper.INSTANCE.getTextIndexForWidth(line, 10);
                        String subText = line.substring(0, endIndex);
                        if (!TextUtils.isEmpty(subText)) {
                            splitLines.add(subText);
                        }
                        line = line.substring(endIndex);
                    }
                    if (!TextUtils.isEmpty(line) && splitLines.size() < 3) {
                        splitLines.add(line);
                    }
                } else if (!TextUtils.isEmpty(line)) {
                    splitLines.add(line);
                }
            }
            StringBuilder resultBuilder = new StringBuilder();
            if (splitLines.size() > 0) {
                for (int i = 0; i < splitLines.size() - 1; i++) {
                    resultBuilder.append(splitLines.get(i)).append("\n");
                }
                resultBuilder.append(splitLines.get(splitLines.size() - 1));
            }
            // split drops a trailing empty string, so a typed trailing newline is restored here to
            // let the user start a new line, but only when fewer than three lines exist.
            if (text.endsWith("\n") && splitLines.size() < 3) {
                resultBuilder.append("\n");
            }

            // setText runs this watcher again; only a differing result is written, so the second
            // pass finds equal text and stops. The cursor then goes to the end.
            if (!resultBuilder.toString().equals(s.toString())) {
                SpannableString spanString = new SpannableString(resultBuilder);
                GiftEmojiHelper.INSTANCE.applyScaledGiftSpans(spanString, (int) editText.getTextSize());
                editText.setText(spanString);
                editText.setSelection(spanString.length());
            }
            splitLines.clear();
        } else {
            // Counts with the helper's emoji-aware length rather than the raw character count.
            updateTextCount(s != null ? GiftEmojiHelper.INSTANCE.getEmojiLength(s) : 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private void confirmInput() {
        if (checking) {
            return;
        }
        // Surrounding whitespace, including leading or trailing newlines, is trimmed before
        // checking and storing.
        String str = editText.getText().toString().trim();

        if (pluginInfo == null) {
            pluginInfo = new PluginInfo();
        }
        // Color, stroke and typeface start from the stored values and are replaced only by the
        // grids that exist, so a disabled grid keeps the previous choice.
        int color = pluginInfo.color;
        int strokeColor = pluginInfo.strokeColor;
        String typefacePath = pluginInfo.typefacePath;

        inputText = str;

        Context context = this.context;
        if (colorAdapter != null && context != null) {
            Resources resources = context.getResources();
            ColorItem colorItem = colorAdapter.getDataList().get(colorAdapter.selectedIndex);
            color = resources.getColor(colorItem.colorRes);
            strokeColor = resources.getColor(colorItem.strokeColorRes);
        }
        if (typefaceAdapter != null) {
            typefacePath = typefaceAdapter.getDataList().get(typefaceAdapter.getSelectedPosition()).typefacePath;
        }

        // These are written before the text check, so a rejected text still leaves the new style
        // on pluginInfo.
        pluginInfo.color = color;
        pluginInfo.strokeColor = strokeColor;
        pluginInfo.typefacePath = typefacePath;

        if (useAsyncCheck) {
            checking = true;
            // Newlines are removed from multi-line text before the check; the checker reports back
            // through checkTextResult with this instance as callback.
            String checkText = multiLine && !TextUtils.isEmpty(str) ? str.replace("\n", "") : str;
            StickerTextChecker.checkText2(checkText, this);
        } else {
            // Without async checking the text is treated as valid at once.
            checkTextResult(true);
        }
    }

    /**
     * Clearing context makes the delayed keyboard runnable and selectColor return early; the text
     * callback and the listeners stay set.
     */
    public void release() {
        context = null;
        rootView = null;
        viewCallback = null;
    }

    @Override
    public void checkTextResult(boolean valid) {
        // For type 0, empty input becomes the hint unless a config sets textMode to DISABLED; with
        // a null config the raw text is kept. Other types substitute the hint only when textMode
        // is ENABLED. Example: type 0, textMode DEFAULT, empty input and marquee on store the
        // marquee hint, which bindPluginInfo later shows as an empty field.
        if (valid) {
            hasTextResult = true;
            String text;
            if (pluginInfo != null) {
                if (pluginInfo.type == 0) {
                    if (styleConfig != null && styleConfig.textMode != StyleConfig.MODE_DISABLED) {
                        text = TextUtils.isEmpty(inputText) ? getHintText(marquee) : inputText;
                    } else {
                        text = inputText;
                    }
                } else {
                    if (styleConfig != null && styleConfig.textMode == StyleConfig.MODE_ENABLED) {
                        text = TextUtils.isEmpty(inputText) ? getHintText(marquee) : inputText;
                    } else {
                        text = inputText;
                    }
                }
                pluginInfo.text = text;
            } else {
                text = null;
            }
            if (textCallback != null) {
                textCallback.onInputEnter(text, pluginInfo);
            }
            closeView();
        } else {
            // A rejected text clears the flag so the user can edit and confirm again while the bar
            // stays open.
            checking = false;
        }
    }

    /**
     * Does nothing when no view callback is set, for example after release.
     */
    public void closeView() {
        if (viewCallback != null) {
            viewCallback.onViewClose();
        }
    }
}
