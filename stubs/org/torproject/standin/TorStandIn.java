/*
 * Stand-in for the Tor program, whose network can't be reached here.
 * It serves a subset of Tor's control protocol (authentication, config, signals, GETINFO and
 * BW events) over a small made-up relay directory, and a plain forwarding HTTP proxy that
 * really relays and counts the bytes. Both ports listen on the loopback address only.
 */
package org.torproject.standin;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * start binds both loopback ports and starts one accepting thread per port, and each accepted
 * connection is served on its own thread. All control connections share config, circuitId and
 * exit, which are guarded by this object's lock. Proxy pumps add their byte counts to the running
 * totals and to the per-second counters, and a one-second ticker drains the per-second counters
 * into BW events. stop closes every socket and releases the latch that main waits on.
 */
public final class TorStandIn {
    private static final String[] COUNTRIES = {"at", "au", "be", "bg", "br", "ca", "ch", "cz",
        "de", "dk", "es", "fi", "fr", "gb", "hk", "hu", "ie", "in", "it", "jp", "lu", "md", "nl",
        "no", "nz", "pl", "ro", "ru", "se", "sg", "ua", "us"};
    private static final Pattern EXIT_COUNTRY = Pattern.compile("\\{([A-Za-z]{2})\\}");
    /** A control-protocol word: plain characters and "quoted strings" with backslash escapes. */
    private static final Pattern WORD = Pattern.compile("(?:[^\\s\"]+|\"(?:\\\\.|[^\"\\\\])*\"?)+");
    /** A proxy request target: [http://]host[:port][/path or ?query]. */
    private static final Pattern TARGET =
            Pattern.compile("(?i)(http://)?(\\[[^\\]]*]|[^/?:\\[\\]]+)(?::(\\d{1,5}))?([/?].*)?");

    /** A relay of the made-up directory. */
    private record Relay(String nickname, String fingerprint, String address, String country,
            String flags) {
        Relay(String nickname, String address, String country, String flags) {
            this(nickname, HexFormat.of().withUpperCase().formatHex(sha1(nickname)), address,
                    country, flags);
        }
    }

    private static final Relay GUARD =
            new Relay("standinGuard", "192.0.2.1", "de", "Fast Guard Running Stable Valid");
    private static final Relay MIDDLE =
            new Relay("standinMiddle", "192.0.2.2", "nl", "Fast Running Stable Valid");
    private static final List<Relay> EXITS = new ArrayList<>();
    private static final Map<String, Relay> RELAYS = new LinkedHashMap<>(); // by fingerprint

    static {
        for (int k = 0; k < COUNTRIES.length; k++) {
            String cc = COUNTRIES[k];
            for (int i = 1; i <= 2; i++) {
                String nick = "exit" + Character.toUpperCase(cc.charAt(0)) + cc.charAt(1) + i;
                String fp = HexFormat.of().withUpperCase().formatHex(sha1("exit-" + cc + "-" + i));
                EXITS.add(new Relay(nick, fp, "198.51.100." + (2 * k + i), cc,
                        "Exit Fast Running Stable Valid"));
            }
        }
        Stream.concat(Stream.of(GUARD, MIDDLE), EXITS.stream())
                .forEach(r -> RELAYS.put(r.fingerprint(), r));
    }

    private final int wantedControlPort;
    private final int wantedProxyPort;
    private ServerSocket controlServer;
    private ServerSocket proxyServer;
    private ScheduledExecutorService ticker;
    private final List<Thread> acceptors = new ArrayList<>();
    private final Set<Socket> openSockets = ConcurrentHashMap.newKeySet();
    private final Set<Control> controls = ConcurrentHashMap.newKeySet();
    private final Map<String, String> config = new ConcurrentHashMap<>(); // lower-case keys
    private final AtomicLong totalRead = new AtomicLong();
    private final AtomicLong totalWritten = new AtomicLong();
    private final AtomicLong secondRead = new AtomicLong();
    private final AtomicLong secondWritten = new AtomicLong();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private int circuitId; // 0 while no circuit exists; guarded by this
    private Relay exit;    // exit of the current circuit; guarded by this

    public TorStandIn(int controlPort, int proxyPort) {
        this.wantedControlPort = controlPort;
        this.wantedProxyPort = proxyPort;
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        controlServer = new ServerSocket(wantedControlPort, 50, loopback);
        try {
            proxyServer = new ServerSocket(wantedProxyPort, 50, loopback);
        } catch (IOException e) {
            controlServer.close();
            throw e;
        }
        acceptors.add(daemon("tor-standin-control", () -> accept(controlServer, this::serveControl)));
        acceptors.add(daemon("tor-standin-proxy", () -> accept(proxyServer, this::serveProxy)));
        acceptors.forEach(Thread::start);
        ticker = Executors.newSingleThreadScheduledExecutor(r -> daemon("tor-standin-bw", r));
        ticker.scheduleAtFixedRate(this::sendBandwidth, 1, 1, TimeUnit.SECONDS);
    }

