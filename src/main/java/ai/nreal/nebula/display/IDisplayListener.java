/*
 * Receives the display service's launch and close notices over Binder. Stub checks the caller's
 * interface token, unpacks each call from the Parcel and hands it to the subclass's
 * onActivityLaunched or onActivityClosed. IDisplayManager.registerDisplayListener sends a
 * listener's asBinder(), which for a Stub is the Stub itself.
 */
package ai.nreal.nebula.display;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the display service calls when it launches or closes an activity, written as aidl would generate it.
 * Only the receiving side (Stub) is used here.
 */
public interface IDisplayListener extends IInterface {

    abstract class Stub extends Binder implements IDisplayListener {
        private static final String DESCRIPTOR = "ai.nreal.nebula.display.IDisplayListener";

        /**
         * The service picks the method by these numbers, so both sides must use the same ones:
         * launched is FIRST_CALL_TRANSACTION, closed the next.
         */
        static final int TRANSACTION_onActivityLaunched = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onActivityClosed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A caller can ask which interface this binder implements; the reply is the
                // descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onActivityLaunched: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a ComponentName follows: 0 means null and nothing
                    // more is read, any other value means a parcelled component comes next. The
                    // display id is read after it, so the reads must keep this order.
                    ComponentName component = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                    int displayId = data.readInt();
                    onActivityLaunched(component, displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onActivityClosed: {
                    data.enforceInterface(DESCRIPTOR);
                    ComponentName component = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                    onActivityClosed(component);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onActivityLaunched(ComponentName component, int displayId) throws RemoteException;

    void onActivityClosed(ComponentName component) throws RemoteException;
}
