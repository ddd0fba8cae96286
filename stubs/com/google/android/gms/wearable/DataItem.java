/* Stand-in for Google Play services' DataItem: a data item, known by its wear://<node id>/<path> URI. */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.data.Freezable;

public interface DataItem extends Freezable<DataItem> {
    Uri getUri();
}
