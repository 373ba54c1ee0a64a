/*
 * Builds a course's note-image URLs. For example, course 5 uploads to <base>android/5/images, and
 * image abc is read from <base>android/5/images/abc.
 */
package unnamed;

/**
 * Where a course's note images are uploaded to and read from.
 */
public class ImageUrls {

    public static String getUploadUrl(int courseId) {
        return HttpSettings.getBaseUrl() + "android/" + courseId + "/images";
    }

    public static String getImageUrl(int courseId, String imageId) {
        return getUploadUrl(courseId) + "/" + imageId;
    }
}
