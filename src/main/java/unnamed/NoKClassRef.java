package unnamed;

/**
 * A descriptor with no class behind it.
 */
public final class NoKClassRef implements TypedSource {
    @Override
    public final Class getTargetClass() {
        // Always null, so callers must not assume a target class exists.
        return null;
    }
}
