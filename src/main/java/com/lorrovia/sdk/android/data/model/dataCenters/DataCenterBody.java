/*
 * Gson/Moshi wrapper for a top-level "data_centers" array of DataCenterModel entries.
 */
package com.lorrovia.sdk.android.data.model.dataCenters;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.List;

public class DataCenterBody {

	@Expose
	@Json(name = "data_centers")
	private List<DataCenterModel> dataCenters = null;

	public List<DataCenterModel> getDataCenterList() {
		return dataCenters;
	}

}
