/*
 * Talks to the access server over HTTP and finds the system emoji font provider. post sends JSON
 * to baseUrl plus a path and adds a bearer header only for a non-blank token. It returns the
 * status and a parsed body whether or not the call succeeded, and fetchCurrentIp builds on it but
 * requires status 200. findFontProvider queries content providers for the emoji font action and
 * keeps the first one that belongs to a system app. loaded and fail pass the font load's outcome
 * to the EmojiManager singleton.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Calls to the access server, and the emoji font load's session. */
public final class LoginSession {
    /** Set by MainActivity from the api_base_url string resource. */
    public static String baseUrl;

    /** Posts JSON and reads JSON back; a blank or non-JSON body gives an empty object. */
    public static HttpResponse post(String path, JSONObject body, String bearer, int connectTimeoutMs, int readTimeoutMs) throws IOException {
        // baseUrl must be set before any call; the path is appended to it as plain text, with no
        // separator added.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (bearer != null && !bearer.trim().isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + bearer);
            }
            // The body is written and its stream closed before getResponseCode, which completes
            // the request and reads the reply status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int statusCode = connection.getResponseCode();
            // Bodies of non-2xx replies come from the error stream, which is null when the server
            // sent no body; text then stays empty.
            InputStream in = statusCode >= 200 && statusCode < 300 ? connection.getInputStream() : connection.getErrorStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            JSONObject json;
            try {
                // Parsing an empty string also throws, so an empty reply ends with an empty
                // object, just like a body that is not JSON.
                json = new JSONObject(text);
            } catch (JSONException error) {
                json = new JSONObject();
            }
            return new HttpResponse(statusCode, json);
        } finally {
            // Runs after a return and after an exception alike, so the connection is released
            // either way.
            connection.disconnect();
        }
    }

    /** The address the server sees this device come from. */
    public static String fetchCurrentIp(String sessionToken, String platform) throws IOException, JSONException {
        HttpResponse response = post("/api/acesso/vpn/ip", new JSONObject()
                .put("sessionToken", sessionToken)
                .put("platform", platform), "", 15000, 25000);
        if (response.statusCode != 200) {
            throw new IllegalStateException("Não foi possível confirmar o IP protegido.");
        }
        // Throws JSONException if a 200 reply has no ip key.
        return response.body.getString("ip");
    }

    /** The installed system provider of the emoji font, or null when the device has none. */
    public static FontProviderResult findFontProvider(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = resolveInfo.providerInfo;
            // Only providers from apps flagged as system apps count, and the first match in the
            // query's order is used.
            if (provider != null && provider.applicationInfo != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontProviderResult(new EmojiFontState(context, new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font")));
            }
        }
        return null;
    }

    public void loaded() {
        EmojiManager.get().onLoaded();
    }

    public void fail(Throwable throwable) {
        EmojiManager.get().onLoadFailed(throwable);
    }
}
