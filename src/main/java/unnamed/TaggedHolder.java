/*
 * A multi-role adapter: each instance carries a byte tag and an untyped value, and the constructor
 * decides both. Each callback or helper method casts value to the one type it expects. A method
 * therefore only works on holders built for it, and any other holder gets a ClassCastException.
 * The methods that switch on tag use it to choose between two roles that share an interface, such
 * as the menu callbacks and the task listeners. The roles are wide-ranging: sign-in and keyset
 * preference storage, a one-way binder request, document-change merging, batched SQL updates,
 * consent encoding, JSON parsing, profile-installer result logging and log routing.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.security.GeneralSecurityException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedHolder implements MenuCallback, CounterListener, BindingReportCallback, TabsBuilder, VerificationAction, InstallDiagnostics, WebMessageListenerBoundaryInterface, RemoteCallAction, ValueProvider, ResponseCallback, FailureCallback, ParsedResponse {
    /**
     * Lazily created by getInstance, and shared after that by every caller in the process.
     */
    public static TaggedHolder instance;
    public static final Object lock = new Object();
    /**
     * Read by dispatchEvent, handleMenuEvent, dispatchTask, setPayload and toString to pick which
     * role this holder plays.
     */
    public final byte tag;
    public Object value;

    public TaggedHolder(Context context) {
        tag = 0;
        SignInStorage storage = SignInStorage.getInstance(context);
        this.value = storage;
        // The storage is refreshed before any key is read, so the lookups below see its current
        // contents.
        storage.refresh();
        String account = storage.read("defaultGoogleSignInAccount");
        // A stored options entry is looked up only when a default account id is present. Its key
        // is built from that account id.
        if (!TextUtils.isEmpty(account)) {
            String options = storage.read(SignInStorage.key("googleSignInOptions", account));
            if (options != null) {
                try {
                    // Only the parse is attempted here. Its result is not stored, and a
                    // JSONException is swallowed.
                    GoogleSignInOptions.j(options);
                } catch (JSONException error) {
                    // Stored options that cannot be parsed are ignored
                }
            }
        }
    }

    public TaggedHolder(KeysetBuilder data) {
        this.tag = 1;
        Context context = (Context) data.context;
        String name = (String) data.keysetName;
        String pref = (String) data.prefFileName;
        // If Checks.fail were ever to return, the throw null raises a NullPointerException, so
        // this branch can never complete normally.
        if (name != null) {
            Context app = context.getApplicationContext();
            if (pref == null) {
                PreferenceManager.getDefaultSharedPreferences(app).edit();
            } else {
                app.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
            }
            // The holder's value becomes the builder's manager, which getKeysetHandle later reads
            // as another TaggedHolder.
            this.value = (TaggedHolder) data.manager;
        } else {
            Checks.fail("keysetName cannot be null");
            throw null;
        }
    }

    public TaggedHolder(Object first, Object second, byte tag) {
        this.tag = tag;
        this.value = second;
    }

    public TaggedHolder(Object data, byte tag) {
        this.tag = tag;
        this.value = data;
    }

    /**
     * The tag picks the starting value. 8 gives a HashMap for mergeChange and 14 a
     * ConcurrentHashMap for flushDocumentTypes. 18 gives the reusable int[2] for getViewRect, 27 a
     * consent EnumMap and 29 an AtomicBoolean. 24 leaves value null, and any other tag gets the
     * AtomicLong that incrementCounter uses.
     */
    public TaggedHolder(byte tag) {
        this.tag = tag;
        switch (tag) {
            case 8:
                this.value = new HashMap();
                return;
            case 14:
                this.value = new ConcurrentHashMap();
                return;
            case 18:
                this.value = new int[2];
                return;
            case 24:
                return;
            case 27:
                this.value = new EnumMap(ConsentType.class);
                return;
            case 29:
                this.value = new AtomicBoolean(false);
                return;
            default:
                this.value = new AtomicLong();
                return;
        }
    }

    public TaggedHolder(SideSheetBehavior sheet) {
        this.tag = 15;
        this.value = sheet;
        new TaggedCallback(this, (byte) 28);
    }

    public TaggedHolder(ServiceClient ad) {
        this.tag = 5;
        // A null client fails here with a NullPointerException rather than later inside
        // handleResult.
        Objects.requireNonNull(ad);
        this.value = ad;
    }

    public TaggedHolder(EnumMap map) {
        this.tag = 27;
        // The entries are copied into a new EnumMap, so later puts on this holder do not touch the
        // caller's map.
        EnumMap copy = new EnumMap(ConsentType.class);
        this.value = copy;
        copy.putAll(map);
    }

    public TaggedHolder(BoundaryHandle boundary) {
        this.tag = 17;
        int version = VersionInfo.code;
        this.value = boundary;
    }

    public static ArrayList getTransportLabels(NetworkCapabilities caps) {
        ArrayList labels = new ArrayList();
        // Without capability 12 (or with null caps) the result is just ["none"]. Otherwise each
        // matching transport adds its own label, so several labels can appear together. For
        // example, transports 1 and 0 give ["wifi", "mobile"]. Transports 1 and 5 together still
        // add a single "wifi".
        if (caps != null && caps.hasCapability(12)) {
            if (caps.hasTransport(1) || caps.hasTransport(5)) {
                labels.add("wifi");
            }
            if (caps.hasTransport(3)) {
                labels.add("ethernet");
            }
            if (caps.hasTransport(4)) {
                labels.add("");
            }
            if (caps.hasTransport(0)) {
                labels.add("mobile");
            }
            if (caps.hasTransport(2)) {
                labels.add("bluetooth");
            }
            // The satellite transport constant only exists from VANILLA_ICE_CREAM onward, so older
            // SDKs skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && caps.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE)) {
                labels.add("satellite");
            }
            // Capability 12 is known to be present on this path, so an empty list here gets
            // "other" as its fallback label.
            if (labels.isEmpty() && caps.hasCapability(12)) {
                labels.add("other");
            }
            if (labels.isEmpty()) {
                labels.add("none");
            }
        } else {
            labels.add("none");
        }
        return labels;
    }

    public static TaggedHolder getInstance(Context appContext) {
        // Both locks are on the class monitor and are reentrant. Only the first call builds the
        // instance, from the application context, and later calls return that instance whatever
        // context they pass.
        synchronized (TaggedHolder.class) {
            Context app = appContext.getApplicationContext();
            synchronized (TaggedHolder.class) {
                if (instance == null) {
                    instance = new TaggedHolder(app);
                }
                return instance;
            }
        }
    }

    public static TaggedHolder fromKeysetHandle(KeyHandle handle) {
        try {
            KeysetMessage keyset = handle.getKeyset();
            // dispatch(5) yields a builder, and mergeFrom copies the handle's keyset into it, so
            // the new holder (tag 26) edits a copy.
            MessageBuilder builder = (MessageBuilder) keyset.dispatch(5);
            builder.mergeFrom(keyset);
            return new TaggedHolder((KeysetMessageBuilder) builder, (byte) 26);
        } catch (GeneralSecurityException error) {
            // A serialization failure is rethrown unchecked, with the original exception as its
            // cause.
            throw new IllegalArgumentException("Cannot create KeysetManager: key cannot be serialized", error);
        }
    }

    public static TaggedHolder fromKeyId(int keyId) {
        // The id is mapped and wrapped, and the result is stored under tag 20.
        Object primitiveSet = ValueWrapper.wrap(IdMapper.fromId(keyId));
        return new TaggedHolder(primitiveSet, (byte) 20);
    }

    @Override
    public final void accept(Object first, Object second) {
        try {
            TaskCompletionSource source = (TaskCompletionSource) second;
            RemoteClient client = (RemoteClient) first;
            BaseProxy service = (ServiceProxy) client.getService();
            RequestInfo requestInfo = (RequestInfo) this.value;
            Parcel parcel = Parcel.obtain();
            // Parcel layout: the interface token, then int 1 to mark a present parcelable, then
            // the request body.
            parcel.writeInterfaceToken(service.descriptor);
            int nullCheckFlag = ParcelCodec.marker;
            parcel.writeInt(1);
            requestInfo.writeToParcel(parcel, 0);
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for an answer, which is
                // why the reply parcel is null. The finally block recycles the request parcel even
                // when transact throws.
                service.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task completes with a null result once the one-way call has been handed off.
            source.setResult(null);
        } catch (Throwable error) {
            // Every failure, checked or not, is rethrown unchanged to the caller through
            // sneakyThrow.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void dispatchEvent(MenuModel event, boolean fromHost) {
        switch (this.tag) {
            case 2:
                // For tag 2 a sub-menu event first closes its root menu, then the event is
                // forwarded to the presenter's callback if one is set.
                if (event instanceof SubMenuModel) {
                    SubMenuModel sheetEvent = (SubMenuModel) event;
                    sheetEvent.parentMenu.getRootMenu().close(false);
                }
                MenuCallback owner = ((MenuPresenterBase) this.value).callback;
                if (owner != null) {
                    owner.dispatchEvent(event, fromHost);
                }
                return;
            default:
                ((WindowDelegate) this.value).closeActionMenu(event);
        }
    }

    @Override
    public final BuildResult build() {
        // Creates the intent options, which are returned wrapped in a tag-9 result.
        TabsLaunchIntent options = ((TabsIntentBuilder) this.value).create();
        return new TaggedResult(options, (byte) 9);
    }

    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public final TabsBuilder enableEphemeralBrowsing() {
        ((TabsIntentBuilder) this.value).intent.putExtra("androidx.browser.customtabs.extra.ENABLE_EPHEMERAL_BROWSING", true);
        // Returns this so builder calls can be chained.
        return this;
    }

    @Override
    public final void handleResult(ConnectionOutcome result) {
        // Status code 0 counts as success and requests the service with the client's scopes. Any
        // other code goes to the failure listener, and is dropped when no listener is set.
        boolean isSuccess = result.statusCode == 0;
        ServiceClient ad = (ServiceClient) this.value;
        if (isSuccess) {
            ad.requestService(null, ad.getScopes());
            return;
        }
        ConnectionFailedListener cb = ad.failedListener;
        if (cb != null) {
            cb.onConnectionFailed(result);
        }
    }

    public final JSONObject getViewRect(View view) {
        // The int[2] from tag 18 is reused on each call as the screen-location buffer. A null view
        // yields a rect of all zeros.
        int[] location = (int[]) this.value;
        if (view == null) {
            return RectJson.of(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        return RectJson.of(location[0], location[1], width, height);
    }

    public final void mergeChange(ViewChange change) {
        StoredDocument doc = change.document;
        DocKey docKey = doc.key;
        HashMap map = (HashMap) this.value;
        // Changes to the same document key are folded into one entry. The first change for a key
        // is stored as is.
        ViewChange prev = (ViewChange) map.get(docKey);
        if (prev == null) {
            map.put(docKey, change);
        } else {
            ChangeType curType = change.type;
            ChangeType prevType = prev.type;
            ChangeType metadata = ChangeType.METADATA;
            ChangeType added = ChangeType.ADDED;
            // Once the stored entry is only METADATA, any later change except ADDED replaces it.
            if (curType != added && prevType == metadata) {
                map.put(docKey, change);
            } else {
                ChangeType removed = ChangeType.REMOVED;
                // A METADATA change keeps the earlier change type but takes the newer document,
                // unless the earlier change was REMOVED.
                if (curType == metadata && prevType != removed) {
                    map.put(docKey, new ViewChange(prevType, doc));
                } else {
                    ChangeType modified = ChangeType.MODIFIED;
                    // MODIFIED after MODIFIED stays MODIFIED, and MODIFIED after ADDED stays
                    // ADDED, each with the newest document.
                    if (curType == modified && prevType == modified) {
                        map.put(docKey, new ViewChange(modified, doc));
                    } else if (curType == modified && prevType == added) {
                        map.put(docKey, new ViewChange(added, doc));
                    } else if (curType == removed) {
                        // REMOVED after ADDED cancels out and drops the key entirely. REMOVED
                        // after MODIFIED keeps the removal with the previously stored document.
                        if (prevType == added) {
                            map.remove(docKey);
                        } else if (prevType == modified) {
                            StoredDocument oldDoc = prev.document;
                            map.put(docKey, new ViewChange(removed, oldDoc));
                        } else {
                            AssertUtil.fail("Unsupported combination of changes %s after %s", curType, prevType);
                            throw null;
                        }
                    } else if (curType == added && prevType == removed) {
                        map.put(docKey, new ViewChange(modified, doc));
                    } else {
                        // Any other pair, such as REMOVED after REMOVED, is reported through
                        // AssertUtil.fail.
                        AssertUtil.fail("Unsupported combination of changes %s after %s", curType, prevType);
                        throw null;
                    }
                }
            }
        }
    }

    public final void flushDocumentTypes(Database database) {
        while (true) {
            // Each pass drains one batch out of the map and runs it as a single UPDATE. The loop
            // ends when a pass builds no statement, which happens when the map is empty or every
            // key taken had already gone.
            ConcurrentHashMap pending = (ConcurrentHashMap) this.value;
            boolean empty = pending.isEmpty();
            SqlStatement statement = null;
            if (!empty) {
                ArrayList args = new ArrayList();
                StringBuilder cases = new StringBuilder();
                StringBuilder conditions = new StringBuilder();
                Iterator iterator = ((AbstractMap) pending).keySet().iterator();
                int count = 0;
                // Stops taking entries once 900 arguments are bound
                while (iterator.hasNext() && args.size() < 900) {
                    ReadTimeKey key = (ReadTimeKey) iterator.next();
                    // The entry is removed as it is read, so the next pass never sees it again. A
                    // null means the key vanished after being listed, and it is skipped.
                    DocumentTypeEntry entry = (DocumentTypeEntry) pending.remove(key);
                    if (entry != null) {
                        count++;
                        args.add(key.path);
                        // Placeholders are numbered by list size after each add, so they are
                        // 1-based. The first entry binds path ?1, seconds ?2, nanos ?3 and type
                        // ?4, and the second entry starts at ?5.
                        int pathIndex = args.size();
                        args.add(Integer.valueOf(key.seconds));
                        int secondsIndex = args.size();
                        args.add(Integer.valueOf(key.nanos));
                        int nanosIndex = args.size();
                        args.add(Integer.valueOf(entry.type));
                        int typeIndex = args.size();
                        cases.append(" WHEN path=?");
                        cases.append(pathIndex);
                        cases.append(" AND read_time_seconds=?");
                        cases.append(secondsIndex);
                        cases.append(" AND read_time_nanos=?");
                        cases.append(nanosIndex);
                        cases.append(" THEN ?");
                        cases.append(typeIndex);
                        if (conditions.length() > 0) {
                            conditions.append("");
                        }
                        conditions.append(" (path=?");
                        conditions.append(pathIndex);
                        conditions.append(" AND read_time_seconds=?");
                        conditions.append(secondsIndex);
                        conditions.append(" AND read_time_nanos=?");
                        conditions.append(nanosIndex);
                        conditions.append(')');
                    }
                }
                // A batch in which every key had vanished builds no statement, which stops the
                // loop.
                if (count != 0) {
                    // The CASE sets each row's document_type to its own bound type, and the WHERE
                    // limits the update to exactly the rows in this batch.
                    String sql = "UPDATE remote_documents SET document_type = CASE" + cases + " ELSE NULL END WHERE"
                            + conditions;
                    statement = new SqlStatement(sql, args.toArray());
                }
            }
            if (statement == null) {
                return;
            }
            database.execute(statement.sql, statement.args);
        }
    }

    public final KeySet resolveMask(int mask) {
        ChangeSource data = (ChangeSource) this.value;
        ChangeAggregator manager = data.getAggregator();
        HashMap localFields = manager.entries;
        HashMap fieldGroups = (HashMap) manager.groups;
        HashMap fieldMasks = (HashMap) manager.infos;
        TargetInfo info = (TargetInfo) fieldMasks.get(mask);
        KeySet result;
        // A complete target already knows its key set. Otherwise the result is the union of the
        // view keys of each target in the mask's group, and an unknown mask gives the empty set.
        if (info != null && info.complete) {
            result = DocKey.EMPTY_SET.insert(info.keys);
        } else {
            result = DocKey.EMPTY_SET;
            if (fieldGroups.containsKey(mask)) {
                List<TargetKey> selected = (List<TargetKey>) fieldGroups.get(mask);
                for (TargetKey field : selected) {
                    if (localFields.containsKey(field)) {
                        KeySet subMask = ((TargetEntry) localFields.get(field)).view.keys;
                        KeySet larger;
                        KeySet smaller;
                        // Inserts the smaller set into the larger one
                        if (result.map.size() >= subMask.map.size()) {
                            larger = result;
                            smaller = subMask;
                        } else {
                            larger = subMask;
                            smaller = result;
                        }
                        KeySet union = larger;
                        Iterator iterator = smaller.iterator();
                        while (true) {
                            KeyIterator keyIterator = (KeyIterator) iterator;
                            if (!((Iterator) keyIterator.inner).hasNext()) {
                                break;
                            }
                            union = union.insert(keyIterator.next());
                        }
                        result = union;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void dispatchTask(ParsedResponse callback) {
        switch (this.tag) {
            // Tag 21 hands only the message text to a TaskListener. Other tags pass the whole
            // result to a RequestListener.
            case 21:
                MessageResult info = (MessageResult) callback;
                String message = info.message;
                TaskListener listener = (TaskListener) this.value;
                listener.onMessage(message);
                return;
            default:
                ((RequestListener) this.value).onResult((TaskResult) callback);
        }
    }

    public final void sendRequest(MetadataHeaders data, byte[] payload) {
        TraceScope.begin();
        try {
            String request = (String) ((ClientStream) this.value).method.fullName;
            // The request path is "/" plus the method's full name. With a payload, the payload is
            // Base64-encoded into the query string and the stream is marked to use GET.
            String fullRequest = "/" + request;
            if (payload != null) {
                ((ClientStream) this.value).useGet = true;
                String encoded = Encoding.base64.encode(payload);
                fullRequest = fullRequest + "?" + encoded;
            }
            // The transport is started while holding the transport's own lock.
            synchronized (((ClientStream) this.value).transport.lock) {
                ((ClientStream) this.value).transport.start(data, fullRequest);
            }
        } catch (Throwable error) {
            try {
                // getClass is used as a null check on the current trace scope. If it throws, that
                // error is attached as suppressed to the original one, which is then rethrown.
                TraceScope.current.getClass();
            } catch (Throwable extra) {
                error.addSuppressed(extra);
            }
            throw error;
        }
        TraceScope.current.getClass();
    }

    @Override
    public final boolean handleMenuEvent(MenuModel event) {
        switch (this.tag) {
            case 2:
                MenuPresenterBase listener = (MenuPresenterBase) this.value;
                // For tag 2, events on the presenter's own menu return false. Other events are
                // forwarded to the callback, and return false when no callback is set.
                if (event != listener.menu) {
                    MenuEntry menu = ((SubMenuModel) event).item;
                    MenuCallback owner = listener.callback;
                    return owner != null ? owner.handleMenuEvent(event) : false;
                }
                return false;
            default:
                // Other tags tell the window callback, if present, that a menu opened under
                // feature id 108, and always return true.
                Window.Callback callback = ((WindowDelegate) this.value).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, event);
                }
                return true;
        }
    }

    @Override
    public final void onPostMessage(WebView view, InvocationHandler message, Uri source, boolean isMainFrame, InvocationHandler reply) {
        WebMessageBoundaryInterface webMessage = (WebMessageBoundaryInterface) BoundaryCaster.cast(WebMessageBoundaryInterface.class, message);
        CompatMessage port = MessageConverter.fromBoundary(webMessage);
        // Messages that cannot be converted are dropped. getOrCreatePeer reuses the same reply
        // proxy each time the same boundary object is seen.
        if (port != null) {
            IsomorphicObjectBoundaryInterface replyBoundary = (JsReplyProxyBoundaryInterface) BoundaryCaster.cast(JsReplyProxyBoundaryInterface.class, reply);
            ReplyProxy replyProxy = (ReplyProxy) replyBoundary.getOrCreatePeer(new PeerFactory(replyBoundary, (byte) 3));
            MessageListener listener = (MessageListener) this.value;
            listener.onPostMessage(view, port, source, isMainFrame, replyProxy);
        }
    }

    @Override
    public final void logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onResultCode(int code, Serializable error) {
        String name;
        // Codes 9 and any unknown code get an empty name.
        switch (code) {
            case 1:
                name = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                name = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                name = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                name = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                name = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                name = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                name = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                name = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                name = "";
                break;
            case 10:
                name = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                name = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors along with the Throwable; all others at debug
        // level. For example, code 7 logs "RESULT_IO_EXCEPTION" through Log.e. The receiver is
        // given the code in every case.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", name);
        } else {
            Log.e("ProfileInstaller", name, (Throwable) error);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    @Override
    public final void incrementCounter() {
        ((AtomicLong) this.value).getAndAdd(1L);
    }

    @Override
    public final Object get() {
        // Supplies the package name. A null name is reported through ProvidesChecks, and null is
        // returned.
        String name = ((Context) ((ContextHolder) this.value).context).getPackageName();
        if (name != null) {
            return name;
        } else {
            ProvidesChecks.reportNull("Cannot return null from a non-@Nullable @Provides method");
            return null;
        }
    }

    @Override
    public final void notifyVerification(VerificationCallbacks callback) {
        VerificationCredential verificationResult = (VerificationCredential) this.value;
        callback.onVerificationCompleted(verificationResult);
    }

    @Override
    public final void setPayload(String json) {
        switch (this.tag) {
            case 21:
                TaskListener callback = (TaskListener) this.value;
                // Both branches parse the same JSON into a status and differ only in which
                // listener receives it.
                callback.onStatus(StatusParser.fromMessage(json));
                return;
            default:
                ((RequestListener) this.value).onStatus(StatusParser.fromMessage(json));
        }
    }

    public final void setConsentFromCode(ConsentType consentType, int policyCode) {
        ConsentOrigin value;
        int code = policyCode;
        // Code mapping: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30 gives
        // INITIALIZATION, and anything else gives UNSET. The entry for consentType is overwritten.
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code != 30) {
                            value = ConsentOrigin.UNSET;
                        } else {
                            value = ConsentOrigin.INITIALIZATION;
                        }
                    } else {
                        value = ConsentOrigin.API;
                    }
                } else {
                    value = ConsentOrigin.MANIFEST;
                }
            } else {
                value = ConsentOrigin.API;
            }
        } else {
            value = ConsentOrigin.TCF;
        }
        ((EnumMap) this.value).put(consentType, value);
    }

    public final void putConsent(ConsentType consentType, ConsentOrigin status) {
        ((EnumMap) this.value).put(consentType, status);
    }

    @Override
    public final String toString() {
        switch (this.tag) {
            case 27:
                // For tag 27 the string is "1" followed by one status code per ConsentType, in
                // declaration order. A type with no entry contributes UNSET's code, so the length
                // is always one plus the number of types.
                StringBuilder builder = new StringBuilder("1");
                ConsentType[] types = ConsentType.values();
                int length = types.length;
                int index = 0;
                while (index < length) {
                    ConsentType type = types[index];
                    ConsentOrigin status = (ConsentOrigin) ((EnumMap) this.value).get(type);
                    if (status == null) {
                        status = ConsentOrigin.UNSET;
                    }
                    builder.append(status.code);
                    index++;
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final ParsedResponse parseFromJson(String json) throws ResponseParseException {
        this.parseAuthorizedDomains(json);
        // Returns this, because the parsed domains live in value.
        return this;
    }

    public final void parseAuthorizedDomains(String json) throws ResponseParseException {
        try {
            JSONObject data = new JSONObject(json);
            // value is replaced before the array is read, so a missing "authorizedDomains" leaves
            // an empty list. If getString fails partway, value keeps the entries read before the
            // error.
            this.value = new ArrayList();
            JSONArray domainsArray = data.optJSONArray("authorizedDomains");
            if (domainsArray != null) {
                int i = 0;
                while (i < domainsArray.length()) {
                    ArrayList domains = (ArrayList) this.value;
                    String hostname = domainsArray.getString(i);
                    domains.add(hostname);
                    i++;
                }
            }
        } catch (JSONException error) {
            throw ErrorFactory.parseError(error, "", json);
        }
    }

    /**
     * Holds this object's monitor and then the storage's ReentrantLock. apply() writes the cleared
     * preferences asynchronously.
     */
    public final synchronized void clearKeysetPrefs() {
        SignInStorage prefs = (SignInStorage) this.value;
        ReentrantLock lock = prefs.lock;
        lock.lock();
        try {
            prefs.prefs.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Locks this and then the inner holder, in that order, and builds a KeyHandle from the inner
     * holder's keyset builder.
     */
    public final synchronized KeyHandle getKeysetHandle() throws GeneralSecurityException {
        TaggedHolder handler = (TaggedHolder) this.value;
        synchronized (handler) {
            KeysetMessageBuilder builder = (KeysetMessageBuilder) handler.value;
            KeysetMessage keyset = (KeysetMessage) builder.buildKeyset();
            return KeyHandle.fromKeyset(keyset);
        }
    }

    public final void logEvent(int mode, String template, List params, boolean custom, boolean third) {
        MeasurementService service = (MeasurementService) ((ServiceOwner) this.value).service;
        LogChannel channel;
        // mode 1 is verbose, 2 error, 4 info, 5 warning, and 3 or any other value debug. For error
        // and warning, custom picks the service channel; otherwise, third false picks the internal
        // channel and third true the plain one.
        switch (mode - 1) {
            case 0: {
                LogChannels log = service.logger;
                MeasurementService.checkInitialized(log);
                channel = log.verbose;
                break;
            }
            case 1: {
                LogChannels log = service.logger;
                MeasurementService.checkInitialized(log);
                if (custom) {
                    channel = log.serviceError;
                } else if (!third) {
                    channel = log.internalError;
                } else {
                    channel = log.error;
                }
                break;
            }
            case 3: {
                LogChannels log = service.logger;
                MeasurementService.checkInitialized(log);
                channel = log.info;
                break;
            }
            case 4: {
                LogChannels log = service.logger;
                MeasurementService.checkInitialized(log);
                if (custom) {
                    channel = log.serviceWarning;
                } else if (!third) {
                    channel = log.internalWarning;
                } else {
                    channel = log.warning;
                }
                break;
            }
            case 2:
            default: {
                LogChannels log = service.logger;
                MeasurementService.checkInitialized(log);
                channel = log.debug;
                break;
            }
        }
        // One to three parameters pick the matching overload, and the three-argument form takes
        // the template first. With zero or more than three parameters, only the template is
        // logged.
        int length = params.size();
        switch (length) {
            case 1:
                channel.logWithArg(params.get(0), template);
                return;
            case 2:
                channel.logWithTwoArgs(params.get(0), params.get(1), template);
                return;
            case 3:
                channel.logWithThreeArgs(template, params.get(0), params.get(1), params.get(2));
                return;
            default:
                channel.logMessage(template);
                return;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so callers need not declare the
        // checked exception. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
