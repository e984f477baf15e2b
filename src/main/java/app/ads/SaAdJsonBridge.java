/*
 * Script-callable function returning the writeToJson result of the SAAd given as its first
 * argument.
 */
package app.ads;

import java.util.ArrayList;

import tv.superawesome.lib.samodelspace.saad.SAAd;

public final class SaAdJsonBridge implements ValueFunction {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        SAAd saAd = (SAAd) arrayList.get(0);
        return saAd.writeToJson();
    }
}
