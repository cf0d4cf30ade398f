/*
 * Room type converters that store one Requet, or a list of them, as JSON text and read it back,
 * all through one shared Gson instance.
 */
package com.raldelix.djanguipay.util.converter;

import androidx.room.TypeConverter;

import com.raldelix.djanguipay.model.Requet;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

public abstract class RequetConverters {

	static Gson gson = new Gson();
	
    @TypeConverter
    public static Requet parseRequet(String str) {
    	if(str == null)
    		return null;
    	
    	Type type = new TypeToken<Requet>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static List<Requet> parseRequetList(String str) {
        // Null input becomes an immutable empty list rather than null, whereas parseRequet returns
        // null.
        if (str == null) {
            return Collections.emptyList();
        }

        Type type = new TypeToken<List<Requet>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static String formatRequetList(List<Requet> someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatRequet(Requet someObject) {
        return gson.toJson(someObject);
    }
}
