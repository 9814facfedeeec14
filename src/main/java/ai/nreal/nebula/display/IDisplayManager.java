/*
 * Client side of the glasses' display service. asInterface wraps the service binder in a Proxy.
 * The Proxy writes each call into a Parcel as interface token then arguments, sends it with
 * transact and rethrows any exception the service put in the reply. Launch and resize share one
 * argument layout, and register and unregister share another. callWithSize and callWithListener
 * write those layouts, and call sends the parcels and frees them. Only isRunning reads a value
 * back.
 */
package ai.nreal.nebula.display;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the glasses' display service, written as aidl would generate it. Only the client side (Stub.asInterface
 * and its Proxy) is used here; the service implements it in its own app.
 */
public interface IDisplayManager extends IInterface {

    abstract class Stub extends Binder implements IDisplayManager {
        private static final String DESCRIPTOR = "ai.nreal.nebula.display.IDisplayManager";

        /**
         * The numbers follow declaration order from FIRST_CALL_TRANSACTION, and the service
         * dispatches on the same numbers. Reordering or inserting one would shift every later
         * call.
         */
        static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_requestLaunchActivity = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_changeActivitySize = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestCloseActivity = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerDisplayListener = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregisterDisplayListener = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder in this process that already implements the
         * interface is returned directly; otherwise a new Proxy carries each call across.
         */
        public static IDisplayManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDisplayManager) {
                return (IDisplayManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IDisplayManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes 1 then the component, or only 0 for null. This is the same layout
             * IDisplayListener.Stub reads on its side.
             */
            private static void writeComponent(Parcel data, ComponentName component) {
                if (component != null) {
                    data.writeInt(1);
                    component.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            /**
             * Owns data from here on: it is recycled along with the reply even when transact or
             * readException throws, so callers must not use data after this call.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRunning(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(TRANSACTION_isRunning, data, reply, 0);
                    reply.readException();
                    // Any nonzero int in the reply counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The order is token, component, width, height, then the translation array.
             * writeFloatArray writes the length first, and -1 for a null array.
             */
            private void callWithSize(int code, ComponentName component, int width, int height, float[] translation) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeComponent(data, component);
                data.writeInt(width);
                data.writeInt(height);
                data.writeFloatArray(translation);
                call(code, data);
            }

            private void callWithListener(int code, IDisplayListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                // A null listener goes out as a null binder. Otherwise the listener's own binder
                // is sent, so the service can call back into this process.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(code, data);
            }

            @Override
            public void requestLaunchActivity(ComponentName component, int width, int height, float[] translation) throws RemoteException {
                callWithSize(TRANSACTION_requestLaunchActivity, component, width, height, translation);
            }

            @Override
            public void changeActivitySize(ComponentName component, int width, int height, float[] translation) throws RemoteException {
                callWithSize(TRANSACTION_changeActivitySize, component, width, height, translation);
            }

            @Override
            public void requestCloseActivity(ComponentName component) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeComponent(data, component);
                call(TRANSACTION_requestCloseActivity, data);
            }

            @Override
            public void registerDisplayListener(IDisplayListener listener) throws RemoteException {
                callWithListener(TRANSACTION_registerDisplayListener, listener);
            }

            @Override
            public void unregisterDisplayListener(IDisplayListener listener) throws RemoteException {
                callWithListener(TRANSACTION_unregisterDisplayListener, listener);
            }
        }
    }

    boolean isRunning(String packageName) throws RemoteException;

    void requestLaunchActivity(ComponentName component, int width, int height, float[] translation) throws RemoteException;

    void changeActivitySize(ComponentName component, int width, int height, float[] translation) throws RemoteException;

    void requestCloseActivity(ComponentName component) throws RemoteException;

    void registerDisplayListener(IDisplayListener listener) throws RemoteException;

    void unregisterDisplayListener(IDisplayListener listener) throws RemoteException;
}
