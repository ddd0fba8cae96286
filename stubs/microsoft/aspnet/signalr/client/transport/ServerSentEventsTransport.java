/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * reads the hub's server-sent events ("data: <message>" lines, a blank line after each message).
 */
package microsoft.aspnet.signalr.client.transport;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

public class ServerSentEventsTransport implements ClientTransport {
    private final Logger logger;

    public ServerSentEventsTransport(Logger logger) {
        this.logger = logger;
    }

    @Override
    public String getName() {
        return "serverSentEvents";
    }

    @Override
    public void receive(String url, Action<String> receiver) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Accept", "text/event-stream");
        connection.setConnectTimeout(10000);
        // The hub sends an empty message every 10 s, so a longer silence means it is gone.
        connection.setReadTimeout(30000);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder data = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("data:")) {
                    data.append(line.substring(5).trim());
                } else if (line.isEmpty() && data.length() > 0) {
                    logger.log("SSE message: " + data, LogLevel.Verbose);
                    receiver.run(data.toString());
                    data.setLength(0);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
