/*
 * Maps a list of Category objects to one JSON text column for greenDAO and back, with one shared
 * Gson instance handling both directions.
 */
package com.garvanex.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CategorysConverter implements PropertyConverter<List<Category>, String> {

    private final Gson mGson = new Gson();

    @Override
    public List<Category> convertToEntityProperty(String databaseValue) {

        // Without this anonymous TypeToken subclass the element type would be erased, and Gson
        // would fill the list with maps instead of Category objects.
        Type type = new TypeToken<ArrayList<Category>>() {
        }.getType();

        List<Category> categorys = mGson.fromJson(databaseValue, type);
        return categorys;
    }

    @Override
    public String convertToDatabaseValue(List<Category> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
