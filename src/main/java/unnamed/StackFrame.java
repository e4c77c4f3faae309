/*
 * Plain mutable record of one stack frame's address, symbol, file, offset and importance.
 */
package unnamed;

public final class StackFrame {
    public long address;
    public String symbol;
    public String file;
    public long offset;
    public int importance;
}
