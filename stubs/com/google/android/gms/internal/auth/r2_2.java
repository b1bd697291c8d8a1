// Stand-in for the auth service proxy (outside code).
package com.google.android.gms.internal.auth;

import android.os.IBinder;

import binderproxy.BinderProxy;

public final class r2_2 extends BinderProxy {

    public r2_2(IBinder remote) {
        super(remote, "com.google.android.gms.auth.account.data.IGoogleAuthService");
    }
}
