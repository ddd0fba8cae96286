/*
 * Patches fields at fixed positions of a packet held in a byte array owned by the caller, in
 * place. offset is where the packet starts in that array. Each setter writes through ByteWriter at
 * a fixed distance from it: shorts at 0, 2, 4 and 10, and ints at 6 and 12.
 */
package cn.norratix.wearaday.proxy.dns;

import cn.norratix.wearaday.proxy.util.ByteWriter;

public class PacketWriter {

    byte[] data;
    int offset;

    public PacketWriter(byte[] buffer, int offset) {
        data = buffer;
        this.offset = offset;
    }

    public void setIntAt6(int value) {
        ByteWriter.writeInt(this.data, this.offset + 6, value);
    }

    public void setShortAt0(short value) {
        ByteWriter.writeShort(this.data, this.offset + 0, value);
    }

    public void setIntAt12(int value) {
        ByteWriter.writeInt(this.data, this.offset + 12, value);
    }

    public void setShortAt2(short value) {
        ByteWriter.writeShort(this.data, this.offset + 2, value);

    }

    public void setShortAt4(short value) {
        ByteWriter.writeShort(this.data, this.offset + 4, value);
    }

    public void setShortAt10(short value) {
        ByteWriter.writeShort(this.data, this.offset + 10, value);
    }
}
