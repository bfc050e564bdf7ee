/*
 * Turns a NetworkResult into an object of the requested class. It returns null for a failed
 * request, a nonzero code or any parse error. The payload is read from the data key, as a nested
 * object or, when AdUtils.encrypted is set, as a string that is decrypted and then parsed.
 */
package ad.sdk.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ResponseParser {

    public static <T> T parseResponse(NetworkResult result, Class cls) {
        if (result == null || result.getStatus() != NetworkResult.Status.OK) {
            return null;
        }
        try {
            JsonObject json = result.getJson();
            // A missing code key throws here and ends in the catch, so it also yields null.
            if (json.get("code").getAsInt() != 0) {
                return null;
            } else {
                Gson converter = new Gson();
                JsonObject data;
                // the "data" payload arrives as an encrypted string when encryption is on
                if (AdUtils.encrypted) {
                    data = converter.fromJson(AdUtils.decrypt(json.get("data").getAsString()), JsonObject.class);
                } else
                    data = json.getAsJsonObject("data");
                // The cast is unchecked, so a cls that does not match T fails with
                // ClassCastException at the caller's assignment, not here.
                return (T) converter.fromJson(data, cls);
            }
        } catch (Throwable ignored) {
            return null;
        }
    }

}
