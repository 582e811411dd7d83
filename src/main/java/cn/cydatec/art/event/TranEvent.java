package cn.cydatec.art.event;

/**
 * Trading lists: either a new plate/status filter, or a login-state change (refresh).
 */
public class TranEvent {

    public int plate_id;
    public int status;
    public boolean refresh;

    public TranEvent(int plate_id, int status) {
        this.plate_id = plate_id;
        this.status = status;
    }

    public TranEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
