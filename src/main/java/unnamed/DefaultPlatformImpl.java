/*
 * PlatformHost implementation with no members of its own; Platform keeps one as its static host.
 */
package unnamed;

final class DefaultPlatformImpl implements PlatformHost {
}
