/*
 * Plain mutable holder for device memory, disk, processor and type figures.
 */
package unnamed;

public class DeviceInfo
{
    public int architecture;
    public long totalRam;
    public long diskSpace;
    public long availableRam;
    public long freeDisk;
    public int processorCount;
    public int deviceType;
    public boolean simulator;
}
