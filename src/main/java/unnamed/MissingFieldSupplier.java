package unnamed;

import java.util.function.Supplier;

/** Gives the exception for a config line that is not "key = value". */
public final class MissingFieldSupplier implements Supplier<ConfigParseException> {
    public final int kind;

    public MissingFieldSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public ConfigParseException get() {
        // kind is ignored. Every call returns a new exception built with a null argument.
        return new ConfigParseException(null);
    }
}
