/*
 * Wraps one `target` object whose type is fixed by the constructor that was used, and records a
 * `kind` code that only `toString` reads. Each interface method casts `target` to the type it
 * needs, so calling a method on an instance built for a different purpose fails with a
 * ClassCastException. The roles include forwarding web messages posted from a WebView, fitting an
 * action-mode bar and a status guard view to window insets, draining pending document types into
 * batched SQL updates, checking a stack of numeric scopes, building a list and a counter
 * instrument, and continuing a TOTP enrollment task. No state is shared between instances; each
 * role keeps its state in its own `target`.
 */
package webmessage

import common.AdHolder
import common.AnalyticsService
import common.EventInterceptor
import common.EventLogger
import common.PeerFactory
import common.ServiceHost
import common.ServiceLogger
import common.TabIntentBuilder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.work.impl.WorkDatabase

import app.ads.AdHandler
import app.ads.ClientConfig
import app.ads.EventDispatcher2
import app.ads.EventListener3
import app.ads.EventTracker
import app.ads.ExpressionParser
import app.ads.GestureInfo
import app.ads.KeyedAction
import app.ads.ListFunction
import app.ads.LogListener
import app.ads.Matcher2
import ads.PageActions
import ads.ParsedValue
import app.ads.TouchContext
import ads.WebActionHandler
import app.bridge.ServiceFactory
import app.install.TaggedDelegate

import callbacks.CallbackTarget

import base.BaseClient
import base.Checks

import maps.PhoneCredential

import auth.TotpEnrollment
import boundary.Boundaries
import export.ExportConfig
import export.TagKeys
import export.TagsBuilder
import enums.EnumOrdinals
import fn.Producer
import graphics.InsetValues
import handlers.AsyncHandlers
import identity.IdentityApi
import identity.IdentityCallback
import identity.IdentityClient
import identity.IdentityFeatures
import identity.IdentityService
import identity.ParcelCodec
import install.InstallInfoProvider
import instruments.Counter
import instruments.CounterBuilder
import maputil.MapExtras
import messaging.PostedMessage
import metrics.CounterInstrument
import metrics.InstrumentSpec
import metrics.InstrumentType
import metrics.MeterState
import packages.PackageLookup
import pairs.KeyValue
import sampling.AddressSampler
import sampling.NoopSampler
import sampling.ScopeSampler
import storage.RecoveryHandler
import storage.StoreFailure
import support.PortHolder
import tabs.LaunchBuilder
import tabs.Launcher
import tags.Tags

import com.google.android.gms.internal.firebase_auth_api.e2_2
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.gms.internal.measurement.i6_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.hdoapp.hdo_box.R
import com.ironsource.adqualitysdk.sdk.StringFog

import ui.DecorDelegate

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayDeque
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.function.Supplier

import widget.FitSystemWindows
import widget.ViewCallback
import widget.WindowFitting

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import store.DocumentEntry
import store.DocumentKey
import store.OtpCredential

import insets.BuilderApi20
import insets.BuilderApi29
import insets.BuilderApi30
import insets.BuilderApi31
import insets.BuilderApi34
import insets.BuilderApi35
import insets.BuilderApi36
import insets.InsetsBuilder
import insets.InsetsListener
import insets.InsetsSnapshot
import insets.ViewInsetsApi

/**
 * Implements many unrelated interfaces on one class, but any single instance only serves the
 * interfaces whose cast on `target` matches what its constructor stored.
 */
open class DispatchWrapper : WebMessageListenerBoundaryInterface, EventInterceptor, CallbackTarget, LogListener, ListFunction, AdHandler, WebActionHandler, LaunchBuilder, InsetsListener, CounterBuilder, RecoveryHandler, ViewCallback, com.google.android.gms.common.api.internal.l, Continuation<Any, Task<Any>> {

    /**
     * Tag set by every constructor; in the shown code only `toString` reads it, to pick the kind
     * 18 description.
     */
    val kind: Int
    /**
     * Mutable and nullable, because `takeStream` clears it and kind 21 and the char constructor
     * leave it null.
     */
    var target: Any? = null

