package support;

/** The guide screen's views (layout activity_guide): its root, the page pager and the top bar. */
public final class SizeSorter {
    public final Object root;
    public final Object pager;
    public final Object topBar;
    public final int kind;

    public SizeSorter(Object root, Object pager, Object topBar, int kind) {
        this.root = root;
        this.pager = pager;
        this.topBar = topBar;
        this.kind = kind;
    }
}
