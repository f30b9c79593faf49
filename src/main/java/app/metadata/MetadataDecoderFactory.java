package app.metadata;

import com.google.android.exoplayer2.Format;

/** Makes the MetadataDecoder for a metadata format. */
public interface MetadataDecoderFactory {

    boolean supportsFormat(Format format);

    MetadataDecoder createDecoder(Format format);

    /** The formats ExoPlayer decodes itself; each buffer is handed over as ExoPlayer's own buffer. */
    MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            return com.google.android.exoplayer2.metadata.MetadataDecoderFactory.DEFAULT.supportsFormat(format);
        }

        @Override
        public MetadataDecoder createDecoder(Format format) {
            com.google.android.exoplayer2.metadata.MetadataDecoder decoder =
                    com.google.android.exoplayer2.metadata.MetadataDecoderFactory.DEFAULT.createDecoder(format);
            return buffer -> {
                com.google.android.exoplayer2.metadata.MetadataInputBuffer exoBuffer =
                        new com.google.android.exoplayer2.metadata.MetadataInputBuffer();
                exoBuffer.data = buffer.data;
                // buffer.timeUs (this package's field) holds the subsample offset; the sample time is the base class's.
                exoBuffer.timeUs = ((com.google.android.exoplayer2.decoder.DecoderInputBuffer) buffer).timeUs;
                exoBuffer.subsampleOffsetUs = buffer.timeUs;
                return decoder.decode(exoBuffer);
            };
        }
    };
}
