/*
 * Binder interface with one remote call, getName, which returns a String. Stub is the receiving
 * side: a service subclasses it, and onTransact unpacks incoming transactions and calls getName on
 * it. Proxy is the calling side: it writes the interface token into a Parcel, sends
 * TRANSACTION_getName through the remote binder, and reads back an exception marker and then the
 * string. asInterface picks between the two, so a caller in the same process gets the Stub object
 * itself and any other caller gets a Proxy.
 */
package com.gz.goodneighbor.service.live.course;

import android.os.IBinder;

public interface Service_1 extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements
            Service_1 {
        /**
         * Token written by Proxy and checked by onTransact; both sides must use the same string or
         * enforceInterface rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.gz.goodneighbor.service.live.course.Service_1";

        /*
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it when the binder is local.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; a local Stub is returned directly, skipping Parcel
         * marshalling; anything else is wrapped in a new Proxy on each call.
         */
        public static Service_1 asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof Service_1))) {
                return ((Service_1) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data,
                                  android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the standard interface-descriptor query without calling into the
                // implementation.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getName: {
                    // Throws SecurityException if the caller's token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getName();
                    // The reply order, exception marker then string, must match the reads in
                    // Proxy.getName.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements Service_1 {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getName() throws android.os.RemoteException {
                //创建两个 Parcel
                android.os.Parcel _data = android.os.Parcel.obtain();
                // Both parcels come from the shared pool and are returned in the finally block,
                // even when transact or readException throws.
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_getName, _data, _reply,
                            0);
                    // Rethrows an exception written by the remote side before the string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The first user-defined code; a new method would take the next offset and must also be
         * handled in onTransact.
         */
        static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public java.lang.String getName() throws android.os.RemoteException;

}
