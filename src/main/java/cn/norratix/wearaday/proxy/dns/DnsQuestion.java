/*
 * Reads one question entry: its name, then its type and class as two shorts. startOffset is the
 * entry's index in the backing array, while endOffset holds the number of bytes the entry took,
 * not an end index.
 */
package cn.norratix.wearaday.proxy.dns;

import java.nio.ByteBuffer;

public class DnsQuestion {
    public static DnsQuestion parse(ByteBuffer buffer) {
        DnsQuestion question = new DnsQuestion();
        question.startOffset = buffer.arrayOffset() + buffer.position();
        question.name = DnsMessage.readName(buffer, buffer.arrayOffset());
        question.type = buffer.getShort();
        question.qclass = buffer.getShort();
        question.endOffset = buffer.arrayOffset() + buffer.position() - question.startOffset;
        return question;
    }

    public String name;
    public short type;
    public short qclass;
    private int startOffset;
    private int endOffset;

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }
}
