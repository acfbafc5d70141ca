/*
 * Hosts a three-page add-machine wizard in a ViewPager2, with one fragment per page. Each fragment
 * is given a sub view model from the activity's AddMachineViewModel. Every next and back press
 * also calls moveState on that view model, so page moves and state moves are made together. A row
 * of dot indicators follows the selected page, and on the last page the button reads save instead
 * of next.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.databinding.ActivityAddMachineBinding

class AddMachineActivity : BaseActivity(), AddMachineViewModel.IAddMachineEvents {
    private val indicators = mutableListOf<ImageView>()
    private lateinit var indicatorContainer: LinearLayout
    private lateinit var binding: ActivityAddMachineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_machine)
        shouldShowGenericLoader = true
        // Without a view model no pages can be wired, so setup stops here.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }
        binding.viewModel = getViewModel()

        indicatorContainer = binding.indicator

        val pager = binding.pager
        val pagerAdapter = ScreenSlidePagerAdapter(this)
        pager.adapter = pagerAdapter

        // Indicators are created before any page is selected, so updateIndicators has views to
        // toggle.
        addIndicators(pagerAdapter.itemCount)
        // Keeps one neighbouring page on each side alive off screen.
        pager.offscreenPageLimit = 1
        // Pages change only through the button and back, which also move the view model state.
        pager.isUserInputEnabled = false

        pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateIndicators(position)
                    // Position 2 is the last of the three pages.
                    if (position == 2) {
                        binding.fabNext.buttonText = getString(R.string.save)
                    } else {
                        binding.fabNext.buttonText = getString(R.string.next)
                    }
                }
            },
        )

        // On the last page the pager stays where it is and only moveState(true) runs. On any other
        // page it first advances one page.
        binding.fabNext.onClick = {
            if (pager.currentItem != 2) {
                pager.currentItem = pager.currentItem + 1
            }
            getViewModel()?.moveState(true)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.add_new_machine_screen_title)
    }

    override fun onBackPressed() {
        val pager = binding.pager

        // On the first page, back leaves the activity, but first asks for confirmation if the view
        // model reports changed data. On later pages it steps back one page instead.
        if (pager.currentItem == 0) {
            val viewModel = getViewModel()
            if (viewModel != null && viewModel.isDataChanged()) {
                showAlertDialog()
            } else {
                super.onBackPressed()
            }
        } else {
            pager.currentItem = pager.currentItem - 1
        }

        // Runs after every back press, including ones that finish the activity or open the dialog.
        getViewModel()?.moveState(false)
    }

    override fun getViewModel(): AddMachineViewModel? {
        return super.getViewModel() as? AddMachineViewModel
    }

    /**
     * runOnUiThread lets the toast be shown whichever thread calls this.
     */
    override fun onCreateMachineSuccess() {
        runOnUiThread {
            ToastHelper.success(this, getString(R.string.machine_create_success_message))
        }
    }

    /**
     * Page order sets the wizard steps as offering, machine info, then location.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 ->
                    OfferingFragment().apply {
                        setViewModelToFragment(this@AddMachineActivity.getViewModel()?.offeringViewModel)
                    }

                1 ->
                    MachineInfoFragment().apply {
                        setViewModelToFragment(
                            this@AddMachineActivity.getViewModel()?.machineInfoViewModel,
                        )
                    }

                2 ->
                    MachineLocationFragment().apply {
                        setViewModelToFragment(
                            this@AddMachineActivity.getViewModel()?.machineLocationViewModel,
                        )
                    }

                else -> MachineInfoFragment()
            }
        }
    }

    /**
     * Each dot uses a selector drawable with equal side margins, and its selected flag picks how
     * it looks.
     */
    private fun addIndicators(numPages: Int) {
        for (i in 0 until numPages) {
            val imageView = ImageView(this)
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            val margin = resources.getDimensionPixelSize(R.dimen.baseline_4)
            params.setMargins(margin, 0, margin, 0)
            imageView.layoutParams = params
            imageView.setImageResource(R.drawable.pager_selector)
            indicators.add(imageView)
            indicatorContainer.addView(imageView)
        }
    }

    /**
     * Only the dot at position is selected, and every other dot is cleared.
     */
    private fun updateIndicators(position: Int) {
        for (i in indicators.indices) {
            indicators[i].isSelected = i == position
        }
    }

    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.leave_dialog_create_machine_title))
        builder.setMessage(getString(R.string.leave_dialog_create_machine_message))

        // Calls the base back handling directly, so this override's dialog check is not run again.
        builder.setPositiveButton(R.string.leave) { _, _ ->
            super.onBackPressed()
        }

        builder.setNegativeButton(R.string.stay) { _, _ ->
        }

        builder.show()
    }
}
