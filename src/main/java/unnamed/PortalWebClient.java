/*
 * Web view client for the platform page. A URL loads in place only if the current session allows
 * its host; otherwise the web view does not load it. While the platform is open, each page start
 * records the URL and shows a loading message. Each finished page posts a BackgroundTask of kind 3
 * to the view's queue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privateworkspace.mobile.MainActivity;

/** Keeps the platform web view on its allowed hosts and hands finished pages to BackgroundTask. */
public final class PortalWebClient extends WebViewClient {
    public final MainActivity activity;

    public PortalWebClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !this.activity.currentSession.isAllowedHost(Uri.parse(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.activity.platformOpen) {
            this.activity.targetUrl = url;
            this.activity.showLoadingMessage("Carregando a plataforma", true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.post(new BackgroundTask(this, url, view, 3));
    }
}
