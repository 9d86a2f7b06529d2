// Stand-in for com.google.android.agera.Updatable (Agera library): something told that new data is
// there to read.
package com.google.android.agera;

public interface Updatable {
    void update();
}
