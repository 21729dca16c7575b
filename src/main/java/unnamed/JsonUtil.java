/*
 * Serializes any object to JSON text with one shared Gson instance.
 */
package unnamed;

import com.google.gson.Gson;

public final class JsonUtil {
    private static final Gson gson = new Gson();

    private JsonUtil() {}

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
