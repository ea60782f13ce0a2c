/*
 * Replaces HttpTransporter.read with a raw HTTP POST run on an AsyncTask background thread. The
 * request body bytes from httpParams go to its URL through an Apache DefaultHttpClient, and the
 * whole response is read and decoded as a UniPacket. Reflection then calls
 * WupFunction.readResponseFromUniPacket on httpParams, so httpParams must really be a WupFunction.
 * The result or any exception is posted to the main thread as that WupFunction's onResponse or
 * onError; the listener argument is only logged.
 */
package com.duowan.ark.hotfix;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HotFixTransporter extends HttpTransporter {
    /**
     * Bound to the main looper so both callbacks run on the main thread, not on the AsyncTask
     * worker.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    public void read(final HttpParams httpParams, TransportRequestListener<HttpResult> listener) {

        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                Log.d("ozl","url ="+httpParams.getUrl());
                HttpPost httppost = new HttpPost(httpParams.getUrl());

                List formparams = new ArrayList<>();
                formparams.add(new BasicNameValuePair("type",
                        "house"));

                try {
                    // The body is sent as-is as the POST entity.
                    ByteArrayEntity reqEntity= new ByteArrayEntity(httpParams.getBody());
                    Log.d("ozl","entity"+httpParams.getBody().length+"thread "+Thread.currentThread().getName());

                    httppost.setEntity(reqEntity);
                    System.out.println("executing request " + httppost.getURI());
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    // A response with no entity is turned into an exception, so the caller gets
                    // onError instead of nothing.
                    if (entity == null) {
                        throw new Exception("Empty response body");
                    }

                    if (entity != null) {
                        Log.d("ozl", "--------------------------------------");
                        final InputStream is=entity.getContent();
                        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
                        byte[] buff = new byte[1024]; //buff用于存放循环读取的临时数据
                        int rc = 0;
                        // Reads until read returns 0 or -1, collecting the whole response body
                        // before decoding.
                        while ((rc = is.read(buff, 0, 1024)) > 0) {
                            swapStream.write(buff, 0, rc);
                        }
                        byte[] in2b = swapStream.toByteArray();

                        final UniPacket uniPacket;
                        uniPacket = new UniPacket();
                        uniPacket.decode(in2b);
                        // readResponseFromUniPacket is not accessible here, so it is invoked via reflection
                        Class<?> clz = Class.forName("com.duowan.ark.http.v2.wup.WupFunction");
                        // The method is looked up on WupFunction itself; if httpParams is not a
                        // WupFunction, invoke throws and the catch below reports onError.
                        Method method = clz.getDeclaredMethod("readResponseFromUniPacket", UniPacket.class);
                        method.setAccessible(true);
                        final Object o1 = method.invoke(httpParams, uniPacket);

                        Log.d("ozl","str "+o1.getClass());
                        Log.d("ozl", "Response content: " + o1);
                        // Delivery is posted rather than called directly, because doInBackground
                        // runs off the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("ozl", "onResponse "+listener);
                                ((WupFunction)httpParams).onResponse(o1,HotFixTransporter.this);
                                Log.d("ozl", "onResponse1");
                            }
                        });

                    }
                }
                catch (final Exception e) {
                    // Network, decoding and reflection failures all end here and are wrapped in a
                    // DataException for onError on the main thread.
                    Log.d("ozl","e "+e.getMessage());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ozl", "onErr ");
                            ((WupFunction)httpParams).onError(new DataException(e),HotFixTransporter.this);
                            Log.d("ozl", "onErr1");
                        }
                    });

                }
                finally {
                    // A new client is made per request, so its connection manager is shut down on
                    // every path, success or failure.
                    httpclient.getConnectionManager().shutdown();
                }
                // The AsyncTask result is unused; results reach the caller only through the posted
                // callbacks.
                return null;
            }
        }.execute();

    }

    /**
     * Always returns false: the started AsyncTask isn't kept, so a request can't be cancelled.
     */
    @Override
    public boolean cancel(HttpParams httpParams) {
        return false;
    }
}
