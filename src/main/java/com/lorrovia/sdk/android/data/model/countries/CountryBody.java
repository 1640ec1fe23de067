/*
 * Gson/Moshi wrapper for the "countries" array, where each entry also carries its data centers.
 */
package com.lorrovia.sdk.android.data.model.countries;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.List;

public class CountryBody{

	@Expose
	@Json(name = "countries")
	private List<CountryWithDataCenter> country = null;

	public List<CountryWithDataCenter> getCountriesList() {
		return country;
	}


}
