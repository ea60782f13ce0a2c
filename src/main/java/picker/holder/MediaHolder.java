/*
 * Base RecyclerView holder for a media picker grid cell. createHolder inflates the layout and
 * picks a subclass by media type. The two-argument constructor styles the check label and button
 * from the SelectorConfig's PlayerConfig. bind then syncs selection, order number, dimming and
 * image for one LocalMedia and wires the click handlers. Taps reach the PictureImageGridAdapter
 * listener, whose onItemChecked result decides the animation before the check state is re-read
 * from the selected list.
 */
package picker.holder;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.dallevex.videoedit.selector.adapter.PictureImageGridAdapter;
import com.dallevex.videoedit.selector.entity.LocalMedia;
import com.dallevex.videoedit.selector.interfaces.OnGridItemSelectAnimListener;

import app.config.PlayerConfig;
import app.convert.Convert;
import app.convert.ValueChecks;
import app.convert.ViewAnimUtils;
import picker.config.MediaTypeChecks;
import picker.config.SelectorConfig;

public class MediaHolder extends RecyclerView.ViewHolder {
    public Context context;
    public SelectorConfig selectConfig;
    public ImageView pictureView;
    public TextView checkText;
    public View checkButton;
    /**
     * Controls dimming: true only when there is no camera entry and selectMode is 1 or 2.
     */
    public boolean checkable;
    /**
     * Taken from PlayerConfig.isFullscreen; when true, bind writes the selection order number into
     * checkText.
     */
    public boolean showOrder;
    /**
     * Picture tints for the normal, selected and dimmed states, built from color resources in the
     * two-argument constructor.
     */
    public ColorFilter normalFilter, selectedFilter, dimFilter;
    public PictureImageGridAdapter.OnItemClickListener itemClickListener;

    /**
     * Leaves every field unset, so a subclass using this constructor must fill selectConfig
     * itself, as CameraHolder does.
     */
    public MediaHolder(View view) {
        super(view);
    }

    public MediaHolder(View view, SelectorConfig selectConfig) {
        super(view);
        this.selectConfig = selectConfig;
        context = view.getContext();
        normalFilter = ValueChecks.createColorFilter(context, R.color.veps_color_20);
        selectedFilter = ValueChecks.createColorFilter(context, R.color.veps_color_80);
        dimFilter = ValueChecks.createColorFilter(context, R.color.veps_color_half_white);
        PlayerConfig playerConfig = this.selectConfig.playerConfigs.getConfig();
        showOrder = playerConfig.isFullscreen();
        pictureView = view.findViewById(R.id.ivPicture);
        checkText = view.findViewById(R.id.tvCheck);
        checkButton = view.findViewById(R.id.btnCheck);
        // Check views are hidden only in selectMode 1 with a camera entry; every other combination
        // shows them.
        if (selectConfig.selectMode == 1 && selectConfig.hasCamera){
            checkText.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
        } else {
            checkText.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
        }
        // Example: hasCamera false with selectMode 2 gives true, while hasCamera true gives false
        // whatever the mode.
        checkable = !(selectConfig.hasCamera
                || !(selectConfig.selectMode == 2 || selectConfig.selectMode == 1));
        int scaleMode = playerConfig.getScaleMode();
        if (ValueChecks.isPositive(scaleMode)) {
            checkText.setTextSize(scaleMode);
        }
        int offsetX = playerConfig.getOffsetX();
        if (ValueChecks.isValidResId(offsetX)) {
            checkText.setTextColor(offsetX);
        }
        int brightness = playerConfig.getBrightness();
        if (ValueChecks.isValidResId(brightness)) {
            checkText.setBackgroundResource(brightness);
        }
        int[] histogram = playerConfig.getHistogram();
        // An empty rule list returns early here, which also skips the scaleFactor sizing further
        // down.
        if (!ValueChecks.isArrayNotEmpty(histogram)) {
            return;
        }
        // Both check views drop their end alignment and take the listed RelativeLayout rules in
        // order.
        if (this.checkText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) this.checkText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
            for (int rule : histogram) {
                ((RelativeLayout.LayoutParams) this.checkText.getLayoutParams()).addRule(rule);
            }
        }

