/*
 * Writes crash, application, session, file, app-metadata and OS records as protobuf wire format by
 * hand on a CodedOutputStream, without generated message classes. Each nested message is written
 * as tag, varint length, then body. The length comes from a matching sizeOf method, which must
 * count exactly the fields the write method emits, under the same conditions, because the stream
 * cannot seek back to patch a length. writeCrashEvent is the main entry: it sizes the whole event,
 * then descends through writeErrorReport, writeExceptionEvent, writeThread, writeException and
 * writeFrame, each of which sizes its own sub-message again before writing it. The public write
 * methods each append their own fields to the caller's stream, and writeSessionInfo writes three
 * bare fields with no enclosing tag.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

class CrashEventEncoder {


    /**
     * Both constants are used by a sizeOf method and by the matching write step, so sizes and
     * written bytes come from the same values.
     */
    private static final ByteString ZERO_STRING = ByteString.copyFromUtf8("0");
    private static final ByteString UNITY_NAME = ByteString.copyFromUtf8("Unity");
    /**
     * Each bytes field holding ZERO_STRING costs 3 bytes (tag, length 1, one byte) and the zero
     * uint64 costs 2, so the result is always 8; writeExceptionEvent writes the same three fields
     * in its framework block.
     */
    private static int sizeOfFrameworkInfo()
    {
        int result = 0;
        result += CodedOutputStream.computeBytesSize  (1, ZERO_STRING);
        result += CodedOutputStream.computeBytesSize  (2, ZERO_STRING);
        result += CodedOutputStream.computeUInt64Size(3, 0L);
        return result;
    }

    /**
     * Field sizes for the block writeDeviceInfo writes. The float always takes 4 bytes after its
     * tag, and the sint32 uses zigzag encoding, so a batteryVelocity of -1 costs 2 bytes in total.
     */
    private static int sizeOfDeviceInfo(float batteryLevel, int batteryVelocity, boolean proximityOn, final int orientation, final long ramUsed, final long diskUsed)
    {
        int result = 0;
        result += CodedOutputStream.computeFloatSize(1, batteryLevel);
        result += CodedOutputStream.computeSInt32Size(2, batteryVelocity);
        result += CodedOutputStream.computeBoolSize(3, proximityOn);
        result += CodedOutputStream.computeUInt32Size(4, orientation);
        result += CodedOutputStream.computeUInt64Size(5, ramUsed);
        result += CodedOutputStream.computeUInt64Size(6, diskUsed);

        return result;
    }

    /**
     * Mirrors writeApplicationEvent field by field. reason, branchName and activityName are
     * counted only when non-null, and a null customKeys map adds nothing.
     */
    private static int sizeOfApplicationEvent(int importance, ByteString processName, ByteString reason, int pid, long total, long used, boolean background, Map<CustomKey, String> customKeys, int orientation, ByteString branchName, ByteString activityName)
    {
        int result = 0;
        result += CodedOutputStream.computeBytesSize(1, processName);
        result += CodedOutputStream.computeEnumSize(3, importance);
        if(reason != null)
            result += CodedOutputStream.computeBytesSize(4, reason);
        result += CodedOutputStream.computeUInt32Size(5, pid);
        result += CodedOutputStream.computeUInt64Size(6, total);
        result += CodedOutputStream.computeUInt64Size(7, used);
        result += CodedOutputStream.computeBoolSize(10, background);

        if(customKeys != null)
            for(final Map.Entry<CustomKey, String>entry: customKeys.entrySet()) {
                final int entryInt = sizeOfAttribute(entry.getKey(), entry.getValue());

                result += CodedOutputStream.computeTagSize(11);
                result += CodedOutputStream.computeRawVarint32Size(entryInt);
                result += entryInt;
            }
        result += CodedOutputStream.computeUInt32Size(12, orientation);
        if(branchName != null)
            result += CodedOutputStream.computeBytesSize(13, branchName);
        if(activityName != null)
            result += CodedOutputStream.computeBytesSize(14, activityName);
        return result;
    }
    /**
     * Size of the crash-event body that writeCrashEvent puts after its field-10 tag: time (1),
     * reason (2), error report (3), device info (5) and, when present, the log (6). total and used
     * become the ram and disk values of the device block.
     */
    private static int sizeOfCrashEvent(final long time, final String reason, final Throwable exception,final  Thread thread,final StackTraceElement[] stack,final Thread[] threads,final List<StackTraceElement[]> list, final int drop, final Map<String, String> customKeys, final ActivityManager.RunningAppProcessInfo appProcessInfo, final int orientation, final ByteString consciousness, final ByteString fingerprint, float batteryLevel, int batteryVelocity, boolean proximityOn, long total, long used, final ByteString logData)
    {
        int result = 0;
        result += CodedOutputStream.computeUInt64Size(1, time);
        result += CodedOutputStream.computeBytesSize(2, ByteString.copyFromUtf8(reason));
        // drop is the cause-nesting limit; writeCrashEvent passes the same limit here and to
        // writeErrorReport, so the length prefix matches the bytes that follow.
        int errorReportSize = sizeOfErrorReport(exception, thread, stack, threads, list, drop, consciousness, fingerprint, customKeys, appProcessInfo, orientation);
        result += CodedOutputStream.computeTagSize(3);
        result += CodedOutputStream.computeRawVarint32Size(errorReportSize);
        result += errorReportSize;

        int deviceInfoSize = sizeOfDeviceInfo(batteryLevel, batteryVelocity, proximityOn, orientation, total, used);
        result += CodedOutputStream.computeTagSize(5);
        result += CodedOutputStream.computeRawVarint32Size(deviceInfoSize);
        result += deviceInfoSize;
        if(logData != null)
        {
            // The log is itself wrapped: field 6 holds a message whose field 1 is the log bytes,
            // so its size includes an inner tag and length.
            int logSize = sizeOfByteString(logData);
            result += CodedOutputStream.computeTagSize(6);
            result += CodedOutputStream.computeRawVarint32Size(logSize);
            result += logSize;
        }

        return result;
    }
    /**
     * Size of a message holding a single bytes field 1, used for the nested field-5 block of app
     * metadata.
     */
    private static int sizeOfBytesField(ByteString text)
    {
        int result = 0;
        result += CodedOutputStream.computeBytesSize(1, text);
        return result;
    }

    /**
     * Size of the signal-info message: two zero uint64 fields, then the consciousness, then the
     * fingerprint only when it is non-null. It must match the writing block in
     * writeExceptionEvent.
     */
    private static int sizeOfSignalInfo(ByteString consciousness, ByteString fingerprint)
    {
        int result = 0;
        result +=CodedOutputStream.computeUInt64Size(1, 0L);
        result +=CodedOutputStream.computeUInt64Size(2, 0L);
        result += CodedOutputStream.computeBytesSize (3, consciousness);

        if(fingerprint != null)
            result += CodedOutputStream.computeBytesSize(4, fingerprint);
        return result;
    }

    /**
     * Counts the fixed enum value 3 at field 1, the two version strings and the flag, exactly as
     * writeOsInfo writes them.
     */
    private static int sizeOfOsInfo(ByteString versionName, ByteString buildVersion, boolean jailBroken)
    {
        int result = 0;
        result += CodedOutputStream.computeEnumSize(1, 3);
        result += CodedOutputStream.computeBytesSize  (2, versionName);
        result += CodedOutputStream.computeBytesSize  (3, buildVersion);
        result +=  CodedOutputStream.computeBoolSize(4, jailBroken);
        return result;
    }
    /**
     * Parameter order differs from field order: displayVersion is field 2, a is field 3, and
     * versionName goes into a nested message at field 5. writeAppMetadata passes its version code
     * as versionName and its version name as displayVersion, and writes the same layout.
     */
    private static int sizeOfAppMetadata(ByteString identifier, ByteString versionName, ByteString displayVersion, ByteString a, ByteString reason, int webView, ByteString userName)
    {
        int result = 0;
        result += CodedOutputStream.computeBytesSize(1, identifier);
        result += CodedOutputStream.computeBytesSize(2, displayVersion);
        result += CodedOutputStream.computeBytesSize(3, a);
        final int size  = sizeOfBytesField(versionName);
        result += CodedOutputStream.computeTagSize(5);
        result += CodedOutputStream.computeRawVarint32Size(size);
        result += size;

        result += CodedOutputStream.computeBytesSize(6, reason);
        // Fields 8 and 9 are counted together, so UNITY_NAME appears only when userName is
        // non-null.
        if(userName != null)
        {
            result += CodedOutputStream.computeBytesSize(8, UNITY_NAME);
            result += CodedOutputStream.computeBytesSize(9, userName);
        }
        result += CodedOutputStream.computeEnumSize(10, webView);
        return result;
    }

    /**
     * Size of one key-value message. A null value is counted as the empty string, which costs 2
     * bytes (tag and zero length), the same substitution writeCustomKeys makes.
     */
    private static int sizeOfKeyValue(final String key, final String value)
    {
        int result = 0;
        result += CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(key));
        final ByteString finalValue = ByteString.copyFromUtf8(value == null ? "" : value);
        result += CodedOutputStream.computeBytesSize(2, finalValue);
        return result;
    }

    /**
     * Size of one frame body as writeFrame writes it, without the outer tag and length the caller
     * adds. Field 1 is always present: for a native frame it holds the line number clamped at 0 by
     * Math.max, otherwise 0.
     */
    private static int sizeOfFrame(final StackTraceElement frame, final boolean important)
    {
        int result = 0;

        if (frame.isNativeMethod())
            result += CodedOutputStream.computeUInt64Size (1, Math.max(frame.getLineNumber(), 0));
        else
            result += CodedOutputStream.computeUInt64Size (1, 0L);


        // The symbol is the class name and the method name joined by a dot, for example
        // "java.lang.Thread.run"; writeFrame builds the same string.
        final ByteString name = ByteString.copyFromUtf8(frame.getClassName() + "." + frame.getMethodName());
        result += CodedOutputStream.computeBytesSize(2, name);

        if (frame.getFileName() != null) {
            result += CodedOutputStream.computeBytesSize(3, ByteString.copyFromUtf8(frame.getFileName()));
        }

        // Line field 4 is counted only for non-native frames with a positive line number, so a
        // line of 0 or below adds nothing.
        if (!frame.isNativeMethod() && frame.getLineNumber() > 0) {
            result += CodedOutputStream.computeUInt64Size(4, frame.getLineNumber());
        }

        // Field 5 always costs 2 bytes: one tag byte and one value byte.
        result += CodedOutputStream.computeUInt32Size(5, important ? 2 : 0);
        return result;
    }

    /**
     * Thread size is the name, the importance, and one nested frame message per stack element. An
     * empty stack leaves just the name and the importance.
     */
    private static int sizeOfThread(final Thread thread, final StackTraceElement[] stack, final int importance, final boolean importantFrames)
    {
        int result = 0;
        result += CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(thread.getName()));
        result += CodedOutputStream.computeUInt32Size(2, importance);

        for(int i = 0; i < stack.length; ++i)
        {
            final StackTraceElement str = stack[i];
            final int temp  = sizeOfFrame(str, importantFrames);
            result += CodedOutputStream.computeTagSize(3);
            result += CodedOutputStream.computeRawVarint32Size(temp);
            result += temp;
        }
        return result;
    }

    /**
     * index is this exception's depth, starting at 1, and maxLen is the deepest level that may
     * still nest its cause. Every stack frame of the throwable is counted as important.
     */
    private static int sizeOfException(Throwable reason, int index, int maxLen)
    {
        int result  = 0;
        result += CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(reason.getClass().getName()));

        // The localized message is optional; when it is null, field 3 is left out entirely.
        final String str = reason.getLocalizedMessage();
        if(str != null)
            result += CodedOutputStream.computeBytesSize(3, ByteString.copyFromUtf8(str));

        final StackTraceElement[] stack = reason.getStackTrace();

        for(int i = 0; i < stack.length; ++i)
        {
            final StackTraceElement frame = stack[i];
            final int temp =sizeOfFrame(frame, true);
            result += CodedOutputStream.computeTagSize(4);
            result += CodedOutputStream.computeRawVarint32Size(temp);
            result += temp;
        }

        final Throwable cause = reason.getCause();

        if(cause != null)
        {
            // Below the limit the cause is sized recursively as a nested field-6 message one level
            // deeper; at the limit only field 7, the number of remaining causes, is counted. With
            // maxLen 8 and a chain of ten throwables, levels 1 to 8 are nested and the eighth
            // carries field 7 = 2.
            if(index < maxLen)
            {
                final int temp =  sizeOfException(cause, index + 1, maxLen);
                result += CodedOutputStream.computeTagSize(6);
                result += CodedOutputStream.computeRawVarint32Size(temp);
                result += temp;
            }
            else
            {
                // Counts the cause and every cause behind it, so the count here is at least 1.
                int causeCount = 0;
                Throwable contextCause = cause;
                while (contextCause != null)
                {
                    contextCause = contextCause.getCause();
                    causeCount++;
                }
                result += CodedOutputStream.computeUInt32Size(7, causeCount);
            }
        }

        return result;
    }

    /**
     * Sizes the exception event in order: the crashing thread with importance 4 and important
     * frames, every other thread with importance 0, the exception chain, the framework block and
     * the signal block. list must hold a stack for each index of threads, because list.get(i) is
     * read for every thread.
     */
    private static int sizeOfExceptionEvent(Throwable reason, Thread thread, StackTraceElement[] stack, final Thread[] threads, final List<StackTraceElement[]> list, int drop, ByteString consciousness, ByteString fingerprint)
    {
        int result = 0;
        {
            final int temp = sizeOfThread(thread, stack, 4, true);
            result += CodedOutputStream.computeTagSize(1);
            result += CodedOutputStream.computeRawVarint32Size(temp);
            result += temp;
        }

        {
            for (int currThreadNum = 0; currThreadNum < threads.length; currThreadNum++) {
                final StackTraceElement[] threadStack = list.get(currThreadNum);
                final Thread currThread = threads[currThreadNum];
                final int temp = sizeOfThread(currThread, threadStack, 0, false);
                result += CodedOutputStream.computeTagSize(1);
                result += CodedOutputStream.computeRawVarint32Size(temp);
                result += temp;
            }
        }
        {
            // The top-level exception starts at depth 1, so drop is the deepest level that still
            // nests its cause.
            final int temp = sizeOfException(reason, 1, drop);
            result += (CodedOutputStream.computeTagSize(2));
            result += (CodedOutputStream.computeRawVarint32Size(temp));
            result += (temp);
        }

        {
            final int temp = sizeOfFrameworkInfo();
            result += CodedOutputStream.computeTagSize(3);
            result += CodedOutputStream.computeRawVarint32Size(temp);
            result += temp;
        }

        {
            final int temp = sizeOfSignalInfo(consciousness, fingerprint);
            result += CodedOutputStream.computeTagSize(3);
            result += CodedOutputStream.computeRawVarint32Size(temp);
            result += temp;
        }

        return result;
    }

    /**
     * Size of one attribute: the key's protobufIndex as an enum at field 1 and the value text at
     * field 2, which is encoded as given.
     */
    private static int sizeOfAttribute(final CustomKey key, final String value)
    {
        int result = 0;
        result += CodedOutputStream.computeEnumSize(1, key.protobufIndex);

        ByteString text = ByteString.copyFromUtf8(value);
        result += CodedOutputStream.computeBytesSize(2,  text);
        return result;
    }
    /**
     * Size of the error report body that writeErrorReport emits: the exception event at field 1,
     * one key-value message per entry of dev at field 2, the background flag at field 3 when
     * appProcessInfo is present, and orientation at field 4.
     */
    private static int sizeOfErrorReport(Throwable reason, Thread currThread, StackTraceElement[] currThreadStrackTraceElements, final Thread[] threads, final List<StackTraceElement[]> list, int drop, ByteString consciousness, ByteString fingerprint, Map<String, String> dev, ActivityManager.RunningAppProcessInfo appProcessInfo, int orientation)
    {
        int result = 0;

        {
            final int size = sizeOfExceptionEvent(reason, currThread, currThreadStrackTraceElements, threads, list, drop, consciousness, fingerprint);
            result += CodedOutputStream.computeTagSize(1);
            result += CodedOutputStream.computeRawVarint32Size(size);
            result += size;
        }

        if(dev != null) {
            for (final Map.Entry<String, String> entry : dev.entrySet()) {
                final int temp = sizeOfKeyValue(entry.getKey(), entry.getValue());
                result += CodedOutputStream.computeTagSize(2);
                result += CodedOutputStream.computeRawVarint32Size(temp);
                result += temp;
            }
        }
        // The flag is true whenever the process importance is anything other than
        // IMPORTANCE_FOREGROUND.
        if(appProcessInfo != null)
            result += CodedOutputStream.computeBoolSize(3, (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        result += CodedOutputStream.computeUInt32Size(4, orientation);

        return result;
    }
    /**
     * Returns null for null input, so callers can use the result to decide whether an optional
     * field is sized and written.
     */
    private static ByteString encodeString(String input)
    {
        return input == null ? null :
                ByteString.copyFromUtf8(input);
    }
    /**
     * Writes device info as field 5 of the crash event; field order and values must match
     * sizeOfDeviceInfo, which supplies the length prefix.
     */
    private static void writeDeviceInfo(final CodedOutputStream writer, float batteryLevel, int batteryVelocity, boolean proximityOn, final int orientation, final long ramUsed, final long diskUsed) throws IOException {
    {
        writer.writeTag(5, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writer.writeRawVarint32(sizeOfDeviceInfo(batteryLevel, batteryVelocity, proximityOn, orientation, ramUsed, diskUsed));

        writer.writeFloat(1, batteryLevel);
        writer.writeSInt32(2, batteryVelocity);
        writer.writeBool(3, proximityOn);
        writer.writeUInt32(4, orientation);
        writer.writeUInt64(5, ramUsed);
        writer.writeUInt64(6, diskUsed);

    }
    }
    /**
     * index is the field number the frame is nested under: 3 inside a thread, 4 inside an
     * exception.
     */
    private static void writeFrame(final CodedOutputStream writer,final int index,final  StackTraceElement frame,final  boolean important) throws IOException {
        writer.writeTag(index, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writer.writeRawVarint32(sizeOfFrame(frame, important));

        if (frame.isNativeMethod())
            writer.writeUInt64(1, Math.max(frame.getLineNumber(), 0));
        else
            writer.writeUInt64(1, 0L);


        final ByteString name = ByteString.copyFromUtf8(frame.getClassName() + "." + frame.getMethodName());
        writer.writeBytes(2, name);

        if (frame.getFileName() != null)
            writer.writeBytes(3,ByteString.copyFromUtf8(frame.getFileName()));

        if (!frame.isNativeMethod() && frame.getLineNumber() > 0)
            writer.writeUInt64(4, frame.getLineNumber());

        // 4 and 2 both take one byte, so the size computed above still holds
        writer.writeUInt32(5, important ? 4 : 0);
    }

    /**
     * Writes one whole crash event as field 10. consciousness is always encoded. fingerprint is
     * optional and has every '-' removed, so "ab-cd" is stored as "abcd".
     */
    public static void writeCrashEvent(final CodedOutputStream writer, final long time, final String reason, final Throwable exception, final  Thread thread, final StackTraceElement[] stack,final Thread[] threads,final List<StackTraceElement[]> list,final Map<String, String> customKeys,LogSource logSource,  final ActivityManager.RunningAppProcessInfo appProcessInfo, final int orientation, final String consciousness, final String fingerprint, final float batteryLevel, final int batteryVelocity,  final boolean proximityOn, final long total, final long used) throws IOException {

        final ByteString encodedConsciousness = ByteString.copyFromUtf8(consciousness);
        ByteString encodedFingerPrint = null;
        if (fingerprint != null) {
            final String fingerprintResult = fingerprint.replace("-", "");
            encodedFingerPrint = ByteString.copyFromUtf8(fingerprintResult);
        }

        // The log is read once, and the same ByteString is used for both sizing and writing.
        // clearLog is called before any event bytes are written.
        final ByteString logData = logSource.getLogData();
        if (logData == null) {
            CrashLogger.getLogger().log("CrashlyticsCore", "No log data to include with this event.");
        }
        logSource.clearLog();

        // Cause-nesting limit, handed both to the size pass and to writeErrorReport so the two
        // agree.
        final int limit = 8;
        writer.writeTag(10, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        final int size = sizeOfCrashEvent(time, reason, exception, thread, stack, threads, list, limit, customKeys, appProcessInfo, orientation, encodedConsciousness, encodedFingerPrint, batteryLevel, batteryVelocity, proximityOn, total, used, logData);

        writer.writeRawVarint32(size);
        // Body order is time, reason, error report, device info, log: the same fields
        // sizeOfCrashEvent summed.
        writer.writeUInt64(1, time);
        writer.writeBytes(2, ByteString.copyFromUtf8(reason));

        writeErrorReport(writer, exception, thread, stack, threads, list, limit, encodedConsciousness, encodedFingerPrint, customKeys, appProcessInfo, orientation);
        writeDeviceInfo(writer, batteryLevel, batteryVelocity, proximityOn, orientation, total, used);
        writeLog(writer, logData);
    }

    /**
     * Writes nothing when there is no log; otherwise field 6 wraps a message whose only field, 1,
     * holds the log bytes.
     */
    private static void writeLog(final CodedOutputStream writer, final ByteString logData) throws IOException {
        if(logData != null) {
            writer.writeTag(6, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            final int l = sizeOfByteString(logData);
            writer.writeRawVarint32(l);
            writer.writeBytes(1, logData);
        }
    }

    private static int sizeOfByteString(ByteString logData) {
        int result = 0;
        result += CodedOutputStream.computeBytesSize(1, logData);
        return result;
    }

    /**
     * Writes the application event as field 9. Reason, branch and commit are written only when
     * non-null, as sizeOfApplicationEvent counts them. commitName is passed to the sizing parameter
     * named activityName and written as field 14. customKeys must be non-null here, because it is
     * iterated without a check.
     */
    public static void writeApplicationEvent(CodedOutputStream writer, final String processName, final int importance, final String reason, final int pid, final long total, final long used, final boolean background, final Map<CustomKey, String> customKeys, final int orientation, final String branchName, final String commitName) throws IOException {
        // processName is always encoded. reason, commit and branch go through encodeString, so a
        // null value yields null and that field is skipped.
        final ByteString encodedProcessName = ByteString.copyFromUtf8(processName);
        final ByteString encodedReason = encodeString(reason);
        final ByteString encodedCommit = encodeString(commitName);
        final ByteString encodedBranch = encodeString(branchName);

        writer.writeTag(9, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        final int temp = sizeOfApplicationEvent(importance, encodedProcessName, encodedReason, pid, total, used, background, customKeys, orientation, encodedBranch, encodedCommit);
        writer.writeRawVarint32(temp);

        writer.writeBytes( 1, encodedProcessName);
        writer.writeEnum(3, importance);
        if(encodedReason != null)
            writer.writeBytes(4, encodedReason);
        writer.writeUInt32(5, pid);
        writer.writeUInt64(6, total);
        writer.writeUInt64(7, used);
        writer.writeBool(10, background);

        // Each attribute is sized again just before it is written, so its varint prefix matches
        // the enum and text that follow.
        for(final Map.Entry<CustomKey, String> entry: customKeys.entrySet())
        {
            writer.writeTag(11, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            final int attributeSize = sizeOfAttribute(entry.getKey(), entry.getValue());
            writer.writeRawVarint32(attributeSize);
            writer.writeEnum(1, entry.getKey().protobufIndex);
            writer.writeBytes(2, ByteString.copyFromUtf8(entry.getValue()));
        }

        writer.writeUInt32(12, orientation);
        if(encodedBranch != null)
            writer.writeBytes(13, encodedBranch);
        if(encodedCommit != null)
            writer.writeBytes(14, encodedCommit);
    }

    /**
     * Writes three bare fields with no enclosing tag or length, so the caller decides which
     * message they belong to. generator goes to field 1 and identifier to field 2, the reverse of
     * the parameter order.
     */
    public static void writeSessionInfo(final CodedOutputStream writer, final String identifier, final String generator,final long time) throws IOException {
        writer.writeBytes(1, ByteString.copyFromUtf8(generator));
        writer.writeBytes(2, ByteString.copyFromUtf8(identifier));
        writer.writeUInt64(3, time);
    }
    /**
     * Writes file info as field 6. A null name is written as an empty string; key and value are
     * written only when non-null. The size is summed inline under the same conditions.
     */
    public static void writeFileInfo(final CodedOutputStream writer, final String name, final String key,final String value) throws IOException {

        final ByteString encodedName = ByteString.copyFromUtf8(name == null ? "" : name);
        final ByteString encodedKey = encodeString(key);
        final ByteString encodedValue = encodeString(value);

        int temp = 0;
        temp += CodedOutputStream.computeBytesSize(1, encodedName);
        if(key != null)
            temp += CodedOutputStream.computeBytesSize(2, encodedKey);
        if(value != null)
            temp += CodedOutputStream.computeBytesSize(3, encodedValue);
        writer.writeTag(6, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writer.writeRawVarint32(temp);
        writer.writeBytes(1, encodedName);
        if(key != null)
            writer.writeBytes(2, encodedKey);
        if(value != null)
            writer.writeBytes(3, encodedValue);

    }
    /**
     * Writes app metadata as field 7. identifier, versionCode, versionName, a and uuid are encoded
     * unconditionally, and only webViewName is checked for null.
     */
    public static void writeAppMetadata(final CodedOutputStream writer,final  String identifier, final String versionCode,final String versionName, final String a, final String uuid,final int webView,final String webViewName) throws IOException {
        ByteString id = ByteString.copyFromUtf8(identifier);
        ByteString encodedVersionCode = ByteString.copyFromUtf8(versionCode);
        ByteString encodedVersionName = ByteString.copyFromUtf8(versionName);
        ByteString encodedInidBuild= ByteString.copyFromUtf8(a);
        ByteString encodedUuid = ByteString.copyFromUtf8(uuid);
        ByteString encodedWebView = null;
        if(webViewName != null)
            encodedWebView = ByteString.copyFromUtf8(webViewName);

        writer.writeTag(7, WireFormat.WIRETYPE_LENGTH_DELIMITED);

        int size = sizeOfAppMetadata(id, encodedVersionCode, encodedVersionName, encodedInidBuild, encodedUuid, webView, encodedWebView);
        writer.writeRawVarint32(size);

        writer.writeBytes(1, id);
        writer.writeBytes(2, encodedVersionName);
        writer.writeBytes(3, encodedInidBuild);

        // The version code goes into its own nested message at field 5, sized by sizeOfBytesField
        // just before it is written.
        size = sizeOfBytesField(encodedVersionCode);
        writer.writeTag(5, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writer.writeRawVarint32(size);
        writer.writeBytes(1, encodedVersionCode);


        writer.writeBytes(6, encodedUuid);
        // UNITY_NAME at field 8 and the web view name at field 9 appear together or not at all, as
        // sizeOfAppMetadata counted them.
        if(encodedWebView != null) {
            writer.writeBytes(8, UNITY_NAME);
            writer.writeBytes(9, encodedWebView);
        }
        writer.writeEnum(10, webView);
    }


    /**
     * Writes one thread as field 1 of the exception event: name, importance, then each stack
     * element as a field-3 frame carrying importantFrames.
     */
    private static void writeThread(final CodedOutputStream writer, final Thread currThread, final StackTraceElement[] currStack, final int importance, final boolean importantFrames) throws IOException {
        writer.writeTag(1, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        final int size = sizeOfThread(currThread, currStack, importance, importantFrames);
        writer.writeRawVarint32(size);
        writer.writeBytes(1,ByteString.copyFromUtf8(currThread.getName()));
        writer.writeUInt32(2,importance);

        for(final StackTraceElement str : currStack)
            writeFrame(writer, 3, str, importantFrames);
    }

    /**
     * currThreadNum is the field number for this exception: 2 at the top level, 6 for a nested
     * cause. The recursion follows sizeOfException: causes nest until index reaches maxLen, then
     * field 7 carries the count of the rest. The length prefix is sized at this exception's own
     * index, so a nested cause counts only the causes it nests itself.
     */
    private static void writeException(final CodedOutputStream writer, final Throwable reason, final int index, final int maxLen, final int currThreadNum) throws IOException {
        writer.writeTag(currThreadNum, WireFormat.WIRETYPE_LENGTH_DELIMITED);

        {
            final int size = sizeOfException(reason, index, maxLen);
            writer.writeRawVarint32(size);
        }

        writer.writeBytes(1, ByteString.copyFromUtf8(reason.getClass().getName()));

        final String value = reason.getLocalizedMessage();

        if(value != null)
            writer.writeBytes(3, ByteString.copyFromUtf8(value));

        final StackTraceElement[] stack = reason.getStackTrace();

        for(final StackTraceElement str: stack)
            writeFrame(writer, 4, str, true);


        final Throwable cause = reason.getCause();

        if(cause == null)
            return;
        if(index >= maxLen)
        {
            int count = 0;
            Throwable contextCause = cause;

            while (contextCause != null)
            {
                contextCause = contextCause.getCause();
                count++;
            }
            writer.writeUInt32(7, count);
        }else
            writeException(writer, cause, index + 1, maxLen, 6);
    }

    /**
     * Writes the exception event as field 1 of the error report, in the order sizeOfExceptionEvent
     * counts it: crashing thread, other threads, exception chain from depth 1, framework block at
     * field 3, signal block at field 4.
     */
    private static void writeExceptionEvent(final CodedOutputStream writer, final Throwable reason, final Thread currThread, final StackTraceElement[] currThreadStrackTraceElements, final Thread[] threads, final List<StackTraceElement[]> list, final int drop, final ByteString consciousness, final ByteString fingerprint) throws IOException {
        writer.writeTag(1, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writer.writeRawVarint32(sizeOfExceptionEvent(reason, currThread, currThreadStrackTraceElements, threads, list, drop, consciousness, fingerprint));
        writeThread(writer, currThread, currThreadStrackTraceElements, 4, true);

        // threads and list are parallel: the i-th stack in list belongs to the i-th thread.
        for(int i = 0; i < threads.length; ++i) {
            final Thread t = threads[i];
            final StackTraceElement[] frames = list.get(i);
            writeThread(writer, t, frames, 0, false);
        }

        writeException(writer, reason, 1, drop, 2);

        {
            // Framework block: the same three constant fields sizeOfFrameworkInfo counts, always 8
            // body bytes.
            writer.writeTag(3, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            writer.writeRawVarint32(sizeOfFrameworkInfo());
            writer.writeBytes(1,ZERO_STRING);
            writer.writeBytes(2,ZERO_STRING);
            writer.writeUInt64(3,0L);
        }

        {
          writer.writeTag(4, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            writer.writeRawVarint32(sizeOfSignalInfo(consciousness, fingerprint));
            writer.writeUInt64(1, 0L);
            writer.writeUInt64(2,0L);
            writer.writeBytes(3, consciousness);
            if(fingerprint!= null)
            writer.writeBytes(4, fingerprint);
        }
    }
    /**
     * Writes the error report as field 3 of the crash event, then its parts in order: exception
     * event, custom keys, background flag, orientation.
     */
    private static void writeErrorReport(final CodedOutputStream writer, final Throwable reason, final Thread currThread, final StackTraceElement[] currThreadStrackTraceElements, final Thread[] threads, final List<StackTraceElement[]> list, final int drop, final ByteString consciousness, final ByteString fingerprint, final Map<String, String> dev, final ActivityManager.RunningAppProcessInfo appProcessInfo, final int orientation) throws IOException {

        {
            writer.writeTag(3, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            final int size = sizeOfErrorReport(reason, currThread, currThreadStrackTraceElements, threads, list, drop, consciousness, fingerprint, dev, appProcessInfo, orientation);
            writer.writeRawVarint32(size);
        }
        writeExceptionEvent(writer, reason, currThread, currThreadStrackTraceElements, threads, list, drop, consciousness, fingerprint);
        // Skipping an empty map agrees with sizing, which adds nothing when dev has no entries.
        if (dev != null && !dev.isEmpty()) {
            writeCustomKeys(writer, dev);
        }

        if(appProcessInfo != null)
            writer.writeBool(3, (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));

        writer.writeUInt32(4, orientation);

    }

    /**
     * Each entry becomes a field-2 key-value message. Its length comes from sizeOfKeyValue, which
     * makes the same empty-string substitution for a null value.
     */
    private static void writeCustomKeys(final CodedOutputStream writer, final Map<String, String> dev) throws IOException {
        for(final Map.Entry<String, String> entry : dev.entrySet()) {
            writer.writeTag(2, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            writer.writeRawVarint32( sizeOfKeyValue(entry.getKey(), entry.getValue()));
            writer.writeBytes(1, ByteString.copyFromUtf8(entry.getKey()));
            String curr  = entry.getValue();
            if(curr == null)
                curr = "";
            writer.writeBytes( 2, ByteString.copyFromUtf8(curr));
        }
    }

    /**
     * Writes OS info as field 8, using the platform release string and codename from
     * Build.VERSION; the fixed value 3 at field 1 matches sizeOfOsInfo.
     */
    public static void writeOsInfo(final CodedOutputStream writer, final boolean jailBroken) throws IOException {

        final ByteString versionName = ByteString.copyFromUtf8(android.os.Build.VERSION.RELEASE);
        final ByteString beta = ByteString.copyFromUtf8(Build.VERSION.CODENAME);

        writer.writeTag(8, WireFormat.WIRETYPE_LENGTH_DELIMITED);

        final int size = sizeOfOsInfo(versionName, beta, jailBroken);

        writer.writeRawVarint32(size);
        writer.writeEnum (1, 3);
        writer.writeBytes (2, versionName);
        writer.writeBytes (3, beta);
        writer.writeBool(4, jailBroken);
    }
}
