/*
 * Watches global layout passes of an activity's decor view and compares the visible window frame
 * height with the last recorded height to report the soft keyboard opening or closing, with the
 * height change as the argument. The decor view is held through a weak reference, and unregister
 * clears the listener and removes the layout callback.
 */
package com.duowan.live.anchor.uploadvideo.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * 监听软键盘状态隐藏和显示
 */
public class SoftKeyBoardListener {
  public int keyboardHeight;
  public WeakReference<View> decorViewRef;

  public OnSoftKeyBoardChangeListener listener;

  public SoftKeyBoardListener(Activity activity) {
    decorViewRef = new WeakReference<>(activity.getWindow().getDecorView());
    decorViewRef.get().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

    @Override
    public void onGlobalLayout() {
      if (decorViewRef == null || decorViewRef.get() == null) {
        return;
      }

      Rect r = new Rect();
      //获取到应用中顶部View与底部View的可视角的差
      decorViewRef.get().getWindowVisibleDisplayFrame(r);
      int h = r.height();

      //当前第一次显示
      if (keyboardHeight == 0) {
        keyboardHeight = h;
        return;
      }

      if (keyboardHeight == h) {
        return;
      }

      //软键盘弹起
      if (keyboardHeight - h > 200) {
        if (listener != null) {
          listener.onKeyboardShown(keyboardHeight - h);
        }
        keyboardHeight = h;
      //软键盘收起
      } else if (h - keyboardHeight > 200) {
        if (listener != null) {
          listener.onKeyboardHidden(h - keyboardHeight);
        }
        keyboardHeight = h;
      }
    }
  };

  public void unregister() {
    setListener(null);
    if (decorViewRef != null && decorViewRef.get() != null) {
      decorViewRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
  }

  public void setListener(OnSoftKeyBoardChangeListener listener) {
    this.listener = listener;
  }

  public interface OnSoftKeyBoardChangeListener {

    //软键盘显示
    void onKeyboardShown(int keyboardHeight);
    //软键盘隐藏
    void onKeyboardHidden(int keyboardHeight);
  }

}
