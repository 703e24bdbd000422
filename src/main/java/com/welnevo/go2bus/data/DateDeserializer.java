/*
 * A Gson deserializer applied through @JsonAdapter; the pattern carries no zone, so times are read
 * in the device's default time zone.
 */
package com.welnevo.go2bus.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's local date-times, "yyyy-MM-dd'T'HH:mm:ss".
 */
public final class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // A new format is made on each call because SimpleDateFormat is not thread-safe;
            // Locale.US keeps parsing independent of the device locale.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(json.getAsString());
        } catch (ParseException e) {
            // A malformed string surfaces as Gson's own parse failure.
            throw new JsonParseException(e);
        }
    }
}
