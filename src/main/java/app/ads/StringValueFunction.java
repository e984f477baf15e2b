/*
 * Runs one of three operations on an AdAdapter, chosen by kind. The operations share the owner's
 * currentValue field: kind 0 looks up the first argument with a false flag, and kind 1 reports
 * whether currentValue is set. Any other kind stores the first argument as currentValue and
 * returns it.
 */
package app.ads;

import java.util.ArrayList;

public final class StringValueFunction implements ValueExtractor {

    public final int kind;
    public final AdAdapter owner;

    public StringValueFunction(AdAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        switch (this.kind) {
            case 0:
                return owner.lookup((String) arrayList.get(0), false);
            case 1:
                // Autoboxed to a Boolean; it becomes true once a non-null value has been stored by
                // the default branch.
                return owner.currentValue != null;
            default:
                String string = (String) BaseBridge.getArgument(arrayList, 0, String.class);
                // Storing null here makes kind 1 report false again.
                owner.currentValue = string;
                return string;
        }
    }
}
