package app.videodata;

import java.util.List;

/**
 * Heat-map series of one recording: the time points and, at each, the viewers and the danmaku
 * count. A list the server did not send stays null.
 */
public class ThermalMapData {
    public List<Integer> timeline;
    public List<Integer> viewer;
    public List<Integer> danmu;
}
