// Stands in for the Nend SDK's ad API request builder: the spot, the API key and the mediation name.
package net.nend.android.p;

import net.nend.android.j.HttpRequest;

public final class ApiRequest {
    private ApiRequest() {
    }

    public static final class Builder extends HttpRequest.Builder<Builder> {
        public Builder spotId(int spotId) {
            params.put("spot_id", spotId);
            return this;
        }

        public Builder apiKey(String apiKey) {
            params.put("api_key", apiKey);
            return this;
        }

        public Builder mediationName(String mediationName) {
            params.put("mediation_name", mediationName);
            return this;
        }
    }
}
