/*
 * Verifies an access ticket, builds a VPN tunnel and shows a platform's site in a web view, where
 * it logs in automatically. onCreate parses a JSON "config" extra into a profile and passes it to
 * a BackgroundTask on backgroundExecutor. The VPN consent answer arrives in onActivityResult,
 * which takes pendingSession and starts a VpnConnectTask. openPlatform stores the profile in
 * currentSession and loads its login URL, and applyPageRestrictions reads that field.
 * closePlatform undoes this: it blanks the page, wipes the profile's secrets and runs a
 * BackgroundTask whose callback hides the back button and the loading panel.
 */
package com.privateworkspace.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountChooser;
import unnamed.BackgroundTask;
import unnamed.CallbackRunnable;
import unnamed.EditorComponentHelper;
import unnamed.EmojiManager;
import unnamed.ErrorDisplayTask;
import unnamed.LoginConfig;
import unnamed.LoginSession;
import unnamed.PortalWebClient;
import unnamed.ThreadExecutor;
import unnamed.VpnConnectTask;

public class MainActivity extends Activity {
    /**
     * Set to true in onCreate once a config extra is present, before parsing can fail.
     */
    public boolean ticketRedeemed;
    /**
     * True from openPlatform until closePlatform.
     */
    public boolean platformOpen;
    /**
     * Profile of the open platform. closePlatform and applyPageRestrictions dereference it without
     * a null check, so openPlatform must run first.
     */
    public LoginConfig currentSession;
    /**
     * Profile waiting for VPN consent; onActivityResult reads it and clears it.
     */
    public LoginConfig pendingSession;
    public String targetUrl;
    public View loadingPanel;
    public TextView loadingMessage;
    public WebView platformWebView;
    public View backButton;
    public EditorComponentHelper vpnController;
    /**
     * Runs the BackgroundTask and VpnConnectTask instances started in onCreate, onActivityResult
     * and closePlatform.
     */
    public Executor backgroundExecutor = new ThreadExecutor();
    /** Starts the system's VPN consent screen; the answer arrives in onActivityResult. */
    public ActivityResultLauncher<Intent> vpnPermissionLauncher = new ActivityResultLauncher<Intent>() {
        @Override
        public void launch(Intent intent) {
            // onActivityResult does not check request code 1, so any result is taken as the VPN
            // answer.
            startActivityForResult(intent, 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The static base URL is set before the background task below can start.
        LoginSession.baseUrl = getString(R.string.api_base_url);
        this.vpnController = new EditorComponentHelper(this);
        this.loadingPanel = findViewById(R.id.loading_panel);
        this.loadingMessage = findViewById(R.id.loading_message);
        this.platformWebView = findViewById(R.id.platform_web_view);
        // The scripts in applyPageRestrictions need JavaScript.
        this.platformWebView.getSettings().setJavaScriptEnabled(true);
        this.backButton = findViewById(R.id.back_to_platforms);
        this.backButton.setOnClickListener(view -> closePlatform());
        EmojiManager.init(this);

        String config = getIntent().getStringExtra("config");
        // With no config extra the screen keeps its layout and no work starts.
        if (config == null) {
            return;
        }
        this.ticketRedeemed = true;
        // A malformed JSON string or a profile that fails to parse lands in the catch and is shown
        // through ErrorDisplayTask.
        try {
            LoginConfig profile = LoginConfig.parse(new JSONObject(config));
            showLoadingMessage("Verificando o acesso", false);
            this.backgroundExecutor.execute(new BackgroundTask(this, profile.sessionToken, profile, 1));
        } catch (Exception error) {
            new ErrorDisplayTask(this, error, 0).run();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The field is cleared before branching so a later result cannot reuse the profile. A null
        // here throws in the declined branch at wipeSecrets.
        LoginConfig profile = this.pendingSession;
        this.pendingSession = null;
        if (resultCode == RESULT_OK) {
            showLoadingMessage("Criando o acesso seguro", false);
            this.backgroundExecutor.execute(new VpnConnectTask(this, profile, 1));
        } else {
            // If consent is refused, the profile's secrets are wiped before the error is shown.
            profile.wipeSecrets();
            new ErrorDisplayTask(this, new SecurityException("A conexão protegida não foi autorizada."), 0).run();
        }
    }

    /** "← Plataformas": closes the platform, takes the tunnel down and revokes the session. */
    public void closePlatform() {
        LoginConfig profile = this.currentSession;
        this.platformOpen = false;
        // The web view is hidden and blanked before the secrets are wiped, so the platform page is
        // gone first.
        this.platformWebView.setVisibility(View.GONE);
        this.platformWebView.loadUrl("about:blank");
        profile.wipeSecrets();
        CallbackRunnable onDisconnected = new CallbackRunnable();
        // The callable touches views, so its handler is bound to the main looper.
        onDisconnected.handler = new Handler(Looper.getMainLooper());
        onDisconnected.callable = () -> {
            this.backButton.setVisibility(View.GONE);
            hideLoading();
            return null;
        };
        onDisconnected.callback = result -> { };
        // Disconnect work runs with the session token and tag 2. The UI reset waits for the
        // callback rather than happening here.
        this.backgroundExecutor.execute(new BackgroundTask(this, onDisconnected, profile.sessionToken, 2));
    }

    public void openPlatform(LoginConfig profile) {
        this.platformOpen = true;
        this.currentSession = profile;
        // A new PortalWebClient is attached on each open.
        this.platformWebView.setWebViewClient(new PortalWebClient(this));
        this.platformWebView.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.VISIBLE);
        // Passing true keeps the web view visible behind the loading message.
        showLoadingMessage("Abrindo " + profile.platformName, true);
        this.platformWebView.loadUrl(profile.loginUrl);
        // Three VpnConnectTask runs with kinds 4, 5 and 6 are posted to the web view's queue, at 8
        // s, 20 s and 45 s after the login URL starts loading.
        this.platformWebView.postDelayed(new VpnConnectTask(this, profile, 4), 8000L);
        this.platformWebView.postDelayed(new VpnConnectTask(this, profile, 5), 20000L);
        this.platformWebView.postDelayed(new VpnConnectTask(this, profile, 6), 45000L);
    }

    public void hideLoading() {
        this.loadingPanel.setVisibility(View.GONE);
    }

    /** Shows the loading panel; overPlatform keeps the platform's web view behind it. */
    public void showLoadingMessage(String message, boolean overPlatform) {
        this.loadingMessage.setText(message);
        this.loadingPanel.setVisibility(View.VISIBLE);
        // Passing false hides the web view as well, leaving only the panel.
        if (!overPlatform) {
            this.platformWebView.setVisibility(View.GONE);
        }
    }

    public void showErrorDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
    }

    public void failUpdate(String message) {
        showErrorDialog(message);
    }

    public static String messageOrDefault(Exception error) {
        String message = error.getMessage();
        // Both null and whitespace-only text such as "  " fall back to the generic message. Any
        // other text is returned untrimmed.
        if (message == null || message.trim().isEmpty()) {
            return "Não foi possível concluir o acesso. Tente novamente.";
        }
        return message;
    }

    /** Fills and submits the login form on the login path, and picks the account on the chooser page. */
    public static void applyPageRestrictions(MainActivity activity, WebView view, String url) {
        LoginConfig profile = activity.currentSession;
        // On the login path the script fills the username, then the password, then clicks submit.
        // It returns without checking the chooser.
        if (profile.isInLoginPath(url)) {
            // Selectors go in as JSON arrays and values through JSONObject.quote, so quotes in
            // them stay inside JS string literals. find uses the first selector that matches. fill
            // fires input and change so page scripts see the value.
            view.evaluateJavascript("(function(){"
                    + "function find(list){for(var i=0;i<list.length;i++){var e=document.querySelector(list[i]);if(e)return e;}return null;}"
                    + "function fill(e,v){if(e){e.focus();e.value=v;e.dispatchEvent(new Event('input',{bubbles:true}));e.dispatchEvent(new Event('change',{bubbles:true}));}}"
                    + "fill(find(" + new JSONArray(profile.usernameSelectors) + ")," + JSONObject.quote(new String(profile.usernameChars)) + ");"
                    + "fill(find(" + new JSONArray(profile.passwordSelectors) + ")," + JSONObject.quote(new String(profile.passwordChars)) + ");"
                    + "var submit=find(" + new JSONArray(profile.submitSelectors) + ");if(submit)submit.click();"
                    + "})();", null);
            return;
        }
        AccountChooser chooser = profile.accountChooser;
        Uri current = Uri.parse(url);
        // Runs only when host is set and matches without regard to case, and the path starts with
        // pathPrefix. For example, prefix "/choose" matches "/chooser". An empty prefix matches
        // every path.
        if (!chooser.host.isEmpty() && chooser.host.equalsIgnoreCase(current.getHost())
                && current.getPath() != null && current.getPath().startsWith(chooser.pathPrefix)) {
            // Clicks the first element in document order whose trimmed text equals actionText
            // exactly. Outer elements come before inner ones, so a div whose whole text is the
            // label can be clicked instead of its button.
            view.evaluateJavascript("(function(){var text=" + JSONObject.quote(chooser.actionText) + ";"
                    + "var all=document.querySelectorAll('button,a,[role=button],li,div,span');"
                    + "for(var i=0;i<all.length;i++){if(all[i].textContent.trim()===text){all[i].click();return;}}"
                    + "})();", null);
        }
    }
}
