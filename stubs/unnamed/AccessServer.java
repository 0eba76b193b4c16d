// Stand-in for the product's access server (not available here): session check, VPN peer
// registration, revoke and exit-IP lookup, kept in memory and served on loopback only.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public final class AccessServer {
    public final Set<String> activeSessions = Collections.synchronizedSet(new HashSet<>());
    public final String exitIp;
    public final String publicKey;
    public int peerCount;
    public HttpServer server;

    public AccessServer(String exitIp, String... sessionTokens) {
        this.exitIp = exitIp;
        this.activeSessions.addAll(Arrays.asList(sessionTokens));
        byte[] privateKey = new byte[32];
        new SecureRandom().nextBytes(privateKey);
        this.publicKey = ((Base64Bytes) new EditorComponentHelper(new Base64Bytes(privateKey)).helper).toBase64();
    }

    public AccessServer start(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/api/acesso/", this::handle);
        this.server.start();
        return this;
    }

    public void stop() {
        this.server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String token = body.optString("sessionToken");
            switch (exchange.getRequestURI().getPath()) {
                case "/api/acesso/session-check":
                    reply.put("active", this.activeSessions.contains(token));
                    break;
                case "/api/acesso/vpn/register":
                    if (!this.activeSessions.contains(token)) {
                        status = 401;
                        reply.put("error", "Sessão inválida ou expirada.");
                        break;
                    }
                    Base64Bytes.fromBase64(body.optString("publicKey"));
                    int peer;
                    synchronized (this) {
                        peer = ++this.peerCount;
                    }
                    reply.put("publicKey", this.publicKey)
                            .put("address", "10.66." + (peer / 250) + "." + (peer % 250 + 2) + "/32")
                            .put("dns", "10.66.0.1")
                            .put("endpoint", "127.0.0.1:51820")
                            .put("exitIp", this.exitIp);
                    break;
                case "/api/acesso/vpn/revoke":
                    this.activeSessions.remove(token);
                    break;
                case "/api/acesso/vpn/ip":
                    reply.put("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                    break;
                default:
                    status = 404;
                    reply.put("error", "Não encontrado.");
            }
        } catch (Exception error) {
            status = 400;
            reply = new JSONObject(Collections.singletonMap("error", "Requisição inválida."));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
