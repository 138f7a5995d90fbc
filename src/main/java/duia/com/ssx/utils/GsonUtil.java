/*
 * Parses JSON into an object of a given class through one shared Gson.
 */
package duia.com.ssx.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
