/*
 * Represents one stored crash report as a file on disk plus a read-only map of custom metadata.
 * The metadata is copied at construction, and an empty file also gets the
 * DefaultMetadata.EMPTY_FILE_METADATA entries. The identifier is the file name up to its last dot.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class CrashReportFile implements Report
{

    private final File file;
    private final Map<String, String> customMetadata;

    public CrashReportFile(final File file)
    {
        this(file, Collections.<String, String>emptyMap());
    }

    public CrashReportFile(final File file, final Map<String, String> metadata)
    {
        this.file = file;
        customMetadata = new HashMap<String, String> (metadata);
        // putAll runs after the copy, so these entries replace any caller keys with the same name.
        if (this.file.length() == 0) {
            this.customMetadata.putAll(DefaultMetadata.EMPTY_FILE_METADATA);
        }
    }

    @Override
    public boolean remove()
    {
        CrashLogger.getLogger().log("CrashlyticsCore", "Removing report at "+ file.getPath());
        return file.delete();
    }

    @Override
    public String getFileName()
    {
        return getFile().getName();
    }

    @Override
    public String getIdentifier()
    {
        final String fileName = getFileName();
        // For "abc.cls" this gives "abc"; the name must contain a '.'.
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    @Override
    public File getFile()
    {
        return file;
    }

    @Override
    public Map<String, String> getCustomMetadata()
    {
        return Collections.unmodifiableMap(customMetadata);
    }
}
