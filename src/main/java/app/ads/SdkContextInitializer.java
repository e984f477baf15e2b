/*
 * Holds no state; constructing it needs a non-null Context, whose application context is requested
 * and not kept.
 */
package app.ads;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Application context extractor.
 *
 */
public final class SdkContextInitializer {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public SdkContextInitializer(Context context) {
        context.getApplicationContext();
    }
}
