/*
 * Splits shorts and ints into bytes, most significant first; e.g. writeShort with 0x8180 stores
 * 0x81 and then 0x80. The caller must leave 2 or 4 bytes of room at offset.
 */
package cn.norratix.wearaday.proxy.util;

/**
 * Writes numbers into packet buffers in network byte order (big-endian).
 */
public class ByteWriter {

    public static void writeShort(byte[] data, int offset, short value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    public static void writeInt(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }
}
