/*
 * Sets the data source of a MediaExtractor or a MediaMetadataRetriever from a source object; only
 * the extractor method may throw IOException.
 */
package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Points a media extractor or metadata retriever at a video source (a file descriptor kind).
 */
public interface DataSourceInitializer {
    void initExtractor(MediaExtractor extractor, Object source) throws IOException;

    void initRetriever(MediaMetadataRetriever retriever, Object source);
}
