/*
 * A single class adapts one wrapped target object to many callback and builder interfaces, with an
 * integer kind recording which constructor built it. Most methods simply cast target to the type
 * they need and forward the call, so an instance only works for the methods that match the object
 * it was built around; any other call fails with ClassCastException. Only accept and toString
 * branch on kind, while every other method relies on the runtime type of target alone. The
 * builder-style methods mutate the wrapped object and return this so calls can be chained before
 * build.
 */
package app.install

import app.measurement.CharValue
import app.measurement.CharValueFactory
import app.measurement.ClientHolder
import app.measurement.ErrorReporter
import app.measurement.Installer
import app.measurement.ProfileFile
import app.measurement.ProfileSource

import app.bridge.ServiceFactory

import app.config.ConfigHolder
import app.config.DefaultFirst
import app.config.DefaultSecond

import app.ads.ItemParser

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.ContentInfo

import androidx.profileinstaller.ProfileInstallReceiver

import app.editor.Editable
import app.editor.EditorState

import app.client.ParcelableRequest
import app.client.ServiceClient

import app.ads.SessionState
import app.ads.TargetRule
import app.ads.InvocationRequest
import app.ads.Arguments
import app.ads.SdkConfig
import app.ads.EventTracker
import app.ads.ExpressionParser
import app.ads.Token
import app.ads.EventDispatcher
import app.ads.ActionTask
import app.ads.InvocationConfig
import app.ads.ProbeSpec
import app.ads.ProbeParams
import app.ads.QueuedEvent
import app.ads.EventRecord
import app.ads.SdkCore
import app.ads.TokenType
import app.ads.ParseException

import app.transport.Writer
import app.transport.WriterState

import com.google.android.gms.common.api.h_2
import com.google.android.gms.common.api.internal.l
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.firebase_auth_api.za_2
import com.google.android.gms.internal.measurement.i6_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.adqualitysdk.sdk.StringFog
import com.linusu.flutter_web_auth_2.AuthenticationManagementActivity

import app.signin.ServiceConnection
import app.signin.SignInCredential

import app.auth.AuthLauncher
import app.activity.ActivityLauncher
import app.webauth.AuthIntentLauncher
import app.callback.Callback
import app.events.Listener

import app.identity.CredentialCallback
import app.identity.IdentityClient
import app.identity.IdentityService
import app.identity.IdentityServiceProxy

import app.parcel.ParcelUtil
import app.parcelio.ParcelWriter

import app.instant.InstantAppCheck
import app.platform.PlatformVersion

import app.metrics.BucketValidator
import app.tracing.Tracing
import app.encoding.Encoding

import java.io.IOException
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean

import app.telemetry.ErrorBase
import app.telemetry.InstrumentType
import app.telemetry.Telemetry
import app.telemetry.HistogramSpec

import app.stream.StreamHolder

import org.json.JSONException
import org.json.JSONObject

import app.overlay.OtpCredential
import app.overlay.Emitter

import app.recording.Recorder
import app.recording.Recording

import app.debug.DebugLog

import webmessage.DispatchWrapper

import app.headers.RequestWriter

// Synthesized class combining multiple lambdas/interfaces into one target

