/*
 * Each create builds a new Retrofit with fastjson conversion and an RxJava2 call adapter, and
 * picks the client and base URL from the service interface. The server client adds one interceptor
 * that reads the token on every request. A token saved after sign-in is therefore used without
 * rebuilding any service. tokenSupplier is a replaceable static, and setting it to null turns the
 * header off.
 */
package me.priviza.youyouyun.network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.util.SPUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services. Services of the app's server carry the user's access token in
 * TOKEN_HEADER; outside services (a BASE_URL constant, the district service) do not.
 */
public class NetManager {

    public static final String TOKEN_HEADER = "Access-Token";

    /**
     * Returning null or an empty string sends the request without the header.
     */
    public interface TokenSupplier {
        String getToken();
    }

    /**
     * Gives the signed-in user's access token; before sign-in there is none (and asking
     * UserUtils then would send the user to the login screen).
     */
    public static TokenSupplier tokenSupplier = new TokenSupplier() {
        @Override
        public String getToken() {
            return SPUtils.contain("userInfo") ? SKApplication.getAccessToken() : null;
        }
    };

    private static final OkHttpClient outsideClient = new OkHttpClient();

    /**
     * newBuilder shares the outside client's connection pool and dispatcher and adds only the
     * interceptor.
     */
    private static final OkHttpClient serverClient = outsideClient.newBuilder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    String token = tokenSupplier == null ? null : tokenSupplier.getToken();
                    Request request = chain.request();
                    if (token != null && !token.isEmpty()) {
                        // header replaces any TOKEN_HEADER value the service set itself.
                        request = request.newBuilder().header(TOKEN_HEADER, token).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    /**
     * The base is the interface's BASE_URL constant where it has one, otherwise
     * ServerRequest.domain + VERSION + its @BaseUrl (or "/"), read at each call since the
     * environment can change.
     */
    public static <T> T create(Class<T> service) {
        BaseUrl baseUrl = service.getAnnotation(BaseUrl.class);
        // With @BaseUrl present the BASE_URL lookup is skipped, so an annotated interface always
        // goes to the app's server.
        if (baseUrl == null) {
            try {
                // get(null) reads a static field. Its value must be a String that ends in a slash,
                // as Retrofit requires of a base URL.
                return retrofit((String) service.getField("BASE_URL").get(null), outsideClient).create(service);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // no BASE_URL: a service of the app's server
            }
        }
        // For example, @BaseUrl with value user/ gives the base domain + VERSION + user/.
        String path = baseUrl == null ? "/" : baseUrl.value();
        return retrofit(ServerRequest.domain + ServerRequest.VERSION + path, serverClient).create(service);
    }

    /**
     * A service of the district service (AMap).
     */
    public static <T> T createAddress(Class<T> service) {
        return retrofit(ServerRequest.address, outsideClient).create(service);
    }

    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
