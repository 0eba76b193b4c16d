package unnamed;

/** The tunnel identity handed to GoBackend. */
public final class TunnelHandle {
    /**
     * Equality is not overridden, so two handles with the same id are still different objects.
     */
    public final int id;

    public TunnelHandle(int id) {
        this.id = id;
    }
}
