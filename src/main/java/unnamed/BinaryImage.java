/*
 * Plain mutable record of one binary image's address range and names.
 */
package unnamed;

public class BinaryImage
{
    public long baseAddress;
    public long size;
    public String name;
    public String uuid;
}
