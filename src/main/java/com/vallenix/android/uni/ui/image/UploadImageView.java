/*
 * An image view for one note image, loaded through Glide at a fixed size from either a remote URL
 * or a local uri. setGalleryItem picks remote when the item has an image id and local otherwise.
 * setUploading fades the view to half alpha, and onUploaded stores the resulting id and restores
 * full alpha.
 */
package com.vallenix.android.uni.ui.image;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

import unnamed.ImageManager;

/**
 * One image of a note: uploaded (it has its image id) or still on the device (its uri), shown
 * faded while it uploads.
 */
public class UploadImageView extends AppCompatImageView {

    private final ImageManager imageManager;
    private String imageId;
    private String localUri;
    private boolean uploading;

    public UploadImageView(Context context, ImageManager imageManager) {
        super(context);
        this.imageManager = imageManager;
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(0xFFE9EDF2);
    }

    public void setRemoteImage(String imageId, String url, int width, int height) {
        // localUri is left as it was, so a view that showed a local image keeps that uri after
        // getting a remote one.
        this.imageId = imageId;
        Glide.with(this).load(url).override(width, height).into(this);
    }

    public void setLocalImage(String uri, int width, int height) {
        this.localUri = uri;
        // Clearing imageId marks the image as not uploaded until onUploaded supplies an id.
        this.imageId = null;
        Glide.with(this).load(Uri.parse(uri)).override(width, height).into(this);
    }

    public void setGalleryItem(ImageGalleryActivity.ImageGalleryItem item, int width, int height) {
        if (item.imageId != null) {
            // The remote URL is built by imageManager from the image id.
            setRemoteImage(item.imageId, imageManager.getImageUrl(item.imageId), width, height);
        } else {
            setLocalImage(item.localUri, width, height);
        }
    }

    public String getImageId() {
        return imageId;
    }

    public String getLocalUri() {
        return localUri;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
        setAlpha(uploading ? 0.5f : 1f);
    }

    /**
     * The upload ended: with its image id, or null when it failed.
     */
    public void onUploaded(String imageId) {
        // A null id after a failed upload leaves no image id, so the view still counts as not
        // uploaded and keeps its localUri.
        this.imageId = imageId;
        setUploading(false);
    }
}
