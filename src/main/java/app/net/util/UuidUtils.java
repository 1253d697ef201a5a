/*
 * Returns the HashUtils hash of a fresh random UUID string, giving a new value on each call.
 */
package app.net.util;

import java.util.UUID;

public final class UuidUtils {
    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        return HashUtils.hash(uuid);
    }
}
