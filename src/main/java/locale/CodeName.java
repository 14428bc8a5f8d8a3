/*
 * Pairs an integer code with a name as a plain mutable value.
 */
package locale;

public class CodeName {

    public int code;
    public String name;

    public CodeName(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
