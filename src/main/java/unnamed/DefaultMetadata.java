package unnamed;

import java.util.Collections;
import java.util.Map;

final class DefaultMetadata {
    /**
     * Merged into the metadata of a report whose file is empty.
     */
    static final Map<String, String> EMPTY_FILE_METADATA = Collections.singletonMap("empty_file", "1");
}
