package it.lanvelor.tripcitymap.fragment;

class HomeFragment$22 implements com.squareup.a.f {
   final HomeFragment fragment;

   HomeFragment$22(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void a() {
   }

   public void b() {
   }
}
