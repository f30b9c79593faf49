package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;

/** Decodes the metadata held in a MetadataInputBuffer. */
public interface MetadataDecoder {
    Metadata decode(MetadataInputBuffer inputBuffer);
}
