/*
 * Maps a page area with a single type field, plus a Gson deserializer that reads it through plain
 * field mapping.
 */
package com.vallenix.android.smartpen.data;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vallenix.android.common.data.BaseData;

import java.lang.reflect.Type;

/**
 * An area of a smart-pen page; type tells its kind.
 */
public class PageAreaInfo extends BaseData {

    public int type;

    public int getType() {
        return type;
    }

    /**
     * Reads each PageAreaInfo as the class asked for, with the plain field mapping.
     */
    public static class Adapter implements JsonDeserializer<PageAreaInfo> {
        /**
         * A fresh Gson has no adapters registered. Reading through it cannot call this adapter
         * again, as the context's deserialize would if the adapter were registered for this type.
         */
        private final Gson gson = new Gson();

        @Override
        public PageAreaInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Uses typeOfT, so a subclass asked for is built as that subclass.
            return gson.fromJson(json, typeOfT);
        }
    }
}
