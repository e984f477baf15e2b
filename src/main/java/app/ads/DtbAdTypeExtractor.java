/*
 * Returns the DTB ad type of the DTBAdSize at index 0 of the argument list.
 */
package app.ads;

import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

/**
 * Ads type extractor.
 *
 */
public final class DtbAdTypeExtractor implements ValueExtractor {
  @Override
  public final Object create(ArrayList list, CallContext callContext) {
    DTBAdSize dtbAdSize = (DTBAdSize)list.get(0);
    return dtbAdSize.getDTBAdType();
  }
}
