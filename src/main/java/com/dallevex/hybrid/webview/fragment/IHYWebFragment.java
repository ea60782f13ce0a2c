/*
 * Declares what a host screen uses to drive a web fragment. Before showing it, the host attaches
 * init, load and video listeners, a web view subclass and a background color. It can read the
 * fragment's error and loading containers, and it shows, hides or removes the fragment through a
 * FragmentManager that it supplies.
 */
package com.dallevex.hybrid.webview.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.listeners.IWebViewInitListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.listeners.IWebViewVideoListener;

public interface IHYWebFragment
{
    void setWebViewInitListener(IWebViewInitListener listener);
    void setLoadListener(IWebViewLoadListener listener);
    void setVideoListener(IWebViewVideoListener listener);
    void setCustomWebView(Class<? extends HYWebView> customWebView);
    void setBackgroundColor(int color);
    ViewGroup getErrorContainer();
    ViewGroup getLoadingContainer();
    void show(FragmentManager fragmentManager, int containerViewId);
    void hide(FragmentManager fragmentManager);
    void remove(FragmentManager fragmentManager);
}
