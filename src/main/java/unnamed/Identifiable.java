/*
 * Declares a single method that returns a string identifier.
 */
package unnamed;

interface Identifiable
{
    String getIdentifier();
}
