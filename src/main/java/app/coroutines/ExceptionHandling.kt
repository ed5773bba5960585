package app.coroutines

import kotlin.coroutines.CoroutineContext

/** Last-resort handling of exceptions that nothing else took. */
object ExceptionHandling {

    /** Gives the exception to the current thread's uncaught-exception handler. */
    fun handleUncaught(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
    }
}
