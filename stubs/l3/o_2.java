/*
 * Stand-in for Google Play services (not rebuilt here): argument checks.
 */
package l3;

public final class o_2 {
    private o_2() {
    }

    /** Returns the reference; throws NullPointerException if it is null. */
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
