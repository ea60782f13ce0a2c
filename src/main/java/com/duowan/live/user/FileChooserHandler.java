/*
 * Bridges WebView file-upload requests to FileChooserManager. Both callbacks first resolve the
 * Activity behind the given context with findActivity, because the chooser is launched from an
 * Activity. They forward the callback and the accept parameters only when an Activity is found.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.webview2.FileChooserManager;
import com.dallevex.hybrid.webview.core.IOpenFileHandler;

/**
 * 实现webview上传文件的处理
 */
public class FileChooserHandler implements IOpenFileHandler {

    /**
     * Walks the ContextWrapper chain and returns the first Activity found. Each wrapper's base
     * context is checked and, if it is not an Activity, searched recursively. The search ends with
     * null at a context that is neither an Activity nor a wrapper.
     */
    public final Activity findActivity(Context context){
        if(context==null)
            return null;
        if(context instanceof Activity){
            return (Activity) context;
        }else if(context instanceof FragmentActivity){
            return (FragmentActivity) context;
        }else if(context instanceof ContextWrapper){
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if(baseContext!= null && baseContext instanceof Activity){
                return (Activity) baseContext;
            }else {
                return findActivity(baseContext);
            }
        }else {
            return null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        // Returning true tells the WebView the callback will be answered by the chooser. Returning
        // false reports the request as not handled here.
        if (findActivity(webView.getContext()) != null){
            FileChooserManager.getInstance().onShowFileChooser(findActivity(webView.getContext()), filePathCallback,fileChooserParams);
            return true;
        }else return false;
    }

    @Override
    public void openFileChooser(Context context, ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        // When no Activity is found, uploadMsg is never invoked.
        if (findActivity(context)!= null){
            FileChooserManager.getInstance().onOpenFileChooser(findActivity(context),uploadMsg,acceptType,capture);
        }
    }
}
