/*
 * Builds a JSON report payload. A NyyOptionBuilder gathers string fields; it takes defaults from
 * the device's build data and, when a Context is given, from the device ID and network helpers.
 * Chained setters then override any field. getProductor copies the current values into a two-level
 * JSONObject and wraps it in a NyyOption, whose constructor is private, so the builder is the only
 * way to get one.
 */
package com.duowan.live.one.module.report.damo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the finished JSON tree; getObject hands out the instance itself, so callers see and share
 * the same object.
 */
public class NyyOption {
    private NyyOption(JSONObject object) {
        this.object = object;
    }
    private  JSONObject object=null;
    public JSONObject getObject() {
        return object;
    }

    /**
     * Prints an empty string when no JSON is held. Objects made through the builder always hold
     * one, so this normally gives the JSON text.
     */
    public String toString(){
        return this.object==null?"":this.object.toString();
    }

    public static class NyyOptionBuilder {
        /**
         * Fills defaults from android.os.Build: productVer takes the brand, phoneType the model,
         * and osVer the release name looked up from SDK_INT, which is "" for levels missing from
         * the helper's table.
         */
        public NyyOptionBuilder(String appId){
            this.appId=appId;
            this.productVer=android.os.Build.BRAND;
            this.phoneType=android.os.Build.MODEL;
            this.osVer=NyyOpotionHelp.getAndroidVersion(android.os.Build.VERSION.SDK_INT);
        }
        /**
         * A null context skips both system-service lookups, so guid and networkState stay "".
         */
        public NyyOptionBuilder(Context context,String appId){
            this(appId);
            if(context!=null) {
                this.guid = NyyOpotionHelp.getDeviceId(context);
                this.networkState = NyyOpotionHelp.getNetworkType(context);
            }
        }
        private String appId;
        /**
         * Every field except appId starts as a non-null string, so each key of the payload is
         * written even if its setter is never called.
         */
        private String sign="";
        /**
         * The report type defaults to "UFB" unless setReportType replaces it.
         */
        private String reportType="UFB";
        private String productVer="";
        private String uid="";
        private String phoneType="";
        private String osVer="";
        private String guid="";
        private String networkState="";
        private String marketChannel="";
        private String serviceProvider="";
        private String feedback="";

        public String getAppId() {
            return appId;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Each setter returns the builder so calls chain, e.g. new NyyOptionBuilder(ctx,
         * id).setUid(u).setFeedback(f).getProductor().
         */
        public NyyOptionBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public String getReportType() {
            return reportType;
        }

        public NyyOptionBuilder setReportType(String reportType) {
            this.reportType = reportType;
            return this;
        }

        public String getProductVer() {
            return productVer;
        }

        public NyyOptionBuilder setProductVer(String productVer) {
            this.productVer = productVer;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public NyyOptionBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public NyyOptionBuilder setPhoneType(String phoneType) {
            this.phoneType = phoneType;
            return this;
        }

        public String getOsVer() {
            return osVer;
        }

        public NyyOptionBuilder setOsVer(String osVer) {
            this.osVer = osVer;
            return this;
        }

        public String getGuid() {
            return guid;
        }

        public NyyOptionBuilder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public String getNetworkState() {
            return networkState;
        }

        public NyyOptionBuilder setNetworkState(String networkState) {
            this.networkState = networkState;
            return this;
        }

        public String getMarketChannel() {
            return marketChannel;
        }

        public NyyOptionBuilder setMarketChannel(String marketChannel) {
            this.marketChannel = marketChannel;
            return this;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public NyyOptionBuilder setServiceProvider(String serviceProvider) {
            this.serviceProvider = serviceProvider;
            return this;
        }

        public String getFeedback() {
            return feedback;
        }

        public NyyOptionBuilder setFeedback(String feedback) {
            this.feedback = feedback;
            return this;
        }

        /**
         * Builds a fresh JSONObject on each call from the builder's current values, so the builder
         * can be changed and used again without touching earlier results.
         */
        public NyyOption getProductor() throws JSONException {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("appId", this.appId);
            jsonObject.put("sign", this.sign);
            // Only appId and sign sit at the top level; the other ten fields go into this nested
            // object.
            JSONObject objdata=new JSONObject();
            objdata.put("reportType", this.reportType);
            objdata.put("productVer", this.productVer);
            objdata.put("uid", this.uid);
            objdata.put("phoneType", this.phoneType);
            objdata.put("osVer", this.osVer);
            objdata.put("guid", this.guid);
            objdata.put("networkState", this.networkState);
            objdata.put("marketChannel", this.marketChannel);
            objdata.put("serviceProvider", this.serviceProvider);
            objdata.put("feedback", this.feedback);

            // The result has the shape {"appId":…, "sign":…, "data":{"reportType":…, …,
            // "feedback":…}}.
            jsonObject.put("data", objdata);
            return new NyyOption(jsonObject);
        }
    }

}
