// Stand-in for the billing library's immutable list (outside code).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class c0_2<E> extends AbstractList<E> {
}
