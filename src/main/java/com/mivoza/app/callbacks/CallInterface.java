/*
 * Declares the GET endpoints that the request classes use, each returning the raw response body as
 * a String for the caller to parse. The paths are relative, so the base URL each caller gives to
 * getClient decides which host answers.
 */
package com.mivoza.app.callbacks;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CallInterface {
    @GET("api/v2/getMediaJSON")
    Call<String> getCategories();

    @GET("api/v3/getFeaturedOrLiveGame")
    Call<String> getFeaturedGame();

    @GET("api/getAllSchedules")
    Call<String> getSchedules();

    @GET("api/getAllSports")
    Call<String> getSports();

    /**
     * Methods that take a map send each entry as a query parameter, and callers put their JSON
     * text under the key data.
     */
    @GET("api/getLocationBySportId")
    Call<String> getLocations(@QueryMap Map<String, Object> data);

    @GET("api/getCoachesInterview")
    Call<String> getInterviews(@QueryMap Map<String, Object> data);

    @GET("api/getArchives")
    Call<String> getGames(@QueryMap Map<String, Object> data);

    @GET("api/getScheduleInfo")
    Call<String> getScheduleInfo(@QueryMap Map<String, Object> data);

    @GET("api/v2/getViewsInfo")
    Call<String> getRinkViewsInfo(@QueryMap Map<String, Object> data);

    @GET("api/v2/getRinkRelatedInfo")
    Call<String> getRinkRelatedInfo(@QueryMap Map<String, Object> data);

    @GET("api/v2/isValidAccessCodeOfSecureGame")
    Call<String> isAccessCode(@QueryMap Map<String, Object> data);
}
