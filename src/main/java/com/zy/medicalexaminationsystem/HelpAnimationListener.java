/*
 * Animation listener for leaving the help screen. It blackens the background when the animation
 * starts. When it ends, it stores the setting "FirstHelpActivity" as "1" through the activity's
 * dao, hides both panels and replaces the help activity with the menu activity.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class HelpAnimationListener implements Animation.AnimationListener {
   final FirstHelpClickListener owner;

   HelpAnimationListener(FirstHelpClickListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.owner.activity.dao.addSetting("FirstHelpActivity", "1");
      this.owner.activity.leftLayout.setVisibility(View.GONE);
      this.owner.activity.rightLayout.setVisibility(View.GONE);
      Intent intent = new Intent(this.owner.activity, FirstMenuActivity.class);
      this.owner.activity.startActivity(intent);
      // finish() takes the help activity off the back stack, so Back from the menu does not return
      // to it.
      this.owner.activity.finish();
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
      this.owner.activity.mainLayout.setBackgroundColor(Color.BLACK);
   }
}