    public int controlPort() {
        return controlServer.getLocalPort();
    }

    public int proxyPort() {
        return proxyServer.getLocalPort();
    }

    public void stop() {
        stopped.countDown(); // every step here is idempotent
        if (ticker != null) {
            ticker.shutdownNow();
        }
        closeQuietly(controlServer);
        closeQuietly(proxyServer);
        // A listening socket closes for good only once its accepting thread has left accept().
        for (Thread acceptor : acceptors) {
            try {
                acceptor.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        openSockets.forEach(this::closeQuietly);
        controls.clear();
    }

    public static void main(String[] args) throws Exception {
        TorStandIn tor = new TorStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 9051,
                args.length > 1 ? Integer.parseInt(args[1]) : 8118);
        tor.start();
        System.out.println("control port: " + tor.controlPort());
        System.out.println("proxy port: " + tor.proxyPort());
        tor.stopped.await(); // until SIGNAL SHUTDOWN or HALT
    }

    // ---- control port ----

    /** One control connection; replies and events are written under its lock. */
    private static final class Control {
        final Socket socket;
        volatile boolean authenticated;
        volatile boolean bwEvents;

        Control(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(List<String> lines) throws IOException {
            String text = lines.stream().map(line -> line + "\r\n").collect(Collectors.joining());
            socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
        }
    }

    private void serveControl(Socket socket) throws IOException {
        Control c = new Control(socket);
        controls.add(c);
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                List<String> words = WORD.matcher(line).results().map(MatchResult::group).toList();
                if (words.isEmpty()) {
                    continue;
                }
                String cmd = words.get(0).toUpperCase(Locale.ROOT);
                if (cmd.equals("QUIT")) {
                    c.send(List.of("250 closing connection"));
                    return;
                }
                c.send(c.authenticated || cmd.equals("AUTHENTICATE")
                        ? handle(c, cmd, words.subList(1, words.size()))
                        : List.of("514 Authentication required."));
            }
        } finally {
            controls.remove(c);
        }
    }

    /** Runs a command of an authenticated connection (or AUTHENTICATE) and gives the reply. */
    private List<String> handle(Control c, String cmd, List<String> args) throws IOException {
        switch (cmd) {
            // Any AUTHENTICATE argument is accepted, with no password or cookie check, and the
            // first one builds circuit 1. Tor checks whichever credential its configuration asks
            // for.
            case "AUTHENTICATE" -> {
                c.authenticated = true;
                synchronized (this) {
                    if (circuitId == 0) {
                        newCircuit();
                    }
                }
            }
            case "SETEVENTS" -> c.bwEvents = args.stream().anyMatch(a -> a.equalsIgnoreCase("BW"));
            // Keys are stored without any check against known options, so a misspelled key is
            // simply kept, whereas Tor refuses unknown keys with 552. A bare key and RESETCONF
            // both drop the stored value.
            case "SETCONF", "RESETCONF" -> {
                for (String a : args) {
                    int eq = a.indexOf('=');
                    String key = (eq < 0 ? a : a.substring(0, eq)).toLowerCase(Locale.ROOT);
                    if (eq < 0 || cmd.equals("RESETCONF")) {
                        config.remove(key);
                    } else {
                        config.put(key, unquote(a.substring(eq + 1)));
                    }
                }
            }
            case "GETCONF" -> {
                List<String> reply = new ArrayList<>();
                for (int i = 0; i < args.size(); i++) {
                    // An unknown or unset key is answered as "250 key" with no value, never with
                    // Tor's 552 for unrecognized keys.
                    String value = config.get(args.get(i).toLowerCase(Locale.ROOT));
                    reply.add("250" + (i == args.size() - 1 ? " " : "-") + args.get(i)
                            + (value == null ? "" : "=" + value));
                }
                return reply.isEmpty() ? List.of("250 OK") : reply;
            }
            case "SIGNAL" -> {
                switch (args.isEmpty() ? "" : args.get(0).toUpperCase(Locale.ROOT)) {
                    case "NEWNYM" -> newCircuit();
                    case "SHUTDOWN", "HALT" -> {
                        c.send(List.of("250 OK"));
                        stop();
                        return List.of();
                    }
                    default -> {
                        return List.of("552 Unrecognized signal");
                    }
                }
            }
            case "GETINFO" -> {
                return getInfo(args);
            }
            default -> {
                return List.of("510 Unrecognized command \"" + cmd + "\"");
            }
        }
        return List.of("250 OK");
    }

