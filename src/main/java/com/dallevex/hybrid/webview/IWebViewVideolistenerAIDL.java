/*
 * Delivers a single "video started playing" callback, which takes no arguments, across a Binder
 * boundary. A receiver subclasses Stub and implements onVideoPlay. A sender obtains the interface
 * from asInterface, getting the Stub directly in the same process or a Proxy around a remote
 * IBinder. Proxy sends only the descriptor token, which onTransact checks before invoking the
 * method.
 */
package com.dallevex.hybrid.webview;

public interface IWebViewVideolistenerAIDL extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL
  {
    private static final java.lang.String DESCRIPTOR = "com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Attaching lets asInterface return this object for in-process callers instead of building a
      // Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL interface,
     * generating a proxy if needed.
     */
    public static com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A non-null local interface means the binder is in this process, so calls go straight to it
      // without parceling.
      if (((iin!=null)&&(iin instanceof com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL))) {
        return ((com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL)iin);
      }
      return new com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL.Stub.Proxy(obj);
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
        case TRANSACTION_onVideoPlay:
          // Only the token is checked, since this call carries no arguments to read.
          data.enforceInterface(descriptor);
          this.onVideoPlay();
          reply.writeNoException();
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }
    public static class Proxy implements com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL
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
      @Override public void onVideoPlay() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Blocks until the receiver returns; readException rethrows any exception the receiving
          // side wrote into the reply.
          mRemote.transact(Stub.TRANSACTION_onVideoPlay, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * This is the only code in this interface, and Proxy and onTransact must both use it.
     */
    static final int TRANSACTION_onVideoPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onVideoPlay() throws android.os.RemoteException;
}
