/*
 * Robolectric tests for the WireGuard layer: X25519 public keys checked against the RFC 7748
 * vectors, strict base64 keys, config text parsing and rejection, address and endpoint parsing,
 * and connect/disconnect through a GoBackend that records the active tunnel and config. A and B
 * are the RFC's two private keys in hex; BP is asserted below to be B's public key in base64.
 */
package unnamed;

import static org.junit.Assert.*;

import com.privateworkspace.mobile.MainActivity;
import com.wireguard.android.backend.GoBackend;
import java.io.ByteArrayInputStream;
import java.util.Optional;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WireGuardTest {
    static final String A = "77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a";
    static final String B = "5dab087e624a8a4b79e17f8b83800ee66f3bb1292618b6fd1c2f8b27ff88e0eb";
    static final String BP = "3p7bfXt9wbTTW2HC7OQ1Nz+DQ8hbeGdNrfx+FG+IK08=";

    /**
     * Needs at least 64 hex digits; a shorter string makes substring throw.
     */
    static Base64Bytes key(String h) {
        byte[] b = new byte[32];
        for (int i = 0; i < 32; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return new Base64Bytes(b);
    }

    static String pub(String h) {
        // An EditorComponentHelper built from a private key holds the derived public key in
        // helper, as the RFC vectors confirm.
        return ((Base64Bytes) new EditorComponentHelper(key(h)).helper).toHex();
    }

    static ConfigSource cfg(String s) throws Exception {
        return ConfigSource.fromStream(new ByteArrayInputStream(s.getBytes()));
    }

    @Test public void publicKeysOfRfc7748() throws Exception {
        assertEquals("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a", pub(A));
        assertEquals("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f", pub(B));
        Base64Bytes p = Base64Bytes.fromBase64(BP);
        assertEquals(pub(B), p.toHex());
        assertEquals(BP, p.toBase64());
    }

    @Test public void connectTextParsesBackAndDisconnectIsOwn() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditorComponentHelper v = a.vpnController, o = new EditorComponentHelper(a);
        EditorComponentHelper k = new EditorComponentHelper(key(A));
        PeerConfig peer = new PeerConfig(BP, "10.8.0.2/32", "1.1.1.1, ::1", "[2001:db8::1]:51820", "x");
        v.connect(k, peer);
        GoBackend g = (GoBackend) v.owner;
        // connect gives the backend this controller's helper as tunnel plus the parsed config,
        // which carries fixed defaults: MTU 1280, all IPv4 and IPv6 routed, keepalive 25, no
        // preshared key, and the bracketed IPv6 endpoint split into host and port.
        assertSame(v.helper, g.currentTunnel);
        ConfigSource c = g.config;
        assertEquals(key(A), c.privateKey);
        assertEquals("[10.8.0.2/32]", c.addresses.toString());
        assertEquals(2, c.dns.size());
        assertEquals(1280, c.mtu);
        assertEquals(1, c.peers.size());
        TunnelConfig p = c.peers.get(0);
        assertEquals(BP, p.publicKey.toBase64());
        assertEquals(Set.of(IpNetwork.parse("0.0.0.0/0"), IpNetwork.parse("::/0")), p.allowedIps);
        assertEquals("2001:db8::1", p.endpoint.get().host);
        assertEquals(51820, p.endpoint.get().port);
        assertEquals(Optional.of(25), p.persistentKeepalive);
        assertFalse(p.preSharedKey.isPresent());
        // A second controller shares the backend; v's disconnect leaves o's tunnel up, and only
        // o's own disconnect clears it.
        o.owner = g;
        o.connect(k, peer);
        v.disconnect();
        assertSame(o.helper, g.currentTunnel);
        o.disconnect();
        assertNull(g.currentTunnel);
    }

    @Test public void networkPrefixesAndEndpoints() throws Exception {
        // A bare address takes the full host prefix, /32 for IPv4 and /128 for IPv6.
        assertEquals("10.0.0.1/32", IpNetwork.parse("10.0.0.1").toString());
        assertEquals(128, IpNetwork.parse("fe80::1").prefixLength);
        assertEquals(new IpNetwork(AddressParser.parse("10.0.0.0"), 8), IpNetwork.parse("10.0.0.0/8"));
        assertEquals(32, IpNetwork.parse("1.2.3.4/32").prefixLength);
        assertEquals(128, IpNetwork.parse("::/128").prefixLength);
        Endpoint e = Endpoint.parse("vpn.example.com:65535");
        assertEquals("vpn.example.com", e.host);
        assertEquals(65535, e.port);
    }

    @Test public void badKeysRejected() {
        // BP is t + "8="; the bad strings drop padding, add padding, use characters outside the
        // standard alphabet, set the low bits the last character must leave zero ('9' for '8'),
        // and put data where padding belongs.
        String t = BP.substring(0, 42);
        for (String s : new String[] {t + "8", BP + "=", "-" + BP.substring(1), t + "*=", t + "9=", t + "8A"})
            try { Base64Bytes.fromBase64(s); fail(s); } catch (FormatException e) { }
    }

    @Test public void badConfigRejected() throws Exception {
        String h = "[Interface]\nPrivateKey = " + BP + "\n[Peer]\n", k = "PublicKey = " + BP + "\n";
        // Keepalive 0 parses as absent; the failures cover keepalives out of range, negative or
        // non-numeric, unknown keys, a bad preshared key, port 65536, prefix 33, a line without
        // '=' and a peer without PublicKey.
        assertFalse(cfg(h + k + "PersistentKeepalive = 0").peers.get(0).persistentKeepalive.isPresent());
        for (String s : new String[] {k + "PersistentKeepalive = 70000", k + "PersistentKeepalive = -1",
                k + "PersistentKeepalive = x", k + "Foo = 1", k + "PresharedKey = x", k + "Endpoint = h:65536",
                k + "AllowedIPs = 10.0.0.0/33", k + "garbage", "AllowedIPs = ::/0"})
            try { cfg(h + s); fail(s); } catch (ConfigParseException e) { }
        // Renaming PrivateKey leaves an unknown key and no private key.
        try { cfg(h.replace("Pri", "Foo") + k); fail(); } catch (ConfigParseException e) { }
    }

    @Test public void badAddressesRejected() {
        for (String s : new String[] {"10.0.0.1/33", "::1/129", "localhost", "example.com/24", "1.2.3.4/x", "256.1.1.1", "1::2::3"})
            try { IpNetwork.parse(s); fail(s); } catch (AddressParseException e) { }
        // Endpoints need a port no higher than 65535, and brackets around an IPv6 host.
        for (String s : new String[] {"1.2.3.4", "1.2.3.4:65536", "::1:80", "[::1]"})
            try { Endpoint.parse(s); fail(s); } catch (AddressParseException e) { }
    }
}
