package com.pelmera.namesofallah.api;

import com.pelmera.namesofallah.model.MoreApps;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("/db/more_apps.php?query=SELECT * FROM isl_more_apps WHERE store_type=0 ORDER BY app_rank DESC")
    Call<MoreApps> getMyJSON();
}
