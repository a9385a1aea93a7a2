/*
 * Declares one Retrofit GET call that fetches the more-apps list, with the store type fixed in the
 * query.
 */
package com.pelmera.namesofallah.api;

import com.pelmera.namesofallah.model.MoreApps;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("/db/more_apps.php?store_type=0")
    Call<MoreApps> getMoreApps();
}
