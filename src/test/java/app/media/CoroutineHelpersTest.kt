/*
 * Tests how CoroutineHelpers routes a coroutine exception and how its array copies behave. Before
 * each test, the current thread's uncaught-exception handler is replaced with one that records
 * into uncaught, and the earlier handler is put back afterwards. The exception tests check three
 * cases: a context handler alone receives the error, the fallback receives it when there is no
 * handler, and a failing handler sends a wrapped failure to the fallback. The array tests use a
 * collection whose reported size differs from its contents to show that copying follows the
 * iterator.
 */
package app.media

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class CoroutineHelpersTest {

    private val thread = Thread.currentThread()
    private var savedHandler: Thread.UncaughtExceptionHandler? = null
    private val uncaught = mutableListOf<Throwable>()

    @Before
    fun installFallback() {
        // Without a handler of its own, the thread reports its group; keep null in that case.
        savedHandler = thread.uncaughtExceptionHandler.takeIf { it !== thread.threadGroup }
        // Records every exception the thread reports, so a test can assert what reached the
        // fallback.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
    }

    @After
    fun restoreFallback() {
        // Puts back the thread's own handler, or null, so that the thread again defers to its
        // group.
        thread.uncaughtExceptionHandler = savedHandler
    }

    @Test
    fun exceptionGoesToContextHandlerOnly() {
        val handled = mutableListOf<Throwable>()
        val error = IllegalStateException("boom")

        CoroutineHelpers.handleCoroutineException(CoroutineExceptionHandler { _, e -> handled += e }, error)

        assertEquals(listOf(error), handled)
        assertTrue(uncaught.isEmpty())
    }

    @Test
    fun exceptionWithoutHandlerGoesToFallback() {
        val error = IllegalStateException("boom")

        CoroutineHelpers.handleCoroutineException(EmptyCoroutineContext, error)

        assertEquals(listOf(error), uncaught)
    }

    @Test
    fun handlerFailureGoesToFallback() {
        val error = IllegalStateException("boom")
        val other = IllegalArgumentException("handler failed")

        // This handler throws a different exception, so the fallback gets a RuntimeException
        // caused by it, with the original exception suppressed.
        CoroutineHelpers.handleCoroutineException(CoroutineExceptionHandler { _, _ -> throw other }, error)
        // This handler rethrows the original exception.
        CoroutineHelpers.handleCoroutineException(CoroutineExceptionHandler { _, e -> throw e }, error)

        assertEquals(2, uncaught.size)
        val wrapper = uncaught[0]
        assertEquals(RuntimeException::class.java, wrapper.javaClass)
        assertSame(other, wrapper.cause)
        assertArrayEquals(arrayOf(error), wrapper.suppressed)
        // A rethrow of the same exception goes on unwrapped, with nothing suppressed.
        assertSame(error, uncaught[1])
        assertEquals(0, error.suppressed.size)
    }

    @Test
    fun toArrayFollowsIteratorNotReportedSize() {
        // Grows past the reported size (1 -> 2 -> 3 -> 5), then trims to the 4 read.
        assertArrayEquals(arrayOf<Any?>("a", "b", "c", "d"), CoroutineHelpers.toArray(LyingCollection(1, "a", "b", "c", "d")))
        // Grows to exactly the count read.
        assertArrayEquals(arrayOf<Any?>("a", "b", "c", "d", "e"), CoroutineHelpers.toArray(LyingCollection(2, "a", "b", "c", "d", "e")))
        // Fewer than reported: trimmed.
        assertArrayEquals(arrayOf<Any?>("a", "b"), CoroutineHelpers.toArray(LyingCollection(5, "a", "b")))
        // Nothing to read: the shared empty array.
        assertSame(CoroutineHelpers.EMPTY_ARRAY, CoroutineHelpers.toArray(LyingCollection(3)))
        assertSame(CoroutineHelpers.EMPTY_ARRAY, CoroutineHelpers.toArray(emptyList<Any>()))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun toArrayIntoFillsGivenArrayOrAllocatesSameType() {
        // The array's runtime type is String[], so a test can check that a reallocated array keeps
        // the same type.
        val given = arrayOf<String?>("x", "x", "x", "x") as Array<Any?>
        assertSame(given, CoroutineHelpers.toArrayInto(listOf("a", "b"), given))
        // After the two copied elements, the next slot becomes null and the later slot keeps its
        // content.
        assertArrayEquals(arrayOf("a", "b", null, "x"), given)

        val empty = arrayOf<String?>("x", "x") as Array<Any?>
        assertSame(empty, CoroutineHelpers.toArrayInto(emptyList<String>(), empty))
        // Even with no elements, index 0 is set to null.
        assertArrayEquals(arrayOf(null, "x"), empty)

        val small = arrayOf<String?>("x") as Array<Any?>
        val result = CoroutineHelpers.toArrayInto(listOf("a", "b", "c"), small)
        assertEquals(Array<String>::class.java, result.javaClass)
        assertArrayEquals(arrayOf("a", "b", "c"), result)
        // The array that was too small is left as it was.
        assertArrayEquals(arrayOf("x"), small)
    }

    /** Reports [reportedSize] but iterates over [elements]. */
    private class LyingCollection(private val reportedSize: Int, vararg elements: Any?) : AbstractCollection<Any?>() {
        private val items = elements.toList()
        override val size get() = reportedSize
        override fun iterator() = items.iterator()
    }
}
