/*
 * Maps an Author object to one JSON text column for greenDAO and back, with one Gson instance
 * handling both directions.
 */
package com.garvanex.activity.bean;

import com.garvanex.activity.bean.response.Author;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AuthorConverter implements PropertyConverter<Author, String> {

    private final Gson mGson = new Gson();

    @Override
    public Author convertToEntityProperty(String databaseValue) {
        Type type = new TypeToken<Author>() {
        }.getType();
        // Gson returns null for a null or empty column value, so a missing author stays null on
        // the entity.
        Author author= mGson.fromJson(databaseValue, type);
        return author;
    }

    @Override
    public String convertToDatabaseValue(Author entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
