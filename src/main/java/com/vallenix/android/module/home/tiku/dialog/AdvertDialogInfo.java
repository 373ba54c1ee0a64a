/*
 * Models an advert pop-up as plain data: the raw popup body with user and rule ids, a template id
 * and a closed flag, plus an optional second-floor section. That section holds a link with its
 * type, a callback url, an auto-show flag and a material block of images, texts and colors used to
 * draw it. The nested types expose private fields through getters only and never assign them, so
 * their values are set from outside, for example by a JSON parser.
 */
package com.vallenix.android.module.home.tiku.dialog;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonElement;

public class AdvertDialogInfo extends BaseData {

    /**
     * Kept as an untyped Gson JsonElement so the popup body can be any JSON shape; readers decide
     * how to interpret it.
     */
    public JsonElement popupInfo;
    public long userId;
    public long ruleId;
    private String popupCallbackUrl;
    private SecondFloorInfo secondFloorInfo;
    public String templateId;
    public boolean closed;

    public String getPopupCallbackUrl() {
        return popupCallbackUrl;
    }

    public SecondFloorInfo getSecondFloorInfo() {
        return secondFloorInfo;
    }

    /**
     * Describes the linked page behind the pop-up: where link points, how linkType classifies it,
     * whether it shows on its own, and the material used to render it.
     */
    public static class SecondFloorInfo extends BaseData {

        private String callbackUrl;
        private int secondFloorId;
        private boolean autoShow;
        private SecondFloorMaterial material;
        private int linkType;
        private String link;

        /**
         * The linkType value that marks link as an H5 web page; no other linkType value is named
         * in this code.
         */
        public static final int LINK_TYPE_H5 = 2;

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public int getSecondFloorId() {
            return secondFloorId;
        }

        public boolean isAutoShow() {
            return autoShow;
        }

        public SecondFloorMaterial getMaterial() {
            return material;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Supplies the strings for drawing the second floor: two static images, each with Double and
     * Triple variants; four Android dynamic images, split by Global and Local and by Appear and
     * Cycle; two texts; and two colors. Each getter returns its value unchanged.
     */
    public static class SecondFloorMaterial extends BaseData {

        private String staticImage1Double;
        private String staticImage1Triple;
        private String staticImage2Double;
        private String staticImage2Triple;
        private String androidDynamicImageGlobalAppear;
        private String androidDynamicImageGlobalCycle;
        private String androidDynamicImageLocalAppear;
        private String androidDynamicImageLocalCycle;
        private String text1;
        private String text2;
        private String color1;
        private String color2;

        public String getStaticImage1Double() {
            return staticImage1Double;
        }

        public String getStaticImage1Triple() {
            return staticImage1Triple;
        }

        public String getStaticImage2Double() {
            return staticImage2Double;
        }

        public String getStaticImage2Triple() {
            return staticImage2Triple;
        }

        public String getAndroidDynamicImageGlobalAppear() {
            return androidDynamicImageGlobalAppear;
        }

        public String getAndroidDynamicImageGlobalCycle() {
            return androidDynamicImageGlobalCycle;
        }

        public String getAndroidDynamicImageLocalAppear() {
            return androidDynamicImageLocalAppear;
        }

        public String getAndroidDynamicImageLocalCycle() {
            return androidDynamicImageLocalCycle;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getColor1() {
            return color1;
        }

        public String getColor2() {
            return color2;
        }
    }
}
