/*
 * Keeps a row of upload image views in step with a list of them, and tells the listener when
 * images are added, cleared or change upload state. A view counts as uploaded once it holds an
 * image id. An upload reads and compresses on the calling thread, sends the image to uploadUrl on
 * the runtime's background executor, and posts the resulting id, or null on failure, back through
 * AppRuntime.post. The listener must be set before createImageView, clear or an upload, since
 * those call it without a null check.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;
import com.vallenix.android.uni.ui.image.UploadImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The images of a note in a row: each image from the device is uploaded (as JPEG, part "image")
 * and gets the image id the server answers with.
 */
public class ImageManager {

    private final Activity activity;
    private final LinearLayout container;
    private final String uploadUrl;
    /**
     * Holds the views in the order they were added; clear empties it together with the container.
     */
    private final List<UploadImageView> views = new ArrayList<>();
    private Listener listener;

    public ImageManager(Activity activity, LinearLayout container, String uploadUrl) {
        this.activity = activity;
        this.container = container;
        this.uploadUrl = uploadUrl;
    }

    public static int getImageSize() {
        // 72dp, converted to pixels for the current screen.
        return DisplayUtils.dp2px(72);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getImageCount() {
        return views.size();
    }

    public UploadImageView getImageView(int index) {
        return views.get(index);
    }

    public UploadImageView createImageView(int width, int height) {
        UploadImageView view = new UploadImageView(activity, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Each view gets an 8dp right margin that separates it from the next.
        params.rightMargin = DisplayUtils.dp2px(8);
        container.addView(view, params);
        views.add(view);
        listener.onImagesChanged();
        return view;
    }

    public void clear() {
        container.removeAllViews();
        views.clear();
        listener.onImagesChanged();
    }

    public String getImageUrl(String imageId) {
        return ImageUrls.getImageUrl(listener.getCourseId(), imageId);
    }

    public boolean isUploading() {
        for (UploadImageView view : views) {
            if (view.isUploading()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAllUploaded() {
        for (UploadImageView view : views) {
            // An empty row counts as all uploaded.
            if (view.getImageId() == null) {
                return false;
            }
        }
        return true;
    }

    public boolean containsImage(String imageId) {
        for (UploadImageView view : views) {
            // A null id never matches, not even a view that has no id.
            if (imageId != null && imageId.equals(view.getImageId())) {
                return true;
            }
        }
        return false;
    }

    public ImageGalleryActivity.ImageGalleryData getImageGalleryData() {
        ImageGalleryActivity.ImageGalleryData data = new ImageGalleryActivity.ImageGalleryData();
        // Items follow the order of the row and carry both the server id and the local URI, either
        // of which may be null.
        for (UploadImageView view : views) {
            ImageGalleryActivity.ImageGalleryItem item = new ImageGalleryActivity.ImageGalleryItem();
            item.imageId = view.getImageId();
            item.localUri = view.getLocalUri();
            data.items.add(item);
        }
        return data;
    }

    /**
     * Uploads each image still on the device that is not uploading.
     */
    public void startUpload() {
        for (UploadImageView view : views) {
            // Views that have an id, an upload in flight or no local URI are skipped, so calling
            // this again does not upload twice.
            if (view.getImageId() == null && !view.isUploading() && view.getLocalUri() != null) {
                uploadImage(view);
            }
        }
    }

    /**
     * The image is read and compressed here, which may run out of memory for a huge one; the
     * upload runs in the background.
     */
    public void uploadImage(UploadImageView view) {
        byte[] jpeg = readJpeg(view.getLocalUri());
        view.setUploading(true);
        listener.onUploadStateChanged();
        AppRuntime.getInstance().execute(() -> {
            // A null result from reading still passes through this step. The request is then
            // skipped and null is posted, which ends the view's uploading state.
            String imageId = jpeg == null ? null : upload(jpeg);
            // The result is handed back through AppRuntime.post, so the view and the listener are
            // updated there rather than on the worker.
            AppRuntime.getInstance().post(() -> {
                view.onUploaded(imageId);
                listener.onUploadStateChanged();
            });
        });
    }

    private byte[] readJpeg(String uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(uri))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data that is not an image, which is reported as no JPEG.
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return out.toByteArray();
        } catch (Exception e) {
            // Any exception while opening or decoding the URI is logged and becomes null.
            ErrorLogger.logException(this, e);
            return null;
        }
    }

    private String upload(byte[] jpeg) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg))
                .build();
        // Runs synchronously on the shared client, so it must stay off the main thread.
        // Try-with-resources closes the response.
        try (Response response = HttpClientManager.getInstance().getClient()
                .newCall(new Request.Builder().url(uploadUrl).post(body).build()).execute()) {
            BaseRsp<String> rsp = JsonMapper.getInstance().fromJson(response.body().string(),
                    new TypeToken<BaseRsp<String>>() { }.getType());
            // Only a success envelope yields its data as the image id; otherwise, or on any
            // exception, the result is null.
            return rsp.isSuccess() ? rsp.getData() : null;
        } catch (Exception e) {
            ErrorLogger.logException(this, e);
            return null;
        }
    }

    public interface Listener {
        void onImagesChanged();

        void onUploadStateChanged();

        /**
         * Supplies the course whose image URLs getImageUrl builds.
         */
        int getCourseId();
    }
}
