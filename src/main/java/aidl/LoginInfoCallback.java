/*
 * Client-side binder interface for a remote service. Each request packs an interface token, the
 * caller's package string and any extra arguments into a Parcel, and sends it as one synchronous
 * transaction. Stub.asInterface turns a bound IBinder into one of two things. If the service's own
 * object lives in this process, calls go straight to it. Otherwise every call goes through a Proxy
 * that marshals the arguments. Every request method returns nothing, so results can only come back
 * through the VipCallback passed to registerCallback.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service interface of the VIP host app (com.tallalix.secureguard), bound with action
 * com.tallalix.secureguard.VIP_SERVICE; answers come back through {@link VipCallback}. Written by hand in
 * the shape the AIDL compiler gives, with the client's side only: the interface, and the Proxy that
 * Stub.asInterface hands the client (the host's dispatch is the host's own).
 */
public interface LoginInfoCallback extends IInterface {
    /**
     * The callback's binder travels with this call, which lets the service call back into this
     * process later.
     */
    void registerCallback(String vipPkg, int clientVersion, VipCallback cb) throws RemoteException;

    void login(String vipPkg, String data) throws RemoteException;

    void requestIsReceiveVip(String vipPkg) throws RemoteException;

    void requestLocalHuaweiOpenId(String vipPkg) throws RemoteException;

    void requestLoginInfoNoCache(String vipPkg) throws RemoteException;

    void requestMealExpireInfo(String vipPkg) throws RemoteException;

    void requestSdkServerTime(String vipPkg) throws RemoteException;

    abstract class Stub extends Binder implements LoginInfoCallback {
        /**
         * Written first in every request, and the receiving side checks it against its own
         * descriptor, so the string must match exactly.
         */
        private static final String DESCRIPTOR = "aidl.LoginInfoCallback";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one in declaration order. The service
         * dispatches on these numbers, so reordering or inserting a method shifts every later code
         * and routes calls to the wrong handler.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_requestIsReceiveVip = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestLocalHuaweiOpenId = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestLoginInfoNoCache = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_requestMealExpireInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_requestSdkServerTime = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. queryLocalInterface finds an object only when one was
         * attached with this descriptor in this process, and then calls skip the Parcel entirely.
         */
        public static LoginInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LoginInfoCallback) {
                return (LoginInfoCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each method builds a Parcel with start and appends its own arguments in a fixed order.
         * It then hands the Parcel to call, which takes ownership of it.
         */
        private static class Proxy implements LoginInfoCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flags 0 makes a blocking two-way transact, so the calling thread waits for the
             * service. readException rethrows an exception the service wrote into the reply. Both
             * parcels are recycled in finally, so data must not be touched after this returns or
             * throws.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The service reads fields in write order, so vipPkg is always the first value after
             * the token.
             */
            private Parcel start(String vipPkg) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(vipPkg);
                return data;
            }

            @Override
            public void registerCallback(String vipPkg, int clientVersion, VipCallback cb) throws RemoteException {
                Parcel data = start(vipPkg);
                data.writeInt(clientVersion);
                // A null callback is sent as a null binder rather than skipped, so the field still
                // occupies its position for the reader.
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                call(TRANSACTION_registerCallback, data);
            }

            @Override
            public void login(String vipPkg, String loginData) throws RemoteException {
                Parcel data = start(vipPkg);
                // Layout: token, then vipPkg, then this string.
                data.writeString(loginData);
                call(TRANSACTION_login, data);
            }

            @Override
            public void requestIsReceiveVip(String vipPkg) throws RemoteException {
                // These requests carry only the token and vipPkg.
                call(TRANSACTION_requestIsReceiveVip, start(vipPkg));
            }

            @Override
            public void requestLocalHuaweiOpenId(String vipPkg) throws RemoteException {
                call(TRANSACTION_requestLocalHuaweiOpenId, start(vipPkg));
            }

            @Override
            public void requestLoginInfoNoCache(String vipPkg) throws RemoteException {
                call(TRANSACTION_requestLoginInfoNoCache, start(vipPkg));
            }

            @Override
            public void requestMealExpireInfo(String vipPkg) throws RemoteException {
                call(TRANSACTION_requestMealExpireInfo, start(vipPkg));
            }

            @Override
            public void requestSdkServerTime(String vipPkg) throws RemoteException {
                call(TRANSACTION_requestSdkServerTime, start(vipPkg));
            }
        }
    }
}
