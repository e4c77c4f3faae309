package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protobuf fields to an OutputStream through protobuf's CodedOutputStream, which buffers:
 * call flush() when done. The static compute methods give the bytes each write takes.
 */
final class ProtoWriter {
    private final CodedOutputStream out;

    ProtoWriter(final OutputStream stream) {
        this.out = CodedOutputStream.newInstance(stream);
    }

    static int computeBytesSize(final int field, final EncodedText value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    static int computeUInt64Size(final int field, final long value) {
        return CodedOutputStream.computeUInt64Size(field, value);
    }

    static int computeUInt32Size(final int field, final int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    static int computeSInt32Size(final int field, final int value) {
        return CodedOutputStream.computeSInt32Size(field, value);
    }

    static int computeFloatSize(final int field, final float value) {
        return CodedOutputStream.computeFloatSize(field, value);
    }

    static int computeBoolSize(final int field, final boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    static int computeEnumSize(final int field, final int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    static int computeTagSize(final int field) {
        return CodedOutputStream.computeTagSize(field);
    }

    static int computeRawVarint32Size(final int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }

    void writeTag(final int field, final int wireType) throws IOException {
        out.writeTag(field, wireType);
    }

    void writeRawVarint32(final int value) throws IOException {
        out.writeUInt32NoTag(value);
    }

    void writeBytes(final int field, final EncodedText value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    void writeUInt64(final int field, final long value) throws IOException {
        out.writeUInt64(field, value);
    }

    void writeUInt32(final int field, final int value) throws IOException {
        out.writeUInt32(field, value);
    }

    void writeSInt32(final int field, final int value) throws IOException {
        out.writeSInt32(field, value);
    }

    void writeFloat(final int field, final float value) throws IOException {
        out.writeFloat(field, value);
    }

    void writeBool(final int field, final boolean value) throws IOException {
        out.writeBool(field, value);
    }

    void writeEnum(final int field, final int value) throws IOException {
        out.writeEnum(field, value);
    }

    void flush() throws IOException {
        out.flush();
    }
}
