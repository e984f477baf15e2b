/*
 * Value function that returns the URL of the Yandex video MediaFile passed as its first argument;
 * an empty list throws.
 */
package app.ads;

import com.yandex.mobile.ads.video.playback.model.MediaFile;

import java.util.ArrayList;

public final class MediaUrlExtractor implements ValueFunction {
    @Override
    public final Object extract(ArrayList args, CallContext context) {
        MediaFile file = (MediaFile) args.get(0);
        return file.getUrl();
    }
}
