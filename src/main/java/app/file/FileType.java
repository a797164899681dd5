/*
 * Each constant keeps its extension without a dot and as written; for example, FONT gives "TTF".
 */
package app.file;

/**
 * Image and font file types of watch-face resources, with their upper-case extension.
 */
public enum FileType {
    IMAGE("PNG"), SECONDARY("JPG"), FONT("TTF");

    public final String extension;

    FileType(String extension) {
        this.extension = extension;
    }
}
