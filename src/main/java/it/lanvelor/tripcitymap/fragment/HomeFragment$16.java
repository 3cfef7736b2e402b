package it.lanvelor.tripcitymap.fragment;

class HomeFragment$16 implements Runnable {
   final HomeFragment fragment;

   HomeFragment$16(HomeFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Calls b.b.a.a.a.c_2.a() and then stops the swipe refresh spinner.
    */
   public void run() {
      b.b.a.a.a.c_2.a();
      this.fragment.swipeContainer.setRefreshing(false);
   }
}
