// Stand-in for the dynamically loaded measurement service (outside code): it keeps the calls it receives.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.c1_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppMeasurementDynamiteService {

    /** The calls received, in order. */
    public final List<c1_2> received = new CopyOnWriteArrayList<>();

    public static void $r8$lambda$W3cgi1t5N0SU6fYxM9Fsh5qQfPc(AppMeasurementDynamiteService service, c1_2 call) {
        service.received.add(call);
    }
}
