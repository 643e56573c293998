// Stands in for the Nend SDK's native ad, read from the ad server's JSON answer.
package net.nend.android.i;

import org.json.JSONObject;

public class NativeAd extends AdData {
    public final String title;
    public final String text;
    public final String imageUrl;
    public final String clickUrl;

    private NativeAd(JSONObject json) {
        super(json.optString("mediation_name", null), null);
        this.title = json.optString("title");
        this.text = json.optString("text");
        this.imageUrl = json.optString("image_url");
        this.clickUrl = json.optString("click_url");
    }

    public static NativeAd fromJson(JSONObject json) {
        return new NativeAd(json);
    }
}
