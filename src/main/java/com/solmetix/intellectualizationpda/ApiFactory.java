/*
 * Static entry points for the app's remote calls: each method gets the ApiInterceptor singleton,
 * calls the method of the same name on its service with the arguments unchanged, and applies the
 * shared RxSchedulers.io_main() transformer before returning the Observable. No method keeps state
 * of its own, so all calls go through whatever service the singleton holds. Callers subscribe to
 * the returned stream and read a response wrapped in BaseBean, except downloadFile, which yields
 * the raw ResponseBody.
 */
package com.solmetix.intellectualizationpda;

import com.solmetix.intellectualizationpda.base.api.ApiInterceptor;
import com.solmetix.intellectualizationpda.base.api.RxSchedulers;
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

public final class ApiFactory {

  /**
   * The caller builds the request body, multipart or otherwise, and it is handed on untouched.
   */
  public static Observable<BaseBean<Object>> uploadFile(RequestBody body) {
    return ApiInterceptor.getInstance().service.uploadFile(body)
        .compose(RxSchedulers.io_main());
  }

  /**
   * Returns the raw body rather than a BaseBean, so the caller reads the downloaded content
   * itself.
   */
  public static Observable<ResponseBody> downloadFile(String url) {
    return ApiInterceptor.getInstance().service.downloadFile(url)
        .compose(RxSchedulers.io_main());
  }

  /**
   * Name and password go to the service as given, and the reply carries a UserBean.
   */
  public static Observable<BaseBean<UserBean>> getToken(String name, String password) {
    return ApiInterceptor.getInstance().service.getToken(name, password)
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<ProductInfor>> scanProductInfoRFI(String rfiCode,
      String entranceCode) {
    return ApiInterceptor.getInstance().service.scanProductInfoRFI(rfiCode, entranceCode)
        .compose(RxSchedulers.io_main());
  }

  /**
   * pageNum and pageSize are boxed, so a null is passed to the service unchanged rather than
   * unboxed here.
   */
  public static Observable<BaseBean<RfidListBean>> listNeedBindStripInfo(String number,
      Integer pageNum, Integer pageSize) {
    return ApiInterceptor.getInstance().service
        .listNeedBindStripInfo(number, pageNum, pageSize).compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<RfidListBean>> listBindStripInfo(String number, Integer pageNum,
      Integer pageSize) {
    return ApiInterceptor.getInstance().service.listBindStripInfo(number, pageNum, pageSize)
        .compose(RxSchedulers.io_main());
  }

  /**
   * Takes both the code and the id; whether a bind or an unbind happens is left to the service,
   * not decided here.
   */
  public static Observable<BaseBean<Object>> bindOrUnbindNewRFID(String rfidCode, String rfidId) {
    return ApiInterceptor.getInstance().service.bindOrUnbindNewRFID(rfidCode, rfidId)
        .compose(RxSchedulers.io_main());
  }

  /**
   * Unlike the other calls, the result type is a raw BaseBean, so subscribers receive an untyped
   * payload.
   */
  public static Observable<BaseBean> unbindNewRFID(String rfidNos) {
    return ApiInterceptor.getInstance().service.unbindNewRFID(rfidNos)
        .compose(RxSchedulers.io_main());
  }

  /**
   * Takes no arguments; the list of levels comes wholly from the service.
   */
  public static Observable<BaseBean<List<ProductLevel>>> productLevel() {
    return ApiInterceptor.getInstance().service.productLevel()
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<List<TrackNumber>>> trackNumber(String code) {
    return ApiInterceptor.getInstance().service.trackNumber(code)
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<Object>> saveRemoveAcidInfo(RequestBody body) {
    return ApiInterceptor.getInstance().service.saveRemoveAcidInfo(body)
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<Object>> saveProductLevel(RequestBody body) {
    return ApiInterceptor.getInstance().service.saveProductLevel(body)
        .compose(RxSchedulers.io_main());
  }

  /**
   * Like the other save calls, this takes a prebuilt RequestBody, but it returns a list of
   * TempStorageSaveResult instead of Object, as tempStorageToDivisionAddRecord does.
   */
  public static Observable<BaseBean<List<TempStorageSaveResult>>> saveTempStorageInfo(
      RequestBody body) {
    return ApiInterceptor.getInstance().service.saveTempStorageInfo(body)
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<Object>> rfidPigNumber(RequestBody body) {
    return ApiInterceptor.getInstance().service.rfidPigNumber(body)
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<List<TempStorageSaveResult>>> tempStorageToDivisionAddRecord(
      RequestBody body) {
    return ApiInterceptor.getInstance().service.tempStorageToDivisionAddRecord(body)
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<List<ProductModify>>> productModifyInfo() {
    return ApiInterceptor.getInstance().service.productModifyInfo()
        .compose(RxSchedulers.io_main());
  }

  public static Observable<BaseBean<ProductRank>> productRank(String rfid) {
    return ApiInterceptor.getInstance().service.productRank(rfid)
        .compose(RxSchedulers.io_main());
  }

  /**
   * Only issues the call; nothing local is cleared here, so any session cleanup happens wherever
   * the result is handled.
   */
  public static Observable<BaseBean<Object>> logout() {
    return ApiInterceptor.getInstance().service.logout().compose(RxSchedulers.io_main());
  }

  /**
   * 扫料框条码查询信息
   */
  public static Observable<BaseBean<BasketProduct>> queryBasketProduct(String barcode) {
    // The barcode is passed unchanged, and the result wraps a BasketProduct.
    return ApiInterceptor.getInstance().service.queryBasketProduct(barcode)
        .compose(RxSchedulers.io_main());
  }
}
