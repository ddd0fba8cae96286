/*
 * Posts form fields and files as one multipart/form-data request over HttpURLConnection and
 * returns the reply body. Fields are written first, then files, each part opened by the boundary
 * line; the body ends with the boundary followed by two dashes. The given url is first passed
 * through AppUrls.resolve.
 */
package cn.norratix.wearaday.utils;

import cn.norratix.wearaday.http.AppUrls;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking multipart/form-data POST of form fields and files; call it off the main thread.
 */
public class MultipartUtil {
    /**
     * Fixed once when the class loads, so every upload in the process uses the same boundary.
     */
    private static final String BOUNDARY = "----norratix" + System.currentTimeMillis();

    /**
     * Returns the reply body read one byte per char (ISO-8859-1); callers re-decode it as UTF-8.
     */
    public static String upload(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppUrls.resolve(url)).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // getOutputStream starts the request, so the method and headers must all be set before
        // this line.
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        for (Map.Entry<String, String> param : params.entrySet()) {
            out.writeBytes("--" + BOUNDARY + "\r\n");
            // writeBytes keeps only the low byte of each char, so field names must be ASCII; field
            // values go through getBytes as UTF-8 instead.
            out.writeBytes("Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n");
            out.write(param.getValue().getBytes("utf-8"));
            out.writeBytes("\r\n");
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            out.writeBytes("--" + BOUNDARY + "\r\n");
            // The file name is also written with writeBytes, one byte per char.
            out.writeBytes("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                    + file.getValue().getName() + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file.getValue());
            byte[] buffer = new byte[8192];
            int n;
            // The file is streamed in 8 KB chunks, so a large file is never held in memory as a
            // whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.writeBytes("\r\n");
        }
        out.writeBytes("--" + BOUNDARY + "--\r\n");
        out.close();
        // getInputStream throws an IOException for a status of 400 or more, so an error reply
        // reaches the caller as an exception, not as a body.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            reply.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        // ISO-8859-1 maps every byte to exactly one char, so the original bytes come back through
        // getBytes("ISO-8859-1") before decoding them as UTF-8.
        return reply.toString("ISO8859-1");
    }
}
