/*
 * Wraps each subclass's content in a shared dialog container. A tap on the container outside the
 * content hides the tool view, while taps inside the content are consumed by the content itself.
 * Subclasses give a layout id and bind their views in onBindContentView. createView is final, so
 * every dialog gets this same structure.
 */
package com.dallevex.live.textwidget.view.toolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.live.R;

/**
 * 基础对话框样式
 */
public abstract class DialogToolView <E extends BaseToolView.Callback> extends BaseToolView<E> implements View.OnClickListener {

    public DialogToolView(Context context) {
        super(context);
    }

    @Override
    public final View createView(LayoutInflater inflater, Context context) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.hyzs_container_base_dialog_tool_view, null);
        // onClick hides only when the clicked view's id is R.id.root_view, so the container
        // layout's root must carry that id for outside taps to close the dialog.
        rootView.setOnClickListener(this);

        // inflate without attaching so contentView is the inflated content itself, laid out with
        // the container's params; it is then added to the container.
        View contentView = inflater.inflate(getContentLayoutId(), rootView, false);
        rootView.addView(contentView);
        onBindContentView(contentView);
        // A clickable content view consumes its own touches, so taps inside the dialog never reach
        // the container's click listener and do not hide it.
        contentView.setClickable(true);
        contentView.setFocusable(true);

        return rootView;
    }

    /**
     * 子类可以像fragment的方式加载界面并执行一些逻辑操作
     */
    public abstract void onBindContentView(View contentView);

    /**
     * 对话框内容界面
     */
    public abstract int getContentLayoutId();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_view) {
            hide();
        }
    }
}
