/*
 * Tests a node, cast to InvocationHolder, against an expected class. Mode 0 needs the field's
 * declared type to be exactly that class. Mode 1 checks the held value with isInstance, so a null
 * value never matches. Every other mode accepts field types that can be assigned to the expected
 * class.
 */
package app.ads;

import matching.Matcher2;

public final class TypeMatcher extends Matcher2 {
    public final int mode;

    public TypeMatcher(int mode, Class expected) {
        this.mode = mode;
        // expected is inherited from Matcher2 and is cast to Class inside matches.
        this.expected = expected;
    }

    @Override
    public final boolean matches(Node node) {
        switch (mode) {
            case 0:
                return ((Class<?>) expected).equals(((InvocationHolder) node).field.getType());
            case 1:
                return ((Class<?>) expected).isInstance(((InvocationHolder) node).getValue());
            default:
                // For example, an expected Number matches an Integer field here but not in mode 0,
                // which needs exact equality.
                return ((Class<?>) expected).isAssignableFrom(((InvocationHolder) node).field.getType());
        }
    }
}
