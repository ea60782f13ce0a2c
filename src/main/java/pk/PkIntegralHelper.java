package pk;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dallevex.live.link.ui.view.PkRadioGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The scoring setting of a PK panel: the radio buttons of a PkRadioGroup under its title, choice 0 or 1 by the
 * button's position. The room owner picks it while the settings are enabled; the other anchors see the choice
 * that is synced to them (applySyncSetting), disabled. The choice is kept per PK type and room owner, so a
 * panel that is made again shows it.
 */
public class PkIntegralHelper {

    private static final Map<String, Integer> sChoices = new HashMap<>();

    private PkRadioGroup mGroup;
    private TextView mTitle;
    /** The backgrounds of an enabled and of a disabled choice; 0 keeps the layout's. */
    private int mItemBg;
    private int mDisabledItemBg;
    private ColorStateList mTextColors;
    private ColorStateList mDisabledTextColors;
    private int mPkType;
    private boolean mIsOwner;
    private long mOwnerPid;
    private int mChoice;
    private boolean mSettingsEnabled = true;
    /** Set while refresh checks a button, so that the group's listener does not take it as a pick. */
    private boolean mRefreshing;

    public void bind(PkRadioGroup group, TextView title) {
        mGroup = group;
        mTitle = title;
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                if (mRefreshing) {
                    return;
                }
                int index = indexOf(checkedId);
                if (index >= 0) {
                    mChoice = index;
                    sChoices.put(key(), index);
                }
            }
        });
        refresh();
    }

    public void setItemSpacing(int itemBg, int disabledItemBg) {
        mItemBg = itemBg;
        mDisabledItemBg = disabledItemBg;
        refresh();
    }

    public void setTextColors(ColorStateList textColors, ColorStateList disabledTextColors) {
        mTextColors = textColors;
        mDisabledTextColors = disabledTextColors;
        refresh();
    }

    /**
     * The choice synced from the session (0 or 1).
     */
    public void applySyncSetting(int choice) {
        mChoice = choice;
        sChoices.put(key(), choice);
        refresh();
    }

    /**
     * Whether the owner may change the choice now (false while a melee runs).
     */
    public void setSettingsEnabled(boolean enabled) {
        mSettingsEnabled = enabled;
        refresh();
    }

    /**
     * Sets whose setting this is: the PK type, whether this anchor owns the room and the owner's pid. The kept
     * choice of that type and owner is shown, else choice 1 when defaultOn, else 0.
     */
    public void configure(int pkType, boolean isOwner, long ownerPid, boolean defaultOn) {
        mPkType = pkType;
        mIsOwner = isOwner;
        mOwnerPid = ownerPid;
        Integer kept = sChoices.get(key());
        mChoice = kept != null ? kept : (defaultOn ? 1 : 0);
        refresh();
    }

    private String key() {
        return mPkType + ":" + mOwnerPid;
    }

    private int indexOf(int id) {
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            if (mGroup.getChildAt(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        if (mGroup == null) {
            return;
        }
        boolean enabled = mIsOwner && mSettingsEnabled;
        mRefreshing = true;
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            View child = mGroup.getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            button.setEnabled(enabled);
            if (i == mChoice) {
                mGroup.check(button.getId());
            }
            int bg = enabled ? mItemBg : mDisabledItemBg;
            if (bg != 0) {
                button.setBackgroundResource(bg);
            }
            ColorStateList colors = enabled ? mTextColors : mDisabledTextColors;
            if (colors != null) {
                button.setTextColor(colors);
            }
        }
        mRefreshing = false;
        if (mTitle != null) {
            mTitle.setEnabled(enabled);
        }
    }
}
