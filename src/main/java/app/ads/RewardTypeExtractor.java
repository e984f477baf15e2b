/*
 * Value function returning the type field of the myTarget Reward passed as its first argument.
 */
package app.ads;

import com.my.target.ads.Reward;

import java.util.ArrayList;

public final class RewardTypeExtractor implements ValueFunction {
    @Override
    public final Object extract(ArrayList args, CallContext context) {
        Reward reward = (Reward) args.get(0);
        return reward.type;
    }
}
