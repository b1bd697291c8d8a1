// Stand-in for the install referrer service (outside code, a remote host): answers a request bundle's
// package_name with the referrer bundle it holds for that package, or null.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Map;

public final class l0_2 implements j0_2 {
    private final Map<String, Bundle> referrers;

    public l0_2(Map<String, Bundle> referrers) {
        this.referrers = referrers;
    }

    /** A request parcel. */
    public Parcel c() {
        return Parcel.obtain();
    }

    /** Runs call code on the request and returns the reply parcel; the request is recycled. */
    public Parcel I(Parcel request, int code) {
        request.setDataPosition(0);
        Bundle arguments = g0_2.a(request, Bundle.CREATOR);
        request.recycle();
        Parcel reply = Parcel.obtain();
        g0_2.c(reply, code == 1 && arguments != null ? referrers.get(arguments.getString("package_name")) : null);
        reply.setDataPosition(0);
        return reply;
    }
}
