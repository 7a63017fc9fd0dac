/*
 * Plain JUnit tests of how NetManager builds Retrofit services, all against one MockWebServer.
 * start points ServerRequest.domain at /prod, ServerRequest.address at /amap/ and the outside base
 * at /fir/, and installs a token supplier that always gives "token-1". stop resets these statics.
 * call queues one status-0 reply, blocks until the observable emits, then takes the request the
 * server recorded. Each request therefore has exactly one reply, and requests are read in the
 * order they were sent.
 */
package me.priviza.youyouyun.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import io.reactivex.Observable;
import me.priviza.youyouyun.anno.BaseUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class NetManagerTest {

    private static MockWebServer server;
    /** Read once, when Version is first used: the outside service lives under /fir/ of the same server. */
    static String outsideBase;

    /**
     * BaseUrl adds "/my/" after the domain and version, which gives "/prod" + VERSION +
     * "/my/signin".
     */
    @BaseUrl("/my/")
    interface Login {
        @POST("signin")
        Observable<Object> login(@Body Map<String, String> params);
    }

    /**
     * Without BaseUrl, the path sits directly under the domain and version.
     */
    interface Dev {
        @GET("aliyun/oss/securitytoken/get")
        Observable<Object> getOssToken();
    }

    interface Version {
        /**
         * An interface field like this one gets its value when Version is first initialized. start
         * therefore sets outsideBase before any test touches Version.
         */
        String BASE_URL = outsideBase;

        @GET("apps/latest/app")
        Observable<Object> detect();
    }

    interface Address {
        @GET("v3/config/district")
        Observable<Object> getAddress();
    }

    @BeforeClass
    public static void start() throws Exception {
        server = new MockWebServer();
        server.start();
        // server.url(...) gives an absolute address on the mock server's own host and port, so
        // every service reaches the same server.
        outsideBase = server.url("/fir/").toString();
        ServerRequest.domain = server.url("/prod").toString();
        ServerRequest.address = server.url("/amap/").toString();
        NetManager.tokenSupplier = new NetManager.TokenSupplier() {
            @Override
            public String getToken() {
                return "token-1";
            }
        };
    }

    @AfterClass
    public static void stop() throws Exception {
        NetManager.tokenSupplier = null;
        ServerRequest.domain = null;
        ServerRequest.address = null;
        server.shutdown();
    }

    private static RecordedRequest call(Observable<Object> request) throws InterruptedException {
        server.enqueue(new MockResponse().setBody("{\"status\":0}"));
        // blockingFirst waits until the reply has come back before takeRequest reads what was
        // sent.
        request.blockingFirst();
        return server.takeRequest();
    }

    @Test
    public void baseIsDomainVersionAndBaseUrlOrTheInterfacesOwnConstant() throws Exception {
        Map<String, String> params = Collections.singletonMap("phone", "13800000000");
        assertEquals("/prod" + ServerRequest.VERSION + "/my/signin", call(NetManager.create(Login.class).login(params)).getPath());
        assertEquals("/prod" + ServerRequest.VERSION + "/aliyun/oss/securitytoken/get", call(NetManager.create(Dev.class).getOssToken()).getPath());
        assertEquals("/fir/apps/latest/app", call(NetManager.create(Version.class).detect()).getPath());
        // the environment switch takes effect on the next service built
        ServerRequest.domain = server.url("/test").toString();
        assertEquals("/test" + ServerRequest.VERSION + "/aliyun/oss/securitytoken/get", call(NetManager.create(Dev.class).getOssToken()).getPath());
    }

    @Test
    public void tokenGoesToTheAppsServerOnly() throws Exception {
        // Only services on the app's own server get the token header. The Version service, with
        // its own BASE_URL, and services from createAddress go without it.
        assertEquals("token-1", call(NetManager.create(Dev.class).getOssToken()).getHeader(NetManager.TOKEN_HEADER));
        assertNull(call(NetManager.create(Version.class).detect()).getHeader(NetManager.TOKEN_HEADER));
        assertNull(call(NetManager.createAddress(Address.class).getAddress()).getHeader(NetManager.TOKEN_HEADER));
    }
}
