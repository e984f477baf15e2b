/*
 * Reads a configuration JSONObject into three final fields: two flags read with optBoolean, which
 * gives false when a key is absent, and a token passed through StringParser.parse.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class AdConfig {
    public final boolean enabled;
    public final boolean debug;
    public final String token;

    static {
        // These four results are thrown away; the calls run only once, when the class is first
        // loaded.
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public AdConfig(JSONObject config) {
        enabled = config.optBoolean(StringFog.decrypt("", ""));
        debug = config.optBoolean(StringFog.decrypt("", ""));
        token = StringParser.parse(config.optString(StringFog.decrypt("", "")));
    }
}
