package unnamed;

/** The account chooser: host, path prefix and the text of the element to click. */
public final class AccountChooser {
    /**
     * An empty host turns chooser clicks off in applyPageRestrictions.
     */
    public final String host;
    public final String pathPrefix;
    public final String actionText;

    public AccountChooser(String host, String pathPrefix, String actionText) {
        this.host = host;
        this.pathPrefix = pathPrefix;
        this.actionText = actionText;
    }
}
