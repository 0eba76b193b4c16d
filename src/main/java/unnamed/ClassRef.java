/*
 * Wraps a Class as a TypedSource. Equality and hash code come from the wrapped class alone, so two
 * refs to the same class act as one key in hashed collections.
 */
package unnamed;

/**
 * Names a class; two refs are equal when their classes are.
 */
public final class ClassRef implements TypedSource {
    public final Class targetClass;

    public ClassRef(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public final Class getTargetClass() {
        return this.targetClass;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClassRef && ((ClassRef) other).targetClass.equals(this.targetClass);
    }

    @Override
    public final int hashCode() {
        return this.targetClass.hashCode();
    }
}
