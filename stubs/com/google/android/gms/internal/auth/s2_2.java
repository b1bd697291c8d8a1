// Stand-in for the auth result callback binder (outside code): completes the task with the Bundle it receives.
package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import taskapi.TaskSource;

public final class s2_2 extends Binder {

    static final String DESCRIPTOR = "com.google.android.gms.auth.account.data.IGetTokenWithDetailsCallback";

    private final TaskSource source;

    public s2_2(TaskSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        source.setResult(f_2.a(data, Bundle.CREATOR));
        return true;
    }
}
