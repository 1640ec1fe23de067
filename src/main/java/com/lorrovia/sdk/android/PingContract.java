/*
 * Callback interfaces for ping results, each extending PingError so every result type can also
 * report a failure message, plus a Presenter interface with two ping entry points.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;

import java.util.List;

public interface PingContract {

    interface PingError {
        void onPingError(String errorMessage);
    }

    interface AllCountryPing extends PingError {
        void onSuccess(List<CountryWithDataCenter> countries);
    }

    interface SingleCountryPing extends PingError {
        /**
         * PingPresenter fills this with at most three ids, fastest first.
         */
        void onSuccess(int[] nearestDataCenterId);
    }

    interface finishPing extends PingError {
        void finish();
    }

    interface Presenter {
        void doPing(List<DataCenterModel> dataCenters);

        void doPingOnAllDataCenters(List<DataCenterModel> dataCenters);
    }

}
