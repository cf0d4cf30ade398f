/*
 * Room type converters that serialize an Employe, a list of Employe values, or an ArrayList of
 * strings to JSON text and parse them back with one shared Gson instance.
 */
package com.raldelix.djanguipay.util.converter;

import androidx.room.TypeConverter;

import com.raldelix.djanguipay.model.Employe;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

public abstract class EmployeConverters {

	static Gson gson = new Gson();
	
    @TypeConverter
    public static Employe parseEmploye(String str) {
    	if(str == null)
    		return null;
    	
    	Type type = new TypeToken<Employe>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static List<Employe> parseEmployeList(String str) {
        // A null column becomes an immutable empty list here, whereas parseEmploye and
        // parseStringList hand back null for null input.
        if (str == null) {
            return Collections.emptyList();
        }

        Type type = new TypeToken<List<Employe>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static ArrayList<String> parseStringList(String str) {
    	if(str == null)
    		return null;
    	// The TypeToken subclass preserves the generic ArrayList<String> type, so Gson fills the
    	// list with strings.
    	Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(str, type);
    }
    
    @TypeConverter
    public static String formatEmployeList(List<Employe> someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatEmploye(Employe someObject) {
        return gson.toJson(someObject);
    }
    
    @TypeConverter
    public static String formatStringList(ArrayList<String> someList) {
        // A null list is written by Gson as the text null, which parseStringList then reads back
        // as null.
        return gson.toJson(someList);
    }
}
