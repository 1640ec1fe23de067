/*
 * Moshi wrapper that holds the list of cities read from the "city" key.
 */
package com.lorrovia.sdk.android.data.model.cities;

import com.squareup.moshi.Json;

import java.util.List;

public class CityBody{

	@Json(name = "city")
	private List<CityModel> city;

	public List<CityModel> getCitiesList() {
		return city;
	}
}
