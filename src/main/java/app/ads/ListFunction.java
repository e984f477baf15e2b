/*
 * Single-method callback that maps a raw argument list to one result object.
 */
package app.ads;

import java.util.ArrayList;

public interface ListFunction {
    Object apply(ArrayList data);
}
