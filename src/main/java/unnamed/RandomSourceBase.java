/*
 * Abstract supplier of a java.util.Random instance, provided by subclasses.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSourceBase {
    public abstract Random getRandom();
}
