/*
 * Room type converters that turn a Client, a list of Clients, or an ArrayList of strings into JSON
 * text and back, using one shared Gson instance.
 */
package com.raldelix.djanguipay.util.converter;

import androidx.room.TypeConverter;

import com.raldelix.djanguipay.model.Client;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

public abstract class ClientConverters {

	static Gson gson = new Gson();
	
    @TypeConverter
    public static Client parseClient(String str) {
    	if(str == null)
    		return null;
    	
    	Type type = new TypeToken<Client>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static List<Client> parseClientList(String str) {
        // A null column gives an immutable empty list rather than null, unlike the single-object
        // and string-list parsers, which return null.
        if (str == null) {
            return Collections.emptyList();
        }

        Type type = new TypeToken<List<Client>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static ArrayList<String> parseStringList(String str) {
    	if(str == null)
    		return null;
    	// The TypeToken subclass keeps ArrayList<String> as a full generic type, so Gson builds a
    	// list of strings rather than raw objects.
    	Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static String formatClientList(List<Client> someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatClient(Client someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatStringList(ArrayList<String> someList) {
        // Gson writes a null argument as the text null, which these parsers read back as null.
        return gson.toJson(someList);
    }
}
