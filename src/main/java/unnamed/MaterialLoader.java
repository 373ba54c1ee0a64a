/*
 * Scans one folder's sub-folders and builds a MaterialFile for each sub-folder that holds both a
 * record.json and another file.
 */
package unnamed;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the handouts of a material folder: each sub-folder with a record.json and the handout file.
 */
public class MaterialLoader {

    private final File dir;

    public MaterialLoader(File dir) {
        this.dir = dir;
    }

    /**
     * A folder without its record, or without a file beside it, is skipped.
     */
    public List<MaterialFile> loadAll() {
        List<MaterialFile> materials = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the loop guard then
        // yields an empty list.
        File[] folders = dir.listFiles(File::isDirectory);
        for (int i = 0; folders != null && i < folders.length; i++) {
            File record = new File(folders[i], "record.json");
            // record.json is excluded, so only handout files remain; with several files the first
            // one listed is taken, and listFiles guarantees no order.
            File[] files = folders[i].listFiles(file -> file.isFile() && !file.equals(record));
            if (!record.isFile() || files == null || files.length == 0) {
                continue;
            }
            try {
                MaterialFile material = new MaterialFile();
                material.record = JsonMapper.getInstance().fromJson(FileIOUtils.readFile2String(record), MaterialFile.Record.class);
                material.path = files[0].getPath();
                materials.add(material);
            } catch (Exception e) {
                ErrorLogger.logError("MaterialLoader", e);
            }
        }
        return materials;
    }
}
