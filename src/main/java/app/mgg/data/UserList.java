/*
 * Wraps an ArrayList of SytaVexInfo, kept by reference as given.
 */
package app.mgg.data;

import java.util.ArrayList;

public class UserList {
    public ArrayList<SytaVexInfo> users;

    public UserList(ArrayList<SytaVexInfo> users) {
        this.users = users;
    }
}
