/* Stand-in for the ad SDK core's id helper. */
package com.syrozo.core.internal.util;

import java.util.UUID;

public final class IdUtil {
    public static UUID newUuid() {
        return UUID.randomUUID();
    }
}
