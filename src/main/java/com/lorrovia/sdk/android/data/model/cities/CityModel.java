/*
 * One city as read from JSON by Moshi, with its name, its country's id and the data centers inside
 * it.
 */
package com.lorrovia.sdk.android.data.model.cities;

import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;
import com.squareup.moshi.Json;

import java.util.List;

public class CityModel{

    @Json(name = "id")
    private int id;

    @Json(name = "name")
    private String name;

    @Json(name = "country_id")
    private int countryId;

    /**
     * Filled from "data_centers"; stays null when the key is absent.
     */
    @Json(name = "data_centers")
    private List<DataCenterModel> dataCenters;

    public int getCountryId() {
        return countryId;
    }

    public List<DataCenterModel> getDataCenters() {
        return dataCenters;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
