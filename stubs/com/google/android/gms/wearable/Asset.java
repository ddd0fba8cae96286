/* Stand-in for Google Play services' Asset: a blob carried with a data item, known by its digest. */
package com.google.android.gms.wearable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Asset {
    private final byte[] data;
    private final String digest;

    private Asset(byte[] data) {
        this.data = data;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            this.digest = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Asset createFromBytes(byte[] assetData) {
        return new Asset(Arrays.copyOf(assetData, assetData.length));
    }

    byte[] data() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asset && digest.equals(((Asset) o).digest);
    }

    @Override
    public int hashCode() {
        return digest.hashCode();
    }
}
