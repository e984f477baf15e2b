/*
 * Reports whether the current Chartboost delegate is a ChartboostDelegateWrapper, boxed as a
 * Boolean; the arguments are ignored.
 */
package app.ads;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;

public final class DelegateChecker implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return Boolean.valueOf(Chartboost.getDelegate() instanceof ChartboostDelegateWrapper);
    }
}
