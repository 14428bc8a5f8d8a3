/*
 * Provides a fixed list of 22 rooms, each with Chinese and English names, and looks rooms up by
 * id. Any id not in the list resolves to room 1 through getDefaultRoom.
 */
package app.remote2;

import com.android.superli.iremote.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class RoomCatalog {

    /**
     * Scans a freshly built list for the first room with a matching id. For example, 16 returns
     * the Study entry, while 0 or 23 match nothing and return the default room 1.
     */
    public RoomBean findRoom(int roomId) {
        RoomBean room = null;
        for (RoomBean item : getRooms()) {
            if (roomId == item.room_id) {
                room = item;
                break;
            }
        }
        if (room == null) {
            room = getDefaultRoom();
        }
        return room;
    }

    /**
     * Builds a new list of new RoomBean objects on every call, so changes a caller makes to it do
     * not persist and are not seen by findRoom.
     */
    public List<RoomBean> getRooms() {
        List<RoomBean> rooms = new ArrayList<>();
        rooms.add(new RoomBean(1, "客厅", "Living room"));
        rooms.add(new RoomBean(2, "主卧", "Master bedroom"));
        rooms.add(new RoomBean(3, "客卧", "Guest bedroom"));
        rooms.add(new RoomBean(4, "餐厅", "Restaurant"));
        rooms.add(new RoomBean(5, "厨房", "Kitchen"));
        rooms.add(new RoomBean(6, "浴室", "Shower room"));
        rooms.add(new RoomBean(7, "儿童房", "Children's room"));
        rooms.add(new RoomBean(8, "卫生间", "Toilet"));
        rooms.add(new RoomBean(9, "活动室", "Activity room"));
        rooms.add(new RoomBean(10, "媒体室", "Media room"));
        rooms.add(new RoomBean(11, "休闲室", "Leisure ROOM"));
        rooms.add(new RoomBean(12, "会议室", "Conference room"));
        rooms.add(new RoomBean(13, "办公室", "Office"));
        rooms.add(new RoomBean(14, "地下室", "Basement"));
        rooms.add(new RoomBean(15, "衣帽间", "Cloakroom"));
        rooms.add(new RoomBean(16, "书房", "Study"));
        rooms.add(new RoomBean(17, "花园", "Garden"));
        rooms.add(new RoomBean(18, "后院", "Backyard"));
        rooms.add(new RoomBean(19, "阳台", "Balcony"));
        rooms.add(new RoomBean(20, "阁楼", "Attic"));
        rooms.add(new RoomBean(21, "健身房", "Gym"));
        rooms.add(new RoomBean(22, "其他", "Other"));
        return rooms;
    }

    private RoomCatalog() {
    }

    public static RoomCatalog getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A fresh object with the same values as the id-1 entry in getRooms; these two must be kept in
     * step if either changes.
     */
    public RoomBean getDefaultRoom() {
        return new RoomBean(1, "客厅", "Living room");
    }

    /**
     * INSTANCE is created when Holder is first loaded by getInstance, and class initialization
     * runs once.
     */
    private static class Holder {
        private static final RoomCatalog INSTANCE = new RoomCatalog();
    }

}
