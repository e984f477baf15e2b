package app.fileio

import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of the reply bodies written in Java (a suspend lambda over a CoroutineScope) in the
 * calling coroutine.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun runBody(body : Any) =
    (body as suspend CoroutineScope.() -> Unit)(CoroutineScope(coroutineContext))

internal suspend fun HashMap<String, String?>.success(result : MethodChannel.Result) =
    runBody(MapSuccessReply(result, this, null))

internal suspend fun Exception.openError(result : MethodChannel.Result) =
    runBody(StreamOpenErrorReply(result, this, null))

internal suspend fun Exception.error(result : MethodChannel.Result) =
    runBody(GenericErrorReply(result, this, null))

internal fun ByteArray.streamEmit(sink : EventSink) = sink.success(this)

internal fun EventSink.sendError(e : Exception) = error("PluginError", e.message, null)
