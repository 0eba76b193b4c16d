/*
 * Mutable holder for one SessionModel reference, null until assigned.
 */
package unnamed;

public final class SessionHolder {
    public SessionModel session;
}
