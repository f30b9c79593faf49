package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * A receiver of metadata.
 */
public interface MetadataOutput {

    /**
     * Called when there is a metadata associated with the current playback time.
     *
     * @param metadata The metadata.
     */
    void onMetadata(Metadata metadata);

}
