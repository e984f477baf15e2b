/*
 * Exposes two static action strings, set once when the class loads, on a BaseReceiver subclass.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class IntentFilterHolder extends BaseReceiver {
    public static final String actionFirst = StringFog.decrypt("", "");
    public static final String actionSecond = StringFog.decrypt("", "");
}
