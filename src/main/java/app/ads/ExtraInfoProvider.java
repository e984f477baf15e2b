/*
 * Returns the extra info of the LiteAbstractAD passed as the first argument.
 */
package app.ads;

import com.qq.e.ads.LiteAbstractAD;

import java.util.ArrayList;

public final class ExtraInfoProvider implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) { return ((LiteAbstractAD) args.get(0)).getExtraInfo(); }
}
