/*
 * Keeps one control connection to a Tor instance on the loopback address, turns start intents into
 * control-port commands, and broadcasts status, log lines, bandwidth and user messages locally.
 * onStartCommand hands each action to a single worker thread. handle connects on first use, and
 * command writes a line, then waits on the replies queue, which a separate reader thread fills
 * from the socket while diverting BW events to bandwidth. Because commands run one at a time and
 * replies arrive in order, each command takes the lines up to the next final line as its own
 * reply. getInfo is independent of all this: it opens a short-lived connection of its own.
 */
package com.quabetra.webpresenter.anonymousvpn.vpn.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Tor connection. It talks to Tor through Tor's control port on this machine (port from the
 * setting "pref_tor_control_port"), takes the actions START, setexit (extra "exit": "{cc}" or
 * empty), NEWNYM and stop (stopService), and broadcasts Tor's status, log lines, traffic and
 * connection messages to the app's receivers.
 */
public class AnonymousVPNService extends Service {

    public static final String ACTION_START = "org.torproject.android.intent.action.START";
    public static final String ACTION_NEWNYM = "org.torproject.android.intent.action.NEWNYM";
    public static final String ACTION_SET_EXIT = "setexit";
    public static final String ACTION_STATUS = "org.torproject.android.intent.action.STATUS";
    public static final String EXTRA_STATUS = "org.torproject.android.intent.extra.STATUS";
    public static final String ACTION_VPN_STATUS = "com.quabetra.connecttor.localbroadcast.vpnStatus";
    /**
     * Shared by startForeground and notify, so a status update replaces the foreground
     * notification rather than adding a second one.
     */
    static final int NOTIFICATION_ID = 1;
    static final String CHANNEL = "tor_status";

    /** Commands run one after another, off the main thread. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Reply lines handed from the reader thread to whichever command is waiting; asynchronous
     * events other than those inside data blocks never enter it.
     */
    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private volatile Socket socket;
    /** Set once the service is destroyed: its threads then broadcast nothing more. */
    private volatile boolean stopped;
    private Writer out;
    private String status = "OFF";
    /**
     * Running sums of every BW event since the service was created; they are not reset when the
     * connection is reopened.
     */
    private long readTotal;
    private long writtenTotal;

    /** Tor's control port on this machine. */
    static int controlPort() {
        return AppPreferences.getInt("pref_tor_control_port", 9051);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a sticky restart, or one without an action counts as START,
        // which only connects if no connection is open yet.
        String action = intent == null || intent.getAction() == null ? ACTION_START : intent.getAction();
        String exit = intent == null ? null : intent.getStringExtra("exit");
        // A service started for the foreground must show itself at once; the setting keeps it.
        startForeground(NOTIFICATION_ID, notification());
        // When persistent notifications are off, the notification is removed again straight away,
        // and setStatus then leaves it alone.
        if (!AppPreferences.getBoolean("pref_persistent_notifications", AppState.defaultPersistentNotifications)) {
            stopForeground(true);
        }
        // Work runs on the single worker, so socket I/O stays off the main thread and commands
        // from quick successive intents cannot interleave.
        worker.execute(() -> handle(action, exit));
        return START_STICKY;
    }

    private void handle(String action, String exit) {
        try {
            // The connection opens lazily for whichever action arrives first, and is reopened
            // after a failure because the catch below nulls the socket.
            if (socket == null) {
                connect();
            }
            // NEWNYM follows the exit change so that Tor switches to new circuits, which are built
            // under the new ExitNodes setting.
            if (ACTION_SET_EXIT.equals(action)) {
                log(getString(R.string.updating_settings_in_tor_service));
                applyExit(exit);
                command("SIGNAL NEWNYM");
            } else if (ACTION_NEWNYM.equals(action)) {
                command("SIGNAL NEWNYM");
                log(getString(R.string.newnym));
            }
        } catch (IOException e) {
            // Any failure, in connecting or in a command, drops the connection so the next action
            // starts over; nulling the socket first also stops readControl from reporting a second
            // disconnect.
            closeControl();
            setStatus("OFF");
            log(getString(R.string.unable_to_start_tor) + " " + e.getMessage());
            message(getString(R.string.unable_to_start_tor));
        }
    }

