/*
 * Holds a mutable list of integer ids, given directly or built from a single id through SafeLists.
 */
package app.props;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class IdListHolder {
    public IdListHolder(List<Integer> ids) {
        this.ids = ids;
    }

    public IdListHolder(int id) {
        this.ids = new ArrayList<>();
        SafeLists.add(this.ids, id);
    }

    public List<Integer> ids;
}