    private List<String> getInfo(List<String> keys) {
        List<String> reply = new ArrayList<>();
        for (String key : keys) {
            String value = info(key);
            if (value == null) {
                return List.of("552 Unrecognized key \"" + key + "\"");
            } else if (value.indexOf('\n') < 0) {
                reply.add("250-" + key + "=" + value);
            } else { // data form, lines starting with "." are dot-escaped
                reply.add("250+" + key + "=");
                value.lines().map(l -> l.startsWith(".") ? "." + l : l).forEach(reply::add);
                reply.add(".");
            }
        }
        reply.add("250 OK");
        return reply;
    }

    /** The value of a GETINFO key (lines joined with "\n"), or null when the key is unknown. */
    private synchronized String info(String key) {
        String lower = key.toLowerCase(Locale.ROOT);
        if (lower.startsWith("ns/id/")) {
            Relay r = RELAYS.get(lower.substring(6).replace("$", "").toUpperCase(Locale.ROOT));
            Base64.Encoder b64 = Base64.getEncoder().withoutPadding();
            return r == null ? null : "r " + r.nickname()
                    + " " + b64.encodeToString(HexFormat.of().parseHex(r.fingerprint()))
                    + " " + b64.encodeToString(sha1("descriptor-" + r.fingerprint()))
                    + " 2024-01-01 00:00:00 " + r.address() + " 9001 0\ns " + r.flags();
        } else if (lower.startsWith("ip-to-country/")) {
            return RELAYS.values().stream().filter(r -> r.address().equals(key.substring(14)))
                    .map(Relay::country).findFirst().orElse("??");
        }
        return switch (lower) {
            case "version" -> "0.4.8.0 (stand-in)";
            case "status/circuit-established" -> circuitId > 0 ? "1" : "0";
            case "traffic/read" -> Long.toString(totalRead.get());
            case "traffic/written" -> Long.toString(totalWritten.get());
            // Only one circuit is ever listed, and it is always GUARD, MIDDLE and the current
            // exit. A fresh NEWNYM replaces it at once.
            case "circuit-status" -> circuitId == 0 ? "" : circuitId + " BUILT " + Stream
                    .of(GUARD, MIDDLE, exit).map(r -> "$" + r.fingerprint() + "~" + r.nickname())
                    .collect(Collectors.joining(",")) + " PURPOSE=GENERAL";
            default -> null;
        };
    }

    /** Builds a new circuit whose exit is the candidate after the current exit. */
    private synchronized void newCircuit() {
        List<String> wanted = EXIT_COUNTRY.matcher(config.getOrDefault("exitnodes", "")).results()
                .map(m -> m.group(1).toLowerCase(Locale.ROOT)).toList();
        List<Relay> candidates = EXITS.stream().filter(r -> wanted.contains(r.country())).toList();
        if (candidates.isEmpty()) {
            candidates = EXITS;
        }
        // With ExitNodes "{de},{nl}", the candidates in COUNTRIES order are exitDe1, exitDe2,
        // exitNl1 and exitNl2, so a current exitDe2 (index 1) moves to exitNl1, and exitNl2 wraps
        // to exitDe1. An exit outside the list gives -1 + 1 = 0, which is the first candidate.
        int current = candidates.indexOf(exit); // -1 when the current exit is no candidate
        exit = candidates.get((current + 1) % candidates.size());
        circuitId++;
    }

    private void sendBandwidth() {
        String event = "650 BW " + secondRead.getAndSet(0) + " " + secondWritten.getAndSet(0);
        for (Control c : controls) {
            if (c.authenticated && c.bwEvents) {
                try {
                    c.send(List.of(event));
                } catch (IOException e) {
                    closeQuietly(c.socket);
                }
            }
        }
    }

    // ---- HTTP proxy port ----

