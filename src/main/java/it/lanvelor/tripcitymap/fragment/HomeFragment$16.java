package it.lanvelor.tripcitymap.fragment;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class HomeFragment$16 implements Runnable {
   final HomeFragment fragment;

   HomeFragment$16(HomeFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Calls Crouton.cancelAllCroutons() and then stops the swipe refresh spinner.
    */
   public void run() {
      Crouton.cancelAllCroutons();
      this.fragment.swipeContainer.setRefreshing(false);
   }
}
