package unnamed;

/**
 * The single "no result" value that actions return.
 */
public final class UnitValue {
    /**
     * Callers and tests compare results by identity with this field, so return it rather than a
     * new object.
     */
    public static final UnitValue INSTANCE = new UnitValue();
}
