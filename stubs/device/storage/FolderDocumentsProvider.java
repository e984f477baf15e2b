// Stand-in for the phone's document storage (a device, not rebuilt): a plain DocumentsProvider
// over one folder of this machine, registered for an authority under Robolectric so that the
// plug-ins' jobs run on a real document tree. Document ids are "root" for the folder and
// "root/<path under it>" for what it holds; an image document is its own thumbnail.
package storage;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Arrays;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

public class FolderDocumentsProvider extends DocumentsProvider {
    public static final String AUTHORITY = "storage.folder";
    private static final String ROOT = "root";
    private static final String[] ROOT_COLUMNS = {
        Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS
    };
    private static final String[] DOCUMENT_COLUMNS = {
        Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE,
        Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS
    };

    private File folder;

    /**
     * Registers the provider over folder with Robolectric's package manager, where the content
     * resolver finds it, and returns the tree uri of its root, as a document picker would.
     */
    public static Uri install(Context context, File folder) {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.name = FolderDocumentsProvider.class.getName();
        info.packageName = context.getPackageName();
        info.applicationInfo = context.getApplicationInfo();
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.metaData = new Bundle();
        info.metaData.putString("folder", folder.getPath());
        ShadowPackageManager packageManager = Shadows.shadowOf(context.getPackageManager());
        packageManager.addOrUpdateProvider(info);
        packageManager.addIntentFilterForProvider(
            new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        folder = new File(info.metaData.getString("folder"));
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
        cursor.newRow()
            .add(Root.COLUMN_ROOT_ID, ROOT)
            .add(Root.COLUMN_DOCUMENT_ID, ROOT)
            .add(Root.COLUMN_TITLE, folder.getName())
            .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD);
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(cursor, documentId);
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        String[] names = file(parentDocumentId).list();
        if (names == null) {
            throw new FileNotFoundException("Not a directory: " + parentDocumentId);
        }
        Arrays.sort(names);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        for (String name : names) {
            addRow(cursor, parentDocumentId + "/" + name);
        }
        return cursor;
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        return documentId.startsWith(parentDocumentId + "/");
    }

    /** Makes a file or directory; a name that is taken becomes "name (n).ext", as on a phone. */
    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        File parent = file(parentDocumentId);
        int dot = displayName.lastIndexOf('.');
        String base = dot > 0 ? displayName.substring(0, dot) : displayName;
        String extension = dot > 0 ? displayName.substring(dot) : "";
        File target = new File(parent, displayName);
        for (int n = 1; target.exists(); n++) {
            target = new File(parent, base + " (" + n + ")" + extension);
        }
        try {
            boolean made = Document.MIME_TYPE_DIR.equals(mimeType) ? target.mkdir() : target.createNewFile();
            if (!made) {
                throw new FileNotFoundException("Failed to create " + displayName);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return parentDocumentId + "/" + target.getName();
    }

    /** Opens for "r", "w", "wt" (truncate) and "wa" (append). */
    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal signal)
            throws FileNotFoundException {
        File file = file(documentId);
        if (!mimeType(file).startsWith("image/")) {
            throw new FileNotFoundException("No thumbnail for " + documentId);
        }
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private void addRow(MatrixCursor cursor, String documentId) throws FileNotFoundException {
        File file = file(documentId);
        if (!file.exists()) {
            throw new FileNotFoundException("No document " + documentId);
        }
        String mimeType = mimeType(file);
        // No document is flagged for delete or rename, and the provider overrides neither, so
        // those calls reach DocumentsProvider's defaults, which throw
        // UnsupportedOperationException.
        int flags = file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE;
        if (mimeType.startsWith("image/")) {
            flags |= Document.FLAG_SUPPORTS_THUMBNAIL;
        }
        cursor.newRow()
            .add(Document.COLUMN_DOCUMENT_ID, documentId)
            .add(Document.COLUMN_DISPLAY_NAME, file.getName())
            .add(Document.COLUMN_SIZE, file.isDirectory() ? null : file.length())
            .add(Document.COLUMN_MIME_TYPE, mimeType)
            .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
            .add(Document.COLUMN_FLAGS, flags);
    }

    private File file(String documentId) throws FileNotFoundException {
        if (!documentId.equals(ROOT) && !documentId.startsWith(ROOT + "/")) {
            throw new FileNotFoundException("No document " + documentId);
        }
        return new File(folder, documentId.substring(ROOT.length()));
    }

    private static String mimeType(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String guessed = URLConnection.guessContentTypeFromName(file.getName());
        return guessed != null ? guessed : "application/octet-stream";
    }
}
