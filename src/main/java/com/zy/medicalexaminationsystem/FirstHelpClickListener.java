/*
 * Handles the start button on the help screen. It hides the paged intro and page container, shows
 * the animation layout over the help background, and starts translate animations on the left and
 * right panels.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FirstHelpClickListener implements View.OnClickListener {
   final FirstHelpActivity activity;

   FirstHelpClickListener(FirstHelpActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.startBtn:
         this.activity.scrollLayout.setVisibility(View.GONE);
         this.activity.pageContainer.setVisibility(View.GONE);
         this.activity.animLayout.setVisibility(View.VISIBLE);
         this.activity.mainLayout.setBackgroundResource(R.drawable.help_whatsnew_bg);
         Animation leftAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.help_translate_left);
         Animation rightAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.help_translate_right);
         this.activity.leftLayout.setAnimation(leftAnimation);
         this.activity.rightLayout.setAnimation(rightAnimation);
         // Only the left animation gets the listener, so the end of that one alone triggers the
         // move to the menu screen.
         leftAnimation.setAnimationListener(new HelpAnimationListener(this));
      // Any other view id reaches this empty default and does nothing.
      default:
      }
   }
}
