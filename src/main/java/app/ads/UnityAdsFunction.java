/*
 * A single ValueExtractor whose fixed selector picks one Unity Ads operation. The operations
 * include getting and setting the current WebViewApp, reading the game id, and reading fields of
 * AdObject, load options, diagnostic events and banners. Two more turn string names into
 * WebRequestEvent or WebViewEventCategory constants. Arguments are cast by position, and nothing
 * here catches a wrong type or a missing argument, so ClassCastException or
 * IndexOutOfBoundsException reaches the caller.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.core.properties.ClientProperties;
import com.unity3d.services.core.request.WebRequestEvent;
import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewEventCategory;

import gatewayprotocol.v1.DiagnosticEventRequestOuterClass;

import java.util.ArrayList;

public final class UnityAdsFunction implements ValueExtractor {
    /**
     * Set once at construction. Values 0 to 17 have their own cases, and any other value,
     * including a negative one, takes the default branch.
     */
    public final int selector;

    public UnityAdsFunction(AdAdapter owner, int selector) {
        this.selector = selector;
    }

    @Override
    public Object call(ArrayList args, Arguments arguments) {
        switch (selector) {
            // Selectors 0 and 16 work as a pair: 0 reads the global current WebViewApp and 16
            // replaces it.
            case 0:
                return WebViewApp.getCurrentApp();
            case 1:
                return ((DiagnosticEventRequestOuterClass.DiagnosticEvent) args.get(0)).getPlacementId();
            case 2:
                // Selectors 2 and 15 run the same call and return the same game id.
                return ClientProperties.getGameId();
            case 3:
                return ((UnityAdsLoadOptions) args.get(0)).getData();
            case 4:
                return ((AdObject) args.get(0)).getLoadOptions();
            case 5:
                // Selectors 5 and 6 ignore their arguments and return fixed strings.
                return StringFog.decrypt("", "");
            case 6:
                return StringFog.decrypt("",
                        "");
            case 7:
                return ((AdObject) args.get(0)).getPlacementId();
            case 8:
                return ((AdObject) args.get(0)).getOpportunityId();
            // Gives the listener in the second argument to the banner in the first argument and
            // returns null, since this is a setter.
            case 9:
                ((BannerView) args.get(0)).setListener((BannerView.IListener) args.get(1));
                return null;
            case 10:
                return ((BannerView) args.get(0)).getListener();
            case 11:
                return ((BannerView) args.get(0)).getPlacementId();
            case 12: {
                // Turns an event name into one of two WebRequestEvent constants. An unknown name
                // gives null, and a null name throws NullPointerException at hashCode.
                String event = (String) args.get(0);
                // Names are matched by hash code first, then by value
                switch (event.hashCode()) {
                    case 183181625:
                        if (event.equals(StringFog.decrypt("", ""))) {
                            return WebRequestEvent.COMPLETE;
                        }
                        break;
                    case 2066319421:
                        if (event.equals(StringFog.decrypt("",
                                ""))) {
                            return WebRequestEvent.FAILED;
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
            case 13: {
                // Turns a category name into one of nine WebViewEventCategory constants. It uses
                // the same hash-then-equals scheme, and each label must equal the hash of the
                // string compared in its case. An unknown name gives null.
                String category = (String) args.get(0);
                switch (category.hashCode()) {
                    case 63879010:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.CACHE;
                        }
                        break;
                    case 1926303783:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.ADUNIT;
                        }
                        break;
                    case 1167718561:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.BROADCAST;
                        }
                        break;
                    case 1813675631:
                        if (category.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.REQUEST;
                        }
                        break;
                    case 1815350732:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.RESOLVE;
                        }
                        break;
                    case -1166291365:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.STORAGE;
                        }
                        break;
                    case -276710660:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.VIDEOPLAYER;
                        }
                        break;
                    case -1810696374:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.LIFECYCLE;
                        }
                        break;
                    case -54373961:
                        if (category.equals(StringFog.decrypt("",
                                ""))) {
                            return WebViewEventCategory.CONNECTIVITY;
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
            case 14:
                // Passes the arguments to the helper, which does not use them.
                return getUnityListener(args, arguments);
            case 15:
                return ClientProperties.getGameId();
            case 16:
                // Replaces the global current app with the AppHandle in the first argument; a
                // different type throws ClassCastException.
                WebViewApp.setCurrentApp((AppHandle) args.get(0));
                return null;
            case 17:
                // Turns the tracking token of the AdObject into a byte array.
                return ((AdObject) args.get(0)).getTrackingToken().toByteArray();
            default:
                // Reached for every selector outside 0 to 17; it returns the string tags map of a
                // DiagnosticEvent.
                return ((DiagnosticEventRequestOuterClass.DiagnosticEvent) args.get(0)).getStringTagsMap();
        }
    }

    /**
     * Returns the global Unity Ads listener, whatever arguments are passed.
     */
    private Object getUnityListener(ArrayList args, Arguments arguments) {
        return UnityAds.getListener();
    }
}
