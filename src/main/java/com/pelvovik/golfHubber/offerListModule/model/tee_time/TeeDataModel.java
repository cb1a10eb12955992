package com.pelvovik.golfHubber.offerListModule.model.tee_time;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a zest.golf reply, read with Gson: a facility (id, name, address), or a tee time
 * (time, players, holes, round, pricing). The contact fields and facilitatorId are filled in on
 * the booking screen.
 */
public class TeeDataModel implements Serializable {
    public int id;
    public String name;
    public Address address;
    public String time;
    public int players;
    public int holes;
    public String round;
    public List<Pricing> pricing;
    public int facilitatorId;
    public String contactName;
    public String contactPhone;
    public String contactEmail;

    public static class Address implements Serializable {
        public String place;
    }

    public static class Pricing implements Serializable {
        public Price price;
    }

    public static class Price implements Serializable {
        public Number amount;
        public String currency;
    }
}
