package at.renravex.app.vedi.network;

import at.renravex.app.vedi.App;
import at.renravex.app.vedi.R;

import retrofit.RestAdapter;

/**
 * Builds the API once; the server address is the api_base_url setting.
 */
public class RestClient {

    private static API api;

    public static synchronized API getApi() {
        if (api == null) {
            api = new RestAdapter.Builder()
                    .setEndpoint(App.get().getString(R.string.api_base_url))
                    .build()
                    .create(API.class);
        }
        return api;
    }
}
