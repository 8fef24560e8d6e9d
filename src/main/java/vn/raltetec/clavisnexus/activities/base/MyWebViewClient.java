package vn.raltetec.clavisnexus.activities.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web links of a page inside the WebView that shows it, instead of handing them to a
 * browser. Links of other kinds (mailto:, tel:, ...) go to the app that handles them.
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * url is the page the caller loads into the WebView; the links followed from it stay there
     * too, so nothing about it needs keeping here.
     */
    public MyWebViewClient(String url) {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            // false lets the WebView load the link itself.
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            // No app handles this link: stay on the page.
        }
        return true;
    }
}
