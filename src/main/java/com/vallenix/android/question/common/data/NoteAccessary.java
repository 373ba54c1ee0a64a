/*
 * An attachment of a note, tagged by an integer type. The Gson adapter writes each attachment with
 * all fields of its actual class and reads one back by looking at type first; so far only type 1
 * maps to a class, ImageAccessary, with an image id.
 */
package com.vallenix.android.question.common.data;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.vallenix.android.common.data.BaseData;

import java.lang.reflect.Type;

/**
 * Something attached to a note; type tells its kind.
 */
@JsonAdapter(NoteAccessary.Adapter.class)
public class NoteAccessary extends BaseData {

    /**
     * The kind tag the adapter reads to pick the class; 1 is an image.
     */
    public int type;

    public static class ImageAccessary extends NoteAccessary {
        public static final int TYPE = 1;

        private String imageId;

        /**
         * Setting the tag here means every new image accessory is written out with type 1 and is
         * read back as an image.
         */
        public ImageAccessary() {
            type = TYPE;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }
    }

    /**
     * Writes each accessory with its own fields and reads it back as the class of its type; kinds
     * this app does not know are read as null.
     */
    static class Adapter implements JsonSerializer<NoteAccessary>, JsonDeserializer<NoteAccessary> {
        /**
         * A plain Gson instance, used for the field-by-field work once the kind is known.
         */
        private final Gson gson = new Gson();

        @Override
        public JsonElement serialize(NoteAccessary src, Type typeOfSrc, JsonSerializationContext context) {
            // toJsonTree on an object uses its runtime class, so an ImageAccessary is written with
            // imageId as well as type.
            return gson.toJsonTree(src);
        }

        @Override
        public NoteAccessary deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The element must be a JSON object with a numeric type field; a missing type field or
            // a non-object throws instead of returning.
            int type = json.getAsJsonObject().get("type").getAsInt();
            // For example {"type":1,"imageId":"x"} becomes an ImageAccessary, while {"type":2}
            // becomes null, so an array of accessories may hold null entries.
            return type == ImageAccessary.TYPE ? gson.fromJson(json, ImageAccessary.class) : null;
        }
    }
}
