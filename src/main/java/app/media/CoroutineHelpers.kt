package app.media

import app.config.ConfigRegistry
import app.config.ValueSupplier
import app.coroutines.ExceptionHandling
import app.flags.FlagProvider
import app.result.Outcome
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Shared helpers for coroutine exceptions, collection-to-array copies and a few callbacks.
 */
open class CoroutineHelpers : ItemConsumer, TrackRegistry, ValueSupplier {

    override fun get(): Any? {
        // forces ConfigRegistry to be initialised before the lookup
        val entries = ConfigRegistry.entries
        return FlagProvider.INSTANCE.get().current()
    }

    /**
     * Throws if item is null or not an EventTarget.
     */
    override fun accept(item: Any?) {
        (item as EventTarget).onEvent()
    }

    override fun finishTracks() {}

    override fun setIndex(index: StreamIndex) {}

    override fun openTrack(id: Int, type: Int): TrackWriter {
        // Each call gets a new writer; id and type are ignored.
        return DefaultTrackWriter()
    }

    companion object {
        @JvmField
        val ACTION = IndexedAction(0)

        @JvmField
        val INSTANCE = CoroutineHelpers()

        @JvmField
        val TASK = IndexedTask(1)

        @JvmField
        val CALLBACK = IndexedCallback(2)

        @JvmField
        val DEFAULT = CoroutineHelpers()

        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        /**
         * Passes the exception to the context's [CoroutineExceptionHandler]. If there is none, or the handler
         * itself throws, the exception goes to the fallback handling; a different exception thrown by the
         * handler is wrapped and gets the original one attached as suppressed.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            var error = exception
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    // Returning here keeps the fallback from also seeing an exception that the
                    // handler already took.
                    handler.handleException(context, exception)
                    return
                }
            } catch (t: Throwable) {
                // When the handler rethrows the same exception, it goes on unwrapped, so it is
                // never attached to itself as suppressed.
                if (exception !== t) {
                    val result = RuntimeException("Exception while trying to handle coroutine exception", t)
                    result.addSuppressed(exception)
                    error = result
                }
                ExceptionHandling.handleUncaught(context, error)
                return
            }
            ExceptionHandling.handleUncaught(context, exception)
        }

        /**
         * Returns an array containing all elements of the collection, walking it with its iterator.
         * The array grows if the collection yields more elements than its size reported.
         */
        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            // The reported size is only the starting capacity. The iterator decides how many
            // elements end up in the result.
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        // The array is full. It is returned as is only when nothing follows;
                        // otherwise it grows before the next write.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grows by about 1.5x: newSize = (next * 3 + 1) / 2, so next = 4 gives
                            // 13 ushr 1 = 6. If next * 3 overflows, the result is not above next,
                            // so the size is capped at 2147483645, or an OutOfMemoryError is
                            // thrown when already at the cap.
                            var newSize = next * 3 + 1 ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // The collection yielded fewer elements than its size reported, so the
                            // result is trimmed to the count actually read.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            // An empty collection, or one whose iterator is empty at once, gives the shared
            // EMPTY_ARRAY, so all such callers get the same instance.
            return EMPTY_ARRAY
        }

        /**
         * Returns an array containing all elements of the collection.
         * If the collection fits, the given [array] is filled and returned, with the slot after the last
         * element set to `null`; otherwise a new array of the same component type is returned.
         */
        @JvmStatic
        fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // The new array keeps the runtime component type of the caller's array, so
                        // the caller's cast to its own array type still holds.
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = next * 3 + 1 ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            if (result === array) {
                                // next is below array.size here, because result is array and has
                                // room. The null marks the end, as in Collection.toArray(T[]).
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                // The size was nonzero but the iterator yielded nothing, so the array is treated
                // as for an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        /**
         * Wraps the exception into a failure outcome.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): Outcome.Failure {
            return Outcome.Failure(exception)
        }
    }
}
