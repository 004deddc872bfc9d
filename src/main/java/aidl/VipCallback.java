package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the VIP host app (com.tallalix.secureguard) calls with news for one VIP package. Written by
 * hand in the shape the AIDL compiler gives: the interface, a Stub the client implements, a Proxy the
 * host uses across processes.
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
        static final int TRANSACTION_notifyLoginInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_notifyGivingTryOut = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifyMealExpire = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_notifyServerLongData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_notifyAllMealExpire = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_notifyServerStringData = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static VipCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof VipCallback) {
                return (VipCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_notifyLoginInfo || code > TRANSACTION_notifyServerStringData) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_notifyLoginInfo:
                    notifyLoginInfo(data.readString());
                    break;
                case TRANSACTION_notifyGivingTryOut:
                    notifyGivingTryOut(data.readInt() != 0);
                    break;
                case TRANSACTION_notifyMealExpire:
                    notifyMealExpire(data.readString());
                    break;
                case TRANSACTION_notifyServerLongData:
                    notifyServerLongData(data.readString(), data.readLong());
                    break;
                case TRANSACTION_notifyAllMealExpire:
                    notifyAllMealExpire(data.readString());
                    break;
                default:
                    notifyServerStringData(data.readString(), data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements VipCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object a : args) {
                        if (a instanceof Boolean) {
                            data.writeInt((Boolean) a ? 1 : 0);
                        } else if (a instanceof Long) {
                            data.writeLong((Long) a);
                        } else {
                            data.writeString((String) a);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyLoginInfo(String params) throws RemoteException {
                call(TRANSACTION_notifyLoginInfo, params);
            }

            @Override
            public void notifyGivingTryOut(boolean state) throws RemoteException {
                call(TRANSACTION_notifyGivingTryOut, state);
            }

            @Override
            public void notifyMealExpire(String params) throws RemoteException {
                call(TRANSACTION_notifyMealExpire, params);
            }

            @Override
            public void notifyServerLongData(String key, long data) throws RemoteException {
                call(TRANSACTION_notifyServerLongData, key, data);
            }

            @Override
            public void notifyAllMealExpire(String allMealExpireStr) throws RemoteException {
                call(TRANSACTION_notifyAllMealExpire, allMealExpireStr);
            }

            @Override
            public void notifyServerStringData(String key, String data) throws RemoteException {
                call(TRANSACTION_notifyServerStringData, key, data);
            }
        }
    }
}
