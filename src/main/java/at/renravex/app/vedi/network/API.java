/*
 * Declares the app's REST endpoints for Retrofit, which builds the implementation from these
 * annotations. Each method sends one HTTP request and hands the decoded body, or a RetrofitError,
 * to the supplied Callback instead of returning a value. The reference lists (versions, countries,
 * category types, categories, subcategories, donate intervals and donate options) take no
 * credentials. Calls on the user's own data and every announcement change carry the session token
 * in the X-Auth-Token header. Path placeholders such as {id} are filled from the matching @Path
 * argument before the request is sent.
 */
package at.renravex.app.vedi.network;

import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.BalanceHistory;
import at.renravex.app.vedi.models.Category;
import at.renravex.app.vedi.models.CategoryType;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.models.DonateInterval;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.models.Version;
import at.renravex.app.vedi.network.models.RequestAddAnnouncement;
import at.renravex.app.vedi.network.models.RequestRecover;
import at.renravex.app.vedi.network.models.RequestReport;
import at.renravex.app.vedi.network.models.RequestSignin;
import at.renravex.app.vedi.network.models.RequestSignup;
import at.renravex.app.vedi.network.models.RequestSocial;
import at.renravex.app.vedi.network.models.RequestUserEdit;
import at.renravex.app.vedi.network.models.RequestUserIncrementBalance;
import at.renravex.app.vedi.network.models.ResponseId;
import at.renravex.app.vedi.network.models.ResponseStatus;
import at.renravex.app.vedi.network.models.ResponseUserIncrementBalance;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface API {

    // General

    @GET("/versions")
    void versions(Callback<List<Version>> callback);

    /**
     * Each reference list is decoded straight into a List of its model type by the converter
     * configured on the RestAdapter.
     */
    @GET("/countries")
    void getCountries(Callback<List<Country>> callback);

    @GET("/categories/types")
    void getCategoryTypes(Callback<List<CategoryType>> callback);

    @GET("/categories")
    void getCategories(Callback<List<Category>> callback);

    /**
     * Despite the /all path, this one is decoded as a flat SubCategory list, separate from the
     * Category list fetched from /categories.
     */
    @GET("/categories/all")
    void getSubCategories(Callback<List<SubCategory>> callback);

    @GET("/announcements/intervals")
    void getDonateIntervals(Callback<List<DonateInterval>> callback);

    @GET("/announcements/donate")
    void getDonate(Callback<List<Donate>> callback);

    //Announcements

    @GET("/announcements")
    void getAnnouncements(@Query("type") int categoryId, @Query("countries") String countriesParams, @Query("subcategories") String subCategoriesParams, Callback<List<Announcement>> callback);

    /**
     * Unlike the public search, this takes no filters; the caller is identified only by the
     * X-Auth-Token header.
     */
    @GET("/announcements/my")
    void getMyAnnouncements(@Header("X-Auth-Token") String authToken, Callback<List<Announcement>> callback);

    /**
     * The reply is decoded as a ResponseId, which holds an id and a balance, rather than left
     * empty.
     */
    @DELETE("/announcements/{id}")
    void removeMyAnnouncement(@Header("X-Auth-Token") String authToken, @Path("id") int id, Callback<ResponseId> callback);

    /**
     * Posts to the same /announcements/my path that the GET above reads from; the reply is a
     * ResponseId with the new id and a balance.
     */
    @POST("/announcements/my")
    void addAnnouncement(@Header("X-Auth-Token") String authToken, @Body RequestAddAnnouncement requestAddAnnouncement, Callback<ResponseId> callback);

    /**
     * Multipart upload of one file in the part named photo; the callback gets the raw Response
     * because no body type is declared for decoding.
     */
    @Multipart
    @POST("/announcements/{id}/photo")
    void addMainPhotoForAnnouncement(@Header("X-Auth-Token") String authToken, @Path("id") int id, @Part("photo") TypedFile file, Callback<Response> callback);

    /**
     * Same request shape as the main-photo upload, differing only in the plural /photos path.
     */
    @Multipart
    @POST("/announcements/{id}/photos")
    void addAttachPhotoForAnnouncement(@Header("X-Auth-Token") String authToken, @Path("id") int id, @Part("photo") TypedFile file, Callback<Response> callback);

    /**
     * The report text travels in a JSON body; the raw Response is returned undecoded.
     */
    @POST("/announcements/{id}/report")
    void reportAnnouncement(@Header("X-Auth-Token") String authToken, @Path("id") int id, @Body RequestReport requestReport, Callback<Response> callback);

    //User
    @POST("/signin.{socnetwork}")
    void userSigninSoc(@Path("socnetwork") String socialNetworkName, @Body RequestSocial socialToken, Callback<User> callback);

    /**
     * Sign-up and sign-in send no auth header, since they are the calls that produce the User.
     */
    @POST("/signup")
    void userSignup(@Body RequestSignup signup, Callback<User> callback);

    @POST("/signin")
    void userSignin(@Body RequestSignin signin, Callback<User> callback);

    /**
     * Reads the current user's profile, with the caller identified by the token header.
     */
    @GET("/users/me")
    void userProfile(@Header("X-Auth-Token") String authToken, Callback<User> callback);

    @GET("/users/me/payments")
    void userPayments(@Header("X-Auth-Token") String authToken, Callback<List<BalanceHistory>> callback);

    /**
     * PUT with the edited fields; the reply is decoded as the full User again.
     */
    @PUT("/users/me")
    void userEditProfile(@Header("X-Auth-Token") String authToken, @Body RequestUserEdit requestUserEdit, Callback<User> callback);

    /**
     * Sends a product id and raw data to add to the balance; success is read from the reply's
     * status field, not from the HTTP code.
     */
    @PUT("/users/me/balance")
    void userIncrementBalance(@Header("X-Auth-Token") String authToken, @Body RequestUserIncrementBalance requestUserIncrementBalance, Callback<ResponseUserIncrementBalance> responseCallback);

    /**
     * Password recovery needs no token and answers with a ResponseStatus flag.
     */
    @PUT("/recover")
    void userRecoverPassword(@Body RequestRecover requestRecover, Callback<ResponseStatus> callback);
}
