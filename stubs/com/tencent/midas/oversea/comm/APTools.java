// Stand-in for Midas's tools: URL encoding and decoding, repeated the given number of times.
package com.tencent.midas.oversea.comm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class APTools {
    public static String urlEncode(String value, int times) {
        try {
            for (int i = 0; i < times; i++) {
                value = URLEncoder.encode(value, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return value;
    }

    public static String urlDecode(String value, int times) {
        try {
            for (int i = 0; i < times; i++) {
                value = URLDecoder.decode(value, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return value;
    }
}
