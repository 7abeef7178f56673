package com.selvevan.grizzly.server;

import com.selvevan.grizzly.rest.RestClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own REST backend, which cannot be had here: a small HTTP server on a
 * free loopback port (JDK com.sun.net.httpserver + Gson) that keeps its state in memory
 * (BackendState) and answers each endpoint the app calls from that state. Starting it sets the
 * app's one backend setting, the system property grizzly.api.url (RestClient.BASE_URL_PROPERTY),
 * to its address; likewise the settings that point Giphy's and Instagram's hosts at it
 * (RestClient.GIPHY_URL_PROPERTY, INSTAGRAM_URL_PROPERTY, and the Instagram sign-in page).
 * Tests and the start command start it in-process.
 */
public final class BackendServer {

    public static final String BASE_URL_PROPERTY = "grizzly.api.url";

    /** One class per resource; add new ones here. */
    static final List<Endpoints> ENDPOINTS = Arrays.asList(
            new AccountEndpoints(),
            new PremiumEndpoints(),
            new ProfileEndpoints(),
            new FirebaseEndpoints(),
            new FacebookEndpoints(),
            new OwnProfileEndpoints(),
            new PhotoEndpoints(),
            new MediaEndpoints(),
            new GiphyEndpoints(),
            new InstagramEndpoints(),
            new EncounterEndpoints());

    private static BackendServer shared;

    private final HttpServer http;
    private final ExecutorService executor;
    private volatile BackendState state = new BackendState();
    private volatile Router router;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", exchange -> router.dispatch(exchange));
        http.createContext("/blobs/", BlobStore::handle);
        route();
    }

    /**
     * Starts a new server on a free loopback port and points the app at it. Use shared(): the
     * app's API holders keep the address they were built with.
     */
    private static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            System.setProperty(BASE_URL_PROPERTY, server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The one server of this process (of this class loader), started on first use; the app is
     * pointed at it again on every call.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start();
        }
        System.setProperty(BASE_URL_PROPERTY, shared.getBaseUrl());
        // the outside services the app calls by absolute URL (GiphyEndpoints, InstagramEndpoints) are served here too
        System.setProperty(RestClient.GIPHY_URL_PROPERTY, shared.getBaseUrl() + GiphyEndpoints.HOST + "/");
        System.setProperty(RestClient.INSTAGRAM_URL_PROPERTY, shared.getBaseUrl() + InstagramEndpoints.HOST + "/");
        System.setProperty(InstagramEndpoints.AUTH_URL_PROPERTY, shared.getBaseUrl() + InstagramEndpoints.HOST + "/oauth/authorize/");
        return shared;
    }

    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public BackendState state() {
        return state;
    }

    /**
     * Forgets everything (accounts, tokens, codes) as after a fresh start, same address.
     */
    public synchronized void reset() {
        state = new BackendState();
        route();
    }

    /**
     * The last SMS code sent to the number, as the phone would show it; null if none.
     */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (BackendServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    private void route() {
        Router fresh = new Router(state);
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(fresh, state);
        }
        router = fresh;
    }
}
