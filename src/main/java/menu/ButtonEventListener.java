package menu;

/**
 * Events of the expandable float menu: index 0 is the main button, 1.. the expanded items.
 */
public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
