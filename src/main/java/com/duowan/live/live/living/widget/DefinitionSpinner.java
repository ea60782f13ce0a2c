/*
 * Drop-down for choosing the live stream definition, backed by the live_definitions array whose
 * positions 0, 1 and 2 match the HIGH, MEDIUM and LOW constants. init builds a custom adapter,
 * preselects the current definition and forwards later choices to the OnDefinitionSelect listener.
 * The current selection comes from mSelected once something has been picked, and from the live
 * module's LivingParams before that. The drop-down rows read the same value to mark the selected
 * item. The first onItemSelected call, produced by the initial selection, is not passed on.
 */
package com.duowan.live.live.living.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.widget.SpinnerEx;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.live.LiveModule;

public class DefinitionSpinner extends SpinnerEx
{
    /**
     * Last definition picked, or -1 until the first onItemSelected. Because the constants equal
     * the row positions, it also serves as a position.
     */
    private int mSelected = -1;
    private OnDefinitionSelect mListener;
    private boolean mIsFirstSetRate = true;

    //根据definition
    public final static int HIGH = 0;
    public final static int MEDIUM = 1;
    public final static int LOW = 2;

    public interface OnDefinitionSelect
    {
        void onSelect(int definition);
    }

    public DefinitionSpinner(Context context)
    {
        super(context);
        init();
    }

    public DefinitionSpinner(Context context, int mode)
    {
        super(context, mode);
        init();
    }

    public DefinitionSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DefinitionSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public DefinitionSpinner(Context context, AttributeSet attrs, int defStyle, int mode)
    {
        super(context, attrs, defStyle, mode);
        init();
    }

    public void setSelectedListener(OnDefinitionSelect listener)
    {
        mListener = listener;
    }

    private void init()
    {
        CharSequence[] definitions = getResources().getTextArray(R.array.live_definitions);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(LiveApplication.gContext,
                R.layout.live_definition_spinner_layout, R.id.item_tv, definitions)
        {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                // Each drop-down row hides its divider when it is the last item, uses a first,
                // last or middle background, and is marked selected when its position matches the
                // current definition. The setSelection called here is the adapter's own helper,
                // not the spinner's.
                View v = super.getDropDownView(position, convertView, parent);
                TextView itemTV = (TextView) v.findViewById(R.id.item_tv);
                View divider = v.findViewById(R.id.divider);
                divider.setVisibility(isLast(position) ? View.INVISIBLE : View.VISIBLE);
                setBackground(position, itemTV);
                setSelection(position, itemTV);
                return v;
            }

            private boolean isLast(int position)
            {
                return (position == getCount() - 1);
            }

            private void setBackground(int position, View view)
            {
                int resId = R.drawable.selector_start_live_definition_item;

                if (position == 0)
                {
                    resId = R.drawable.selector_start_live_definition_first_item;
                }
                else if (position == getCount() - 1)
                {
                    resId = R.drawable.selector_start_live_definition_last_item;
                }

                view.setBackgroundResource(resId);
            }

            private void setSelection(int position, View view)
            {
                int selectionPos = getDefinitionSelectedPosition();
                view.setSelected(position == selectionPos);
            }
        };
        adapter.setDropDownViewResource(R.layout.live_definition_spinner_item);
        setAdapter(adapter);
        // Preselects the row for the current definition. This selection is what produces the first
        // onItemSelected call that whichSelect does not report.
        int selectedPosition = getDefinitionSelectedPosition();
        setSelection(selectedPosition);
        setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                int definition = getDefinitionByPosition(position);
                whichSelect(definition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Maps a row position to a definition: 0 gives HIGH, 2 gives LOW, and every other position,
     * including 1, gives MEDIUM.
     */
    private int getDefinitionByPosition(int pos)
    {
        int definition = MEDIUM;
        switch (pos)
        {
        case 0:
            definition = HIGH;
            break;
        case 2:
            definition = LOW;
            break;
        }
        return definition;
    }

    /**
     * Before any pick, this reads the live config. If the module, config or params are missing it
     * returns 1, medium. Params identical to OPTIONS_LOW give 2, OPTIONS_MEDIUM gives 1, and any
     * other params object gives 0, high.
     */
    private int getDefinitionSelectedPosition()
    {
        int selectedPos;
        if (mSelected == -1)
        {
            LiveModule module = Helper.getModule(LiveModule.class);
            if (module == null || module.getLiveConfig() == null || module.getLiveConfig().getLivingParams() == null)
            {
                selectedPos = 1;
            }
            else
            {
                LivingParams lp = module.getLiveConfig().getLivingParams();
                if (lp == LivingOptions.OPTIONS_LOW)
                {
                    selectedPos = 2;
                }
                else if (lp == LivingOptions.OPTIONS_MEDIUM)
                {
                    selectedPos = 1;
                }
                else
                {
                    selectedPos = 0;
                }
            }
        }
        else
        {
            selectedPos = mSelected;
        }
        return selectedPos;
    }

    /**
     * The first call only records the choice without notifying, so the preselection in init is not
     * reported as a change. Every later call notifies the listener and then stores the definition.
     * Example: init selects row 1, so onItemSelected(1) stores MEDIUM silently; the user then
     * picks row 0 and the listener receives HIGH.
     */
    private void whichSelect(int which)
    {
        if (!mIsFirstSetRate)
        {
            mListener.onSelect(which);
        }
        mIsFirstSetRate = false;
        mSelected = which;
    }
}