class TaggedDelegate(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Installer, Editable, ItemParser, l, AuthLauncher, Callback, Listener, Recorder, StreamHolder, org.chromium.net.c_2, Emitter, DebugLog {

    companion object {
        /**
         * Marked volatile so that a write from one thread becomes visible to reads on other
         * threads without extra locking.
         */
        @JvmField
        @Volatile
        var sharedInstance: TaggedDelegate? = null

        @JvmStatic
        fun fromString(displayString: String?): TaggedDelegate {
            // TextUtils.isEmpty is true for null, so the non-null assertion only runs on a
            // non-empty string; for example "A" maps through CharValueFactory.fromChar('A'), while
            // "" or "AB" both fall back to UNINITIALIZED.
            val char: CharValue = if (TextUtils.isEmpty(displayString) || displayString!!.length > 1) CharValue.UNINITIALIZED else {
                var charValueFactory = CharValueFactory.fromChar(displayString[0])
                charValueFactory
            }
            return TaggedDelegate(char,1)
        }

    }

    /**
     * Only the profile source becomes the target (kind 2); isLoggable expects this form.
     */
    constructor(holder: ClientHolder, source: ProfileSource) : this(source,2)

    /**
     * The given type is stored as kind unchanged, so 7 wraps a new za_2, 8 wraps
     * InvocationRequest(17), and any other value wraps an empty HashSet.
     */
    constructor(type: Int) : this(
        when (type) {
            7 -> za_2()
            8 -> InvocationRequest(17)
            else -> HashSet<Any>()
        }, type
    )

    constructor(value: Boolean) : this(AtomicBoolean(value), 26)
    /**
     * Kind 21 wraps a histogram instrument description, which withDuration, withUnit,
     * setExplicitBucketBoundaries, buildRecorder and toString all cast back to ErrorBase.
     */
    constructor(spec: HistogramSpec, name: String) : this(ErrorBase(name, InstrumentType.HISTOGRAM, 2, spec), 21)
    constructor(monitor: ConfigHolder) : this(monitor, 17) {
        val monitorResult = DefaultFirst.instance
        val reporterResult = DefaultSecond.instance
    }
    /**
     * Kind 29 is the form used by getSource2, getClip2, getFlags2, getContentInfo and the
     * ContentInfoCompat branch of toString.
     */
    constructor(clip: ContentInfo) : this(clip, 29)

    /**
     * Target must be an EventTracker; each pending record is either dispatched at once through a
     * matching segment rule or stamped with the session type and sent in one batch, and any
     * exception clears the tracker's flushing flag.
     */
    fun drainPending(pending: ArrayList<*>) {
        try {
            val t = target as EventTracker
            // With nothing to drain the flushing flag is cleared under the tracker's lock, so a
            // later flush can start.
            if (pending.isEmpty()) {
                synchronized(t) {
                    t.flushing = false
                }
                return
            }
            // Records go through a priority queue, so they are handled in QueuedEvent's own
            // ordering rather than in list order.
            val queue = PriorityQueue<QueuedEvent>()
            for (r in pending) {
                queue.add(QueuedEvent(r as EventRecord))
            }
            val ready = ArrayList<QueuedEvent>()
            var qe: QueuedEvent? = queue.poll()
            while (qe != null) {
                val event: QueuedEvent = qe
                // The config is fetched again for every event, so segment rules read here are
                // current per event, not fixed for the whole drain.
                val config: SdkConfig = SdkCore.config()
                // The payload is read while holding the event's lock, the same lock taken when the
                // session field is written below.
                val segName = synchronized(event) {
                    event.record.payload
                }
                    .optString(StringFog.decrypt("", ""))
                val appKey = t.appKey
                // When the payload has no segment name there is no rule to look up and the event
                // goes down the batching path.
                val segment = if (segName != null) config.getSegments().get(segName) as TargetRule? else config.javaClass.let { null }
                // A matching rule sends the record straight to the dispatcher on the main thread,
                // and that event is left out of the batch.
                if (segment != null && segment.matches(appKey)) {
                    val dispatcher: EventDispatcher = t.dispatcher
                    val record = event.record
                    dispatcher.javaClass
                    Arguments.mainHandler().post(ActionTask(0,dispatcher, record))
                } else {
                    val payload: JSONObject = synchronized(event) {
                        event.record.payload
                    }
                    // The session field is filled only when it is missing or empty, so a value
                    // already in the payload is kept.
                    if (TextUtils.isEmpty(payload.optString(StringFog.decrypt("", ""), null))) {
                        val session: SessionState = t.uploader.session
                        val sessionType = synchronized(session) {
                            session.type
                        }
                        // A JSONException from put is swallowed; the event is still added to the
                        // batch without the session field.
                        try {
                            synchronized(event) {
                                event.record.payload
                            }
                                .put(StringFog.decrypt("", ""), sessionType)
                        } catch (ignored: JSONException) {
                        }
                    }
                    ready.add(event)
                }
                qe = queue.poll()
            }
            // If every event went through a segment rule, ready is empty and no batch is sent.
            if (!ready.isEmpty()) {
                EventTracker.sendBatch(t, ready, DispatchWrapper(this,9))
            }
        } catch (e: Exception) {
            val tracker = target as EventTracker
            synchronized(tracker) {
                tracker.flushing = false
            }
        }
    }

    override fun getSource2(): Int = (target as ContentInfo).source
    /**
     * Kind 14 sends target as an optional parcelable request over the sign-in service binder;
     * every other kind sends target as a credential request to the identity service.
     */
    override fun accept(client: Any?, source: Any?) {
        when (kind) {
            14 ->
                run {
                    val request = target as ParcelableRequest?
                    val service: i6_2 = (client as SignInCredential).getService() as ServiceConnection
                    val cbCont = source as TaskCompletionSource<Any?>
                    val data = Parcel.obtain()
                    data.writeInterfaceToken(service.c)
                    val reply = ParcelUtil.marker
                    // A leading int of 0 or 1 tells the receiver whether a request parcel follows,
                    // so null is sent as just 0.
                    if (request == null) {
                        data.writeInt(0)
                    } else {
                        data.writeInt(1)
                        request.writeToParcel(data, 0)
                    }
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                        // returns without waiting on the remote side.
                        service.b.transact(1, data, null, 1)
                    } finally {
                        // The parcel is recycled even if transact throws; in that case setResult
                        // is never reached and the task stays incomplete.
                        data.recycle()
                    }
                    // The task completes with null as soon as the one-way call has been sent.
                    cbCont.setResult(null)
                }

            else ->
                run {
                    val request = target as GetCredentialRequest
                    val identityClient: ServiceClient = client as IdentityClient
                    val cbCont = source as TaskCompletionSource<Any?>
                    // The result reaches cbCont later through this callback binder, not through a
                    // return value here.
                    val callback = CredentialCallback(1, cbCont)
                    val cis = identityClient.getService() as IdentityService
                    val metadataRequest = h_2(-1, -1, 0, true)
                    val options = com.google.android.gms.common.api.g_2(metadataRequest, false)
                    options.c = false
                    val call = cis as IdentityServiceProxy
                    val data = Parcel.obtain()
                    data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                    val reply = ParcelWriter.marker
                    // The callback binder, the request and then the options are written in this
                    // order, after the interface token.
                    data.writeStrongBinder(callback)
                    ParcelWriter.writeTyped(data, request)
                    ParcelWriter.writeTyped(data, options)
                    call.send(data, 1)
                }
        }
    }
    /**
     * Sets the description on the wrapped instrument and returns this for chaining.
     */
    override fun withDuration(): Recorder {
        (target as ErrorBase).description = "The duration of exporting a batch of telemetry records"
        return this
    }
    override fun build(): Recording = buildRecorder()
    override fun getClip2(): ClipData = (target as ContentInfo).clip
    /**
     * Sets the unit to seconds on the wrapped instrument.
     */
    override fun withUnit(): Recorder {
        (target as ErrorBase).unit = "s"
        return this
    }
    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    /**
     * Only the activity and the URL are handed to the wrapped launcher.
     */
    override fun launchAuth(activity: AuthenticationManagementActivity?, launcher: ActivityLauncher, url: Uri, redirectScheme: String) {
        (target as AuthIntentLauncher).launch(activity, url)
    }

    /**
     * Always offers an empty list; if validation throws, a warning is logged and the existing
     * advice is left untouched, and otherwise the advice gets an unmodifiable copy of the list.
     */
    override fun setExplicitBucketBoundaries(): Recorder {
        val boundaries = Collections.emptyList<Double>()
        try {
            Objects.requireNonNull(boundaries, "bucketBoundaries must not be null")
            BucketValidator.validate(boundaries)
        } catch (e: IllegalArgumentException) {
            Telemetry.logger.warning("Error setting explicit bucket boundaries advice: ${e.message}")
            return this
        } catch (e: NullPointerException) {
            Telemetry.logger.warning("Error setting explicit bucket boundaries advice: ${e.message}")
            return this
        }
        ((target as ErrorBase).advice as ProbeParams).bucketBoundaries = Collections.unmodifiableList(ArrayList(boundaries))
        return this
    }
    override fun getIntent(): Intent = (target as AuthIntentLauncher).intent as Intent
    /**
     * Parses one key-value entry: the first token must be a KEY, otherwise a ParseException is
     * thrown at the parser's current error offset. The next token must be the separator, and the
     * value is parsed as a logical-and expression.
     */
    override fun apply(children: ArrayList<*>): Any {
        val parser = target as ExpressionParser
        val keyToken: Token = parser.nextToken(children)
        if (keyToken.type != TokenType.KEY) {
            val message = StringFog.decrypt("", "") + keyToken
            throw ParseException(parser.errorOffset, message, null)
        }
        val key = keyToken.value
        val separator = StringFog.decrypt("", "")
        val expected = StringFog.decrypt("", "")
        parser.expectToken(parser.nextToken(children), separator, key, expected)
        // The result is an android.util.Pair of the key text and the parsed value expression.
        return Pair(key, parser.parseLogicalAnd(children))
    }
    override fun launchAuthWithHost(activity: AuthenticationManagementActivity?, launcher: ActivityLauncher, url: Uri, redirectHost: String, redirectPath: String) {
        (target as AuthIntentLauncher).launch(activity, url)
    }
    /**
     * Forwards every argument unchanged to the wrapped reporter.
     */
    override fun reportFailure(event: String, errorCode: Int, t: Throwable?, message: ByteArray?, parameters: Map<String, String>?) {
        (target as ErrorReporter).report(event, errorCode, t, message, parameters)
    }
    override fun onInstallResult(resultCode: Int, profileSourceLocation: Any?) {
        // Unknown codes, including 9, map to an empty message string.
        val resultCodeString = when (resultCode) {
            // Installation successful
            1 -> "RESULT_INSTALL_SUCCESS"
            // The profile is already installed
            2 -> "RESULT_ALREADY_INSTALLED"
            // The ART version is un-supported.
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            // Baseline Profile is not found.
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            /** Installation successful for skip file  */
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            /** Skip file deleted successfully  */
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"

            else -> ""
        }
        // Codes 6, 7 and 8 are logged at error level, with the second argument cast to a Throwable
        // that may be null. For example 7 logs RESULT_IO_EXCEPTION as an error, while 9 logs an
        // empty message at debug level.
        if (resultCode == 6 ||
            resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultCodeString, profileSourceLocation as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }
    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val descriptor = target as ParcelFileDescriptor
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        } else {
            // The auto-close stream takes over the descriptor, so closing the returned channel
            // also closes the descriptor.
            return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
        }
    }
    override fun onTrimLevel(trimLevel: Int) {}
    override fun getFlags2(): Int = (target as ContentInfo).flags
    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }
    override fun onEvent(code: Int) {}
    override fun onScale(sampleRate: Int, scaleFactor: Float) {}
    /**
     * The wrapped ErrorBase builds the instrument from a ServiceFactory created with kind 27, and
     * the result is cast to Telemetry.
     */
    fun buildRecorder(): Telemetry =
        (target as ErrorBase).buildInstrument(ServiceFactory(27)) as Telemetry
    /**
     * Runs the labelled task on the wrapped object, passing a b_2 that holds this delegate with
     * kind 7.
     */
    override fun run() {
        (target as OtpCredential)
            .runTask("build overlays", io.flutter.plugins.firebase.firestore.streamhandler.b_2(this,7))
    }
    /**
     * Throws NameNotFoundException when no package with that name is installed.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(flags: Int, packageName: String): ApplicationInfo =
        (target as Context).packageManager.getApplicationInfo(packageName, flags)
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String): PackageInfo =
        (target as Context).packageManager.getPackageInfo(packageName, flags)
    override fun toString(): String {
        return when (kind) {
            21 -> (target as ErrorBase).describe(this::class.java.simpleName)
            29 -> "ContentInfoCompat{${target as ContentInfo}}"
            else -> super.toString()
        }
    }
    /**
     * A caller in the same process uid is checked through InstantAppCheck; other callers are
     * resolved by uid to a package name on platforms that support instant apps. An unknown uid or
     * an unsupported platform yields false.
     */
    fun isCallerInstantApp(): Boolean {
        val context = target as Context
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppCheck.isInstantApp(context)
        }
        if (PlatformVersion.supportsInstantApps()) {
            val packageName = context.packageManager.getNameForUid(Binder.getCallingUid())
            if (packageName != null) {
                return context.packageManager.isInstantApp(packageName)
            }
        }
        return false
    }

    /**
     * Writes the flag under the editor state's own key into its controller.
     */
    fun setEnabled(v: Boolean) {
        val controller = target as EditorState
        (controller.controller).set(controller.key, v)
    }

    /**
     * Builds the request path from the method's full name; with a body present the request
     * switches to GET and the encoded body is appended as a query. For example fullName "svc/Call"
     * gives "/svc/Call?" followed by the encoded bytes.
     */
    fun writeRequest(writer: RequestWriter, body: ByteArray?) {
        Tracing.startTask()
        try {
            val piped = target as WriterState
            var requestPath = "/" + (piped.method.fullName as String)
            if (body != null) {
                piped.useGet = true
                requestPath = requestPath + "?" + Encoding.DEFAULT.encode(body)
            }
            // The stream is started while holding the transport's lock.
            synchronized(piped.transport.lock) { Writer.startStream(piped.transport, writer, requestPath) }
        } catch (e: Throwable) {
            // If touching the tracing implementation also throws, that error is attached as
            // suppressed, so the original failure is still what gets rethrown.
            try {
                Tracing.impl.javaClass
            } catch (suppressed: Throwable) {
                e.addSuppressed(suppressed)
            }
            throw e
        }
        Tracing.impl.javaClass
    }

    /**
     * The profile log must be initialized before its tag is read; the result is whether that tag
     * is enabled at DEBUG level.
     */
    fun isLoggable(): Boolean {
        val source = target as ProfileSource
        val location: ProfileFile = source.log
        ProfileSource.checkInitialized(location)
        return Log.isLoggable(location.getLogTag(), Log.DEBUG)
    }

    /**
     * Mutates and returns the same InvocationRequest. The resolved and cached values are reset to
     * null alongside the new spec, items and position.
     */
    fun configure(spec: ProbeSpec, items: List<*>, position: Int): InvocationRequest {
        // Update the params for the request with the provided params and return the same instance
        val editedRequest = target as InvocationRequest
        editedRequest.spec = spec
        editedRequest.resolved = null
        val editedRequestConfig = editedRequest.config as InvocationConfig
        editedRequestConfig.items = items
        editedRequestConfig.position = position
        editedRequestConfig.specClass = spec.javaClass
        editedRequestConfig.cached = null
        return editedRequest
    }

}
