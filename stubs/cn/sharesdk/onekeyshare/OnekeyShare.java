package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk, no served version): show(context) hands the
 * title, the text (with its link) and the image file, if one exists, to the system's share chooser.
 * Notification, comment, site and SSO options only matter to ShareSDK's own share pages.
 */
public class OnekeyShare {

    private String mTitle;
    private String mText;
    private String mImagePath;

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImagePath(String path) {
        mImagePath = path;
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String url) {
    }

    public void setSilent(boolean silent) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, mText);
        if (mImagePath != null && new File(mImagePath).isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mImagePath)));
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, mTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
