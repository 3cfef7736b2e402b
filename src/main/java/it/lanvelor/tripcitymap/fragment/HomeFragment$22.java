/*
 * Picasso load callback holding the home fragment; both onSuccess and onError are empty.
 */
package it.lanvelor.tripcitymap.fragment;

class HomeFragment$22 implements com.squareup.picasso.Callback {
   final HomeFragment fragment;

   HomeFragment$22(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onSuccess() {
   }

   public void onError() {
   }
}
