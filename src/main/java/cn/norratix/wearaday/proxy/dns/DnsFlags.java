/*
 * Splits the 16-bit DNS header flags word into its fields. It widens the short to an unsigned int,
 * then shifts and masks each field out, from response at bit 15 down to responseCode at bits 0–3.
 */
package cn.norratix.wearaday.proxy.dns;

public class DnsFlags {
    public static DnsFlags parse(short value) {
        int flagsValue = value & 0xFFFF;

        DnsFlags flags = new DnsFlags();
        flags.recursionAvailable = (flagsValue >> 7 & 0x01) == 1;
        flags.opcode = flagsValue >> 11 & 0x0F;
        flags.authoritative = (flagsValue >> 10 & 0x01) == 1;
        flags.truncated = (flagsValue >> 9 & 0x01) == 1;
        flags.recursionDesired = (flagsValue >> 8 & 0x01) == 1;
        // Bit 15 is the top bit, so no mask is needed. For example, 0x8180 gives response,
        // recursionDesired and recursionAvailable true, with opcode and responseCode 0.
        flags.response = (flagsValue >> 15) == 1;
        flags.zero = flagsValue >> 4 & 0x07;
        flags.responseCode = flagsValue & 0x0F;

        return flags;
    }

    public boolean recursionAvailable;
    public int opcode;
    public boolean authoritative;
    public boolean truncated;
    public boolean recursionDesired;

    public boolean response;
    public int zero;
    public int responseCode;
}
