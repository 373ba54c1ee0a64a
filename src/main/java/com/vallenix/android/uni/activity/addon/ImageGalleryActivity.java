/*
 * Plain data holders for an ordered list of images, serialised to JSON through the shared mapper.
 */
package com.vallenix.android.uni.activity.addon;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonMapper;

/**
 * The image browser's data: the images a note shows, in order, each uploaded (imageId) or still
 * on the device (localUri). The browser screen itself is not in the app; its data is what the
 * note editor keeps across recreation.
 */
public class ImageGalleryActivity {

    public static class ImageGalleryData extends BaseData {
        public List<ImageGalleryItem> items = new ArrayList<>();

        public int getCount() {
            return items.size();
        }

        public ImageGalleryItem getItem(int index) {
            // Throws for an index outside zero to getCount minus one.
            return items.get(index);
        }

        public String writeJson() {
            return JsonMapper.getInstance().toJson(this);
        }
    }

    public static class ImageGalleryItem extends BaseData {
        /**
         * When set, UploadImageView loads the image by this id and ignores localUri.
         */
        public String imageId;
        public String localUri;
    }
}
