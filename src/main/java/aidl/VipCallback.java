/*
 * Callback that a remote service invokes on this process. A client subclasses Stub, implements the
 * six notify methods and passes the Stub's binder to LoginInfoCallback.registerCallback. Incoming
 * transactions land in onTransact. It checks the code and the interface token, reads the arguments
 * in the order they were written and calls the matching method.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the VIP host app (com.tallalix.secureguard) calls with news for one VIP package. Written by
 * hand in the shape the AIDL compiler gives, with the client's side only: the interface and the Stub
 * the client implements (the host's proxy is the host's own).
 */
public interface VipCallback extends IInterface {
    void notifyLoginInfo(String params) throws RemoteException;

    void notifyGivingTryOut(boolean state) throws RemoteException;

    void notifyMealExpire(String params) throws RemoteException;

    void notifyServerLongData(String key, long data) throws RemoteException;

    void notifyAllMealExpire(String allMealExpireStr) throws RemoteException;

    void notifyServerStringData(String key, String data) throws RemoteException;

    abstract class Stub extends Binder implements VipCallback {
        private static final String DESCRIPTOR = "aidl.VipCallback";
        /**
         * These are codes 1 to 6, since FIRST_CALL_TRANSACTION is 1, assigned in declaration
         * order. The sender uses the same numbers, so the order must not change.
         */
        static final int TRANSACTION_notifyLoginInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_notifyGivingTryOut = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifyMealExpire = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_notifyServerLongData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_notifyAllMealExpire = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_notifyServerStringData = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * For calls from another process this runs on a binder thread, so implementations that
         * touch views must hand the work to the main thread.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this binder implements, and the answer is
            // the descriptor alone.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1..6 go to Binder's own handling, so the switch only sees valid codes.
            // Its default case is therefore reached only by code 6, notifyServerStringData.
            if (code < TRANSACTION_notifyLoginInfo || code > TRANSACTION_notifyServerStringData) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the token written by the sender differs from this
            // descriptor.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_notifyLoginInfo:
                    notifyLoginInfo(data.readString());
                    break;
                case TRANSACTION_notifyGivingTryOut:
                    // Booleans travel as an int, and any nonzero value reads as true.
                    notifyGivingTryOut(data.readInt() != 0);
                    break;
                case TRANSACTION_notifyMealExpire:
                    notifyMealExpire(data.readString());
                    break;
                case TRANSACTION_notifyServerLongData:
                    // The key is read before the long, in the order the sender wrote them.
                    notifyServerLongData(data.readString(), data.readLong());
                    break;
                case TRANSACTION_notifyAllMealExpire:
                    notifyAllMealExpire(data.readString());
                    break;
                default:
                    notifyServerStringData(data.readString(), data.readString());
                    break;
            }
            // Written only after the method returns, which tells the sender's readException that
            // the call succeeded.
            reply.writeNoException();
            return true;
        }
    }
}
