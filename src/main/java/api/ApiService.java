/*
 * Declares the HTTP calls the app makes, and ApiClient builds an implementation of them for
 * whatever base URL it is given. The POST calls send a body the caller has already built and parse
 * the reply into AppInfoModel with Gson. The player_api.php calls pass the username and password
 * as query parameters and return raw JsonElement trees, which the caller reads itself.
 */
package api;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import tv.vivo.player.models.AppInfoModel;

/** The app's service (registration, playlists), the Xtream panel's player_api.php and TMDB. */
public interface ApiService {
    /**
     * The body is built and encoded by the caller, and this interface only passes it on.
     */
    @POST("device/register")
    Call<AppInfoModel> sendDeviceInfo(@Body RequestBody body);

    /**
     * Add, edit and delete share one shape: a prebuilt body goes in and an AppInfoModel comes
     * back.
     */
    @POST("playlist/add")
    Call<AppInfoModel> addPlaylist(@Body RequestBody body);

    @POST("playlist/edit")
    Call<AppInfoModel> editPlaylist(@Body RequestBody body);

    /**
     * DeletePlaylistListener sends a JSON body here with mac_address and playlist_id.
     */
    @POST("playlist/delete")
    Call<AppInfoModel> deletePlaylist(@Body RequestBody body);

    /** TMDB GET by a path relative to the base URL. */
    @GET
    Call<JsonElement> getTmdbData(@Url String path);

    /** Login: user_info and server_info (time_now, timestamp_now). */
    @GET("player_api.php")
    Call<JsonElement> login(@Query("username") String user, @Query("password") String pass);

    /**
     * The action stays fixed in the path, and Retrofit appends the credentials, for example
     * player_api.php?action=get_live_categories&username=u&password=p.
     */
    @GET("player_api.php?action=get_live_categories")
    Call<JsonElement> getLiveCategories(@Query("username") String user, @Query("password") String pass);

    @GET("player_api.php?action=get_vod_categories")
    Call<JsonElement> getVodCategories(@Query("username") String user, @Query("password") String pass);

    @GET("player_api.php?action=get_series_categories")
    Call<JsonElement> getSeriesCategories(@Query("username") String user, @Query("password") String pass);

    @GET("player_api.php?action=get_live_streams")
    Call<JsonElement> getLiveStreams(@Query("username") String user, @Query("password") String pass);

    /**
     * This has the same credential pair as the other list actions, and only the action value
     * differs.
     */
    @GET("player_api.php?action=get_vod_streams")
    Call<JsonElement> getVodStreams(@Query("username") String user, @Query("password") String pass);

    @GET("player_api.php?action=get_series")
    Call<JsonElement> getSeries(@Query("username") String user, @Query("password") String pass);

    /**
     * The streamId argument is sent under the query name vod_id.
     */
    @GET("player_api.php?action=get_vod_info")
    Call<JsonElement> getVodInfo(@Query("username") String user, @Query("password") String pass,
                                 @Query("vod_id") String streamId);

    /**
     * The seriesId argument is sent as series_id, along with the same credentials.
     */
    @GET("player_api.php?action=get_series_info")
    Call<JsonElement> getSeriesInfo(@Query("username") String user, @Query("password") String pass,
                                    @Query("series_id") String seriesId);

    /**
     * The stream id picks the channel whose short listing is returned.
     */
    @GET("player_api.php?action=get_short_epg")
    Call<JsonElement> getShortEpg(@Query("username") String user, @Query("password") String pass,
                                  @Query("stream_id") String streamId);

    /** Catch-up table: EPG listings with has_archive. */
    @GET("player_api.php?action=get_simple_data_table")
    Call<JsonElement> getCatchUpEpg(@Query("username") String user, @Query("password") String pass,
                                    @Query("stream_id") String streamId);
}
