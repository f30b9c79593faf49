package app.metadata;

import decoder.InputBuffer;

/**
 * An input buffer for a {@link MetadataDecoder}.
 */
public final class MetadataInputBuffer extends InputBuffer {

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
