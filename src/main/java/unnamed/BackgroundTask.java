/*
 * Runs one of four background jobs chosen by kind, casting target, payload and extra to the types
 * that job needs. Kind 0 starts the emoji font load and reports failures to its LoginSession. Kind
 * 1 checks a session token with the server, and kind 2 disconnects the VPN and revokes the token;
 * both hand their results to the UI thread with runOnUiThread. Any other kind finishes a portal
 * page load by applying page restrictions and hiding the loading panel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.privateworkspace.mobile.MainActivity;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; the meaning of the other three fields depends on it.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public BackgroundTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // Acts only while the platform is open, a session exists, the URL still equals
                // targetUrl and the loading panel is visible. A late callback for an older URL, or
                // one that arrives after the panel is hidden, does nothing.
                MainActivity activity = ((PortalWebClient)target).activity;

                String url = (String) payload;
                WebView view = (WebView) extra;

                if (activity.platformOpen && activity.currentSession != null && url.equals(activity.targetUrl) && activity.loadingPanel.getVisibility() == View.VISIBLE) {

                    MainActivity.applyPageRestrictions(activity, view, url);

                    activity.hideLoading();
                }
            }
            break;
            case 2: {
                MainActivity activity = (MainActivity)target;
                CallbackRunnable onDisconnected = (CallbackRunnable) payload;
                String sessionToken = (String) extra;

                try {
                    // Disconnect errors are swallowed so that the UI callback and the token
                    // revocation still run.
                    activity.vpnController.disconnect();
                } catch (Exception ignored) {
                }

                activity.runOnUiThread(onDisconnected);

                // Revoga o acesso somente se o token não estiver em branco
                int tokenLen = sessionToken.length();
                // The loop searches for the first non-whitespace code point and revokes at most
                // once. For example, "  " sends nothing, while " ab" sends at index 1 and then
                // returns. Errors from the request are ignored.
                int i = 0;
                while (i < tokenLen) {
                    int cp = sessionToken.codePointAt(i);
                    if (!Character.isWhitespace(cp)) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("sessionToken", sessionToken);
                            LoginSession.post("/api/acesso/vpn/revoke", obj, "", 15000, 25000);
                        } catch (Exception ignored) {
                        }
                        return;
                    }
                    i += Character.charCount(cp);
                }

            }
            break;
            case 1: {
                MainActivity activity = (MainActivity)target;
                String sessionToken = (String) payload;
                LoginConfig profile = (LoginConfig) extra;
                boolean active = false;
                boolean reachable = false;

                try {

                    JSONObject obj = new JSONObject();

                    obj.put("sessionToken", sessionToken);

                    HttpResponse response = LoginSession.post("/api/acesso/session-check", obj, "", 15000, 25000);

                    int status = response.statusCode;

                    // reachable is false only for a 503, or when the request throws before a
                    // status is read. active needs status 200 and a true "active" field;
                    // optBoolean gives false when the field is missing. For example, a 401 gives
                    // reachable true and active false.
                    reachable = status != 503;

                    if (status == 200) {
                        try {
                            if (response.body.optBoolean("active")) active = true;
                        } catch (Exception ignored) {
                        }
                    }

                } catch (Exception ignored) {

                }

                // Posted whatever happened above, so the activity always receives a result, even
                // after an exception.
                activity.runOnUiThread(new SessionResultRunnable(activity, profile, active, reachable));

            }
            break;
            case 0: {
                CallbackBase delegate = (CallbackBase)target;
                LoginSession loginSession = (LoginSession) payload;
                ThreadPoolExecutor executor = (ThreadPoolExecutor)extra;

                try {

                    FontProviderResult info = LoginSession.findFontProvider((Context) delegate.owner);

                    if (info == null) {

                        // Thrown into the catch below, so a missing provider takes the same
                        // failure path as any other error.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");

                    }

                    EmojiFontState fontState = info.fontState;

                    // The executor is stored under the state lock before load is called.
                    synchronized (fontState.stateLock) {

                        fontState.executor = executor;

                    }

                    info.fontState.load(new EmojiCompatCallback(loginSession, executor));

                } catch (Throwable throwable) {

                    // On any failure the session is told, and the executor is shut down because no
                    // load will use it.
                    loginSession.fail(throwable);

                    executor.shutdown();

                }

            }
            break;
        }

    }
}
