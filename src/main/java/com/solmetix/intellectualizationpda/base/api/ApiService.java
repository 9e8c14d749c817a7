/*
 * Declares the server's REST calls as Retrofit methods that return RxJava2 Observables, and
 * ApiInterceptor turns them into a live service for the configured base URL. Most answers arrive
 * wrapped in BaseBean, whose data holds the typed payload, while downloadFile returns the raw
 * body. Form posts send URL-encoded fields, body posts take a RequestBody whose format the caller
 * chooses, and the list queries take a page number and a page size.
 */
package com.solmetix.intellectualizationpda.base.api;

import com.solmetix.intellectualizationpda.basket.BasketProduct;
import com.solmetix.intellectualizationpda.bean.BaseBean;
import com.solmetix.intellectualizationpda.rfid.bean.ProductInfor;
import com.solmetix.intellectualizationpda.rfid.bean.RfidListBean;
import com.solmetix.intellectualizationpda.scandata.bean.ProductLevel;
import com.solmetix.intellectualizationpda.scandata.bean.ProductModify;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;
import com.solmetix.intellectualizationpda.scandata.bean.TempStorageSaveResult;
import com.solmetix.intellectualizationpda.scandata.bean.TrackNumber;
import com.solmetix.intellectualizationpda.scandata.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The API server's calls, as ApiFactory makes them.
 */
public interface ApiService {

    @POST("api/file/upload")
    Observable<BaseBean<Object>> uploadFile(@Body RequestBody body);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * Sends the name and password as form fields; any cookie the answer sets is kept by the
     * client's cookie jar for later calls to the same host.
     */
    @FormUrlEncoded
    @POST("api/auth/token")
    Observable<BaseBean<UserBean>> getToken(@Field("username") String name, @Field("password") String password);

    @GET("api/product/rfid")
    Observable<BaseBean<ProductInfor>> scanProductInfoRFI(@Query("rfiCode") String rfiCode,
                                                         @Query("entranceCode") String entranceCode);

    /**
     * pageNum and pageSize are boxed, so passing null leaves that parameter out of the query.
     */
    @GET("api/strip/needBind")
    Observable<BaseBean<RfidListBean>> listNeedBindStripInfo(@Query("number") String number,
                                                            @Query("pageNum") Integer pageNum,
                                                            @Query("pageSize") Integer pageSize);

    /**
     * Takes the same paging parameters as the need-bind list, with the same null handling.
     */
    @GET("api/strip/bind")
    Observable<BaseBean<RfidListBean>> listBindStripInfo(@Query("number") String number,
                                                        @Query("pageNum") Integer pageNum,
                                                        @Query("pageSize") Integer pageSize);

    @FormUrlEncoded
    @POST("api/strip/bindNewRfid")
    Observable<BaseBean<Object>> bindOrUnbindNewRFID(@Field("rfidCode") String rfidCode, @Field("rfidId") String rfidId);

    /**
     * Uses the raw BaseBean type, so the data arrives untyped, and the codes travel in the form
     * field named bold.
     */
    @FormUrlEncoded
    @POST("api/strip/unbindNewRfid")
    Observable<BaseBean> unbindNewRFID(@Field("bold") String rfidNos);

    @GET("api/product/level")
    Observable<BaseBean<List<ProductLevel>>> productLevel();

    @GET("api/product/track")
    Observable<BaseBean<List<TrackNumber>>> trackNumber(@Query("code") String code);

    @POST("api/product/removeAcid")
    Observable<BaseBean<Object>> saveRemoveAcidInfo(@Body RequestBody body);

    @POST("api/product/saveLevel")
    Observable<BaseBean<Object>> saveProductLevel(@Body RequestBody body);

    @POST("api/product/tempStorage")
    Observable<BaseBean<List<TempStorageSaveResult>>> saveTempStorageInfo(@Body RequestBody body);

    @POST("api/product/pigNumber")
    Observable<BaseBean<Object>> rfidPigNumber(@Body RequestBody body);

    @POST("api/product/tempStorageToDivision")
    Observable<BaseBean<List<TempStorageSaveResult>>> tempStorageToDivisionAddRecord(@Body RequestBody body);

    @GET("api/product/modify")
    Observable<BaseBean<List<ProductModify>>> productModifyInfo();

    /**
     * The RFID code is sent as the query parameter named bold.
     */
    @GET("api/product/rank")
    Observable<BaseBean<ProductRank>> productRank(@Query("bold") String rfid);

    @POST("api/auth/logout")
    Observable<BaseBean<Object>> logout();

    @GET("api/basket/product")
    Observable<BaseBean<BasketProduct>> queryBasketProduct(@Query("barcode") String barcode);
}
