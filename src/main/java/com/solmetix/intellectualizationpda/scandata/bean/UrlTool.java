/*
 * Splits the query part of a URL into a map from each decoded key to the list of its decoded
 * values, keeping repeated keys in order of appearance.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlTool {
    public static Map<String, List<String>> getQueryParams(String url) {
        try {
            Map<String, List<String>> params = new HashMap<String, List<String>>();
            // Only the text between the first and second '?' is read; a URL with no '?', or with
            // nothing after it, returns an empty map.
            String[] urlParts = url.split("\\?");

            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    // A limit of 2 keeps later '=' signs in the value, so a=b=c gives key a with
                    // value b=c, and a bare flag maps to an empty string.
                    String[] pair = param.split("=", 2);
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }

                    // Repeated keys append instead of overwriting: ?id=1&id=2 yields id -> [1, 2].
                    List<String> values = params.get(key);
                    if (values == null) {
                        values = new ArrayList<String>();
                        params.put(key, values);
                    }
                    values.add(value);
                }
            }

            return params;
        } catch (UnsupportedEncodingException ex) {
            // Java always supports UTF-8, so this checked exception is rethrown as an error
            // instead of being declared.
            throw new AssertionError(ex);
        }
    }


}
