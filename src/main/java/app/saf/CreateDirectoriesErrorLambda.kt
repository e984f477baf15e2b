package app.saf

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope

class CreateDirectoriesErrorLambda(
    private val result: MethodChannel.Result,
    private val error: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        replyError(result, error)
    }
}
