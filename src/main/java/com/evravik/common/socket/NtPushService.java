/*
 * Runs as a started service. onStartCommand copies the server address and client settings from the
 * intent extras, then hands off to a SocketReader through startReader. The connection fields and
 * helpers are static and package-private, so they outlive a single service instance and serve the
 * package's other classes. host also marks a running session: it is set by the first accepted
 * start and cleared in onDestroy. state is volatile so other threads see DESTRUCTING as soon as it
 * is set.
 */
package com.evravik.common.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * Push client: keeps a line-based socket to the push server open, logs in with the client id and
 * broadcasts each line it reads. Nothing in the app starts it.
 */
public class NtPushService extends Service {

    enum ServiceState { RUNNING, DESTRUCTING }

    /**
     * Action of the broadcasts: extra "kind" is "msg" (a line from the server) or "cmd"
     * ("isConnected", "isClosed"), extra "text" the content.
     */
    public static final String ACTION_PUSH = "com.evravik.common.socket.PUSH";

    static int reconnectDelaySeconds = 5;
    static Socket socket;
    static String host;
    static String networkState;
    static Object previousConnection;
    private static long lastAlive;

    volatile ServiceState state = ServiceState.RUNNING;
    int port;
    String clientId;
    String appName = "";
    String flags = "";

    static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    static void beforeReconnect() {
        previousConnection = socket;
    }

    static void markAlive() {
        lastAlive = System.currentTimeMillis();
    }

    /**
     * Sends the login line, which names the client.
     */
    static void login(String clientId) throws IOException {
        // The writer is flushed but never closed, because closing it would close the socket's
        // output stream and with it the socket. socket must already be connected when this is
        // called.
        Writer writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        writer.write("LOGIN " + clientId + "\n");
        writer.flush();
    }

    void publish(String kind, String text) {
        Intent intent = new Intent(ACTION_PUSH);
        intent.putExtra("kind", kind);
        intent.putExtra("text", text);
        sendBroadcast(intent);
    }

    void showNotification(String title, String ticker, String message) {
        // The notification is dismissed when tapped.
        Notification notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setTicker(ticker).setContentText(message).setAutoCancel(true).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
    }

    void startReader(BufferedReader reader) {
        new SocketReader(this).execute(new BufferedReader[]{reader});
    }

    /**
     * Extras: "host", "port", "clientId", "appName" and "flags" (e.g. "[SHOW_NOTIFY]").
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command of a session is taken; later ones are ignored while host is
        // set. A restart under START_STICKY can deliver a null intent, which is skipped here.
        if (intent != null && state == ServiceState.RUNNING && host == null) {
            host = intent.getStringExtra("host");
            port = intent.getIntExtra("port", 0);
            clientId = intent.getStringExtra("clientId");
            // A missing extra becomes the text "null" rather than null. The same holds for flags
            // below.
            appName = String.valueOf(intent.getStringExtra("appName"));
            this.flags = String.valueOf(intent.getStringExtra("flags"));
            startReader(null);
        }
        // Asks the system to start the service again if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            state = ServiceState.DESTRUCTING;
        }
        // Errors from closing are swallowed. host is cleared either way, so the next start command
        // is accepted.
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            socket = null;
        }
        host = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is reached only through start commands.
        return null;
    }
}
