/*
 * Declares the backend calls as Retrofit methods that return RxJava Observables. RetrofitUtils
 * creates the implementation, and BaseApi wraps each call with threading and unwrapping. The form
 * endpoints send every map entry as a form field.
 */
package belnonix.com.zmy.net;

import belnonix.com.zmy.model.Banner;
import belnonix.com.zmy.model.HomeBooth;
import belnonix.com.zmy.model.MessageModel;
import belnonix.com.zmy.model.PersonInfoBean;
import belnonix.com.zmy.model.UpdateBean;
import belnonix.com.zmy.model.UserInfo;
import belnonix.com.zmy.model.UserInfoItem;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The portal backend's endpoints, relative to RetrofitUtils.domainUrl. Requests of a logged-in
 * user carry its token in the "Token" header.
 */
public interface ApiService {

    @GET("api/version")
    Observable<BaseResponse<UpdateBean>> getUpateMessage();

    /**
     * Returns a raw BaseResponse, which BaseApi passes on whole, so the caller checks isOk itself.
     */
    @POST("api/token/refresh")
    Observable<BaseResponse> refreshToken();

    /**
     * UserInfo is itself a BaseResponse, so login and register yield the whole envelope. BaseApi
     * does not unwrap them, and a refused login still reaches onNext.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<UserInfo> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/register")
    Observable<UserInfo> register(@FieldMap Map<String, Object> params);

    /**
     * AppTestCase.registerAndLogin fills mobile, smsType and userType in this map before the call.
     */
    @FormUrlEncoded
    @POST("api/sms/code")
    Observable<BaseResponse> getVerificationCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/password/reset")
    Observable<BaseResponse> setPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/password/change")
    Observable<BaseResponse> changePassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/phone/update")
    Observable<BaseResponse> updatePhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/update")
    Observable<BaseResponse> updateInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/detail")
    Observable<BaseResponse<UserInfoItem>> getDetailInfo(@FieldMap Map<String, Object> params);

    /**
     * It takes no parameters, so the only thing naming the user is the Token header that
     * RetrofitUtils adds.
     */
    @GET("api/user/person")
    Observable<BaseResponse<PersonInfoBean>> getPersonMessage();

    @FormUrlEncoded
    @POST("api/message/list")
    Observable<BaseResponse<MessageModel>> getMessageList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/message/read")
    Observable<BaseResponse> saveNotify(@FieldMap Map<String, Object> params);

    @GET("api/banners")
    Observable<BaseResponse<List<Banner>>> getBanners();

    /**
     * page goes into the query string, URL-encoded by Retrofit. HomeBooth names 首页 and 我的 as
     * pages.
     */
    @GET("api/booths")
    Observable<BaseResponse<List<HomeBooth>>> getHomeBooth(@Query("page") String page);

    @FormUrlEncoded
    @POST("api/auth/photo")
    Observable<BaseResponse<String>> authPhoto(@FieldMap Map<String, Object> params);
}
