/*
 * Room type converters that store one ActivationPending, or a list of them, as JSON text and read
 * it back, all through one shared Gson instance.
 */
package com.raldelix.djanguipay.util.converter;

import androidx.room.TypeConverter;

import com.raldelix.djanguipay.model.ActivationPending;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

public abstract class ActivationPendingConverters {

	static Gson gson = new Gson();
	
    @TypeConverter
    public static ActivationPending parseActivationPending(String str) {
    	// A null string reads back as null here, while the list parser below turns null into an
    	// empty list.
    	if(str == null)
    		return null;
    	
    	Type type = new TypeToken<ActivationPending>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static List<ActivationPending> parseActivationPendingList(String str) {
        if (str == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps List<ActivationPending> as a full generic type at
        // run time, so Gson knows which element type to build.
        Type type = new TypeToken<List<ActivationPending>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static String formatActivationPendingList(List<ActivationPending> someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatActivationPending(ActivationPending someObject) {
        return gson.toJson(someObject);
    }
}
