/*
 * Hands out Retrofit service proxies, building and caching one Retrofit per base URL. Every
 * Retrofit instance shares CLIENT, whose interceptor ApiConfig.rewriteHost sends requests for the
 * trade host to the configured server.
 */
package http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import config.ApiConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services per base URL, all on one OkHttp client that sends the fixed trade host to the
 * configured server.
 */
public class RetrofitClient {

    /**
     * Shared by every cached Retrofit instance. Requests for other hosts pass the interceptor
     * unchanged. Connecting may take up to 15 s and each read up to 30 s.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ApiConfig::rewriteHost)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * The lock stops two threads from building two Retrofit instances for the same URL at once.
     */
    public synchronized <S> S create(String baseUrl, Class<S> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // Retrofit throws unless the base URL ends with "/"; ApiConfig.getBaseUrl appends one
            // for that reason.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        // Only the Retrofit instance is cached; each call builds a new service proxy.
        return retrofit.create(service);
    }

    public <S> S createApi(String baseUrl, Class<S> service) {
        return create(baseUrl, service);
    }

    public <S> S createService(String baseUrl, Class<S> service) {
        return create(baseUrl, service);
    }

    public <S> S getService(String baseUrl, Class<S> service) {
        return create(baseUrl, service);
    }
}
