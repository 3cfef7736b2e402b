/*
 * Handles the category search button: when one to five categories are selected it splits ten
 * results among them, stores the counts on the fragment and in AppSettings, and starts
 * CategoryPoiTask if internet is available or shows the no-internet dialog otherwise. Zero or more
 * than five selections only show a toast.
 */
package it.lanvelor.tripcitymap.fragment;

import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;

class CategoryButtonListener implements View.OnClickListener {
    final CategoryListFragment fragment;

    CategoryButtonListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The lower bound also keeps the divisions below from dividing by zero.
        if (AppSettings.selectedCategories.size() > 0 && AppSettings.selectedCategories.size() <= 5) {
            // spread 10 results over the selected categories, the first one also takes the remainder
            int pi = 10 / AppSettings.selectedCategories.size();
            int re = 10 % AppSettings.selectedCategories.size();
            this.fragment.pendingCount = re + pi;
            this.fragment.retryIndex = pi;
            AppSettings.firstCategoryPoiCount = this.fragment.pendingCount;
            AppSettings.categoryPoiCount = this.fragment.retryIndex;
            // The saved copies keep the starting counts next to the working values.
            AppSettings.savedFirstCategoryPoiCount = this.fragment.pendingCount;
            AppSettings.savedCategoryPoiCount = this.fragment.retryIndex;
            AppSettings.categorySearchStarted = true;
            if (AppSettings.internetAvailable) {
                this.fragment.channelTask = new CategoryPoiTask(this.fragment);
                this.fragment.channelTask.execute(new Void[0]);
            } else {
                this.fragment.showNoInternetDialog();
            }
        } else if (AppSettings.selectedCategories.size() == 0) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.cat_fragment_nocat), 0).show();
        } else if (AppSettings.selectedCategories.size() > 5) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.cat_fragment_limitcat), 0).show();
        }
    }
}
