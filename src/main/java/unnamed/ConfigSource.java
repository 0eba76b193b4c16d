/*
 * Reads wg-quick config text line by line into a ConfigSource. The [Interface] keys PrivateKey,
 * Address, DNS and MTU fill the fields directly. Each [Peer] section's lines are buffered and
 * handed to one shared EditorComponentHelper when the next header or the end of the text arrives,
 * and the peer list is taken from that helper's owner at the end. An unknown key, a stray line or
 * a value that fails to parse raises ConfigParseException.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A parsed wg-quick config: the [Interface] values and the peers. */
public final class ConfigSource {
    public Base64Bytes privateKey;
    public final List<IpNetwork> addresses = new ArrayList<>();
    public final List<InetAddress> dns = new ArrayList<>();
    /**
     * Stays 0 when there is no MTU line; a later MTU line overwrites an earlier one.
     */
    public int mtu;
    /**
     * Set only at the end of fromStream.
     */
    public List<TunnelConfig> peers;

    /**
     * Blank and comment lines are skipped. [Interface] lines are read here, and each [Peer]
     * section's lines go to parseConfig. A missing PrivateKey or a line outside a section rejects
     * the text.
     */
    public static ConfigSource fromStream(InputStream stream) throws IOException, ConfigParseException {
        ConfigSource source = new ConfigSource();
        EditorComponentHelper peerParser = new EditorComponentHelper();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        ArrayList<String> peerLines = null;
        boolean inInterface = false;
        String line;
        while ((line = reader.readLine()) != null) {
            int hash = line.indexOf('#');
            // Comments are cut and the rest is trimmed, so "  MTU = 1420 # x" becomes "MTU =
            // 1420".
            String text = (hash < 0 ? line : line.substring(0, hash)).trim();
            if (text.isEmpty()) {
                continue;
            }
            // Section headers match without regard to case.
            boolean peer = text.equalsIgnoreCase("[Peer]");
            if (peer || text.equalsIgnoreCase("[Interface]")) {
                // The previous peer section is handed over before the new section starts.
                if (peerLines != null) {
                    peerParser.parseConfig(peerLines);
                }
                // A later [Interface] sets peerLines to null, so the lines after it are read as
                // interface values again.
                peerLines = peer ? new ArrayList<>() : null;
                inInterface = !peer;
            }
            else if (peerLines != null) {
                // The untrimmed line, comment included, is buffered rather than the cleaned text.
                peerLines.add(line);
            }
            else if (inInterface) {
                // A line with no '=' throws through MissingFieldSupplier.
                ConfigLine entry = ConfigLine.parse(text).orElseThrow(new MissingFieldSupplier(0));
                try {
                    // Locale.ENGLISH keeps lowercasing the same under every default locale.
                    switch (entry.key.toLowerCase(Locale.ENGLISH)) {
                        case "privatekey":
                            source.privateKey = Base64Bytes.fromBase64(entry.value);
                            break;
                        case "address":
                            for (String part : ConfigLine.separator.split(entry.value)) {
                                source.addresses.add(IpNetwork.parse(part));
                            }
                            break;
                        case "dns":
                            for (String part : ConfigLine.separator.split(entry.value)) {
                                // DNS entries must be numeric IP literals; AddressParser rejects
                                // host names.
                                source.dns.add(AddressParser.parse(part));
                            }
                            break;
                        case "mtu":
                            source.mtu = Integer.parseInt(entry.value);
                            break;
                        default:
                            throw new ConfigParseException(null);
                    }
                }
                catch (FormatException | AddressParseException | NumberFormatException error) {
                    throw new ConfigParseException(error);
                }
            }
            else {
                // Any line before the first section header rejects the text.
                throw new ConfigParseException(null);
            }
        }
        // The last peer section has no header after it, so it is handed over here.
        if (peerLines != null) {
            peerParser.parseConfig(peerLines);
        }
        if (source.privateKey == null) {
            throw new ConfigParseException(null);
        }
        // Unchecked cast of the helper's owner to the peer list.
        source.peers = (List<TunnelConfig>) peerParser.owner;
        return source;
    }
}
