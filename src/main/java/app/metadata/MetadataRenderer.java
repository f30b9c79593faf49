/*
 * An ExoPlayer renderer that reads metadata samples from its stream and decodes each one with a
 * decoder made for the stream's first format. It queues up to five results in a ring buffer
 * together with their timestamps. Each render call reads at most one sample and releases at most
 * one entry that is due. A released entry goes straight to the output, or is posted as a message
 * to the output looper's thread when a looper was given. Resetting the position or disabling the
 * renderer empties the queue.
 */
package app.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * A renderer for metadata.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

    private static final int MSG_INVOKE_RENDERER = 0;
    /**
     * Capacity of the ring buffer. render stops reading input while this many entries are waiting.
     */
    private static final int MAX_PENDING_METADATA_COUNT = 5;

    private final MetadataOutput output;
    private final Handler outputHandler;
    private final MetadataDecoderFactory decoderFactory;
    private final FormatHolder formatHolder;
    private final MetadataInputBuffer buffer;
    private final Metadata[] pendingMetadata;
    private final long[] pendingMetadataTimestamps;

    /**
     * pendingMetadataIndex is the slot of the oldest entry and pendingMetadataCount is how many
     * entries are queued. New entries go into slot (index + count) mod 5.
     */
    private int pendingMetadataIndex;
    private int pendingMetadataCount;
    private MetadataDecoder decoder;
    private boolean inputStreamEnded;

    /**
     * @param output          The output.
     * @param outputLooper    The looper to call {@link MetadataOutput#onMetadata(Metadata)} on. If the looper is
     *                        null, the output is called directly.
     */
    public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
        this(output, outputLooper, MetadataDecoderFactory.DEFAULT);
    }

    /**
     * @param output          The output.
     * @param outputLooper    The looper to call {@link MetadataOutput#onMetadata(Metadata)} on. If the looper is
     *                        null, the output is called directly.
     * @param decoderFactory  A decoder factory to be used to create {@link MetadataDecoder}s.
     */
    public MetadataRenderer(MetadataOutput output, Looper outputLooper, MetadataDecoderFactory decoderFactory) {
        super(C.TRACK_TYPE_METADATA);
        this.output = Assertions.checkNotNull(output);
        outputHandler =
                outputLooper == null ? null : Util.createHandler(outputLooper, this);
        this.decoderFactory = Assertions.checkNotNull(decoderFactory);
        formatHolder = new FormatHolder();
        buffer = new MetadataInputBuffer();
        pendingMetadata = new Metadata[MAX_PENDING_METADATA_COUNT];
        pendingMetadataTimestamps = new long[MAX_PENDING_METADATA_COUNT];
    }

    @Override
    public String getName() {
        return "MetadataRenderer";
    }

    @Override
    public int supportsFormat(Format format) {
        // Formats the factory cannot decode report 0; supported ones report 4 (handled) or, when
        // encrypted, 2 (unsupported DRM).
        if (decoderFactory.supportsFormat(format)) {
            return format.cryptoType == C.CRYPTO_TYPE_NONE ? 4 :
                    2;
        } else {
            return 0;
        }
    }

    @Override
    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) throws ExoPlaybackException {
        // Only the first format of the new stream is used to create the decoder, and it replaces
        // any earlier decoder.
        decoder = decoderFactory.createDecoder(formats[0]);
    }

    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        clearPendingMetadata();
        // Queued entries from the old position are dropped. Clearing the end flag lets render read
        // input again after a seek.
        inputStreamEnded = false;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        if (!inputStreamEnded && pendingMetadataCount < MAX_PENDING_METADATA_COUNT) {
            buffer.clear();
            // Any result other than RESULT_BUFFER_READ leaves the queue unchanged for this call.
            if (readSource(formatHolder, buffer, 0) == C.RESULT_BUFFER_READ) {
                if (buffer.isEndOfStream()) {
                    inputStreamEnded = true;
                } else if (!buffer.isDecodeOnly()) {
                    // Try and read the next metadata entry.
                    buffer.timeUs = formatHolder.format.subsampleOffsetUs;
                    // flip prepares the filled data to be read from its start by the decoder.
                    buffer.flip();
                    // Example: with index 3 and count 4, the new entry goes into slot (3 + 4) % 5
                    // = 2, wrapping past the end of the array.
                    int index = (pendingMetadataIndex + pendingMetadataCount)
                            % MAX_PENDING_METADATA_COUNT;
                    pendingMetadata[index] = decoder.decode(buffer);
                    // The cast reads DecoderInputBuffer's own timeUs field, which
                    // MetadataInputBuffer's timeUs hides. So the stored timestamp is the value the
                    // read filled in, not the one assigned above flip.
                    pendingMetadataTimestamps[index] = ((DecoderInputBuffer) buffer).timeUs;
                    pendingMetadataCount++;
                }
            }
        }
        // Only the oldest entry is checked, so entries leave in arrival order, at most one per
        // call. For example, an entry stamped 2,000,000 µs waits until positionUs reaches that
        // value.
        if (pendingMetadataCount > 0 && pendingMetadataTimestamps[pendingMetadataIndex] <= positionUs) {
            // If there's metadata ready, and its presentation time is due, output it.
            Metadata metadata = pendingMetadata[pendingMetadataIndex];
            dispatchMetadata(metadata);
            // Clearing the slot drops the reference once the entry has been dispatched.
            pendingMetadata[pendingMetadataIndex] = null;
            pendingMetadataIndex = (pendingMetadataIndex + 1) % MAX_PENDING_METADATA_COUNT;
            pendingMetadataCount--;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVOKE_RENDERER:
                // When a handler exists, this runs on the output looper's thread.
                invokeOutput((Metadata) msg.obj);
                return true;
            default:
                // Never happens.
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean isEnded() {
        // Reports ended as soon as the end of the stream has been read, whether or not entries are
        // still queued.
        return inputStreamEnded;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    protected void onDisabled() {
        clearPendingMetadata();
        // The decoder stays null until onStreamChanged creates a new one.
        decoder = null;
    }

    private void clearPendingMetadata() {
        // Resetting both the index and the count empties the ring, and filling the slots with null
        // releases the metadata they held.
        Arrays.fill(pendingMetadata, null);
        pendingMetadataIndex = 0;
        pendingMetadataCount = 0;
    }

    private void dispatchMetadata(Metadata metadata) {
        if (outputHandler != null) {
            outputHandler.obtainMessage(MSG_INVOKE_RENDERER, metadata).sendToTarget();
        } else {
            invokeOutput(metadata);
        }
    }

    private void invokeOutput(Metadata metadata) {
        output.onMetadata(metadata);
    }

}
