package it.lanvelor.tripcitymap.adapter;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Scroll listener for lists that load their content page by page: when fewer than
 * visibleThreshold rows are left below the visible ones and the last load has brought new content
 * rows, onLoadMore is called with the next page number and the current row count.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /** Rows left below the visible ones that start the next load. */
    private int visibleThreshold = 5;
    /** The page last asked for. */
    private int currentPage = 0;
    /** Row count after the last load. */
    private int previousTotalItemCount = 0;
    /** True while the rows of the asked page have not arrived. */
    private boolean loading = true;
    /** Index of the first page. */
    private int startingPageIndex = 0;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(int visibleThreshold, int startPage) {
        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer rows (e.g. a "loading" footer) are not content: adding one must not
        // count as a finished load.
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            totalItemCount -= listView.getHeaderViewsCount() + listView.getFooterViewsCount();
        }
        // A shrunk list (e.g. reset) starts over from the first page.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // New rows have arrived: the last load is over.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore(++currentPage, totalItemCount);
            loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Asks for the rows of the given page; totalItemsCount is the number of rows the list has now.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
