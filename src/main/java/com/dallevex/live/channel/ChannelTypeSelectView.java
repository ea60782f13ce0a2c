/*
 * A channel-type picker panel that shows either a vertical list of groups or a five-column grid of
 * types, with a search box that expands with an animation on the second touch. Typed text goes to
 * the owner through OnCallback.onSearchText, and results come back through showSearchResults. That
 * call sets pendingResult, so clearing or cancelling the search later restores the earlier list
 * through applyPendingResult. Both lists share itemCallback, which reports the pick, passes it to
 * the owner and collapses the search. The owner must call setOnCallback first; until then, picks,
 * searches, finish and back never reach it.
 */
package com.dallevex.live.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.dallevex.live.channel.adapter.ChannelGroupTypeAdapter;
import com.dallevex.live.channel.adapter.ChannelTypeAdapter;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.common.base.feature.FeatureSwitch;

import app.apm.report.LiveStatReporter;
import app.channel.ChannelTypeInfo;
import app.sticker7.InputMethodUtils;
import channel.ChannelTypeHelper;

import java.util.ArrayList;

public class ChannelTypeSelectView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = ChannelTypeSelectView.class.getSimpleName();

    public FrameLayout titleLayout;
    public ImageView backButton;
    public TextView titleView;
    public TextView finishView;

    public EditText searchEdit;
    public TextView searchHint;
    public TextView searchCancel;
    public ImageView searchClear;

    public RecyclerView groupTypeList;
    public ChannelGroupTypeAdapter groupTypeAdapter;
    public RecyclerView typeList;
    public ChannelTypeAdapter typeAdapter;

    public ConstraintLayout searchLayout;

    /**
     * At full animation progress the edit box's horizontal bias moves from 0.5 to 0.5 - biasFactor
     * (0.4), and its width shrinks by widthShrink pixels, for example from 600 to 568.
     */
    public float biasFactor = 0.1f;
    public float widthShrink = 32f;
    /**
     * Subtracted from the distance the hint slides left; it reads as 0 unless a caller assigns it.
     */
    public float translationOffset;
    /**
     * Built once, on the first expansion, and reused afterwards; reverse() plays the same
     * animation backwards to collapse the box.
     */
    public ValueAnimator animator;
    /**
     * Width of the edit box captured before the first shrink. A value of 0 means the layout was
     * never animated, and resetSearchLayout checks for that.
     */
    public int searchWidth;

    public ChannelType currentType;
    public String typeMode;
    /**
     * Decides which adapter the day-salary refresh targets, whether back is forwarded, and the
     * value that resetSearch and onSearchText receive.
     */
    public boolean groupMode = true;

    /**
     * Set to true by showChannelTypes and to false by showGroupTypes; it decides what
     * applyPendingResult restores.
     */
    public boolean showingTypes = false;
    /**
     * Guards animateSearch and resetSearch so that each acts only when the state actually changes.
     */
    public boolean searchExpanded = false;

    public OnCallback callback;

    /**
     * Set when search results replace the type grid, and cleared once they have been undone.
     */
    public boolean pendingResult = false;
    public boolean newChoose = false;

    /**
     * Counts touches on the search box since the last reset. Only a count of exactly 2 expands the
     * box, so later touches do nothing until resetSearch sets it back to zero.
     */
    public int touchCount = 0;

    public ChannelTypeAdapter.OnItemCallback itemCallback = new ChannelTypeAdapter.OnItemCallback() {
        @Override
        public void onChannelTypeClick(ChannelType type, int position) {
            // For the custom game entry, the current search text becomes the custom name. This
            // changes the type even when no callback is set.
            if (type.getiGameId() == ChannelTypeConstant.CUSTOM_GAME_ID) {
                String channelTypeTag = searchEdit.getText().toString();
                LiveStatReporter.reportUniqueTagInput(channelTypeTag);
                type.setsCustomGameName(channelTypeTag);
            }

            if (callback == null) {
                return;
            }
            // Picks at the clickTypeMore position are forwarded to the owner but not reported.
            if (position != ChannelTypeAdapter.clickTypeMore) {
                LiveStatReporter.reportGidChoose(type.getiGameId(), type.getIActionType(), typeMode, pendingResult, newChoose);
            }
            // Under the audience SDK, party channels are refused with a toast. The search stays
            // open and the owner is not told about the pick.
            if (FeatureSwitch.isAudienceSdkEnabled() && ChannelTypeHelper.isLChannel(type.getiGameId())) {
                L.info(TAG, "开播sdk暂不支持派对开播");
                ArkToast.show(R.string.hyzs_channel_type_multivideo_not_support_tips);
                return;
            }
            callback.onChannelTypeSelected(type, position);

            // Collapses the search without animation; pending results are restored only in group
            // mode.
            resetSearch(false, groupMode);
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text undoes any search results. resetSearch detaches this watcher while it
            // clears the text, so its own clears never reach this branch.
            if (editable == null || TextUtils.isEmpty(editable.toString())) {
                searchClear.setVisibility(View.GONE);
                searchHint.setText(R.string.hyzs_channel_type_search_hint);
                applyPendingResult();
            } else {
                searchClear.setVisibility(View.VISIBLE);
                searchHint.setText("");
                // Every non-empty edit starts a new search and passes the view's groupMode.
                dispatchSearch(editable.toString());
            }
        }
    };

    public ChannelTypeSelectView(Context context) {
        this(context, null);
    }

    public ChannelTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Expands or collapses the search box. The call is ignored while an animation is running or
     * when the box is already in the requested state.
     */
    public final void animateSearch(boolean enable) {
        if (isSearchAnimating()) {
            return;
        }
        if (enable) {
            if (searchExpanded) {
                return;
            }
            searchExpanded = true;
            searchCancel.setVisibility(View.VISIBLE);
            if (animator == null) {
                // Measured only once, before the first shrink, so every later run starts from the
                // full width.
                if (searchWidth == 0) {
                    searchWidth = searchEdit.getWidth();
                }
                // These distances are captured when the animator is built and are reused for every
                // later run.
                final float translateDistance = searchHint.getLeft() - searchEdit.getLeft() - translationOffset;
                final float cancelWidth = searchCancel.getWidth();
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Example at value 0.5 with searchWidth 600: the hint has moved halfway
                        // left, the cancel button has slid halfway in at half alpha, the bias is
                        // 0.45 and the width is 584.
                        float value = (float) animation.getAnimatedValue();
                        float translationX = -translateDistance * value;
                        searchHint.setTranslationX(translationX);
                        translationX = cancelWidth * (1 - value);
                        searchCancel.setTranslationX(translationX);
                        searchCancel.setAlpha(value);
                        ConstraintLayout.LayoutParams editLp = (ConstraintLayout.LayoutParams) searchEdit.getLayoutParams();
                        editLp.horizontalBias = 0.5f - biasFactor * value;
                        editLp.width = (int) (searchWidth - widthShrink * value);
                        searchEdit.setLayoutParams(editLp);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs after both directions: the cursor becomes visible after expanding
                        // and hidden after reverse() collapses the box.
                        searchEdit.setCursorVisible(searchExpanded);
                    }
                });
            }
            animator.start();
        } else {
            if (!searchExpanded) {
                return;
            }
            searchExpanded = false;
            if (animator != null) {
                animator.reverse();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_view_channel_type_select, this, true);
        titleLayout = findViewById(R.id.fl_title);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        finishView = findViewById(R.id.tv_finish);
        searchEdit = findViewById(R.id.edit_search);
        searchHint = findViewById(R.id.tv_search_hint);
        searchCancel = findViewById(R.id.tv_search_cancel);
        searchClear = findViewById(R.id.iv_search_clear);
        groupTypeList = findViewById(R.id.rcv_group_type);
        typeList = findViewById(R.id.rcv_type);
        searchLayout = findViewById(R.id.cl_search);

        ((SimpleItemAnimator)groupTypeList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off on each list, so notify calls redraw rows without a
        // cross-fade.
        groupTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        groupTypeAdapter = new ChannelGroupTypeAdapter(5);
        groupTypeList.setAdapter(groupTypeAdapter);
        groupTypeAdapter.setItemCallback(itemCallback);

        ((SimpleItemAnimator)typeList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The type grid has five columns and shares itemCallback with the group list.
        typeAdapter = new ChannelTypeAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        typeList.setLayoutManager(gridLayoutManager);
        typeList.setAdapter(typeAdapter);
        typeAdapter.setItemCallback(itemCallback);

        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches made while the animation is running are not counted.
                if (isSearchAnimating()) {
                    return false;
                }

                // expand the search box on the second touch
                touchCount++;
                if (touchCount == 2) {
                    animateSearch(true);
                    InputMethodUtils.showKeyboard(getContext(), searchEdit);
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        searchCancel.setOnClickListener(this);
        searchClear.setOnClickListener(this);
        finishView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public boolean isSearchAnimating() {
        return animator != null && animator.isStarted();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (searchEdit != null) {
            // Removing the watcher first keeps it registered only once across repeated attaches,
            // so no edit is handled twice.
            searchEdit.removeTextChangedListener(textWatcher);
            searchEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == searchCancel) {
            // Cancel collapses the box with animation and restores the list that the search
            // results hid.
            resetSearch(true, true);
        } else if (view == searchClear) {
            // The watcher sees the empty text and restores any pending results.
            searchEdit.setText("");
        } else if (view == finishView) {
            InputMethodUtils.hideKeyboard(getContext(), searchEdit);
            if (callback != null) {
                callback.onFinishClick();
            }
        } else if (view == backButton) {
            // Back is forwarded only in group mode.
            if (callback != null && groupMode) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(textWatcher);
        }
        // Stops a running animation so its listeners no longer touch the views after detach.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Signal slot for the day-salary switch; it redraws rows so they show the new value.
     */
    @IASlot(executorID = 1, mark = "enableShowDaySalary")
    public void onEnableShowDaySalary(PropertySet<Boolean> set){
        L.debug(TAG, "onEnableShowDaySalary: " + set.newValue);
        if (groupMode && groupTypeAdapter == null){
            return;
        }
        if (groupMode){
            groupTypeAdapter.notifyDataSetChanged();
        } else {
            if (typeAdapter == null){
                return;
            }
            // Only the first five grid items are refreshed. For example, 12 items refresh
            // positions 0 to 4, and 3 items refresh positions 0 to 2.
            int totalCount = typeAdapter.getItemCount();
            typeAdapter.notifyItemRangeChanged(0, Math.min(totalCount, 5));
        }
    }

    /**
     * Runs at most once per search, because the flag is cleared first. In type mode the owner's
     * list is always reloaded. Otherwise the group list is
     * shown again; a search never replaced its data.
     */
    public void applyPendingResult() {
        if (pendingResult) {
            pendingResult = false;
            // If no callback is set at this point, the flag is still cleared and the search
            // results stay in the grid.
            if (showingTypes) {
                if (callback != null) {
                    ArrayList<ChannelType> typeList = callback.getChannelTypes();
                    typeAdapter.setDatas(typeList);
                }
            } else {
                groupTypeList.setVisibility(View.VISIBLE);
                typeList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the search box back to its collapsed look at once, without animating, for paths that
     * skip animateSearch.
     */
    public final void resetSearchLayout() {
        searchExpanded = false;
        if (searchWidth != 0) {
            ConstraintLayout.LayoutParams editLp = (ConstraintLayout.LayoutParams) searchEdit.getLayoutParams();
            editLp.horizontalBias = 0.5f;
            editLp.width = searchWidth;
            searchEdit.setLayoutParams(editLp);
        }
        searchCancel.setTranslationX(0);
        searchCancel.setAlpha(1f);
        searchCancel.setVisibility(View.GONE);
        searchClear.setVisibility(View.GONE);
        searchHint.setTranslationX(0);
    }

    /**
     * Clears and collapses an expanded search. It does nothing when the box is not expanded, so
     * touchCount is reset only after an expansion.
     */
    public final void resetSearch(boolean animate, boolean showPendingResult) {
        if (!searchExpanded) {
            return;
        }
        touchCount = 0;
        // Detaching the watcher around setText stops this clear from calling applyPendingResult,
        // and leaves that choice to showPendingResult.
        searchEdit.removeTextChangedListener(textWatcher);
        searchEdit.setText("");
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setCursorVisible(false);
        searchClear.setVisibility(View.GONE);
        searchHint.setText(R.string.hyzs_channel_type_search_hint);

        if (showPendingResult) {
            applyPendingResult();
        }

        if (animate) {
            animateSearch(false);
        } else {
            resetSearchLayout();
        }
        InputMethodUtils.hideKeyboard(getContext(), searchEdit);
    }

    public final void dispatchSearch(String content) {
        if (callback != null) {
            callback.onSearchText(content, groupMode);
        }
    }

    public void setAllGroupData(ArrayList<ChannelTypeInfo> groupTypes) {
        groupTypeAdapter.setDatas(groupTypes);
    }

    public void setCurrentType(ChannelType currentType) {
        this.currentType = currentType;
    }

    public void setNewChoose(boolean newChoose) {
        this.newChoose = newChoose;
    }

    public void setOnCallback(OnCallback callback) {
        this.callback = callback;
    }

    public void setTypeMode(String typeMode) {
        this.typeMode = typeMode;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding the view collapses the search at once without restoring any list. pendingResult
        // stays set, so a later empty text can still restore it.
        if (visibility == View.GONE) {
            resetSearch(false, false);
        }
        super.setVisibility(visibility);
    }

    public void showGroupTypes(ArrayList<ChannelTypeInfo> groupTypes) {
        showingTypes = false;
        groupTypeList.setVisibility(View.VISIBLE);
        typeList.setVisibility(View.GONE);
        // Data is replaced only when the size differs, so a new list of the same length leaves the
        // old items on screen.
        if (groupTypeAdapter.getDataList().size() != groupTypes.size()) {
            groupTypeAdapter.setDatas(groupTypes);
        }
    }

    public void showChannelTypes(ArrayList<ChannelType> channelTypes) {
        showingTypes = true;
        groupTypeList.setVisibility(View.GONE);
        typeList.setVisibility(View.VISIBLE);
        if (typeAdapter.getDataList().size() != channelTypes.size()) {
            typeAdapter.setDatas(channelTypes);
        }
    }

    public void showSearchResults(ArrayList<ChannelType> channelTypes) {
        // Results always overwrite the type grid, which is why applyPendingResult reloads the grid
        // from the owner in type mode.
        pendingResult = true;
        groupTypeList.setVisibility(View.GONE);
        typeList.setVisibility(View.VISIBLE);
        typeAdapter.setDatas(channelTypes);
    }

    /**
     * Hooks implemented by the owner. The boolean of onSearchText receives the view's groupMode,
     * and getChannelTypes supplies the list restored after a search in type mode.
     */
    public interface OnCallback {
        void onBackPressed();
        void onFinishClick();

        void onChannelTypeSelected(ChannelType channelType, int position);
        void onSearchText(String text, boolean forTypes);
        ArrayList<ChannelType> getChannelTypes();
    }

    public interface TypeMode {
    }
}
