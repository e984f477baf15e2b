/*
 * Script-callable function that wraps the ChartboostDelegate given as its first argument in a new
 * ChartboostDelegateWrapper and returns that wrapper.
 */
package app.ads;

import com.chartboost.sdk.ChartboostDelegate;

import java.util.ArrayList;

public final class ChartboostDelegateBridge implements ValueFunction {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        ChartboostDelegate chartboostDelegate = (ChartboostDelegate) arrayList.get(0);
        return new ChartboostDelegateWrapper(chartboostDelegate);
    }
}
