/*
 * Shows the groups of one showcase as pages in a ViewPager2. The showcase is looked up in Realm by
 * the "showcaseId" argument. Groups whose own showcase is missing or outside its visible dates are
 * dropped, and the inner adapter turns each remaining group into a CommonShowcaseFragment page.
 * Setup is finished by main-thread tasks posted after short delays: DispatchTask after the view is
 * built, RestoreStateTask after state restore, and ScreenEndRunnable on destroy. The current page
 * is stored in savedPosition on pause and under "groupPosition" in the saved state.
 */
package com.belrito.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ScreenEndRunnable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belrito.base.util.AppUtils
import app.share.SessionManager
import io.realm.Realm
import io.realm.RealmList
import model.ShowcaseGroup
import com.belrito.R
import app.listeners2.DispatchTask
import tasks.RestoreStateTask

class GroupShowcaseFragment : BaseFragment() {
    lateinit var viewPager: ViewPager2
    /**
     * Page index taken from the pager in onPause; 0 until the first pause.
     */
    var savedPosition = 0
    lateinit var showcaseId: String
    /**
     * ShowcasePagerAdapter reads this list directly, so its size after filtering is the page count
     * and its order is the page order.
     */
    var showcaseItems = RealmList<ShowcaseGroup>()
    /**
     * The instance the groups in showcaseItems are read through: closed when a new view reads them
     * again, or when the fragment is destroyed.
     */
    var showcaseRealm: Realm? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
                R.layout.fragment_group_showcase,
                container, false
        )
        viewPager = rootView.findViewById(R.id.viewPager)
        // Keeps up to five pages on each side of the current one alive.
        viewPager.offscreenPageLimit=5
        // The pager keeps no state of its own; the position is written under "groupPosition" in
        // onSaveInstanceState.
        viewPager.isSaveEnabled=false
        viewPager.isNestedScrollingEnabled=false
        // A missing argument gives an empty id.
        showcaseId = arguments?.getString("showcaseId", "") ?: ""

        // The fields outlive the view, so when the view is rebuilt the old list and Realm are
        // cleared and closed before they are read again.
        showcaseItems.clear()
        showcaseRealm?.close()

        val hiddenGroups = RealmList<ShowcaseGroup>()
        val realm = Realm.getDefaultInstance()
        showcaseRealm = realm
        val showcase = SessionManager.getShowcaseById(realm, showcaseId)
        // Throws if the showcase has no group list.
        showcaseItems.addAll(showcase.showcaseGroups!!)
        // Example: groups A, B and C, where B has no showcase in Realm and C's dates don't include
        // now, give hiddenGroups [B, C] and showcaseItems [A].
        for (group in showcase.showcaseGroups!!) {
            val groupShowcase = SessionManager.getShowcaseById(realm, group.id)
            // Groups whose showcase is missing or not visible are removed
            if (groupShowcase != null && AppUtils.isShowcaseVisible(
                            groupShowcase.startDate,
                            groupShowcase.endDate
                    )
            ) {
                continue
            }
            hiddenGroups.add(group)

        }
        if (!hiddenGroups.isNullOrEmpty())
            showcaseItems.removeAll(hiddenGroups)

        // Runs 10 ms later on the main thread, after onCreateView has returned the view.
        Handler(Looper.getMainLooper()).postDelayed(
                DispatchTask(
                        this,
                        rootView
                ), 10
        )

        return rootView
    }


    override fun onPause() {
        savedPosition = viewPager.currentItem
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // The runnable fires about 100 ms later, so it runs after the Realm below is closed and
        // onDestroy has finished.
        Handler(Looper.getMainLooper()).postDelayed(
                ScreenEndRunnable(
                        this
                ), 100
        )
        showcaseRealm?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("groupPosition", viewPager.currentItem)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Posted 50 ms later on the main thread, after super has restored the view state.
        Handler(Looper.getMainLooper()).postDelayed(
                RestoreStateTask(
                        this
                ), 50
        )
    }
    /**
     * Builds one page per entry of showcaseItems, passing the group id and "groupShowcase" to
     * CommonShowcaseFragment.newInstance.
     */
    inner class ShowcasePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = showcaseItems.size
        override fun createFragment(position: Int): Fragment {
            val showcase = showcaseItems[position]
            return CommonShowcaseFragment.newInstance(showcase!!.id, "groupShowcase")
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
