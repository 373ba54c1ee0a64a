/*
 * Base class of question accessories, with a Gson deserializer that chooses the subclass from the
 * JSON type field.
 */
package com.vallenix.android.business.question.data.accessory;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vallenix.android.common.data.BaseData;

import java.lang.reflect.Type;

/**
 * Extra material of a question; type tells its kind.
 */
public class Accessory extends BaseData {

    public int type;

    public int getType() {
        return type;
    }

    /**
     * Reads each Accessory as the class asked for, with the plain field mapping; a plain
     * Accessory is read as the subclass of its type.
     */
    public static class Adapter implements JsonDeserializer<Accessory> {
        /**
         * A separate Gson without this adapter, so fromJson below reads by plain field mapping and
         * never calls back into deserialize.
         */
        private final Gson gson = new Gson();

        @Override
        public Accessory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Only a request for Accessory itself is redirected; a request for a subclass is read
            // as that subclass. An unknown type stays a plain Accessory, and a missing type field
            // throws here.
            if (typeOfT == Accessory.class) {
                switch (json.getAsJsonObject().get("type").getAsInt()) {
                    case OptionAccessory.TYPE: typeOfT = OptionAccessory.class; break;
                    case LabelContentAccessory.TYPE: typeOfT = LabelContentAccessory.class; break;
                    case TranslationAccessory.TYPE: typeOfT = TranslationAccessory.class; break;
                    case LawAccessory.TYPE: typeOfT = LawAccessory.class; break;
                    default: break;
                }
            }
            return gson.fromJson(json, typeOfT);
        }
    }
}
