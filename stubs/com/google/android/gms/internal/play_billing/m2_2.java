// Stand-in for the billing library's listenable future interface (outside code).
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Future;

public interface m2_2<V> extends Future<V> {
}
