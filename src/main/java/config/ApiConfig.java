package config;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Server address and request URLs. The base URL is the setting {@code api.base.url}
 * (system property), default http://127.0.0.1:8787/ .
 */
public class ApiConfig {

    /** Fixed trade host that {@link #rewriteHost} sends to the base URL. */
    private static final String TRADE_HOST = "tradeapi.example";

    public static String getBaseUrl() {
        String url = System.getProperty("api.base.url", "http://127.0.0.1:8787/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getAuditBaseUrl() {
        return getBaseUrl();
    }

    public static String getApiUrl() {
        return getBaseUrl();
    }

    public static String getRequestUrl() {
        return getBaseUrl();
    }

    /** The base URL with the map's "api" entry as query parameter. */
    public static String getRequestUrl(Map<String, String> params) {
        String api = getRequestPath(params);
        return api == null ? getBaseUrl() : HttpUrl.get(getBaseUrl()).newBuilder().addQueryParameter("api", api).toString();
    }

    public static String buildUrl(Map<String, String> params) {
        return getRequestUrl(params);
    }

    /** The endpoint name ("api" entry) of a request map. */
    public static String getRequestPath(Map<String, String> params) {
        return params == null ? null : params.get("api");
    }

    /** Query parameters of a request: a copy of its map. */
    public static Map<String, String> getParams(Map<String, String> params) {
        return params == null ? new TreeMap<>() : new TreeMap<>(params);
    }

    public static Map<String, String> createSignMap(Map<String, String> params) {
        return getParams(params);
    }

    /** OkHttp interceptor: requests to the fixed trade host go to the base URL's scheme, host and port. */
    public static Response rewriteHost(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        if (TRADE_HOST.equals(request.url().host())) {
            HttpUrl base = HttpUrl.get(getBaseUrl());
            HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
