/*
 * Builds a request of base kind 0 whose URL is fixed when constructed and passed through the base
 * resolve method on each call.
 */
package app.ads;

public final class ResolvedRequest extends BaseRequest {
    public final String url;

    public ResolvedRequest(String s, String s1, String url) {
        super(0, s, s1);
        this.url = url;
    }

    @Override  // app.ads.BaseRequest
    public final String resolveUrl() {
        return resolve(this.url);
    }
}
