package com.dalrotia.merci.app.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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
        flightNumberText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the flight's own airports and local times over the trip's; a trip's city stays only
     * under its own airport's code.
     */
    public void setFlightData(JSONObject flight) {
        showAirport(flight.optString("departureCityCode"), departingLocationIATA, departingLocation);
        showAirport(flight.optString("arrivalCityCode"), arrivalLocationIATA, arrivalLocation);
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
        terminalInfo.setVisibility(View.VISIBLE);
        airportInfo.setText(String.format("%s %s", LocalizedStrings.getString("tx_merciapps_gate"),
                flightStatus.getGate()));
        airportInfo.setVisibility(View.VISIBLE);
    }

    private static void showAirport(String code, TextView codeView, TextView cityView) {
        if (!code.contentEquals(codeView.getText())) {
            cityView.setText("");
        }
        codeView.setText(code);
    }
}
