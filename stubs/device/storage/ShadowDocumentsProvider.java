// Part of the storage stand-in. Under Robolectric, ContentResolver's five-argument query reaches
// DocumentsProvider's final query of that form, which refuses it ("Pre-Android-O query format not
// supported"); this shadow hands it on to the Bundle form, which the platform's resolver uses.
package storage;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentProvider;

@Implements(DocumentsProvider.class)
public class ShadowDocumentsProvider extends ShadowContentProvider {
    @RealObject private DocumentsProvider realProvider;

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and sortOrder are dropped here, whereas the platform's resolver
        // packs them into the Bundle.
        return realProvider.query(uri, projection, (Bundle) null, null);
    }
}
