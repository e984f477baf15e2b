/*
 * An empty WebViewClient subclass, so every page-loading callback keeps its default behaviour.
 */
package app.ads;

import android.webkit.WebViewClient;

public final class AdWebViewClient extends WebViewClient
{

    public AdWebViewClient()
    {
    }
}
