/*
 * Switches the menu activity's tab host to the tab whose tag matches the checked radio button. An
 * id not listed here leaves the current tab as it is.
 */
package com.zy.medicalexaminationsystem;

import android.widget.RadioGroup;

class FirstMenuCheckListener implements RadioGroup.OnCheckedChangeListener {
   final FirstMenuActivity activity;

   FirstMenuCheckListener(FirstMenuActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      switch(checkedId) {
      case R.id.Rad_Active:
         // These tag strings must equal the tags the tabs were added with for setCurrentTabByTag
         // to select them.
         this.activity.tabHost.setCurrentTabByTag("活跃");
         break;
      case R.id.Rad_Apply:
         this.activity.tabHost.setCurrentTabByTag("应用");
         break;
      case R.id.Rad_Find:
         this.activity.tabHost.setCurrentTabByTag("发现");
      default:
      }
   }
}
