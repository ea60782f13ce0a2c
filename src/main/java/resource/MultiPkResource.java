package resource;

import com.duowan.HUYA.ResourceDetail;

import org.json.JSONObject;

import app.velnofen.ResourceJsonBuilder;

/**
 * A picture or text laid over the multi-PK mix, as the server describes it.
 */
public class MultiPkResource {
    public ResourceDetail resource;

    public MultiPkResource(ResourceDetail resource) {
        this.resource = resource;
    }

    /**
     * The resource as an entry of the mix's input list; null without a resource.
     */
    public JSONObject toJson() {
        if (resource == null) {
            return null;
        }
        return ResourceJsonBuilder.toJson(resource);
    }

    @Override
    public String toString() {
        return "MultiPkResource{" + "resource=" + resource + '}';
    }
}
