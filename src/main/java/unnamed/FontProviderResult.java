package unnamed;

/**
 * The emoji font provider found on the device.
 */
public final class FontProviderResult {
    /**
     * Holds the request state for the device's system emoji font provider.
     */
    public final EmojiFontState fontState;

    public FontProviderResult(EmojiFontState fontState) {
        this.fontState = fontState;
    }
}
