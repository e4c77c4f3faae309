package unnamed;

/**
 * A custom key of an application event; protobufIndex is the enum value written for it.
 */
class CustomKey {
    final int protobufIndex;

    CustomKey(final int protobufIndex) {
        this.protobufIndex = protobufIndex;
    }
}
