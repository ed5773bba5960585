package util

/**
 * A pair of two values.
 */
class ValuePair<A, B>(val first: A, val second: B)
