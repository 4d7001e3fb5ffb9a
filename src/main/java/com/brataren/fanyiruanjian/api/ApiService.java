/*
 * Declares the backend's Retrofit endpoints in three groups: user, login and pay. Each method
 * returns an RxJava Observable. Callers in this code get an implementation with
 * RetrofitUtils.getInstance(false).netCreate and the group's class, then compose
 * RxSchedulers.io_main before they subscribe.
 */
package com.brataren.fanyiruanjian.api;

import com.brataren.fanyiruanjian.entity.bean.common.QuickLoginBean;
import com.brataren.fanyiruanjian.entity.bean.fun.BaiduToken;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.pay.entity.OrderBean;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's calls. Bodies are JSON; the user's token goes in the "token" header.
 */
public interface ApiService {

    interface user {
        @POST("user/info")
        Observable<UserInfoBean> USER_INFO(@Body RequestBody body, @Header("token") String token);

        @POST("user/newAccount")
        Observable<NewAccountIdBean> GET_NEW_ACCOUNT(@Body RequestBody body);

        @POST("user/nickname")
        Observable<UserInfoBean> UPDATE_NAME(@Body RequestBody body, @Header("token") String token);

        @GET
        Observable<BaiduToken> GET_TOKEN(@Url String url);
    }

    interface login {
        @POST("login/quick")
        Observable<QuickLoginBean> QUICK_LOGIN(@Body RequestBody body);

        /**
         * Sending a code answers with the same QuickLoginBean type as a login. LoginActivity reads
         * only its success flag.
         */
        @POST("login/code")
        Observable<QuickLoginBean> SEND_CODE(@Body RequestBody body);

        @POST("login/mobile")
        Observable<QuickLoginBean> MOBILE_LOGIN(@Body RequestBody body);
    }

    interface pay {
        @GET("pay/products")
        Observable<ProductBean> PRODUCTS();

        @POST("pay/order")
        Observable<OrderBean> CREATE_ORDER(@Body RequestBody body, @Header("token") String token);

        @POST("pay/query")
        Observable<OrderBean> QUERY_ORDER(@Body RequestBody body, @Header("token") String token);
    }
}
