/*
 * Room type converters that keep one Payment, or a list of them, as JSON text, converting in both
 * directions through one shared Gson instance.
 */
package com.raldelix.djanguipay.util.converter;

import androidx.room.TypeConverter;

import com.raldelix.djanguipay.model.Payment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

public abstract class PaymentConverters {

	static Gson gson = new Gson();
	
    @TypeConverter
    public static Payment parsePayment(String str) {
    	if(str == null)
    		return null;
    	
    	Type type = new TypeToken<Payment>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static List<Payment> parsePaymentList(String str) {
        // Null input gives an immutable empty list, while parsePayment returns null for null
        // input.
        if (str == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the List<Payment> element type available to Gson
        // at run time.
        Type type = new TypeToken<List<Payment>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static String formatPaymentList(List<Payment> someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatPayment(Payment someObject) {
        return gson.toJson(someObject);
    }
}
