// Stand-in for the ad SDK's ad request and its builder: it only carries the test-device ids.
package c.e.b.a.a;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {
    /** The test-device ids of this request. */
    public final Set<String> a;

    d_2(Set<String> testDevices) {
        a = Collections.unmodifiableSet(new HashSet<>(testDevices));
    }

    /** What the builder collects. */
    public static class Settings {
        /** Test-device ids. */
        public final Set<String> d = new HashSet<>();
    }

    /** Builder of a request. */
    public static class a_2 {
        public final Settings a = new Settings();

        /** Builds the request. */
        public d_2 b() {
            return new d_2(a.d);
        }
    }
}
