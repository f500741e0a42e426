package chat.api.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a form POST, in the order they were put; or, when a body is set, that JSON text.
 */
public class FormParams {
    /**
     * Keeps the fields in put order. Putting a name again replaces its value but keeps its first
     * place.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private String body;

    public void put(String name, String value) {
        params.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /**
     * The fields as application/x-www-form-urlencoded text.
     */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as an empty field ("name="). URLEncoder writes a space as
                // '+', so "a b" becomes "a+b".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this does not happen.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
