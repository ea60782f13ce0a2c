/*
 * Carries two page events across a Binder boundary: a page becoming visible, and an HTTP error
 * with its status code. A receiving side subclasses Stub, whose onTransact unpacks each incoming
 * Parcel and calls the matching method. A sending side gets an instance from asInterface, which
 * returns the Stub itself in the same process or wraps a remote IBinder in Proxy. Proxy writes the
 * descriptor token and then the arguments, and the Stub checks that token and reads the arguments
 * back in the same order, so both sides must share the descriptor and the transaction codes.
 */
package com.dallevex.hybrid.webview;

public interface IWebViewPageListenerAIDL extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.dallevex.hybrid.webview.IWebViewPageListenerAIDL
  {
    /**
     * This token is written first in every request and checked by enforceInterface, so the
     * receiver rejects a call whose token differs.
     */
    private static final java.lang.String DESCRIPTOR = "com.dallevex.hybrid.webview.IWebViewPageListenerAIDL";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering here is what lets queryLocalInterface in asInterface find this object, so
      // same-process callers skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.dallevex.hybrid.webview.IWebViewPageListenerAIDL interface,
     * generating a proxy if needed.
     */
    public static com.dallevex.hybrid.webview.IWebViewPageListenerAIDL asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // This is non-null only when the binder lives in this process and was attached with the same
      // descriptor.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.dallevex.hybrid.webview.IWebViewPageListenerAIDL))) {
        return ((com.dallevex.hybrid.webview.IWebViewPageListenerAIDL)iin);
      }
      return new com.dallevex.hybrid.webview.IWebViewPageListenerAIDL.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder() {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(descriptor);
          return true;
        case TRANSACTION_onPageCommitVisible: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onPageCommitVisible(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onReceivedHttpError: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // Reads url and then statusCode, matching the writeString-then-writeInt order in Proxy;
          // changing the order on either side alone would misread the data.
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.onReceivedHttpError(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
      }
      // Codes not handled above go to Binder's default handling, which returns false for codes it
      // does not recognise.
      return super.onTransact(code, data, reply, flags);
    }
    public static class Proxy implements com.dallevex.hybrid.webview.IWebViewPageListenerAIDL
    {
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onPageCommitVisible(java.lang.String url) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(url);
          // Flag 0 makes this a blocking two-way call; readException then rethrows any exception
          // the receiver wrote into the reply.
          mRemote.transact(Stub.TRANSACTION_onPageCommitVisible, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Recycling in finally returns both parcels to the pool even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onReceivedHttpError(java.lang.String url, int statusCode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(url);
          _data.writeInt(statusCode);
          mRemote.transact(Stub.TRANSACTION_onReceivedHttpError, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides; reordering them
     * would route calls to the wrong method.
     */
    static final int TRANSACTION_onPageCommitVisible = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onReceivedHttpError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void onPageCommitVisible(java.lang.String url) throws android.os.RemoteException;
  public void onReceivedHttpError(java.lang.String url, int statusCode) throws android.os.RemoteException;
}
