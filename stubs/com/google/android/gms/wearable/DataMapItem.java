/* Stand-in for Google Play services' DataMapItem: the DataMap of a data item. */
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        // Items not made by DataLayer throw ClassCastException here, while the real one reads any
        // DataItem.
        return new DataMapItem(((DataLayer.Item) dataItem).dataMap.copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
