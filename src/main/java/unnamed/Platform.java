/*
 * Abstract base declaring perform, with a static DefaultPlatformImpl instance as its host.
 */
package unnamed;

public abstract class Platform {
    private static PlatformHost impl = new DefaultPlatformImpl();

    public abstract void perform();
}
