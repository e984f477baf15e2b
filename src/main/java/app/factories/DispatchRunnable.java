/*
 * Runs one of many unrelated deferred actions, chosen by kind, against a single target object.
 * Some cases log an export outcome, step process lifecycle events, run or clear pending work,
 * persist a queue to shared preferences or recreate an activity; most of the rest pass the target
 * to a static helper. The target must have the type the chosen case casts it to, or run throws
 * ClassCastException.
 */
package app.factories;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.CoroutineWorker;

import callbacks.Cancelable;
import callbacks.Signal;

import calls.CallSession;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.onesignal.notifications.activities.NotificationOpenedActivityBase;
import com.onesignal.notifications.activities.NotificationOpenedActivityBase$a;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.view.ScarBannerContainer;
import com.unity3d.services.core.properties.SdkProperties;

import compat.LifecycleCallbacks;
import compat.ReflectCache;

import dispatch.ErrorBase;
import app.tasks.TaskRunner;

import drag.DragHelper;

import errors.UiLaunchException;

import io.flutter.plugin.platform.PlatformViewsController;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;

import launcher.Launcher;

import messaging.ServiceIntentTask;

import scheduling.BannerSession;
import scheduling.PendingUpdate;
import scheduling.ScheduledCheck;
import scheduling.Updater;

import selector.SelectorLauncher;

import state.Flags;

import telemetry.ExportResult;

import text.CharsetConstants;
import text.StringUtils;
import text.TokenHolder;

