package theme;

/**
 * One selectable theme: its name, the colour that shows it in the list and its id.
 */
public class ThemeBean {
    public String name;
    public int colorRes;
    public String themeId;

    public ThemeBean(String name, int colorRes, String themeId) {
        this.name = name;
        this.colorRes = colorRes;
        this.themeId = themeId;
    }
}
