package unnamed;

/** An address, network or endpoint text that does not parse. */
public class AddressParseException extends Exception {
    /**
     * parsingClass names the target type, such as InetAddress in AddressParser, and text is the
     * rejected input.
     */
    public final Class<?> parsingClass;
    public final CharSequence text;

    public AddressParseException(Class<?> parsingClass, CharSequence text, String message, Throwable cause) {
        super(message, cause);
        this.parsingClass = parsingClass;
        this.text = text;
    }
}
