// Stands in for the Nend SDK's request factory.
package net.nend.android.j;

import android.content.Context;

import java.util.Map;

import net.nend.android.NendAdUserFeature;

/**
 * Ignores userFeature; the request carries only the builder, package name, headers and kpi.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static HttpRequest create(Context context, HttpRequest.Builder<?> builder, NendAdUserFeature userFeature,
            Map<String, String> headers, String kpi) {
        return new HttpRequest(builder, context.getPackageName(), headers, kpi);
    }
}
