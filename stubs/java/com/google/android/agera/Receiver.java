// Stand-in for com.google.android.agera.Receiver (Agera library): takes one value.
package com.google.android.agera;

public interface Receiver<T> {
    void accept(T value);
}
