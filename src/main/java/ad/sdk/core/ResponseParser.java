package ad.sdk.core;

import c.c.a.e_2;
import c.c.a.m;

public class ResponseParser {

    /**
     * Returns null on any failure: a null result, a non-OK status, a non-zero "code", or any
     * exception during decryption or conversion. The cast to T is unchecked.
     */
    public static <T> T parseResponse(NetworkResult result, Class cls) {
        if (result == null || result.getStatus() != NetworkResult.Status.OK) {
            return null;
        }
        try {
            m json = result.getJson();
            if (json.l("code").a() != 0) {
                return null;
            } else {
                e_2 converter = new e_2();
                m data;
                // the "data" payload arrives as an encrypted string when encryption is on
                if (AdUtils.encrypted) {
                    String decrypt = AdUtils.decrypt(json.l("data").e());
                    data = (m) converter.k(decrypt, m.class);
                } else
                    data = json.m("data");
                return (T) converter.g(data, cls);
            }
        } catch (Throwable ignored) {
            return null;
        }
    }

}
