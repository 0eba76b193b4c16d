/*
 * Immutable pair holding a LoginStep and an EmojiCompatHelper, with no behavior beyond storing
 * them.
 */
package unnamed;

public final class RequestPair {
    public final LoginStep config;
    public final EmojiCompatHelper session;

    public RequestPair(LoginStep config, EmojiCompatHelper session) {
        this.config = config;
        this.session = session;
    }
}
