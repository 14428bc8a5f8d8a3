/*
 * Pairs a connection-state code with a host address; HidManager posts one on EventBus for each of
 * four connection states.
 */
package bluetooth.hid;

public class DeviceEvent {
    public DeviceEvent(int code, String address) {
        this.code = code;
        this.address = address;
    }

    public int code; // 4=连接中,5=已连接,6=已断开,7=断开中
    public String address;
}
