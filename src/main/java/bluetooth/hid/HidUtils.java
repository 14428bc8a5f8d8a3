/*
 * Static helpers for the HID keyboard path. The first is a capability check that HidManager runs
 * before its Bluetooth work. The others are two lookups that turn a one-character string into the
 * modifier byte and the key code of a keyboard report. Used together on one character,
 * charToModifier gives 0x02 for characters that need Shift and charToKeyCode gives the key shared
 * with the unshifted form. For example, "!" yields 0x02 and 0x1E, the same key as "1".
 */
package bluetooth.hid;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.base.utils.Utils;

public class HidUtils {
    // 检查类
    private static boolean isClassPresent(String className) {
        // Class.forName also initialises the class when it is found. A missing class prints a
        // stack trace and yields false instead of throwing.
        boolean result = false;
        try {
            Class.forName(className);
            result = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false at the first failing check. HidManager calls it at the start of connect,
     * disconnect, bond, cancelPending and register.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // 要求 9.0 及以上
            return false;
        }
        if (!Utils.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // 是否支持BLE
            return false;
        }
        // 是否支持蓝牙
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            // A null default adapter means the device has no Bluetooth support at all.
            return false;
        }
        // 是否支持HID设备模拟
        if (!isClassPresent("android.bluetooth.BluetoothHidDevice")) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0x02, the left-Shift bit of a HID keyboard report's modifier byte, for uppercase
     * letters and the US-layout shifted symbols listed. Every other string gets 0x00, including
     * lowercase letters, digits, space and multi-character strings. Matching uses exact String
     * equality, and a null argument makes the switch throw NullPointerException.
     */
    public static byte charToModifier(String c) {
        switch (c) {
            case "!":
            case "\"":
            case "#":
            case "$":
            case "%":
            case "^":
            case "&":
            case "*":
            case "(":
            case ")":
            case "~":
            case "@":
            case "A":
            case "B":
            case "C":
            case "D":
            case "E":
            case "F":
            case "G":
            case "H":
            case "I":
            case "L":
            case "K":
            case "J":
            case "M":
            case "N":
            case "O":
            case "P":
            case "Q":
            case "R":
            case "S":
            case "T":
            case "U":
            case "V":
            case "W":
            case "X":
            case "Y":
            case "Z":
            case "_":
            case "+":
            case ":":
            case "<":
            case ">":
            case "?":
            case "{":
            case "|":
            case "}":
                return (byte) 0x02;
        }
        return (byte) 0x00;
    }

    /**
     * Maps one character to its HID keyboard usage ID on a US layout, ignoring case and Shift.
     * Both members of each case pair share a key, so Shift must come from charToModifier. Letters
     * run from 0x04 for a to 0x1D for z, and digits from 0x1E for 1 to 0x27, with 0 placed after
     * 9. Null throws NullPointerException as in charToModifier.
     */
    public static byte charToKeyCode(String c) {
        switch (c) {
            case "A":
            case "a":
                return (byte) 0x04;
            case "B":
            case "b":
                return (byte) 0x05;
            case "C":
            case "c":
                return (byte) 0x06;
            case "D":
            case "d":
                return (byte) 0x07;
            case "E":
            case "e":
                return (byte) 0x08;
            case "F":
            case "f":
                return (byte) 0x09;
            case "G":
            case "g":
                return (byte) 0x0A;
            case "H":
            case "h":
                return (byte) 0x0B;
            case "I":
            case "i":
                return (byte) 0x0C;
            case "J":
            case "j":
                return (byte) 0x0D;
            case "K":
            case "k":
                return (byte) 0x0E;
            case "L":
            case "l":
                return (byte) 0x0F;
            case "M":
            case "m":
                return (byte) 0x10;
            case "N":
            case "n":
                return (byte) 0x11;
            case "O":
            case "o":
                return (byte) 0x12;
            case "P":
            case "p":
                return (byte) 0x13;
            case "Q":
            case "q":
                return (byte) 0x14;
            case "R":
            case "r":
                return (byte) 0x15;
            case "S":
            case "s":
                return (byte) 0x16;
            case "T":
            case "t":
                return (byte) 0x17;
            case "U":
            case "u":
                return (byte) 0x18;
            case "V":
            case "v":
                return (byte) 0x19;
            case "W":
            case "w":
                return (byte) 0x1A;
            case "X":
            case "x":
                return (byte) 0x1B;
            case "Y":
            case "y":
                return (byte) 0x1C;
            case "Z":
            case "z":
                return (byte) 0x1D;
            // Each digit shares its key with the symbol above it on a US layout; for example, "2"
            // and "@" both give 0x1F.
            case "1":
            case "!":
                return (byte) 0x1E;
            case "2":
            case "@":
                return (byte) 0x1F;
            case "3":
            case "#":
                return (byte) 0x20;
            case "4":
            case "$":
                return (byte) 0x21;
            case "5":
            case "%":
                return (byte) 0x22;
            case "6":
            case "^":
                return (byte) 0x23;
            case "7":
            case "&":
                return (byte) 0x24;
            case "8":
            case "*":
                return (byte) 0x25;
            case "9":
            case "(":
                return (byte) 0x26;
            case "0":
            case ")":
                return (byte) 0x27;
            // Newline is sent as Enter (0x28) and tab as Tab (0x2B); "\r" is not listed and
            // returns 0x00.
            case "\n":
                return (byte) 0x28;
            case "\t":
                return (byte) 0x2B;
            case " ":
                return (byte) 0x2C;
            case "_":
            case "-":
                return (byte) 0x2D;
            case "+":
            case "=":
                return (byte) 0x2E;
            case "{":
            case "[":
                return (byte) 0x2F;
            case "}":
            case "]":
                return (byte) 0x30;
            case "|":
            case "\\":
                return (byte) 0x31;
            case ":":
            case ";":
                return (byte) 0x33;
            case "~":
            case "`":
                return (byte) 0x35;
            case "<":
            case ",":
                return (byte) 0x36;
            case ">":
            case ".":
                return (byte) 0x37;
            case "?":
            case "/":
                return (byte) 0x38;
            // Backspace, key 0x2A, is sent for "\b".
            case "\b":
                return (byte) 0x2A;
            // Double quote and apostrophe share key 0x34; charToModifier adds Shift only for the
            // double quote.
            case "\"":
            case "'":
                return (byte) 0x34;
        }
        // Example: "é" or "ab" returns 0x00 here and 0x00 from charToModifier, so a report built
        // from either presses no key.
        return (byte) 0x00;
    }
}
