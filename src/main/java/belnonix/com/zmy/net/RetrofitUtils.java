package belnonix.com.zmy.net;

import android.content.Context;

import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.model.UserInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. Every request of a logged-in user carries its token
 * in the "Token" header.
 */
public class RetrofitUtils {
    /**
     * The portal backend, taken from the system property portal.url; without it, the backend
     * stand-in on this machine.
     */
    public static String domainUrl = System.getProperty("portal.url", "http://127.0.0.1:8089/");
    /**
     * Licence of the face-liveness SDK. No key is issued to this build, so the SDK refuses.
     */
    public static String licence = "";

    private static RetrofitUtils instance;
    private final BaseApi baseApi;

    private RetrofitUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
                        if (userInfo != null && userInfo.getData().getToken() != null) {
                            request = request.newBuilder().header("Token", userInfo.getData().getToken()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(domainUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        baseApi = new BaseApi(retrofit.create(ApiService.class));
    }

    public static synchronized RetrofitUtils getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public BaseApi createBaseApi() {
        return baseApi;
    }
}
