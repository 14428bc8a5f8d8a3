/*
 * Builds the whole list of pressable keys as KeyBean objects in one pass, in a fixed order: eight
 * consumer entries, then eight modifier entries, then the keyboard entries. Each entry gets a
 * section code as its second argument (2 for consumer, 3 for modifier, 1 for keyboard), a long id,
 * two labels, a value within its section, an empty string, a running position, a constant 1 and a
 * shared creation time. The keyboard values follow the USB HID keyboard usage numbering, where 4
 * is A and 40 is Enter. The modifier and consumer values are single bits of one byte. Every call
 * builds a new list, and nothing is cached or shared between calls.
 */
package app.hid.preset;

import com.android.superli.talvaro.bean.hid.KeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only a static factory, so the table is rebuilt from literals each time it is
 * requested and carries no state between requests.
 */
public class HidKeyTable {

    /**
     * Returns 223 entries whose list order equals the seventh constructor argument, which runs
     * from 0 to 222 with no gaps, so list index and that argument are interchangeable. Ids never
     * collide because each section has its own range: 2001–2128 for consumer, 1001–1128 for
     * modifiers and 4–221 for keyboard. The fifth argument is not unique on its own: 4 is
     * play/pause, LAlt and A. A lookup by that value must therefore also check the section code.
     */
    public static List<KeyBean> createKeyList() {
        // Read once, so every entry carries the identical time; reading the clock once per entry
        // could give neighbouring entries different values.
        long timestamp = System.currentTimeMillis();
        // Created fresh on each call, so a caller that adds or removes entries does not change
        // what later calls return.
        List<KeyBean> beans = new ArrayList<>();

        // -------------------------------------------------------------------
        // Consumer 
        // -------------------------------------------------------------------
        beans.add(new KeyBean(2001L, 2, "快进", "Fast forward", 1, "", 0, 1, timestamp));
        // Consumer ids are 2000 plus the value, e.g. 2002 for value 2. The values 1, 2, 4 and so
        // on up to 128 are each a distinct single bit, so any set of these keys can be combined
        // into one byte with a bitwise OR.
        beans.add(new KeyBean(2002L, 2, "快退", "Get back", 2, "", 1, 1, timestamp));

        beans.add(new KeyBean(2004L, 2, "播放/暂停", "Play / pause", 4, "", 2, 1, timestamp));
        // The consumer Mute (value 8, id 2008) is a different entry from the keyboard Mute further
        // down (code 127). The two share the English label, so only the section code or id tells
        // them apart.
        beans.add(new KeyBean(2008L, 2, "静音", "Mute", 8, "", 3, 1, timestamp));

        // Volume keys here use bits 16 and 32. The keyboard section also has Volume Up and Volume
        // Down at codes 128 and 129, so the same label text exists in two sections.
        beans.add(new KeyBean(2016L, 2, "音量+", "Volume+", 16, "", 4, 1, timestamp));
        beans.add(new KeyBean(2032L, 2, "音量-", "Volume-", 32, "", 5, 1, timestamp));
        // Brightness takes the top two bits, 64 and 128, which fills the byte; the next free power
        // of two, 256, would not fit in one byte.
        beans.add(new KeyBean(2064L, 2, "亮度+", "brightness+", 64, "", 6, 1, timestamp));
        beans.add(new KeyBean(2128L, 2, "亮度-", "brightness-", 128, "", 7, 1, timestamp));

        // -------------------------------------------------------------------
        // Keyboard - modifier
        // -------------------------------------------------------------------
        beans.add(new KeyBean(1001L, 3, "LCtrl", "LCtrl", 1, "", 8, 1, timestamp));
        // Modifier ids are 1000 plus the bit value. The order LCtrl, LShift, LAlt, LWin, followed
        // by the right-hand four, matches bits 0 to 7 of the modifier byte in a standard HID
        // keyboard report. Pressing several modifiers is a bitwise OR, e.g. LCtrl with LShift
        // gives 1 | 2 = 3.
        beans.add(new KeyBean(1002L, 3, "LShift", "LShift", 2, "", 9, 1, timestamp));
        beans.add(new KeyBean(1004L, 3, "LAlt", "LAlt", 4, "", 10, 1, timestamp));
        beans.add(new KeyBean(1008L, 3, "LWin", "LWin", 8, "", 11, 1, timestamp));
        beans.add(new KeyBean(1016L, 3, "RCtrl", "RCtrl", 16, "", 12, 1, timestamp));
        beans.add(new KeyBean(1032L, 3, "RShift", "RShift", 32, "", 13, 1, timestamp));
        beans.add(new KeyBean(1064L, 3, "RAlt", "RAlt", 64, "", 14, 1, timestamp));

        // RWin holds the top bit, 128, and position 15, which ends the modifier section; keyboard
        // entries continue at position 16.
        beans.add(new KeyBean(1128L, 3, "RWin", "RWin", 128, "", 15, 1, timestamp));

        // -------------------------------------------------------------------
        // Keyboard
        // -------------------------------------------------------------------

        beans.add(new KeyBean(4L, 1, "A", "A", 4, "", 16, 1, timestamp));
        // For keyboard entries the id equals the value and the HID usage number, so B is 5. Up to
        // code 164 the position is always the code plus 12, e.g. code 5 sits at position 17.
        beans.add(new KeyBean(5L, 1, "B", "B", 5, "", 17, 1, timestamp));
        beans.add(new KeyBean(6L, 1, "C", "C", 6, "", 18, 1, timestamp));
        beans.add(new KeyBean(7L, 1, "D", "D", 7, "", 19, 1, timestamp));
        beans.add(new KeyBean(8L, 1, "E", "E", 8, "", 20, 1, timestamp));
        beans.add(new KeyBean(9L, 1, "F", "F", 9, "", 21, 1, timestamp));
        beans.add(new KeyBean(10L, 1, "G", "G", 10, "", 22, 1, timestamp));
        beans.add(new KeyBean(11L, 1, "H", "H", 11, "", 23, 1, timestamp));
        beans.add(new KeyBean(12L, 1, "I", "I", 12, "", 24, 1, timestamp));
        beans.add(new KeyBean(13L, 1, "J", "J", 13, "", 25, 1, timestamp));
        beans.add(new KeyBean(14L, 1, "K", "K", 14, "", 26, 1, timestamp));
        beans.add(new KeyBean(15L, 1, "L", "L", 15, "", 27, 1, timestamp));
        beans.add(new KeyBean(16L, 1, "M", "M", 16, "", 28, 1, timestamp));
        beans.add(new KeyBean(17L, 1, "N", "N", 17, "", 29, 1, timestamp));
        beans.add(new KeyBean(18L, 1, "O", "O", 18, "", 30, 1, timestamp));
        beans.add(new KeyBean(19L, 1, "P", "P", 19, "", 31, 1, timestamp));
        beans.add(new KeyBean(20L, 1, "Q", "Q", 20, "", 32, 1, timestamp));
        beans.add(new KeyBean(21L, 1, "R", "R", 21, "", 33, 1, timestamp));
        beans.add(new KeyBean(22L, 1, "S", "S", 22, "", 34, 1, timestamp));
        beans.add(new KeyBean(23L, 1, "T", "T", 23, "", 35, 1, timestamp));
        beans.add(new KeyBean(24L, 1, "U", "U", 24, "", 36, 1, timestamp));
        beans.add(new KeyBean(25L, 1, "V", "V", 25, "", 37, 1, timestamp));
        beans.add(new KeyBean(26L, 1, "W", "W", 26, "", 38, 1, timestamp));
        beans.add(new KeyBean(27L, 1, "X", "X", 27, "", 39, 1, timestamp));
        beans.add(new KeyBean(28L, 1, "Y", "Y", 28, "", 40, 1, timestamp));
        beans.add(new KeyBean(29L, 1, "Z", "Z", 29, "", 41, 1, timestamp));

        // The number row runs from 30 for 1 to 39 for 0, so 0 comes after 9 in both code and
        // position, not before 1.
        beans.add(new KeyBean(30L, 1, "1！", "1！", 30, "", 42, 1, timestamp));
        beans.add(new KeyBean(31L, 1, "2@", "2@", 31, "", 43, 1, timestamp));
        beans.add(new KeyBean(32L, 1, "3#", "3#", 32, "", 44, 1, timestamp));
        beans.add(new KeyBean(33L, 1, "4$", "4$", 33, "", 45, 1, timestamp));
        beans.add(new KeyBean(34L, 1, "5%", "5%", 34, "", 46, 1, timestamp));
        beans.add(new KeyBean(35L, 1, "6^", "6^", 35, "", 47, 1, timestamp));
        beans.add(new KeyBean(36L, 1, "7&", "7&", 36, "", 48, 1, timestamp));
        beans.add(new KeyBean(37L, 1, "8*", "8*", 37, "", 49, 1, timestamp));
        beans.add(new KeyBean(38L, 1, "9(", "9(", 38, "", 50, 1, timestamp));
        beans.add(new KeyBean(39L, 1, "0)", "0)", 39, "", 51, 1, timestamp));

        // Codes 40 to 44 are consecutive control keys; Enter here (40) is a separate entry from
        // the keypad ENTER at 88.
        beans.add(new KeyBean(40L, 1, "Enter", "Enter", 40, "", 52, 1, timestamp));
        beans.add(new KeyBean(41L, 1, "Esc", "Esc", 41, "", 53, 1, timestamp));
        beans.add(new KeyBean(42L, 1, "Backspace", "Backspace", 42, "", 54, 1, timestamp));
        beans.add(new KeyBean(43L, 1, "Tab", "Tab", 43, "", 55, 1, timestamp));
        beans.add(new KeyBean(44L, 1, "Space", "Space", 44, "", 56, 1, timestamp));

        beans.add(new KeyBean(45L, 1, "-_", "-_", 45, "", 57, 1, timestamp));
        beans.add(new KeyBean(46L, 1, "=+", "=+", 46, "", 58, 1, timestamp));
        beans.add(new KeyBean(47L, 1, "[{", "[{", 47, "", 59, 1, timestamp));
        beans.add(new KeyBean(48L, 1, "]}", "]}", 48, "", 60, 1, timestamp));
        beans.add(new KeyBean(49L, 1, "\\|", "\\|", 49, "", 61, 1, timestamp));
        beans.add(new KeyBean(50L, 1, "Non-US # and ˜5", "Non-US # and ˜5", 50, "", 62, 1, timestamp));
        beans.add(new KeyBean(51L, 1, ";:", ";:", 51, "", 63, 1, timestamp));
        beans.add(new KeyBean(52L, 1, "&quot", "&quot", 52, "", 64, 1, timestamp));
        beans.add(new KeyBean(53L, 1, "~ ·", "~ ·", 53, "", 65, 1, timestamp));
        beans.add(new KeyBean(54L, 1, "<,", "<,", 54, "", 66, 1, timestamp));
        beans.add(new KeyBean(55L, 1, ">.", ">.", 55, "", 67, 1, timestamp));
        beans.add(new KeyBean(56L, 1, "/?", "/?", 56, "", 68, 1, timestamp));
        beans.add(new KeyBean(57L, 1, "Caps Lock", "Caps Lock", 57, "", 69, 1, timestamp));

        // F1 to F12 take consecutive codes 58 to 69, so Fn has code 57 + n, e.g. F5 is 62.
        beans.add(new KeyBean(58L, 1, "F1", "F1", 58, "", 70, 1, timestamp));
        beans.add(new KeyBean(59L, 1, "F2", "F2", 59, "", 71, 1, timestamp));
        beans.add(new KeyBean(60L, 1, "F3", "F3", 60, "", 72, 1, timestamp));
        beans.add(new KeyBean(61L, 1, "F4", "F4", 61, "", 73, 1, timestamp));
        beans.add(new KeyBean(62L, 1, "F5", "F5", 62, "", 74, 1, timestamp));
        beans.add(new KeyBean(63L, 1, "F6", "F6", 63, "", 75, 1, timestamp));
        beans.add(new KeyBean(64L, 1, "F7", "F7", 64, "", 76, 1, timestamp));
        beans.add(new KeyBean(65L, 1, "F8", "F8", 65, "", 77, 1, timestamp));
        beans.add(new KeyBean(66L, 1, "F9", "F9", 66, "", 78, 1, timestamp));
        beans.add(new KeyBean(67L, 1, "F10", "F10", 67, "", 79, 1, timestamp));
        beans.add(new KeyBean(68L, 1, "F11", "F11", 68, "", 80, 1, timestamp));
        beans.add(new KeyBean(69L, 1, "F12", "F12", 69, "", 81, 1, timestamp));


        // Codes 70 to 82 cover print, lock, navigation and arrow keys with no gaps, keeping
        // position = code + 12, e.g. Home is 74 at position 86.
        beans.add(new KeyBean(70L, 1, "PrintScreen", "PrintScreen", 70, "", 82, 1, timestamp));
        beans.add(new KeyBean(71L, 1, "Scroll Lock", "Scroll Lock", 71, "", 83, 1, timestamp));
        beans.add(new KeyBean(72L, 1, "Pause", "Pause", 72, "", 84, 1, timestamp));
        beans.add(new KeyBean(73L, 1, "Insert", "Insert", 73, "", 85, 1, timestamp));
        beans.add(new KeyBean(74L, 1, "Home", "Home", 74, "", 86, 1, timestamp));
        beans.add(new KeyBean(75L, 1, "PageUp", "PageUp", 75, "", 87, 1, timestamp));
        beans.add(new KeyBean(76L, 1, "Delete Forward", "Delete Forward", 76, "", 88, 1, timestamp));
        beans.add(new KeyBean(77L, 1, "End", "End", 77, "", 89, 1, timestamp));
        beans.add(new KeyBean(78L, 1, "PageDown", "PageDown", 78, "", 90, 1, timestamp));
        beans.add(new KeyBean(79L, 1, "RightArrow", "RightArrow", 79, "", 91, 1, timestamp));
        beans.add(new KeyBean(80L, 1, "LeftArrow", "LeftArrow", 80, "", 92, 1, timestamp));
        beans.add(new KeyBean(81L, 1, "DownArrow", "DownArrow", 81, "", 93, 1, timestamp));
        beans.add(new KeyBean(82L, 1, "UpArrow", "UpArrow", 82, "", 94, 1, timestamp));
        beans.add(new KeyBean(83L, 1, " Num Lock", " Num Lock", 83, "", 95, 1, timestamp));

        // Codes 84 to 99 are the numeric keypad. Their labels differ from the main-row keys only
        // slightly ("/" at 84 against "/?" at 56), so matching by label rather than by code could
        // pick the wrong key.
        beans.add(new KeyBean(84L, 1, "/", "/", 84, "", 96, 1, timestamp));
        beans.add(new KeyBean(85L, 1, "*", "*", 85, "", 97, 1, timestamp));
        beans.add(new KeyBean(86L, 1, "-", "-", 86, "", 98, 1, timestamp));
        beans.add(new KeyBean(87L, 1, "+", "+", 87, "", 99, 1, timestamp));
        beans.add(new KeyBean(88L, 1, "ENTER", "ENTER", 88, "", 100, 1, timestamp));
        beans.add(new KeyBean(89L, 1, "1/End", "1/End", 89, "", 101, 1, timestamp));
        beans.add(new KeyBean(90L, 1, "2/↓", "2/↓", 90, "", 102, 1, timestamp));
        beans.add(new KeyBean(91L, 1, "3/PageDn", "3/PageDn", 91, "", 103, 1, timestamp));
        beans.add(new KeyBean(92L, 1, "4/←", "4/←", 92, "", 104, 1, timestamp));
        beans.add(new KeyBean(93L, 1, "5", "5", 93, "", 105, 1, timestamp));
        beans.add(new KeyBean(94L, 1, "6/→", "6/→", 94, "", 106, 1, timestamp));
        beans.add(new KeyBean(95L, 1, "7/home", "7/home", 95, "", 107, 1, timestamp));
        beans.add(new KeyBean(96L, 1, "8/↑", "8/↑", 96, "", 108, 1, timestamp));
        beans.add(new KeyBean(97L, 1, "9/PageUp", "9/PageUp", 97, "", 109, 1, timestamp));
        beans.add(new KeyBean(98L, 1, "0/Insert", "0/Insert", 98, "", 110, 1, timestamp));
        beans.add(new KeyBean(99L, 1, "./Delete", "./Delete", 99, "", 111, 1, timestamp));

        // F13 to F24 take codes 104 to 115, so for these keys the code is 91 + n, e.g. F20 is 111.
        beans.add(new KeyBean(100L, 1, "Non-US", "Non-US", 100, "", 112, 1, timestamp));
        beans.add(new KeyBean(101L, 1, "app", "app", 101, "", 113, 1, timestamp));
        beans.add(new KeyBean(102L, 1, "Power", "Power", 102, "", 114, 1, timestamp));
        beans.add(new KeyBean(103L, 1, "=", "=", 103, "", 115, 1, timestamp));
        beans.add(new KeyBean(104L, 1, "F13", "F13", 104, "", 116, 1, timestamp));
        beans.add(new KeyBean(105L, 1, "F14", "F14", 105, "", 117, 1, timestamp));
        beans.add(new KeyBean(106L, 1, "F15", "F15", 106, "", 118, 1, timestamp));
        beans.add(new KeyBean(107L, 1, "F16", "F16", 107, "", 119, 1, timestamp));
        beans.add(new KeyBean(108L, 1, "F17", "F17", 108, "", 120, 1, timestamp));
        beans.add(new KeyBean(109L, 1, "F18", "F18", 109, "", 121, 1, timestamp));
        beans.add(new KeyBean(110L, 1, "F19", "F19", 110, "", 122, 1, timestamp));
        beans.add(new KeyBean(111L, 1, "F20", "F20", 111, "", 123, 1, timestamp));
        beans.add(new KeyBean(112L, 1, "F21", "F21", 112, "", 124, 1, timestamp));
        beans.add(new KeyBean(113L, 1, "F22", "F22", 113, "", 125, 1, timestamp));
        beans.add(new KeyBean(114L, 1, "F23", "F23", 114, "", 126, 1, timestamp));
        beans.add(new KeyBean(115L, 1, "F24", "F24", 115, "", 127, 1, timestamp));

        // Codes 116 to 129 continue one per line; Mute at 127 repeats a consumer label, as noted
        // above.
        beans.add(new KeyBean(116L, 1, "Execute", "Execute", 116, "", 128, 1, timestamp));
        beans.add(new KeyBean(117L, 1, "Help", "Help", 117, "", 129, 1, timestamp));
        beans.add(new KeyBean(118L, 1, "Menu", "Menu", 118, "", 130, 1, timestamp));
        beans.add(new KeyBean(119L, 1, "Select", "Select", 119, "", 131, 1, timestamp));
        beans.add(new KeyBean(120L, 1, "Stop", "Stop", 120, "", 132, 1, timestamp));
        beans.add(new KeyBean(121L, 1, "Again", "Again", 121, "", 133, 1, timestamp));
        beans.add(new KeyBean(122L, 1, "Undo", "Undo", 122, "", 134, 1, timestamp));
        beans.add(new KeyBean(123L, 1, "Cut", "Cut", 123, "", 135, 1, timestamp));
        beans.add(new KeyBean(124L, 1, "Copy", "Copy", 124, "", 136, 1, timestamp));
        beans.add(new KeyBean(125L, 1, "Paste", "Paste", 125, "", 137, 1, timestamp));
        beans.add(new KeyBean(126L, 1, "Find", "Find", 126, "", 138, 1, timestamp));
        beans.add(new KeyBean(127L, 1, "Mute", "Mute", 127, "", 139, 1, timestamp));
        beans.add(new KeyBean(128L, 1, "Volume Up", "Volume Up", 128, "", 140, 1, timestamp));
        beans.add(new KeyBean(129L, 1, "Volume Down", "Volume Down", 129, "", 141, 1, timestamp));
        // For codes 130 to 132 the third and fourth arguments differ. The third reads the same as
        // the earlier lock keys (e.g. Caps Lock at 57), while the fourth has the Locking prefix,
        // so only the code separates these entries from the earlier ones when the third label is
        // used.
        beans.add(new KeyBean(130L, 1, "Caps Lock", "Locking Caps Lock", 130, "", 142, 1, timestamp));
        beans.add(new KeyBean(131L, 1, "Num Lock", "Locking Num Lock", 131, "", 143, 1, timestamp));
        beans.add(new KeyBean(132L, 1, "Scroll Lock", "Locking Scroll Lock", 132, "", 144, 1, timestamp));
        beans.add(new KeyBean(133L, 1, "Comma", "Comma", 133, "", 145, 1, timestamp));
        beans.add(new KeyBean(134L, 1, "Equal Sign", "Equal Sign", 134, "", 146, 1, timestamp));

        // Codes 135 to 143 keep position = code + 12, e.g. 135 sits at 147.
        beans.add(new KeyBean(135L, 1, "International115,16", "International115,16", 135, "", 147, 1, timestamp));
        beans.add(new KeyBean(136L, 1, "International217", "International217", 136, "", 148, 1, timestamp));
        beans.add(new KeyBean(137L, 1, "International318", "International318", 137, "", 149, 1, timestamp));
        beans.add(new KeyBean(138L, 1, "International419", "International419", 138, "", 150, 1, timestamp));
        beans.add(new KeyBean(139L, 1, "International520", "International520", 139, "", 151, 1, timestamp));
        beans.add(new KeyBean(140L, 1, "International621", "International621", 140, "", 152, 1, timestamp));
        beans.add(new KeyBean(141L, 1, "International722", "International722", 141, "", 153, 1, timestamp));
        beans.add(new KeyBean(142L, 1, "International823", "International823", 142, "", 154, 1, timestamp));
        beans.add(new KeyBean(143L, 1, "International923", "International923", 143, "", 155, 1, timestamp));

        beans.add(new KeyBean(144L, 1, "LANG124", "LANG124", 144, "", 156, 1, timestamp));
        beans.add(new KeyBean(145L, 1, "LANG225", "LANG225", 145, "", 157, 1, timestamp));
        beans.add(new KeyBean(146L, 1, "LANG326", "LANG326", 146, "", 158, 1, timestamp));
        beans.add(new KeyBean(147L, 1, "LANG427", "LANG427", 147, "", 159, 1, timestamp));
        beans.add(new KeyBean(148L, 1, "LANG528", "LANG528", 148, "", 160, 1, timestamp));
        beans.add(new KeyBean(149L, 1, "LANG629", "LANG629", 149, "", 161, 1, timestamp));
        beans.add(new KeyBean(150L, 1, "LANG729", "LANG729", 150, "", 162, 1, timestamp));
        beans.add(new KeyBean(151L, 1, "LANG829", "LANG829", 151, "", 163, 1, timestamp));
        beans.add(new KeyBean(152L, 1, "LANG929", "LANG929", 152, "", 164, 1, timestamp));

        beans.add(new KeyBean(153L, 1, "Alternate Erase30", "Alternate Erase30", 153, "", 165, 1, timestamp));
        beans.add(new KeyBean(154L, 1, "SysReq/Attention7", "SysReq/Attention7", 154, "", 166, 1, timestamp));
        beans.add(new KeyBean(155L, 1, "Cancel", "Cancel", 155, "", 167, 1, timestamp));
        beans.add(new KeyBean(156L, 1, "Clear", "Clear", 156, "", 168, 1, timestamp));
        beans.add(new KeyBean(157L, 1, "Prior", "Prior", 157, "", 169, 1, timestamp));
        beans.add(new KeyBean(158L, 1, "Return", "Return", 158, "", 170, 1, timestamp));
        beans.add(new KeyBean(159L, 1, "Separator", "Separator", 159, "", 171, 1, timestamp));
        beans.add(new KeyBean(160L, 1, "Out", "Out", 160, "", 172, 1, timestamp));
        beans.add(new KeyBean(161L, 1, "Oper", "Oper", 161, "", 173, 1, timestamp));
        beans.add(new KeyBean(162L, 1, "Clear/Again", "Clear/Again", 162, "", 174, 1, timestamp));
        beans.add(new KeyBean(163L, 1, "Cr", "Cr", 163, "", 175, 1, timestamp));
        // Ex at code 164 is the last entry before the jump; codes 165 to 175 have no entry at all.
        beans.add(new KeyBean(164L, 1, "Ex", "Ex", 164, "", 176, 1, timestamp));

        // The code jumps from 164 to 176 while the position only moves from 176 to 177. From here
        // on the position equals code plus 1 instead of code plus 12, e.g. 00 is code 176 at
        // position 177. Any mapping between code and position must treat the two ranges
        // separately.
        beans.add(new KeyBean(176L, 1, "00", "00", 176, "", 177, 1, timestamp));
        beans.add(new KeyBean(177L, 1, "000", "000", 177, "", 178, 1, timestamp));
        beans.add(new KeyBean(178L, 1, "Thousands Separator31", "Thousands Separator31", 178, "", 179, 1, timestamp));
        beans.add(new KeyBean(179L, 1, "Decimal Separator31", "Decimal Separator31", 179, "", 180, 1, timestamp));
        beans.add(new KeyBean(180L, 1, "Currency Unit32", "Currency Unit32", 180, "", 181, 1, timestamp));
        beans.add(new KeyBean(181L, 1, "Currency Sub-unit32", "Currency Sub-unit32", 181, "", 182, 1, timestamp));
        beans.add(new KeyBean(182L, 1, "Keypad (", "Keypad (", 182, "", 183, 1, timestamp));
        beans.add(new KeyBean(183L, 1, "Keypad )", "Keypad )", 183, "", 184, 1, timestamp));
        beans.add(new KeyBean(184L, 1, "Keypad {", "Keypad {", 184, "", 185, 1, timestamp));
        beans.add(new KeyBean(185L, 1, "Keypad }", "Keypad }", 185, "", 186, 1, timestamp));
        beans.add(new KeyBean(186L, 1, "Keypad Tab", "Keypad Tab", 186, "", 187, 1, timestamp));
        beans.add(new KeyBean(187L, 1, "Keypad Backspace", "Keypad Backspace", 187, "", 188, 1, timestamp));
        beans.add(new KeyBean(188L, 1, "Keypad A", "Keypad A", 188, "", 189, 1, timestamp));
        beans.add(new KeyBean(189L, 1, "Keypad B", "Keypad B", 189, "", 190, 1, timestamp));
        beans.add(new KeyBean(190L, 1, "Keypad C", "Keypad C", 190, "", 191, 1, timestamp));
        beans.add(new KeyBean(191L, 1, "Keypad D", "Keypad D", 191, "", 192, 1, timestamp));
        beans.add(new KeyBean(192L, 1, "Keypad E", "Keypad E", 192, "", 193, 1, timestamp));
        beans.add(new KeyBean(193L, 1, "Keypad F", "Keypad F", 193, "", 194, 1, timestamp));
        beans.add(new KeyBean(194L, 1, "Keypad XOR", "Keypad XOR", 194, "", 195, 1, timestamp));
        beans.add(new KeyBean(195L, 1, "Keypad ∧", "Keypad ∧", 195, "", 196, 1, timestamp));
        beans.add(new KeyBean(196L, 1, "Keypad %", "Keypad %", 196, "", 197, 1, timestamp));
        beans.add(new KeyBean(197L, 1, "Keypad <", "Keypad <", 197, "", 198, 1, timestamp));
        beans.add(new KeyBean(198L, 1, "Keypad >", "Keypad >", 198, "", 199, 1, timestamp));
        beans.add(new KeyBean(199L, 1, "Keypad &", "Keypad &", 199, "", 200, 1, timestamp));
        beans.add(new KeyBean(200L, 1, "Keypad &&", "Keypad &&", 200, "", 201, 1, timestamp));
        beans.add(new KeyBean(201L, 1, "Keypad |", "Keypad |", 201, "", 202, 1, timestamp));
        beans.add(new KeyBean(202L, 1, "Keypad ||", "Keypad ||", 202, "", 203, 1, timestamp));
        beans.add(new KeyBean(203L, 1, "Keypad :", "Keypad :", 203, "", 204, 1, timestamp));
        beans.add(new KeyBean(204L, 1, "Keypad #", "Keypad #", 204, "", 205, 1, timestamp));
        beans.add(new KeyBean(205L, 1, "Keypad Space", "Keypad Space", 205, "", 206, 1, timestamp));
        beans.add(new KeyBean(206L, 1, "Keypad @", "Keypad @", 206, "", 207, 1, timestamp));
        beans.add(new KeyBean(207L, 1, "Keypad !", "Keypad !", 207, "", 208, 1, timestamp));
        beans.add(new KeyBean(208L, 1, "Memory Store", "Memory Store", 208, "", 209, 1, timestamp));
        beans.add(new KeyBean(209L, 1, "Memory Recall", "Memory Recall", 209, "", 210, 1, timestamp));
        beans.add(new KeyBean(210L, 1, "Memory Clear", "Memory Clear", 210, "", 211, 1, timestamp));
        beans.add(new KeyBean(211L, 1, "Memory Add", "Memory Add", 211, "", 212, 1, timestamp));
        beans.add(new KeyBean(212L, 1, "Memory Subtract", "Memory Subtract", 212, "", 213, 1, timestamp));
        beans.add(new KeyBean(213L, 1, "Memory Multiply", "Memory Multiply", 213, "", 214, 1, timestamp));
        beans.add(new KeyBean(214L, 1, "Memory Divide", "Memory Divide", 214, "", 215, 1, timestamp));
        beans.add(new KeyBean(215L, 1, "Keypad +/-", "Keypad +/-", 215, "", 216, 1, timestamp));
        // This Clear (code 216) has the same label as the Clear at code 156, so the two are
        // distinguishable only by code or id.
        beans.add(new KeyBean(216L, 1, "Clear", "Clear", 216, "", 217, 1, timestamp));
        beans.add(new KeyBean(217L, 1, "Clear Entry", "Clear Entry", 217, "", 218, 1, timestamp));
        beans.add(new KeyBean(218L, 1, "Binary", "Binary", 218, "", 219, 1, timestamp));
        beans.add(new KeyBean(219L, 1, "Octal", "Octal", 219, "", 220, 1, timestamp));
        beans.add(new KeyBean(220L, 1, "Decimal", "Decimal", 220, "", 221, 1, timestamp));
        // Hexadecimal, code 221 at position 222, is the last entry, bringing the list to 223
        // entries.
        beans.add(new KeyBean(221L, 1, "Hexadecimal", "Hexadecimal", 221, "", 222, 1, timestamp));

        // Hands back the list itself without a copy or read-only wrapper, so the caller owns and
        // may modify it.
        return beans;
    }



}
