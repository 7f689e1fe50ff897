/*
 * Defines a Binder IPC contract with a single call that carries an event name and a JSON payload
 * string between processes. Stub runs on the serving side: it checks the interface token and
 * passes each incoming transaction to the abstract sendDataToFlutter. asInterface gives a caller
 * either the local object, when it lives in the same process, or a Proxy that writes both strings
 * into a Parcel and calls transact. When the remote side reports the code as unhandled, Proxy
 * falls back to a process-wide default implementation that can be set only once. Default is a
 * do-nothing implementation that can serve as that fallback.
 */
package com.peltatra.jinrijindong;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HooAidlInterface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements HooAidlInterface {
        /**
         * The same descriptor is the token the Proxy writes, the token enforceInterface checks,
         * and the key for queryLocalInterface, so both processes must use an identical string.
         */
        private static final String DESCRIPTOR = "com.peltatra.jinrijindong.HooAidlInterface";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface return it
            // directly to callers in the same process, so they skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.peltatra.jinrijindong.HooAidlInterface interface,
         * generating a proxy if needed.
         */
        public static HooAidlInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the stub's own process this returns the Stub itself; across processes it returns
            // null, and a Proxy wraps the remote binder instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HooAidlInterface))) {
                return ((HooAidlInterface) iin);
            }
            return new HooAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // This is the framework's descriptor query, answered with the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_sendDataToFlutter: {
                    // enforceInterface throws SecurityException when the token does not match; the
                    // two strings are then read in the order Proxy wrote them, event name first.
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.sendDataToFlutter(_arg0, _arg1);
                    // The Proxy's readException expects this header and returns normally when it
                    // finds it.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Binder handles its own system codes here and returns false for any other
                    // unknown code.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements HooAidlInterface {
            /**
             * This field is static, so one fallback is shared by every proxy in the process.
             */
            public static HooAidlInterface sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendDataToFlutter(String eventName, String jsonEventData) throws RemoteException {
                // Both Parcels come from a pool, and the finally block recycles them even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(eventName);
                    _data.writeString(jsonEventData);
                    // Flags 0 make the caller block until a reply arrives, and transact returns
                    // false when the remote object did not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendDataToFlutter, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendDataToFlutter(eventName, jsonEventData);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
        /**
         * Proxy and onTransact both use this constant, so numbering must stay identical in both
         * processes.
         */
        static final int TRANSACTION_sendDataToFlutter = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Sets the default implementation.
         */
        public static boolean setDefaultImpl(HooAidlInterface impl) {
            // After one impl is stored, every later call throws. A null impl returns false and
            // leaves the field unset, so a later call can still succeed.
            if (HooAidlInterface.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                HooAidlInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the default implementation, or null if the default implementation
         * was not set.
         */
        public static HooAidlInterface getDefaultImpl() {
            return HooAidlInterface.Stub.Proxy.sDefaultImpl;
        }

    }

    /**
     * asBinder returns null, so this object is only usable locally, for example as the default
     * fallback.
     */
    public static class Default implements HooAidlInterface {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void sendDataToFlutter(String eventName, String jsonEventData) throws RemoteException {
        }
    }

    void sendDataToFlutter(String eventName, String jsonEventData)
            throws RemoteException;
}
