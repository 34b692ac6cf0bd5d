/*
 * Maps a list of Attachment objects to one JSON text column for greenDAO and back, with one shared
 * Gson instance handling both directions.
 */
package com.garvanex.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AttachmentsConverter implements PropertyConverter<List<Attachment>, String> {

    private final Gson mGson = new Gson();

    @Override
    public List<Attachment> convertToEntityProperty(String databaseValue) {

        // The anonymous subclass keeps the element type at runtime, so Gson builds Attachment
        // objects rather than generic maps.
        Type type = new TypeToken<ArrayList<Attachment>>() {
        }.getType();

        List<Attachment> attachments = mGson.fromJson(databaseValue, type);
        return attachments;
    }

    @Override
    public String convertToDatabaseValue(List<Attachment> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
