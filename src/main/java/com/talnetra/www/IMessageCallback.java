package com.talnetra.www;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Tells whether a chat message sent through IFaFaMainService.sendMessage reached the server, in the
 * form the AIDL tool gives an interface. The service runs in the app's process, so a Stub is
 * handed over as it is.
 */
public interface IMessageCallback extends IInterface {

	void onSuccess() throws RemoteException;

	void onFailure() throws RemoteException;

	abstract class Stub extends Binder implements IMessageCallback {
		private static final String DESCRIPTOR = "com.talnetra.www.IMessageCallback";

		public Stub() {
			// Needed so queryLocalInterface can return this Stub in-process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IMessageCallback asInterface(IBinder obj) {
			// Works only in-process: a binder from another process yields null here, because
			// queryLocalInterface finds no local object.
			return obj == null ? null : (IMessageCallback) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
