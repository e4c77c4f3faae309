package unnamed;

import com.google.protobuf.ByteString;

/**
 * UTF-8 bytes of a string, ready to be written as a protobuf bytes field.
 */
final class EncodedText {
    final ByteString bytes;

    private EncodedText(final ByteString bytes) {
        this.bytes = bytes;
    }

    static EncodedText fromString(final String value) {
        return new EncodedText(ByteString.copyFromUtf8(value));
    }
}
