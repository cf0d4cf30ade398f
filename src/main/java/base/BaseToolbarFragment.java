package base;

/**
 * Base of fragments that sit under the activity's toolbar.
 */
public abstract class BaseToolbarFragment extends BaseFragment {
}
