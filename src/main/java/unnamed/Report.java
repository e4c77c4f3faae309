/*
 * Lets callers reach a report's file, name, identifier and custom metadata, and remove it.
 */
package unnamed;

import java.io.File;
import java.util.Map;

/**
 * A stored crash report.
 */
interface Report {
    boolean remove();

    String getFileName();

    String getIdentifier();

    File getFile();

    Map<String, String> getCustomMetadata();
}
