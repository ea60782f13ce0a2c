/*
 * Static helpers for the upload protocol. They build fixed request headers, turn one stream block
 * into an HTTP entity, assemble the plain-HTTP URLs for part upload, completion, status, last-part
 * lookup and delete, and sign requests with HMAC-SHA1. The URL builders concatenate host, file
 * name, bucket and upload id as given, with no encoding. setBlockEntity needs blocks to be
 * requested in index order, because each call reads on from the wrapper's shared stream.
 */
package com.albezo.model;

import android.util.Base64;

import com.albezo.interfacefile.ITypeEnum;
import com.albezo.utils.ConverUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

public class RequestInfoWrapper implements ITypeEnum {
	
	private static String LOG_TAG = "RequestInfoWrapper";
	
	/**
	 * Two header values are constant strings; only Date changes per call, set to the current time
	 * through ConverUtil.date2GMTString.
	 */
	public static BasicHeader[] setUploadHeads(){

		BasicHeader[] heads = {
			new BasicHeader("Authorization","YSS"),
			new BasicHeader("Date",ConverUtil.date2GMTString(new Date())),
			new BasicHeader("AccessId","Signature")
		};
		return heads;
	
	}
	/**
	 * Holds the whole block in memory before wrapping it as an entity. A failure while writing the
	 * block is thrown as a RuntimeException.
	 */
	public static HttpEntity setBlockEntity(BlockStreamWrapper mStream,int index){		
		
		ByteArrayOutputStream mos = new ByteArrayOutputStream();
		mStream.getBlockStream(index, mos);	
		InputStream mInputStream = ConverUtil.outputStream2InputStream(mos);
		
		return ConverUtil.inputStream2HttpEntity(mInputStream);
	}
	
    public static String uploadUrl(String hostUrl,String uploadId,
        RequestInfo info,int index) {
    	  
    	String url = "http://" +
    		hostUrl + "/"+
    		info.getFileName() +
        "?uploadid="+uploadId +
        "&partnumber="+index;
        
    	return url;
	}
	
    public static String completeUrl(String hostUrl,String uploadId,
        RequestInfo info) {
    	String url = "http://" +
    		hostUrl + "/"+
    		info.getFileName() +
        "?uploadid="+uploadId;
    		
		return url;
	}
    /**
     * Takes no upload id; the status query is keyed by file name and bucket.
     */
    public static String findStatusUrl(String hostUrl,RequestInfo info){
    	String url = "http://" +
        hostUrl + "/" + 
        info.getFileName() +
        "?uploadstatus&bucket="+info.getBuckerName();

		return url;
	}
    public static String findLastPartUrl(String hostUrl, String uploadId,
        RequestInfo info) {
    	String url = "http://" +
        hostUrl + "/" +
        info.getFileName() +
        "?getlastpart&uploadid=" + uploadId +
        "&bucket=" + info.getBuckerName();

		return url;
	}

    /**
     * Unlike the other builders, the bucket goes into the path before the file name rather than
     * into the query.
     */
    public static String deleteUrl(String hostUrl,RequestInfo info){
    	String url = "http://"+
    	hostUrl+"/"+
    	info.getBuckerName()+"/"+
    	info.getFileName();

		return url;
    }

	/**
	 * Signs the newline-joined method, content MD5, content type and date, and returns
	 * "accessId:signature:date".
	 */
	public static String getAuthCode (
			String method,
			String accessId,
			String secretKey,
			String contentType,
			String contentMd5,
			String date){

		// An empty date is replaced by the current Unix time in seconds, so the returned string
		// always carries the date that was actually signed.
		if (date.isEmpty()){
			date = Long.toString(System.currentTimeMillis()/1000);
		}
		String tosign = method+"\n"+contentMd5+"\n"+contentType+"\n"+date+"\n";
		StringBuilder builder = new StringBuilder(accessId);

		String signature = hmac_shal(secretKey, tosign);
		builder.append(":").append(signature);
		builder.append(":").append(date);
		String Str = builder.toString();

		return Str;
	}
	/**
	 * Any failure, such as a missing algorithm or an invalid key, returns an empty string, so the
	 * auth code then ends up with an empty signature.
	 */
	private static String hmac_shal(String key,String value){

		   try {
		        // 获Hmac-SHA-1密钥生成器，生成一个密钥
		        byte[] secretByte = key.getBytes("UTF-8");
		        SecretKeySpec signKey = new SecretKeySpec(secretByte, "HmacSHA1");
		        // 产生一个Hmac-SHA-1摘要算法对象
		        Mac mac = Mac.getInstance("HmacSHA1");
		        // 用指定密钥来初始化Mac对象
		        mac.init(signKey);

		        // 用Mac对象来计算摘要
		     
		        byte[] byteArray = mac.doFinal(value.getBytes("UTF-8"));
		        // URL-safe Base64 uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the
		        // result on one line for use in a header.
		        String macStr = Base64.encodeToString(byteArray,Base64.URL_SAFE|Base64.NO_WRAP);//URL_SAFE

		      return macStr;
		    } catch (Exception e) {
		       return "";
		    }
		}
}
