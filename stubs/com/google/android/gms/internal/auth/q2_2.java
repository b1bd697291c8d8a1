// Stand-in for the auth API client (outside code), connected to the service binder it is given.
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

import apiclient.ServiceClient;

public final class q2_2 implements ServiceClient {

    public final IBinder service;

    public q2_2(IBinder service) {
        this.service = service;
    }

    @Override
    public IInterface getService() {
        return new r2_2(service);
    }
}
