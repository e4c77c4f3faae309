/*
 * Keeps at most maxFileNumber matching files in a directory by deleting those that sort first
 * under the comparator.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

final class FileTrimmer
{

    public static void trimOldFiles(final File directory, final FilenameFilter filenameFilter, final int maxFileNumber, final Comparator<File> comparator) {
        final File[] files = directory.listFiles(filenameFilter);

        if (files == null || files.length <= maxFileNumber) {
            return;
        }
        Arrays.sort(files, comparator);
        int thresh = files.length;

        // With 7 files and a limit of 5, the first 2 in sorted order are deleted; a failed delete
        // still counts toward the limit.
        for (final File file : files) {
            if (thresh <= maxFileNumber) {
                break;
            }
            file.delete();
            --thresh;
        }

    }
}
