// Stand-in for the HTTP library's request parameters: query-string and form-body pairs,
// encoded as UTF-8 application/x-www-form-urlencoded text.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /** The query-string pairs as "a=1&b=2", or "" when there are none. */
    public String buildQueryString() {
        return encode(queryParams);
    }

    /** The body pairs as "a=1&b=2", or "" when there are none. */
    public String buildBody() {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (pair[0] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(pair[0])).append('=').append(encode(pair[1] == null ? "" : pair[1]));
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
