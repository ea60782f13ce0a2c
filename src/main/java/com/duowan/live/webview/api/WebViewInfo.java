package com.duowan.live.webview.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Web view info.
 */
public class WebViewInfo implements Parcelable {
    /**
     * The M url.
     */
    public String mUrl;
    /**
     * The M title.
     */
    public String mTitle;
    /**
     * The M jump url.
     */
    public String mJumpUrl;
    /**
     * The M right title.
     */
    public String mRightTitle;

    /**
     * The M right url.
     */
    public String mRightUrl;
    /**
     * The M right type.
     */
    public int mRightType;
    /**
     * The M dialog info.
     */
    public DialogInfo mDialogInfo;
    /**
     * The Is bind login.
     */
    public boolean isBindLogin;
    /**
     * The Is busiurl bind login.
     */
    public boolean isBusiurlBindLogin;
    /**
     * The Is dynamic title.
     */
    public boolean isDynamicTitle;

    /**
     * The Support face verify.
     */
    public boolean supportFaceVerify;

    /**
     * The M open id.
     */
    public String mOpenId;

    /**
     * Rebuilds instances through the Parcel constructor, so that constructor and writeToParcel
     * must stay in step.
     */
    public static final Creator<WebViewInfo> CREATOR = new Creator<WebViewInfo>() {
        @Override
        public WebViewInfo createFromParcel(Parcel in) {
            return new WebViewInfo(in);
        }

        @Override
        public WebViewInfo[] newArray(int size) {
            return new WebViewInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. It differs from the declaration order: mRightUrl
     * goes last, after mOpenId. The Parcel constructor reads in exactly this order, so any new
     * field must be appended at the same point in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mJumpUrl);
        dest.writeString(this.mRightTitle);
        dest.writeInt(this.mRightType);
        // Booleans go out as a single byte, 1 or 0. They are read back as "!= 0", so any non-zero
        // byte means true.
        dest.writeByte(this.isBindLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBusiurlBindLogin ? (byte) 1 : (byte) 0);
        // A null mDialogInfo is allowed. writeParcelable records the null, and readParcelable then
        // returns null.
        dest.writeParcelable(this.mDialogInfo, flags);
        dest.writeByte(this.isDynamicTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportFaceVerify ? (byte) 1 : (byte) 0);
        dest.writeString(this.mOpenId);
        dest.writeString(this.mRightUrl);
    }

    /**
     * Instantiates a new Web view info.
     */
    public WebViewInfo() {
        // Only these two strings default to empty rather than null; the other strings stay null.
        // The Builder uses the same defaults.
        mOpenId = "";
        mRightUrl = "";
    }

    /***
     * Instantiates a new Web view info.
     * @param parcel the parcel
     */
    public WebViewInfo(Parcel parcel) {
        this.mUrl = parcel.readString();
        this.mTitle = parcel.readString();
        this.mJumpUrl = parcel.readString();
        this.mRightTitle = parcel.readString();
        this.mRightType = parcel.readInt();
        this.isBindLogin = parcel.readByte() != 0;
        this.isBusiurlBindLogin = parcel.readByte() != 0;

        // Uses DialogInfo's class loader so the nested parcelable can be resolved when
        // unparcelling happens in another component.
        this.mDialogInfo = parcel.readParcelable(DialogInfo.class.getClassLoader());
        this.isDynamicTitle = parcel.readByte() != 0;
        this.supportFaceVerify = parcel.readByte() != 0;
        this.mOpenId = parcel.readString();
        this.mRightUrl = parcel.readString();
    }


    /**
     * The type Builder.
     */
    public static class Builder {
        /**
         * The M url.
         */
        String mUrl;
        /**
         * The M title.
         */
        String mTitle;
        /**
         * The M jump url.
         */
        String mJumpUrl;
        /**
         * The M right title.
         */
        String mRightTitle;
        /**
         * The M right url.
         */
        String mRightUrl;
        /**
         * The M right type.
         */
        int mRightType;
        /**
         * The M dialog info.
         */
        DialogInfo mDialogInfo;
        /**
         * The Is bind login.
         */
        boolean isBindLogin;
        /**
         * The Is busiurl bind login.
         */
        boolean isBusiurlBindLogin;
        /**
         * The Is dynamic title.
         */
        boolean isDynamicTitle;
        /**
         * The Support face verify.
         */
        boolean supportFaceVerify;
        /**
         * The M open id.
         */
        String mOpenId = "";

