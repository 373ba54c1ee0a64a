/*
 * Plain holder that MaterialLoader fills: the record parsed from the folder's record.json, and the
 * path of the handout file beside it.
 */
package unnamed;

/**
 * A cached handout: its file, and the record kept beside it.
 */
public class MaterialFile {

    public Record record;
    public String path;

    /**
     * record.json of a handout's folder: when it was cached and, in extra, its episode as JSON.
     */
    public static class Record {
        public long time;
        public String extra;
    }
}
