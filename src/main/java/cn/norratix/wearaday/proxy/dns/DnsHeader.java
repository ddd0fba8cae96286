/*
 * Reads the fixed 12-byte DNS header and keeps a view of its bytes so they can be edited in place
 * later. parse records where the header starts in the backing array before reading six shorts. The
 * setters then rewrite the id and the record counts directly in that array at offsets 0, 6, 8 and
 * 10, without re-encoding the message.
 */
package cn.norratix.wearaday.proxy.dns;

import cn.norratix.wearaday.proxy.util.ByteWriter;

import java.nio.ByteBuffer;

public class DnsHeader {

    public static DnsHeader parse(ByteBuffer buffer) {
        // Captured before the reads below move the position. arrayOffset is added because the
        // setters index the backing array, not the buffer.
        DnsHeader header = new DnsHeader(buffer.array(), buffer.arrayOffset() + buffer.position());

        header.id = buffer.getShort();
        header.flags = DnsFlags.parse(buffer.getShort());
        header.questionCount = buffer.getShort();
        header.answerCount = buffer.getShort();
        header.authorityCount = buffer.getShort();
        header.additionalCount = buffer.getShort();
        return header;
    }

    public short id;
    public DnsFlags flags;

    public short questionCount;
    public short answerCount;
    public short authorityCount;
    public short additionalCount;

    public int offset;
    public byte[] data;

    public DnsHeader(byte[] data, int offset) {
        this.offset = offset;
        this.data = data;
    }

    public void setId(short id) {
        ByteWriter.writeShort(this.data, this.offset + 0, id);
    }

    public void setAnswerCount(short value) {
        ByteWriter.writeShort(this.data, this.offset + 6, value);
    }

    public void setAuthorityCount(short value) {
        ByteWriter.writeShort(this.data, this.offset + 8, value);
    }

    public void setAdditionalCount(short value) {
        ByteWriter.writeShort(this.data, this.offset + 10, value);
    }
}
