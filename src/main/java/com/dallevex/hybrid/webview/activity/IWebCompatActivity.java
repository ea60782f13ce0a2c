package com.dallevex.hybrid.webview.activity;

import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;

/**
 * A web host activity that also follows its web fragment's title, load and history events.
 */
public interface IWebCompatActivity extends IWebActivity, IWebViewLoadListener, ITitleListener, IUpdateHistoryListener {
}
