package app.saf

import io.flutter.plugin.common.MethodChannel

/** Answers with null: a name that is not found, or a document with no thumbnail. */
fun replyNull(result: MethodChannel.Result) = result.success(null)

/** Sends an Exception to Dart as a "PluginError" with its message and no details. */
fun replyError(result: MethodChannel.Result, e: Exception) = result.error("PluginError", e.message, null)
