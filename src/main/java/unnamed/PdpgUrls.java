package unnamed;

/**
 * Both URLs are appended to BASE_URL, for example BASE_URL + "/constData".
 */
public class PdpgUrls extends BaseUrls {
  public static String constDataUrl() {
    return String.format("%s/constData", BASE_URL);
  }

  public static String categoriesUrl() {
    return String.format("%s/pdpg/categories", BASE_URL);
  }
}