    private void serveProxy(Socket client) throws IOException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        List<String> head = readHead(in);
        String[] request = head.isEmpty() ? new String[0] : head.get(0).split(" ");
        boolean connect = request.length == 3 && request[0].equalsIgnoreCase("CONNECT");
        Matcher t = TARGET.matcher(request.length == 3 ? request[1] : "");
        // CONNECT takes host:port, other methods an absolute http:// URI
        if (!t.matches() || connect == (t.group(1) != null) || connect && t.group(4) != null) {
            reject(out, "400 Bad Request");
            return;
        }
        Socket target = new Socket();
        openSockets.add(target);
        try {
            int port = t.group(3) != null ? Integer.parseInt(t.group(3)) : connect ? 443 : 80;
            String host = t.group(2).replaceAll("^\\[|]$", ""); // [IPv6] without brackets
            // The target is reached directly from this machine, not through the reported circuit,
            // so ExitNodes changes only the exit that GETINFO shows.
            target.connect(new InetSocketAddress(host, port), 10_000);
        } catch (IOException | IllegalArgumentException e) {
            closeQuietly(target);
            reject(out, "502 Bad Gateway");
            return;
        }
        OutputStream targetOut = target.getOutputStream();
        if (connect) {
            reply(out, "200 Connection established", "");
        } else {
            // Path form towards the target. One request per connection ("Connection: close"), so
            // a later request of the client can never go to the wrong host.
            String path = t.group(4) == null ? "" : t.group(4);
            StringBuilder sb = new StringBuilder(request[0] + (path.startsWith("/") ? " " : " /")
                    + path + " " + request[2] + "\r\n");
            for (String h : head.subList(1, head.size())) {
                String name = h.replaceAll(":.*", "").strip().toLowerCase(Locale.ROOT);
                if (!List.of("connection", "proxy-connection", "keep-alive").contains(name)) {
                    sb.append(h).append("\r\n");
                }
            }
            byte[] bytes = sb.append("Connection: close\r\n\r\n").toString()
                    .getBytes(StandardCharsets.ISO_8859_1);
            targetOut.write(bytes);
            targetOut.flush();
            count(0, bytes.length);
        }
        // Body bytes already buffered in `in` are relayed by the upload pump like any others.
        // When the client is done sending, the target gets a half-close and may still answer;
        // when the target is done, the whole exchange ends.
        daemon("tor-standin-pump", () -> {
            try {
                pump(in, targetOut, false);
                target.shutdownOutput();
            } catch (IOException e) {
                closeQuietly(target);
                closeQuietly(client);
            }
        }).start();
        try {
            pump(target.getInputStream(), out, true);
        } finally {
            closeQuietly(target);
        }
    }

    /** Copies bytes until EOF, counting them in the given direction. */
    private void pump(InputStream in, OutputStream out, boolean towardsClient) throws IOException {
        byte[] buf = new byte[16 * 1024];
        for (int n; (n = in.read(buf)) >= 0; ) {
            out.write(buf, 0, n);
            out.flush();
            count(towardsClient ? n : 0, towardsClient ? 0 : n);
        }
    }

    private void count(long read, long written) {
        totalRead.addAndGet(read);
        secondRead.addAndGet(read);
        totalWritten.addAndGet(written);
        secondWritten.addAndGet(written);
    }

    /** Reads the request line and headers up to the empty line; empty if the head is incomplete. */
    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b, total = 0; (b = in.read()) >= 0 && ++total < 64 * 1024; ) {
            if (b != '\n') {
                line.write(b);
                continue;
            }
            String s = line.toString(StandardCharsets.ISO_8859_1).replaceAll("\r$", "");
            if (s.isEmpty()) {
                return lines;
            }
            lines.add(s);
            line.reset();
        }
        return List.of();
    }

    private static void reject(OutputStream out, String status) throws IOException {
        reply(out, status, "Content-Length: 0\r\nConnection: close\r\n");
    }

    private static void reply(OutputStream out, String status, String headers) throws IOException {
        String text = "HTTP/1.1 " + status + "\r\n" + headers + "\r\n";
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    // ---- helpers ----

    private interface Handler {
        void serve(Socket socket) throws IOException;
    }

    /** Accepts connections until the server socket is closed, each served on its own thread. */
    private void accept(ServerSocket server, Handler handler) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                if (server.isClosed()) {
                    socket.close();
                    break;
                }
                openSockets.add(socket);
                daemon("tor-standin-conn", () -> {
                    try {
                        handler.serve(socket);
                    } catch (IOException e) {
                        // the peer went away
                    } finally {
                        closeQuietly(socket);
                    }
                }).start();
            } catch (IOException e) {
                // server socket closed by stop()
            }
        }
    }

    private void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        openSockets.remove(closeable);
        try {
            closeable.close();
        } catch (Exception e) {
            // already closed
        }
    }

    private static Thread daemon(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        return t;
    }

    private static String unquote(String v) {
        return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")
                ? v.substring(1, v.length() - 1).replaceAll("\\\\(.)", "$1") : v;
    }

    private static byte[] sha1(String s) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
