package app.videodata;

/**
 * A video template as the template list hands it to its preview (VideoTemplatePlayFragment) and
 * on to the template editor (VideoNavigator.goTemplate): its name, description and preview video,
 * its template content and configuration folder, and its id (prefix and suffix joined by "_").
 */
public class VideoUploadInfo2 {
    public String name;
    public String desc;
    public String videoUrl;
    public String templateData;
    public String templateConfig;
    public long idPrefix;
    public String idSuffix;
}
