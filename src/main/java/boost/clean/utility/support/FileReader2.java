package boost.clean.utility.support;

import java.io.FileInputStream;

public class FileReader2 {

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    public static String readFile(String absolutePath) {
        try {
            return FileUtil.readStream(new FileInputStream(absolutePath));
        } catch (Exception e) {
            return null;
        }
    }
}
