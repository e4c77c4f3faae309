/*
 * Declares an empty interface with no methods for classes to implement.
 */
package unnamed;

interface PlatformHost {
}
