package mvp;

/**
 * A screen's presenter: XActivity and XFragment attach their view before the data hook and detach
 * it when they are destroyed.
 */
public class Presenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
