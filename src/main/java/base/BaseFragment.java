package base;

import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.events.LogoutListener;

/**
 * Base of the wizard steps and sign-in screens. A subclass that adds app event listeners
 * (Analytics.addListener) keeps them in listeners under their event code; they are removed when
 * the fragment is destroyed, so no handler outlives its screen.
 */
public class BaseFragment extends Fragment {
    public final Map<Integer, LogoutListener> listeners = new HashMap<>();

    @Override
    public void onDestroy() {
        for (LogoutListener listener : listeners.values()) {
            Analytics.getInstance().unregister(listener);
        }
        listeners.clear();
        super.onDestroy();
    }
}
