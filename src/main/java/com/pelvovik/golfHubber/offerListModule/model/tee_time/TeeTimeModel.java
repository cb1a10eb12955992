package com.pelvovik.golfHubber.offerListModule.model.tee_time;

import java.util.List;

/**
 * A zest.golf list reply, read with Gson: the facilities of a country, or the tee times of a
 * facility.
 */
public class TeeTimeModel {
    public List<TeeDataModel> data;
}
