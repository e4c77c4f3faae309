/*
 * Small Robolectric tests of separate library classes: report file naming and removal, trimming of
 * old files, log level filtering, lifecycle event forwarding, drawable auto-mirroring and UserInfo
 * emptiness. Each test builds its own inputs from a temporary folder or fresh objects, and the log
 * test clears ShadowLog first so earlier output cannot leak in.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportFileAndTrimmer() throws IOException {
        File full = folder.newFile("abc.cls");
        try (FileWriter w = new FileWriter(full)) {
            w.write("data");
        }
        CrashReportFile report = new CrashReportFile(full, Collections.singletonMap("empty_file", "0"));
        // The identifier is the file name without its ".cls" ending; "e.x.cls" below gives "e.x",
        // so only the last extension is dropped.
        assertEquals("abc", report.getIdentifier());
        assertEquals(Collections.singletonMap("empty_file", "0"), report.getCustomMetadata());
        // An empty file gets the default entries, over a given key of the same name.
        CrashReportFile empty = new CrashReportFile(folder.newFile("e.x.cls"), Collections.singletonMap("empty_file", "0"));
        assertEquals("e.x", empty.getIdentifier());
        // The empty file's metadata is the default map, replacing the given entry with the same
        // key.
        assertEquals(DefaultMetadata.EMPTY_FILE_METADATA, empty.getCustomMetadata());
        assertTrue(report.remove());
        assertFalse(full.exists());

        File dir = folder.newFolder("trim");
        for (int i = 0; i < 5; i++) {
            File f = new File(dir, "r" + i);
            assertTrue(f.createNewFile());
            // Modification times 1,000,000 to 5,000,000 ms make r0 the oldest and r4 the newest.
            assertTrue(f.setLastModified(1000000L * (i + 1)));
        }
        // With oldest-first ordering and a limit of 2, only the two newest files, r3 and r4,
        // remain.
        FileTrimmer.trimOldFiles(dir, null, 2, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        String[] left = dir.list();
        Arrays.sort(left);
        assertArrayEquals(new String[]{"r3", "r4"}, left);
    }

    @Test
    public void levelLoggerPassesItsLevelAndAbove() {
        ShadowLog.clear();
        // At WARN, the debug, info and log(INFO) calls are dropped.
        LevelLogger logger = new LevelLogger(Log.WARN);
        logger.debug("T", "debug");
        logger.info("T", "info");
        logger.log(Log.INFO, "T", "info2");
        logger.warning("T", "warn");
        logger.log(Log.ERROR, "T", "error");
        // With true the DEBUG message is written despite the WARN threshold.
        logger.logMessage(Log.DEBUG, "T", "forced", true);
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
            seen.add(item.type + ":" + item.msg);
        }
        // item.type holds the numeric priority, so entries read like "5:warn".
        assertEquals(Arrays.asList(Log.WARN + ":warn", Log.ERROR + ":error", Log.DEBUG + ":forced"), seen);
    }

    @Test
    public void lifecycleHelperForwardsEachEventOnceUntilReleased() {
        final List<String> events = new ArrayList<>();
        ActivityLifecycleListener listener = new ActivityLifecycleListener() {
            public void onCreated(Activity a, Bundle b) { events.add("created"); }
            public void onStarted(Activity a) { events.add("started"); }
            public void onResumed(Activity a) { events.add("resumed"); }
            public void onPaused(Activity a) { events.add("paused"); }
            public void onStopped(Activity a) { events.add("stopped"); }
            public void onSaveInstanceState(Activity a, Bundle b) { events.add("saved"); }
            public void onDestroyed(Activity a) { events.add("destroyed"); }
        };
        LifecycleHelper helper = new LifecycleHelper(RuntimeEnvironment.getApplication());
        assertTrue(helper.register(listener));
        // One full lifecycle must reach the listener as seven events in order.
        Robolectric.buildActivity(Activity.class).create().start().resume().pause().stop()
                .saveInstanceState(new Bundle()).destroy();
        assertEquals(Arrays.asList("created", "started", "resumed", "paused", "stopped", "saved", "destroyed"), events);

        helper.release();
        // After release a new activity's events add nothing, so the count stays at 7.
        Robolectric.buildActivity(Activity.class).create().start().resume();
        assertEquals(7, events.size());
    }

    @Test
    public void drawableCompatMirrorsAndReadsBack() {
        DrawableCompatImpl impl = new DrawableCompatImpl();
        Drawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        impl.setAutoMirrored(drawable, true);
        assertTrue(impl.isAutoMirrored(drawable));
        impl.setAutoMirrored(drawable, false);
        // The flag set on the drawable is read back through the wrapped drawable.
        assertFalse(impl.isAutoMirrored(impl.wrap(drawable)));
    }

    @Test
    public void userInfoIsEmptyOnlyWithoutAnyField() {
        assertTrue(UserInfo.EMPTY.isEmpty());
        // A single field set, even to an empty string, makes the info non-empty.
        assertFalse(new UserInfo(null, "", null).isEmpty());
    }
}
