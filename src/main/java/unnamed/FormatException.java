package unnamed;

/** Text that is not a valid key (Base64Bytes.fromBase64). */
public class FormatException extends Exception {
}
