package app.result

/** Outcome of an operation. */
sealed class Outcome {

    /** A failed outcome, holding the exception that caused it. */
    class Failure(val exception: Throwable) : Outcome()
}
