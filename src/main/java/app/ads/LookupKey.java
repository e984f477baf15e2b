/*
 * Keys a lookup by class, name and argument list, and equals and hashCode combine all three so the
 * key can sit in a hash map.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class LookupKey {
   public final Class type;
   public final String name;
   public final ArrayList args;

   public LookupKey(Object type, String name, ArrayList args) {
      // Accepts either a Class or an instance. An instance is reduced to its runtime class, so two
      // objects of one class give equal keys when name and args also match. A null type throws
      // NullPointerException.
      if (type instanceof Class) {
         this.type = (Class)type;
      } else {
         this.type = type.getClass();
      }

      this.name = name;
      // The args list is kept by reference. Changing it after the key is stored in a hash map
      // changes the key's hash.
      this.args = args;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && LookupKey.class == other.getClass()) {
         LookupKey that = (LookupKey)other;
         return !this.type.equals(that.type) ? false : (!this.name.equals(that.name) ? false : this.args.equals(that.args));
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Built from the same three fields that equals compares, so equal keys hash alike.
      return this.args.hashCode() + com.google.android.gms.internal.measurement.c2_2.h(this.type.hashCode() * 31, 31, this.name);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(StringFog.decrypt("", ""));
      builder.append(StringFog.decrypt("", ""));
      builder.append(this.type);
      builder.append(StringFog.decrypt("", ""));
      builder.append(this.name);
      builder.append('\'');
      builder.append(StringFog.decrypt("", ""));
      builder.append(this.args);
      builder.append('}');
      return builder.toString();
   }
}
