/* Stand-in for Google Play services' Freezable: an object whose data can be kept past its buffer. */
package com.google.android.gms.common.data;

public interface Freezable<T> {
    T freeze();
}
