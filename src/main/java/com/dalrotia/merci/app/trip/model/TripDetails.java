package com.dalrotia.merci.app.trip.model;

/**
 * What a trip card shows: the route, the local times and dates as texts, the departure instant
 * for the countdowns, the duration in minutes, the stop count, the cabin classes (a JSON array
 * string) and the booking reference.
 */
public interface TripDetails {
    String getDepartureCity();

    String getDepartureCode();

    String getDepartureDate();

    String getDepartureTime();

    /** Departure in epoch milliseconds. */
    long getDepartureTimestamp();

    String getArrivalCity();

    String getArrivalCode();

    String getArrivalDate();

    String getArrivalTime();

    long getDuration();

    String getStops();

    String getCabinClasses();

    String getReference();
}