import widget.SelectorPopup;
import widget.SelectorView;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case run executes; kinds outside 0 to 28 take the default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The handler is not stored; this constructor always selects the export-result case, with the
     * response as target.
     */
    public DispatchRunnable(ExportResult response, ExportHandler handler) {
        this.kind = 0;
        this.target = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    ExportResult response = (ExportResult) target;
                    if (response.isSuccess()) {
                        Log.d("OneSignalOtel", "OTEL export response received: success");
                        return;
                    }
                    // Only reached on failure. The stored throwable is read under the response's
                    // own lock, and errorDetail stays unknown if it is null or has no message.
                    Throwable ex;
                    synchronized (response.lock) {
                        ex = response.failure;
                    }
                    String errorDetail = "unknown";
                    if (ex != null) {
                        String message;
                        try {
                            // Any exception whose class name ends with this suffix takes the
                            // reflective route; every other exception contributes just its
                            // message.
                            if (!StringUtils.endsWith(ex.getClass().getName(), "FailedExportException$HttpExportException", false)) {
                                message = ex.getMessage();
                                if (message != null) {
                                    errorDetail = message;
                                }
                            } else {
                                // The HTTP failure details are only reachable reflectively.
                                Class<?> clazz = ex.getClass();
                                String bodyStr = null;
                                // A missing method or a failing invoke throws into the catch
                                // below, which falls back to the exception's message.
                                Method method = clazz.getMethod("getResponse", new Class[0]);
                                Object invokeResult = method.invoke(ex, new Object[0]);
                                if (invokeResult != null) {
                                    // statusCode, statusMessage and responseBody are looked up on
                                    // the runtime class of the response object, not on any
                                    // declared type.
                                    Object statusCode = invokeResult.getClass().getMethod("statusCode", new Class[0]).invoke(invokeResult, new Object[0]);
                                    Object statusMessage = invokeResult.getClass().getMethod("statusMessage", new Class[0]).invoke(invokeResult, new Object[0]);
                                    Object responseBodyObj = invokeResult.getClass().getMethod("responseBody", new Class[0]).invoke(invokeResult, new Object[0]);
                                    byte[] responseBodyBytes;
                                    // A response body of any other type, or null, is treated as
                                    // absent.
                                    if (responseBodyObj instanceof byte[]) {
                                        responseBodyBytes = (byte[]) responseBodyObj;
                                    } else {
                                        responseBodyBytes = null;
                                    }
                                    if (responseBodyBytes != null) {
                                        bodyStr = new String(responseBodyBytes, CharsetConstants.DEFAULT);
                                    }
                                    // Example: status 503, message Service Unavailable and body
                                    // retry later give status=503 message=Service Unavailable
                                    // body=retry later. A null or blank body drops the body part.
                                    StringBuilder detailBuilder = new StringBuilder("status=").append(statusCode)
                                            .append(" message=").append(statusMessage);
                                    String bodySuffix;
                                    if (bodyStr != null && !TokenHolder.isBlank(bodyStr)) {
                                        bodySuffix = " body=".concat(bodyStr);
                                    } else {
                                        bodySuffix = "";
                                    }
                                    errorDetail = detailBuilder.append(bodySuffix).toString();
                                } else {
                                    // A null response object falls back to the message, as for
                                    // other exception types.
                                    message = ex.getMessage();
                                    if (message != null) {
                                        errorDetail = message;
                                    }
                                }
                            }
                        } catch (Throwable ex2) {
                            message = ex.getMessage();
                            if (message != null) {
                                errorDetail = message;
                            }
                        }
                    }
                    // The throwable is also passed to the log call, and it is null when no failure
                    // was recorded.
                    Log.e("OneSignalOtel", "OTEL export response received: failed - " + errorDetail, ex);
                    return;
                }
            case 1:
                {
                    // Delayed pause/stop once no activity is resumed or started anymore.
                    ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                    LifecycleRegistry lifecycle = owner.f;
                    // ON_PAUSE is sent when b is zero, and that branch sets c. ON_STOP needs both
                    // a at zero and c set, so a stop is only dispatched once c has been set here
                    // or earlier.
                    if (owner.b == 0) {
                        owner.c = true;
                        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    if (owner.a == 0 && owner.c) {
                        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        owner.d = true;
                    }
                    return;
                }
            case 2:
                {
                    ScheduledCheck controller = (ScheduledCheck) target;
                    CallSession session = controller.session;
                    // Execution is skipped for a missing session, or for one already cancelled or
                    // completed, but pending is cleared in every case.
                    if (session != null) {
                        Flags flags = (Flags) session.state;
                        if (!flags.cancelled && !flags.completed) {
                            session.execute();
                        }
                    }
                    controller.pending = null;
                    return;
                }
            case 3:
                ((BannerSession) target).refresh();
                return;
            case 4:
                {
                    Updater registry = ((PendingUpdate) target).updater;
                    // The update runs later on the updater's queue as a TaskRunner of kind 20, not
                    // inline on this thread.
                    registry.queue.post(new TaskRunner(registry, 20));
                    return;
                }
            case 5:
                // Cases 5 to 15 only hand the target to a static helper; all the work happens in
                // that helper.
                com.onesignal.core.internal.application.impl.a_2.c((com.onesignal.common.threading.e_2) target);
                return;
            case 6:
                com.onesignal.core.internal.purchases.impl.a_2.a((com.onesignal.core.internal.purchases.impl.a_2) target);
                return;
            case 7:
                com.onesignal.core.internal.startup.c_2.a((com.onesignal.core.internal.startup.c_2) target);
                return;
            case 8:
                com.onesignal.debug.internal.crash.b_2.a((com.onesignal.debug.internal.crash.b_2) target);
                return;
            case 9:
                NotificationOpenedActivityBase$a.b((NotificationOpenedActivityBase) target);
                return;
            case 10:
                UnityAdsImplementation.b((InternalLoadListener) target);
                return;
            case 11:
                BiddingBaseManager.c((BiddingBaseManager) target);
                return;
            case 12:
                ShowOperationState.a((ShowOperationState) target);
                return;
            case 13:
                BannerView.a((BannerView) target);
                return;
            case 14:
                ScarBannerContainer.a((ScarBannerContainer) target);
                return;
            case 15:
                SdkProperties.e((InitializationListener) target);
                return;
            case 16:
                {
                    com.google.android.gms.common.api.internal.n_2 dragCallback = (com.google.android.gms.common.api.internal.n_2) target;
                    // c is cleared before either call. If the drag helper is still settling, c(d)
                    // runs again; otherwise r(d) runs only when h equals 2, and neither runs in
                    // other states.
                    dragCallback.c = false;
                    SideSheetBehavior sideSheet = (SideSheetBehavior) dragCallback.b;
                    DragHelper dragHelper = sideSheet.i;
                    if (dragHelper != null && dragHelper.isSettling()) {
                        dragCallback.c(dragCallback.d);
                    } else if (sideSheet.h == 2) {
                        sideSheet.r(dragCallback.d);
                    }
                    return;
                }
            case 17:
                {
                    Cancelable cancelable = (Cancelable) target;
                    Runnable pending = cancelable.pending;
                    // Runs the pending action and then clears it, so a second dispatch finds
                    // nothing to run.
                    if (pending != null) {
                        pending.run();
                        cancelable.pending = null;
                    }
                    return;
                }
            case 18:
                Signal.fire((Signal) target);
                return;
            case 19:
                ((CountDownLatch) target).countDown();
                return;
            // Cases 20 and 24 report a failed launch through the target's callback rather than
            // throwing.
            case 20:
                ((SelectorLauncher) target).getCallback()
                        .onError(new UiLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 21:
                ((SelectorView) target).animateIcon(true);
                return;
            case 22:
                {
                    SelectorPopup popup = (SelectorPopup) target;
                    // The icon and the stored popupShowing flag both follow the popup's current
                    // state.
                    boolean visibility = popup.textView.isPopupShowing();
                    popup.setIconChecked(visibility);
                    popup.popupShowing = visibility;
                    return;
                }
            case 23:
                ((TextInputLayout) target).e.requestLayout();
                return;
            case 24:
                ((Launcher) target).getCallback()
                        .onError(new UiLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 25:
                {
                    com.google.android.gms.internal.firebase_auth_api.d_2 queue = (com.google.android.gms.internal.firebase_auth_api.d_2) target;
                    // The deque's own lock keeps it from changing while it is written out.
                    synchronized ((ArrayDeque) queue.d) {
                        SharedPreferences.Editor editor = ((SharedPreferences) queue.e).edit();
                        String key = (String) queue.f;
                        StringBuilder str = new StringBuilder();
                        // Each entry is followed by the string in c, so entries a and b with a
                        // comma give a,b, including the trailing comma. An empty deque stores an
                        // empty string.
                        for (String entry : (ArrayDeque<String>) queue.d) {
                            str.append(entry);
                            str.append((String) queue.c);
                        }
                        // apply() queues the write and returns without waiting for it to reach
                        // disk.
                        editor.putString(key, str.toString()).apply();
                    }
                    return;
                }
            case 26:
                {
                    ServiceIntentTask serviceCall = (ServiceIntentTask) target;
                    Log.w("FirebaseMessaging",
                            "Service took too long to process intent: " + serviceCall.intent.getAction() + " finishing.");
                    // Completes the pending result with null after the warning is logged.
                    serviceCall.completion.trySetResult(null);
                    return;
                }
            case 27:
                {
                    Activity hostActivity = (Activity) target;
                    // A finishing activity is left alone.
                    if (!hostActivity.isFinishing()) {
                        Handler mainHandler = ReflectCache.mainHandler;
                        Method relaunchMethod = ReflectCache.relaunchMethod;
                        int sdkLevel = Build.VERSION.SDK_INT;
                        // From API 28, a plain recreate() is used with no reflection.
                        if (sdkLevel >= 28) {
                            hostActivity.recreate();
                            return;
                        }
                        // Example: on API 25 needsRelaunch is false. If either stop method is
                        // cached, the callbacks are still registered around a plain recreate(); if
                        // neither is cached, the code goes straight to the recreate() at the end.
                        boolean needsRelaunch = sdkLevel == 26 || sdkLevel == 27;
                        // API 26/27 relaunch through the activity thread; any failure falls back to a plain recreate.
                        if ((!needsRelaunch || relaunchMethod != null)
                                && (ReflectCache.performStopMethod != null || ReflectCache.performStopFallbackMethod != null)) {
                            try {
                                // The token and the main thread are read from the activity through
                                // cached reflective fields. A failure reading either is caught and
                                // ends in recreate().
                                Object tokenObj = ReflectCache.tokenField.get(hostActivity);
                                // A null token or activity thread skips the reflective path and
                                // ends in the plain recreate() below.
                                if (tokenObj != null) {
                                    Object activityThread = ReflectCache.mainThreadField.get(hostActivity);
                                    if (activityThread != null) {
                                        Application app = hostActivity.getApplication();
                                        LifecycleCallbacks lifecycleCb = new LifecycleCallbacks(hostActivity);
                                        // The callbacks are registered, and the first task is
                                        // posted, before the relaunch or recreate call.
                                        app.registerActivityLifecycleCallbacks(lifecycleCb);
                                        mainHandler.post(new ErrorBase(28, lifecycleCb, tokenObj));
                                        try {
                                            if (needsRelaunch) {
                                                relaunchMethod.invoke(activityThread, tokenObj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                hostActivity.recreate();
                                            }
                                        } finally {
                                            // Posted in the finally block, so it is queued even
                                            // when the relaunch throws. That throwable is then
                                            // swallowed by the outer catch, and recreate() runs
                                            // instead.
                                            mainHandler.post(new ErrorBase(29, app, lifecycleCb));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Falls back to a plain recreate below.
                            }
                        }
                        hostActivity.recreate();
                    }
                    return;
                }
            case 28:
                CoroutineWorker.a((CoroutineWorker) target);
                return;
            default:
                // Kind 29 and any other unlisted kind end here.
                PlatformViewsController.b((PlatformViewsController) target);
                return;
        }
    }
}
