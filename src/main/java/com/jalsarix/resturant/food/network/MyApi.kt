/*
 * Declares the backend calls as Retrofit suspend functions, and in the companion builds the single
 * client that serves them. A caller gets an instance through MyApi(interceptor) and then calls a
 * method. Retrofit turns the annotations into a request and sends it through the OkHttp client set
 * up in invoke. Gson then decodes the reply into the declared response type. Almost every call
 * takes a header map from the caller, so shared headers are not added by the client and must be
 * passed in on each call.
 */
package com.jalsarix.resturant.food.network

import com.google.gson.JsonObject
import com.jalsarix.resturant.food.BuildConfig
import com.jalsarix.resturant.food.fragments.about.entity.aboutBlogs.AboutBlogsRsp
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookTableResp
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookingSlotsBody
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookingSlotsResponse
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs.PageContentBlogs
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogsDetail.PageContentBlogsDetail
import com.jalsarix.resturant.food.fragments.about.entity.pageContentGallery.PageContentGallery
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.checkoutoption.SavedCardsRsp
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergyAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergyListResPonse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergySubmitRequest
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CardPaymentResponce
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CouponAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CuponResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.FinishOrderResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.NoteAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.NoteRequest
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.PaymentStatusResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.OrderStatusResponse
import com.jalsarix.resturant.food.fragments.help.HelpJsonData
import com.jalsarix.resturant.food.fragments.home.entity.HomeResponse
import com.jalsarix.resturant.food.fragments.home.entity.RecentCoupon
import com.jalsarix.resturant.food.fragments.home.entity.ScanDataResponse
import com.jalsarix.resturant.food.fragments.home_new.entity.HomeNewRsp
import com.jalsarix.resturant.food.fragments.profile.ContentInput
import com.jalsarix.resturant.food.fragments.profile.entity.PageContentResponse
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddressInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.CartAddressAddedResponse
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.CartInputAddress
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.DeleteAddressInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngResponse
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.PostCodeResponse
import com.jalsarix.resturant.food.fragments.profile.manageBankCards.CardInput
import com.jalsarix.resturant.food.fragments.profile.manageBankCards.entity.FinishCardOrderRsp
import com.jalsarix.resturant.food.fragments.profile.manageBookmarks.BookmarkInput
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UpdateDetailsRequest
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UserDetailsUpdateRsp
import com.jalsarix.resturant.food.fragments.profile.managePastOrder.PastOrderInput
import com.jalsarix.resturant.food.fragments.profile.managePastOrder.entity.OrderDetailsRsp
import com.jalsarix.resturant.food.fragments.profile.managePastOrder.entity.PastOrdersResponse
import com.jalsarix.resturant.food.fragments.profile.notification.entity.NotificationResponce
import com.jalsarix.resturant.food.fragments.profile.shareEarnPoint.PointsResp
import com.jalsarix.resturant.food.fragments.restaurent.entity.PageContentMenuRsp
import com.jalsarix.resturant.food.fragments.search.entity.SearchResponse
import com.jalsarix.resturant.food.fragments.wallet.entity.CardsForAddFund
import com.jalsarix.resturant.food.fragments.wallet.entity.LoyaltyPoints
import com.jalsarix.resturant.food.fragments.wallet.entity.StoreLoyaltyPoints
import com.jalsarix.resturant.food.fragments.wallet.entity.WalletTransaction
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.models.basicdata.RootBasicData
import com.jalsarix.resturant.food.models.basicdine.BasicDineData
import com.jalsarix.resturant.food.models.complexmenu.ComplexSubMenu
import com.jalsarix.resturant.food.models.complexmenu.RootComplexMenu
import com.jalsarix.resturant.food.models.complexproductpost.ComplexProductPost
import com.jalsarix.resturant.food.models.freeitems.FreeItemsResponse
import com.jalsarix.resturant.food.models.group.RootGroup
import com.jalsarix.resturant.food.models.inserProductResponse.InsertProductResponse
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart
import com.jalsarix.resturant.food.models.topLeveMenu.RootMenu
import com.jalsarix.resturant.food.models.topLeveMenu.RootSubMenu
import com.jalsarix.resturant.food.restrurentDetails.entity.PageContentAboutRsp
import com.jalsarix.resturant.food.restrurentDetails.entity.ReviewResp
import com.jalsarix.resturant.food.util.BaseResp
import com.jalsarix.resturant.food.util.StoreFromDeepLinkingResp
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Each method returns retrofit2.Response, so a non-2xx reply does not throw: the caller checks
 * isSuccessful, and on failure body() is null and the payload sits in errorBody(). Connection
 * failures, timeouts and JSON that does not fit the declared type still throw from the suspend
 * call, so callers need a try/catch as well.
 */
