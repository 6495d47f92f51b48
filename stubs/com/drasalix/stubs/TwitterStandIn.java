/*
 * A local HTTP server on an ephemeral loopback port whose followed set tests read; start() creates
 * it only once.
 */
package com.drasalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Twitter REST API, which can't be had here: an HTTP server on this machine's
 * loopback that answers POST friendships/create.json and friendships/destroy.json for user_id,
 * keeps the set of followed ids and answers with that user as JSON. Starting it points
 * twitter4j.restBaseURL at it, so start it before twitter4j reads its configuration.
 */
public class TwitterStandIn {

    private static final Pattern USER_ID = Pattern.compile("(?:^|&)user_id=(\\d+)");
    private static TwitterStandIn running;

    private final Set<Long> followed = ConcurrentHashMap.newKeySet();

    /**
     * @return the running server, started at the first call
     */
    public static synchronized TwitterStandIn start() throws IOException {
        if (running == null) {
            running = new TwitterStandIn();
        }
        return running;
    }

    private TwitterStandIn() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/friendships/create.json", exchange -> answer(exchange, true));
        server.createContext("/friendships/destroy.json", exchange -> answer(exchange, false));
        server.start();
        System.setProperty("twitter4j.restBaseURL",
                "http://localhost:" + server.getAddress().getPort() + "/");
    }

    public boolean isFollowed(long userId) {
        return followed.contains(userId);
    }

    private void answer(HttpExchange exchange, boolean follow) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Takes user_id from the query or the form body and checks no OAuth signature, unlike
        // Twitter, which rejects unsigned requests.
        Matcher matcher = USER_ID.matcher((query == null ? "" : query) + "&" + body);
        byte[] reply;
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if (!"POST".equals(exchange.getRequestMethod()) || !matcher.find()) {
            reply = "{\"errors\":[{\"code\":38,\"message\":\"user_id parameter is missing.\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, reply.length);
        } else {
            long userId = Long.parseLong(matcher.group(1));
            if (follow) {
                followed.add(userId);
            } else {
                followed.remove(userId);
            }
            // Replies with only id, id_str and following, where Twitter returns the full user
            // object.
            reply = ("{\"id\":" + userId + ",\"id_str\":\"" + userId + "\",\"following\":"
                    + follow + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
