package app.live.model3;

/**
 * Asks for a search of presenters by name or room id; searchType tells the asker's list apart
 * when the SearchResult comes back.
 */
public class NameCount {
    public final String name;
    public final int searchType;

    public NameCount(String name, int searchType) {
        this.name = name;
        this.searchType = searchType;
    }
}
