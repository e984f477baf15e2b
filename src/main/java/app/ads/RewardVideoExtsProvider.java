/*
 * Returns getExts() of the RewardVideoAD expected first in values; arguments is not read.
 */
package app.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;

public final class RewardVideoExtsProvider implements ValueExtractor {
    @Override
    public final Object fetchExts(ArrayList values, Arguments arguments) {
        return ((RewardVideoAD) values.get(0)).getExts();
    }
}
