// Stands in for the Nend SDK's ad request: the builder's params, the app, the SDK's headers and the kpi as a
// JSON body.
package net.nend.android.j;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequest {
    private final Builder<?> builder;
    private final String packageName;
    private final Map<String, String> headers;
    private final String kpi;

    HttpRequest(Builder<?> builder, String packageName, Map<String, String> headers, String kpi) {
        this.builder = builder;
        this.packageName = packageName;
        this.headers = headers;
        this.kpi = kpi;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(builder.params.values).put("package", packageName)
                .put("headers", new JSONObject(headers)).putOpt("kpi", kpi);
    }

    public abstract static class Builder<T> {
        public final Params params = new Params();
    }

    public static final class Params {
        final Map<String, Object> values = new LinkedHashMap<>();

        public void put(String name, Object value) {
            values.put(name, value);
        }

        /** The id of this device that the request carries. */
        public void setValue(String value) {
            values.put("uid", value);
        }
    }
}
