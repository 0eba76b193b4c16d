package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Numeric IPv4 and IPv6 literals. */
public final class AddressParser {
    /**
     * Both failures carry the same message. The cause is set only when getByName rejected the
     * text.
     */
    public static InetAddress parse(String text) throws AddressParseException {
        // Only a dotted quad, or text that starts with a hex digit or colon and holds a colon,
        // reaches getByName, which parses such text itself and never asks DNS.
        if (text.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)") || text.matches("[0-9a-fA-F]*:[0-9a-fA-F:.]*")) {
            try {
                return InetAddress.getByName(text);
            }
            catch (UnknownHostException error) {
                throw new AddressParseException(InetAddress.class, text, "Endereço IP inválido", error);
            }
        }
        // Hostnames such as "localhost" end up here, and so do out-of-range quads like 256.0.0.1.
        throw new AddressParseException(InetAddress.class, text, "Endereço IP inválido", null);
    }
}
