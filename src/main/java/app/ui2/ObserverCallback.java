/*
 * Observer that routes LiveData values by mode. Mode 0 treats the value as a JSONArray and makes
 * it the items of the question-list adapter on either CustomerServiceActivity class. Mode 1 shows
 * an error toast carrying the value, and any other mode passes the value to a Consumer target.
 */
package app.ui2;

import adapters.QuestionListAdapter;

import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;

import com.priratra.globallibs.ui.activities.CustomerServiceActivity;

import org.json.JSONArray;

import toast.ToastUtils;

public final class ObserverCallback implements Observer {
    public final int mode;
    public final Object target;

    public ObserverCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        int currentMode = this.mode;
        Object currentTarget = this.target;
        switch (currentMode) {
            case 0:
                JSONArray jsonArray = (JSONArray) obj;
                // The target must be one of the two customer-service activity classes, and each
                // keeps its adapter under a different field name.
                QuestionListAdapter adapter = currentTarget instanceof CustomerServiceActivity ? ((CustomerServiceActivity) currentTarget).listAdapter : ((com.welbelio.ktlibs.ui.activity.CustomerServiceActivity) currentTarget).adapter;
                adapter.items = jsonArray;
                // The whole array is swapped at once, so the full list is refreshed rather than
                // single items.
                adapter.notifyDataSetChanged();
                return;
            case 1:
                boolean showOnline = CustomerServiceActivity.showOnlineService;
                currentTarget.getClass();
                ToastUtils.showError(2131821297, obj);
                return;
            default:
                ((Consumer) currentTarget).accept(obj);
                return;
        }
    }
}
