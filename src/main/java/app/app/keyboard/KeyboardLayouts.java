/*
 * Builds a fixed full-size keyboard as six KeyRow objects. buildKeyRows calls one helper per row,
 * and that call order sets the order of rows in the list. Each helper fills a new key list, wraps
 * it in a KeyRow with a weight, and appends it to the list passed in.
 */
package app.keyboard;

import com.android.superli.btremote.R;

import java.util.ArrayList;
import java.util.List;

public class KeyboardLayouts {



    /**
     * Returns a new list on every call. The helpers are defined in a different order from the one
     * used here, and only this call order matters. Row weights add up to 23: 3 for the function
     * row and 4 for each of the other five.
     */
    public static List<KeyRow> buildKeyRows() {
        List<KeyRow> rows = new ArrayList<KeyRow>();
        addFunctionRow(rows);
        addNumberRow(rows);
        addTopLetterRow(rows);
        addHomeRow(rows);
        addBottomLetterRow(rows);
        addBottomRow(rows);
        return rows;
    }


    //第一行功能键Row
    private static void addFunctionRow(List<KeyRow> rows) {
        // 创建并添加到 rows 列表


        List<KeyInfo> keys = new ArrayList<>();
        // Fourteen keys of width 1 make 14 units, the same total as the two lowest rows.
        keys.add(new KeyInfo(1001,"Esc",1));
        keys.add(new KeyInfo(1002,"F1",1));
        keys.add(new KeyInfo(1003,"F2",1));
        keys.add(new KeyInfo(1004,"F3",1));
        keys.add(new KeyInfo(1005,"F4",1));
        keys.add(new KeyInfo(1006,"F5",1));
        keys.add(new KeyInfo(1007,"F6",1));
        keys.add(new KeyInfo(1008,"F7",1));
        keys.add(new KeyInfo(1009,"F8",1));
        keys.add(new KeyInfo(1010,"F9",1));
        keys.add(new KeyInfo(1011,"F10",1));
        keys.add(new KeyInfo(1012,"F11",1));
        keys.add(new KeyInfo(1013,"F12",1));
        keys.add(new KeyInfo(1014,"Del",1));
        KeyRow row = new KeyRow();
        row.rowWeight = 3;
        row.keys = keys;
        rows.add(row);
    }

    private static void addNumberRow(List<KeyRow> rows) {
        // 创建并添加到 rows 列表

        List<KeyInfo> keys = new ArrayList<>();
        // Symbol keys pass both a plain and a shifted label. Thirteen width-1 keys plus Backspace
        // at 1.6 total 14.6 units, matching the Q row and the home row.
        keys.add(new KeyInfo(1015, "`", "~" ,1));
        keys.add(new KeyInfo(1016, "1", "!" ,1));
        keys.add(new KeyInfo(1017, "2", "@" ,1));
        keys.add(new KeyInfo(1018, "3", "#" ,1));
        keys.add(new KeyInfo(1019, "4", "$" ,1));
        keys.add(new KeyInfo(1020, "5", "%" ,1));
        keys.add(new KeyInfo(1021, "6", "^" ,1));
        keys.add(new KeyInfo(1022, "7", "&" ,1));
        keys.add(new KeyInfo(1023, "8", "*" ,1));
        keys.add(new KeyInfo(1024, "9", "(" ,1));
        keys.add(new KeyInfo(1025, "0", ")" ,1));
        keys.add(new KeyInfo(1026, "-", "_" ,1));
        keys.add(new KeyInfo(1027, "=", "+" ,1));
        keys.add(new KeyInfo(1028, "Backspace",1.6f));

        KeyRow row = new KeyRow();
        row.rowWeight = 4;
        row.keys = keys;
        rows.add(row);
    }

    private static void addTopLetterRow(List<KeyRow> rows) {
        // 创建并添加到 rows 列表

        List<KeyInfo> keys = new ArrayList<>();
        // Letter keys get no shiftLabel, so it stays null; in this row only the bracket and
        // backslash keys have shifted labels.
        keys.add(new KeyInfo(1029, "tab" ,1.6f));
        keys.add(new KeyInfo(1030, "Q",1));
        keys.add(new KeyInfo(1031, "W",1));
        keys.add(new KeyInfo(1032, "E",1));
        keys.add(new KeyInfo(1033, "R",1));
        keys.add(new KeyInfo(1034, "T",1));
        keys.add(new KeyInfo(1035, "Y",1));
        keys.add(new KeyInfo(1036, "U",1));
        keys.add(new KeyInfo(1037, "I",1));
        keys.add(new KeyInfo(1038, "O",1));
        keys.add(new KeyInfo(1039, "P",1));
        keys.add(new KeyInfo(1040, "[", "{" ,1));
        keys.add(new KeyInfo(1041, "]", "}" ,1));
        keys.add(new KeyInfo(1042, "\\", "|" ,1));

        KeyRow row = new KeyRow();
        row.rowWeight = 4;
        row.keys = keys;
        rows.add(row);
    }

