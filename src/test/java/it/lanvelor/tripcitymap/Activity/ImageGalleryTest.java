/*
 * Robolectric tests that open the Colosseo POI detail and follow its photo controls into the grid
 * gallery and then the full-screen pager. After each new screen they idle the main looper, so
 * fragments and pagers are laid out before their views are read. The first test goes through the
 * grid, checks that the pager opens on the tapped position, then pages backwards and polls
 * photosShown until each attached page has its image. The second test takes the thumbnail shortcut
 * straight into the pager.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The POI's photo gallery (grid, then the full-screen pager). */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

    @Test
    public void gridOfThePoiPhotosThenOnePhotoFullScreen() throws Exception {
        // PoiScreens.openDetail returns the loaded detail screen, and the click below starts the
        // gallery from it.
        DettaglioPoiActivity detail = PoiScreens.openDetail("Colosseo");
        detail.findViewById(R.id.imageView16).performClick();
        // PoiScreens.next hands back the screen started by the click; the cast throws if a
        // different screen was opened.
        ImageGallery gallery = (ImageGallery) PoiScreens.next();
        shadowOf(Looper.getMainLooper()).idle();

        // The grid sits in a fragment placed at android.R.id.content, so it is reached through the
        // support fragment manager rather than the activity's own layout.
        GridView grid = (GridView) gallery.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getView().findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 is the last of the three photos; passing a null view is enough for the item
        // listener here.
        grid.performItemClick(null, 2, 2);
        SimpleImageActivity photo = (SimpleImageActivity) PoiScreens.next();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) photo.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // each page shows its photo, downloaded from the backend stand-in
        for (int page = 2; page >= 0; page--) {
            // Passing false jumps to the page without a scroll animation, so the pager rebuilds
            // the pages it holds around the new position at once.
            pager.setCurrentItem(page, false);
            HostFixture.waitFor(() -> photosShown(pager));
        }
    }

    /** Every page the pager holds has its photo, and no longer its progress bar. */
    static boolean photosShown(ViewPager pager) {
        // Only the pages currently attached are checked. A page with no drawable, or with its
        // loading view not GONE, returns false so waitFor keeps polling; with no children the
        // check returns true.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((ImageView) page.findViewById(R.id.image)).getDrawable() == null
                    || page.findViewById(R.id.loading).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aThumbnailOpensThePagerAtItsPhoto() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Colosseo");
        // This thumbnail opens the pager directly, without the grid, and the pager still starts on
        // position 2.
        detail.findViewById(R.id.imageView18).performClick();
        SimpleImageActivity photo = (SimpleImageActivity) PoiScreens.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) photo.findViewById(R.id.pager)).getCurrentItem());
    }
}
