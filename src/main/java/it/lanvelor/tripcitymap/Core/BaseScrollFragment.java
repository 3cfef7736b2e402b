/*
 * Base for pager pages that show images in a scrolling list. On every onResume it hooks the list
 * to ImageLoader's pause-on-scroll listener; it also hides the search action, and openImage
 * launches the image viewer. Subclasses must assign listView before onResume, or
 * attachScrollListener throws a NullPointerException.
 */
package it.lanvelor.tripcitymap.Core;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.lanvelor.tripcitymap.Activity.SimpleImageActivity;
import it.lanvelor.tripcitymap.R;

public abstract class BaseScrollFragment extends BasePagerFragment {
    protected AbsListView listView;
    protected static final String KEY_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String KEY_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
    /**
     * With these defaults, loading continues while the user drags the list but pauses during a
     * fling and resumes when scrolling stops.
     */
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;


    @Override
    public void onResume() {
        super.onResume();
        attachScrollListener();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * position is passed unchanged as the index of the image the viewer opens at.
     */
    public void openImage(int position) {
        Intent intent = new Intent(getActivity(), SimpleImageActivity.class);
        intent.putExtra("it.lanvelor.tripcitymap.FRAGMENT_INDEX", 2);
        intent.putExtra("it.lanvelor.tripcitymap.IMAGE_POSITION", position);
        startActivity(intent);
    }

    private void attachScrollListener() {
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
    }
}
