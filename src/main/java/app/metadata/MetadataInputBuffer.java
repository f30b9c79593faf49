package app.metadata;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * An input buffer for a {@link MetadataDecoder}.
 */
public final class MetadataInputBuffer extends DecoderInputBuffer {

    /**
     * Value copied from the current input format before decoding.
     */
    public long timeUs;

    /**
     * timeUs starts at 0 until MetadataRenderer sets it before each decode.
     */
    public MetadataInputBuffer() {
        super(1);
    }
}
