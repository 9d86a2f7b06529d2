// Stand-in for com.google.android.agera.Supplier (Agera library): hands out a value on request.
package com.google.android.agera;

public interface Supplier<T> {
    T get();
}
