/*
 * A WebChromeClient that passes JavaScript prompt messages and the first full page load on to an
 * AdSession.
 */
package app.ads;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class PromptChromeClient extends WebChromeClient {
   public final AdSession callback;
   public boolean pageLoaded = false;

   public PromptChromeClient(AdSession callback) {
      this.callback = callback;
   }

   @Override
   public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      this.callback.onPrompt(view, message);
      // Returning false leaves the prompt to the WebView's default handling; the session only sees
      // the message.
      return false;
   }

   @Override
   public final void onProgressChanged(WebView view, int newProgress) {
      // pageLoaded makes onPageLoaded fire once per client, even if progress reaches 100 again on
      // later loads.
      if (newProgress == 100 && !this.pageLoaded) {
         this.pageLoaded = true;
         this.callback.onPageLoaded(view);
      }

   }
}
