/*
 * Maps a ThumbnailImages object to one JSON text column for greenDAO and back, with one Gson
 * instance handling both directions.
 */
package com.garvanex.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ThumbnailImagesConverter implements PropertyConverter<ThumbnailImages, String> {

    private final Gson mGson = new Gson();

    @Override
    public ThumbnailImages convertToEntityProperty(String databaseValue) {
        Type type = new TypeToken<ThumbnailImages>() {
        }.getType();
        // Gson returns null for a null or empty column value, and any JSON key with no matching
        // field is ignored.
        ThumbnailImages thumbnailImages = mGson.fromJson(databaseValue, type);
        return thumbnailImages;
    }

    @Override
    public String convertToDatabaseValue(ThumbnailImages entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
