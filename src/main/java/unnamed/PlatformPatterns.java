package unnamed;

import java.util.regex.Pattern;

/**
 * Anchored with ^ and $, so the whole text must match, with at least one character.
 */
public abstract class PlatformPatterns {
    /** A lower-case slug: letters, digits and hyphens. */
    public static final Pattern PLATFORM = Pattern.compile("^[a-z0-9-]+$");
}
