/*
 * Holds the settings of one parsed peer in public final fields, taken from a
 * WireGuardConfigBuilder by reference. The allowed-IP set is therefore the builder's own set
 * instance, and the optional values stay empty when the section never set them.
 */
package unnamed;

import java.util.Optional;
import java.util.Set;

/** One parsed [Peer] section. */
public final class TunnelConfig {
    public final Optional<Base64Bytes> preSharedKey;
    public final Optional<Endpoint> endpoint;
    public final Optional<Integer> persistentKeepalive;
    public final Set<IpNetwork> allowedIps;
    public final Base64Bytes publicKey;

    public TunnelConfig(WireGuardConfigBuilder builder) {
        this.preSharedKey = builder.preSharedKey;
        this.endpoint = builder.endpoint;
        this.persistentKeepalive = builder.persistentKeepalive;
        this.allowedIps = builder.allowedIps;
        this.publicKey = builder.publicKey;
    }
}
