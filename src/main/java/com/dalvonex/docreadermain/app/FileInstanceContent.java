package com.dalvonex.docreadermain.app;

/**
 * Holder of the scanned file entries that DocReaderApplication keeps per format.
 */
public class FileInstanceContent {

    public static class FileInstance {
        public final String path;
        public final String title;

        public FileInstance(String path, String title) {
            this.path = path;
            this.title = title;
        }
    }
}
