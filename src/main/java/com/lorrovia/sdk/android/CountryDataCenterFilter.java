/*
 * Wraps a manager as an item predicate: each input is cast to a country with data center and
 * handed, with that manager, to AtomManager.isSelectedCountry.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;

import unnamed.ItemPredicate;

final class CountryDataCenterFilter implements ItemPredicate {

    private final AtomManager manager;

    private CountryDataCenterFilter(AtomManager manager) {
        this.manager = manager;
    }

    public static ItemPredicate create(AtomManager manager) {
        return new CountryDataCenterFilter(manager);
    }

    @Override
    public boolean apply(Object input) {
        // An input of any other type throws ClassCastException here.
        return AtomManager.isSelectedCountry(manager, (CountryWithDataCenter) input);
    }
}
