/*
 * Describes the myTarget SDK to the shared AdAdapter machinery. It turns string keys into SDK
 * classes, reports the SDK version, and supplies an extras map. getVersion first reads a static
 * field of MyTargetVersion directly. If that throws, it retries through the call factory held by
 * CoreRegistry, and it returns null when both attempts fail. getClassForKey goes through a switch
 * on the key's hash code and then checks that the string is equal. The key constants are computed
 * when the class loads, so each must be set before any lookup compares against it.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.my.target.ads.BaseInterstitialAd;
import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.BaseAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetVersion;
import com.my.target.common.models.AudioData;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.HashMap;

import reflect.CallFactory;

public final class MyTargetAdapter extends AdAdapter {
    /**
     * Keys that getClassForKey accepts; each case in its switch compares the incoming key against
     * exactly one of these constants.
     */
    public static final String CONFIG_CLASS_KEY = StringFog.decrypt("", "");
    public static final String MANAGER_CLASS_KEY = StringFog.decrypt("", "");
    public static final String VERSION_CLASS_KEY = StringFog.decrypt("",
            "");
    public static final String ACTIVITY_CLASS_KEY = StringFog.decrypt("",
            "");
    /**
     * A second key that resolves to the same MyTargetActivity class as ACTIVITY_CLASS_KEY, so
     * either spelling gives the same result.
     */
    public static final String ACTIVITY_CLASS_ALT_KEY = StringFog.decrypt("",
            "");
    public static final String ACTIVITY_ENGINE_CLASS_KEY = StringFog.decrypt("",
            "");
    public static final String BASE_AD_CLASS_KEY = StringFog.decrypt("",
            "");
    public static final String VIDEO_DATA_CLASS_KEY = StringFog.decrypt("", "");
    public static final String IMAGE_DATA_CLASS_KEY = StringFog.decrypt("",
            "");
    public static final String AUDIO_DATA_CLASS_KEY = StringFog.decrypt("",
            "");
    public static final String BASE_INTERSTITIAL_CLASS_KEY =
            StringFog.decrypt("",
                    "");
    public static final String INTERSTITIAL_CLASS_KEY = StringFog.decrypt("",
            "");
    public static final String INTERSTITIAL_LISTENER_KEY = StringFog.decrypt("",
            "");
    public static final String REWARD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_AD_CLASS_KEY = StringFog.decrypt("",
            "");
    public static final String REWARDED_LISTENER_KEY = StringFog.decrypt("",
            "");
    public static final String CUSTOM_PARAMS_CLASS_KEY =
            StringFog.decrypt("", "");
    public static final String VIEW_CLASS_KEY = StringFog.decrypt("", "");
    public static final String AD_SIZE_CLASS_KEY = StringFog.decrypt("", "");
    public static final String VIEW_LISTENER_KEY = StringFog.decrypt("", "");
    /**
     * The key under which createExtras stores its AdListenerBinder; callers look up the binder in
     * the returned map by this key.
     */
    public static final String LISTENER_BINDING_KEY = StringFog.decrypt("", "");

    /**
     * The name is only passed on to AdAdapter; nothing in this class keeps it.
     */
    public MyTargetAdapter(String name) {
        super(name);
    }

    @Override
    public final String getVersion() {
        // The static field is read with a null receiver. Any exception, such as a missing field or
        // denied access, is swallowed so that the fallback below gets its turn.
        try {
            return (String) MyTargetVersion.class
                    .getDeclaredField(StringFog.decrypt("", ""))
                    .get(null);
        } catch (Exception ignored) {
        }
        // Fall back to the reflective reader when the field cannot be read directly
        String version = null;
        // The fallback is also fully guarded: if callFactory is not a CallFactory, the cast fails,
        // the failure is caught, and version stays null.
        try {
            CallFactory factory = (CallFactory) CoreRegistry.getInstance().callFactory;
            version = factory.readString(StringFog.decrypt("",
                    ""),
                    MyTargetVersion.class, null);
        } catch (Exception ignored) {
        }
        // Null here means that both the direct read and the reflective read failed.
        return version;
    }

    @Override
    public final HashMap createExtras() {
        // A new map and a new binder are built on each call, so two callers never share a binder.
        HashMap extrasMap = new HashMap<>();
        AdListenerBinder binder = new AdListenerBinder();
        extrasMap.put(LISTENER_BINDING_KEY, binder);
        return extrasMap;
    }

    @Override
    public final Class getClassForKey(String key) {
        // Keys are matched by hash code first, then by value
        switch (key.hashCode()) {
            // Each case label must equal the hashCode of the constant compared in that case. If a
            // key's string changes without its label changing, that key can no longer be reached
            // and falls through to null. A key whose hash matches but whose text differs also
            // breaks out to null. A null key throws NullPointerException at the switch.
            case 2040577055:
                if (key.equals(CONFIG_CLASS_KEY)) {
                    return MyTargetConfig.class;
                }
                break;
            case -1282477456:
                if (key.equals(MANAGER_CLASS_KEY)) {
                    return MyTargetManager.class;
                }
                break;
            case -1766129765:
                if (key.equals(VERSION_CLASS_KEY)) {
                    return MyTargetVersion.class;
                }
                break;
            case 1413638316:
                if (key.equals(ACTIVITY_CLASS_KEY)) {
                    return MyTargetActivity.class;
                }
                break;
            // This hash is different from the one for ACTIVITY_CLASS_KEY, yet both cases return
            // MyTargetActivity.class.
            case 544598087:
                if (key.equals(ACTIVITY_CLASS_ALT_KEY)) {
                    return MyTargetActivity.class;
                }
                break;
            case 487251537:
                if (key.equals(ACTIVITY_ENGINE_CLASS_KEY)) {
                    return MyTargetActivity.ActivityEngine.class;
                }
                break;
            case 1982630644:
                if (key.equals(BASE_AD_CLASS_KEY)) {
                    return BaseAd.class;
                }
                break;
            case -958537051:
                if (key.equals(VIDEO_DATA_CLASS_KEY)) {
                    return VideoData.class;
                }
                break;
            case 1125320581:
                if (key.equals(IMAGE_DATA_CLASS_KEY)) {
                    return ImageData.class;
                }
                break;
            case -2103294848:
                if (key.equals(AUDIO_DATA_CLASS_KEY)) {
                    return AudioData.class;
                }
                break;
            case 421929408:
                if (key.equals(BASE_INTERSTITIAL_CLASS_KEY)) {
                    return BaseInterstitialAd.class;
                }
                break;
            case 320151695:
                if (key.equals(INTERSTITIAL_CLASS_KEY)) {
                    return InterstitialAd.class;
                }
                break;
            case -498709917:
                if (key.equals(INTERSTITIAL_LISTENER_KEY)) {
                    return InterstitialAd.InterstitialAdListener.class;
                }
                break;
            case -1850459313:
                if (key.equals(REWARD_CLASS_KEY)) {
                    return Reward.class;
                }
                break;
            case -609786639:
                if (key.equals(REWARDED_AD_CLASS_KEY)) {
                    return RewardedAd.class;
                }
                break;
            case -393802555:
                if (key.equals(REWARDED_LISTENER_KEY)) {
                    return RewardedAd.RewardedAdListener.class;
                }
                break;
            case 448638071:
                if (key.equals(CUSTOM_PARAMS_CLASS_KEY)) {
                    return CustomParams.class;
                }
                break;
            case 1146816194:
                if (key.equals(VIEW_CLASS_KEY)) {
                    return MyTargetView.class;
                }
                break;
            case 1955824356:
                if (key.equals(AD_SIZE_CLASS_KEY)) {
                    return MyTargetView.AdSize.class;
                }
                break;
            case 65555862:
                if (key.equals(VIEW_LISTENER_KEY)) {
                    return MyTargetView.MyTargetViewListener.class;
                }
                break;
            default:
                break;
        }
        // Reached for any key that has no matching case or fails the equality check; callers must
        // handle null.
        return null;
    }
}
