/*
 * Holds a file's name and path as passed in; FileUtils.toFilePathBean fills them from File.getName
 * and File.getPath, and toString prints both in quotes.
 */
package app.filepicker;

public class FilePathBean {
    private String fileName;
    private String filePath;

    public FilePathBean(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return "ZFilePathBean{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
