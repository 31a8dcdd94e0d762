/*
 * Reads one line from the push server per run and chains runs to keep reading. doInBackground
 * hands its reader argument to readMessage. A non-null reader is reused. A null reader triggers a
 * reconnect: publish isClosed, optionally sleep, close the shared socket, open a new keep-alive
 * socket, wrap it in a UTF-8 reader, log in and publish isConnected. onPostExecute publishes each
 * line and restarts with the same reader, or restarts with null to reconnect when no line came
 * back. Checks of the service's DESTRUCTING state between steps stop the loop during shutdown.
 */
package com.evravik.common.socket;

import android.util.Log;

import com.evravik.core.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 从Socket读取消息的异步任务.
 *
 */
final class SocketReader extends AsyncTaskBase {
    /**
     * Kept in a field so onPostExecute can pass the same reader to the next run.
     */
    private BufferedReader reader;
    final NtPushService service;

    public SocketReader(final NtPushService outer) {
        super(outer);
        service = outer;
    }

    /**
     * 从服务器读取一行数据.
     */
    private String readMessage(final BufferedReader... args) {
        String s = null;
        try {
            // A non-null reader means the connection is already open, so the whole reconnect
            // branch is skipped.
            if (args[0] != null) {
                reader = args[0];
            } else {
                service.publish("cmd", "isClosed");
                if (NtPushService.reconnectDelaySeconds > 0) {
                    try {
                        Log.v("cn.netted.NtPushService", "sleeping for" + " " + NtPushService.reconnectDelaySeconds + " " + "seconds");
                        // The delay is configured in seconds and converted here, e.g. 3 becomes
                        // 3000 ms.
                        NtPushService.pause(NtPushService.reconnectDelaySeconds * 1000);
                    } catch (final InterruptedException e) {
                        return null;
                    }
                }
                // Checked again after the sleep so a shutdown that began during the wait does not
                // open a new connection.
                if (service.state == NtPushService.ServiceState.DESTRUCTING) {
                    return null;
                }
                NtPushService.beforeReconnect();
                if (NtPushService.socket != null) {
                    try {
                        NtPushService.socket.close();
                    } catch (final IOException ex) {
                        Log.e("cn.netted.NtPushService", "error closing socket", ex);
                    }

                }
                Socket socket;
                try {
                    Log.v("cn.netted.NtPushService", "connecting to push server" + " " + "at" + " "
                            + NtPushService.host + ":" + service.port);
                    NtPushService.networkState = NetworkUtils.getNetworkType(service);
                    final InetSocketAddress inetSocketAddress = new InetSocketAddress(
                            NtPushService.host, service.port);
                    socket = new Socket();
                    socket.setKeepAlive(true);

                    // The connect timeout is 5 s when there is no previousConnection and 1 s
                    // otherwise.
                    if (NtPushService.previousConnection == null) {
                        socket.connect(inetSocketAddress, 5 * 1000);
                    } else {
                        socket.connect(inetSocketAddress, 1000);
                    }

                } catch (final UnknownHostException ex) {
                    Log.e("cn.netted.NtPushService", "unknown host", ex);
                    return null;
                } catch (final IOException ex) {
                    Log.e("cn.netted.NtPushService", "could not connect to push server", ex);
                    return null;
                }
                // The state check and the store happen under the service lock, so a socket opened
                // while the service was shutting down is not put into the shared field.
                synchronized (service) {
                    if (service.state == NtPushService.ServiceState.DESTRUCTING) {
                        return null;
                    }
                    NtPushService.socket = socket;
                }
                try {
                    // Lines are decoded as UTF-8 through an 8 KB buffer.
                    reader = new BufferedReader(new InputStreamReader(NtPushService.socket.getInputStream(),
                            "UTF-8"), 8 * 1024);
                } catch (final UnsupportedEncodingException ex) {
                    Log.e("cn.netted.NtPushService", "unsupported encoding", ex);
                    return null;
                } catch (final IOException ex) {
                    Log.e("cn.netted.NtPushService", "could not construct reader", ex);
                    return null;
                }
                if (service.state == NtPushService.ServiceState.DESTRUCTING) {
                    return null;
                }
                // Login runs only after the reader exists and before the first line is read from
                // the new connection.
                NtPushService.login(service.clientId);
                service.publish("cmd", "isConnected");

            }
            if (service.state == NtPushService.ServiceState.DESTRUCTING) {
                return null;
            }
            NtPushService.markAlive();
            try {
                // readLine returns null at end of stream; that null, like an IOException, makes
                // onPostExecute start a reconnect.
                s = reader.readLine();
                return s;
            } catch (final IOException ex) {
                Log.v("cn.netted.NtPushService",
                        "Network disconnect; will reconnect to the push service shortly.");
            }
            return s;
        } catch (final Throwable e) {
            Log.e("cn.netted.NtPushService", "unknown error ", e);
            e.printStackTrace();
        }
        return s;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        // The cast succeeds only when the argument array is itself a BufferedReader array.
        return readMessage((BufferedReader[])args);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final String msg = (String) result;
        if (service.state != NtPushService.ServiceState.DESTRUCTING) {
            if (msg == null) {
                service.startReader(null);
            } else {
                service.publish("msg", msg);
                // A notification is shown only when the flags contain [SHOW_NOTIFY] and a clientId
                // is set.
                if (service.flags.contains("[SHOW_NOTIFY]") && service.clientId != null)
                    service.showNotification(service.appName, service.appName, msg);
                // keep reading with the same reader
                service.startReader(reader);
            }
        }
    }

}
