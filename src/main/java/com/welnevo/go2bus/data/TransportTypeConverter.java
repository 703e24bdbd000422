/*
 * Room type converters that store a TransportType as its toString text and read it back through
 * TransportType.CREATOR.instance.
 */
package com.welnevo.go2bus.data;

public final class TransportTypeConverter {
    @androidx.room.TypeConverter
    public TransportType toTransportType(String type) {
        return TransportType.CREATOR.instance(type);
    }

    @androidx.room.TypeConverter
    public String fromTransportType(TransportType transportType) {
        return transportType.toString();
    }
}
