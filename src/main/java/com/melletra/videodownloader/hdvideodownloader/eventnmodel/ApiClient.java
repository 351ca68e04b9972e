/*
 * Builds Retrofit clients for the app's web services, each with its own OkHttpClient and Gson
 * converter. getAppClient returns a bare Retrofit aimed at Glob.BASE_APP_URL, and its interceptor
 * reads each response body through getResponseString. getVideoClient and getVideoStatusClient
 * return ready ApiInterface proxies on Glob.provider_url and Glob.base_url, with full-body
 * logging. Every call builds a fresh client, and nothing is cached or shared between them.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Callers must create their own service interface from the returned Retrofit.
     */
    public static Retrofit getAppClient() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();

                        Response response = chain.proceed(request);
                        // The returned string is discarded. Because getResponseString reads a
                        // clone of the buffer, the response passed on still has its body for the
                        // Gson converter.
                        getResponseString(response);
                        return response;
                    }
                })
                .build();

        return new Retrofit.Builder()
                .baseUrl(Glob.BASE_APP_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static ApiInterface getVideoClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At BODY level, headers and the full request and response bodies of every call made
        // through this client are logged.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Glob.provider_url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit.create(ApiInterface.class);
    }

    /**
     * Same setup as getVideoClient except for the base URL; relative paths in ApiInterface resolve
     * against Glob.base_url here.
     */
    public static ApiInterface getVideoStatusClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Glob.base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit.create(ApiInterface.class);
    }

    /**
     * Returns the body as text without consuming it. A response with no body fails with
     * NullPointerException at the source() call.
     */
    public static String getResponseString(Response response) {

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();

        // Buffer the whole body; reading a clone leaves the response itself unconsumed.
        try {
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            // A failed read only prints the stack trace; the method then decodes whatever bytes
            // were buffered so far.
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();

        // UTF-8 is the default. A charset parameter in Content-Type, for example "text/html;
        // charset=ISO-8859-1", replaces it.
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (charset == null) {
            return " ";
        }
        String responseString = buffer.clone().readString(charset);
        return responseString;
    }

}
