package com.privateworkspace.mobile;

import static com.privateworkspace.mobile.AppRun.launch;
import static com.privateworkspace.mobile.AppRun.server;
import static com.privateworkspace.mobile.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.wireguard.android.backend.GoBackend;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AccessServer;
import unnamed.BackgroundTask;
import unnamed.ErrorDisplayTask;
import unnamed.LoginConfig;
import unnamed.PortalWebClient;
import unnamed.Preconditions;
import unnamed.VpnConnectTask;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Tests that expect success start the server with this token and launch examples/vpn.json
     * unchanged.
     */
    static final String TOKEN = "1f0c2a9e-6b7d-4c3e-9a51-7e2d4b8c0f13";
    AccessServer server;

    @After
    public void stop() {
        // Stopping after every test frees the port that the next test's server binds.
        if (server != null) {
            server.stop();
        }
    }

    static JSONObject config(String name) throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("examples/" + name + ".json")), "UTF-8"));
    }

    static String dialog() {
        // The text comes from the most recent dialog, so a test that checks a second dialog relies
        // on a newer one having been shown, or on ShadowAlertDialog.reset.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static boolean tunnelUp(MainActivity activity) {
        // The tunnel counts as up only when the backend's current tunnel is this controller's own
        // helper object, not merely when some tunnel is set.
        return ((GoBackend) activity.vpnController.owner).currentTunnel == activity.vpnController.helper;
    }

    @Test
    public void homeScreenWithoutConfig() {
        // Without a config extra, the activity stays on the home screen with the panel hidden and
        // nothing redeemed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.loadingPanel.getVisibility());
        assertTrue(activity.platformWebView.isAttachedToWindow());
        assertEquals("← Plataformas", ((Button) activity.findViewById(R.id.back_to_platforms)).getText().toString());
        assertFalse(activity.ticketRedeemed);
    }

    @Test
    public void badConfigEndsInParserMessage() throws Exception {
        // Each pair overwrites one field of an otherwise valid vpn config, and messages[i] is the
        // dialog expected for cases[i]; for example, a blank username gives "Campo ausente:
        // username".
        String[][] cases = {{"mode", "remote"}, {"platform", "Plataforma X"}, {"sessionToken", "abc"},
                {"loginUrl", "http://portal.example.com/login"}, {"username", " "}};
        String[] messages = {"Modo de acesso incompatível.", "Esta plataforma não está disponível no aplicativo.",
                "Sessão inválida.", "Endereço de acesso inválido.", "Campo ausente: username"};
        for (int i = 0; i < cases.length; i++) {
            MainActivity activity = launch(config("vpn").put(cases[i][0], cases[i][1]).toString());
            assertEquals(messages[i], dialog());
            // A config that fails to parse must leave the ticket unredeemed and the loading panel
            // hidden.
            assertFalse(activity.ticketRedeemed);
            assertEquals(View.GONE, activity.loadingPanel.getVisibility());
        }
        JSONObject blank = config("vpn");
        // A submit selector made only of whitespace counts as missing login configuration.
        blank.getJSONObject("login").put("submitSelectors", new org.json.JSONArray("[\" \"]"));
        launch(blank.toString());
        assertEquals("Configuração de login incompleta.", dialog());
    }

    @Test
    public void inactiveOrUnreachableSessionEndsInError() throws Exception {
        // No server is started yet, so the first launch cannot reach the access server.
        launch(config("vpn").toString());
        assertEquals("Servidor de acesso indisponível. Tente novamente em instantes.", dialog());
        // A server given no tokens treats the session as expired, and peerCount 0 shows that no
        // peer was registered.
        server = server("127.0.0.1");
        MainActivity activity = launch(config("vpn").toString());
        assertEquals("Sessão expirada. Abra a plataforma novamente pelo portal.", dialog());
        assertFalse(tunnelUp(activity));
        assertEquals(0, server.peerCount);
    }

    @Test
    public void vpnConnectOpensPlatformThroughConfirmedTunnel() throws Exception {
        server = server("127.0.0.1", TOKEN);
        MainActivity activity = launch(config("vpn").toString());
        assertTrue(tunnelUp(activity));
        assertEquals(1, server.peerCount);
        assertTrue(activity.platformOpen);
        assertEquals("https://portal.example.com/login", shadowOf(activity.platformWebView).getLastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void vpnFailuresDisconnectWipeAndShowError() throws Exception {
        server = server("10.9.9.9", TOKEN);
        MainActivity activity = launch(config("vpn").toString());
        assertEquals("O IP protegido não pôde ser confirmado. A plataforma permaneceu fechada.", dialog());
        assertFalse(tunnelUp(activity));
        assertFalse(activity.platformOpen);

        // The session is parsed directly, with a token this server was not given, plus a proxy
        // with credentials.
        LoginConfig revoked = LoginConfig.parse(config("vpn").put("sessionToken", "00000000-0000-0000-0000-000000000000")
                .put("proxy", new JSONObject().put("server", "proxy.example.com:3128").put("username", "pu").put("password", "pp")));
        // The proxy password is held as a char array in proxy.helper, which lets the test see it
        // wiped later.
        assertEquals("pp", new String((char[]) revoked.proxy.helper));
        // The task runs synchronously on the test thread; idling the looper then shows the dialog
        // it posted.
        new VpnConnectTask(activity, revoked, 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sessão inválida ou expirada.", dialog());
        // After the rejection, the username and proxy password arrays are left with length 0.
        assertEquals(0, revoked.usernameChars.length);
        assertEquals(0, ((char[]) revoked.proxy.helper).length);

        // The reset drops the earlier dialog, so the next check reads only the consent-refusal
        // message.
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("config", config("vpn").toString())).setup().get();
        settle(activity);
        LoginConfig pending = activity.pendingSession;
        // RESULT_CANCELED plays the user declining VPN consent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("A conexão protegida não foi autorizada.", dialog());
        // The pending session's password is emptied even though no connection was attempted.
        assertEquals(0, pending.passwordChars.length);
        assertEquals(View.GONE, activity.loadingPanel.getVisibility());
    }

    @Test
    public void directPathOpensPlatformWithoutTunnel() throws Exception {
        // The direct example carries its own token, and the check that peerCount stays 0 confirms
        // that no VPN peer was requested.
        server = server("127.0.0.1", "5c1d7e20-3a4b-4f6c-8d9e-0a1b2c3d4e5f");
        MainActivity activity = launch(config("direct").toString());
        assertTrue(activity.platformOpen);
        assertFalse(tunnelUp(activity));
        assertEquals(0, server.peerCount);
        assertEquals("https://portal.example.com/login", shadowOf(activity.platformWebView).getLastLoadedUrl());
    }

    @Test
    public void platformPagesFillLoginStayOnAllowedHostsAndTimeOut() throws Exception {
        server = server("127.0.0.1", TOKEN);
        MainActivity activity = launch(config("vpn").toString());
        WebView view = activity.platformWebView;
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // The injected script fills the password field found by its selector with the example
        // password, and then clicks submit.
        assertTrue(js.contains("fill(find([\"input[type=password]\"]),\"senha-de-teste\")") && js.contains("submit.click()"));
        assertEquals(View.GONE, activity.loadingPanel.getVisibility());

        PortalWebClient client = (PortalWebClient) shadowOf(view).getWebViewClient();
        // A true return blocks the load: other hosts are blocked, and so is plain http even on the
        // portal host, while an https subdomain of the same domain loads.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://outro.com/"));
        assertTrue(client.shouldOverrideUrlLoading(view, "http://portal.example.com/"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://contas.example.com/x"));

        String chooser = "https://contas.example.com/escolher?c=1";
        // The page is marked as started before the background task runs, and the chooser URL then
        // gets a script that clicks a "Continuar" element.
        client.onPageStarted(view, chooser, null);
        new BackgroundTask(client, chooser, view, 3).run();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("var text=\"Continuar\""));
        // After a task for a URL that is not the started page, the last evaluated script still
        // contains Continuar.
        new BackgroundTask(client, "https://portal.example.com/antiga", view, 3).run();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("Continuar"));

        // Eight seconds of fake time on the chooser make the client move to /inicio.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("https://portal.example.com/inicio", shadowOf(view).getLastLoadedUrl());
        client.onPageStarted(view, "https://portal.example.com/inicio", null);
        // Twelve seconds after /inicio starts without finishing, the loading text changes to the
        // still-responding message; twenty-five more seconds hide the panel and show the timeout
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("A plataforma ainda está respondendo. Aguarde mais um pouco.", activity.loadingMessage.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(View.GONE, activity.loadingPanel.getVisibility());
        assertTrue(dialog().startsWith("A página continua carregando."));
    }

    @Test
    public void leavingPlatformTakesTunnelDownAndRevokesSession() throws Exception {
        server = server("127.0.0.1", TOKEN);
        MainActivity activity = launch(config("vpn").toString());
        LoginConfig session = activity.currentSession;
        // The click revokes the session off the main thread, so the test polls for up to 250
        // rounds of 20 ms until the server drops the token, and only then settles.
        activity.findViewById(R.id.back_to_platforms).performClick();
        for (int i = 0; i < 250 && server.activeSessions.contains(TOKEN); i++) {
            Thread.sleep(20);
        }
        settle(activity);
        assertFalse(server.activeSessions.contains(TOKEN));
        assertFalse(tunnelUp(activity));
        assertFalse(activity.platformOpen);
        assertEquals(View.GONE, activity.platformWebView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.back_to_platforms).getVisibility());
        // Leaving the platform also empties the username array of the session that was in use.
        assertEquals(0, session.usernameChars.length);
    }

    @Test
    public void errorDisplayKinds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The panel is shown first so the test can see which error kinds hide it.
        activity.showLoadingMessage("x", false);
        activity.ticketRedeemed = true;
        // Kind 2 shows the message but keeps the ticket and the loading panel as they were.
        new ErrorDisplayTask(activity, new IllegalStateException("falhou"), 2).run();
        assertEquals("falhou", dialog());
        assertTrue(activity.ticketRedeemed);
        assertEquals(View.VISIBLE, activity.loadingPanel.getVisibility());
        // Kinds 0, 1 and 3 reset the ticket and hide the panel; a blank message is shown as the
        // default text, the same one used for an exception with no message.
        for (int kind : new int[] {0, 1, 3}) {
            activity.ticketRedeemed = true;
            activity.showLoadingMessage("x", false);
            new ErrorDisplayTask(activity, new RuntimeException(" "), kind).run();
            assertEquals(MainActivity.messageOrDefault(new RuntimeException()), dialog());
            assertFalse(activity.ticketRedeemed);
            assertEquals(View.GONE, activity.loadingPanel.getVisibility());
        }
        assertEquals("Não foi possível concluir o acesso. Tente novamente.", MainActivity.messageOrDefault(new Exception()));
        // A non-null argument passes, while null throws IllegalStateException with the text "Check
        // failed.".
        Preconditions.checkNotNullOrFail(activity);
        try {
            Preconditions.checkNotNullOrFail(null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Check failed.", e.getMessage());
        }
    }
}
