/*
 * Inflates a theme edit screen into itself, made of a back button and a ThemeGroupView list, and
 * passes list data and item callbacks straight through to that list. Every constructor funnels
 * into the three-argument one, which calls initView, so groupView is set before setList or
 * setOnItemCallback can be used. A click on the back button reaches the OnCallback set through
 * setCallback, if any.
 */
package com.dallevex.anchor.themesdk.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.live.R;

import app.template.FontEntry;

import java.util.List;

public class ThemeEditTemplate extends ConstraintLayout implements View.OnClickListener {
    
    public OnCallback callback;
    
    public ThemeGroupView groupView;
    
    public ThemeEditTemplate(Context context) {
        this(context, null);
    }
    
    @Override
    public void onClick(View view) {
        // The id check keeps any other view that shares this listener from triggering onBack.
        if (view.getId() == R.id.iv_theme_back) {
            if (callback != null) {
                callback.onBack();
            }
        }
    }
    
    public void setList(List<FontEntry> list) {
        groupView.setList(list);
    }
    
    public void setOnItemCallback(ThemeGroupView.ItemCallback callback) {
        groupView.setOnItemCallback(callback);
    }
    
    /**
     * With attachToRoot true the layout is added as children of this view and inflate returns this
     * view, so the lookups below search those new children.
     */
    public final void initView(Context context) {
        View contentView = LayoutInflater.from(context)
                                         .inflate(R.layout.hyzs_layout_theme_edit_template, this, true);
        contentView.findViewById(R.id.iv_theme_back)
                   .setOnClickListener(this);
        groupView = contentView.findViewById(R.id.theme_view_group);
    }
    
    /**
     * Returns this so the call can be chained after construction; passing null turns the back
     * action off.
     */
    public ThemeEditTemplate setCallback(OnCallback callback) {
        this.callback = callback;
        return this;
    }
    
    public interface OnCallback {
        
        void onBack();
    }
    
    public ThemeEditTemplate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ThemeEditTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
