package cn.cydatec.art.event;

/**
 * Trading lists: either a new plate/status filter, or a login-state change (refresh) that keeps
 * the last filter posted, the one the exchange tab shows (国内 + 近现代 until one is posted).
 */
public class TranEvent {

    private static int lastPlate = 4;
    private static int lastStatus = 1;

    public int plate_id;
    public int status;
    public boolean refresh;

    public TranEvent(int plate_id, int status) {
        this.plate_id = lastPlate = plate_id;
        this.status = lastStatus = status;
    }

    public TranEvent(boolean refresh) {
        this(lastPlate, lastStatus);
        this.refresh = refresh;
    }
}
