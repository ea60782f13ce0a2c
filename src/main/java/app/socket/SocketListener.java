/*
 * Socket event callbacks built on OkHttp types; every method has an empty body, so subclasses
 * override only the events they need.
 */
package app.socket;

import okhttp3.Response;

import okio.ByteString;

public abstract class SocketListener {

    public void onOpen(Response response){};

    public void onCancel(){};

    public void onMessageBytes(ByteString bytes){};

    public void onMessage(String text){};

    public void onClosing(int code, String reason){};

    public void onClosed(int code, String reason){};

    public void onFailure(Throwable t,Response response){};



}
