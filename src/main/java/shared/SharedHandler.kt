/*
 * Serves many unrelated roles from one class, choosing the role by the constructor used. Each
 * constructor records a role tag in typeId and stores that role's state in the two untyped slots,
 * target and aux. Each method casts those slots to what its own role's constructor put there, so
 * calling a method meant for another role fails on the cast. The roles include completing auth
 * tasks, writing a keyset to SharedPreferences, wrapping a messenger binder, logging frames
 * through java.util.logging, an in-memory document cache, finding views by layout bounds, querying
 * work dependencies, building attribute maps and building key parameters. Some methods need an
 * earlier call first: setIndexManager before addDocument or removeDocuments, putAttribute before
 * buildMap, and both the key size and the variant before buildParameters.
 */
package shared

import a6.g1_2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.preference.PreferenceManager
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.EditText

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import c5.d0_2

import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.e0_2
import com.google.android.gms.common.api.internal.j0_2
import com.google.android.gms.internal.firebase_auth_api.b0_2
import com.google.android.gms.internal.firebase_auth_api.c5_2
import com.google.android.gms.internal.firebase_auth_api.cc_2
import com.google.android.gms.internal.firebase_auth_api.dc_2
import com.google.android.gms.internal.firebase_auth_api.e5_2
import com.google.android.gms.internal.firebase_auth_api.eb_2
import com.google.android.gms.internal.firebase_auth_api.h0_2
import com.google.android.gms.internal.firebase_auth_api.l0
import com.google.android.gms.internal.firebase_auth_api.sg_2
import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.h6_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.RecaptchaActivity

import j2.h1

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.time.Duration
import java.util.EnumMap
import java.util.IdentityHashMap
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger

import k9.i1_2

import l8.a0_2
import l8.z_2

import n7.w0_2
import n7.x0_2

import n8.c0_2

import v7.f0_2
import v7.i0_2
import v7.r0_2
import v7.y_2

import zi.o0_2

/**
 * Implements several callback interfaces at once, but only the ones that match the instance's
 * constructor can run without a cast failure.
 */
