/*
 * Mutable holder of per-request upload settings, read by RequestInfoWrapper when it builds URLs.
 * The file name forms the path of every URL built there, and the bucket name is added to the
 * status, last-part and delete URLs. fileName, bucketName, expires and contentType start as empty
 * strings, supportM3u8 starts false, and every other field starts null until its setter is called.
 * No setter validates or copies its argument.
 */
package com.albezo.model;

import com.albezo.utils.JasonDef;
import com.loopj.android.http.RequestParams;

public class RequestInfo {

	/**
	 * An empty default keeps URL concatenation from inserting the text "null" when no name was
	 * set.
	 */
	private String fileName = "";
	private String bucketName = "";
	private String expires = "";
	private String contentType = "";
	private String postAuthorization;
	private String putAuthorization;
	/**
	 * Form parameters of the loopj async HTTP client, kept as given.
	 */
	private RequestParams requestParams;
	private String m3u8Url;
	private String host;
	/**
	 * Video handle type defined in JasonDef.
	 */
	private JasonDef.VideoHandle mVideoHandle;
	private boolean supportM3u8 = false;
	private String fileDlUrl;

	public void setFileName(String name) {
		fileName = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setBucketName(String bucket) {
		bucketName = bucket;
	}

	/**
	 * Returns bucketName despite the spelling; the URL builders in RequestInfoWrapper call it by
	 * this name.
	 */
	public String getBuckerName() {
		return bucketName;
	}

	public void setExpires(String time) {
		expires = time;
	}

	public String getExpires() {
		return expires;
	}

	public void setContentType(String type) {
		contentType = type;
	}

	public String getContentType() {
		return contentType;
	}

	public void setPostAuthorization(String authorization) {
		postAuthorization = authorization;
	}

	public String getPostAuthorization() {
		return postAuthorization;
	}

	public void setPutAuthorization(String authorization) {
		putAuthorization = authorization;

	}

	public String getPutAuthorization() {
		return putAuthorization;
	}

	public void setRequestParam(RequestParams params) {
		requestParams = params;
	}

	public RequestParams getRequestParam() {
		return requestParams;
	}

	/**
	 * get m3u8url  ;
	 */
	public  String  getM3u8URL(){

		return  this.m3u8Url;
	}

	/**
	 * set m3u8url;
	 */
	public void  setM3u8URL(String value){

		m3u8Url = value;
	}
	/**
	 * get host (domain name);
	 */
    public String getHost(){
		    return host;

	}

	/**
	 * set host ;
	 */
	public void setHost(String value){
			host = value;
	}

	/**
	 * get Video Handle;
	 */
	public JasonDef.VideoHandle getVideoHandle(){
		    return mVideoHandle;
	}
	/**
	 * set Video Handle ;
	 */
	public void setVideoHandle(JasonDef.VideoHandle value){
			mVideoHandle = value;
	}

	/**
	 * get support m3u8 status;
	 */
	public boolean getSupportM3U8(){
	 			return supportM3u8;
	}

	/**
	 * set support m3u8 status;
	 */
	public void setSupportM3u8(boolean value){
 			// Starts false, so any m3u8 handling has to be switched on explicitly per request.
 			supportM3u8 = value;
	}

	public String getFileDlUrl() {
		return fileDlUrl;
	}

	public void setFileDlUrl(String fileDlUrl) {
		this.fileDlUrl = fileDlUrl;
	}
}
