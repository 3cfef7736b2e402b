/*
 * Click listener holding the home fragment; its onClick body is empty, so clicks do nothing.
 */
package it.lanvelor.tripcitymap.fragment;

import android.view.View;

class HomeFragment$21 implements View.OnClickListener {
   final HomeFragment fragment;

   HomeFragment$21(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
   }
}
