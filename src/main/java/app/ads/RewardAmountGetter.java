/*
 * Returns the reward amount of an MBridge RewardInfo passed as the first element.
 */
package app.ads;

import com.mbridge.msdk.out.RewardInfo;

import java.util.ArrayList;

public final class RewardAmountGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((RewardInfo) arrayList.get(0)).getRewardAmount();
    }
}
