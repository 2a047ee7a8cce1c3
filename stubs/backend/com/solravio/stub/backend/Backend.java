// Stand-in for the app's backend servers (account platform, main business host, ...), which can't
// be had here. One small in-memory HTTP server on 127.0.0.1, ports 80 and 8022, doing the real
// work for the endpoints the app calls and answering JSON in the shapes the app's entity classes
// read. The app's host names stay as written in its code; stubs/hosts maps them all to 127.0.0.1
// and is handed to the JVM with -Djdk.net.hosts.file.
// Tests call Backend.ensureStarted(); `main` starts it and blocks.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** Ports the app's base URLs use: http://host (80) and http://host:8022/. */
    public static final int[] PORTS = {80, 8022};

    /**
     * The test accessors below go through control endpoints on these hosts only, so they also
     * reach a stand-in started by another class loader (Robolectric sandbox) or another process.
     */
    private static final String[] CONTROL_HOSTS = {"127.0.0.1", "localhost"};
    private static final String CONTROL_URL = "http://127.0.0.1:8022/__stand-in/";

    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static ExecutorService executor;

    private Backend() {
    }

    /**
     * Starts the stand-in once per JVM; later calls do nothing. When the ports are already held
     * by a running stand-in (started by another class loader or by `main` elsewhere), that one is
     * used.
     */
    public static synchronized void ensureStarted() {
        if (!SERVERS.isEmpty()) {
            return;
        }
        Router router = new Router();
        router.on("GET", "/__stand-in/ping", CONTROL_HOSTS, request -> Router.Reply.ok(Router.Reply.map("standIn", "backend")));
        AccountPlatform accounts = new AccountPlatform();
        accounts.register(router);
        accounts.registerControl(router, CONTROL_HOSTS);
        WalletPlatform wallets = new WalletPlatform(accounts);
        wallets.register(router, CONTROL_HOSTS);
        GoldQuizPlatform goldQuiz = new GoldQuizPlatform(accounts, wallets);
        goldQuiz.register(router, CONTROL_HOSTS);
        HomePlatform home = new HomePlatform(accounts);
        home.register(router, CONTROL_HOSTS);
        ExpertPlatform experts = new ExpertPlatform(accounts);
        experts.register(router, CONTROL_HOSTS);
        FilePlatform files = new FilePlatform(accounts);
        files.register(router);
        ProfilePlatform profiles = new ProfilePlatform(accounts, experts, files);
        profiles.register(router, CONTROL_HOSTS);
        ProjectPlatform projects = new ProjectPlatform(accounts);
        projects.register(router, CONTROL_HOSTS);
        OrderPlatform orders = new OrderPlatform(accounts, wallets);
        orders.register(router, CONTROL_HOSTS);
        // what other platforms keep and sell through the orders (PayOrderEnum types)
        home.sellThrough(orders);
        orders.toEveryone = home::offer; // paid questions to everyone wait in 赚现金
        experts.sellThrough(orders);
        orders.toSavantAnswers = experts::publishAnswer; // public questions' passed answers join the expert's 独解
        projects.sellThrough(orders, wallets);
        TenderPlatform tenders = new TenderPlatform(accounts);
        tenders.register(router, CONTROL_HOSTS);
        DirectoryPlatform directory = new DirectoryPlatform(accounts);
        directory.register(router, CONTROL_HOSTS);
        new GamePlatform(accounts, wallets).register(router, CONTROL_HOSTS);
        new BiddingPlatform(accounts, wallets, orders).register(router, CONTROL_HOSTS);
        new WebPagePlatform(accounts, home, tenders, experts, profiles, directory, orders, goldQuiz, projects).register(router);
        // what the platforms read from each other: who follows whom, pending income, shares and praises
        goldQuiz.experts = experts;
        profiles.wallets = wallets;
        profiles.projects = projects;
        experts.sharesByAccount = orders::sharesByOwner;
        experts.praiseSources = java.util.Arrays.asList(goldQuiz::agreesByAuthor, profiles::praisesByOwner);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            for (int port : PORTS) {
                HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 50);
                server.createContext("/", router);
                server.setExecutor(executor);
                server.start();
                SERVERS.add(server);
            }
        } catch (IOException e) {
            stop();
            if (alreadyRunning()) {
                return;
            }
            throw new IllegalStateException("backend stand-in cannot listen on 127.0.0.1 ports 80/8022"
                    + " (needs root for port 80, and the ports free): " + e, e);
        }
        log("listening on 127.0.0.1:80 and 127.0.0.1:8022");
    }

    /** Stops the servers this class started (tests normally leave them running until the JVM ends). */
    public static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The last SMS verification code sent to this phone and not used yet, or null. */
    public static String lastSmsCode(String phone) {
        return text(control("GET", "sms?phone=" + encode(phone)), "code");
    }

    /** Makes a token (any kind) expire now, so the next call with it gets HTTP 401. */
    public static void expireToken(String token) {
        control("POST", "expire?token=" + encode(token));
    }

    /** The account id a push client id was registered for (RegisterClientJResult), or null. */
    public static String pushClientAccount(String clientId) {
        return text(control("GET", "pushClient?clientID=" + encode(clientId)), "accountId");
    }

    /** Forgets all users, tokens, codes and push clients. */
    public static void reset() {
        control("POST", "reset");
    }

    static void log(String message) {
        System.out.println("[backend " + new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + "] " + message);
    }

    private static boolean alreadyRunning() {
        try {
            return "backend".equals(text(request("GET", "ping", null), "standIn"));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Calls a control endpoint (path under /__stand-in/, query included) with more query parameters,
     * names and values in turn, and returns its JSON answer.
     */
    public static JsonObject control(String method, String path, String... namesAndValues) {
        ensureStarted();
        StringBuilder query = new StringBuilder(path);
        try {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                query.append(i == 0 && path.indexOf('?') < 0 ? '?' : '&').append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            return request(method, query.toString(), null);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in control call " + path + " failed: " + e, e);
        }
    }

    /** Posts a JSON body to a control endpoint (path under /__stand-in/) and returns its JSON answer. */
    public static JsonObject controlJson(String path, String json) {
        ensureStarted();
        try {
            return request("POST", path, json);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in control call " + path + " failed: " + e, e);
        }
    }

    private static JsonObject request(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(CONTROL_URL + path).openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(method);
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            if (json != null) {
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        return new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }
}
