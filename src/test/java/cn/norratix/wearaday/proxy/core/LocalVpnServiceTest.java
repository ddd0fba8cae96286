/*
 * Tests LocalVpnService's config parsing and its DNS answering. loadConfig reads a file with a dns
 * server line, domain-to-address rules and # comments. answer builds a reply from a raw query and
 * returns null when no rule matches. The query helper writes a minimal DNS message by hand.
 */
package cn.norratix.wearaday.proxy.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The proxy's rules: a rule answers a DNS query for its domain and subdomains; others go on. */
@RunWith(RobolectricTestRunner.class)
public class LocalVpnServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aRuleAnswersItsDomainAndSubdomainsOtherNamesAreNotAnswered() throws Exception {
        File config = folder.newFile("proxy.conf");
        try (FileWriter out = new FileWriter(config)) {
            out.write("# downloads\ndns 10.1.2.3\nexample.com 1.2.3.4 # mirror\n");
        }
        LocalVpnService service = new LocalVpnService();
        service.loadConfig(config.getPath());
        // InetAddress.toString prints an empty host name before the slash when the address was
        // given as digits.
        assertEquals("/10.1.2.3", service.dnsServer.toString());

        // The query is built twice, once for its bytes and once for its length. dl.example.com
        // gives 12 + 16 + 4 = 32 bytes.
        byte[] reply = service.answer(query("dl.example.com"), 0, query("dl.example.com").length);
        ByteBuffer buffer = ByteBuffer.wrap(reply);
        assertEquals(0x1234, buffer.getShort(0));
        assertEquals((short) 0x8180, buffer.getShort(2));
        assertEquals(1, buffer.getShort(6));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, java.util.Arrays.copyOfRange(reply, reply.length - 4, reply.length));

        // example.org is neither example.com nor a subdomain of it, so answer returns null.
        assertNull(service.answer(query("example.org"), 0, query("example.org").length));
    }

    private static byte[] query(String name) {
        // Each label adds a length byte and the name ends with a zero byte, so the name takes its
        // length plus 2 bytes: 14 + 2 = 16 for dl.example.com. Labels are sized by chars, so names
        // must be ASCII.
        ByteBuffer buffer = ByteBuffer.allocate(12 + name.length() + 2 + 4);
        // The header is the id, the flags and a question count of one, then zero counts for the
        // three record sections.
        buffer.putShort((short) 0x1234).putShort((short) 0x0100).putShort((short) 1).putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (String label : name.split("\\.")) {
            buffer.put((byte) label.length()).put(label.getBytes());
        }
        // The zero byte ends the name, and then the type and class are both 1.
        buffer.put((byte) 0).putShort((short) 1).putShort((short) 1);
        return buffer.array();
    }
}
