/*
 * Pairs an HTTP status code with its parsed JSON body, as LoginSession.post returns it.
 */
package unnamed;

import org.json.JSONObject;

public final class HttpResponse {
    public final int statusCode;
    public final JSONObject body;

    public HttpResponse(int statusCode, JSONObject body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
