/*
 * fetch registers each request in running under its URL before anything can block, so cancel and
 * cleanup on other threads can find and abort it. The finally block removes the entry again. A
 * fetch tells an abort from a plain failure by whether its own entry is still in the map, which
 * works because cancel and cleanup remove entries before aborting. dataLength and serverDate are
 * static and shared, so they describe whichever response finished last.
 */
package com.evravik.core.request;

import android.content.Context;

import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.user.UserApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's HTTP requests: a blocking fetch that carries the session cookie, keeps the server's
 * clock and can be cancelled by URL from another thread.
 */
public final class CleanupManager {

    /**
     * Length of the last response body.
     */
    public static int dataLength = 0;

    /**
     * The server's time, from the Date header of the last response (the device's time before).
     */
    public static Date serverDate = new Date();

    /**
     * Keyed by URL and always guarded by synchronizing on the map itself.
     */
    private static final Map<String, AbortableRequest> running = new HashMap<String, AbortableRequest>();

    private CleanupManager() {
    }

    /**
     * GET without a session.
     */
    public static String fetch(String url) {
        return fetch(url, null);
    }

    /**
     * GET of the URL with the app's session cookie, answered with the body as text; a Set-Cookie
     * of the server becomes the session. When the URL carries CLIENT_IMG_UPLOAD=YES, the picture at
     * UploadParams.avatarPath goes along as the body of a POST. A failed request throws
     * UncheckedIOException, an aborted one CtRuntimeCancelException.
     */
    public static String fetch(String url, Context app) {
        LogBuffer.flush();
        UserApp.logDebug("请求：" + url);
        HttpURLConnection connection;
        try {
            // A failure here happens before registration, so there is no entry to clean up.
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
        AbortableRequest request = new AbortableRequest();
        request.url = url;
        request.connection = connection;
        request.thread = Thread.currentThread();
        synchronized (running) {
            running.put(url, request);
        }
        try {
            connection.setConnectTimeout(UserApp.connectTimeout);
            connection.setReadTimeout(UserApp.readTimeout);
            UserApp session = app instanceof UserApp ? (UserApp) app : null;
            // The cookie is sent only when the context is a UserApp whose tag is non-empty.
            if (session != null && session.startupTag.length() > 0) {
                connection.setRequestProperty("Cookie", session.startupTag);
            }
            // The body must be written before getResponseCode, which sends the request.
            if (url.indexOf("CLIENT_IMG_UPLOAD=YES") >= 0 && UploadParams.avatarPath != null) {
                upload(connection, new File(UploadParams.avatarPath));
            }
            int status = connection.getResponseCode();
            // The clock is updated even for a non-200 response. Without a Date header it takes the
            // device time.
            serverDate = new Date(connection.getHeaderFieldDate("Date", System.currentTimeMillis()));
            // Only one Set-Cookie value is read, the last one the connection reports.
            String setCookie = connection.getHeaderField("Set-Cookie");
            if (session != null && setCookie != null) {
                // "sid=abc; Path=/" keeps only "sid=abc".
                session.startupTag = setCookie.split(";")[0];
            }
            if (status != HttpURLConnection.HTTP_OK) {
                // A non-200 status becomes an IOException, so it takes the same abort-or-failure
                // path as a network error.
                throw new IOException("HTTP " + status);
            }
            byte[] body = readAll(connection.getInputStream());
            // Set only on success; a failed request leaves the previous length.
            dataLength = body.length;
            return new String(body, "UTF-8");
        } catch (IOException e) {
            boolean aborted;
            synchronized (running) {
                // cancel and cleanup remove the entry before aborting, so a missing or replaced
                // entry means this request was aborted.
                aborted = running.get(url) != request;
            }
            if (aborted) {
                // The abort interrupted this thread too; the flag must not reach its next task.
                Thread.interrupted();
                throw new CtRuntimeCancelException("请求已被中止");
            }
            throw new UncheckedIOException(e.getMessage(), e);
        } finally {
            synchronized (running) {
                // The entry is removed only if it is still this request, so a later fetch of the
                // same URL keeps its own entry.
                if (running.get(url) == request) {
                    running.remove(url);
                }
            }
            connection.disconnect();
        }
    }

    private static void upload(HttpURLConnection connection, File picture) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // The length comes from the file size. A missing file makes FileInputStream throw
        // FileNotFoundException, which fetch reports as UncheckedIOException.
        connection.setFixedLengthStreamingMode(picture.length());
        OutputStream out = connection.getOutputStream();
        copy(new FileInputStream(picture), out);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /**
     * Copies everything the stream holds, then closes it.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Only the input is closed; the caller closes the output.
            in.close();
        }
    }

    /**
     * Aborts the request running for the URL, whose fetch then throws CtRuntimeCancelException.
     */
    public static void cancel(String url) {
        AbortableRequest request;
        synchronized (running) {
            // The entry is removed under the lock, and the abort runs outside it so the lock is
            // never held while aborting.
            request = running.remove(url);
        }
        if (request != null) {
            request.abort();
        }
    }

    /**
     * Aborts every running request.
     */
    public static void cleanup() {
        List<AbortableRequest> requests;
        synchronized (running) {
            // A snapshot is taken and the map cleared under the lock, so every aborted fetch sees
            // its entry gone and throws CtRuntimeCancelException.
            requests = new ArrayList<AbortableRequest>(running.values());
            running.clear();
        }
        for (AbortableRequest request : requests) {
            request.abort();
        }
    }
}
