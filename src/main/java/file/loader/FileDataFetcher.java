/*
 * Wraps a File as a ValueResource, passing it unchanged to super.
 */
package file.loader;

import resource.ValueResource;

import java.io.File;

public class FileDataFetcher extends ValueResource<File> {
    public FileDataFetcher(File data) {
        super(data);
    }
}
