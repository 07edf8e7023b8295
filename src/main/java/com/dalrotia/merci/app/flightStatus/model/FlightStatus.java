package com.dalrotia.merci.app.flightStatus.model;

/**
 * The live status of one flight: which flight, its state (on time, delayed, ...), the expected
 * departure and arrival times, and the departure terminal and gate.
 */
public class FlightStatus {
    private final FlightInfo flightInfo;
    private final String status;
    private final String departureTime;
    private final String arrivalTime;
    private final String terminal;
    private final String gate;

    public FlightStatus(FlightInfo flightInfo, String status, String departureTime, String arrivalTime,
                        String terminal, String gate) {
        this.flightInfo = flightInfo;
        this.status = status;
        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
        this.terminal = terminal;
        this.gate = gate;
    }

    public FlightInfo getFlightInfo() {
        return flightInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getGate() {
        return gate;
    }

    /**
     * Which flight a status is for: its key, the airline code followed by the flight number.
     */
    public static class FlightInfo {
        private final String flightKey;

        public FlightInfo(String flightKey) {
            this.flightKey = flightKey;
        }

        public String getFlightKey() {
            return flightKey;
        }
    }
}
