package com.lorrovia.sdk.android.data.model.countries;

import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;
import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * Country plus the "data_centers" list from the same JSON object. It inherits Country's
 * writeToParcel and CREATOR without overriding them. As a result, dataCenters is not written to a
 * parcel, and CREATOR builds a plain Country.
 */
public class CountryWithDataCenter extends Country {

    @Expose
    @Json(name = "data_centers")
    private List<DataCenterModel> dataCenters = null;


    public List<DataCenterModel> getDataCenters() {
        return dataCenters;
    }




    public void setDataCenters(List<DataCenterModel> dataCenters) {
        this.dataCenters = dataCenters;
    }
}
