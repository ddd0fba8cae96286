/*
 * Parses a DNS message from a ByteBuffer positioned at its first byte. It reads the header, then
 * the questions, answers, authorities and additionals in order, and each parser leaves the buffer
 * at the start of the next item.
 */
package cn.norratix.wearaday.proxy.dns;

import java.nio.ByteBuffer;

public class DnsMessage {
    public static DnsMessage parse(ByteBuffer buffer) {
        // 12 bytes is the bare header and 512 is the largest message accepted; any size outside
        // that range gives null.
        if (buffer.limit() < 12 || buffer.limit() > 512)
            return null;

        DnsMessage message = new DnsMessage();
        message.length = buffer.limit();
        message.header = DnsHeader.parse(buffer);
        if (message.header.questionCount > 2 ||
                message.header.answerCount > 50 ||
                message.header.authorityCount > 50 ||
                message.header.additionalCount > 50) {
            return null;
        }

        message.questions = new DnsQuestion[message.header.questionCount];
        message.answers = new DnsResourceRecord[message.header.answerCount];
        message.authorities = new DnsResourceRecord[message.header.authorityCount];
        message.additionals = new DnsResourceRecord[message.header.additionalCount];

        for (int i = 0; i < message.questions.length; i++) {
            message.questions[i] = DnsQuestion.parse(buffer);
        }

        for (int i = 0; i < message.answers.length; i++) {
            message.answers[i] = DnsResourceRecord.parse(buffer);
        }

        for (int i = 0; i < message.authorities.length; i++) {
            message.authorities[i] = DnsResourceRecord.parse(buffer);
        }

        for (int i = 0; i < message.additionals.length; i++) {
            message.additionals[i] = DnsResourceRecord.parse(buffer);
        }

        return message;
    }

    public static String readName(ByteBuffer buffer, int offset) {
        StringBuilder nameBuilder = new StringBuilder();

        int len = 0;
        while (buffer.hasRemaining() && (len = buffer.get() & 0xFF) > 0) {
            // When the top two bits are set, the label is a 14-bit pointer, so C0 0C means the
            // rest of the name is 12 bytes into the message. A pointer always ends the name, so
            // the outer buffer stops just past its two bytes.
            if ((len & 0xC0) == 0xC0) {//is pointer
                int pointor = buffer.get() & 0xFF;
                pointor |= (len & 0x3F) << 8;

                ByteBuffer newBuffer = ByteBuffer.wrap(buffer.array(), offset + pointor, offset + buffer.limit());
                String nextName = readName(newBuffer, offset);
                nameBuilder.append(nextName);

                return nameBuilder.toString();
            } else {//not pointer
                while (len > 0 && buffer.hasRemaining()) {
                    nameBuilder.append((char) (buffer.get() & 0xFF));
                    len--;
                }

                nameBuilder.append('.');
            }
        }

        if (len == 0 && nameBuilder.length() > 0) {//delete last '.'
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
        }

        return nameBuilder.toString();
    }

    public int length;

    public DnsHeader header;
    public DnsQuestion[] questions;
    public DnsResourceRecord[] answers;
    public DnsResourceRecord[] authorities;
    public DnsResourceRecord[] additionals;
}
