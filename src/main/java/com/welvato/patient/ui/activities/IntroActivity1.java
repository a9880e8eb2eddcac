/*
 * Shows the intro screen, from which the user chooses sign-in, sign-up or QR-code login. On every
 * creation it starts the camera and storage permission request through
 * IntroActivity1PermissionsDispatcher. Button clicks reach onClick, which hands sign-in and
 * sign-up to selectUserAuthWay and opens the QR scanner itself. A broadcast receiver is registered
 * in onResume and unregistered in onDestroy. When it hears "authentication_successful" it finishes
 * this screen, so the intro leaves the back stack once another screen signs the user in.
 */
package com.welvato.patient.ui.activities;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.interfaces.AuthInteractionListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.qrcode.SimpleScannerActivity;
import com.welvato.patient.ui.activities.onboarding.LoginActivity;
import com.welvato.patient.util.Fonts;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class IntroActivity1 extends AppCompatActivity implements AuthInteractionListener, View.OnClickListener {

  private static final String TAG = "IntroActivity1";

  private Button mSignIn;

  private Button mSignUp;

  private View mSkipButton;

  private ViewPager mPager;

  ArgbEvaluator argbEvaluator = new ArgbEvaluator();

  /**
   * Compares the action case-insensitively, so any casing of "authentication_successful" finishes
   * the screen. An intent with a null action is ignored.
   */
  BroadcastReceiver requestReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action != null) {
        if (action.equalsIgnoreCase("authentication_successful"))
          finish();
      }
    }
  };

  View intro_background;

  private Handler handler;
  Integer[] colors = null;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro1);

    // The status bar colour API exists only from API 21. The draw-system-bar-backgrounds flag must
    // be set for setStatusBarColor to take effect.
    if (android.os.Build.VERSION.SDK_INT >= 21) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.app_primary_color_green_dark));
    }
    colors = new Integer[]{
            ContextCompat.getColor(this, R.color.intro_screen_color1),
            ContextCompat.getColor(this, R.color.intro_screen_color2),
            ContextCompat.getColor(this, R.color.intro_screen_color4),
    };

    intro_background = findViewById(R.id.intro_background);
    // If all three permissions are already held, checkForPermissions runs at once. Otherwise the
    // system dialog appears and the answer comes back through onRequestPermissionsResult.
    IntroActivity1PermissionsDispatcher.checkForPermissionsWithPermissionCheck(this);

    mSignIn = findViewById(R.id.user_auth_signIn);
    mSignUp = findViewById(R.id.user_auth_signUp);

    TextView intro_message = findViewById(R.id.intro_message_text);

    mSignIn.setOnClickListener(this);
    mSignUp.setOnClickListener(this);

    mSignIn.setTypeface(Fonts.getInstance(this).getPtSansBold());
    mSignUp.setTypeface(Fonts.getInstance(this).getPtSansBold());

    GoogleAnalyticHelper.sendScreenEvent(this, "INTRO PAGE");
  }

  /**
   * The body is empty because reaching this method already means every listed permission was
   * granted. The lint warning is suppressed because the result callback is forwarded by hand in
   * onRequestPermissionsResult.
   */
  @SuppressLint("NeedOnRequestPermissionsResult")
  @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
  public void checkForPermissions() {
  }



  /**
   * Sign-in and sign-up go through selectUserAuthWay, as the interface routing does. The QR case
   * starts the scanner directly. Any other id does nothing.
   */
  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.user_auth_signIn:
        selectUserAuthWay(AuthInteractionListener.USER_AUTH_SIGNIN);
          break;
      case R.id.user_auth_signUp:
        selectUserAuthWay(AuthInteractionListener.USER_AUTH_SIGNUP);
          break;
      case R.id.login_with_qr_code:
        Intent qrCodeScannerIntent = new Intent(this, SimpleScannerActivity.class);
        this.startActivity(qrCodeScannerIntent);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The filter matches only the "authentication_successful" action, so the receiver sees no
    // other broadcasts.
    this.registerReceiver(requestReceiver, new IntentFilter("authentication_successful"));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.unregisterReceiver(requestReceiver);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The dispatcher calls checkForPermissions only for its own request code and only when every
    // permission was granted.
    IntroActivity1PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * Left empty. This screen only sends the user on to the sign-in or sign-up screens, which do the
   * authentication.
   */
  @Override
  public void authExistingUser(String patientId, String password) {

  }

  @Override
  public void createNewUser(Patient patient, String doctorCode) {

  }

  /**
   * USER_AUTH_SIGNIN opens LoginActivity and USER_AUTH_SIGNUP opens PhoneNumberActivity. Any other
   * value is ignored. This screen stays underneath until the authentication broadcast finishes it.
   */
  @Override
  public void selectUserAuthWay(int authWay) {
    switch (authWay) {
      case AuthInteractionListener.USER_AUTH_SIGNIN:
        Intent intent = new Intent(IntroActivity1.this, LoginActivity.class);
        startActivity(intent);
        break;
      case AuthInteractionListener.USER_AUTH_SIGNUP:
        Intent intentMobile = new Intent(IntroActivity1.this, PhoneNumberActivity.class);
        startActivity(intentMobile);
        break;
    }
  }

  @Override
  public void accountRetrievalHelp() {

  }

  /**
   * Moves imageView upward by 40% of its parent's height over 900 ms. For example, a 1000 px tall
   * parent gives a 400 px rise. When the animation ends, clearAnimation removes it from the view,
   * which drops the filled end position.
   */
  public void SlideToAbove() {

    Animation slide = null;
    slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  -0.4f);

    slide.setDuration(900);
    slide.setFillAfter(true);
    slide.setFillEnabled(true);
    final View animatedImage = findViewById(R.id.imageView);
    animatedImage.startAnimation(slide);

    slide.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {

        animatedImage.clearAnimation();

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

}
