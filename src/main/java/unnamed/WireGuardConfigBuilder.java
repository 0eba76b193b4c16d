package unnamed;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/** The values of one [Peer] section while parseConfig reads it. */
public final class WireGuardConfigBuilder {
    public Optional<Base64Bytes> preSharedKey = Optional.empty();
    public Optional<Endpoint> endpoint = Optional.empty();
    public Optional<Integer> persistentKeepalive = Optional.empty();
    /**
     * A LinkedHashSet keeps networks in insertion order and collapses duplicates. publicKey stays
     * null until the section supplies one.
     */
    public Set<IpNetwork> allowedIps = new LinkedHashSet<>();
    public Base64Bytes publicKey;
}
