/*
 * Casts target to a type chosen by kind and runs one suspend task on it. Kind 0 returns the
 * datastore's first snapshot as a map. Kind 1 drains a flow. Kind 2 returns a.c() of a g2.a_2.
 * Kind 3 runs a CoroutineWorker and stores its outcome in the worker's future. Any other kind
 * reads a value from an ij.a_2 and resumes that object's continuation z with it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore

import androidx.work.CoroutineWorker

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull

// Runs one of several suspend blocks against target, selected by kind.
@OptIn(ExperimentalCoroutinesApi::class)
class DispatchLambda(private val target: Any, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            // If the data flow ends without emitting, an empty map is returned, so kind 0 never
            // yields null.
            0 -> (target as DataStoreHolder).store.data.firstOrNull()?.asMap() ?: emptyMap()
            1 -> {
                (target as Flow<*>).collect()
                Unit
            }
            2 -> (target as g2.a_2).a.c()
            3 -> {
                val worker = target as CoroutineWorker
                // Every throwable from doWork, cancellation included, goes into the future instead
                // of propagating, so this coroutine ends normally either way.
                try {
                    val result = worker.doWork()
                    worker.future.set(result)
                } catch (e: Throwable) {
                    worker.future.setException(e)
                }
                Unit
            }
            else -> {
                val select = target as ij.a_2<Any?>
                val cont = select.z
                val value = try {
                    if (ij.g_2.f.get(select) is ij.e_2) select.c() else select.d()
                } catch (e: Throwable) {
                    // With a dispatcher in the continuation's context, the resume runs in the
                    // current frame instead of being dispatched again; otherwise a plain resume is
                    // used.
                    val dispatcher = cont.context[CoroutineDispatcher]
                    if (dispatcher != null) {
                        with(cont) { dispatcher.resumeUndispatchedWithException(e) }
                    } else {
                        cont.resumeWithException(e)
                    }
                    // Returning here keeps the success resume below from running on an already
                    // resumed continuation.
                    return Unit
                }
                val dispatcher = cont.context[CoroutineDispatcher]
                if (dispatcher != null) {
                    with(cont) { dispatcher.resumeUndispatched(value) }
                } else {
                    cont.resume(value)
                }
                Unit
            }
        }
    }
}
