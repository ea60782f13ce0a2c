/*
 * Describes one download: its url, display name, target file, title, description and overwrite
 * flag. It is built either through the constructor or through the nested builder, whose chained
 * setters collect values that build hands to that constructor. Fields the builder never sets keep
 * Java defaults, so they are null, or false for overwrite.
 */
package app.download;

import java.io.File;

public class DownloadRequest {

    public String name;
    public File file;
    public CharSequence title;
    public CharSequence description;
    public String url;
    public boolean overwrite;

    /**
     * The parameter order (url first, then name) differs from the field order, so callers must
     * match it; both are plain Strings and a swap would still compile.
     */
    public DownloadRequest(String url,String name, File file, CharSequence title, CharSequence description, boolean overwrite) {
        this.url = url;
        this.name = name;
        this.file = file;
        this.title = title;
        this.description = description;
        this.overwrite = overwrite;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each setter returns the same builder, so calls can be chained in any order before build.
     */
    public static class DownloadRequestBuilder {
        public String name;
        public File file;
        public CharSequence title;
        public CharSequence description;
        public String url;
        public boolean overwrite;

        /**
         * The builder keeps its values after build, so each later call makes another request from
         * whatever is set at that moment.
         */
        public DownloadRequest build() {
            return new DownloadRequest(url,name,file,title,description,overwrite);
        }

        public DownloadRequestBuilder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public DownloadRequestBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public DownloadRequestBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public DownloadRequestBuilder setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public DownloadRequestBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DownloadRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
