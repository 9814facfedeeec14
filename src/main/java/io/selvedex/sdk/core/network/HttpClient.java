/*
 * Turns one HttpRequest into an HttpURLConnection exchange and a single listener call. execute
 * only moves send onto a new thread. send resolves the URL, writes the POST body, reads the status
 * and body, and then chooses the callback. The listener is fixed per client, so every request on
 * one client reports to the same place, and a null listener silently drops the outcome.
 */
package io.selvedex.sdk.core.network;

import io.selvedex.sdk.component.AbxLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends HttpRequests and reports the outcome to one listener: a 2xx answer goes to onSuccess with
 * the response body, anything else (or no answer, code -1) to onFailure.
 */
public final class HttpClient {
    /**
     * Applied to both the connect phase and the read phase. A stalled server raises a timeout,
     * which is an IOException, and ends in onFailure(-1).
     */
    private static final int TIMEOUT_MS = 10_000;

    private final DeeplinkListener listener;

    public HttpClient(DeeplinkListener listener) {
        this.listener = listener;
    }

    /**
     * Sends on a new background thread and returns at once.
     */
    public void execute(final HttpRequest request) {
        // Each call starts its own thread, so listener callbacks arrive off the caller's thread.
        new Thread(() -> send(request), "abx-http").start();
    }

    /**
     * Sends on the calling thread and calls the listener before returning.
     */
    public void send(HttpRequest request) {
        String url = request.getFullUrl();
        // getFullUrl gives null when the path is null or the base URL cannot be read from the
        // settings file. That case is reported like a network failure, with code -1.
        if (url == null) {
            AbxLog.w("HttpClient : no server URL for " + request.url, true);
            onFailure(-1);
            return;
        }
        int code;
        String response;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.method.name());
            connection.setRequestProperty("Accept", "application/json");
            if (request.method == HttpRequest.HttpMethod.POST) {
                // A POST with no body sends an empty JSON object. The text is encoded before
                // streaming so the fixed length is the UTF-8 byte count, not the character count;
                // for example, "é" is one char but two bytes.
                byte[] body = (request.body == null ? "{}" : request.body.getEncoded()).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Codes of 400 and above carry their body on the error stream; codes below 400 are
            // read from the input stream.
            code = connection.getResponseCode();
            response = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            AbxLog.d("HttpClient : " + request.method + " " + url + " -> " + code, true);
        } catch (IOException e) {
            AbxLog.w("HttpClient : " + request.method + " " + url + " failed : " + e, true);
            onFailure(-1);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Codes from 300 up, including any redirect the connection left unfollowed, go to
        // onFailure with that code.
        if (code >= 200 && code < 300) {
            if (listener != null) {
                listener.onSuccess(response, code);
            }
        } else {
            onFailure(code);
        }
    }

    private void onFailure(int code) {
        if (listener != null) {
            listener.onFailure(code);
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream may return null when there is no error body, and that becomes an empty
        // response string.
        if (in == null) {
            return "";
        }
        // try-with-resources closes the stream whether the loop finishes or throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Callback pair for one request. onFailure receives -1 when no HTTP status was obtained.
     */
    public interface DeeplinkListener {
        void onSuccess(String response, int responseCode);

        void onFailure(int responseCode);
    }
}
