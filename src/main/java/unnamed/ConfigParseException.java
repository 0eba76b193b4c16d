package unnamed;

/** WireGuard config text that does not parse; the cause says why when there is one. */
public class ConfigParseException extends Exception {
    /**
     * The cause is null when the shape of the text is wrong rather than a value.
     */
    public ConfigParseException(Throwable cause) {
        super(cause);
    }
}
