/*
 * Declares the Retrofit endpoints the app calls on its server. Each method maps to one request,
 * whose HTTP method, path and parameters come from annotations, and returns an unexecuted Call
 * whose response is parsed into the declared model type. Every POST is form-encoded, so its @Field
 * arguments travel in the request body; loadalbumsforuserwithtag is the single GET and sends its
 * values as URL query parameters. Several calls take an auth token and send it as a Cookie header.
 * Paths without a leading slash resolve against the Retrofit base URL.
 */
package com.pellaro.digitalcatalogue.network;

import com.pellaro.dclist.CartResponse;
import com.pellaro.dclist.ConfigResponse;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageResponse;
import com.pellaro.dclist.OrderHistoryResponse;
import com.pellaro.dclist.OutstandingReportResponse;
import com.pellaro.dclist.PaymentProductResponse;
import com.pellaro.dclist.PromoResponse;
import com.pellaro.digitalcatalogue.network.model.CategoryInfoResponse;
import com.pellaro.digitalcatalogue.network.model.CategoryResponse;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.DepartmentResponse;
import com.pellaro.digitalcatalogue.network.model.GodownInfoResponse;
import com.pellaro.digitalcatalogue.network.model.ProductOpeningBalanceResponse;
import com.pellaro.digitalcatalogue.network.model.ProductResponse;
import com.pellaro.digitalcatalogue.network.model.UserResponse;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.pellaro.digitalcatalogue.network.model.VoucherSearchResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface APIInterface {


    /**
     * Sends the credentials, a device registration key, the platform, the app version code, the
     * Android version and the imei as form fields. The imei is a long here but a String in
     * getConfig and addLocation; form encoding turns both into text.
     */
    @FormUrlEncoded
    @POST("apirequest/login/validateAndroidLogin")
    Call<ValidateResponse> loginValidation(
            @Field("username") String username
            , @Field("password") String password
            , @Field("gcmKey") String gcmKey
            , @Field("platformType") String platformType
            , @Field("versionCode") String versionCode
            , @Field("android_version") int androidVersion
            , @Field("imei") long imei);

    /**
     * The boolean is form-encoded as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("apirequest/category/load")
    Call<CategoryResponse> getAllCategories(@Field("loadMainAndSub") boolean isAll);

    @FormUrlEncoded
    @POST("apirequest/category/sub")
    Call<CategoryResponse> getSubcategory(@Field("categoryId") int categoryId);

    /**
     * getProductById and getBanckgroundById send the same request to product/load with only
     * categoryId. getProductByIdForHome adds the start and limit fields to that same request.
     */
    @FormUrlEncoded
    @POST("apirequest/product/load")
    Call<ProductResponse> getProductById(@Field("categoryId") int categoryId);

    @FormUrlEncoded
    @POST("apirequest/product/load")
    Call<ProductResponse> getBanckgroundById(@Field("categoryId") int categoryId);

    @FormUrlEncoded
    @POST("apirequest/product/load")
    Call<ProductResponse> getProductByIdForHome(
            @Field("categoryId") int categoryId
            , @Field("start") int start
            , @Field("limit") int limit);

    /**
     * The loadwithinfo endpoint is declared twice with different response models. The same JSON is
     * parsed into whichever type the chosen method declares, so fields missing from that model are
     * ignored.
     */
    @FormUrlEncoded
    @POST("apirequest/product/loadwithinfo")
    Call<ProductResponse> getAllHiddenProductsForHomeById(@Field("categoryId") int categoryId);

    @FormUrlEncoded
    @POST("apirequest/product/loadwithinfo")
    Call<PaymentProductResponse> getAllHiddenProductById(@Field("categoryId") int categoryId);

    /**
     * The leading slash makes this path resolve from the host root instead of under the base URL's
     * path, unlike the apirequest/ paths.
     */
    @FormUrlEncoded
    @POST("/GetConfig")
    Call<ConfigResponse> getConfig(@Field("licencekey") String licencekey
            , @Field("imei") String imei
            , @Field("configtype") String configtype);

    @POST("apirequest/product/AddNewProduct")
    @FormUrlEncoded
    Call<CommonResponse> addProduct(
            @Field("data") String data);


    @FormUrlEncoded
    @POST("apirequest/product/update")
    Call<CommonResponse> updateProduct(
            @Field("productId") int productId
            , @Field("imageUrl") String imageUrl
            , @Field("multiImageUrl") String multiImageUrl
            , @Field("attachment") String attachment
            , @Field("loginId") String loginId);

    /**
     * collectionTime is a long and is sent as its decimal text, alongside the coordinates, which
     * are already strings.
     */
    @POST("apirequest/user/tracking")
    @FormUrlEncoded
    Call<CommonResponse> addLocation(
            @Field("requestId") int requestId,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("imei") String imei,
            @Field("osType") String osType,
            @Field("collectionTime") long collectionTime,
            @Field("address") String address);

    @POST("apirequest/order/create")
    @FormUrlEncoded
    Call<CommonResponse> createOrder(
            @Field("orderdata") String orderdata);


    /**
     * Three methods post to search/user. They differ in the response model, in argument order,
     * and, for searchUserForOutstanding, in an extra searchRole field, so each caller must match
     * its own signature. The Cookie header carries the auth token.
     */
    @POST("apirequest/search/user")
    @FormUrlEncoded
    Call<UserResponse> searchUser(
            @Field("searchString") String searchString,
            @Field("start") int start,
            @Field("limit") int limit,
            @Header("Cookie") String authToken);

    @POST("apirequest/search/user")
    @FormUrlEncoded
    Call<com.pellaro.dclist.UserResponse> searchUserForCheckout(
            @Header("Cookie") String authToken,
            @Field("searchString") String searchString,
            @Field("start") int start,
            @Field("limit") int limit);

    @POST("apirequest/search/user")
    @FormUrlEncoded
    Call<UserResponse> searchUserForOutstanding(
            @Field("searchString") String searchString,
            @Field("start") int start,
            @Field("limit") int limit,
            @Header("Cookie") String authToken,
            @Field("searchRole") String searchRole);

    @GET("apirequest/product/loadalbumsforuserwithtag")
    Call<ProductOpeningBalanceResponse> loadalbumsforuserwithtag(
            @Header("Cookie") String authToken,
            @Query("start") int start,
            @Query("limit") int limit,
            @Query("requestId") int requestId,
            @Query("name") String name,
            @Query("tag") String tagName,
            @Query("categoryName") String categoryName);


    @POST("apirequest/category/info")
    @FormUrlEncoded
    Call<CategoryInfoResponse> getCategoryInfo(
            @Field("categoryId") int categoryId,
            @Field("searchBy") String searchBy,
            @Field("filterOptions") String filterOptions);

    /**
     * The path ends with "?", but because the request is form-encoded the coupon and user fields
     * still go in the body, not the query string.
     */
    @POST("apirequest/promo/applyCoupon?")
    @FormUrlEncoded
    Call<MessageResponse> redeemCouponCode(
            @Field("couponCode") String couponCode,
            @Field("contactNo") String contactNo,
            @Field("buyername") String buyername,
            @Field("buyerUserId") int buyerUserId,
            @Field("pdId") int pdId,
            @Field("userId") int userId);


    @POST("apirequest/promo/load")
    @FormUrlEncoded
    Call<PromoResponse> getAllPromos(
            @Field("userId") int userId);

    @POST("apirequest/search/product")
    @FormUrlEncoded
    Call<ProductOpeningBalanceResponse> searchProduct(
            @Field("val") String val);


    @POST("apirequest/user/changepassword")
    @FormUrlEncoded
    @Streaming
    Call<CommonResponse> sendPasswordResetOtp(
            @Field("loginId") String loginId
            , @Field("requestId") String requestId);

    /**
     * quantity is a double, so fractional amounts are sent as decimal text.
     */
    @POST("apirequest/cart/update")
    @FormUrlEncoded
    Call<CommonResponse> updateCart(
            @Header("Cookie") String authToken,
            @Field("requestId") int requestId,
            @Field("productId") int productId,
            @Field("pdid") int pdid,
            @Field("quantity") double quantity);

    @POST("apirequest/cart/fetch")
    @FormUrlEncoded
    Call<CartResponse> fetchCart(
            @Header("Cookie") String authToken,
            @Field("requestId") int requestId);


    @POST("apirequest/order/history")
    @FormUrlEncoded
    Call<OrderHistoryResponse> orderHistory(
            @Field("voucherNumber") String voucherNumber);

    @POST("apirequest/report/outstanding")
    @FormUrlEncoded
    Call<OutstandingReportResponse> outStandingReport(
            @Field("requestId") int requestId,
            @Field("userId") int userId,
            @Field("userRole") String userRole);

    @FormUrlEncoded
    @POST("DownloadAttachment")
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Field("attachmentId") String attachmentId);


    /**
     * Unlike GetConfig, this path has no leading slash, so it resolves under the base URL's path.
     */
    @FormUrlEncoded
    @POST("GetFilterOptions")
    Call<FilterResponse> getFilterTabData(@Field("username") final String username, @Field("password") final String password,
                                          @Field("categoryId") final String categoryid);

    /**
     * This is an overload of searchUser that Java tells apart by its parameter list (String,
     * String, int, int against String, int, int, String). It posts to search/voucher and returns
     * VoucherSearchResponse.
     */
    @POST("apirequest/search/voucher")
    @FormUrlEncoded
    Call<VoucherSearchResponse> searchUser(
            @Field("orderStatus") String orderStatus,
            @Field("searchString") String searchString,
            @Field("start") int start,
            @Field("limit") int limit);


    @FormUrlEncoded
    @POST("apirequest/category/departments")
    Call<DepartmentResponse> getDepartment(@Field("requestId") String requestId);

    /**
     * checkTryNow and addTryNow take the same cookie and ids and differ only in path, check versus
     * add.
     */
    @POST("apirequest/freetrial/check")
    @FormUrlEncoded
    Call<CommonResponse> checkTryNow(
            @Header("Cookie") String auth,
            @Field("pid") int productid,
            @Field("pdid") int pdid,
            @Field("uid") int uid);

    @POST("apirequest/freetrial/add")
    @FormUrlEncoded
    Call<CommonResponse> addTryNow(
            @Header("Cookie") String auth,
            @Field("pid") int productid,
            @Field("pdid") int pdid,
            @Field("uid") int uid);

    /**
     * Posts the product, pdId and user ids to the stock endpoint and parses the reply as
     * GodownInfoResponse.
     */
    @FormUrlEncoded
    @POST("apirequest/product/GetAllProductsStockByPDID")
    Call<GodownInfoResponse> godownInfo(
            @Field("productId") int productId,
            @Field("pdId") int pdId,
            @Field("userId") int userId);
}
