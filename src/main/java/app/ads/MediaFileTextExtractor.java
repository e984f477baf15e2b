/*
 * Value function returning the text of the VAST MediaFile given as the first argument.
 */
package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.MediaFile;

public final class MediaFileTextExtractor implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final MediaFile mf = (MediaFile)args.get(0);
        return mf.getText();
    }
}
