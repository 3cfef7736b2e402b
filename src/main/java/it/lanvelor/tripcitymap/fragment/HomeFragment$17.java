/*
 * Runnable that only stops the fragment's swipe-refresh spinner and leaves croutons in place.
 */
package it.lanvelor.tripcitymap.fragment;

class HomeFragment$17 implements Runnable {
   final HomeFragment fragment;

   HomeFragment$17(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.fragment.swipeContainer.setRefreshing(false);
   }
}
