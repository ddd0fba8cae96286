/*
 * Reads one resource record in wire order: name, type, class, a 32-bit ttl, a 16-bit data length,
 * then that many data bytes. It leaves the buffer at the start of the next record.
 */
package cn.norratix.wearaday.proxy.dns;

import java.nio.ByteBuffer;

public class DnsResourceRecord {
    public static DnsResourceRecord parse(ByteBuffer buffer) {
        DnsResourceRecord resourceRecord = new DnsResourceRecord();

        resourceRecord.startOffset = buffer.arrayOffset() + buffer.position();
        resourceRecord.name = DnsMessage.readName(buffer, buffer.arrayOffset());
        resourceRecord.type = buffer.getShort();
        resourceRecord.rclass = buffer.getShort();

        resourceRecord.ttl = buffer.getInt();
        resourceRecord.dataLength = buffer.getShort();

        // The length is masked to its unsigned value, so lengths above 32767 still give a positive
        // array size. As in DnsQuestion, endOffset below holds a byte count, not an index.
        resourceRecord.data = new byte[(resourceRecord.dataLength & 0xFFFF)];
        buffer.get(resourceRecord.data);

        resourceRecord.endOffset = buffer.arrayOffset() + buffer.position() - resourceRecord.startOffset;

        return resourceRecord;
    }

    public String name;

    public short type;
    public short rclass;
    public int ttl;
    public short dataLength;
    public byte[] data;

    private int startOffset;
    private int endOffset;
}
