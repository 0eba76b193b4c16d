/*
 * Acts on the two flags of a session check on the UI thread. If both are set, it runs a
 * VpnConnectTask of kind 0 right away; otherwise it clears the redeemed-ticket flag, hides
 * loading, wipes the config's secrets and shows one error dialog.
 */
package unnamed;

import com.privateworkspace.mobile.MainActivity;

/** Runs on the UI thread with the session check's outcome. */
public final class SessionResultRunnable implements Runnable {
    public final MainActivity activity;
    public final LoginConfig config;
    public final boolean active;
    public final boolean reachable;

    public SessionResultRunnable(MainActivity activity, LoginConfig config, boolean active, boolean reachable) {
        this.activity = activity;
        this.config = config;
        this.active = active;
        this.reachable = reachable;
    }

    @Override
    public void run() {
        if (this.active && this.reachable) {
            new VpnConnectTask(this.activity, this.config, 0).run();
            return;
        }
        this.activity.ticketRedeemed = false;
        this.activity.hideLoading();
        this.config.wipeSecrets();
        // reachable picks the message: true means the server answered but the session is not
        // active, and false means the server could not be reached.
        this.activity.showErrorDialog(this.reachable
                ? "Sessão expirada. Abra a plataforma novamente pelo portal."
                : "Servidor de acesso indisponível. Tente novamente em instantes.");
    }
}
