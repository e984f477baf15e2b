/*
 * Sends DocumentTreeHelper.toMap of the DocumentFile in current as the Flutter success result. It
 * reads the reference only when run, after CreateDirectoriesLambda has finished walking.
 */
package app.saf

import androidx.documentfile.provider.DocumentFile

import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class ReplyMapLambda(
    private val result: MethodChannel.Result,
    private val plugin: DocumentTreeHelper,
    private val current: Ref.ObjectRef<DocumentFile>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        result.success(DocumentTreeHelper.toMap(current.element))
    }
}
