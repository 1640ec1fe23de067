/*
 * Holds the rating policy's "duration" int, which is 0 when the key is absent.
 */
package com.obsavex.lite.app.data.models;

import com.squareup.moshi.Json;

public class RatingPolicy {

    @Json(name = "duration")
    private int duration;

    public int getDuration() {
        return duration;
    }

}
