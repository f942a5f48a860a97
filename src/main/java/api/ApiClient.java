package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit service for a base URL (the app's service, a panel or TMDB). */
public final class ApiClient {
    /** Hosts the code names; with the system property iptv.standin set they go to that base URL, path kept. */
    private static final String[] HOSTS = {
            "https://api.player-service.example/", "https://api.player.example/", "https://api.themoviedb.org/",
            "https://image.tmdb.org/"};

    public static ApiService getService(String baseUrl) {
        baseUrl = resolve(baseUrl);
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    /** The URL itself, or with the system property iptv.standin set, the same path on that base URL. */
    public static String resolve(String url) {
        String standIn = System.getProperty("iptv.standin");
        if (standIn != null) {
            for (String host : HOSTS) {
                if (url.startsWith(host)) {
                    return standIn + url.substring(host.length());
                }
            }
        }
        return url;
    }
}