    private static void addBottomLetterRow(List<KeyRow> rows) {
        // 创建并添加到 rows 列表

        List<KeyInfo> keys = new ArrayList<>();
        // No constructor takes the modifier flag, so it is set after the key is created; Ctrl, the
        // icon key and Alt below are handled the same way.
        KeyInfo shiftKey = new KeyInfo(1057, "Shift" ,2);
        shiftKey.modifier = true;
        keys.add(shiftKey);
        keys.add(new KeyInfo(1058, "Z",1));
        keys.add(new KeyInfo(1059, "X",1));
        keys.add(new KeyInfo(1060, "C",1));
        keys.add(new KeyInfo(1061, "V",1));
        keys.add(new KeyInfo(1062,"B",1));
        keys.add(new KeyInfo(1063,"N",1));
        keys.add(new KeyInfo(1064,"M",1));
        keys.add(new KeyInfo(1065, ",", "<" ,1));
        keys.add(new KeyInfo(1066, ".", ">" ,1));
        keys.add(new KeyInfo(1067, "/", "?" ,1));
        // Ids do not follow position: ↑ is 1088 while its neighbours are 1067 and 1068, so a key's
        // position cannot be inferred from its id.
        keys.add(new KeyInfo(1088, "↑" ,1));
        // The right Shift has its own id (1068) and width 1, compared with 2 for the left Shift
        // (1057); the row totals 2 + 11 + 1 = 14 units.
        KeyInfo shiftKey2 = new KeyInfo(1068, "Shift" ,1);
        shiftKey2.modifier = true;
        keys.add(shiftKey2);

        KeyRow row = new KeyRow();
        row.rowWeight = 4;
        row.keys = keys;
        rows.add(row);
    }

    private static void addHomeRow(List<KeyRow> rows) {
        // 创建并添加到 rows 列表

        List<KeyInfo> keys = new ArrayList<>();
        // Caps Lock is the only key built with the toggle flag. Caps Lock and Enter at 1.8 each,
        // plus eleven width-1 keys, give 14.6 units.
        keys.add(new KeyInfo(1043,true, "Caps Lock" ,1.8f));
        keys.add(new KeyInfo(1044,  "A" ,1));
        keys.add(new KeyInfo(1046,  "S" ,1));
        keys.add(new KeyInfo(1047,  "D" ,1));
        keys.add(new KeyInfo(1048,   "F" ,1));
        keys.add(new KeyInfo(1049,   "G" ,1));
        keys.add(new KeyInfo(1050,  "H" ,1));
        keys.add(new KeyInfo(1051,  "J" ,1));
        keys.add(new KeyInfo(1052,  "K" ,1));
        keys.add(new KeyInfo(1053,  "L" ,1));
        keys.add(new KeyInfo(1054, ";", ":" ,1));
        keys.add(new KeyInfo(1055, "'", "\"" ,1));
        keys.add(new KeyInfo(1056, "Enter" ,1.8f));

        KeyRow row = new KeyRow();
        row.rowWeight = 4;
        row.keys = keys;
        rows.add(row);
    }

    private static void addBottomRow(List<KeyRow> rows) {
        // 创建并添加到 rows 列表


        List<KeyInfo> keys = new ArrayList<>();
        KeyInfo ctrlKey2 = new KeyInfo(1079,"Ctrl" ,1.5f);
        ctrlKey2.modifier = true;
        keys.add(ctrlKey2);
        // Built with the icon constructor, so this key has a drawable resource and a null label.
        KeyInfo winKey = new KeyInfo(1081, R.drawable.icon_win ,1.5f);
        winKey.modifier = true;
        keys.add(winKey);
        KeyInfo altKey = new KeyInfo(1082,"Alt" ,1f);
        altKey.modifier = true;
        keys.add(altKey);
        // Space takes width 5. Adding Ctrl and the icon key at 1.5 each and six width-1 keys gives
        // a row total of 14 units.
        keys.add(new KeyInfo(1083,"Space" ,5));
        KeyInfo altKey2 = new KeyInfo(1084,"Alt" ,1f);
        altKey2.modifier = true;
        keys.add(altKey2);
        KeyInfo ctrlKey = new KeyInfo(1085,"Ctrl" ,1f);
        ctrlKey.modifier = true;
        keys.add(ctrlKey);
        keys.add(new KeyInfo(1086, "←" ,1));
        keys.add(new KeyInfo(1089, "↓" ,1));
        keys.add(new KeyInfo(1087, "→" ,1));

        KeyRow row = new KeyRow();
        row.rowWeight = 4;
        row.keys = keys;
        rows.add(row);
    }
}
