/*
 * Turns a JSON login description into checked fields, then answers host and path questions about
 * URLs met during login and erases the credentials afterward. parse checks the mode, platform,
 * HTTPS URLs, session token and selector lists and reports problems through UiMessages.error.
 * Login and proxy credentials are kept as char arrays so that wipeSecrets can zero them. The
 * allowed-host set always holds the login and start hosts, plus any extra hosts the JSON lists.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Configuração local de login. */
public final class LoginConfig {
    /**
     * Matches any 36 characters drawn from hex digits and '-', in either case; where the dashes
     * sit is not checked.
     */
    public static final Pattern UUID_PATTERN = Pattern.compile("^[0-9a-f-]{36}$", Pattern.CASE_INSENSITIVE);

    public final String platform;
    public final String platformName;
    public final String loginUrl;
    public final String startUrl;
    public final String sessionToken;
    public final List usernameSelectors;
    public final List passwordSelectors;
    public final List submitSelectors;
    /**
     * Lowercased host names; isAllowedHost also accepts subdomains of each one.
     */
    public final HashSet allowedHosts;
    public final AccountChooser accountChooser;
    public final EditorComponentHelper proxy;
    /**
     * Not final, so wipeSecrets can swap in empty arrays after zeroing.
     */
    public char[] usernameChars;
    public char[] passwordChars;

    public LoginConfig(String platform, String platformName, String loginUrl, String startUrl,
            String sessionToken, List usernameSelectors, List passwordSelectors, List submitSelectors,
            HashSet allowedHosts, AccountChooser accountChooser, EditorComponentHelper proxy, String username, String password) {
        this.platform = platform;
        this.platformName = platformName;
        this.loginUrl = loginUrl;
        this.startUrl = startUrl;
        this.sessionToken = sessionToken;
        this.usernameSelectors = usernameSelectors;
        this.passwordSelectors = passwordSelectors;
        this.submitSelectors = submitSelectors;
        this.allowedHosts = allowedHosts;
        this.accountChooser = accountChooser;
        this.proxy = proxy;
        // Kept as char arrays rather than Strings so the contents can be overwritten later.
        this.usernameChars = username.toCharArray();
        this.passwordChars = password.toCharArray();
    }

    public static LoginConfig parse(JSONObject root) throws JSONException {
        // optString gives an empty string for a missing mode, so a missing mode is treated like a
        // wrong one.
        if (!"local-login".equals(root.optString("mode"))) {
            UiMessages.error("Modo de acesso incompatível.");
            return null;
        }
        String platform = getRequiredString(root, "platform");
        if (!PlatformPatterns.PLATFORM.matcher(platform).matches()) {
            UiMessages.error("Esta plataforma não está disponível no aplicativo.");
            return null;
        }
        String platformName = getRequiredString(root, "platformName");
        String loginUrl = getRequiredHttpsUrl(root, "loginUrl");
        String startUrl = getRequiredHttpsUrl(root, "startUrl");
        String sessionToken = getRequiredString(root, "sessionToken");
        if (!UUID_PATTERN.matcher(sessionToken).matches()) {
            UiMessages.error("Sessão inválida.");
            return null;
        }
        // getJSONObject and getJSONArray throw JSONException when the login object or any of its
        // three arrays is missing, unlike the opt reads used for the other fields.
        JSONObject selectors = root.getJSONObject("login");
        List userSelectors = readSelectorList(selectors.getJSONArray("usernameSelectors"));
        List passwordSelectors = readSelectorList(selectors.getJSONArray("passwordSelectors"));
        List submitSelectors = readSelectorList(selectors.getJSONArray("submitSelectors"));
        // Blank entries are dropped first, so an array holding only blanks also counts as empty.
        if (userSelectors.isEmpty() || passwordSelectors.isEmpty() || submitSelectors.isEmpty()) {
            UiMessages.error("Configuração de login incompleta.");
            return null;
        }

        HashSet allowedHosts = new HashSet();
        JSONArray rawAllowedHosts = root.optJSONArray("allowedHosts");
        if (rawAllowedHosts != null) {
            for (int index = 0; index < rawAllowedHosts.length(); index++) {
                // Hosts are trimmed and lowercased with Locale.ROOT, so comparisons don't depend
                // on the device locale; blank entries are skipped.
                String host = rawAllowedHosts.optString(index).trim().toLowerCase(Locale.ROOT);
                if (hasNonWhitespace(host)) {
                    allowedHosts.add(host);
                }
            }
        }
        // Both URL hosts are always allowed, even when there is no allowedHosts array.
        allowedHosts.add(Uri.parse(loginUrl).getHost().toLowerCase(Locale.ROOT));
        allowedHosts.add(Uri.parse(startUrl).getHost().toLowerCase(Locale.ROOT));

        JSONObject chooser = root.optJSONObject("accountChooser");
        // A missing accountChooser object gives three empty strings rather than a null chooser.
        AccountChooser accountChooser = new AccountChooser(
                chooser == null ? "" : chooser.optString("host"),
                chooser == null ? "" : chooser.optString("pathPrefix"),
                chooser == null ? "" : chooser.optString("actionText")
        );

        JSONObject proxy = root.optJSONObject("proxy");
        String server = proxy == null ? "" : proxy.optString("server");

        String proxyUsername = proxy == null ? "" : proxy.optString("username");
        String proxyPassword = proxy == null ? "" : proxy.optString("password");
        char[] proxyUserChars = proxyUsername.toCharArray();
        char[] proxyPasswordChars = proxyPassword.toCharArray();

        // The proxy username and password go into owner and helper as char arrays; wipeSecrets
        // casts both back to char[].
        EditorComponentHelper proxyCredentials = new EditorComponentHelper(1);
        proxyCredentials.owner = proxyUserChars;
        proxyCredentials.helper = proxyPasswordChars;

        return new LoginConfig(platform, platformName, loginUrl, startUrl, sessionToken,
                userSelectors, passwordSelectors, submitSelectors, allowedHosts, accountChooser,
                proxyCredentials, getRequiredString(root, "username"),
                getRequiredString(root, "password"));
    }

