@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.g0_2
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs this coroutine in the current thread with the completion's context installed
 * and resumes the completion with the result unless the coroutine suspended.
 */
fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    // The continuation returned by the probe is used for both the call and the resume, so any
    // wrapper it adds sees the whole run.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Installs the context's thread-local elements for the synchronous part of the run; the
        // finally block restores the previous values even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension goes to the completion instead of the
        // caller. The return stops a second resume below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block will resume the completion itself later, so resuming
    // here would resume it twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs this coroutine with a receiver in the current thread with the completion's context installed
 * and resumes the completion with the result unless the coroutine suspended.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs this coroutine in the current thread and resumes the completion with the result
 * unless the coroutine suspended.
 */
fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        (this as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs this coroutine with a receiver in the current thread and resumes the completion
 * with the result unless the coroutine suspended.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] in this scope coroutine and completes the scope with its result.
 * Returns [COROUTINE_SUSPENDED] if the block suspended or children are still running,
 * throws the failure of the scope, or returns its final value.
 */
fun <T, R> ScopeCoroutine<T>.invokeUndispatchedWithReceiverResult(
        receiver: R,
        block: suspend R.() -> T
): Any? {
    // A thrown exception is wrapped so that it takes the same completion path as a returned value.
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // COMPLETING_WAITING_CHILDREN means children are still active and uCont is resumed once they
    // finish, so the caller must suspend.
    val newState = makeCompletingOnce(result)
    if (newState === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (newState is CompletedExceptionally) {
        val e = newState.cause
        val continuation = uCont
        // The stack is recovered only when that is enabled and the caller's continuation is a
        // stack frame.
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) g0_2.a(e, continuation) else e
    }
    // Unwraps the internally boxed state into the plain result value.
    return newState.unboxState()
}

/**
 * Same as [invokeUndispatchedWithReceiverResult], but a [TimeoutCancellationException] raised
 * by this coroutine itself is not rethrown: the block's own result is returned instead,
 * unless the block itself failed.
 */
fun <T, R> ScopeCoroutine<T>.invokeUndispatchedWithTimeoutResult(
        receiver: R,
        block: suspend R.() -> T
): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val newState = makeCompletingOnce(result)
    if (newState === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (newState is CompletedExceptionally) {
        val e = newState.cause
        // Only a timeout raised for this coroutine is absorbed. A timeout from any other coroutine
        // still propagates.
        if (e !is TimeoutCancellationException || e.coroutine !== this) {
            val continuation = uCont
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) g0_2.a(e, continuation) else e
        }
        // If the block itself threw, that exception is thrown in place of the timeout.
        if (result is CompletedExceptionally) {
            val blockException = result.cause
            val continuation = uCont
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) g0_2.a(blockException, continuation) else blockException
        }
        // The block's own value is returned although the scope was cancelled by its timeout.
        return result
    }
    return newState.unboxState()
}
