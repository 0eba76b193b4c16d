/*
 * Builds a table once, at class load, indexed by LifecycleEvent ordinal, that gives ON_CREATE
 * through ON_ANY the case numbers 1 to 7.
 */
package unnamed;

public abstract class LifecycleSwitchMap {

    /** Tabela de ordinais dos eventos de ciclo de vida usada nos switch. */
    public static final int[] eventSwitchMap;

    static {
        int[] ordinals = new int[LifecycleEvent.values().length];
        try {
            // Each store has its own try, so a constant missing at run time leaves its slot 0
            // instead of aborting the table; slots never assigned are also 0.
            ordinals[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        eventSwitchMap = ordinals;
    }
}
