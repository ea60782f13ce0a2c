/*
 * Sends MTP HTTP requests through one HttpClient2 held in a static field and shared by every
 * instance. The client is built lazily under the class lock, from the constructor or on the first
 * send, once the application context exists. Each send obtains an HttpRequestTask for its params,
 * attaches the listener and this transporter, and executes the task on the shared client.
 * Cancellation looks the task up again by its params.
 */
package net.renvanix;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.http.HttpDefaults;
import com.dallevex.mtp.hyns.FallbackHandler;
import com.dallevex.mtp.hyns.NSHttpTransporter;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSStat;

import app.http.SizedResponse;

import data.transport.BaseTransporter;

import httpclient.ClientOptions;
import httpclient.HttpClient2;

import httpfactory.ClientConfig;
import httpfactory.HttpClientFactory;

public class HttpTransporter extends NSHttpTransporter {
    public static HttpClient2 client;

    /**
     * Bound to the main looper, so delayed sends run on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpTransporter() {
        synchronized (HttpTransporter.class) {
            // Skipped while the application is not yet available; sendRequest then builds the
            // client later.
            if (client == null && MTPApi.CONTEXT.getApplication() != null) {
                setClient(HttpClientFactory.create(MTPApi.CONTEXT.getApplication(),
                    new ClientConfig(), new ClientOptions(HttpDefaults.settings)));
            }
        }
    }

    @Override
    public void sendRequest(HttpParams params, TransportRequestListener<SizedResponse> listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again under the class lock so that two racing sends do not both build a
                // client.
                synchronized (HttpTransporter.class) {
                    if (getClient() == null) {
                        setClient(HttpClientFactory.create(MTPApi.CONTEXT.getApplication(),
                            new ClientConfig(), new ClientOptions(HttpDefaults.settings)));
                    }
                }

                HttpRequestTask
                    task = HttpRequestTask.obtain(params, true).setListener(listener).setTransporter(HttpTransporter.this);
                task.execute(getClient());
            }
        };

        // Without an application context the client cannot be built yet, so retry later
        if (MTPApi.CONTEXT.getApplication() == null) {
            // Posted only once: after 2000 ms the runnable runs whether or not the application has
            // appeared by then.
            mainHandler.postDelayed(runnable, 2000L);
        } else {
            // Runs on the calling thread when the application context already exists.
            runnable.run();
        }
    }

    @Override
    public NSStat getStat() {
        // Every hook of the returned NSStat is empty, and a new instance is made on each call, so
        // no statistics are recorded.
        return new NSStat() {
            @Override
            public <T> void onSuccess(FallbackHandler<T> baseRequest,
                NSResponse<T> response,
                BaseTransporter<?, ?> baseTransporter) {

            }

            @Override
            public void onStart(FallbackHandler<?> baseRequest) {

            }

            @Override
            public void onStage(FallbackHandler<?> baseRequest, int tag) {

            }

            @Override
            public void onError(FallbackHandler<?> baseRequest,
                DataException dataException,
                BaseTransporter<?, ?> baseTransporter) {

            }

            @Override
            public void onRetry(FallbackHandler<?> baseRequest, int retryNum) {

            }
        };
    }

    @Override
    public boolean cancelRequest(HttpParams params) {
        // Passes false here, unlike the true used when sending. True is returned only when obtain
        // yields a task, after that task has been cancelled.
        HttpRequestTask task = HttpRequestTask.obtain(params, false);
        if (task != null) {
            task.cancel();
            return true;
        }

        return false;
    }

    public static HttpClient2 getClient() {
        return client;
    }

    /**
     * Replaces the shared client for every instance without taking the class lock, and returns the
     * value just stored.
     */
    public static HttpClient2 setClient(HttpClient2 client) {
        HttpTransporter.client = client;
        return HttpTransporter.client;
    }
}
