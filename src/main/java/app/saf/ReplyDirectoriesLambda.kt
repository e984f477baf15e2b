/*
 * Replies to the Flutter call with DocumentTreeHelper.toMap of the DocumentFile in current. It
 * reads the reference only when run, so it sees the last value stored there.
 */
package app.saf

import androidx.documentfile.provider.DocumentFile

import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class ReplyDirectoriesLambda(
    private val result: MethodChannel.Result,
    private val plugin: DocumentTreeHelper,
    private val current: Ref.ObjectRef<DocumentFile>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        result.success(DocumentTreeHelper.toMap(current.element))
    }
}