    /**
     * optString gives an empty string for a missing field; if the trimmed value has no
     * non-whitespace code point, the field name is reported and null is returned.
     */
    public static String getRequiredString(JSONObject json, String field) {
        String value = json.optString(field).trim();
        if (hasNonWhitespace(value)) {
            return value;
        }
        UiMessages.error("Campo ausente: ".concat(field));
        return null;
    }

    /**
     * Accepts only an https scheme, in any case, with a non-null host; anything else is reported
     * and null is returned.
     */
    public static String getRequiredHttpsUrl(JSONObject json, String field) {
        String value = getRequiredString(json, field);
        Uri parsed = Uri.parse(value);
        if (!"https".equalsIgnoreCase(parsed.getScheme()) || parsed.getHost() == null) {
            UiMessages.error("Endereço de acesso inválido.");
            return null;
        }
        return value;
    }

    /**
     * Trims each entry, drops blank ones and returns a read-only list in array order.
     */
    public static List readSelectorList(JSONArray array) {
        List output = new ArrayList();
        for (int index = 0; index < array.length(); index++) {
            String value = array.optString(index).trim();
            if (hasNonWhitespace(value)) {
                output.add(value);
            }
        }
        return Collections.unmodifiableList(output);
    }

    // Verdadeiro se houver ao menos um caractere que não seja espaço em branco (Character.isWhitespace).
    private static boolean hasNonWhitespace(String value) {
        int length = value.length();
        int codePoint;
        // Steps by code point, so a surrogate pair is tested as one character.
        for (int index = 0; index < length; index += Character.charCount(codePoint)) {
            codePoint = value.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only https URIs with a host can pass. A host matches an allowed one exactly or by ending in
     * a dot plus it: allowed 'a.b' accepts 'x.a.b' but not 'xa.b'.
     */
    public final boolean isAllowedHost(Uri uri) {
        if (uri == null || !"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost().toLowerCase(Locale.ROOT);
        for (String allowed : (HashSet<String>) allowedHosts) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares hosts ignoring case, then tests the path as a plain string prefix, so a login path
     * '/in' also matches '/inbox'. A null path on either side gives false.
     */
    public final boolean isInLoginPath(String currentUrl) {
        Uri login = Uri.parse(loginUrl);
        Uri current = Uri.parse(currentUrl);
        return login.getHost() != null && login.getHost().equalsIgnoreCase(current.getHost())
                && current.getPath() != null && login.getPath() != null
                && current.getPath().startsWith(login.getPath());
    }

    /**
     * Zeroes each array before replacing it with an empty one, so a second call only fills empty
     * arrays. proxy.owner and proxy.helper must hold char arrays, as parse sets them.
     */
    public final void wipeSecrets() {
        Arrays.fill(usernameChars, '\0');
        Arrays.fill(passwordChars, '\0');
        usernameChars = new char[0];
        passwordChars = new char[0];
        Arrays.fill((char[]) proxy.owner, '\0');
        Arrays.fill((char[]) proxy.helper, '\0');
        proxy.owner = new char[0];
        proxy.helper = new char[0];
    }
}
