package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's model importer handle (the SDK is not served by any registry): the
 * Java handle of one native model importer.
 */
public class HTModelImporter extends HTObject {
    public HTModelImporter(long ptr) {
        super(ptr);
    }
}