    /**
     * `marker` only selects this overload; `target` stays null.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(host: ServiceHost) {
        this.kind = 1
        this.target = host.source
    }

    /**
     * Only `dispatcher` is stored; `holder` is not kept.
     */
    constructor(dispatcher: EventDispatcher2, holder: com.google.android.gms.common.api.internal.j_2) {
        this.kind = 11
        this.target = dispatcher
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Pre-sizes the list that `addItem` and `addAllItems` append to.
     */
    constructor(capacity: Int) {
        this.kind = 16
        this.target = ArrayList<Any?>(capacity)
    }

    /**
     * `parsed` only selects this overload; `kind` alone chooses which state object is created, and
     * any code not listed gets an AtomicLong, which `incrementCounter` uses.
     */
    constructor(kind: Int, parsed: Byte) {
        this.kind = kind
        when (kind) {
            // The set is backed by a WeakHashMap, so members disappear once nothing else
            // references them.
            10 -> target = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
            15 -> {
                val mainLooper = Looper.getMainLooper()
                // From API 28 the platform can create an async main-thread handler directly; on
                // older releases the three-argument constructor is reached by reflection with
                // async set to true.
                target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AsyncHandlers.create(mainLooper)
                } else {
                    try {
                        val ctor = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
                        )
                        ctor.newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        // Unwraps the reflective wrapper so that an exception thrown by the
                        // constructor itself surfaces unchanged; a checked cause is wrapped in a
                        // RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) throw (cause)
                        if (cause is Error) throw (cause)
                        throw RuntimeException(cause)
                    } catch (e: ReflectiveOperationException) {
                        // If the hidden constructor cannot be found or accessed, falls back to an
                        // ordinary synchronous handler on the main looper.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    }
                }
            }
            17 -> target = AtomicInteger(0)
            21 -> target = null
            23 -> target = ConcurrentHashMap<Any, Any>()
            // Holds the scope stack read by `expectScope`, `checkStackEmpty` and `peekScope`.
            26 -> target = ArrayDeque<Long>(16)
            else -> target = AtomicLong()
        }
    }

    constructor(workDatabase: WorkDatabase) {
        this.kind = 24
        this.target = workDatabase
    }

    /**
     * Stores kind 25 whatever `kind` is passed; the argument is only used to choose a sampler
     * through its ordinal.
     */
    constructor(kind: Int, parsed: Supplier<Any>, scopeFilter: ExportConfig, optimizationScope: String) {
        this.kind = 25
        val storageScope = scopeFilter.scope
        val maskedBehavior = storageScope.code
        // Ordinal 0 gives a ScopeSampler, ordinal 1 gives an AddressSampler unless the scope code
        // is 4, and any other ordinal throws IllegalStateException.
        val caseIndex = EnumOrdinals.ordinalOf(kind)
        // Default kept when the scope code is 4 in the address case, or when the storage scope
        // ordinal is outside 0 to 10.
        var innerParsed: Any? = NoopSampler.instance
        if (caseIndex != 0) {
            if (caseIndex != 1) {
                throw IllegalStateException("Unhandled case: " + c2_2.x(kind))
            }
            if (maskedBehavior != 4) {
                val filter: Tags = try {
                    // Reads host and port from `optimizationScope` so the address sampler can be
                    // given server tags.
                    val uri = URI(optimizationScope)
                    val b = TagsBuilder(1)
                    val host = uri.host
                    if (host != null) {
                        b.put(TagKeys.serverAddress, host)
                    }
                    var port = uri.port
                    // A URI with no explicit port reports -1; https then becomes 443 and http
                    // becomes 80, while any other scheme stays -1 and gets no port tag.
                    if (port == -1) {
                        val scheme = uri.scheme
                        if ("https" == scheme) port = 443
                        else if ("http" == scheme) port = 80
                    }
                    if (port != -1) {
                        b.put(TagKeys.serverPort, port.toLong())
                    }
                    b.build()
                } catch (e: URISyntaxException) {
                    // A malformed URI still produces an AddressSampler, only with empty tags.
                    Tags.empty
                }
                innerParsed = AddressSampler(parsed, maskedBehavior, scopeFilter, filter)
            }
            this.target = innerParsed
        } else {
            when (storageScope.ordinal) {
                // Ordinals 0 through 10 all yield a ScopeSampler; the order of the labels has no
                // effect.
                2, 3, 4, 5, 0, 1, 6, 7, 8, 9, 10 -> innerParsed = ScopeSampler(parsed, storageScope)
                else -> {}
            }
            this.target = innerParsed
        }
    }

