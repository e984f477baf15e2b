/*
 * Builds an object by reflection. It loads a class whose name comes from a decrypted string, finds
 * a method on it by a second decrypted name and the Context argument, and calls that method with
 * the Context. It returns the call's result, or null when the call throws.
 */
package app.ads;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public abstract class ContextInstanceFactory {

    public static final int defaultFlag = 0;

    public static Object createInstance(Context context) {
        try {
            String className = StringFog.decrypt("", "");
            Class cls = null;
            try {
                // If loading fails, the Throwable is swallowed and a null class goes on to the
                // method lookup.
                cls = Class.forName(className);
            } catch (Throwable ignored) {
                // class not present; lookup continues with null
            }
            // The receiver passed to invoke is null, so the found method must be static. Only
            // IllegalAccessException and InvocationTargetException are turned into a null result;
            // any other exception propagates.
            return ReflectionUtils.findMethod(cls, StringFog.decrypt("", ""), Arrays.asList(context)).invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException unused) {
            return null;
        }
    }

    static {
        StringFog.decrypt("", "");
    }
}
