/*
 * Maps a list of integers to one JSON array text column for greenDAO and back, with one shared
 * Gson instance handling both directions.
 */
package com.garvanex.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TagsConverter implements PropertyConverter<List<Integer>, String> {

    private final Gson mGson = new Gson();

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {

        // The type token makes Gson read each JSON number as an Integer; without it the elements
        // would come back as Double.
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();

        List<Integer> tags = mGson.fromJson(databaseValue, type);
        return tags;
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
