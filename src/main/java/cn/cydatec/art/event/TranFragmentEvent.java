package cn.cydatec.art.event;

/**
 * To the tab fragments: a category tab to select (classify_id), or the unread-notice badge
 * (mis = show it, message = unread count).
 */
public class TranFragmentEvent {

    public int classify_id;
    public boolean mis;
    public int message;

    public TranFragmentEvent(int classify_id) {
        this.classify_id = classify_id;
    }

    public TranFragmentEvent(boolean mis, int message) {
        this.mis = mis;
        this.message = message;
    }
}
