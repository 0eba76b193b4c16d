/*
 * Runs one launch of the app under Robolectric, starting from a JSON config file named by the
 * config system property. It starts a local AccessServer with the config's sessionToken, launches
 * MainActivity with the config, and prints the loading text, the latest dialog, the last URL and
 * script the web view got, and whether GoBackend holds a tunnel. The static helpers server, launch
 * and settle are shared with AppTest. launch calls settle, answers a pending VPN consent request
 * with RESULT_OK, and settles again.
 */
package com.privateworkspace.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.wireguard.android.backend.GoBackend;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AccessServer;

/** Starts the app here: mvn -q test -Dtest=AppRun -Dconfig=examples/vpn.json */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        // The config property must name a readable file, read as UTF-8; the same text is later
        // handed to the activity unchanged.
        String config = new String(Files.readAllBytes(Paths.get(System.getProperty("config"))), "UTF-8");
        // The server has to be up before launch, because launch already settles the whole flow; a
        // launch with no server ends in the unavailable-server dialog, as AppTest shows.
        AccessServer server = server("127.0.0.1", new JSONObject(config).optString("sessionToken"));
        // The finally block stops the server even when launching or printing throws, so the port
        // is free for the next run.
        try {
            MainActivity activity = launch(config);
            ShadowWebView web = shadowOf(activity.platformWebView);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The tunnel counts as up here whenever GoBackend's currentTunnel is non-null, which
            // is looser than AppTest's check against the controller's own tunnel object.
            System.out.println("loading: " + (activity.loadingPanel.getVisibility() == View.VISIBLE ? activity.loadingMessage.getText() : "(hidden)")
                    + "\ndialog: " + (dialog == null ? "(none)" : shadowOf(dialog).getMessage())
                    + "\nweb view: " + web.getLastLoadedUrl()
                    + "\njavascript: " + web.getLastEvaluatedJavascript()
                    + "\ntunnel up: " + (((GoBackend) activity.vpnController.owner).currentTunnel != null));
        } finally {
            server.stop();
        }
    }

    /** The access-server replacement on the port that api_base_url names. */
    public static AccessServer server(String exitIp, String... tokens) throws Exception {
        // The port is taken from the same api_base_url resource the app reads, so the app's
        // requests reach this server; Uri.getPort gives -1 when the URL names no explicit port.
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        return new AccessServer(exitIp, tokens).start(Uri.parse(base).getPort());
    }

    /** Launches MainActivity with the config; the user grants VPN consent when asked. */
    public static MainActivity launch(String config) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("config", config);
        // setup drives the activity through create, start and resume, so the flow begins before
        // settle runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(activity);
        // This call consumes the recorded start-for-result; it is null when the flow never asked
        // for VPN consent, for example after an early failure.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        if (consent != null) {
            // RESULT_OK with no data plays the user accepting consent, and the second settle lets
            // the flow continue past it.
            shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
            settle(activity);
        }
        return activity;
    }

    /** Runs the main looper until the flow settles or asks for VPN consent, playing the renderer for each page the web view loads. */
    public static void settle(MainActivity activity) throws Exception {
        ShadowWebView web = shadowOf(activity.platformWebView);
        String page = null;
        // The loop is bounded at 500 rounds of up to 20 ms sleep each, about ten seconds in total;
        // when it runs out, settle returns without signalling that anything timed out.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric's web view only records loadUrl, so each newly loaded URL gets
            // onPageStarted and onPageFinished replayed by hand, once per distinct URL.
            if (web.getLastLoadedUrl() != null && !web.getLastLoadedUrl().equals(page)) {
                page = web.getLastLoadedUrl();
                web.getWebViewClient().onPageStarted(activity.platformWebView, page, null);
                web.getWebViewClient().onPageFinished(activity.platformWebView, page);
            } else if (activity.loadingPanel.getVisibility() != View.VISIBLE
                    || shadowOf(activity).peekNextStartedActivityForResult() != null) {
                // The flow has settled once the loading panel is hidden or a consent request
                // waits; peek does not consume the request, so launch can still take it.
                return;
            } else {
                // The sleep gives work off the main thread time to post its results before the
                // next idle.
                Thread.sleep(20);
            }
        }
    }
}
