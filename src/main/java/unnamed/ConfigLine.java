package unnamed;

import java.util.Optional;
import java.util.regex.Pattern;

/** One "key = value" line of WireGuard config text. */
public final class ConfigLine {
    public static final Pattern separator = Pattern.compile("\\s*,\\s*");
    public final String key;
    public final String value;

    public ConfigLine(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Optional<ConfigLine> parse(CharSequence text) {
        String line = text.toString();
        // Everything from the first '#' on is dropped, even inside a value.
        int hash = line.indexOf('#');
        if (hash >= 0) {
            line = line.substring(0, hash);
        }
        // The first '=' splits, so the '=' padding of a base64 value stays in the value.
        int equals = line.indexOf('=');
        if (equals < 0) {
            return Optional.empty();
        }
        // Key and value are both trimmed. The key keeps its case, and ConfigSource lowers it.
        return Optional.of(new ConfigLine(line.substring(0, equals).trim(), line.substring(equals + 1).trim()));
    }
}
