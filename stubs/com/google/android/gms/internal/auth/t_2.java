// Stand-in for the auth manager service proxy (outside code).
package com.google.android.gms.internal.auth;

import android.os.IBinder;

import binderproxy.BinderProxy;

public final class t_2 extends BinderProxy implements v0_2 {

    /** {@code kind} tells the obfuscated proxies apart; this one is the auth manager's (1). */
    public t_2(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }
}
