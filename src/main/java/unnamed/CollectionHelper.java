package unnamed;

/**
 * The same checks as CollectionUtils under the name some callers use.
 */
public class CollectionHelper extends CollectionUtils {
}
