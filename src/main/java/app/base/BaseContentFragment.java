package app.base;

/**
 * A message dialog whose content view comes from onCreateView; shown with showOn(activity) and
 * closed with close().
 */
public class BaseContentFragment extends BaseDialogFragment {
}