        if (this.checkButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) this.checkButton.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
            for (int rule : histogram) {
                ((RelativeLayout.LayoutParams) this.checkButton.getLayoutParams()).addRule(rule);
            }
        }
        int scaleFactor = playerConfig.getScaleFactor();
        if (ValueChecks.isPositive(scaleFactor)) {
            this.checkButton.getLayoutParams().width = scaleFactor;
            this.checkButton.getLayoutParams().height = scaleFactor;
        }
    }

    /**
     * Inflates without attaching to the parent. mediaType 3 gives a VideoHolder, 4 an AudioHolder,
     * 1 a CameraHolder, and any other value a TagHolder.
     */
    public static MediaHolder createHolder(ViewGroup viewGroup,int mediaType, int layoutResId, SelectorConfig selectorConfig) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        switch (mediaType) {
            case 3:
                return new VideoHolder(view, selectorConfig);
            case 4:
                return new AudioHolder(view, selectorConfig);
            case 1:
                return new CameraHolder(view);
            default:
                return new TagHolder(view, selectorConfig);
        }
    }

    /**
     * Changes no selection state: it returns whether localMedia is in the selected list and copies
     * edit data the way syncSelected does.
     */
    public static boolean toggleSelect(MediaHolder holder, LocalMedia localMedia) {
        return holder.syncSelected(localMedia);
    }

    /**
     * Membership uses contains on the selected list, so it depends on LocalMedia equality. For a
     * selected item with an edited parent, the parent's edited path and flags are copied onto it.
     */
    private boolean syncSelected(LocalMedia localMedia) {
        boolean isSelected = selectConfig.getSelectedMedias().contains(localMedia);
        if (isSelected) {
            LocalMedia parent = localMedia.getParent();
            if (parent != null && parent.isEdited()) {
                localMedia.setEditedPath(parent.getEditedPath());
                localMedia.setHasEditedPath(!TextUtils.isEmpty(parent.getEditedPath()));
                localMedia.setEdited(parent.isEdited());
            }
        }
        return isSelected;

    }

    /**
     * Clears the label, then scans every selected item. A match on equal path or equal id copies
     * that entry's number into localMedia and the grid item's sort index back onto the entry. If
     * several entries match, the last one wins; with no match the label stays empty.
     */
    private void refreshNumber(LocalMedia localMedia) {
        checkText.setText("");
        for (int i = 0; i < selectConfig.getSelectedCount(); i++) {
            LocalMedia checked = selectConfig.getSelectedMedias().get(i);
            if (TextUtils.equals(checked.getPath(), localMedia.getPath())
                    || checked.getId() == localMedia.getId()) {
                localMedia.setNum(checked.getNum());
                checked.setSortIndex(localMedia.getSortIndex());
                checkText.setText(Convert.toSafeString(localMedia.getNum()));
            }
        }
    }

    public static void updateCheckState(MediaHolder holder, boolean isSelected) {
        holder.updateCheck(isSelected);
    }

    /**
     * The selected state is set only when it changes; with a camera entry, the picture always
     * keeps the normal tint.
     */
    private void updateCheck(boolean isSelected) {
        if (checkText.isSelected() != isSelected) {
            checkText.setSelected(isSelected);
        }
        if (selectConfig.hasCamera) {
            pictureView.setColorFilter(normalFilter);
        } else {
            pictureView.setColorFilter(isSelected ? selectedFilter : normalFilter);
        }
    }

    public void bind(LocalMedia media, int position) {
        // Records getAdapterPosition on the media, while the click listeners below capture the
        // position argument instead.
        media.position = getAdapterPosition();
        // Order matters here: syncSelected copies the parent's edit data before the edited path is
        // read for loading below.
        updateCheck(syncSelected(media));
        if (showOrder) {
            refreshNumber(media);
        }
        //加蒙版
        if (checkable && selectConfig.showCountLimit) {
            // Runs only for checkable grids with showCountLimit set; otherwise the media's dimmed
            // flag is left as it was.
            updateFilter(media);
        }
        String path = media.getPath();
        String url = media.isEdited() ? media.getEditedPath() : path;
        loadImage(url);
        // Tapping the label forwards to the button, so both share one handler.
        checkText.setOnClickListener(v -> checkButton.performClick());
        checkButton.setOnClickListener(v -> {
            if (!media.isDisabled() && itemClickListener != null) {
                // A result of -1 stops here. A result of 0 plays the listener's animation with
                // true, or the default select animation when no listener is set. A result of 1
                // plays only the listener's animation, with false. Animations run only when
                // itemAnimEnabled is set, and any result other than -1 then repaints the check
                // state.
                int clickResult = itemClickListener.onItemChecked(checkText, position, media);
                if (clickResult == -1) {
                    return;
                } else if (clickResult == 0) {
                    if (selectConfig.itemAnimEnabled) {
                        OnGridItemSelectAnimListener animListener = selectConfig.itemAnimListener;
                        if (animListener != null) {
                            animListener.onItemSelectAnim(pictureView, true);
                        } else {
                            // 这是默认选中动画
                            ViewAnimUtils.playSelectAnim(pictureView);
                        }
                    }
                } else if (clickResult == 1) {
                    if (selectConfig.itemAnimEnabled) {
                        OnGridItemSelectAnimListener animListener = selectConfig.itemAnimListener;
                        if (animListener != null) {
                            animListener.onItemSelectAnim(pictureView, false);
                        }
                    }
                }
                // Re-reads membership from the selected list and repaints the check label and tint
                // to match.
                updateCheckState(this, toggleSelect(this, media));
            }
        });
        // A long press opens the item via onItemClick and returns false, so the long click is not
        // reported as consumed.
        itemView.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
            return false;
        });
        itemView.setOnClickListener(v -> {
            if (media.isDisabled()) {
                return;
            }
            if (itemClickListener != null) {
                // Opens the item through onItemSelected in several cases: when the media type's
                // mix flag allows it, when there is a camera entry, or for images and audio in
                // selectMode 1. Every other tap acts as a tap on the check button.
                if ((MediaTypeChecks.isVideo(media.getMimeType()) && selectConfig.videoMixEnabled)
                        || selectConfig.hasCamera
                        || (MediaTypeChecks.isImage(media.getMimeType()) && (selectConfig.imageMixEnabled
                        || selectConfig.selectMode == 1))
                        || (MediaTypeChecks.isAudio(media.getMimeType()) && (selectConfig.audioMixEnabled
                        || selectConfig.selectMode == 1))) {
                    itemClickListener.onItemSelected(checkText, position, media);
                } else {
                    checkButton.performClick();
                }
            }
        });
    }

    /**
     * Dims an unselected item once the selection is full or when its type cannot join, returning
     * right after dimming; otherwise it clears the dimmed flag. Nothing is dimmed while the
     * selection is empty, and already selected items are never dimmed.
     */
    public final void updateFilter(LocalMedia media) {
        if (selectConfig.getSelectedCount() > 0
                && !selectConfig.getSelectedMedias().contains(media)) {
            if (selectConfig.countLimitEnabled) {
                // In selectMode 1 the cap is Integer.MAX_VALUE, which the count cannot reach in
                // practice, so this branch dims nothing.
                int fullCount = selectConfig.selectMode == 1 ? Integer.MAX_VALUE : selectConfig.maxSelectable;
                if (selectConfig.getSelectedCount() == fullCount) {
                    pictureView.setColorFilter(dimFilter);
                    media.setDimmed(true);
                    return;
                }
            } else {
                // Without a count limit, the rule depends on the configured mime type. For images
                // the cap is mixedLimit when positive, else maxSelectable, and videos are always
                // dimmed. For example, mixedLimit 0 and maxSelectable 9 dim every other item once
                // 9 are selected.
                if (MediaTypeChecks.isImage(selectConfig.getMimeType())) {
                    int maxCount = selectConfig.selectMode == 1
                            ? Integer.MAX_VALUE
                            : selectConfig.mixedLimit > 0
                            ? selectConfig.mixedLimit : selectConfig.maxSelectable;
                    //图片模式下视频标黑
                    if (selectConfig.getSelectedCount() == maxCount || MediaTypeChecks.isVideo(media.getMimeType())) {
                        pictureView.setColorFilter(dimFilter);
                        media.setDimmed(true);
                        return;
                    }
                } else {
                    // For any other configured type, the cap is maxSelectable and images are
                    // always dimmed.
                    int maxCount = selectConfig.selectMode == 1
                            ? Integer.MAX_VALUE
                            : selectConfig.maxSelectable;
                    //选满时将其余视频标黑，图片始终标黑
                    if (selectConfig.getSelectedCount() == maxCount || MediaTypeChecks.isImage(media.getMimeType())) {
                        pictureView.setColorFilter(dimFilter);
                        media.setDimmed(true);
                        return;
                    }
                }
            }
        }
        media.setDimmed(false);
    }

    /**
     * Skips loading when no image engine is configured, leaving whatever picture the view already
     * shows.
     */
    public void loadImage(String path) {
        if (selectConfig.imageEngine != null) {
            selectConfig.imageEngine.loadGridImage(pictureView.getContext(), path, pictureView);
        }
    }

    /**
     * The listener field is read at click time, so it can be set after bind.
     */
    public void setOnItemClickListener(PictureImageGridAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
