/*
 * Builds one lazily created Retrofit client for the song server, with Gson converting JSON bodies
 * and RxJava observables as call results. It also holds a process-wide token that callers pass
 * into each request. generateToken fetches the token on an IO thread and stores it; until one
 * arrives, getToken returns the empty string.
 */
package com.lorlenor.classic.lessons.learn.teacher.service;

import android.util.Log;

import com.lorlenor.classic.lessons.learn.teacher.PianoApplication;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.service.model.ExternalSong;
import com.lorlenor.classic.lessons.learn.teacher.service.model.Message;
import com.lorlenor.classic.lessons.learn.teacher.service.model.SongStats;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The song server's API, at the address in the server_url setting, and the token its requests
 * carry.
 */
public class ServiceGenerator {

    public interface SongService {
        @GET("stats")
        Observable<ArrayList<SongStats>> getStats(@Query("song") int songId, @Query("token") String token);

        /**
         * FormUrlEncoded is required for the Field parameters to be sent as a form body.
         */
        @FormUrlEncoded
        @POST("stats")
        Observable<Message> addMusicPath(@Field("song") int songId, @Field("track") int track, @Field("token") String token);

        @FormUrlEncoded
        @POST("report")
        Observable<Message> sendReport(@Field("id") int id, @Field("token") String token, @Field("message") String message);

        @GET("search")
        Observable<ArrayList<ExternalSong>> search(@Query("title") String title, @Query("token") String token);

        @GET("song")
        Observable<Message> getSong(@Query("id") int pageId, @Query("token") String token);

        @GET("token")
        Observable<Message> getNewToken();
    }

    private static SongService service;
    /**
     * volatile so a token written on the IO thread is seen by readers on other threads.
     */
    private static volatile String token = "";

    /**
     * synchronized so that concurrent first calls build a single client. The base URL is read from
     * resources through the application instance.
     */
    public static synchronized SongService getInstance() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(PianoApplication.getInstance().getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(SongService.class);
        }
        return service;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Asks the server for a new token in the background; requests made after it arrives carry it.
     */
    public static void generateToken() {
        // With subscribeOn and no observeOn, both callbacks run on an IO thread. On error the
        // message is only logged and the previous token stays in place.
        getInstance().getNewToken().subscribeOn(Schedulers.io()).subscribe(new Action1<Message>() {
            @Override
            public void call(Message message) {
                token = message.getMessage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Log.e("Token", e.toString());
            }
        });
    }
}
