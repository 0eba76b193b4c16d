/*
 * Runnable whose step field picks one stage of opening a platform session, so instances run either
 * on the UI thread or on the background executor. Step 0 chooses between direct access (step 3)
 * and the VPN route, asking for VPN consent first when needed. Step 1 runs in the background: it
 * generates a key, registers it, connects the tunnel and confirms the exit IP, then posts step 2
 * to open the platform. Steps 4 to 6 act only while this profile is still the open session.
 * Failures in steps 1 and 3 wipe the profile's secrets and report through ErrorDisplayTask.
 */
package unnamed;

import android.content.Intent;
import android.net.VpnService;
import android.view.View;

import com.privateworkspace.mobile.MainActivity;

import java.security.SecureRandom;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class VpnConnectTask implements Runnable {
  public final int step;
  public final MainActivity activity;
  public final LoginConfig profile;

  public VpnConnectTask(MainActivity activity, LoginConfig profile, int step) {
    this.step = step;
    this.activity = activity;
    this.profile = profile;
  }

  @Override public void run() {
    switch (step) {
      case 0: {
        Executor backgroundExecutor = activity.backgroundExecutor;
        // Two platform identifiers, one matched exactly and one by prefix, skip the VPN.
        // startsWith is called on platform, so platform must be non-null.
        if ("alfacon".equals(profile.platform) || profile.platform.startsWith("gran-cursos")) {
          activity.showLoadingMessage("Preparando o acesso direto", false);
          backgroundExecutor.execute(new VpnConnectTask(activity, profile, 3));
          return;
        }
        // VpnService.prepare returns null once consent is held; otherwise the intent is launched
        // and the profile waits in pendingSession for the result.
        Intent authorizationIntent = VpnService.prepare(activity);
        if (authorizationIntent == null) {
          activity.showLoadingMessage("Criando o acesso seguro", false);
          backgroundExecutor.execute(new VpnConnectTask(activity, profile, 1));
        }
        else {
          activity.pendingSession = profile;
          activity.showLoadingMessage("Autorize a conexão protegida para continuar", false);
          activity.vpnPermissionLauncher.launch(authorizationIntent);
        }
        break;
      }
      case 1: {
        try {
          SecureRandom random = new SecureRandom();
          byte[] privateKeyBytes = new byte[32];
          random.nextBytes(privateKeyBytes);
          // Curve25519 private key clamping
          privateKeyBytes[0] &= 0xf8;
          // The last byte loses its top bit and gains bit 6, so 0x00 becomes 0x40 and 0xff becomes
          // 0x7f; byte 0 has its low three bits cleared.
          privateKeyBytes[31] = (byte) ((privateKeyBytes[31] & 0x7f) | 0x40);
          EditorComponentHelper keys = new EditorComponentHelper(new Base64Bytes(privateKeyBytes));
          HttpResponse response = LoginSession.post("/api/acesso/vpn/register", new JSONObject()
            .put("sessionToken", profile.sessionToken)
            .put("publicKey", ((Base64Bytes) keys.helper).toBase64())
            .put("platform", profile.platform)
            .put("appVersion", "3.1.20".replace("-teste", "")), "", 15000, 25000);
          JSONObject json = response.body;
          // Any status other than 200 becomes an error that carries the server's error field, or a
          // fixed message if that field is absent.
          if (response.statusCode != 200) {
            throw new IllegalStateException(json.optString("error", "Não foi possível preparar a VPN integrada."));
          }
          PeerConfig peer = PeerConfig.fromJson(json);
          activity.vpnController.connect(keys, peer);
          Exception lastError = null;
          // Up to four IP checks are made, with an 800 ms wait after each failed fetch except the
          // last, so the worst case sleeps 2.4 s.
          for (int attempt = 0; attempt < 4; attempt++) {
            String currentIp;
            try {
              currentIp = LoginSession.fetchCurrentIp(profile.sessionToken, profile.platform);
            }
            catch (Exception error) {
              lastError = error;
              if (attempt < 3) {
                Thread.sleep(800L);
              }
              continue;
            }
            // A fetched IP that differs from the peer's exit IP ends the attempt at once, without
            // a retry.
            if (!peer.exitIp.equals(currentIp)) {
              throw new SecurityException("O IP protegido não pôde ser confirmado. A plataforma permaneceu fechada.");
            }
            activity.runOnUiThread(new VpnConnectTask(activity, profile, 2));
            return;
          }
          // Reached only when all four fetches threw; the last fetch error is kept as the cause.
          throw new IllegalStateException("A VPN conectou, mas a confirmação da rota demorou. Tente abrir novamente.", lastError);
        }
        catch (Exception error) {
          // Every failure, the IP mismatch included, tries to tear down the tunnel and wipes
          // secrets before reporting on the UI thread with kind 1.
          try {
            activity.vpnController.disconnect();
          }
          catch (Exception ignored) {
          }
          profile.wipeSecrets();
          activity.runOnUiThread(new ErrorDisplayTask(activity, error, 1));
        }
        break;
      }
      case 2: {
        activity.ticketRedeemed = false;
        activity.hideLoading();
        activity.openPlatform(profile);
        break;
      }
      case 3: {
        try {
          // Direct access still disconnects first, so an earlier tunnel is not left running.
          activity.vpnController.disconnect();
          activity.runOnUiThread(new VpnConnectTask(activity, profile, 7));
        }
        catch (Exception error) {
          profile.wipeSecrets();
          activity.runOnUiThread(new ErrorDisplayTask(activity, error, 3));
        }
        break;
      }
      case 4: {
        // Compared by identity, so a step for an older profile does nothing once another session
        // has replaced it or the platform has closed.
        if (activity.platformOpen && activity.currentSession == profile) {
          activity.platformWebView.loadUrl(profile.startUrl);
        }
        break;
      }
      case 5: {
        if (activity.platformOpen && activity.currentSession == profile && activity.loadingPanel.getVisibility() == View.VISIBLE) {
          activity.loadingMessage.setText("A plataforma ainda está respondendo. Aguarde mais um pouco.");
        }
        break;
      }
      case 6: {
        if (activity.platformOpen && activity.currentSession == profile && activity.loadingPanel.getVisibility() == View.VISIBLE) {
          activity.hideLoading();
          activity.showErrorDialog("A página continua carregando. Aguarde na própria tela ou use ← Plataformas para sair.");
        }
        break;
      }
      // Step 7 arrives here and does the same as step 2.
      default: {
        activity.ticketRedeemed = false;
        activity.hideLoading();
        activity.openPlatform(profile);
      }
    }
  }
}
