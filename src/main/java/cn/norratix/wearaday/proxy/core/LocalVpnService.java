/*
 * Runs a VPN whose only route is one virtual DNS address, so the tunnel carries just the device's
 * DNS queries, which it answers itself or forwards. onStartCommand starts a worker thread. Its run
 * loads the rules from configUrl into hosts and dnsServer, falls back to the active network's
 * resolver, establishes the tunnel and hands it to pump. pump keeps IPv4 UDP packets to port 53.
 * For each one, answer builds a reply from a matching rule, or else the query is relayed through a
 * protected socket, and wrap turns the reply into an IPv4/UDP packet written back to the tunnel.
 * Progress reaches registered listeners on the main thread.
 */
package cn.norratix.wearaday.proxy.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.proxy.dns.DnsMessage;
import cn.norratix.wearaday.proxy.dns.PacketWriter;
import cn.norratix.wearaday.proxy.util.ByteWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download proxy: a local VPN that carries the device's DNS queries. Its configuration
 * (configUrl, an http(s) URL or a file path) is read line by line: "#" starts a comment,
 * "dns <address>" names the DNS server queries go to (else the network's own), and
 * "<domain> <address>" answers that domain and its subdomains with the IPv4 address. A query that
 * no line answers goes direct to the DNS server.
 */
public class LocalVpnService extends VpnService implements Runnable {

    /**
     * Read once at the start of each run, so a new value takes effect only when the worker starts
     * again; null loads no rules.
     */
    public static String configUrl;
    /**
     * Volatile because the worker writes it while other threads may read it; it is true only
     * between a successful establish and the end of run.
     */
    public static volatile boolean running = false;

    /**
     * Guarded by locking the list itself; notifyListeners iterates over a copy, so a listener may
     * add or remove listeners while it is being called.
     */
    private static final List<StatusListener> listeners = new ArrayList<StatusListener>();

    /**
     * The tunnel interface's own address, as a /32.
     */
    private static final String LOCAL_ADDRESS = "10.8.0.2";
    /**
     * Advertised as the device's DNS server and added as the only route, so nothing but traffic to
     * this address enters the tunnel.
     */
    private static final String DNS_ADDRESS = "10.8.0.53";

    /**
     * Lowercased domain mapped to an IPv4 address packed big-endian, e.g. bytes 1, 2, 3, 4 become
     * 0x01020304; filled by loadConfig on the worker and read by lookup.
     */
    final Map<String, Integer> hosts = new HashMap<String, Integer>();
    /**
     * Upstream resolver for queries no rule answers; while it is null, pump drops those queries.
     */
    InetAddress dnsServer;
    private Thread thread;
    /**
     * Null whenever no tunnel is open; closeTun closes and clears it, and is called both from
     * run's finally and from onDestroy.
     */
    private ParcelFileDescriptor tun;

    public static void addStatusListener(StatusListener listener) {
        synchronized (listeners) {
            // Equal listeners are kept once, so registering twice still gives one callback per
            // event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeStatusListener(StatusListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private static void notifyListeners(final String log, final String status, final Boolean isRunning) {
        // Posting to the main looper lets any thread report, and listeners always run on the UI
        // thread, after this call has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<StatusListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<StatusListener>(listeners);
                }
                for (StatusListener listener : copy) {
                    // A null log or status skips that callback; isRunning is passed only along
                    // with a status.
                    if (log != null) {
                        listener.onPackageProgress(log);
                    }
                    if (status != null) {
                        listener.onInstallResult(status, isRunning);
                    }
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new worker starts only when none is alive, so repeated start commands never put two
        // pumps on one tunnel.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(this, "LocalVpnService");
            thread.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            // pump checks the interrupt between packets, so the worker leaves its loop once its
            // current read returns.
            thread.interrupt();
        }
        closeTun();
    }

    @Override
    public void run() {
        try {
            // Rules are loaded first so that a "dns" line can set the resolver before the network
            // fallback is tried.
            loadConfig(configUrl);
            if (dnsServer == null) {
                dnsServer = networkDnsServer();
            }
            Builder builder = new Builder();
            builder.setSession("LocalVpnService");
            builder.addAddress(LOCAL_ADDRESS, 32);
            builder.addDnsServer(DNS_ADDRESS);
            builder.addRoute(DNS_ADDRESS, 32);
            // establish returns null when the app holds no VPN permission.
            tun = builder.establish();
            if (tun == null) {
                // This path never sets running, so the finally block below does not report a
                // second stop.
                notifyListeners("VPN not allowed", "stopped", false);
                return;
            }
            running = true;
            notifyListeners("VPN started, " + hosts.size() + " rules", "running", true);
            // Blocks until the worker is interrupted or the tunnel fails.
            pump();
        } catch (IOException e) {
            // An IOException from loading, establishing or pumping is reported as a log line only;
            // the stop status comes from finally if the tunnel had been running.
            notifyListeners("VPN error: " + e.getMessage(), null, null);
        } finally {
            // Reading the flag before clearing it makes "stopped" go out only for a run that had
            // reported "running".
            boolean wasRunning = running;
            running = false;
            closeTun();
            if (wasRunning) {
                notifyListeners("VPN stopped", "stopped", false);
            }
        }
    }

    private void closeTun() {
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared even when close fails, so a later call does nothing.
            tun = null;
        }
    }

    final void loadConfig(String url) throws IOException {
        // Earlier rules and resolver are dropped first, so each run reflects only the current
        // configuration.
        hosts.clear();
        dnsServer = null;
        if (url == null) {
            return;
        }
        InputStream in;
        HttpURLConnection connection = null;
        // A value starting with "/" is read as a local file; anything else goes through
        // AppUrls.resolve and is fetched over HTTP with 10-second connect and read timeouts.
        if (url.startsWith("/")) {
            in = new FileInputStream(new File(url));
        } else {
            connection = (HttpURLConnection) new URL(AppUrls.resolve(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Everything from the first '#' on is dropped, so a rule may carry a trailing
                // comment.
                int comment = line.indexOf('#');
                if (comment >= 0) {
                    line = line.substring(0, comment);
                }
                String[] parts = line.trim().split("\\s+");
                // Blank lines, comment-only lines and lines with one token or more than two are
                // skipped.
                if (parts.length != 2) {
                    continue;
                }
                // getByName accepts a literal or resolves a host name; a value it cannot resolve
                // throws UnknownHostException, which ends the whole load and the run.
                byte[] address = InetAddress.getByName(parts[1]).getAddress();
                if ("dns".equals(parts[0])) {
                    // With several "dns" lines the last one wins; it may be IPv4 or IPv6.
                    dnsServer = InetAddress.getByAddress(address);
                } else if (address.length == 4) {
                    // Only 4-byte addresses become rules, since an A answer carries four bytes; a
                    // repeated domain keeps its last line.
                    hosts.put(parts[0].toLowerCase(), ByteBuffer.wrap(address).getInt());
                }
            }
        } finally {
            // Closing in finally releases the file or the connection even when a line fails.
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private InetAddress networkDnsServer() {
        // ConnectivityManager.getActiveNetwork exists only from API 23; older devices, and
        // networks listing no DNS server, leave the resolver null.
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());
            if (properties != null && !properties.getDnsServers().isEmpty()) {
                return properties.getDnsServers().get(0);
            }
        }
        return null;
    }

    /**
     * The address a rule gives the name (the rule of the name or of its nearest parent domain), or
     * null.
     */
    final Integer lookup(String name) {
        // Each round drops the leftmost label, so "A.b.example.com" tries "a.b.example.com",
        // "b.example.com", "example.com", then "com"; the closest rule wins, and a name with no
        // matching suffix gives null after its last label.
        String domain = name.toLowerCase();
        while (true) {
            Integer address = hosts.get(domain);
            if (address != null) {
                return address;
            }
            int dot = domain.indexOf('.');
            if (dot < 0) {
                return null;
            }
            domain = domain.substring(dot + 1);
        }
    }

    private void pump() throws IOException {
        // Both streams share the tunnel's descriptor: each read gives one outgoing IP packet, and
        // each write injects one packet towards the device.
        FileInputStream in = new FileInputStream(tun.getFileDescriptor());
        FileOutputStream out = new FileOutputStream(tun.getFileDescriptor());
        DatagramSocket upstream = new DatagramSocket();
        // protect keeps this socket's traffic outside the VPN, so forwarded queries go out on the
        // real network.
        protect(upstream);
        // After 5 seconds without an answer, receive throws SocketTimeoutException, which is
        // caught below.
        upstream.setSoTimeout(5000);
        byte[] packet = new byte[32767];
        try {
            while (!Thread.interrupted()) {
                int length = in.read(packet);
                if (length <= 0) {
                    continue;
                }
                // The header length is the low nibble of byte 0 in 32-bit words: 0x45 gives 5 × 4
                // = 20, so the UDP header starts at byte 20 and its destination port sits at bytes
                // 22 and 23.
                int ipLength = (packet[0] & 0x0F) * 4;
                // IPv4, UDP, to port 53
                if ((packet[0] >> 4) != 4 || packet[9] != 17 || length < ipLength + 8
                        || (((packet[ipLength + 2] & 0xFF) << 8) | (packet[ipLength + 3] & 0xFF)) != 53) {
                    continue;
                }
                // Taken from the read length rather than from the UDP length field.
                int dnsLength = length - ipLength - 8;
                byte[] reply = answer(packet, ipLength + 8, dnsLength);
                if (reply == null && dnsServer != null) {
                    // Queries are relayed one at a time: the loop waits for this answer before
                    // reading the next packet, so a silent resolver stalls every lookup for up to
                    // five seconds each.
                    upstream.send(new DatagramPacket(packet, ipLength + 8, dnsLength, dnsServer, 53));
                    // At most 512 bytes of an upstream answer are kept.
                    DatagramPacket received = new DatagramPacket(new byte[512], 512);
                    try {
                        upstream.receive(received);
                        reply = new byte[received.getLength()];
                        System.arraycopy(received.getData(), 0, reply, 0, reply.length);
                    } catch (IOException e) {
                        // The query gets no answer, and the client's own resolver decides whether
                        // to retry.
                        notifyListeners("DNS timeout", null, null);
                    }
                }
                if (reply != null) {
                    byte[] response = wrap(packet, ipLength, reply);
                    out.write(response);
                }
            }
        } finally {
            // Closed whether the loop ends by interrupt or by an exception.
            upstream.close();
        }
    }

    /**
     * The reply to a DNS query (data[offset..offset+length)) for one A record that a rule answers,
     * or null.
     */
    final byte[] answer(byte[] data, int offset, int length) {
        // slice makes offset 0 the start of the DNS message, so offsets inside DnsMessage count
        // from its header.
        DnsMessage query = DnsMessage.parse(ByteBuffer.wrap(data, offset, length).slice());
        // Only a message with exactly one question of type 1 (A) is answered here; anything else,
        // AAAA queries included, goes upstream.
        if (query == null || query.questions.length != 1 || query.questions[0].type != 1) {
            return null;
        }
        Integer address = lookup(query.questions[0].name);
        if (address == null) {
            return null;
        }
        // 12 is the DNS header size; the query's header and question are copied unchanged, keeping
        // its ID and question count, while any later bytes such as extra records are left out.
        int questionEnd = 12 + query.questions[0].getEndOffset();
        // 16 bytes hold one answer: a 2-byte name pointer, 2 for type, 2 for class, 4 for TTL, 2
        // for data length and 4 for the address, so a question ending at byte 29 gives a 45-byte
        // reply.
        byte[] reply = new byte[questionEnd + 16];
        System.arraycopy(data, offset, reply, 0, questionEnd);
        // 0x8180 sets response, recursion desired and recursion available, with opcode and
        // response code 0.
        ByteWriter.writeShort(reply, 2, (short) 0x8180);
        // One answer, with the authority and additional counts zeroed because those sections are
        // not copied.
        ByteWriter.writeShort(reply, 6, (short) 1);
        ByteWriter.writeShort(reply, 8, (short) 0);
        ByteWriter.writeShort(reply, 10, (short) 0);
        PacketWriter record = new PacketWriter(reply, questionEnd);
        // 0xC00C is a compression pointer to offset 12, where the question name starts, so the
        // name is not written twice.
        record.setShortAt0((short) 0xC00C);
        record.setShortAt2((short) 1);
        record.setShortAt4((short) 1);
        // The answer may be cached for 60 seconds.
        record.setIntAt6(60);
        record.setShortAt10((short) 4);
        record.setIntAt12(address);
        return reply;
    }

    /**
     * An IPv4/UDP packet carrying the DNS reply back to the sender of the query packet.
     */
    private static byte[] wrap(byte[] query, int ipLength, byte[] dns) {
        // 28 bytes are a 20-byte IPv4 header without options plus an 8-byte UDP header; the
        // query's own options are not carried over, so ipLength serves only to find its ports.
        byte[] packet = new byte[28 + dns.length];
        // Version 4 with a header length of 5 words.
        packet[0] = 0x45;
        ByteWriter.writeShort(packet, 2, (short) packet.length);
        // Don't-fragment is set with fragment offset 0, and the identification field stays 0.
        ByteWriter.writeShort(packet, 6, (short) 0x4000);
        packet[8] = 64;
        packet[9] = 17;
        // Source and destination addresses swap, so the reply comes from the address the query
        // went to.
        System.arraycopy(query, 16, packet, 12, 4);
        System.arraycopy(query, 12, packet, 16, 4);
        int sum = 0;
        // The header checksum is the one's-complement sum of the ten 16-bit header words, taken
        // while the checksum field is still 0, with carries folded back: 0x1A2B3 folds to 0xA2B4
        // and is stored as 0x5D4B.
        for (int i = 0; i < 20; i += 2) {
            sum += ((packet[i] & 0xFF) << 8) | (packet[i + 1] & 0xFF);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xFFFF) + (sum >> 16);
        }
        ByteWriter.writeShort(packet, 10, (short) ~sum);
        // The ports swap the same way, so the source port is 53 and the destination is the
        // client's port.
        System.arraycopy(query, ipLength + 2, packet, 20, 2);
        System.arraycopy(query, ipLength, packet, 22, 2);
        // The UDP checksum stays 0, which in IPv4 means none was computed.
        ByteWriter.writeShort(packet, 24, (short) (8 + dns.length));
        System.arraycopy(dns, 0, packet, 28, dns.length);
        return packet;
    }
}
