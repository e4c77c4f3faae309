/*
 * Writes one crash event and several other records with CrashEventEncoder into one protobuf
 * stream, then parses the bytes back into a compact text and compares it with expected strings.
 * parse walks the tags by wire type and recurses into the length-delimited fields listed in
 * NESTED, so a wrong length prefix shows up as a parse error or as fields in the wrong place. The
 * expected strings thus pin field numbers, values, omitted fields and nesting together.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashEventEncoderTest {
    /** Which length-delimited fields of a message are messages themselves ("type.field" to type). */
    private static final Map<String, String> NESTED = new HashMap<>();
    static {
        // Keys and values alternate; a field mapped to "leaf" is parsed as a message with no
        // nested entries, so all its length-delimited fields print as quoted strings, as does any
        // field missing from the map.
        String[] pairs = {"root.10", "crash", "root.9", "app", "root.6", "leaf", "root.7", "meta",
                "root.8", "leaf", "crash.3", "report", "crash.5", "leaf", "crash.6", "leaf",
                "report.1", "event", "report.2", "leaf", "event.1", "thread", "event.2", "ex",
                "event.3", "leaf", "event.4", "leaf", "thread.3", "leaf", "ex.4", "leaf", "ex.6", "ex",
                "app.11", "leaf", "meta.5", "leaf"};
        for (int i = 0; i < pairs.length; i += 2) NESTED.put(pairs[i], pairs[i + 1]);
    }

    /** Reads every field; a nested message must parse exactly within its length prefix. */
    private static String parse(ByteString bytes, String type) throws IOException {
        CodedInputStream in = bytes.newCodedInput();
        StringBuilder out = new StringBuilder();
        // Each nested call reads only its own value bytes, so a prefix that is too short or too
        // long breaks that message's parse.
        while (!in.isAtEnd()) {
            int tag = in.readTag();
            int field = WireFormat.getTagFieldNumber(tag);
            out.append(field);
            switch (WireFormat.getTagWireType(tag)) {
                // Varints print unsigned, as readUInt64 reads them.
                case WireFormat.WIRETYPE_VARINT: out.append('=').append(in.readUInt64()); break;
                // The only fixed32 values written here are floats, such as 0.5.
                case WireFormat.WIRETYPE_FIXED32: out.append('=').append(in.readFloat()); break;
                case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                    ByteString value = in.readBytes();
                    String child = NESTED.get(type + "." + field);
                    out.append(child == null ? "'" + value.toStringUtf8() + "'" : "{" + parse(value, child) + "}");
                    break;
                // Any other wire type (fixed64 or groups) is unexpected and fails the test.
                default: throw new IOException("wire type of " + field);
            }
            out.append(' ');
        }
        // Every field is followed by a space; trim removes the last one.
        return out.toString().trim();
    }

    private static Throwable chain(int length) {
        Throwable cause = null;
        // Building from the last index down makes e0 the outermost exception and e(length-1) the
        // deepest cause.
        for (int i = length - 1; i >= 0; i--) {
            cause = new RuntimeException("e" + i, cause);
            cause.setStackTrace(new StackTraceElement[0]);
        }
        cause.setStackTrace(new StackTraceElement[]{new StackTraceElement("a.B", "run", "B.java", 12)});
        return cause;
    }

    @Test
    public void recordsParseBackWithMatchingLengthPrefixes() throws IOException {
        final boolean[] cleared = {false};
        LogSource log = new LogSource() {
            public ByteString getLogData() { return ByteString.copyFromUtf8("log line"); }
            public void clearLog() { cleared[0] = true; }
        };
        Thread main = new Thread("main-t");
        Thread other = new Thread("other");
        // Line number -2 marks a native method frame in StackTraceElement.
        StackTraceElement nativeFrame = new StackTraceElement("c.D", "n", null, -2);
        Map<CustomKey, String> keys = Collections.singletonMap(new CustomKey(2), "v");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream writer = CodedOutputStream.newInstance(bytes);
        // Eleven exceptions: eight nest, the remaining three are counted in field 7.
        CrashEventEncoder.writeCrashEvent(writer, 123L, "boom", chain(11), main,
                new StackTraceElement[]{nativeFrame}, new Thread[]{other},
                Collections.singletonList(new StackTraceElement[]{nativeFrame}),
                Collections.<String, String>singletonMap("k", null), log,
                new ActivityManager.RunningAppProcessInfo(), 1, "cons", "ab-cd", 0.5f, -1, true, 100L, 200L);
        CrashEventEncoder.writeApplicationEvent(writer, "proc", 100, "why", 42, 1000L, 500L, true, keys, 1, "main", "abc");
        // With null reason and null strings the expected output drops fields 4, 13 and 14 from
        // this record.
        CrashEventEncoder.writeApplicationEvent(writer, "proc", 100, null, 42, 1000L, 500L, false, keys, 2, null, null);
        CrashEventEncoder.writeSessionInfo(writer, "id", "gen", 7L);
        // The expected text shows the first null written as an empty string and the last null left
        // out.
        CrashEventEncoder.writeFileInfo(writer, null, "k", null);
        CrashEventEncoder.writeAppMetadata(writer, "app.id", "12", "1.2", "inst", "uuid", 1, "web");
        CrashEventEncoder.writeOsInfo(writer, false);
        writer.flush();

        String all = parse(ByteString.copyFrom(bytes.toByteArray()), "root");
        // "} 9{" is where the crash record (field 10) ends and the first application event (field
        // 9) begins; tail + 2 starts the rest at "9{".
        int tail = all.indexOf("} 9{");
        String crash = all.substring(0, tail + 1);
        assertTrue(crash, crash.startsWith("10{1=123 2'boom' 3{1{1{1'main-t' 2=4 3{1=0 2'c.D.n' 5=4}} "
                + "1{1'other' 2=0 3{1=0 2'c.D.n' 5=0}} 2{1'java.lang.RuntimeException' 3'e0' "
                + "4{1=0 2'a.B.run' 3'B.java' 4=12 5=4} 6{1'java.lang.RuntimeException' 3'e1' 6{"));
        // Seven nested causes under the top exception make eight exceptions written; the remaining
        // three of eleven appear as 7=3.
        assertEquals(7, crash.split("6\\{1'java").length - 1);
        // The expected text shows "ab-cd" written without its hyphen and the map value null
        // written as an empty string.
        assertTrue(crash, crash.contains("3'e7' 7=3}}}}}}}} 3{1'0' 2'0' 3=0} 4{1=0 2=0 3'cons' 4'abcd'}} "
                + "2{1'k' 2''} 3=0 4=1} 5{1=0.5 2=1 3=1 4=1 5=100 6=200} 6{1'log line'}}"));
        // Writing the event must clear the log after reading its data.
        assertTrue(cleared[0]);
        // Field 8 of record 7 is expected even though no argument carries its value; the OS record
        // writes false as 4=0.
        assertEquals("9{1'proc' 3=100 4'why' 5=42 6=1000 7=500 10=1 11{1=2 2'v'} 12=1 13'main' 14'abc'} "
                + "9{1'proc' 3=100 5=42 6=1000 7=500 10=0 11{1=2 2'v'} 12=2} "
                + "1'gen' 2'id' 3=7 6{1'' 2'k'} "
                + "7{1'app.id' 2'1.2' 3'inst' 5{1'12'} 6'uuid' 8'Unity' 9'web' 10=1} "
                + "8{1=3 2'" + Build.VERSION.RELEASE + "' 3'" + Build.VERSION.CODENAME + "' 4=0}",
                all.substring(tail + 2));
    }
}
