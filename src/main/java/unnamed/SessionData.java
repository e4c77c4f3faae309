/*
 * Plain mutable container grouping one session's time, app, threads, images, keys and device.
 */
package unnamed;

public class SessionData {
    public long timestamp;
    public ApplicationInfo app;
    public ThreadInfo[] threads;
    public BinaryImage[] binaryImages;
    public KeyValue[] customKeys;
    public DeviceInfo device;
}