    private void connect() throws IOException {
        setStatus("STARTING");
        log(getString(R.string.tor_process_starting));
        // The socket is stored before connecting so closeControl can clean it up if connect
        // throws; 5000 ms caps the connect wait.
        socket = new Socket();
        socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), controlPort()), 5000);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        // The reader must be running before the first command, because command only waits on the
        // queue this thread fills; as a daemon it does not keep the process alive.
        Thread reader = new Thread(() -> readControl(in), "tor-control");
        reader.setDaemon(true);
        reader.start();
        // AUTHENTICATE carries no credential; SETEVENTS BW makes Tor push 650 BW lines, which
        // readControl turns into traffic broadcasts.
        command("AUTHENTICATE");
        command("SETEVENTS BW");
        // The saved default country, or empty for any country, is reapplied on every new
        // connection.
        applyExit(AppPreferences.prefs.getString("pref_default_country", ""));
        setStatus("ON");
        log(getString(R.string.status_activated));
        message(getString(R.string.status_activated));
    }

    /** "{cc}" sends Tor's exits to that country; empty lets Tor choose. */
    private void applyExit(String exit) throws IOException {
        if (exit == null || exit.isEmpty()) {
            command("RESETCONF ExitNodes");
        } else {
            command("SETCONF ExitNodes=" + exit);
        }
    }

    /** Sends a command and returns its reply lines; an error reply throws. */
    private synchronized List<String> command(String command) throws IOException {
        // synchronized keeps a second caller from writing before the first has drained its reply
        // from the shared queue.
        out.write(command + "\r\n");
        out.flush();
        List<String> reply = new ArrayList<>();
        try {
            while (true) {
                // Each line waits at most 10 seconds, so a silent Tor becomes an IOException
                // instead of a hang.
                String line = replies.poll(10, TimeUnit.SECONDS);
                if (line == null) {
                    throw new IOException("no reply to " + command);
                }
                reply.add(line);
                if (isFinal(line)) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // Only the final line's code decides success: a 552 final line throws with that line as
        // the message, while 250 OK returns all collected lines.
        if (!reply.get(reply.size() - 1).startsWith("250")) {
            throw new IOException(reply.get(reply.size() - 1));
        }
        return reply;
    }

    /** The last line of a reply: a status code followed by a space, outside a data block. */
    static boolean isFinal(String line) {
        // Example: "250 OK" is final, while "250-key=value" and "250+key=" are not, because their
        // fourth character is '-' or '+'.
        return line.length() >= 4 && line.charAt(3) == ' ' && Character.isDigit(line.charAt(0));
    }

    /** Lines of the control connection: BW events become traffic figures, the rest replies. */
    private void readControl(BufferedReader in) {
        // data is true inside a multi-line data block, whose lines are queued unfiltered until the
        // line ".".
        boolean data = false;
        try {
            for (String line; (line = in.readLine()) != null; ) {
                // Example: "650 BW 1024 2048" splits so that parts[2] gives 1024 bytes read and
                // parts[3] gives 2048 bytes written.
                if (!data && line.startsWith("650 BW ")) {
                    String[] parts = line.split(" ");
                    bandwidth(Long.parseLong(parts[2]), Long.parseLong(parts[3]));
                } else if (data || !line.startsWith("650")) {
                    data = data ? !line.equals(".") : line.length() > 3 && line.charAt(3) == '+';
                    replies.add(line);
                }
            }
        } catch (IOException | RuntimeException ignored) {
        }
        // A socket that is still open means Tor ended the connection itself; if closeControl
        // already ran, the socket is null and nothing is reported twice.
        if (socket != null && !socket.isClosed()) {
            closeControl();
            setStatus("OFF");
            message(getString(R.string.status_disabled));
        }
    }

    /** Bytes read and written by Tor in the last second. */
    private void bandwidth(long read, long written) {
        readTotal += read;
        writtenTotal += written;
        broadcast(new Intent("bandwidth").putExtra("up", written).putExtra("down", read)
                .putExtra("written", writtenTotal).putExtra("read", readTotal));
    }

    private void setStatus(String newStatus) {
        status = newStatus;
        broadcast(new Intent(ACTION_STATUS).putExtra(EXTRA_STATUS, newStatus));
        // The notification is refreshed only while the setting keeps it shown; otherwise
        // onStartCommand has already removed it.
        if (AppPreferences.getBoolean("pref_persistent_notifications", AppState.defaultPersistentNotifications)) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification());
        }
    }

    private void log(String line) {
        broadcast(new Intent("log").putExtra("log", line));
    }

    private void message(String text) {
        broadcast(new Intent(ACTION_VPN_STATUS).putExtra("_message", text));
    }

    private void broadcast(Intent intent) {
        // After onDestroy sets stopped, the reader and worker threads may still be finishing; this
        // check keeps their late broadcasts from contradicting the final OFF.
        if (!stopped) {
            send(intent);
        }
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private Notification notification() {
        // From Android O on, a notification needs its channel to exist; creating a channel with an
        // existing id again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.vpn_switch), NotificationManager.IMPORTANCE_LOW));
        }
        // The text follows status: ON gives activated, STARTING gives starting up, and anything
        // else gives disabled.
        int text = "ON".equals(status) ? R.string.status_activated
                : "STARTING".equals(status) ? R.string.status_starting_up : R.string.status_disabled;
        return new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.ic_stat_notifyerr)
                .setContentTitle(getString(R.string.app_name)).setContentText(getString(text))
                .setOngoing(true).build();
    }

    private void closeControl() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        // A null socket tells handle to reconnect and tells readControl that the loss is already
        // handled.
        socket = null;
    }

    @Override
    public void onDestroy() {
        // stopped is set first so that the interrupted worker and the reader, which fails as the
        // socket closes, broadcast nothing; the final messages below call send directly to bypass
        // that flag.
        stopped = true;
        worker.shutdownNow();
        closeControl();
        status = "OFF";
        send(new Intent("log").putExtra("log", getString(R.string.status_shutting_down)));
        send(new Intent(ACTION_STATUS).putExtra(EXTRA_STATUS, status));
        send(new Intent(ACTION_VPN_STATUS).putExtra("_message", getString(R.string.status_disabled)));
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Asks Tor, on a connection of its own, for the values of GETINFO keys; an unreachable Tor
     * throws.
     */
    public static List<String> getInfo(String... keys) throws IOException {
        // Values come back in the order of keys, one per key, and a value is empty when the reply
        // holds no line for its key.
        List<String> values = new ArrayList<>();
        try (Socket control = new Socket()) {
            control.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), controlPort()), 2000);
            // The read timeout makes readLine throw instead of blocking if Tor stops answering.
            control.setSoTimeout(5000);
            Writer writer = new OutputStreamWriter(control.getOutputStream(), StandardCharsets.US_ASCII);
            BufferedReader reader = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.US_ASCII));
            writer.write("AUTHENTICATE\r\n");
            writer.flush();
            readReply(reader);
            for (String key : keys) {
                writer.write("GETINFO " + key + "\r\n");
                writer.flush();
                values.add(value(readReply(reader), key));
            }
            // QUIT asks Tor to end the session before try-with-resources closes the socket.
            writer.write("QUIT\r\n");
            writer.flush();
        }
        return values;
    }

    private static List<String> readReply(BufferedReader reader) throws IOException {
        List<String> reply = new ArrayList<>();
        boolean data = false;
        // Lines are collected up to the first final line outside a data block; lines inside a
        // block, opened by '+' as the fourth character and closed by ".", are never taken as
        // final.
        for (String line; (line = reader.readLine()) != null; ) {
            reply.add(line);
            if (data) {
                data = !line.equals(".");
            } else if (line.length() > 3 && line.charAt(3) == '+') {
                data = true;
            } else if (isFinal(line)) {
                if (!line.startsWith("250")) {
                    throw new IOException(line);
                }
                return reply;
            }
        }
        // End of stream before a final line counts as an error.
        throw new IOException("Tor closed the control connection");
    }

    /** A GETINFO value from its reply, in one line ("250-key=value") or a data block. */
    static String value(List<String> reply, String key) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < reply.size(); i++) {
            String line = reply.get(i);
            if (line.startsWith("250-" + key + "=")) {
                // key.length() + 5 skips "250-" plus the key and "="; for key "abc" on the line
                // "250-abc=x" it returns "x".
                return line.substring(key.length() + 5);
            }
            if (line.startsWith("250+" + key + "=")) {
                // The lines of the block up to "." are joined with newlines; the outer loop then
                // resumes after the block.
                for (i++; i < reply.size() && !reply.get(i).equals("."); i++) {
                    value.append(value.length() > 0 ? "\n" : "").append(reply.get(i));
                }
            }
        }
        return value.toString();
    }
}
