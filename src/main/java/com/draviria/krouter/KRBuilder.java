/*
 * Carries one navigation request (target Uri, extras Bundle, flags, animation ids, options Bundle,
 * timeout and a string action) and can be written to and rebuilt from a Parcel. start,
 * startForResult and navigateWithCallback all funnel into navigate. navigate wraps the Context in
 * a SourceWrapper and passes the wrapper, this builder, the request code and an optional callback
 * to the Router singleton.
 */
package com.draviria.krouter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.live.support.NavigationCallback;
import app.live.support.Router;

import java.util.HashMap;

public class KRBuilder implements Parcelable {

    /**
     * Defaults to an empty string, but setHyAction(null) or a parcel that carried null can still
     * leave it null.
     */
    private String hyAction = "";

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HashMap<String, String> getKeyClzMap() {
        return keyClzMap;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getFlags() {
        return flags;
    }

    public String getHyAction() {
        return hyAction;
    }

    public Bundle getOptionsCompat() {
        return optionsCompat;
    }

    public Uri getUri() {
        return uri;
    }

    private Uri uri;

    private Bundle bundle;

    /**
     * Only the Parcel constructor assigns this field, so a builder made from a Uri returns null
     * from getKeyClzMap.
     */
    private HashMap<String, String> keyClzMap;

    private int flags = -1;

    private int timeout = 300;


    private Bundle optionsCompat;

    private int enterAnim = -1;

    private int exitAnim = -1;

    public KRBuilder(Uri uri) {
        this(uri, null);
    }

    public KRBuilder(Uri uri, Bundle bundle) {
        setUri(uri);
        // A null bundle is replaced by an empty one built with this class's loader, so putInt and
        // getBundle never see null on this path.
        this.bundle = bundle == null ? new Bundle(getClass().getClassLoader()) : bundle;
    }

    public void start(Context context) {
        // Passes the fixed code -10000, which navigateWithCallback also uses, and no callback.
        startForResult(context, -10000);
    }

    @Override
    public String toString() {
        return "KRouterInfo{" +
                "uri=" + uri +
                ", bundle=" + bundle +
                ", flags=" + flags +
                ", timeout=" + timeout +
                ", optionsCompat=" + optionsCompat +
                ", enterAnim=" + enterAnim +
                ", exitAnim=" + exitAnim +
                '}' + "\n" + super.toString();
    }


    public void startForResult(Context context, int requestCode) {
        navigate(context, requestCode, null);
    }

    public void navigate(Context context, int requestCode, NavigationCallback callback) {
        SourceWrapper sourceWrapper = new SourceWrapper(context);
        Router.getInstance().navigate(sourceWrapper, this, requestCode, callback);
    }

    public void navigateWithCallback(Context context, NavigationCallback callback) {
        navigate(context, -10000, callback);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int parameter flags is the Parcelable write flag and goes to the Uri; the builder's
        // own field is written separately as this.flags. The write order must match the Parcel
        // constructor field for field.
        dest.writeParcelable(uri, flags);
        dest.writeBundle(bundle);
        dest.writeInt(this.flags);
        dest.writeInt(timeout);
        dest.writeBundle(optionsCompat);
        dest.writeInt(enterAnim);
        dest.writeInt(exitAnim);
        dest.writeSerializable(keyClzMap);
        dest.writeString(hyAction);
    }

    public void setHyAction(String hyAction) {
        this.hyAction = hyAction;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public KRBuilder(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        bundle = in.readBundle(getClass().getClassLoader());
        flags = in.readInt();
        timeout = in.readInt();
        optionsCompat = in.readBundle();
        enterAnim = in.readInt();
        exitAnim = in.readInt();
        // This is an unchecked cast of whatever writeSerializable stored; a null map reads back as
        // null.
        keyClzMap = (HashMap<String, String>) in.readSerializable();
        hyAction = in.readString();
    }

    public static final Creator<KRBuilder> CREATOR = new Creator<KRBuilder>() {
        @Override
        public KRBuilder createFromParcel(Parcel in) {
            return new KRBuilder(in);
        }

        @Override
        public KRBuilder[] newArray(int size) {
            return new KRBuilder[size];
        }
    };

    /**
     * Returns this so calls chain, for example new KRBuilder(uri).putInt("id", 5).start(context).
     */
    public KRBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

}
