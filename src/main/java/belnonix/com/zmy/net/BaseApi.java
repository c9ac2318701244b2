/*
 * Wraps ApiService so that screens pass a Subscriber and get back a Subscription they can cancel,
 * for example through RxApiManager. Typed calls go through data, which turns the envelope into its
 * payload or an error. They then go through toSubscribe, which sets the threads and subscribes,
 * and the request starts at that moment.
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

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs each request on the io scheduler and delivers its answer on the main thread. Calls that
 * take BaseResponse or UserInfo get the whole answer; the others get its data, and a not-ok
 * answer reaches onError with the server message.
 */
public class BaseApi {
    /**
     * Built by Retrofit in RetrofitUtils; one BaseApi is shared by the whole app.
     */
    private final ApiService apiService;

    public BaseApi(ApiService apiService) {
        this.apiService = apiService;
    }

    public Subscription getUpateMessage(Subscriber<UpdateBean> subscriber) {
        return toSubscribe(data(apiService.getUpateMessage()), subscriber);
    }

    /**
     * Passed on whole: a refused refresh arrives in onNext with its code, not in onError.
     */
    public Subscription refreshToken(Subscriber<BaseResponse> subscriber) {
        return toSubscribe(apiService.refreshToken(), subscriber);
    }

    public Subscription login(Map<String, Object> params, Subscriber<UserInfo> subscriber) {
        return toSubscribe(apiService.login(params), subscriber);
    }

    public Subscription register(Map<String, Object> params, Subscriber<UserInfo> subscriber) {
        return toSubscribe(apiService.register(params), subscriber);
    }

    /**
     * The SMS, password, phone, info and notify calls all hand back the envelope, so callers must
     * test isOk before treating the call as done.
     */
    public Subscription getVerificationCode(Map<String, Object> params, Subscriber<BaseResponse> subscriber) {
        return toSubscribe(apiService.getVerificationCode(params), subscriber);
    }

    public Subscription setPassword(Map<String, Object> params, Subscriber<BaseResponse> subscriber) {
        return toSubscribe(apiService.setPassword(params), subscriber);
    }

    public Subscription changePassword(Map<String, Object> params, Subscriber<BaseResponse> subscriber) {
        return toSubscribe(apiService.changePassword(params), subscriber);
    }

    public Subscription updatePhone(Map<String, Object> params, Subscriber<BaseResponse> subscriber) {
        return toSubscribe(apiService.updatePhone(params), subscriber);
    }

    public Subscription updateInfo(Map<String, Object> params, Subscriber<BaseResponse> subscriber) {
        return toSubscribe(apiService.updateInfo(params), subscriber);
    }

    public Subscription getDetailInfo(Map<String, Object> params, Subscriber<UserInfoItem> subscriber) {
        return toSubscribe(data(apiService.getDetailInfo(params)), subscriber);
    }

    public Subscription getPersonMessage(Subscriber<PersonInfoBean> subscriber) {
        return toSubscribe(data(apiService.getPersonMessage()), subscriber);
    }

    public Subscription getMessageList(Map<String, Object> params, Subscriber<MessageModel> subscriber) {
        return toSubscribe(data(apiService.getMessageList(params)), subscriber);
    }

    public Subscription saveNotify(Map<String, Object> params, Subscriber<BaseResponse> subscriber) {
        return toSubscribe(apiService.saveNotify(params), subscriber);
    }

    public Subscription getBanners(Subscriber<List<Banner>> subscriber) {
        return toSubscribe(data(apiService.getBanners()), subscriber);
    }

    /**
     * The subscriber comes before page here, the reverse of the params-first order of the other
     * calls.
     */
    public Subscription getHomeBooth(Subscriber<List<HomeBooth>> subscriber, String page) {
        return toSubscribe(data(apiService.getHomeBooth(page)), subscriber);
    }

    public Subscription authPhoto(Map<String, Object> params, Subscriber<String> subscriber) {
        return toSubscribe(data(apiService.authPhoto(params)), subscriber);
    }

    /**
     * Maps each envelope to its data. RxJava routes an exception thrown inside map to onError, so
     * a code other than 0 arrives there as an IllegalStateException whose message
     * ToastUtils.showError can show. An ok answer without data passes on as null.
     */
    private <T> Observable<T> data(Observable<BaseResponse<T>> observable) {
        return observable.map(new Func1<BaseResponse<T>, T>() {
            @Override
            public T call(BaseResponse<T> response) {
                if (!response.isOk()) {
                    throw new IllegalStateException(response.getMessage());
                }
                return response.getData();
            }
        });
    }

    /**
     * subscribeOn(io) runs the HTTP call off the main thread. observeOn(main) posts onNext,
     * onError and onCompleted to the main looper, so subscribers can touch views. Dropping
     * observeOn would call them on an io thread. In tests, the io hook makes the call run inline,
     * but delivery still waits for the looper.
     */
    private <T> Subscription toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
