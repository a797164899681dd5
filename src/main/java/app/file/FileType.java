package app.file;

/**
 * Image file types of watch-face resources, with their upper-case extension.
 */
public enum FileType {
    IMAGE("PNG"), SECONDARY("JPG");

    public final String extension;

    FileType(String extension) {
        this.extension = extension;
    }
}
