/*
 * Declares the Retrofit endpoints that the clients in ApiClient turn into calls, with Gson
 * decoding each reply into the named data class.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Form-encoded POST that sends account_name as a body field to a path relative to the client's
     * base URL.
     */
    @POST("console/api/api.php")
    @FormUrlEncoded
    Call<MyMoreAppsData> getAppData(@Field("account_name") String accountName);

    @POST
    Call<StatusData> getVideoList(@Url String urlString, @Header("Authorization") String authorizationKey, @Header("currentpage") String currentpage,
                                  @Header("indexnumber") String indexNumber);

    @POST
    Call<CategoryData> getCatList(@Url String urlString, @Header("Authorization") String authorizationKey);

    @GET("videostatusprovider")
    Call<SongUrlResponse> getVideoStatusProvider();
}