    constructor(producer: Producer) {
        this.kind = 19
        this.target = producer
    }

    /**
     * The spec starts as a counter with value 1; `setName` and `setLabel` fill its description and
     * unit before `buildCounter` creates the instrument.
     */
    constructor(data: MeterState, name: String) {
        this.kind = 18
        this.target = InstrumentSpec(name, InstrumentType.COUNTER, 1, data)
    }

    /**
     * Wraps the intent builder's result in a TaggedDelegate with tag 15.
     */
    override fun build(): Launcher = TaggedDelegate((this.target as TabIntentBuilder).create(), 15)

    /**
     * Appends a single element, null included, to the list created by the capacity constructor.
     */
    fun addItem(elementType: Any?) {
        (this.target as ArrayList<Any?>).add(elementType)
    }

    /**
     * Spreads an array, collection, iterable or iterator into the list in iteration order; null
     * adds nothing and any other type throws UnsupportedOperationException.
     */
    fun addAllItems(elems: Any?) {
        val target = this.target as ArrayList<Any?>
        if (elems != null) {
            when (elems) {
                is Array<*> -> {
                    if (elems.isNotEmpty()) {
                        // Grows the backing array once before the bulk add, instead of step by
                        // step.
                        target.ensureCapacity(target.size + elems.size)
                        Collections.addAll(target, *elems)
                    }
                }
                is Collection<*> -> target.addAll(elems)
                is Iterable<*> -> {
                    for (element in elems) target.add(element)
                }
                is Iterator<*> -> {
                    while (elems.hasNext()) target.add(elems.next())
                }
                else -> throw UnsupportedOperationException("Don't know how to spread ${elems.javaClass}")
            }
        }
    }

    /**
     * Hands the stream to the caller and clears `target`, so a second call returns null and only
     * the first caller owns the stream.
     */
    fun takeStream(): InputStream? {
        val r = this.target as InputStream?
        this.target = null
        return r
    }

