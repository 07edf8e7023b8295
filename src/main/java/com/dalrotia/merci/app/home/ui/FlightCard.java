package com.dalrotia.merci.app.home.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.flightStatus.model.FlightStatus;

import org.json.JSONObject;

/**
 * The trip card of one flight near departure: the flight's number, airports and times, and its
 * live status once known (state, expected times, terminal and gate).
 */
public class FlightCard extends UpcomingTripCard {
    public FlightCard(Context context, AppCompatActivity activity) {
        super(context, activity);
    }

    /** The flight's key, airline code followed by flight number, shown as the flight number. */
    public void setFlightId(String flightId) {
        flightNumberText.setText(flightId);
    }

    /** Shows the flight's own airports and local times over the trip's. */
    public void setFlightData(JSONObject flight) {
        departingLocationIATA.setText(flight.optString("departureCityCode"));
        arrivalLocationIATA.setText(flight.optString("arrivalCityCode"));
        departingTime.setText(flight.optString("departureTime"));
        arrivalTime.setText(flight.optString("arrivalTime"));
    }

    /** Shows the status, the expected times in place of the planned ones, the terminal and gate. */
    public void setFlightStatus(FlightStatus flightStatus) {
        tripStatus.setText(flightStatus.getStatus());
        tripStatus.setVisibility(View.VISIBLE);
        statusDepartingTime.setText(flightStatus.getDepartureTime());
        statusDepartingTime.setVisibility(View.VISIBLE);
        departingTime.setVisibility(View.GONE);
        statusArrivalTime.setText(flightStatus.getArrivalTime());
        statusArrivalTime.setVisibility(View.VISIBLE);
        arrivalTime.setVisibility(View.GONE);
        terminalInfo.setText(String.format("%s %s", LocalizedStrings.getString("tx_merciapps_terminal"),
                flightStatus.getTerminal()));
        airportInfo.setText(String.format("%s %s", LocalizedStrings.getString("tx_merciapps_gate"),
                flightStatus.getGate()));
    }
}
