/*
 * Fetches a URL's body on the calling thread: it opens an HttpURLConnection with 60-second connect
 * and read timeouts, joins the UTF-8 reply line by line, and disconnects whenever a connection was
 * opened. Any exception prints its stack trace and gives null.
 */
package com.pelvovik.golfHubber;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the body of a GET request as text (the Directions reply of ConnectAsyncTaskMap). Returns
 * null when the request fails.
 */
public class JSONParser {

    public JSONParser() {
    }

    public String getJSONFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(60 * 1000);
            connection.setReadTimeout(60 * 1000);
            // getInputStream sends the request and throws for an error status, which then lands in
            // the catch and gives null.
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets "\n" back: a body "a\r\nb"
                // becomes "a\nb\n".
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
