/*
 * Mutable wrapper holding a single Android view reference.
 */
package guess;

import android.view.View;

public class ViewHolder {
    public View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
