/*
 * Room type converters that store a Date as milliseconds since the epoch in a Long and pass null
 * through unchanged in both directions.
 */
package com.raldelix.djanguipay.util.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public abstract class DateConverters {

    @TypeConverter
    public static Long dateToLong(Date value) {
        return value == null ? null : value.getTime();
    }

    @TypeConverter
    public static Date longToDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
