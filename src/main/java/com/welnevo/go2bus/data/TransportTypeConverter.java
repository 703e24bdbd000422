package com.welnevo.go2bus.data;

/**
 * Converts TransportType to and from its String form through CREATOR and toString.
 */
public final class TransportTypeConverter {
    public TransportType toTransportType(String type) {
        return TransportType.CREATOR.instance(type);
    }

    public String fromTransportType(TransportType transportType) {
        return transportType.toString();
    }
}
