/*
 * Thread that runs the given Runnable and adds nothing else to Thread.
 */
package unnamed;

public final class PoolThread extends Thread {
    public PoolThread(Runnable runnable) {
        super(runnable);
    }
}
