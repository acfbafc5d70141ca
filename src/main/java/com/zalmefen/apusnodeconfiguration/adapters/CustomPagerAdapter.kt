/*
 * Gives ViewPager2 its pages from a list that addFragments replaces as a whole. Each position
 * returns the fragment instance stored in that list, and the page count follows the list's size.
 */
package com.zalmefen.apusnodeconfiguration.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CustomPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var fragmentList: List<Fragment> = mutableListOf()

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    override fun getItemCount(): Int = fragmentList.size

    fun addFragments(fragments: List<Fragment>) {
        fragmentList = fragments
    }
}
