/*
 * Holds one value set at construction and returns it unchanged as the proxy's value.
 */
package app.ads;

public abstract class ValueWrapper implements JsProxy {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    @Override  // app.ads.JsProxy
    public final Object getValue() {
        return this.value;
    }
}
