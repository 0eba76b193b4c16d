package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A peer endpoint, "host:port" or "[v6]:port"; the host is kept as text and never looked up. */
public final class Endpoint {
    public final String host;
    public final int port;

    public Endpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * The whole text must match. A host containing colons must be bracketed, so an unbracketed
     * IPv6 host is rejected.
     */
    public static Endpoint parse(String text) throws AddressParseException {
        // Group 1 is a bracketed IPv6 host, group 2 a host without colons.
        Matcher matcher = Pattern.compile("(?:\\[([^\\]]+)]|([^:\\[\\]]+)):(\\d{1,5})").matcher(text);
        // Five digits can still exceed the port range, for example 70000, so the value is checked
        // against 65535.
        if (matcher.matches() && Integer.parseInt(matcher.group(3)) <= 65535) {
            // The brackets are dropped: "[::1]:51820" gives host "::1" and port 51820.
            return new Endpoint(matcher.group(1) != null ? matcher.group(1) : matcher.group(2), Integer.parseInt(matcher.group(3)));
        }
        throw new AddressParseException(Endpoint.class, text, "Endpoint inválido", null);
    }
}
