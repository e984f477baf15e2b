/*
 * Returns the price view of a NativeAppInstallAdView, which is fetched as the first argument
 * through BaseBridge.getArg with that expected type.
 */
package app.ads;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public final class PriceViewFunction implements ValueExtractor {
   @Override
   public final Object invoke(ArrayList args, Arguments arguments) {
      return ((NativeAppInstallAdView) BaseBridge.getArg(args, 0, NativeAppInstallAdView.class)).getPriceView();
   }
}
