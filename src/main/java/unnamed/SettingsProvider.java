/*
 * Supplies a SessionData through a single getSettings call.
 */
package unnamed;

public interface SettingsProvider
{
    SessionData getSettings();
}
