// Stand-in for the measurement SDK's bundle listener interface (outside code).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface b1_2 {
    void a(Bundle bundle) throws RemoteException;
}
