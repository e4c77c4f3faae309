/*
 * Plain mutable record of a thread's name, importance and frames.
 */
package unnamed;

public class ThreadInfo {
    public String name;
    public int importance;
    public StackFrame[] frames;
}
