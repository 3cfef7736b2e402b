/*
 * Runnable that hides gotoComuneFrame and comuneTitleFrame, the same two views the channel-request
 * failure handler hides.
 */
package it.lanvelor.tripcitymap.fragment;

import android.view.View;

class HomeFragment$13 implements Runnable {
   final HomeFragment fragment;

   HomeFragment$13(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.fragment.gotoComuneFrame.setVisibility(View.GONE);
      this.fragment.comuneTitleFrame.setVisibility(View.GONE);
   }
}
