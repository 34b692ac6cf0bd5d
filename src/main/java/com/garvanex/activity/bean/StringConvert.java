/*
 * Maps a list of strings to one JSON array text column for greenDAO and back, with one shared Gson
 * instance handling both directions.
 */
package com.garvanex.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringConvert implements PropertyConverter<List<String>, String> {

    private final Gson mGson = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        // Gson returns null for a null or empty column, and a null list is written as the text
        // null, which reads back as null.
        List<String> tags = mGson.fromJson(databaseValue, type);
        return tags;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
