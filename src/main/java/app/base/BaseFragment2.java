package app.base;

/**
 * A full-content dialog page (e.g. the storage help page): its view comes from onCreateView, it is
 * shown with showOn(activity) and closed with close().
 */
public class BaseFragment2 extends BaseDialogFragment {
}
