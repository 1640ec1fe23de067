/*
 * Pings data centers concurrently and reports latencies through PingContract callbacks. pingAll
 * submits one task per map entry to a fresh thread pool. A separate thread then waits on every
 * future, writes each returned model back into the caller's map by id, and calls finish.
 * pingCountries sets each country's latency to its fastest responding data center, and
 * pingNearestDataCenters returns the ids of up to three fastest. Callbacks therefore run on that
 * waiting thread, not the caller's, and both methods return before pinging ends.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.threadPoolExecutor.DefaultExecutorSupplier;
import com.lorrovia.sdk.android.common.threadPoolExecutor.PausableThreadPoolExecutor;
import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class PingPresenter {

    private static final String TAG = PingPresenter.class.getSimpleName();
    /**
     * Replaced on each pingAll call, so it refers only to the pool of the latest run.
     */
    private PausableThreadPoolExecutor executor;
    private int pingCount = 0;

    PingPresenter() {
        pingCount = 0;
    }

    /**
     * it sort the DataCenters according to the response time. lowest response time of a dataCenter will be on the top.
     *
     * @param dataCenterList list of dataCenters to sort.
     */
    private List<DataCenterModel> sortByResponseTime(List<DataCenterModel> dataCenterList) {
        // Sorts the given list in place and returns the same list; response times 120, 0, 45 come
        // out as 45, 120, 0.
        Collections.sort(dataCenterList, new Comparator<DataCenterModel>() {
            @Override
            public int compare(DataCenterModel o1, DataCenterModel o2) {
                // Ascending order: the smaller response time sorts first, a time of 0 or less (no
                // ping result) sorts last, and equal times keep their order because the sort is
                // stable.
                long time1 = o1.getResponseTime() > 0 ? o1.getResponseTime() : Long.MAX_VALUE;
                long time2 = o2.getResponseTime() > 0 ? o2.getResponseTime() : Long.MAX_VALUE;
                return time1 < time2 ? -1 : (time1 > time2 ? 1 : 0);
            }
        });
        return dataCenterList;
    }

    //start ping on all dataCenter simultaneously in the background
    private void pingAll(final HashMap<Integer, DataCenterModel> dataCenterMap, final PingContract.finishPing callback) {
        executor = new DefaultExecutorSupplier().forLightWeightBackgroundTasks();
        List<Future> futures = new ArrayList<>();
        for (Map.Entry<Integer, DataCenterModel> entry : dataCenterMap.entrySet()) {
            futures.add(executor.submit(new DataCenterPingTask(entry.getValue())));
        }
        try{
            // Waiting happens on this extra thread so pingAll returns at once; futures are read in
            // submission order, so finish runs only after every task has completed or failed.
            new Thread() {
                @Override
                public void run() {
                    for (Future result : futures) {
                        try {
                            // The second get returns the same completed value. A failed task is
                            // only logged, and its entry keeps the old model.
                            dataCenterMap.put(((DataCenterModel) result.get()).getId(), (DataCenterModel) result.get());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs even when every task failed; pingAll never calls onPingError.
                    callback.finish();
                }
            }.start();
        }catch (Exception e1){
        }
    }

    void pingCountries(final HashMap<Integer, DataCenterModel> dataCenterMap, final List<CountryWithDataCenter> countries, final PingContract.AllCountryPing callback) {
        pingAll(dataCenterMap, new PingContract.finishPing() {
            @Override
            public void finish() {
                for (CountryWithDataCenter c : countries) {
                    List<DataCenterModel> dataCenters = new ArrayList<DataCenterModel>();
                    for (DataCenterModel dataCenter : c.getDataCenters()) {
                        // A data center counts only if the map holds its id with a response time
                        // above 0.
                        if (dataCenterMap.get(dataCenter.getId()) != null) {
                            if (dataCenterMap.get(dataCenter.getId()).getResponseTime() > 0) {
                                dataCenters.add(dataCenter);
                            }
                        }
                    }

                    // After the ascending sort, element 0 has the smallest response time. If a
                    // country has no usable data center, its latency is left unchanged.
                    if (dataCenters.size() > 0)
                        c.setLatency(sortByResponseTime(dataCenters).get(0).getResponseTime());
                }
                // The callback gets the same list it was given, with latencies updated in place.
                callback.onSuccess(countries);
            }

            @Override
            public void onPingError(String errorMessage) {
                // Passes an empty message in place of the one received.
                callback.onPingError("");
            }
        });
    }

    /**
     * Returns ids of up to three data centers, taken from the front of the ascending
     * response-time order.
     */
    void pingNearestDataCenters(List<DataCenterModel> mainDataCenters, final PingContract.SingleCountryPing pingResultCallback) {
        // Keyed by id, so when several data centers share an id, only the last one is pinged.
        final HashMap<Integer, DataCenterModel> dataCenterMap = new HashMap<Integer, DataCenterModel>();
        for (DataCenterModel datacenter : mainDataCenters) {
            dataCenterMap.put(datacenter.getId(), datacenter);
        }

        pingAll(dataCenterMap, new PingContract.finishPing() {
            @Override
            public void finish() {
                int top = 3;
                List<DataCenterModel> datacenterWithPingList = new ArrayList<DataCenterModel>();
                for (Map.Entry<Integer, DataCenterModel> entry : dataCenterMap.entrySet()) {
                    datacenterWithPingList.add(entry.getValue());
                }
                datacenterWithPingList = sortByResponseTime(datacenterWithPingList);
                int[] nearestDataCenters;
                // For example, 5 data centers give an array of 3, 2 give an array of 2, and none
                // give an empty array. Data centers without a result sort last but still fill the
                // array when fewer than four exist.
                if (datacenterWithPingList.size() > 3)
                    nearestDataCenters = new int[3];
                else {
                    top = datacenterWithPingList.size();
                    nearestDataCenters = new int[top];
                }

                for (int i = 0; i < top; i++) {
                    nearestDataCenters[i] = datacenterWithPingList.get(i).getId();
                }

                pingResultCallback.onSuccess(nearestDataCenters);
            }

            @Override
            public void onPingError(String errorMessage) {

            }
        });
    }
}
