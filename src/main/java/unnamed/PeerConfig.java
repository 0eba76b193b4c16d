/*
 * Holds the peer settings from the register reply as five strings; fromJson reads each key, and
 * all of them are required.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The peer the access server hands out on register. */
public final class PeerConfig {
    public final String publicKey;
    public final String address;
    public final String dns;
    public final String endpoint;
    public final String exitIp;

    public PeerConfig(String publicKey, String address, String dns, String endpoint, String exitIp) {
        this.publicKey = publicKey;
        this.address = address;
        this.dns = dns;
        this.endpoint = endpoint;
        this.exitIp = exitIp;
    }

    public static PeerConfig fromJson(JSONObject json) throws JSONException {
        // getString throws JSONException when a key is absent, so a partial reply produces no
        // PeerConfig.
        return new PeerConfig(json.getString("publicKey"), json.getString("address"), json.getString("dns"),
                json.getString("endpoint"), json.getString("exitIp"));
    }
}
