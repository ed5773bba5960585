/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): the request configuration,
 * the ids of test devices.
 */
package i2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class j_2 {
    public final List<String> testDeviceIds;

    public j_2(List<String> testDeviceIds) {
        this.testDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
    }
}
