/*
 * Returns the text of the StaticResource given as the first argument and ignores the call context.
 */
package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.StaticResource;

public final class StaticResourceTextReader implements ValueFunction {
    @Override // app.ads.ValueFunction
    public final Object readText(ArrayList arguments, CallContext callContext) {
        return ((StaticResource) arguments.get(0)).getText();
    }
}
