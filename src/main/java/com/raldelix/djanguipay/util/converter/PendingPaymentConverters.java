/*
 * Room type converters that write a PendingPayment, or a list of them, as JSON text and parse it
 * back with one shared Gson instance.
 */
package com.raldelix.djanguipay.util.converter;

import androidx.room.TypeConverter;

import com.raldelix.djanguipay.model.PendingPayment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

public abstract class PendingPaymentConverters {

	static Gson gson = new Gson();
	
    @TypeConverter
    public static PendingPayment parsePendingPayment(String str) {
    	if(str == null)
    		return null;
    	
    	Type type = new TypeToken<PendingPayment>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static List<PendingPayment> parsePendingPaymentList(String str) {
        // A null string gives an immutable empty list here, unlike parsePendingPayment, which
        // returns null.
        if (str == null) {
            return Collections.emptyList();
        }

        Type type = new TypeToken<List<PendingPayment>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static String formatPendingPaymentList(List<PendingPayment> someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatPendingPayment(PendingPayment someObject) {
        return gson.toJson(someObject);
    }
}
