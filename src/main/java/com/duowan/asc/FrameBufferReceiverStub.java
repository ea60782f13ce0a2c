/*
 * Decodes incoming Binder transactions for the frame buffer interface and dispatches each one to
 * the abstract methods that FrameBufferReceiver implements. Each numbered code checks the
 * interface token, reads its int arguments in the order the caller wrote them, and calls the
 * method. It then writes the no-exception header and any int result. Code 1 returns a duplicated
 * descriptor of the shared frame memory after a flag saying whether one follows.
 */
package com.duowan.asc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * IFrameBufferReceiver的Binder服务端实现
 */
public abstract class FrameBufferReceiverStub extends Binder implements IFrameBufferReceiver {

	public FrameBufferReceiverStub() {
		// Registering the descriptor lets queryLocalInterface return this object itself to callers
		// in the same process.
		this.attachInterface(this, "com.duowan.asc.IFrameBufferReceiver");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Answers the standard descriptor query with the same string.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.duowan.asc.IFrameBufferReceiver");
			return true;
		}

		case 1: {
			// enforceInterface throws SecurityException when the caller's token names another
			// interface, so each numbered case checks it before reading arguments.
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			FileDescriptor _result = this.getFileDescriptor();
			reply.writeNoException();
			// 使用ParcelFileDescriptor中的dup方法拷贝一个文件描述符
			ParcelFileDescriptor pfd = null;
			try {
				// dup gives the reply its own descriptor, and PARCELABLE_WRITE_RETURN_VALUE closes
				// that copy after it is written, leaving the receiver's descriptor open.
				pfd = ParcelFileDescriptor.dup(_result);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The leading 1 or 0 tells the caller whether a descriptor follows; a failed dup sends
			// 0.
			if (pfd != null) {
				reply.writeInt(1);
				pfd.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}

		case 2: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _result = this.getFrameBufferSize();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case 3: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _result = this.getPaddedWidth();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case 4: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _result = this.getPaddedHeight();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		// Arguments are read as offset, width, height and pixel format; the order of the cases
		// does not matter, only the code values.
		case 7: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			int _arg2;
			_arg2 = data.readInt();
			int _arg3;
			_arg3 = data.readInt();
			int _result = this.queueBuffer(_arg0, _arg1, _arg2, _arg3);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case 6: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			int _arg2;
			_arg2 = data.readInt();
			int _result = this.validatePixelFormat(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case 8: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			int _arg2;
			_arg2 = data.readInt();
			int _arg3;
			_arg3 = data.readInt();
			int _result = this.validateBufferFormat(_arg0, _arg1, _arg2, _arg3);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		// onError returns nothing, so only the no-exception header is written.
		case 9: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _arg0;
			_arg0 = data.readInt();
			this.onError(_arg0);
			reply.writeNoException();
			return true;
		}

		case 10: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _result = this.getRowStride();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case 5: {
			data.enforceInterface("com.duowan.asc.IFrameBufferReceiver");
			int _result = this.getFrameRate();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		}

		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
