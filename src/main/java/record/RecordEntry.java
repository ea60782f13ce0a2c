/*
 * Plain mutable data holder for one record, with no behaviour or validation.
 */
package record;

public class RecordEntry {

    public long id;

    public String url;

    public String name;

    public long size;

    public long createdTime;

    public long updatedTime;

    public String tag;

}