class SharedHandler : cc_2, OnCompleteListener<Any?>, k4.b_2, c0_2,
    com.google.android.gms.common.api.internal.m_2, OnSuccessListener<Any?>, zi.e_2 {
    /**
     * Role tag fixed at construction. Only onComplete reads it: 8 removes a completion source from
     * a task set, and any other value runs the reCAPTCHA browser launch.
     */
    @JvmField
    val typeId: Int
    /**
     * Secondary role-specific slot, for example a Level for the logger role, the key name for the
     * prefs role, or the pending IdentityHashMap for the map-building role.
     */
    @JvmField
    var aux: Any? = null
    /**
     * Primary role-specific slot. Some methods replace it, such as addDocument, removeDocuments
     * and buildMap, so it does not always hold the object passed to the constructor.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves both slots null. putAttribute fills aux later on demand, and setKeySize fills target.
     */
    constructor(typeId: Int) {
        this.typeId = typeId
    }

    constructor(typeId: Int, target: Any?, aux: Any?) {
        this.typeId = typeId
        this.target = target
        this.aux = aux
    }

    constructor(target: Any?, typeId: Int) {
        this.typeId = typeId
        this.target = target
    }

    /**
     * Role 19: onSuccess sets the result on this completion source and then passes the stored
     * context on.
     */
    constructor(owner: a2.c_2, taskCompletionSource: TaskCompletionSource<*>, context: Context) {
        this.typeId = 19
        this.target = taskCompletionSource
        this.aux = context
    }

    /**
     * Role 6: keeps an editor on the default preferences when prefFileName is null, and otherwise
     * on the named private file. saveToPrefs writes under keysetName.
     */
    constructor(context: Context, keysetName: String?, prefFileName: String?) {
        this.typeId = 6
        // Checked before the context is touched, so a null name fails without creating any editor.
        if (keysetName == null) {
            throw IllegalArgumentException("keysetName cannot be null")
        }
        this.aux = keysetName
        // Both editors come from the application context rather than the context passed in, so the
        // stored editor does not reach the caller's context.
        val applicationContext = context.applicationContext
        if (prefFileName == null) {
            this.target = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        } else {
            this.target = applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit()
        }
    }

    /**
     * Role 1: sorts the binder by its interface descriptor. Afterwards only one of the two slots
     * is set, target for the plain messenger or aux for the compat wrapper. Any other descriptor
     * is logged and throws RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        this.typeId = 1
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.target = Messenger(binder)
            this.aux = null
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            this.aux = a5.h_2(binder)
            this.target = null
        }
    }

    /**
     * Role 2: stores the service in aux and the listener in target.
     */
    constructor(service: AppMeasurementDynamiteService, listener: a7_2) {
        this.typeId = 2
        this.aux = service
        this.target = listener
    }

    /**
     * Role 3: a null or empty version is stored as null in aux, so readers only have to check for
     * null.
     */
    constructor(version: String?) {
        this.typeId = 3
        this.target = "LibraryVersion"
        this.aux = if (version == null || version.length <= 0) null else version
    }

    /**
     * Role 0: aux is built from the same database. getDependentWorkIds uses the database held in
     * target.
     */
    constructor(workDatabase: WorkDatabase_Impl) {
        this.typeId = 0
        this.target = workDatabase
        this.aux = b_2(workDatabase, 0)
    }

    /**
     * Role 21: pairs a source with a duration. No method shown here reads this pair.
     */
    constructor(source: gg.b_2, duration: Duration) {
        this.typeId = 21
        this.target = source
        this.aux = duration
    }

    /**
     * Role 22: a frame logger at FINE. Every log method calls isLoggable2 first, so message
     * strings are built only when FINE is enabled for this logger.
     */
    constructor() {
        this.typeId = 22
        val level = Level.FINE
        val logger = Logger.getLogger(ye.l_2::class.java.name)
        h7.b_2.i(level, "level")
        this.aux = level
        h7.b_2.i(logger, "logger")
        this.target = logger
    }

    /**
     * Role 23: wraps an upstream flow. collect hands any error that comes from it to the stored
     * suspend action.
     */
    constructor(flow: zi.e_2, action: suspend (zi.f_2, Throwable) -> Unit) {
        this.typeId = 23
        this.target = flow
        this.aux = action
    }

    /**
     * Role 9: one h1 instance is created here with no flags set. It is reused and overwritten by
     * findViewInRange and isFullyVisible, so those two must not run at the same time on one
     * instance.
     */
    constructor(layoutCallback: j2.i1_2) {
        this.typeId = 9
        this.target = layoutCallback
        val bounds = h1()
        bounds.a = 0
        this.aux = bounds
    }

    /**
     * Role 16: attaches a text watcher to the EditText and installs one editable factory that all
     * instances share.
     */
    constructor(editText: EditText) {
        this.typeId = 16
        this.target = editText
        val watcher = t1.j(editText)
        this.aux = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation. The check outside the lock skips locking once the factory
        // exists. The check inside the lock stops two threads that both saw null from each
        // creating a factory.
        if (t1.a_2.b == null) {
            val lock = t1.a_2.a
            synchronized(lock) {
                if (t1.a_2.b == null) {
                    val factory = t1.a_2()
                    try {
                        // The class is loaded without being initialised. If the lookup fails, c
                        // stays unset but the factory is still published.
                        t1.a_2.c = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false, t1.a_2::class.java.classLoader)
                    } catch (ignored: Throwable) {
                        // the watcher class is optional
                    }
                    t1.a_2.b = factory
                }
            }
        }
        // Runs for every instance, including when the factory already existed, so each EditText
        // gets the shared factory.
        editText.setEditableFactory(t1.a_2.b)
    }

    companion object {
        // Renders at most the first 64 bytes of the buffer
        @JvmStatic
        fun previewBytes(buffer: qj.g_2): String {
            // Example: for a size of 40 the whole buffer is rendered with no suffix. For a size of
            // 100 the first 64 bytes are rendered and "..." is appended.
            val size = buffer.b
            if (size <= 64L) {
                return buffer.O().e()
            }
            return buffer.P(Math.min(size, 64L).toInt()).e() + "..."
        }
    }

    @Throws(IOException::class)
    fun saveToPrefs(keyset: sg_2) {
        // commit writes synchronously and returns false on failure, which is turned into an
        // IOException instead of losing the keyset silently.
        if (!(target as SharedPreferences.Editor).putString(aux as String, e5_2.K(keyset.c())).commit()) {
            throw IOException("Failed to write to SharedPreferences")
        }
    }

    /**
     * A null status means success, and result completes the source. A non-null status always ends
     * in an exception: a multi-factor resolver exception when a pending multi-factor entry exists,
     * otherwise a collision exception for three codes when a collision credential exists,
     * otherwise a generic exception built from the status.
     */
    fun completeTask(result: Any?, status: Status?) {
        val request = target as l0
        @Suppress("UNCHECKED_CAST")
        val taskCompletionSource = aux as TaskCompletionSource<Any?>
        d0_2.h(taskCompletionSource, "completion source cannot be null")
        if (status != null) {
            val pending = request.p
            if (pending != null) {
                val auth = FirebaseAuth.getInstance(request.c)
                // The credential is passed on only for the two reauthentication method names. For
                // every other request the resolver gets a null user.
                val credential: v7.s_2? = if (!"reauthenticateWithCredential".equals(request.a())
                    && !"reauthenticateWithCredentialWithData".equals(request.a())) null else request.d
                // The code and message come from the fixed table entry 17078, not from the status
                // passed in.
                val pair = b0_2.a.get(17078) as Pair<*, *>
                val code = pair.first as String
                val message = pair.second as String
                val factors = pending.c as List<*>
                val phoneFactors = ArrayList<f0_2>()
                // Splits the factors by subtype into separate lists for the resolver. Entries of
                // any other subtype are left out here, and the loop below then rejects them.
                for (item in l5.f_2.S(factors)) {
                    val info = item as y_2
                    if (info is f0_2) {
                        phoneFactors.add(info)
                    }
                }
                val totpFactors = ArrayList<i0_2>()
                for (item in l5.f_2.S(factors)) {
                    val info = item as y_2
                    if (info is i0_2) {
                        totpFactors.add(info)
                    }
                }
                val allFactors = l5.f_2.S(factors)
                val sessionId = pending.b as String
                d0_2.d(sessionId)
                val session = w7.i_2()
                session.c = ArrayList<f0_2>()
                session.d = ArrayList<i0_2>()
                // Fills the session with the same split. An entry that is neither subtype throws
                // IllegalArgumentException, which names its factor id.
                for (item in allFactors) {
                    val info = item as y_2
                    if (info is f0_2) {
                        session.c.add(info)
                        continue
                    }
                    if (info !is i0_2) {
                        val text = "MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: " + info.i()
                        throw IllegalArgumentException(text)
                    }
                    session.d.add(info)
                }
                session.b = sessionId
                val app = auth.a
                app.a()
                val appName = app.b
                val enrollment = pending.d as r0_2
                val user = credential as w7.e_2?
                val resolver = w7.h_2(phoneFactors, session, appName, enrollment, user, totpFactors)
                val exception = v7.p(code, message)
                exception.b = resolver
                taskCompletionSource.setException(exception)
                return
            }
            val collisionCredential = request.n
            if (collisionCredential != null) {
                val tenantId = request.o
                val statusCode = status.a
                val exception: p7.k_2
                // Only statuses 17012, 17007 and 17025 carry the collision credential and tenant
                // id. Any other code gets the generic status exception.
                if (statusCode != 17012 && statusCode != 17007 && statusCode != 17025) {
                    exception = b0_2.c(status)
                } else {
                    val pair = b0_2.a.get(statusCode) as Pair<*, *>?
                    val message = b0_2.b(if (pair != null) pair.second as String else "An internal error has occurred.", status)
                    val code = b0_2.a(statusCode)
                    val collision = v7.q_2(code, message)
                    collision.b = collisionCredential
                    collision.c = tenantId
                    exception = collision
                }
                taskCompletionSource.setException(exception)
                return
            }
            taskCompletionSource.setException(b0_2.c(status))
            return
        }
        taskCompletionSource.setResult(result)
    }

    // Merges the pending entries into the base attributes and returns the result
    fun buildMap(): ve.b_2 {
        @Suppress("UNCHECKED_CAST")
        val pending = aux as IdentityHashMap<Any?, Any?>?
        if (pending != null) {
            for (entry in ((target as ve.b_2).a as Map<*, *>).entries) {
                if (!pending.containsKey(entry.key)) {
                    pending.put(entry.key as ve.a_2, entry.value)
                }
            }
            // The merged map replaces the base and pending is cleared, so a second call returns
            // the same map without merging again.
            target = ve.b_2(pending)
            aux = null
        }
        return target as ve.b_2
    }

    override fun accept(client: Any?, completion: Any?) {
        val apiHolder = target as q5.a_2
        val taskCompletionSource = completion as TaskCompletionSource<*>
        val signInClient: c5.g_2 = client as q5.p
        val callback = q5.c_2(1, apiHolder, taskCompletionSource)
        val service: h6_2 = signInClient.o() as q5.q_2
        val request = aux as RevokeAccessRequest
        val apiFeatures: com.google.android.gms.common.api.g_2 = q5.e_2.a()
        // The callback binder, the request and the features are written in this order before the
        // transaction with code 3. The receiving side reads the parcel in the same order.
        val parcel = service.J()
        parcel.writeStrongBinder(callback)
        q5.m_2.b(parcel, request)
        q5.m_2.b(parcel, apiFeatures)
        service.K(parcel, 3)
    }

    // Short inputs go to the first primitive, longer ones to the second
    @Throws(GeneralSecurityException::class)
    override fun b(i: Int, bytes: ByteArray): ByteArray {
        // Example at the boundary: a 64-byte input goes to target, and a 65-byte input goes to
        // aux.
        if (bytes.size <= 64) {
            return (target as dc_2).b(i, bytes)
        }
        return (aux as eb_2).b(i, bytes)
    }

    override fun setIndexManager(indexManager: n8.g_2) {
        // Must be called before addDocument or removeDocuments. Both assert that aux is set.
        aux = indexManager
    }

    override suspend fun collect(collector: zi.f_2) {
        // The helper returns a throwable or null. Only a non-null throwable invokes the stored
        // action, with the same collector.
        val error = o0_2.h(target as zi.e_2, collector)
        if (error != null) {
            @Suppress("UNCHECKED_CAST")
            (aux as suspend (zi.f_2, Throwable) -> Unit).invoke(collector, error)
        }
    }

    override fun addDocument(document: o8.k_2, readTime: o8.o_2) {
        val key = document.a
        i1_2.J("setIndexManager() not called", (aux as n8.g_2?) != null)
        // A read time equal to o8.o_2.b is rejected.
        i1_2.J("Cannot add document to the RemoteDocumentCache with a read time of zero", !readTime.equals(o8.o_2.b))
        val documents = target as z7.b_2
        // A copy is stored with the new read time, so the caller's document object is not changed.
        val copy = document.g()
        copy.d = readTime
        // g returns the updated map, and it must be assigned back to target or the addition is
        // lost.
        target = documents.g(key, copy)
        (aux as n8.g_2).h(key.e())
    }

    override fun getDocument(key: o8.h_2): o8.k_2 {
        // Returns a copy so callers cannot change the stored entry. A missing key gives the
        // document from o8.k_2.h(key) rather than null.
        val document = (target as z7.b_2).b(key) as o8.k_2?
        if (document != null) {
            return document.g()
        }
        return o8.k_2.h(key)
    }

    override fun getAll2(collectionGroup: String, offset: o8.b_2, limit: Int): Map<*, *> {
        // Always throws, whatever arguments are passed.
        throw UnsupportedOperationException("getAll(String, IndexOffset, int) is not supported.")
    }

    override fun getAllDocuments(keys: Iterable<*>): HashMap<Any?, Any?> {
        val documents = HashMap<Any?, Any?>()
        for (item in keys) {
            val key = item as o8.h_2
            // Every requested key appears in the result, and missing keys map to getDocument's
            // fallback document.
            documents.put(key, getDocument(key))
        }
        return documents
    }

    override fun get(): Any {
        val context = (target as ej.c_2).a as Context
        val scheduler = (aux as x2.p).get()
        // The scheduler is fetched fresh from the provider in aux on each call.
        return j4.d_2(context, scheduler as j2.c_2)
    }

    override fun removeDocuments(keys: ArrayList<*>) {
        val indexManager = aux as n8.g_2?
        i1_2.J("setIndexManager() not called", indexManager != null)
        // Collects one entry per key, built with read time o8.o_2.b. Keys that were never stored
        // also get an entry, and the index manager receives the whole batch once after the loop.
        var removed: z7.b_2 = o8.g_2.a
        for (item in keys) {
            val key = item as o8.h_2
            target = (target as z7.b_2).i(key)
            removed = removed.g(key, o8.k_2.i(key, o8.o_2.b))
        }
        (aux as n8.g_2).b(removed)
    }

    override fun queryDocuments(query: l8.b0_2, offset: o8.b_2, mutatedKeys: Set<*>, queryContext: h0_2): HashMap<Any?, Any?> {
        val results = HashMap<Any?, Any?>()
        val path: o8.e_2
        if (query is a0_2) {
            path = query.a.f
        } else {
            path = o8.m_2.k(l5.f_2.v((query as z_2).a))
        }
        // The scan starts at the key built from path.a(""). The loop stops at the first key that
        // path.h rejects, so only one contiguous run of keys is examined.
        val startPath = path.a("") as o8.m_2
        val startKey = o8.h_2(startPath)
        val iterator = (target as z7.b_2).h(startKey)
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val document = entry.value as o8.k_2
            val key = entry.key as o8.h_2
            if (!path.h(key.a)) {
                break
            }
            // skip documents in nested collections or not newer than the offset
            if (key.a.a.size > path.a.size + 1 || o8.b_2.b(document).a(offset) <= 0) {
                continue
            }
            val documentKey = document.a
            // Keys in mutatedKeys are returned even when the query does not match them.
            if (!mutatedKeys.contains(documentKey) && !query.b(document)) {
                continue
            }
            results.put(documentKey, document.g())
        }
        return results
    }

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex. The first child that passes the
     * preferred flags is returned at once. Otherwise the last child that passes the acceptable
     * flags is returned, or null. A zero flag value turns that check off.
     */
    fun findViewInRange(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val bounds = aux as h1
        val layoutCallback = target as j2.i1_2
        val parentStart = layoutCallback.l()
        val parentEnd = layoutCallback.t()
        // Example: fromIndex 5 and toIndex -1 visit indices 5 down to 0. When the two indexes are
        // equal, nothing is visited and null is returned.
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = layoutCallback.A(index)
            val childStart = layoutCallback.g(child)
            val childEnd = layoutCallback.B(child)
            bounds.b = parentStart
            bounds.c = parentEnd
            bounds.d = childStart
            bounds.e = childEnd
            if (preferredFlags != 0) {
                bounds.a = preferredFlags
                if (bounds.a()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                bounds.a = acceptableFlags
                if (bounds.a()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    fun getDependentWorkIds(prerequisiteId: String?): ArrayList<String?> {
        val database: WorkDatabase = target as WorkDatabase_Impl
        val statement = k2.j.G(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (prerequisiteId == null) {
            // A null id is bound as SQL NULL instead of as a string.
            statement.v(1)
        } else {
            statement.e(1, prerequisiteId)
        }
        // Runs before the query is issued.
        database.b()
        val cursor = database.m(statement)
        try {
            // Null column values are kept as null entries in the list.
            val workIds = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                workIds.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return workIds
        } finally {
            // The cursor is closed and the statement released even if reading the rows throws.
            cursor.close()
            statement.H()
        }
    }

    fun isLoggable2(): Boolean {
        // Gates all log methods, so the cost of formatting is paid only when the Level in aux is
        // enabled.
        return (target as Logger).isLoggable(aux as Level)
    }

    fun isFullyVisible(view: View): Boolean {
        val bounds = aux as h1
        val layoutCallback = target as j2.i1_2
        val parentStart = layoutCallback.l()
        val parentEnd = layoutCallback.t()
        val childStart = layoutCallback.g(view)
        val childEnd = layoutCallback.B(view)
        bounds.b = parentStart
        bounds.c = parentEnd
        bounds.d = childStart
        bounds.e = childEnd
        // Same bounds setup as findViewInRange, but with one fixed flag value instead of flags
        // chosen by the caller.
        bounds.a = 24579
        return bounds.a()
    }

    fun logData(direction: Int, streamId: Int, buffer: qj.g_2, length: Int, endStream: Boolean) {
        // The length field is the caller's value, while the bytes field shows no more than 64
        // bytes of the buffer.
        if (isLoggable2()) {
            (target as Logger).log(aux as Level,
                x0_2.p(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + length + " bytes=" + previewBytes(buffer))
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (typeId) {
            8 -> {
                val tasks = target as f7.d_2
                val taskCompletionSource = aux as TaskCompletionSource<*>
                // Removal takes the lock in f, which guards the shared set e.
                synchronized(tasks.f) {
                    tasks.e.remove(taskCompletionSource)
                }
                return
            }
            else -> {
                val recaptchaActivity = target as RecaptchaActivity
                val packageName = aux as String
                val intent = Intent("android.intent.action.VIEW")
                // A browser must be able to handle VIEW. Otherwise the error is logged and k() is
                // called on the activity.
                if (recaptchaActivity.packageManager.resolveActivity(intent, 0) != null) {
                    val services: List<ResolveInfo>? = recaptchaActivity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    // A custom tab is used only when some CustomTabs service is installed.
                    // Otherwise a plain VIEW intent is started with the application id extra set.
                    if (services != null && !services.isEmpty()) {
                        // open the URL in a custom tab
                        val customTabs: e_2 = g1_2().e()
                        val launchIntent = customTabs.b as Intent
                        launchIntent.addFlags(1073741824)
                        launchIntent.addFlags(268435456)
                        customTabs.k(recaptchaActivity, task.result as Uri)
                    } else {
                        val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri)
                        browserIntent.putExtra("com.android.browser.application_id", packageName)
                        browserIntent.addFlags(1073741824)
                        browserIntent.addFlags(268435456)
                        recaptchaActivity.startActivity(browserIntent)
                    }
                } else {
                    Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
                    recaptchaActivity.k()
                }
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val authResult = result as v7.f_2
        @Suppress("UNCHECKED_CAST")
        (target as TaskCompletionSource<Any?>).setResult(authResult)
        // The result is set first, and the context step runs after it.
        a2.c_2.p(aux as Context)
    }

    fun logGoAway(direction: Int, lastStreamId: Int, errorCode: af.a_2?, debugData: qj.j) {
        if (isLoggable2()) {
            val logger = target as Logger
            val level = aux as Level
            val prefix = x0_2.p(direction)
            val code = errorCode.toString()
            // The length reported is the full debug data, while the bytes field shows at most 64
            // bytes.
            val length = debugData.d()
            val buffer = qj.g_2()
            // The debug data is copied into a new buffer, so previewBytes does not consume the
            // caller's data.
            buffer.R(debugData)
            logger.log(level, prefix + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + code + " length=" + length + " bytes=" + previewBytes(buffer))
        }
    }

    fun logPing(direction: Int, payload: Long) {
        if (isLoggable2()) {
            (target as Logger).log(aux as Level, x0_2.p(direction) + " PING: ack=false bytes=" + payload)
        }
    }

    fun logRstStream(direction: Int, streamId: Int, errorCode: af.a_2?) {
        if (isLoggable2()) {
            (target as Logger).log(aux as Level, x0_2.p(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode)
        }
    }

    fun logSettings(direction: Int, settings: af.l_2) {
        if (isLoggable2()) {
            val logger = target as Logger
            val level = aux as Level
            val builder = StringBuilder().append(x0_2.p(direction)).append(" SETTINGS: ack=false settings=")
            // Only settings that g reports as present are included. EnumMap prints them in enum
            // declaration order.
            val enabled = EnumMap<ye.m_2, Int>(ye.m_2::class.java)
            for (setting in ye.m_2.values()) {
                if (settings.g(setting.a)) {
                    val id = setting.a
                    enabled.put(setting, settings.b[id])
                }
            }
            logger.log(level, builder.append(enabled.toString()).toString())
        }
    }

    fun logWindowUpdate(direction: Int, increment: Long, streamId: Int) {
        if (isLoggable2()) {
            (target as Logger).log(aux as Level, x0_2.p(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + increment)
        }
    }

    // Posts either the loaded typeface or the failure reason to the callback
    fun onFontResult(result: o0.f_2) {
        val executor = aux as j0_2
        val callback = target as g9.c_2
        val reason = result.b
        // A reason of 0 delivers the typeface. Any other value is passed to the callback
        // unchanged. Both paths run through the stored executor.
        if (reason == 0) {
            val typeface: Typeface = result.a
            executor.execute(w0_2(1, callback, typeface))
            return
        }
        executor.execute(e0_2(callback, reason, 2))
    }

    fun putAttribute(key: ve.a_2, value: Any?) {
        if (aux == null) {
            // Created with capacity 1 on first use. A later put with the same key object replaces
            // the earlier value.
            aux = IdentityHashMap<Any?, Any?>(1)
        }
        @Suppress("UNCHECKED_CAST")
        (aux as IdentityHashMap<Any?, Any?>).put(key, value)
    }

    @Throws(GeneralSecurityException::class)
    fun buildParameters(): com.google.android.gms.internal.firebase_auth_api.h6_2 {
        val keySize = target as Int?
        if (keySize == null) {
            throw GeneralSecurityException("Key size is not set")
        }
        if ((aux as c5_2?) == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        return com.google.android.gms.internal.firebase_auth_api.h6_2(keySize, aux as c5_2)
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(i: Int) {
        // Example: 16 or 32 is stored, while 24 throws and leaves any earlier size in place.
        if (i != 16 && i != 32) {
            throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", i))
        }
        target = i
    }
}
