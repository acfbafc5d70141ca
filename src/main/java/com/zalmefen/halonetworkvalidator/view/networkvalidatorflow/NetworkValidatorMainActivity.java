/*
 * Shows the validator's main screen. It binds a NetworkValidatorViewModel to the layout and
 * forwards taps on the progress area and the results action to it. The view model calls back
 * through the view-events methods here to redraw the circular progress, spin it while waiting, and
 * animate trailing dots while a test runs. Each callback posts its work with runOnUiThread, so it
 * can be invoked from any thread.
 */
package com.zalmefen.halonetworkvalidator.view.networkvalidatorflow;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNetworkValidatorBinding;
import com.dinuscxj.progressbar.CircleProgressBar;

public class NetworkValidatorMainActivity extends NetworkValidatorSharableActivity implements NetworkValidatorViewModel.INetworkValidatorViewEvents {

    private TextView inProgressDots;
    private CircleProgressBar progressBar;
    private Handler runAnimationHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no view model can be attached, handleEmptyViewModel runs and setup stops, so none of
        // the views below are bound or wired.
        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        setTitle(R.string.halo_network_validator);
        ActivityNetworkValidatorBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_network_validator);

        // View model is initiated on the parent class
        binding.setViewModel(this.getViewModel());

        // The circle's centre text is the view model's current test action string rather than a
        // percentage. The progress and max arguments are ignored, and the text is empty once the
        // view model is gone.
        CircleProgressBar.ProgressFormatter progressFormatter = (progress, max) -> {
            NetworkValidatorViewModel viewModel = this.getViewModel();
            if (viewModel == null) {
                return "";
            }
            return viewModel.getTestActionString();
        };

        this.progressBar = binding.networkValidatorProgressBar;
        this.progressBar.setProgressFormatter(progressFormatter);

        binding.progressLayout.setOnClickListener(view -> {
            if (this.getViewModel() != null) {
                this.getViewModel().progressBarClicked();
            }
        });

        binding.networkStatsResultsLayout.resultsAction.setOnClickListener(view -> {
            if (this.getViewModel() != null) {
                this.getViewModel().resultsActionClicked(view.getContext());
            }
        });

        inProgressDots = binding.progressDetailsDots;
    }

    @Override
    public NetworkValidatorViewModel getViewModel() {
        return (NetworkValidatorViewModel) super.getViewModel();
    }

    @Override
    public void networkValidatorRunStatusChanged() {

        runOnUiThread(() -> {
            // Invalidating the bar makes it redraw, which runs the formatter again and picks up
            // the new action text.
            progressBar.invalidate();
            handleProgressDetailsSize();
        });
    }

    @Override
    public void startWaitingAnimation() {
        runOnUiThread(() -> {
            Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
            progressBar.startAnimation(rotateAnimation);
        });
    }

    @Override
    public void stopWaitingAnimation(NetworkValidatorViewModel.AnimationStopCallback callback) {
        runOnUiThread(() -> {
            // The callback runs only after the rotation is cleared, and on the UI thread.
            progressBar.clearAnimation();
            callback.onAnimationStopCompleted();
        });
    }

    @Override
    public void restartTestRunningAnimation() {

        // Pending ticks are removed before a new Handler is created, so only one dot loop is ever
        // running.
        runOnUiThread(() -> {
            if (runAnimationHandler != null) {
                runAnimationHandler.removeCallbacksAndMessages(null);
            }
            inProgressDots.setText("");
            runAnimationHandler = new Handler();
            // Each second adds one dot, and after five dots the text wraps back to one. Starting
            // from empty, the text goes ".", "..", "...", "....", ".....", then "." again.
            runAnimationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inProgressDots.getText().equals(".....")) {
                        inProgressDots.setText(".");
                    } else {
                        String progressDotsText = inProgressDots.getText() + ".";
                        inProgressDots.setText(progressDotsText);
                    }
                    // The runnable reposts itself, so the loop keeps going until
                    // removeCallbacksAndMessages is called in restart or stop.
                    runAnimationHandler.postDelayed(this, 1000);
                }
            }, 1000L);
        });
    }

    @Override
    public void stopTestRunningAnimation() {
        runOnUiThread(() -> {
            if (runAnimationHandler != null) {
                runAnimationHandler.removeCallbacksAndMessages(null);
            }
            inProgressDots.setText("");
        });
    }

    /**
     * A width of 0 means the bar has not been laid out yet, so the check is skipped. The 7-em cap
     * is never lifted here once it is set.
     */
    private void handleProgressDetailsSize() {
        if (progressBar.getWidth() > 0) {
            float displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // The details text is capped at 7 ems when the bar takes up less than 55% of the
            // screen width. For example, a 500 px bar on a 1080 px screen gives about 0.46, so the
            // cap applies.
            if (progressBar.getWidth()/displayWidth < 0.55) {
                ((TextView)findViewById(R.id.progress_details)).setMaxEms(7);
            }
        }
    }
}