    /**
     * Returns true only when the package lookup succeeds and the reported versionCode is at least
     * 80837300; a missing package manager or any exception during the lookup logs an error and
     * returns false.
     */
    fun checkPlayStoreVersion(): Boolean {
        val wrapper = this.target as AnalyticsService
        return try {
            val pm = PackageLookup.of(wrapper.context)
            if (pm == null) {
                val v: ServiceLogger = wrapper.logger
                // Runs the initialization check on the logger before its error stream is written.
                AnalyticsService.checkInitialized(v)
                v.errors.write("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            } else {
                val versionCode = pm.getPackageInfo2(128, "com.android.vending").versionCode
                versionCode >= 80837300
            }
        } catch (e: Exception) {
            val v: ServiceLogger = wrapper.logger
            AnalyticsService.checkInitialized(v)
            v.errors.writeWith(e, "Failed to retrieve Play Store version for Install Referrer")
            false
        }
    }

    /**
     * Accepts only a null or empty origin and throws otherwise; every accepted call is logged with
     * origin "auto" and name "_err", and `eventType` is not used.
     */
    override fun logEvent(eventOrigin: String?, eventType: String?, data: Bundle?) {
        val target = this.target as EventLogger
        if (!TextUtils.isEmpty(eventOrigin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        target.logEvent("auto", "_err", data)
    }

    /**
     * Creates the counter through the stored spec's `create`, so the description and unit set
     * earlier are in place.
     */
    fun getPeer(): CounterInstrument = (this.target as InstrumentSpec).create(ServiceFactory(28)) as CounterInstrument

    /**
     * Passes a failed task's exception through unchanged; on success the result must be an `e2_2`,
     * or `require` throws IllegalArgumentException.
     */
    override fun then(task: Task<Any>): Task<Any> {
        if (!task.isSuccessful) {
            val exception = task.exception
            // Confirms a failed task carries an exception before `!!` turns it into the returned
            // failed task.
            Checks.checkNotNull(exception)
            return Tasks.forException<Any>(exception!!)
        }
        val response = task.result as com.google.android.gms.internal.firebase_auth_api.z1_2
        require(response is e2_2) {
            c2_2.n("Response should be an instance of StartTotpMfaEnrollmentResponse but was ", response.javaClass.name, ".")
        }
        val startMfaEnrollmentResponse = response as e2_2
        val totpSecret = startMfaEnrollmentResponse.b
        // Three of the response's values must be non-empty, so a blank one throws here instead of
        // producing a partly filled enrollment object.
        Checks.checkNotEmpty(totpSecret)
        val sessionInfo = startMfaEnrollmentResponse.d
        Checks.checkNotEmpty(sessionInfo)
        val loginStatus = startMfaEnrollmentResponse.c
        val digits = startMfaEnrollmentResponse.e
        val period = startMfaEnrollmentResponse.f
        val identifier = startMfaEnrollmentResponse.a
        Checks.checkNotEmpty(identifier)
        return Tasks.forResult<Any>(TotpEnrollment(totpSecret, sessionInfo, loginStatus, digits, period, identifier, this.target as FirebaseAuth))
    }

    /**
     * Ignores both arguments and only resets flushing on the tracker held inside the delegate.
     */
    override fun completeDispatch(adHolder: AdHolder, str: String?) {
        EventTracker.resetFlushing((this.target as TaggedDelegate).target as EventTracker)
    }

    override fun setName(name: String?): CounterBuilder {
        (this.target as InstrumentSpec).description = name
        return this
    }

    override fun setLabel(label: String?): CounterBuilder {
        (this.target as InstrumentSpec).unit = label
        return this
    }

    /**
     * Fills the parcel obtained from the service in a fixed order (callback binder, request key,
     * feature), which must match the order the receiving side reads, then passes it back to the
     * service with code 2; the TaskCompletionSource is completed later through the callback.
     */
    override fun accept(obj: Any?, obj2: Any?) {
        val listener = obj2 as TaskCompletionSource<*>
        val wrapper = this.target as IdentityApi
        val client: BaseClient = obj as IdentityClient
        val callback = IdentityCallback(0, wrapper, listener)
        val service: i6_2 = client.getService() as IdentityService
        val feature = IdentityFeatures.current()
        val requestKey = wrapper.requestKey
        val parcel: Parcel = service.J()
        parcel.writeStrongBinder(callback)
        parcel.writeString(requestKey)
        ParcelCodec.writeTyped(parcel, feature)
        service.K(parcel, 2)
    }

    /**
     * Each page action below forwards to the stored PageActions, casting the view to WebView and
     * `obj` to Activity, so a non-Activity `obj` throws ClassCastException before any forwarding
     * happens.
     */
    override fun notifyPageLoaded(jSONObject: JSONObject?, webView: WebView, gestureInfo: GestureInfo?, obj: Any?) {
        (this.target as PageActions).notifyPageLoaded(jSONObject, webView, gestureInfo, obj as Activity)
    }

    override fun showOverlay(jSONObject: JSONObject?, webView: View, touchContext: TouchContext?, obj: Any?) {
        (this.target as PageActions).showOverlay(jSONObject, webView as WebView, touchContext, obj as Activity)
    }

    override fun hideOverlay(jSONObject: JSONObject?, webView: View, obj: Any?) {
        (this.target as PageActions).hideOverlay(jSONObject, webView as WebView, obj as Activity)
    }

    override fun applyStyle(jSONObject: JSONObject?, webView: View, gestureInfo: GestureInfo?, obj: Any?) {
        (this.target as PageActions).applyStyle(jSONObject, webView as WebView, gestureInfo, obj as Activity)
    }

    override fun renderView(jSONObject: JSONObject?, webView: WebView?, obj: Any?) {
        (this.target as PageActions).renderView(jSONObject, webView, obj as Activity)
    }

    override fun updateView(jSONObject: JSONObject?, webView: View, obj: Any?) {
        (this.target as PageActions).updateView(jSONObject, webView as WebView, obj as Activity)
    }

    override fun resetView(jSONObject: JSONObject?, webView: View, obj: Any?) {
        (this.target as PageActions).resetView(jSONObject, webView as WebView, obj as Activity)
    }

    override fun showPage(jSONObject: JSONObject?, webView: View, obj: Any?) {
        (this.target as PageActions).showPage(jSONObject, webView as WebView, obj as Activity)
    }

    /**
     * Replaces the config settings only when the string is non-empty and parses as a JSON object.
     */
    override fun onLog(s: String?) {
        val config = this.target as ClientConfig
        if (!TextUtils.isEmpty(s)) {
            try {
                config.settings = JSONObject(s)
            } catch (e: JSONException) {
                // malformed JSON leaves the current settings in place
            }
        }
    }

    /**
     * Returns the evaluated value only when it is a Matcher2 or KeyedAction; any other result is
     * reported to the parser and then a NullPointerException is thrown.
     */
    override fun apply(list: ArrayList<Any>): Any {
        val parser = this.target as ExpressionParser
        val value: ParsedValue = parser.evaluate(list)
        if (value is Matcher2 || value is KeyedAction) return value
        parser.reportError(StringFog.decrypt("", "") + value)
        throw NullPointerException()
    }

    /**
     * Sets the boolean extra on the builder's intent and returns this, so calls can be chained
     * before `build`.
     */
    override fun enableEphemeralBrowsing(): LaunchBuilder {
        ((this.target as TabIntentBuilder).intent as Intent).putExtra("androidx.browser.customtabs.extra.ENABLE_EPHEMERAL_BROWSING", true)
        return this
    }

    /**
     * Works only on instances whose byte constructor fell through to the default AtomicLong.
     */
    override fun incrementCounter() {
        (this.target as AtomicLong).getAndAdd(1L)
    }

    /**
     * Passes the failure to the stored producer and returns whatever it yields.
     */
    override fun runTask(s: StoreFailure): Any? {
        return (this.target as Producer).invoke(s)
    }

    /**
     * Returns if the top scope equals `scope` or is anything other than -1 or -2. For example,
     * with a top of 5 and an expected 3 it returns, but with a top of -1 and an expected 3 it
     * throws.
     */
    @Throws(IOException::class)
    fun expectScope(scope: Long) {
        val peek = peekScope()
        if (peek == scope) return
        if (peek != -1L && peek != -2L) return
        throw IOException("expected non-string scope or scope $scope but found $peek")
    }

    /**
     * Throws while any scope remains open, reporting the stack size and the top scope.
     */
    @Throws(IOException::class)
    fun checkStackEmpty() {
        val scopes = this.target as ArrayDeque<Long>
        if (scopes.isEmpty()) return
        throw IOException("data item not completed, stackSize: ${scopes.size} scope: ${peekScope()}")
    }

    fun peekScope(): Long {
        val scopes = this.target as ArrayDeque<Long>
        // Reads the head of the deque; an empty stack reports 0, which `expectScope` treats as a
        // non-string scope.
        return if (scopes.isEmpty()) 0L else scopes.peek()
    }

    /**
     * Advertises the web message listener feature and nothing else.
     */
    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER")

    /** {@inheritDoc} */
    override fun onPostMessage(view: WebView, messageObj: InvocationHandler, uri: Uri, isMainFrame: Boolean, jsReplyProxy: InvocationHandler) {
        // Converts the boundary message into a PostedMessage, wrapping each transferred port in
        // its own PortHolder in the original order.
        val message = Boundaries.castTo(WebMessageBoundaryInterface::class.java, messageObj) as WebMessageBoundaryInterface
        val ports = message.ports
        val portsPassed = arrayOfNulls<PortHolder>(ports.size)
        for (i in ports.indices) {
            val port = PortHolder(17, false)
            port.port = Boundaries.castTo(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            portsPassed[i] = port
        }
        // When payload messages are supported, type 0 is a string and type 1 is an array buffer,
        // and any other type yields null; otherwise the plain data string is used.
        val messageObjPassed: PostedMessage? = if (WebFeatures.messagePayload.isSupported()) {
            val payload = Boundaries.castTo(WebMessagePayloadBoundaryInterface::class.java, message.messagePayload) as WebMessagePayloadBoundaryInterface
            when (payload.type) {
                0 -> PostedMessage(payload.asString, portsPassed)
                1 -> PostedMessage(payload.asArrayBuffer, portsPassed)
                else -> null
            }
        } else {
            PostedMessage(message.data, portsPassed)
        }
        // An unrecognised payload type produces no message, so nothing is delivered and no reply
        // proxy is created.
        if (messageObjPassed != null) {
            val replyProxy: IsomorphicObjectBoundaryInterface = Boundaries.castTo(JsReplyProxyBoundaryInterface::class.java, jsReplyProxy) as JsReplyProxyBoundaryInterface
            // `getOrCreatePeer` ties one adapter to each reply proxy, so repeated messages that
            // share a proxy reuse the same adapter.
            val adapter = replyProxy.getOrCreatePeer(PeerFactory(replyProxy, 3)) as ReplyProxyAdapter
            val holder = this.target as com.unity3d.services.core.webview.a_2
            // A holder flag of 0 routes the message to `onHandleInvocation`; any other value
            // routes it to `onHandleCallback`.
            when (holder.a) {
                0 -> holder.b.onHandleInvocation(view, messageObjPassed, uri, isMainFrame, adapter)
                else -> holder.b.onHandleCallback(view, messageObjPassed, uri, isMainFrame, adapter)
            }
        }
    }

    suspend fun collectInstallInfo(): Map<String, Any?> {
        val infoProvider = this.target as InstallInfoProvider
        // Builds an insertion-ordered map with ten fixed keys whose values may be null.
        val map = PhoneCredential.linkedMapOfPairs(
            KeyValue("ossdk.install_id", infoProvider.getInstallId()),
            KeyValue("ossdk.sdk_base", infoProvider.getSdkBase()),
            KeyValue("ossdk.sdk_base_version", infoProvider.getSdkBaseVersion()),
            KeyValue("ossdk.app_package_id", infoProvider.getAppPackageId()),
            KeyValue("ossdk.app_version", infoProvider.getAppVersion()),
            KeyValue("device.manufacturer", infoProvider.getDeviceManufacturer()),
            KeyValue("device.model.identifier", infoProvider.getDeviceModel()),
            KeyValue("os.name", infoProvider.getOsName()),
            KeyValue("os.version", infoProvider.getOsVersion()),
            KeyValue("os.build_id", infoProvider.getOsBuildId())
        ).also {
            // The two wrapper keys are added only when their values are non-null, so they can be
            // missing from the map.
            MapExtras.putIfNotNull(it, "ossdk.sdk_wrapper", infoProvider.getSdkWrapper())
            MapExtras.putIfNotNull(it, "ossdk.sdk_wrapper_version", infoProvider.getSdkWrapperVersion())
        }
        // Callers get a read-only view and cannot change the collected values.
        return Collections.unmodifiableMap(map)
    }

    /**
     * While the action-mode bar is shown, moves the top, left and right insets into its margins
     * and keeps a status guard view sized to the top margin. While it is hidden, zeroes its top
     * margin. If the top inset changes, the insets are rebuilt, then the view's own handler runs.
     */
    override fun applyWindowInsets(v: View, originalInsets: InsetsSnapshot): InsetsSnapshot {
        val originalTop = originalInsets.top()
        var insets = originalInsets
        val activity = this.target as DecorDelegate
        val context: Context = activity.context
        var resultTop = insets.top()
        val statusBarOverlayCandidate = activity.modeView
        var currentTopMarginChanged = false
        var currentVisibilityStatusBarOverlay = false
        if (statusBarOverlayCandidate != null && activity.modeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val mlp = activity.modeView.layoutParams as ViewGroup.MarginLayoutParams
            currentVisibilityStatusBarOverlay = activity.modeView.isShown
            if (currentVisibilityStatusBarOverlay) {
                // Both rects are allocated on the first visible pass and reused after that.
                if (activity.insetsRect == null) {
                    activity.insetsRect = Rect()
                    activity.localRect = Rect()
                }
                val baseInsets = activity.insetsRect
                val freshInsets = activity.localRect
                baseInsets.set(insets.left(), insets.top(), insets.right(), insets.bottom())
                val parent = activity.subDecor
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From API 29 the fitting is done by WindowFitting; older releases call the
                    // hidden `computeFitSystemWindows` through reflection.
                    WindowFitting.compute(parent, baseInsets, freshInsets)
                } else {
                    if (!FitSystemWindows.lookedUp) {
                        // The flag is set before the lookup, so a failed lookup is not retried and
                        // later passes skip the fitting.
                        FitSystemWindows.lookedUp = true
                        try {
                            val method = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            FitSystemWindows.computeMethod = method
                            if (!method.isAccessible) method.isAccessible = true
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    FitSystemWindows.computeMethod?.let { method ->
                        try {
                            method.invoke(parent, baseInsets, freshInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val newTopInset = baseInsets.top
                val newLeftMargin = baseInsets.left
                val newRightMargin = baseInsets.right
                val root = activity.subDecor
                val insetsCompat = ViewInsetsApi.rootInsets(root)
                val leftInset = insetsCompat?.left() ?: 0
                val rightInset = insetsCompat?.right() ?: 0
                // Margins are assigned, and layout params reapplied, only when one of the three
                // values differs, which avoids needless relayouts.
                val topChanged = mlp.topMargin != newTopInset ||
                    mlp.leftMargin != newLeftMargin ||
                    mlp.rightMargin != newRightMargin
                if (topChanged) {
                    mlp.topMargin = newTopInset
                    mlp.leftMargin = newLeftMargin
                    mlp.rightMargin = newRightMargin
                }
                // The guard is created only once the top inset is positive; it starts GONE, is as
                // tall as the top margin and is appended as the last child.
                if (newTopInset > 0 && activity.statusGuard == null) {
                    activity.statusGuard = View(context)
                    activity.statusGuard.visibility = View.GONE
                    val guardParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mlp.topMargin, Gravity.TOP or Gravity.LEFT)
                    guardParams.leftMargin = leftInset
                    guardParams.rightMargin = rightInset
                    activity.subDecor.addView(activity.statusGuard, -1, guardParams)
                } else if (activity.statusGuard != null) {
                    // An existing guard is resized only when its height or side margins no longer
                    // match the new values.
                    val bgLayoutParams = activity.statusGuard.layoutParams as ViewGroup.MarginLayoutParams
                    if (bgLayoutParams.height != mlp.topMargin ||
                        bgLayoutParams.leftMargin != leftInset ||
                        bgLayoutParams.rightMargin != rightInset
                    ) {
                        bgLayoutParams.height = mlp.topMargin
                        bgLayoutParams.leftMargin = leftInset
                        bgLayoutParams.rightMargin = rightInset
                        activity.statusGuard.layoutParams = bgLayoutParams
                    }
                }
                // The guard's color is chosen only while it is not visible, from the light status
                // bar flag.
                if (activity.statusGuard != null && activity.statusGuard.visibility != View.VISIBLE) {
                    val visibility = activity.statusGuard.windowSystemUiVisibility
                    activity.statusGuard.setBackgroundColor(
                        if ((visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                            context.getColor(R.color.abc_decor_view_status_guard_light)
                        } else {
                            context.getColor(R.color.abc_decor_view_status_guard)
                        }
                    )
                }
                currentTopMarginChanged = topChanged
                currentVisibilityStatusBarOverlay = true
                // Unless overlay mode is on or there is no guard, the top inset is consumed. For
                // example, a top of 63 becomes 0 for later handlers because the guard already
                // covers that space.
                resultTop = if (activity.overlayMode || activity.statusGuard == null) resultTop else 0
            } else if (mlp.topMargin != 0) {
                mlp.topMargin = 0
                currentTopMarginChanged = true
            }
            if (currentTopMarginChanged) {
                activity.modeView.layoutParams = mlp
            }
        }
        val statusBarBackground = activity.statusGuard
        if (statusBarBackground != null) {
            // Shows the guard only while the bar is shown, and hides it otherwise.
            statusBarBackground.visibility = if (currentVisibilityStatusBarOverlay) View.VISIBLE else View.GONE
        }
        // Rebuilds the insets only when the top changed, using the builder for the running API
        // level and replacing only the top system window inset.
        if (originalTop != resultTop) {
            val sdk = Build.VERSION.SDK_INT
            val builder: InsetsBuilder = if (sdk >= Build.VERSION_CODES.BAKLAVA) {
                BuilderApi36(originalInsets)
            } else if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                BuilderApi35(originalInsets)
            } else if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BuilderApi34(originalInsets)
            } else if (sdk >= Build.VERSION_CODES.S) {
                BuilderApi31(originalInsets)
            } else if (sdk >= Build.VERSION_CODES.R) {
                BuilderApi30(originalInsets)
            } else if (sdk >= Build.VERSION_CODES.Q) {
                BuilderApi29(originalInsets)
            } else {
                BuilderApi20(originalInsets)
            }
            builder.setSystemWindowInsets(InsetValues.of(originalInsets.left(), resultTop, originalInsets.right(), originalInsets.bottom()))
            insets = builder.build()
        }
        val insetsPlatform: WindowInsets? = insets.toWindowInsets()
        // Without platform insets there is nothing to dispatch, so the adjusted compat insets are
        // returned.
        if (insetsPlatform == null) return insets
        val dispatchedInsets = v.onApplyWindowInsets(insetsPlatform)
        // If the view's handler returns a different object, it is wrapped for that view; otherwise
        // the adjusted insets are returned.
        return if (dispatchedInsets != insetsPlatform) InsetsSnapshot.fromPlatform(v, dispatchedInsets) else insets
    }

    /**
     * Resets flushing on the tracker held in the delegate and then turns flushing off explicitly.
     */
    override fun onDismissed(holder: AdHolder) {
        val session = this.target as TaggedDelegate
        EventTracker.resetFlushing(session.target as EventTracker)
        (session.target as EventTracker).setFlushing(false)
    }

    /**
     * Drains the pending map into UPDATE statements until it is empty, removing each entry before
     * writing it so that concurrent additions are picked up by later batches.
     */
    fun flushDocuments(database: OtpCredential) {
        while (true) {
            val pending = this.target as ConcurrentHashMap<DocumentKey, DocumentEntry>
            if (pending.isEmpty()) return
            val subList = ArrayList<Any?>()
            val caseClauses = StringBuilder()
            val whereClauses = StringBuilder()
            var count = 0
            val keys = pending.keys.iterator()
            // batches of at most 900 bind arguments
            while (keys.hasNext() && subList.size < 900) {
                val k = keys.next()
                // Skips a key that another thread removed after iteration reached it.
                val v = pending.remove(k) ?: continue
                count++
                subList.add(k.path)
                // Parameter numbers are 1-based list positions, so the first entry uses ?1 to ?4
                // and the second uses ?5 to ?8.
                val pathIndex = subList.size
                subList.add(k.seconds)
                val secondsIndex = subList.size
                subList.add(k.nanos)
                val nanosIndex = subList.size
                subList.add(v.documentType)
                val typeIndex = subList.size
                caseClauses.append(" WHEN path=?").append(pathIndex)
                    .append(" AND read_time_seconds=?").append(secondsIndex)
                    .append(" AND read_time_nanos=?").append(nanosIndex)
                    .append(" THEN ?").append(typeIndex)
                if (whereClauses.isNotEmpty()) whereClauses.append(" OR")
                // The WHERE clause reuses the same numbered parameters as the CASE arms, so each
                // value is bound only once.
                whereClauses.append(" (path=?").append(pathIndex)
                    .append(" AND read_time_seconds=?").append(secondsIndex)
                    .append(" AND read_time_nanos=?").append(nanosIndex).append(')')
            }
            // Stops when every key seen was already taken by another thread.
            if (count == 0) return
            val builder = StringBuilder()
            builder.append("UPDATE remote_documents SET document_type = CASE")
                .append(caseClauses)
                .append(" ELSE NULL END WHERE").append(whereClauses)
            // EventListener3 carries the SQL in `first` and the argument array in `second`.
            val r = EventListener3(builder.toString(), subList.toArray(), 15, false)
            database.execute(r.first as String, r.second as Array<Any?>)
        }
    }

    override fun buildCounter(): Counter {
        // Each call goes through `getPeer` and the stored spec.
        return getPeer()
    }

    override fun toString(): String {
        return when (this.kind) {
            // Only kind 18 has a custom description, built from the spec and this class's simple
            // name.
            18 -> (this.target as InstrumentSpec).describe(javaClass.simpleName)
            else -> super.toString()
        }
    }
}
