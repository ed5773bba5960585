/*
 * Stand-in for Google Play services (not rebuilt here): equality of possibly null
 * objects.
 */
package l3;

import java.util.Objects;

public final class m_2 {
    private m_2() {
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
