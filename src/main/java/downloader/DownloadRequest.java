package downloader;

import java.io.File;

/**
 * One file to download: its url, the name it is saved under in folder, and the md5 the finished
 * file must have (empty skips the check).
 */
public class DownloadRequest {
    private final String url;
    private final String name;
    private final String md5;
    private final File folder;

    private DownloadRequest(String url, String name, String md5, File folder) {
        this.url = url;
        this.name = name;
        this.md5 = md5;
        this.folder = folder;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }

    public File getFolder() {
        return folder;
    }

    public static class Builder {
        private String url;
        private String name;
        private String md5;
        private File folder;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, name, md5, folder);
        }
    }
}
