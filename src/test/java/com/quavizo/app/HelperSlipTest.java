/*
 * Runs three helpers under Robolectric. The first binds one selection row to two items in turn,
 * the second counts an empty spinner list, and the third feeds a metadata renderer one sample from
 * a scripted stream. Each test builds only what it needs, and the renderer test checks the time
 * carried by the decoded command.
 */
package com.quavizo.app;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.metadata.MetadataRenderer;
import app.widget.spinner.ListSpinnerAdapter;
import selection.list.SelectableAdapter;

import static org.junit.Assert.assertEquals;

/** Helpers that no screen uses yet (the sort list's data has no bold entry), tried where they are called. */
@RunWith(RobolectricTestRunner.class)
public class HelperSlipTest {

    @Test
    public void aReusedSelectionRowLosesTheBoldOfAFlaggedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The first item carries the @-1 suffix, which the test's name treats as the flag; the
        // second item has none.
        SelectableAdapter adapter = new SelectableAdapter(activity, Arrays.asList("推荐@-1", "最新"));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Binding the flagged item and then the plain one into the same holder mimics a recycled
        // row, so the label must be left non-bold after the second bind.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        Typeface typeface = ((TextView) row.itemView.findViewById(R.id.label)).getTypeface();
        // A null typeface means the default, which counts as normal here.
        assertEquals(Typeface.NORMAL, typeface == null ? Typeface.NORMAL : typeface.getStyle());
    }

    @Test
    public void anEmptySpinnerListHasNoRows() {
        // The adapter needs only a context, so the activity is built without setup; an empty list
        // must report zero rows.
        assertEquals(0, new ListSpinnerAdapter<>(Robolectric.buildActivity(Activity.class).get(), new ArrayList<String>()).getCount());
    }

    @Test
    public void metadataRendererDecodesWithTheSampleTimeAndTheSubsampleOffset() throws Exception {
        // A SCTE-35 time_signal at pts 90000 (1 s), in a sample at 5 s of a format 0.25 s behind.
        byte[] section = {(byte) 0xFC, 0x30, 0x11, 0, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xF0, 0x05, 0x06,
                (byte) 0xFE, 0x00, 0x01, 0x5F, (byte) 0x90};
        Format format = new Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_SCTE35).setSubsampleOffsetUs(250_000).build();
        // The counter lives in an array so that the anonymous stream can change it.
        int[] reads = {0};
        SampleStream stream = new SampleStream() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void maybeThrowError() {
            }

            @Override
            public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags) {
                // The reads are scripted. The first call hands over the format, the second the
                // section at 5 s, and every later call reads nothing, so exactly one sample
                // enters.
                if (reads[0]++ == 0) {
                    formatHolder.format = format;
                    return C.RESULT_FORMAT_READ;
                }
                if (reads[0] > 2) {
                    return C.RESULT_NOTHING_READ;
                }
                // Space is ensured before the bytes are copied in, because the buffer may not have
                // room for the section yet.
                buffer.ensureSpaceForWrite(section.length);
                buffer.data.put(section);
                buffer.timeUs = 5_000_000;
                return C.RESULT_BUFFER_READ;
            }

            @Override
            public int skipData(long positionUs) {
                return 0;
            }
        };
        List<Metadata> out = new ArrayList<>();
        // Decoded metadata goes straight into the list through out::add.
        MetadataRenderer renderer = new MetadataRenderer(out::add, null);
        renderer.init(0, PlayerId.UNSET);
        // Enabled with the position, the start position and the offset all at 0, so renderer time
        // matches the stream's sample time.
        renderer.enable(RendererConfiguration.DEFAULT, new Format[]{format}, stream, 0, false, true, 0, 0);
        // Two render calls at 6 s, which is later than the 5 s sample, before the output list is
        // read.
        renderer.render(6_000_000, 0);
        renderer.render(6_000_000, 0);
        // The expected value is the command's 1 s plus the format's 0.25 s subsample offset:
        // 1_000_000 + 250_000 = 1_250_000 µs.
        assertEquals(1_250_000, ((TimeSignalCommand) out.get(0).get(0)).playbackPositionUs);
    }
}