        /**
         * Instantiates a new Builder.
         */
        public Builder() {
            // Matches the empty-string defaults of WebViewInfo. A null passed to setRightUrl or
            // setOpenId is still stored as null.
            mRightUrl = "";
        }


        /**
         * Sets url.
         *
         * @param url the url
         * @return the url
         */
        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        /**
         * Sets title.
         *
         * @param title the title
         * @return the title
         */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Sets dynamic title.
         *
         * @param dynamicTitle the dynamic title
         * @return the dynamic title
         */
        public Builder setDynamicTitle(boolean dynamicTitle) {
            isDynamicTitle = dynamicTitle;
            return this;
        }

        /**
         * Sets jump url.
         *
         * @param jumpUrl the jump url
         * @return the jump url
         */
        public Builder setJumpUrl(String jumpUrl) {
            mJumpUrl = jumpUrl;
            return this;
        }

        /**
         * Sets right url.
         *
         * @param rightUrl the right url
         * @return the right url
         */
        public Builder setRightUrl(String rightUrl) {
            mRightUrl = rightUrl;
            return this;
        }

        /**
         * Sets right title.
         *
         * @param rightTitle the right title
         * @return the right title
         */
        public Builder setRightTitle(String rightTitle) {
            mRightTitle = rightTitle;
            return this;
        }

        /**
         * Sets right type.
         *
         * @param rightType the right type
         * @return the right type
         */
        public Builder setRightType(int rightType) {
            mRightType = rightType;
            return this;
        }

        /**
         * Sets dialog info.
         *
         * @param dialogInfo the dialog info
         * @return the dialog info
         */
        public Builder setDialogInfo(DialogInfo dialogInfo) {
            mDialogInfo = dialogInfo;
            return this;
        }

        /**
         * Sets bind login.
         *
         * @param bindLogin the bind login
         * @return the bind login
         */
        public Builder setBindLogin(boolean bindLogin) {
            this.isBindLogin = bindLogin;
            return this;
        }

        /**
         * Sets busiurl bind login.
         *
         * @param busiurlBindLogin the busiurl bind login
         * @return the busiurl bind login
         */
        public Builder setBusiurlBindLogin(boolean busiurlBindLogin) {
            this.isBusiurlBindLogin = busiurlBindLogin;
            return this;
        }

        /**
         * Sets support face verify.
         *
         * @param lSupportFaceVerify the support face verify
         * @return the support face verify
         */
        public Builder setSupportFaceVerify(boolean lSupportFaceVerify) {
            supportFaceVerify = lSupportFaceVerify;
            return this;
        }

        /**
         * Sets open id.
         *
         * @param lOpenId the open id
         * @return the open id
         */
        public Builder setOpenId(String lOpenId) {
            mOpenId = lOpenId;
            return this;
        }

        /**
         * Build web view info.
         *
         * @return the web view info
         */
        public WebViewInfo build() {
            // Each call returns a new WebViewInfo. mDialogInfo is assigned by reference, so later
            // changes to that DialogInfo show through in every built info that holds it.
            WebViewInfo info = new WebViewInfo();
            info.isBindLogin = this.isBindLogin;
            info.isBusiurlBindLogin = this.isBusiurlBindLogin;
            info.isDynamicTitle = this.isDynamicTitle;
            info.mOpenId = this.mOpenId;
            info.mDialogInfo = this.mDialogInfo;
            info.mRightTitle = this.mRightTitle;
            info.mRightType = this.mRightType;
            info.mUrl = this.mUrl;
            info.supportFaceVerify = this.supportFaceVerify;
            info.mTitle = this.mTitle;
            info.mRightUrl = this.mRightUrl;
            info.mJumpUrl = this.mJumpUrl;
            return info;
        }
    }

}
