/*
 * Splash screen opened first by RootCoordinator. It binds its layout, fades in its text on start
 * and asks its SplashViewModel to begin the splash timeout. Its own onSplashFinished callback does
 * nothing.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.databinding.ActivitySplashBinding;

public class SplashActivity
        extends BaseActivity
        implements SplashViewModel.ISplashViewEvents
{
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String action = intent.getAction();
        // When the launcher sends MAIN again while the app's task already holds other activities,
        // this extra instance closes instead of starting the flow over.
        if (!isTaskRoot()
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && action != null
                && action.equals(Intent.ACTION_MAIN)) {
            finishAfterTransition();
            return;
        }

        // Init VM
        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        // Init Binding
        ActivitySplashBinding mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_splash, null, false);
        setContentView(mBinding.getRoot());
    }

    protected void onStart() {
        super.onStart();

        // Start text animation
        View textView = findViewById(R.id.textViewSplash);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        textView.startAnimation(anim);

        // Start the splash timeout
        getViewModel().startSplashTimeout(this);
    }

    @Override
    public SplashViewModel getViewModel() {
        return (SplashViewModel) super.getViewModel();
    }

    @Override
    protected boolean isAskForPermissions() {
        return false;
    }

    // region [ SplashViewModel.ISplashViewEvents ]
    @Override
    public void onSplashFinished() {
        // Empty
    }

    // endregion
}