interface MyApi {

    /**
     * GsonConverterFactory parses the reply whatever its content type, so this .txt file is read
     * only as JSON and must match the shape of HelpJsonData.
     */
    @GET("extfile/content/faq.txt")
    suspend fun getHelpJsonData(): Response<HelpJsonData>

    /**
     * Nine methods here post to this same pagecontent path, including getPageContent further down.
     * They differ only in body type and in the class Gson decodes the reply into. The fields of
     * the body decide what the server returns, and the response type chosen must match that JSON.
     */
    @POST("api/store/pagecontent")
    suspend fun pageContentHome(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: com.jalsarix.resturant.food.fragments.home_new.ContentInput,
    ): Response<HomeNewRsp>

    /**
     * This ContentInput comes from the restrurentDetails package and is a different class from the
     * one pageContentHome sends. pageContentCart and pageContentAbout take the same class.
     */
    @POST("api/store/pagecontent")
    suspend fun pageContentMenu(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: com.jalsarix.resturant.food.restrurentDetails.ContentInput,
    ): Response<PageContentMenuRsp>

    /**
     * Posts a caller-built JsonObject to the blog list path, while aboutBlogs below uses the blog
     * content path. Gson sends each JsonObject exactly as it was built, so field names are checked
     * only by the server.
     */
    @POST("api/blog/list")
    suspend fun pageContentBlogsDetail(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<PageContentBlogsDetail>

    @POST("api/blog/content")
    suspend fun aboutBlogs(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<AboutBlogsRsp>

    /**
     * BaseResp is the generic reply type shared by several unrelated calls here, such as
     * checkOpenCoupons, redeemPoints and doFeedback. Callers therefore cannot tell those replies
     * apart by type.
     */
    @POST("api/profile/deletemyaccount")
    suspend fun deleteMyAccount(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<BaseResp>

    /**
     * Decodes into UserDetailsUpdateRsp, the same class the three cart basic-details and OTP calls
     * below return.
     */
    @POST("api/profile/update/basic")
    suspend fun updateBasicDetails(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<UserDetailsUpdateRsp>

    /**
     * pageContentBlogs and pageContentGallery send the same about-package ContentInput and differ
     * only in the reply class.
     */
    @POST("api/store/pagecontent")
    suspend fun pageContentBlogs(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: com.jalsarix.resturant.food.fragments.about.ContentInput
    ): Response<PageContentBlogs>

    @POST("api/store/pagecontent")
    suspend fun pageContentGallery(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: com.jalsarix.resturant.food.fragments.about.ContentInput
    ): Response<PageContentGallery>

    @POST("api/store/pagecontent")
    suspend fun pageContentCart(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: com.jalsarix.resturant.food.restrurentDetails.ContentInput
    ): Response<PageContentCart>

    @POST("api/store/pagecontent")
    suspend fun pageContentAbout(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: com.jalsarix.resturant.food.restrurentDetails.ContentInput
    ): Response<PageContentAboutRsp>

    /**
     * The reply is decoded as BaseResp. Default Gson drops every JSON field that class does not
     * declare, so any page-specific content is lost here.
     */
    @POST("api/store/pagecontent")
    suspend fun pageContentFirebase(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<BaseResp>

    /**
     * Same path as pageContentHome, but the reply goes into HomeResponse instead of HomeNewRsp.
     * The two are not interchangeable unless the JSON fits both.
     */
    @POST("api/store/pagecontent")
    suspend fun homePage(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<HomeResponse>

    @POST("api/account/readcoupon")
    suspend fun checkOpenCoupons(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<BaseResp>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * segment the base URL carries. Paths without the slash are added after the base URL's path
     * instead. The two forms reach the same endpoint only while the base URL has no path.
     */
    @POST("/api/store/allergylist")
    suspend fun getAllergyList(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<AllergyListResPonse>

    ////////////////////////////////////////////// profile
    @POST("api/profile/update/settings")
    suspend fun updateSettings(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<LoginResponce>

    /**
     * updateSettings, updateBookmark, deleteAddress, addUpdateAddress and updateCard all decode
     * their replies into LoginResponce, a class from the login package.
     */
    @POST("api/profile/update/bookmark")
    suspend fun updateBookmark(
        @HeaderMap headers: Map<String, String>,
        @Body request: BookmarkInput
    ): Response<LoginResponce>

    @POST("api/profile/delete/address")
    suspend fun deleteAddress(
        @HeaderMap headers: Map<String, String>,
        @Body request: DeleteAddressInputData
    ): Response<LoginResponce>

    @POST("api/profile/update/address")
    suspend fun addUpdateAddress(
        @HeaderMap headers: Map<String, String>,
        @Body request: AddressInputData
    ): Response<LoginResponce>

    /**
     * Sends the CardInput to the card delete path, not to an update path.
     */
    @POST("api/profile/delete/card")
    suspend fun updateCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: CardInput
    ): Response<LoginResponce>

    /**
     * Starts with a slash, so it resolves from the host root like getAllergyList.
     */
    @POST("/api/profile/pastorders")
    suspend fun getPastOrder(
        @HeaderMap headers: Map<String, String>,
        @Body request: PastOrderInput
    ): Response<PastOrdersResponse>

    ////////////////////////////////////////////// content page profile
    @POST("api/store/pagecontent")
    suspend fun getPageContent(
        @HeaderMap headers: Map<String, String>,
        @Body request: ContentInput
    ): Response<PageContentResponse>


    @POST("api/profile/getnotifications")
    suspend fun getNotifications(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<NotificationResponce>

    @POST("api/profile/scanqrcode")
    suspend fun scanQrCode(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<ScanDataResponse>

    /**
     * Like getHelpJsonData, this call has no header map. Retrofit percent-encodes the storeId value,
     * so a "/" inside it is sent as %2F rather than splitting the path.
     */
    @GET("api/external/storeapi/{storeId}")
    suspend fun findStoreSsipFromDeeplinkingId(
        @Path("storeId") storeId:String
    ):Response<StoreFromDeepLinkingResp>

    //points
    @POST("api/account/getpoints")
    suspend fun getPoints(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<PointsResp>

    /**
     * Reply is only the generic BaseResp; any new balance would have to come from a later
     * getPoints call.
     */
    @POST("api/account/redeempoints")
    suspend fun redeemPoints(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<BaseResp>

    ///// go live order
    @POST("api/profile/pendingorders")
    suspend fun getLiveOrders(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<LiveOrdersResponse>

    @POST("api/profile/dismissorderreview")
    suspend fun dismissOrderReview(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<BaseResp>

    @POST("api/profile/submitorderreview")
    suspend fun submitOrderReview(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<BaseResp>

    //////////////////////////////// Product
    @GET("api/product/storemenu")
    suspend fun getStoreMenu(
        @HeaderMap headers: Map<String, String>,
    ): Response<RootMenu>

    /**
     * GET calls carry no body, so the header map is all the request data besides the URL. The same
     * holds for getStoreMenu and getBasicDineData.
     */
    @GET("api/product/basicdata")
    suspend fun getStoreBasicData(
        @HeaderMap headers: Map<String, String>,
    ): Response<RootBasicData>

    @GET("api/product/basicdinedata")
    suspend fun getBasicDineData(
        @HeaderMap headers: Map<String, String>,
    ): Response<BasicDineData>

    @POST("api/product/submenu")
    suspend fun getSubMenu(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<RootSubMenu>

    /**
     * getGroup and getComplexGroup post to different paths but both decode into RootGroup.
     */
    @POST("api/product/groups")
    suspend fun getGroup(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<RootGroup>

    ///////////////////////complex menu
    @POST("api/product/complexgroups")
    suspend fun getComplexGroup(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<RootGroup>

    @POST("api/product/complexmenu")
    suspend fun getComplexMenu(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<RootComplexMenu>

    /**
     * Unlike getSubMenu, which returns RootSubMenu, this decodes into ComplexSubMenu from the
     * complexmenu models.
     */
    @POST("api/product/complexsubmenu")
    suspend fun complexGetSubMenu(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<ComplexSubMenu>

    ///////////////////////// cart
    @POST("api/product/insertonlyproduct")
    suspend fun insertOnlyProduct(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<InsertProductResponse>

    /**
     * Retrofit serializes ComplexProductPost through Gson. Default Gson leaves out properties that
     * are null rather than writing them as null.
     */
    @POST("api/product/insertcomplexproduct")
    suspend fun insertComplexProduct(
        @HeaderMap headers: Map<String, String>,
        @Body complexProductPost: ComplexProductPost,
    ): Response<InsertProductResponse>

    @POST("api/product/insertsingleproduct")
    suspend fun insertSingleProduct(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<InsertProductResponse>

    /**
     * addProduct and removeProduct post to the same actBasketProduct path with the same types.
     * Only the content of the JsonObject decides what the server does.
     */
    @POST("api/basket/actBasketProduct")
    suspend fun addProduct(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<InsertProductResponse>

    /**
     * Like every basket change here, the reply is decoded as InsertProductResponse.
     */
    @POST("api/basket/deleteBasketComponent")
    suspend fun removeBasketComponent(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<InsertProductResponse>

    @POST("api/basket/actBasketProduct")
    suspend fun removeProduct(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<InsertProductResponse>

    @POST("api/basket/changeBasketOption")
    suspend fun changeBasketOption(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<InsertProductResponse>

    /**
     * NoteRequest is turned into JSON by the converter's default Gson, so any null property is
     * left out of the body.
     */
    @POST("/api/basket/applyCustomerNote")
    suspend fun submitNote(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: NoteRequest,
    ): Response<NoteAddedResponse>

    ///////////////////////// coupons
    @POST("/api/account/getcoupons")
    suspend fun getCupons(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<CuponResponse>

    @POST("api/profile/recentCoupon")
    suspend fun getRecentCoupon(
        @HeaderMap headers: Map<String, String>,
    ): Response<RecentCoupon>

    /**
     * Posts to the basket path with a leading slash, unlike getRecentCoupon above, which has none.
     */
    @POST("/api/basket/applybasketcoupon")
    suspend fun checkCupon(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject,
    ): Response<CouponAddedResponse>

    @POST("api/product/freeitem")
    suspend fun freeItems(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<FreeItemsResponse>

    ///////////// Submit OTP
    @POST("/api/cart/submit/basicdetails")
    suspend fun updateCartBasicDetails(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: UpdateDetailsRequest
    ): Response<UserDetailsUpdateRsp>

    /**
     * Sends the same UpdateDetailsRequest class as updateCartBasicDetails, but to the resend path.
     */
    @POST("/api/cart/submitcheckout_resendotp")
    suspend fun otpUpdateCartBasicDetails(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: UpdateDetailsRequest
    ): Response<UserDetailsUpdateRsp>

    /**
     * Unlike the two calls above, this one takes a caller-built JsonObject. It still decodes into
     * UserDetailsUpdateRsp.
     */
    @POST("/api/cart/submitbasketotp")
    suspend fun verifyOtpUpdateCartBasicDetails(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<UserDetailsUpdateRsp>

    //cart address
    @POST("api/cart/getpostcodedata")
    suspend fun getAddressFromPostCode(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<PostCodeResponse>

    /**
     * Sits under the profile address path, while getAddressFromPostCode and updateCartAddress use
     * cart paths.
     */
    @POST("api/profile/address/latlng")
    suspend fun getAddressFromLatLng(
        @HeaderMap headers: Map<String, String>,
        @Body request: LatLngInputData
    ): Response<LatLngResponse>

    @POST("api/cart/submit/address")
    suspend fun updateCartAddress(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: CartInputAddress
    ): Response<CartAddressAddedResponse>

    //////////////bank cards
    @POST("/api/cart/savedcardlist")
    suspend fun getSavedCardList(
        @HeaderMap headers: Map<String, String>,
    ): Response<SavedCardsRsp>

    //////////// payment
    @POST("api/cart/initcardpayment")
    suspend fun initCardPayment(
        @HeaderMap headers: Map<String, String>
    ): Response<FinishCardOrderRsp>

    /**
     * Has no body, like initCardPayment, and decodes into the same FinishCardOrderRsp class.
     */
    @POST("api/cart/finishcardorder")
    suspend fun finishCardOrder(
        @HeaderMap headers: Map<String, String>
    ): Response<FinishCardOrderRsp>

    @POST("api/cart/finishorder")
    suspend fun finishOrder(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<FinishOrderResponse>

    /**
     * Returns CardPaymentResponce, the class addFundFromCard also uses for the wallet top-up.
     */
    @POST("api/cart/cardpaymentprocessing")
    suspend fun finishOrderDineAppCard(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<CardPaymentResponce>

    /**
     * Posts a caller-built JsonObject and decodes the reply as PaymentStatusResponse.
     */
    @POST("api/cart/paymentstat")
    suspend fun paymentStatus(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<PaymentStatusResponse>

    //wallet
    @POST("api/profile/initwalletaddpayment")
    suspend fun getCardsForAddMoney(
        @HeaderMap headers: Map<String, String>
    ): Response<CardsForAddFund>

    @POST("api/profile/processwalletaddpayment")
    suspend fun addFundFromCard(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<CardPaymentResponce>

    /**
     * walletstmt, pointstorestmt and pointstmt each post a JsonObject and decode into their own
     * statement class.
     */
    @POST("api/profile/walletstmt")
    suspend fun getWalletTransaction(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<WalletTransaction>

    @POST("api/profile/pointstorestmt")
    suspend fun getStoreLoyaltyPoints(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<StoreLoyaltyPoints>

    @POST("api/profile/pointstmt")
    suspend fun getLoyaltyPoints(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<LoyaltyPoints>

    @POST("/api/cart/submit/allergy")
    suspend fun submitAllergy(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: AllergySubmitRequest
    ): Response<AllergyAddedResponse>

    /**
     * The reply is decoded as InsertProductResponse, the same class the basket product calls
     * return.
     */
    @POST("api/cart/dispatchtime")
    suspend fun dispatchtime(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<InsertProductResponse>

    @POST("api/store/submitreview")
    suspend fun doFeedback(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<BaseResp>

    /**
     * orderStatus and getOrderStatus send identical requests to the same path and decode the same
     * class.
     */
    @POST("api/order/status")
    suspend fun orderStatus(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<OrderStatusResponse>

    @POST("api/order/status")
    suspend fun getOrderStatus(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<OrderStatusResponse>

    @POST("api/profile/basketdetails")
    suspend fun getOrderDetails(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<OrderDetailsRsp>

    /**
     * Posts to the store reviews path. The submitreview path used by doFeedback is a separate one.
     */
    @POST("api/store/reviews")
    suspend fun getReviews(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Response<ReviewResp>

    //book a table
    @POST("api/table/bookingdata")
    suspend fun getBookingTimeSlots(
        @HeaderMap headers: Map<String, String>,
        @Body body: BookingSlotsBody
    ): Response<BookingSlotsResponse>

    /**
     * Booking slots take the typed BookingSlotsBody, but the booking itself is a raw JsonObject.
     */
    @POST("api/store/submitbooktable")
    suspend fun bookTable(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<BookTableResp>

    /**
     * The search is posted to the dine storefilter path and its reply is decoded into
     * SearchResponse.
     */
    @POST("api/dine/storefilter")
    suspend fun searchData(
        @HeaderMap headers: Map<String, String>,
        @Body jsonBody: JsonObject
    ): Response<SearchResponse>

    /**
     * Holds only the factory. No client or instance is cached here.
     */
    companion object {
        // As an operator invoke on the companion, callers write MyApi(interceptor) as if calling a
        // constructor. Each call builds a new OkHttpClient with its own connection pool and
        // dispatcher. Connections are shared only between requests made through one instance that
        // is kept and reused.
        operator fun invoke(networkConnectionInterceptor: NetworkConnectionInterceptor): MyApi {
            // Interceptors run in the order they are added. This logger therefore sees each
            // request before networkConnectionInterceptor and the rebuilding interceptor below. It
            // sees the response, or the exception, only after they return.
            val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
            // Headers and bodies (auth, card data, OTPs) are logged in debug builds only.
            loggingInterceptor.level =
                if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            // The connect, write and read limits of two minutes each apply to single operations,
            // not to the whole call. With no callTimeout set, a reply that sends a few bytes every
            // 100 seconds never trips the read limit, and the call has no overall time limit.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(networkConnectionInterceptor)
                .addInterceptor(
                    Interceptor{ chain: Interceptor.Chain ->
                        val originalRequest = chain.request()
                        // newBuilder copies the URL, headers, tags, method and body, so the
                        // rebuilt request matches the one passed in.
                        val requestBuilder: Request.Builder = originalRequest.newBuilder()
                            .method(originalRequest.method, originalRequest.body)
                        val request:Request = requestBuilder.build()
                        // This is the last interceptor added, so proceed hands the request to
                        // OkHttp's own connection handling. The Response it gets back is returned
                        // as is.
                        chain.proceed(request)
                    }
                )
                .build()
            // Retrofit.Builder rejects the URL from baseUrl(...) with IllegalArgumentException if
            // it has a path that does not end in '/'. The default Gson drops unknown JSON fields
            // and leaves absent ones null, even on Kotlin non-null properties.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl("https://api.restaurant-backend.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyApi::class.java)
        }
    }
}
