/*
 * Adapts a wrapped object to BackProgressAction and makes it Serializable, so a dispatcher refresh
 * can be stored and compared as a value. Equality uses arity, the wrapped value and the
 * descriptor, while the hash uses only the descriptor, so equal instances always hash alike.
 */
package unnamed;

import java.io.Serializable;

/**
 * A serializable callable reference to updateEnabledCallbacks. invoke calls updateEnabledCallbacks on value and
 * returns UnitValue.INSTANCE whatever kind holds.
 */
public final class UpdateCallbacksReference implements BackProgressAction, Serializable {
    /**
     * Always 0 from the constructor; compared in equals.
     */
    public final int arity;
    public final int kind;
    public final Object value;
    public final boolean flagged;
    /**
     * Transient, so it is null after deserialization and toString fills it again.
     */
    public transient UpdateCallbacksReference self;

    /**
     * flagged and arity are fixed here, so only kind and value differ between instances.
     */
    public UpdateCallbacksReference(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.flagged = false;
        this.arity = 0;
    }

    /**
     * Both kinds take the same path: value must be an androidx OnBackPressedDispatcher, or the
     * cast throws ClassCastException.
     */
    @Override
    public final Object invoke() {
        Object target = this.value;
        switch (this.kind) {
            case 0:
                ((androidx.activity.OnBackPressedDispatcher) target).updateEnabledCallbacks();
                return UnitValue.INSTANCE;
            default:
                ((androidx.activity.OnBackPressedDispatcher) target).updateEnabledCallbacks();
                return UnitValue.INSTANCE;
        }
    }

    /**
     * The constructor always sets flagged to false, so this always returns a ClassRef of
     * androidx.activity.OnBackPressedDispatcher.
     */
    public final TypedSource getDescriptor() {
        if (this.flagged) {
            ReflectionSupport.factory.getClass();
            return new NoKClassRef();
        } else {
            ReflectionSupport.factory.getClass();
            return new ClassRef(androidx.activity.OnBackPressedDispatcher.class);
        }
    }

    @Override
    public final boolean equals(Object other) {
        UpdateCallbacksReference target = this;

        if (other != this) {
            if (other instanceof UpdateCallbacksReference) {
                UpdateCallbacksReference reference = (UpdateCallbacksReference) other;
                // Two references are equal when the arities match, areEqual holds for the values
                // and the descriptors are equal; kind is not compared, so two kinds wrapping one
                // dispatcher are equal.
                if (this.arity == reference.arity && EmojiCompatHelper.areEqual(this.value, reference.value) && this.getDescriptor().equals(reference.getDescriptor())) {
                    return true;
                }
            } else if (other instanceof UpdateCallbacksReference) {
                if (this.self == null) {
                    ReflectionSupport.factory.getClass();
                    target = this;
                    this.self = this;
                } else {
                    target = this.self;
                }

                return other.equals(target);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Depends only on the descriptor and fixed constants, not on value or kind.
     */
    @Override
    public final int hashCode() {
        this.getDescriptor();
        return (this.getDescriptor().hashCode() * 31 + 986734966) * 31 + 1065238079;
    }

    /**
     * self is set to this when it is null, so for instances built by this constructor the fixed
     * text below is returned.
     */
    @Override
    public final String toString() {
        UpdateCallbacksReference reference = this.self;
        if (reference == null) {
            ReflectionSupport.factory.getClass();
            this.self = this;
            reference = this;
        }

        if (reference != this) {
            return reference.toString();
        }

        return "function updateEnabledCallbacks (Kotlin reflection is not available)";
    }
}
