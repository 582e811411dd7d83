package cn.cydatec.art.event;

/**
 * Asks the settings screen to close (after a password change).
 */
public class SettingEvent {

    public boolean isFinish;

    public SettingEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
